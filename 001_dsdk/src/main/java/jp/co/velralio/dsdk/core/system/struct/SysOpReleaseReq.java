/*
 * Decode-only: reads an application id and a Reason byte from a ByteArrayEvent at positions
 * StructInfo supplies. It has no constructor from values and no encoder, so it keeps no baLen.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysOpReleaseReq {

	// ApliId : byte
	// Reason : byte

	public SysOpReleaseReq(ByteArrayEvent byteArrayEvent) {
		this.ApliId = byteArrayEvent.getByte(ApliId_pos);
		this.Reason = byteArrayEvent.getByte(Reason_pos);
	}

	public byte getApliId() {
		return ApliId;
	}
	public byte getReason() {
		return Reason;
	}

	static Class ownClass;
	/**
	 * Both positions are computed once, when the class initializes, and every decode reuses them.
	 */
	private static int ApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysOpReleaseReq")) : ownClass).getName(), "ApliId");
	private static int Reason_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysOpReleaseReq")) : ownClass).getName(), "Reason");

	private byte ApliId;
	private byte Reason;
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
