package jp.co.velralio.dsdk.core.system.struct;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.OwnerType;
import jp.co.velralio.dsdk.emulator.JniActFilter;

/**
 * ネイティブから受け取ったバイト配列クラス <br>
 * 
 */
public class ByteArrayEvent {

	/**
	 * GW活性プロセス構造体のデータ長
	 */
	private static int sizeofGwmsg_t = 0;
	/** JniActFilterインスタンス */
	private static JniActFilter jaf = JniActFilter.getInstance();
	/**
	 * ネイティブから受け取ったバイト配列
	 */
	private byte[] bArray;

	/**
	 * リソースのタイプ
	 */
	private short type = 0;

	/**
	 * リソースのバイト長
	 */
	private short length = 0;

	/**
	 * イベント発生元
	 */
	private short owner = 0;

	/**
	 * ネイティブプロセスID
	 */
	private int pid = 0;

	/** 実行環境のバイトオーダ */
	private static boolean isLittleEndian = false;

	/**
	 * GW活性プロセス構造体のデータ長を取得
	 * 
	 * @return int GW活性プロセス構造体のデータ長
	 */
	public static native int getSizeofGwmsg();

	static {
		// バイトオーダをチェック
		String tmp = System.getProperty("sun.cpu.endian");
		// This throws a NullPointerException if the sun.cpu.endian property is absent; any value
		// other than "little" leaves the order big-endian.
		if (tmp.equals("little")) {
			isLittleEndian = true;
		} else if (tmp.equals("big")) {
			isLittleEndian = false;
		}

		// GW活性プロセス構造体のデータ長
		sizeofGwmsg_t = jaf.getSizeofGwmsg();
	}

	/**
	 * コンストラクタ <br>
	 * パラメータで受け取った情報をフィールドにセットし、 バイト配列をパラメータで受け取ったものからディープコピーする。
	 * 
	 * @param type
	 *            リソースタイプ
	 * @param length
	 *            リソースのバイト長
	 * @param owner
	 *            イベント発生元
	 * @param pid
	 *            ネイティブプロセスID
	 * @param _bArray
	 *            ネイティブから受け取ったバイト配列
	 * @see #type
	 * @see #length
	 * @see #bArray
	 * 
	 */
	ByteArrayEvent(short type, short length, short owner, int pid,
			byte[] _bArray) {
		this.type = type;
		this.length = length;
		this.owner = owner;
		this.pid = pid;
		// The array is copied, so later changes to the caller's array do not reach this event; a
		// null array throws.
		this.bArray = new byte[_bArray.length];

		// 領域コピー
		System.arraycopy(_bArray, 0, bArray, 0, _bArray.length);

	}

	/**
	 * コンストラクタ <br>
	 * バイト配列をパラメータで受け取ったものからディープコピーする。
	 * */
	public ByteArrayEvent(byte[] _bArray) {
		this.type = 0;
		this.length = 0;
		this.owner = 0;
		this.pid = 0;
		this.bArray = new byte[_bArray.length];

		// 領域コピー
		System.arraycopy(_bArray, 0, bArray, 0, _bArray.length);

	}

	/**
	 * バイト配列のゲッタ
	 * 
	 * @return bArray バイト配列のオブジェクト
	 */
	byte[] getByteArray() {
		return this.bArray;
	}

	/**
	 * イベントタイプのゲッタ。
	 * 
	 * @return short イベントタイプ
	 * @see #type
	 */
	public short getType() {
		return this.type;
	}

	/**
	 * イベント発生元のゲッタ。
	 * 
	 * @return short イベント発生元
	 * @see #owner
	 */
	public short getOwner() {
		return this.owner;
	}

	/**
	 * リソースのバイト長のゲッタ。 リソースのバイト長を取得する。
	 * 
	 * @return short リソースのバイト長
	 * @see #length
	 */
	public short getLength() {
		return this.length;
	}

	/**
	 * ネイティブプロセスIDのゲッタを取得
	 * 
	 * @return int ネイティブプロセスID
	 */
	public int getPid() {
		return this.pid;
	}

	/**
	 * int型のゲッタ
	 * 
	 * @param offset
	 *            バイト配列のオフセット
	 * @return int オフセットの位置から連なるバイト配列からint型に変換したもの
	 * @see #bArray
	 */
	int getInt(int offset) {
		int result = 0;
		if (!isLittleEndian) {

			for (int i = 0; i < 4; i++) {
				// Big-endian read: the bytes at offset 0x01 0x02 0x03 0x04 give 0x01020304. The &
				// 0xFF stops sign extension of negative bytes.
				result = result << 8 | bArray[offset + i] & 0xFF;
			}
		} else {
			for (int i = 0; i < 4; i++) {
				// Little-endian read takes bytes in reverse, so the same four bytes give
				// 0x04030201.
				result = result << 8 | bArray[offset + 3 - i] & 0xFF;
			}

		}
		return result;
	}

