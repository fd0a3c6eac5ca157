/*
 * Keeps a key block that is stored as a file or as a hex string in one layout: a two-byte
 * big-endian CRC, one XOR byte, then the payload masked byte by byte with a keystream. readKeyFile
 * and readKeyString parse that layout through the tmpData buffer into keyData, optionally
 * rejecting a CRC mismatch. writeKeyFile and writeKeyString rebuild the layout from keyData, and
 * readItem and writeItem access length-prefixed strings inside keyData. Every pass goes through
 * execCrc and shares the zCrc register, resetting it first, so passes must not interleave on one
 * instance.
 */
package jp.co.velralio.dsdk.core.manager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyFile {

	private byte[] keyData ;
	private String keyFileName;
	private int maxKeyDataSize;
	/**
	 * Working register of execCrc, shared by every masking and checksum pass; each pass sets it to
	 * 0 before feeding bytes.
	 */
	private int zCrc;
	public KeyFile(String keyFileName, int max){
		keyData = null;
		tmpData = null;
		zCrc = 0;
		this.keyFileName = null;
		this.keyFileName = keyFileName;
		maxKeyDataSize = max;
		tmpData = new byte[maxKeyDataSize];
	}
	public KeyFile(int max){
		keyData = null;
		tmpData = null;
		zCrc = 0;
		this.keyFileName = null;
		maxKeyDataSize = max;
		tmpData = new byte[maxKeyDataSize];
	}

	public boolean readKeyFile(){

		return readKeyFile(true);
	}

	boolean readKeyFile(boolean check) {
		return readKeyFile(keyFileName, check);
	}

	/**
	 * A missing file is first created as maxKeyDataSize zero bytes. An all-zero block passes the
	 * CRC test, because the register stays 0 while it is fed zeros. The single read fills at most
	 * tmpData.length bytes, so any bytes past maxKeyDataSize are ignored.
	 */
	boolean readKeyFile(String keyFileName, boolean check){
		File file = null;

		try {
			file = new File(keyFileName);
			if(!file.exists()){
				file.createNewFile();
				FileOutputStream fout = new FileOutputStream(keyFileName);
				fout.write(new byte[maxKeyDataSize], 0, maxKeyDataSize);
				fout.close();
			}else if(file.length() < maxKeyDataSize){
				// ファイルサイズ<変数サイズ
				System.out.println("KeyFile " + keyFileName + " size < " + maxKeyDataSize);
				return false;
			}else if(!file.isFile() || !file.canRead()){
				// 指定されたパスがファイルを表していない、または、読み込みできない
				System.out.println("KeyFile " + keyFileName + " is not File " +
						"or can not read");
				return false;
			}
		} catch (IOException e) {
			return false;
        }

		FileInputStream fin = null;
		try {
			fin = new FileInputStream(keyFileName);
		} catch (FileNotFoundException e) {
			return false;
		}

		int readSize = 0;
		try {
			readSize = fin.read(tmpData);
			fin.close();
		} catch (IOException e) {
			return false;
		}

		if(readSize < 4){
			// 読み込みサイズが4（CRC16 + XOR + データ1byte）未満ならば、エラー
			return false;
		}

		int readCrc = 0;
		readCrc = tmpData[0];
		// Byte 0 is the high byte; tmpData[0] is sign-extended, so the mask drops the extra bits.
		// For example, bytes 0x9C,0x05 give 0x9C05.
		readCrc = (readCrc << 8) & 0xff00 ;
		readCrc = readCrc | (tmpData[1] & 0xff);
		int dstCrc = 0;
		zCrc = 0;
		for (int i = 2; i < readSize; i++){
			dstCrc = execCrc(tmpData[i]);
		}
		if(check && (readCrc != dstCrc)){
			System.out.println("CRC Error real=" + dstCrc + "  read=" + readCrc);
			return false;
		}

		// Unmasking replays writeKeyFile's keystream: the register is seeded with the stored XOR
		// byte and then fed each index i, and the low byte of each result is XORed with payload
		// byte i. The stream depends only on the XOR byte and the index, so applying it a second
		// time restores the original bytes.
		byte xor = tmpData[2];
		int keyLength = readSize - 3;
		keyData = new byte[keyLength];
		zCrc = 0;
		execCrc(xor);
		byte temp = 0;
		for(int i = 0; i < keyLength; i++){
			temp = (byte)(execCrc(i) & 0x000000ff);
			keyData[i] = (byte)(temp ^ tmpData[i+3]);
		}
		return true;
	}






	boolean writeKeyFile(){
		return writeKeyFile(keyFileName);
	}

	/**
	 * Requires keyData to be set. The method builds keyData.length+3 bytes and overwrites the
	 * whole file with them. When keyData came from reading a full maxKeyDataSize file, the file
	 * size therefore stays the same.
	 */
	boolean writeKeyFile(String keyFileName){

		byte stateFileData[] = new byte[keyData.length + 3];
		byte xor = 0;

	// xor
		for(int i = 0; i < keyData.length; i++) {
			xor = (byte)(xor ^ keyData[i]);
		}
		stateFileData[2] = xor;

	// crc
		zCrc = 0;
		execCrc(xor);
		byte temp = 0;
		for(int i = 0; i < keyData.length; i++){
			temp = (byte)(execCrc(i) & 0x000000ff);
			stateFileData[i+3] = (byte)(keyData[i] ^ temp);
		}
	// lrc
		zCrc = 0;
		int h = 0;
		for(int i = 0; i < keyData.length + 1; i++){
			h = execCrc(stateFileData[i+2]);
		}
		stateFileData[0] = (byte)((h >> 8) & 0x000000ff);
		stateFileData[1] = (byte)(h & 0x000000ff);
    	File file = null;
		try {
			file = new File(keyFileName);
			if(!file.exists()){
				file.createNewFile();
				FileOutputStream fout = new FileOutputStream(keyFileName);
				fout.write(new byte[maxKeyDataSize], 0, maxKeyDataSize);
				fout.close();
			}else if(file.length() < maxKeyDataSize){
				// ファイルサイズ<変数サイズ
				System.out.println("KeyFile " + keyFileName + " size < " + maxKeyDataSize);
				return false;
			}else if(!file.isFile() || !file.canRead() || !file.canWrite()){
				// 指定されたパスがファイルを表していない、または、読み書きできない
				System.out.println("KeyFile " + keyFileName + " is not File, " +
						"or can not read or write");
				return false;
			}
		} catch (IOException e) {
			return false;
        }

		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(keyFileName);
		} catch (FileNotFoundException e) {
			return false;
		}

		try {
			fout.write(stateFileData);
			fout.close();
		} catch (IOException e) {
			return false;
		}

		return  true;

	}

	boolean initKeyData(int length)	{
		if(length < maxKeyDataSize){
			keyData = new byte[length];
			for(int i = 0; i < length; i++) keyData[i] = 0;
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Expects a four-byte big-endian length at index, followed by that many bytes. The bound
	 * max-7-index assumes keyData is maxKeyDataSize-3 long: with max 64 and index 10, size may be
	 * at most 47, ending at 10+4+47 = 61 = keyData.length. Zero, negative or larger sizes give
	 * null, and the bytes are decoded with the platform default charset.
	 */
	public String readItem(int index){
		byte val[] = null ;
		int size;
		size = byte2Int(keyData,index);
		if ((size == 0) || (size > (maxKeyDataSize - 7 - index)) || (size < 0)) // 0, size安全チェック
			return null;
		val = new byte[size];
		for(int i = 0; i < size; i++){
			val[i] = keyData[index + 4 + i];
		}
		return new String(val);
	}
	/**
	 * Mirror of readItem: it writes the length prefix, then the bytes in the platform default
	 * charset. There is no range check, so index+4+length must fit inside keyData, or the array
	 * store throws ArrayIndexOutOfBoundsException.
	 */
	public boolean writeItem(String val, int index){
		byte value[] = null ;
		value = val.getBytes();
		int length = value.length;
		int2Byte(length, keyData, index);
		for(int i = 0; i < length; i++){
			keyData[index + 4 + i] = value[i];
		}
		return true;
	}

	private byte[] tmpData;
		/* int型を4byte配列に変換する */
	void int2Byte(int index, byte[] byteArray, int offset){
			byteArray[offset] = (byte) ((index >> 24) & 0xff);
			byteArray[offset + 1] = (byte) ((index >> 16) & 0xff);
			byteArray[offset + 2] = (byte) ((index >> 8) & 0xff);
			byteArray[offset + 3] = (byte) (index & 0xff);
		}

		/* 4byte配列をint型に変換する */
	int byte2Int(byte[] byteArray, int offset){
			int index = 0;
			for (int i = 0 ; i < 4 ; i++) {
				index = index << 8 | (byteArray[(offset + i)] & 0xff);
			}
			return index;
		}

	/**
	 * Advances the checksum by one byte. The low 8 bits of arg enter bits 0-7, eight left shifts
	 * move them through the register, and the feedback constant is XORed in whenever bit 24 is
	 * set; the result is bits 8-23. Bits 0-7 are zero on entry, because the shifts clear them and
	 * the constant's low byte is 0, so the OR simply inserts the byte. Bits above 23 are never
	 * cleared, but they only move further left and cannot reach the returned bits.
	 */
	int execCrc(int arg){
		zCrc = zCrc | (0xff & (int)(arg));
		for (int i = 0; i < 8; i++){
			zCrc = zCrc << 1;
			if((zCrc & 0x01000000) != 0){
				zCrc = zCrc ^ 0x00102100;
			}
		}
		return (zCrc & 0x00ffff00) >> 8;
	}

	// *****************  maintenance入出力系 *********************/
	/**	*********************************************************
	 * ファイルを作成せずKeyFileからkeyDataを生成、データの作成を行うメソッド
	 * <p><code>鍵文字列</code>を読み込んで<code>KeyData</code>領域を構築します。
	 * @param 	srcKey	16進数のString（2の倍数長） （16進文字列⇒バイト列） バイナリデータを変換したもの
	 * @param	check	CRCチェック有無指示（true:有り、false:無し）
	 * @return	true(生成成功) or false(失敗)
	 * ************************************************************
	 */
	public boolean readKeyString(String srcKey, boolean check) {
		int result = 0;

		StringBuffer keybuffer = new StringBuffer(srcKey);
		/* 文字列長が奇数、または変数サイズを越えていればエラーを返す */
		if ((keybuffer.length() % 2 == 1) || (keybuffer.length() > (maxKeyDataSize * 2))){
			// ファイルサイズが変数サイズを越えていたらエラー
			return false;
		}

		/* 16進文字列⇒バイト列 */
		int byteSize = (srcKey.length()) / 2 ;
		// Only the first byteSize entries of tmpData are replaced; later entries keep older
		// contents, but every loop below stops at byteSize.
		for (int i=0; i < byteSize; i++){
			try{
				// Each pair of hex digits becomes one byte, so "9c" parses to 156 and byteValue
				// gives -100. A non-hex pair throws NumberFormatException, which propagates to the
				// caller.
				tmpData[i] = Integer.valueOf(keybuffer.substring((i*2), (i*2)+2) , 16).byteValue();
			}catch (StringIndexOutOfBoundsException e){
				return false;
			}
		}

		// データ長が短い場合は異常として終了
		if(byteSize < 4){
			return false;
		}

		int readCrc = 0;
		readCrc = tmpData[0];
		readCrc = (readCrc << 8) & 0xff00 ;	// 1byte目をCRCの上位1byteに
		readCrc = readCrc | (tmpData[1] & 0xff);
		int dstCrc = 0;
		zCrc = 0;
		for (int i = 2; i < byteSize; i++){
			dstCrc = execCrc(tmpData[i]);
		}
		//CRCのチェック有無に応じた処理
		if(check && (readCrc != dstCrc)){
			// CRC不一致の場合はエラー
			System.out.println("CRC Error real=" + dstCrc + "  read=" + readCrc);
			return false;
		}

		byte xor = tmpData[2];		// xor値取得(for check)
		int keyLength = byteSize - 3;	// CRC(2byte) + xor(1byte)の3byteを引く
		keyData = new byte[keyLength];
		zCrc = 0;
		execCrc(xor);
		byte temp = 0;
		for(int i = 0; i < keyLength; i++){
			temp = (byte)(execCrc(i) & 0x000000ff);		// CRC値とByteデータを1byteのXOR
			keyData[i] = (byte)(temp ^ tmpData[i+3]);	// 3byte目以降を1byteずつxor
		}
		return true;
	}

	/**	*********************************************************
	 * KeyFileからkeyDataを生成、データの作成を行うメソッド（readKeyStringのサブメソッド）
	 * <p><code>鍵文字列</code>を読み込んで<code>KeyData</code>領域を構築します。
	 *<p>バイト列を読み込んだtmpDataを展開し、keyDataをセットします
	 * @return	true(常時)
	 * ************************************************************
	 */
	public boolean initKeyDataString() {
		// Decodes all of tmpData, whatever the last read filled, so keyData is always
		// maxKeyDataSize-3 bytes long. No CRC comparison is made, so any tmpData content is
		// accepted.
		int byteSize = tmpData.length;
		int readCrc = 0;
		readCrc = tmpData[0];
		readCrc = (readCrc << 8) & 0xff00 ;	// 1byte目をCRCの上位1byteに
		readCrc = readCrc | (tmpData[1] & 0xff);
		int dstCrc = 0;
		zCrc = 0;
		for (int i = 2; i < byteSize; i++){
			dstCrc = execCrc(tmpData[i]);
		}

		byte xor = tmpData[2];		// xor値取得(for check)
		int keyLength = byteSize - 3;	// CRC(2byte) + xor(1byte)の3byteを引く
		keyData = new byte[keyLength];
		zCrc = 0;
		execCrc(xor);
		byte temp = 0;
		for(int i = 0; i < keyLength; i++){
			temp = (byte)(execCrc(i) & 0x000000ff);		// CRC値とByteデータを1byteのXOR
			keyData[i] = (byte)(temp ^ tmpData[i+3]);	// 3byte目以降を1byteずつxor
		}
		return true;
	}

	/**	*********************************************************
	 * 鍵データをファイル出力せずに16進数の文字列で返すメソッド
	 * <p>ファイル書き込みを行わずに、保持するkeyDataの書き込みに関する一連の処理を行って16進数文字列を戻します
	 * @return	16進数のString（2の倍数長） | null(エラー) （バイト列⇒16進文字列）
	 * ************************************************************
	 */
	public String writeKeyString() {
		// Uses the same encoding as writeKeyFile; the resulting 2*(keyData.length+3) hex
		// characters fit readKeyString's limit whenever keyData has at most maxKeyDataSize-3
		// bytes.
		byte stateFileData[] = new byte[keyData.length + 3];
		byte xor = 0;

		// xor
		for(int i=0; i<keyData.length; i++) {
			xor = (byte)(xor ^ keyData[i]);
		}
		stateFileData[2] = xor;

		// crc
		zCrc = 0;
		execCrc(xor);
		byte temp = 0;
		for(int i = 0; i < keyData.length; i++){
			temp = (byte)(execCrc(i) & 0x000000ff);
			stateFileData[i+3] = (byte)(keyData[i] ^ temp);
		}
		// lrc
		zCrc = 0;
		int h = 0;
		for(int i = 0; i < keyData.length + 1; i++){
			h = execCrc(stateFileData[i+2]);
		}
		stateFileData[0] = (byte)((h >> 8) & 0x000000ff);
		stateFileData[1] = (byte)(h & 0x000000ff);


		/* バイト列⇒16進文字列 */
		try {
			ByteArrayInputStream ba_is = new ByteArrayInputStream(stateFileData);
			int byteSize = 2048;
			byte[] fileArray = new byte[byteSize];
			StringBuffer hashStr = new StringBuffer();
			BufferedInputStream bfin = new BufferedInputStream(ba_is);
			int read = bfin.read(fileArray, 0, byteSize);
			while(read != -1){
				for (int i=0; i < read; i++) {
					// Integer.toHexString drops leading zeros and uses lowercase, so values up to
					// 0x0f get a "0" prefix: 0x0a becomes "0a", and 0xc3 becomes "c3".
					if ((fileArray[i] & 0xff) <= 0x0f){
						hashStr.append("0");
						hashStr.append(Integer.toHexString(fileArray[i] & 0xff));
					}else{
						hashStr.append(Integer.toHexString(fileArray[i] & 0xff));
					}
				}
				read = bfin.read(fileArray, 0, byteSize);
			}
			bfin.close();
			ba_is.close();
			return hashStr.toString();

		} catch (IOException ez) {
			return null;
		}
	}

	/**	*********************************************************
	 * ファイルのhash値を取得します。
	 * <p>引数指定されたファイルを加工せずにhash値を取得して、その値を戻します
	 * @param file	hash値変換取得したいFile
	 * @return	String（文字列） or null（エラー）
	 * ************************************************************
	 */
	public static String getFileHash(File file) {
		MessageDigest md = null;
		StringBuffer hash = new StringBuffer();
		try {
			// Hashes the raw file bytes in 2048-byte chunks and returns 40 lowercase hex
			// characters. Any failure prints a stack trace and returns null.
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		int byteSize = 2048;
		byte[] fileArray = new byte[byteSize];
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		try {
			BufferedInputStream bfin = new BufferedInputStream(fin);
			int read = bfin.read(fileArray, 0, byteSize);

			while(read != -1){
				md.update(fileArray, 0, read);
				read = bfin.read(fileArray, 0, byteSize);
			}
			byte [] result = md.digest();
			for (int i=0; i < result.length; i++) {
				if ((result[i] & 0xff) <= 0x0f){
					hash.append("0");
					hash.append(Integer.toHexString(result[i] & 0xff));
				}else{
					hash.append(Integer.toHexString(result[i] & 0xff));
				}
			}
			bfin.close();
			fin.close();
			return hash.toString();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**	*********************************************************
	 * メインメソッド （キーデータファイルにデータを書き込む）
	 * <p>ファイルのパス、容量、と任意の個数のオフセットとキーデータの組を指定して、ファイルを生成します
	 * @param	args[0]	filePath
	 * @param	args[1]	fileLength
	 * @param	args[2-(max)]	<オフセット1> <データ1> <オフセット2> <データ2>  ...
	 * ************************************************************
	 */
	public static void main(String args[]){

		  if((args.length < 4) || (args.length%2)==1) {
			  System.out.println("Argument Error");
			  System.out.println("Usage: java KeyFile " +
			  	"filename filesize offset1 data1 [offset2 data2 ...]");
			  return;
		  }

		  int filesize=0;
		  try{
		    filesize = Integer.parseInt(args[1]);
		  }catch(NumberFormatException ne){
		    System.out.println("Argument Error: fileSize must be number (0-2147483647)");
		    return;
		  }

		  KeyFile kf = new KeyFile(args[0],filesize);
		  for(int i=2; i<args.length; i=i+2){
		    try{
		      Integer.parseInt(args[i]);
		    }catch(NumberFormatException ne){
		      System.out.println("Argument Error: offset must be number (0-2147483647)");
		      return;
		    }
		  }

		  for(int i=0; i<args.length; i++){
		    System.out.println("args[" +i+ "]=" + args[i]);
		  }
		  // Loads without the CRC check, so a newly created zero file still yields keyData. The
		  // items are then overwritten in place and the block is rewritten, and the final read
		  // with the check enabled verifies the written file.
		  kf.readKeyFile(false);
		  for(int i=2; i<args.length; i=i+2){
		    kf.writeItem(args[i+1], Integer.parseInt( args[i] ) );
		  }
		  kf.writeKeyFile();

		  if(kf.readKeyFile()) {
		    for(int i=2; i<args.length; i=i+2){
		      kf.readItem(Integer.parseInt( args[i] ));
		    }
		  }
	}
}
