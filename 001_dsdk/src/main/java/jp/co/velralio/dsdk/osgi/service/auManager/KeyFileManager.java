/*
 * Reads and writes a key file of up to 500 bytes laid out as two big-endian CRC bytes, one seed
 * byte, then data XORed with a keystream. One 16-bit CRC routine, execCrc, both verifies the file
 * and generates the keystream through the shared zCrc register, so each pass zeroes zCrc first.
 * The decoded keyData holds text items, each a 4-byte big-endian length followed by the bytes, at
 * offsets chosen by the caller. readItem and writeItem edit keyData in memory, and writeKeyFile
 * re-encodes it.
 */
package jp.co.velralio.dsdk.osgi.service.auManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * インターフェイス：キーファイル管理クラス
 * 
 */
public class KeyFileManager {

	/** 使用機器識別情報 */
	static final int PRODUCT_ID_POS = 50;
	/** ハッシュ値位置 */
	static final int JAR_HASH_POS = 100;

	/** 機器番号位置 */
	static final int MACHINE_NO_POS = 150;

	/** セキュリティ管理対応番号 */
	static final int SECURITY_POS = 200;

	/** 使用期間指定 */
	static final int USE_TERM_POS = 250;

	/** デバッグインストール用対応番号 */
	static final int DEBUG_INSTALL_POS = 300;

	/** キーデータ最大サイズ */
	static final int maxKeyDataSize = 500;

	/** 一時データ格納 */
	private byte[] tmpData = new byte[maxKeyDataSize];

	/** キーコード */
	private byte[] keyData = null;

	/** キーファイル名前 */
	private String keyFileName = null;

	/** crc計算用 */
	private int zCrc = 0;

	/**
	 * コンストラクタ
	 * 
	 */
	public KeyFileManager(String fileName) {
		keyFileName = fileName;
		// Loads and CRC-checks the file at once; on any failure keyData stays null and the item
		// methods return null or false.
		readKeyFile();
	}

	// ------------------------------------//
	// キーファイル読み込みwrapper
	// ------------------------------------//
	/**
	 * キーファイル読込
	 * 
	 */
	boolean readKeyFile() {
		return readKeyFile(true);
	}

	/**
	 * キーファイル読込
	 * 
	 */
	boolean readKeyFile(boolean checkFlag) {
		return readKeyFile(keyFileName, checkFlag);
	}

	/**
	 * キーファイル読込
	 * 
	 */
	boolean readKeyFile(String fileName, boolean checkFlag) {
		// Cleared first so that every failure path below leaves no data from an earlier read.
		keyData = null;

		FileInputStream fi = null;
		try {
			fi = new FileInputStream(fileName);
		} catch (FileNotFoundException ex) {
			return false;
		}
		int count = 0;
		try {
			// A single read of at most 500 bytes; an empty file yields -1, which the length check
			// rejects.
			count = fi.read(tmpData);
			fi.close();
		} catch (IOException ex) {
			return false;
		}

		// Needs both CRC bytes, the seed byte and at least one data byte.
		if (count < 4) {
			return false;
		}

		// Rebuilds the stored CRC, for example bytes 0x12 and 0x34 give 0x1234; the masks undo
		// Java's byte sign extension.
		int readCrc = tmpData[0] << 8 & 0xff00 | tmpData[1] & 0x00ff;

		// CRCチェック
		int i;
		int crc = 0;
		zCrc = 0;
		// Hashes offsets 2 to count-1, the seed plus the encrypted bytes, which is the same span
		// writeKeyFile hashes.
		for (i = 2; i < count; ++i) {
			crc = execCrc(tmpData[i]);
		}

		// With checkFlag false a mismatch is ignored and the data is still decoded.
		if (checkFlag && (readCrc != crc)) {
			System.out.println("CRC Error real=" + crc + "  read=" + readCrc);
			return false;
		}
		byte checkbyte = tmpData[2];

		// データ復号化
		count -= 3;
		keyData = new byte[count];
		zCrc = 0;
		// Seeds the register with the stored byte, then feeds each index i and XORs the low byte
		// of the result into data byte i, mirroring writeKeyFile so that decoding reverses
		// encoding.
		execCrc(checkbyte);

		for (i = 0; i < count; ++i) {
			crc = execCrc((byte) (i));
			keyData[i] = (byte) (tmpData[i + 3] ^ (crc & 0xff));
		}
		return true;
	}

	// ------------------------------------//
	// キーデータの内容を書込みvapper
	// ------------------------------------//
	/**
	 * キーファイルを書き込む。
	 * 
	 */
	boolean writeKeyFile() {
		return writeKeyFile(keyFileName);
	}