	/**
	 * short型のゲッタ
	 * 
	 * @param offset
	 *            バイト配列のオフセット
	 * @return short オフセットの位置から連なるバイト配列からshort型に変換したもの
	 * @see #bArray
	 */
	short getShort(int offset) {
		short result = 0;
		if (!isLittleEndian) {
			for (int i = 0; i < 2; i++) {
				result = (short) ((short) (result << 8) | (short) ((short) bArray[offset
						+ i] & 0xFF));
			}
		} else {
			for (int i = 0; i < 2; i++) {
				result = (short) ((short) (result << 8) | (short) ((short) bArray[offset
						+ 1 - i] & 0xFF));
			}
		}
		return result;
	}

	/**
	 * byte型のゲッタ
	 * 
	 * @param offset
	 *            バイト配列のオフセット
	 * @return byte オフセットの位置のバイト配列
	 * @see #bArray
	 */
	byte getByte(int offset) {
		return bArray[offset];
	}

	/**
	 * ビットフィールドのゲッタ
	 * 
	 * @param offset
	 *            バイト配列のオフセット
	 * @param structName
	 *            構造体名
	 * @param bitFieldName
	 *            ビットフィールド名
	 * @return int 構造体のビットフィールド値
	 */
	int getBitField(int offset, String structName, String bitFieldName) {
		int retVal = 0;
		int pos = StructInfo.getBitFieldOffset(structName, bitFieldName);
		int size = StructInfo.getBitFieldSize(structName, bitFieldName);

		// Wider fields cannot fit in the int result, so 0 is returned, which cannot be told apart
		// from a zero field.
		if (size > 32) {
			System.out.println("BitField Size Limt Over!");
			return 0;
		}

		// Example: pos 13 gives pos_offset 1 and pos_bit 5, meaning byte offset+1, bit 5.
		int pos_offset = pos >> 3; // pos/8と同等
		int pos_bit = pos & 0x7; // pos%8と同等
		int val_byte = 0;

		val_byte += offset + pos_offset;

		// Big-endian bit order: the first field bit is the MSB (0x80) of its byte, and the result
		// fills from its top bit down.
		if (!isLittleEndian) {
			int ret_mask = 1 << (size - 1);
			int val_bit = 0;
			int val_mask = 0x80;
			int count = 0;
			while (count < size) {
				if (val_mask == 0) {
					val_mask = 0x80;
					val_byte++;
				}
				// 先頭のpos_bitビットは読み飛ばす
				if (val_bit >= pos_bit) {
					if ((bArray[val_byte] & val_mask) != 0) {
						retVal |= ret_mask;
					} else {
						retVal &= ~ret_mask;
					}
					count++;
					ret_mask >>= 1;
				}
				val_bit++;
				val_mask >>= 1;
			}
		} else {
			int ret_mask = 1;
			int val_bit = 0;
			int val_mask = 1;
			int count = 0;
			while (count < size) {
				// In little-endian order the mask runs from 0x01 up to 0x80. Reaching 0x100 moves
				// to the next byte.
				if ((val_mask & 0x100) != 0) {
					val_mask = 1;
					val_byte++;
				}
				// 先頭のpos_bitビットは読み飛ばす
				if (val_bit >= pos_bit) {
					if ((bArray[val_byte] & val_mask) != 0) {
						retVal |= ret_mask;
					} else {
						retVal &= ~ret_mask;
					}
					count++;
					ret_mask <<= 1;
				}
				val_bit++;
				val_mask <<= 1;
			}
		}

		return retVal;
	}

	/**
	 * ビットフィールドのゲッタ(Gwmsg構造体用)
	 * 
	 * @param offset
	 *            バイト配列のオフセット
	 * @param structName
	 *            構造体名
	 * @param bitFieldName
	 *            ビットフィールド名
	 * @return int 構造体のビットフィールド値
	 */
	int getBitFieldGwmsg(int offset, String structName, String bitFieldName) {
		// Gwmsg offsets include the GW header, so sizeofGwmsg_t is subtracted to index this array,
		// which does not hold the header.
		return getBitField((offset - sizeofGwmsg_t), structName, bitFieldName);
	}

