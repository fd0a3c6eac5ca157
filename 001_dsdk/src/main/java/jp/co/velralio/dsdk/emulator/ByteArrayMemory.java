/*
 * Keeps byte arrays and integers in one static map under string keys built from the lookup
 * arguments. Emulator code can store buffers here, and JniActFilter reads them back in place of
 * native memory.
 */
package jp.co.velralio.dsdk.emulator;

import java.util.HashMap;

/**
 *
 * エミュレータ時にStructInfoの代替としてバイト配列を保持するクラス。
 *
 */
public class ByteArrayMemory {

	/**
	 * Both key forms share this map. An int key looks like "3_16_8" and a name key like
	 * "Foo_bar_", which always ends in "_", so the two forms never collide.
	 */
	private static HashMap byteArrayMemory = new HashMap();


	public static final int P_INFO = 1;

	/**
	 * GWMSGのサイズ
	 */
	public static final int SIZE_OF_GWMSG = 8;


	/**
	 * StructInfo#getByteArrayNativeMemoryメソッドの代替メソッド
	 * 指定されたキーで登録されたByteArrayを取得する。
	 */
	public static byte[] getByteArrayMemory(int secID, int offset, int length){
		// Exact-match lookup: the same three numbers must have been passed to setByteArrayMemory,
		// otherwise the result is null.
		String key = makeMemoryKey(secID, offset, length);
		return (byte[])(byteArrayMemory.get(key));
	}

	public static void setByteArrayMemory(int secID, int offset, int length, byte[] array){
		String key = makeMemoryKey(secID, offset, length);
		byteArrayMemory.put(key, array);
	}
	/**
	 * StructInfo#getBitFieldOffsetSize
	 * の代替であるが
	 * ただMemberPositionのMapからの
	 * 値取得となる。
	 */
	public static int getBitFieldOffsetSize(String className,String member){
		return MemberPosition.getPos(className, member);
	}

	public static void setBitFieldOffsetSize(String className,String member, int offset){
		String key = makeMemoryKey(className,member);
		byteArrayMemory.put(key, new Integer(offset));
	}

	private static String makeMemoryKey(int secID, int offset, int length){
		StringBuffer buffer = new StringBuffer() ;
		buffer.append(secID).append("_");
		buffer.append(offset).append("_");
		buffer.append(length);
		return new String(buffer);
	}

	private static String makeMemoryKey(String className,String member){
		StringBuffer buffer = new StringBuffer() ;
		buffer.append(className).append("_");
		buffer.append(member).append("_");
		return new String(buffer);
	}
}
