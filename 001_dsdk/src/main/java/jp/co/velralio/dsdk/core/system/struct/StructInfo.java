/*
 * Reads C struct layout and raw memory through a native layer: member offsets and sizes arrive
 * packed in one int, and multi-byte values are assembled from bytes in the host's byte order. The
 * static initializer picks that order from the sun.cpu.endian property, and the helpers that read
 * shorts, ints or bit fields depend on it. The helpers call the JniActFilter singleton rather than
 * the native methods declared here.
 */
package jp.co.velralio.dsdk.core.system.struct;

import jp.co.velralio.dsdk.emulator.JniActFilter;

public class StructInfo {
	private static JniActFilter jaf = JniActFilter.getInstance();
	private static boolean isLittleEndian; 
	
	static{
		// リトルエンディアンかビッグエンディアンか判別
		String endian = System.getProperty("sun.cpu.endian");
		// The property must be present, since equals on a null value throws while the class
		// initializes; a value other than little or big leaves isLittleEndian false.
		if( endian.equals("little")){
   			isLittleEndian = true;
		}else if(endian.equals("big")){
			isLittleEndian = false;	
		}
	}

	/**
	 * JNIで klassName, memberName を元にクラスのメンバのオフセットとサイズを算出
	 * @param klassName
	 * @param memberName
	 * @return 上位16ビットがオフセット、下位16ビットがサイズ
	 */
	public native static int getOffsetSize(String klassName, String memberName);

	/**
	 * JNIでゲスト用ネイティブメモリを取得し、Byte型の配列に詰めて返却
	 * @param address
	 * @param offset : クラスの先頭からのオフセット
	 * @param blength
	 */
	public native static byte[] getByteArrayNativeMemory( int address, int offset, int blength);

	public native static int getBitFieldOffsetSize( String klassName, String memberName, int leflag);
	public native static int getBitFieldValue( int address,int offset, int shift, int leflag);

	/**
	 * ネイティブメモリから byte 値を返す
	 * @param address
	 * @param offset
	 */
	static byte     getByteMemory( int address, int offset) {
		return jaf.getByteArrayNativeMemory(address, offset, 1)[ 0];
	}
	/**
	 * ネイティブメモリから short 値を返す
	 * @param address
	 * @param offset
	 */
	static short    getShortMemory( int address, int offset)	{
		byte[] tmp = jaf.getByteArrayNativeMemory(address, offset, 2);
		short usVal = 0;
		if (!isLittleEndian) {
			for (int i = 0 ; i < 2 ; i++) {
				usVal <<= 8;
				// Masking with 0x00ff drops sign extension; bytes {0x12, 0x34} give 0x1234 on a
				// big-endian host and 0x3412 on a little-endian one, where tmp[1] is taken first.
				usVal |= (short)((short)tmp[i] & (short)0x00ff);
			}
		}else{
			for (int i = 0 ; i < 2 ; i++) {
				usVal <<= 8;
				usVal |= (short)((short)tmp[1-i] & (short)0x00ff);
			}
		}

		return usVal;
	}

	/**
	 * ネイティブメモリから int 値を返す
	 * @param address
	 * @param offset
	 */
	static int      getIntMemory( int address, int offset)	{
		byte[] tmp = jaf.getByteArrayNativeMemory(address, offset, 4);
		int ulVal = 0;

		// Same scheme over four bytes: {0x01, 0x02, 0x03, 0x04} yields 0x01020304 big-endian and
		// 0x04030201 little-endian.
		if(!isLittleEndian){
			for (int i = 0 ; i < 4 ; i++) {
				ulVal <<= 8;
				ulVal |= (int)tmp[i] & 0x000000ff;
			}
		}else{
			for (int i = 0 ; i < 4 ; i++) {
				ulVal <<= 8;
				ulVal |= (int)tmp[3 - i] & 0x000000ff;
			}
		}

		return ulVal;

	}
	
	/**
	 * ネイティブメモリから指定した長さの Byte型の配列を返す
	 * @param address
	 * @param offset
	 * @param length
	 */
	static byte[] getByteArrayMemory(int address , int offset , int length)	{
		return jaf.getByteArrayNativeMemory(address, offset, length);
	}
	/**
	 * クラスのメンバのオフセットを返す。
	 * @param klassName
	 * @param memberName
	 */
	public static int getMemberPosition( String klassName,  String memberName) {
		int pos = jaf.getOffsetSize(klassName, memberName);
		// The offset is the upper 16 bits, so a packed 0x00080004 gives offset 8 and size 4. A
		// packed 0 is logged but still returns 0, the same as a member at the start of the struct.
		int ret = ( pos >> 16 )&(0xFFFF);
		if(pos==0){
			System.out.println("getMemberOffset Error class="+klassName+" member="+memberName);
		}
		return ret;
	}
	/**
	 * クラスのメンバのサイズを返す。
	 * @param klassName
	 * @param memberName
	 */
	public static int getMemberSize( String klassName,  String memberName) {
		int pos = jaf.getOffsetSize(klassName, memberName);
		int ret = ( pos )&(0xFFFF);
		if(pos==0){
			System.out.println("getMemberSize Error class="+klassName+" member="+memberName);
		}
		return ret;
	}

	public static int getBitFieldOffset( String klassName, String memberName) {
		// Unlike getMemberPosition, there is no check for a zero result; the host byte order goes
		// to the native layer as 1 for little-endian, 0 otherwise.
		int leflag = (isLittleEndian?1:0);
		int pos = jaf.getBitFieldOffsetSize(klassName, memberName, leflag);
		int ret = ( pos >> 16 ) & 0xFFFF;
		return ret;
	}
	public static int getBitFieldSize( String klassName, String memberName){
		int leflag = (isLittleEndian?1:0);
		int size = jaf.getBitFieldOffsetSize(klassName, memberName, leflag);
		int ret = ( size ) & 0xFFFF;
		return ret;
	}

	public static int getBitFieldVal( int address,int offset, int shift) {
		int leflag = (isLittleEndian?1:0);
		return jaf.getBitFieldValue(address,offset,shift,leflag);
	}

	
}