	/**
	 * ファイナライザー <br>
	 * 処理ハンドルの開放を行う
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		// SDKリソースマネージャからのイベントのみ処理ハンドルを開放
		if (owner == OwnerType.MB_SDK) {
			EventFilter.getInstance().VasEventHandleRelease(this.owner, this.type, this.pid);
		}
	}

	/**
	 * つくるぞよ。
	 * 
	 * @param type
	 *            ネイティブ型
	 * @param owner
	 *            リソース送信元種別
	 * @param bArraySize
	 *            バイト配列のサイズ
	 * @see #type
	 * @see #owner
	 */
	public ByteArrayEvent(short type, short owner, int bArraySize) {

		this.type = type;
		this.length = 0;
		this.owner = owner;
		this.pid = 0;
		this.bArray = new byte[bArraySize];

	}

	/**
	 * int型のセッタ
	 * 
	 * @param offset
	 *            セットの位置
	 * @param val
	 *            　配列にセットするint型の値
	 * @return 拡張後のバイト配列のサイズ
	 * @see #bArray
	 */
	public int setInt(int offset, int val) {
		int sizeof_bArray = bArray.length;
		// Writing past the end grows the array to exactly offset+4, keeping the old bytes. The new
		// size is returned.
		if (bArray.length < offset + 4) {
			sizeof_bArray = offset + 4;
			byte[] temp = new byte[sizeof_bArray];
			System.arraycopy(this.bArray, 0, temp, 0, this.bArray.length);
			this.bArray = temp;
		}
		if (isLittleEndian) {
			for (int i = 0; i < 4; i++) {
				// Little-endian store puts the low byte first, which is the reverse of getInt with
				// the same flag.
				this.bArray[offset + i] = (byte) (val & 0xFF);
				val >>= 8;
			}
		} else {
			for (int i = 0; i < 4; i++) {
				this.bArray[offset + 3 - i] = (byte) (val & 0xFF);
				val >>= 8;
			}
		}
		return sizeof_bArray;
	}

	/**
	 * short型のセッタ
	 * 
	 * @param offset
	 *            セットの位置
	 * @param val
	 *            　配列にセットするshort型の値
	 * @return 拡張後のバイト配列のサイズ
	 * @see #bArray
	 */
	public int setShort(int offset, short val) {

		int sizeof_bArray = bArray.length;
		if (bArray.length < offset + 2) {
			sizeof_bArray = offset + 2;
			byte[] temp = new byte[sizeof_bArray];
			System.arraycopy(this.bArray, 0, temp, 0, this.bArray.length);
			this.bArray = temp;
		}
		if (isLittleEndian) {
			for (int i = 0; i < 2; i++) {
				this.bArray[offset + i] = (byte) (val & 0x00FF);
				val >>= 8;
			}

		} else {
			for (int i = 0; i < 2; i++) {
				this.bArray[offset + 1 - i] = (byte) (val & 0x00FF);
				val >>= 8;
			}
		}

		return sizeof_bArray;
	}

	/**
	 * byte型のセッタ
	 * 
	 * @param offset
	 *            セットの位置
	 * @param val
	 *            　配列にセットするbyte型の値
	 * @return 拡張後のバイト配列のサイズ
	 * @see #bArray
	 */
	public int setByte(int offset, byte val) {

		int sizeof_bArray = bArray.length;
		if (bArray.length < offset + 1) {
			sizeof_bArray = offset + 1;
			byte[] temp = new byte[sizeof_bArray];
			System.arraycopy(this.bArray, 0, temp, 0, this.bArray.length);
			this.bArray = temp;
		}
		this.bArray[offset] = val;

		return sizeof_bArray;
	}

	/**
	 * byte[]をデータメンバへセットする
	 * 
	 * @param offset
	 *            オフセット値
	 * @param size
	 *            セットするバイト配列のサイズ
	 * @param src
	 *            セットするバイト配列のオブジェクト
	 * @return 拡張後のセットしたいバイト配列のサイズ
	 */
	public int setByteArray(int offset, int size, byte[] src) {
		int sizeof_bArray = bArray.length;
		// This grows to offset+size+1, one byte more than the copy needs.
		if (bArray.length < offset + size + 1) {
			sizeof_bArray = offset + size + 1;
			byte[] temp = new byte[sizeof_bArray];
			System.arraycopy(this.bArray, 0, temp, 0, this.bArray.length);
			this.bArray = temp;
		}

		// src配列のサイズをsize分に拡張
		byte[] tmp = new byte[size];
		// src is zero-padded to size. If src is longer than size, this throws
		// IndexOutOfBoundsException.
		System.arraycopy(src, 0, tmp, 0, src.length);

		// 領域コピー
		System.arraycopy(tmp, 0, this.bArray, offset, tmp.length);

		return sizeof_bArray;
	}

