/*
 * Wraps a single Mode byte for transfer as a ByteArrayEvent, with its one position fetched from
 * StructInfo at class load. The byte constants can be passed straight to the constructor without a
 * cast.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysOpOwnerReq {
	public static final byte SDK_SYS_OP_REQ_STD = 0x00;
	public static final byte SDK_SYS_OP_REQ_UP = 0x02;

	// Mode : byte

	public ByteArrayEvent makeByteArrayEvent(short top, short code) {
		ByteArrayEvent byteArrayEvent = new ByteArrayEvent(top, code, baLen);

		// With a single field, baLen after this call is just the setByte result for Mode.
		baLen = byteArrayEvent.setByte(Mode_pos, Mode);

		return byteArrayEvent;
	}

	public SysOpOwnerReq(byte Mode) {
		this.Mode = Mode;
	}

	public SysOpOwnerReq(ByteArrayEvent byteArrayEvent) {
		this.Mode = byteArrayEvent.getByte(Mode_pos);
	}

	public byte getMode() {
		return Mode;
	}

	static Class ownClass;
	private static int Mode_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysOpOwnerReq")) : ownClass).getName(), "Mode");

	private byte Mode;
	private static int baLen = 1;
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