	// ------------------------------------//
	// キーデータの内容を書込み
	// ------------------------------------//
	/**
	 * キーファイルを書き込む。
	 * 
	 */
	boolean writeKeyFile(String fileName) {
		if (keyData == null) {
			return false;
		}

		int count = keyData.length + 3;

		byte ek;
		byte[] encodeData = new byte[count];
		ek = 0;

		// XOR用のキーを計算
		for (int i = 0; i < keyData.length; ++i) {
			// The seed is the XOR of all plain bytes, for example 0x01, 0x02 and 0x04 give 0x07;
			// it is stored unencrypted at offset 2.
			ek ^= keyData[i];
		}

		// XOR用のキーを格納
		encodeData[2] = ek;

		// 最初のキー
		zCrc = 0;
		execCrc(ek);

		// データの暗号化
		int i;
		int crc = 0;
		for (i = 0; i < keyData.length; ++i) {
			crc = execCrc((byte) (i));
			encodeData[i + 3] = (byte) (keyData[i] ^ (crc & 0xff));
		}

		// crc計算
		zCrc = 0;
		crc = 0;
		for (i = 0; i < keyData.length + 1; ++i) {
			crc = execCrc(encodeData[i + 2]);
		}
		encodeData[0] = (byte) (crc >> 8 & 0xff);
		encodeData[1] = (byte) (crc & 0xff);

		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(fileName);
		} catch (FileNotFoundException ex) {
			return false;
		}

		try {
			fo.write(encodeData);
			fo.close();
		} catch (IOException ex) {
			return false;
		}

		return true;
	}

	// ------------------------------------//
	// キーデータ領域初期化
	// ------------------------------------//
	/**
	 * キーデータ格納エリアを初期化する。
	 * 
	 */
	boolean initKeyData(int curDataSize) {
		// Rejects sizes of 500 or more; the new all-zero block replaces any loaded data, so every
		// item reads as unset until it is written.
		if (curDataSize >= maxKeyDataSize) {
			return false;
		}

		keyData = new byte[curDataSize];

		for (int i = 0; i < curDataSize; ++i) {
			keyData[i] = 0;
		}
		return true;
	}

	// ------------------------------------//
	// キーデータ読み込み
	// ------------------------------------//
	/**
	 * キーコード読み込む。
	 * 
	 */
	String readItem(int index) {
		String result = null;

		if (keyData == null) {
			return null;
		}

		// 基底長さの取得
		int size = byte2Int(keyData, index);

		// A zero length, as in a fresh block, marks an unset item.
		if (size == 0) {
			return null;
		}

		byte[] tmp = new byte[size];
		for (int i = 0; i < size; ++i) {
			// Requires index + 4 + length to lie inside keyData, otherwise an
			// ArrayIndexOutOfBoundsException is thrown.
			tmp[i] = keyData[index + 4 + i];
		}
		result = new String(tmp);

		System.out.println("decodeItem item=" + result);

		return result;
	}

	// ------------------------------------//
	// キーデータ書込み
	// ------------------------------------//
	/**
	 * キーデータを書き込む。
	 * 
	 */
	boolean writeItem(String value, int index) {
		if (keyData == null) {
			return false;
		}

		// Encodes with the platform default charset, the same one readItem's String constructor
		// uses; the caller must keep index + 4 + length within keyData.
		byte[] tmp = value.getBytes();
		int size = tmp.length;

		// 基底長さの書込み
		int2Byte(size, keyData, index);

		// 本体の書込み
		for (int i = 0; i < size; ++i) {
			keyData[index + 4 + i] = tmp[i];
		}

		return true;
	}

	// ------------------------------------//
	// int を byteへ書込み
	// ------------------------------------//
	/**
	 * int を byteへ書込む。
	 * 
	 */
	void int2Byte(int size, byte[] data, int index) {
		// Big-endian, so 3 becomes 00 00 00 03; byte2Int reverses this.
		data[index] = (byte) (size >> 24 & 0xff);
		data[index + 1] = (byte) (size >> 16 & 0xff);
		data[index + 2] = (byte) (size >> 8 & 0xff);
		data[index + 3] = (byte) (size & 0x00ff);
	}

	// ------------------------------------//
	// byteを intへ書込み
	// ------------------------------------//
	/**
	 * byte を intへ書込む。
	 * 
	 */
	int byte2Int(byte[] data, int index) {
		int result = 0;

		for (int i = 0; i < 4; ++i) {
			result = result << 8 | (data[index + i] & 0xff);
		}

		return result;
	}

	// ------------------------------------//
	// byteのCRC計算
	// ------------------------------------//
	/**
	 * byteのCRC計算を実行する。
	 * 
	 */
	int execCrc(byte data) {
		// The byte, sign-extended, is ORed into the low bits of the register and then shifted
		// through eight steps of a CRC with polynomial 0x1021 held at bits 8 to 23; those bits are
		// returned. The register is never reset here.
		zCrc |= data;

		for (int i = 0; i < 8; i++) {
			zCrc <<= 1;
			if ((zCrc & 0x01000000) != 0) {
				zCrc ^= 0x00102100;
			}
		}

		return (zCrc & 0xffff00) >> 8;
	}

	/**
	 * Loads without a CRC check, writes three items (for example, "1234" at offset 3 fills 3 to
	 * 10), saves, then reloads with the check and prints the items. It needs an existing file
	 * whose decoded data is at least 37 bytes.
	 */
	public static void main(String args[]) {
		String fileName = "c:/home/keyfile.dat";

		String data1 = "1234";
		String data2 = "abc";
		String data3 = "XYZ";

		KeyFileManager kfm = new KeyFileManager(fileName);
		kfm.readKeyFile(false);
		kfm.writeItem(data1, 3);
		kfm.writeItem(data2, 16);
		kfm.writeItem(data3, 30);
		kfm.writeKeyFile();

		if (kfm.readKeyFile()) {// decode成功
			kfm.readItem(3);
			kfm.readItem(16);
			kfm.readItem(30);
		}
	}
}