	/**
	 * ビットフィールドのセッタ
	 * 
	 * @param offset
	 *            セットの位置
	 * @param structName
	 *            構造体名
	 * @param bitFieldName
	 *            ビットフィールド名
	 * @param val
	 *            設定するビット値
	 * @return 拡張後の配列のサイズ
	 * @see #bArray
	 */
	public int setBitField(int offset, String structName, String bitFieldName,
			int val) {
		int pos = StructInfo.getBitFieldOffset(structName, bitFieldName);
		int size = StructInfo.getBitFieldSize(structName, bitFieldName);

		// 処理に必要な変数
		int pos_offset = pos >> 3; // pos/8と同等
		int pos_bit = pos & 0x7; // pos%8と同等
		int val_mask = 1;
		int val_bit = 0;
		int val_byte = 0;
		int src_mask = 0;

		val_byte += offset + pos_offset;
		// This is the bytes needed to reach the field's last bit, rounded up. Example: offset 0,
		// pos 13, size 6 gives val_byte 1 and 11 bits, so 3 bytes.
		int sizeof_reset = val_byte + ((size + pos_bit) >> 3);
		if (((size + pos_bit) & 0x7) != 0) {
			sizeof_reset++;
		}

		if (sizeof_reset > this.bArray.length) {
			byte[] tmp = new byte[sizeof_reset];
			System.arraycopy(this.bArray, 0, tmp, 0, this.bArray.length);
			this.bArray = tmp;
		}

		if (isLittleEndian) {
			val_bit = 1;
			val_mask = 1 << pos_bit;

			for (int i = 0; i < size; i++) {
				// The mask is only checked for overflow past 0x80 before writing, so a field that
				// crosses a byte boundary continues at bit 0 of the next byte.
				if ((val_mask & 0xFF00) != 0) {
					val_mask = 1;
					val_byte++;
				}
				src_mask = val & val_bit;

				if (src_mask != 0) {
					this.bArray[val_byte] |= val_mask;
				} else {
					// Only the target bit is cleared; the & 0xFF keeps the result within the byte.
					this.bArray[val_byte] &= ~val_mask & 0xFF;
				}

				val_bit <<= 1;
				val_mask <<= 1;
			}

		} else {
			// Big-endian writes take val from its top field bit down, matching how getBitField
			// reads.
			val_bit = 1 << (size - 1);
			val_mask = 0x80 >> pos_bit;

			for (int i = 0; i < size; i++) {

				if (val_mask == 0x00) {
					val_mask = 0x80;
					val_byte++;
				}

				src_mask = val & val_bit;

				if (src_mask != 0) {
					this.bArray[val_byte] |= val_mask;
				} else {
					this.bArray[val_byte] &= ~val_mask & 0xFF;
				}

				val_bit >>= 1;
				val_mask >>= 1;
			}
		}

		return this.bArray.length;
	}

	/**
	 * ビットフィールドのセッタ(Gwmsg構造体用)
	 * 
	 * @param offset
	 *            セットの位置
	 * @param structName
	 *            構造体名
	 * @param bitFieldName
	 *            ビットフィールド名
	 * @param val
	 *            設定するビット値
	 * @return 拡張後の配列のサイズ
	 * @see #bArray
	 */
	public int setBitFieldGwmsg(int offset, String structName,
			String bitFieldName, int val) {
		return setBitField((offset - sizeofGwmsg_t), structName, bitFieldName,
				val);
	}

	/**
	 * short配列をbyte配列に変換する
	 * 
	 * @param s
	 *            　short型配列
	 * @return byte配列
	 */
	protected static byte[] getShortByteArray(short[] s) {
		// Null or empty input gives null, not an empty array.
		if (s == null || s.length == 0) {
			return null;
		}
		byte[] b = new byte[s.length * 2];
		short v1 = 0;
		int pos = 0;
		final int mask = 0xFF;

		for (int i = 0; i < s.length; i++) {
			v1 = s[i];
			if (isLittleEndian) {
				b[pos] = (byte) (v1 & mask);
				pos++;
				b[pos] = (byte) ((v1 >> 8) & mask);
				pos++;
			} else {
				b[pos] = (byte) ((v1 >> 8) & mask);
				pos++;
				b[pos] = (byte) (v1 & mask);
				pos++;

			}

		}

		return b;
	}

	/**
	 * short値をbyte配列に変換する
	 * 
	 * @param s
	 *            　short型の値
	 * @return byte配列
	 */
	protected static byte[] getShortByteArray(short s) {

		byte[] b = new byte[2];
		final int mask = 0xFF;

		if (isLittleEndian) {
			b[0] = (byte) ((s) & mask);
			b[1] = (byte) ((s >> 8) & mask);
		} else {
			b[0] = (byte) ((s >> 8) & mask);
			b[1] = (byte) ((s) & mask);
		}

		return b;
	}

}
