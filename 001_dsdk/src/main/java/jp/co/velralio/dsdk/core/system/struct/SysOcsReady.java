/*
 * Encodes and decodes an application id and a Stat byte as a ByteArrayEvent, at member positions
 * StructInfo gives for this class name. The class-wide baLen is updated by each setByte and passed
 * to the next event's constructor.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysOcsReady {

	// ApliId : byte
	// Stat : byte

	public ByteArrayEvent makeByteArrayEvent(short top, short code) {
		ByteArrayEvent byteArrayEvent = new ByteArrayEvent(top, code, baLen);

		baLen = byteArrayEvent.setByte(ApliId_pos, ApliId);
		baLen = byteArrayEvent.setByte(Stat_pos, Stat);

		return byteArrayEvent;
	}

	public SysOcsReady(byte ApliId, byte Stat) {
		this.ApliId = ApliId;
		this.Stat = Stat;
	}

	/**
	 * Decoding leaves baLen alone; only makeByteArrayEvent changes it.
	 */
	public SysOcsReady(ByteArrayEvent byteArrayEvent) {
		this.ApliId = byteArrayEvent.getByte(ApliId_pos);
		this.Stat = byteArrayEvent.getByte(Stat_pos);
	}

	public byte getApliId() {
		return ApliId;
	}
	public byte getStat() {
		return Stat;
	}

	static Class ownClass;
	private static int ApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysOcsReady")) : ownClass).getName(), "ApliId");
	private static int Stat_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysOcsReady")) : ownClass).getName(), "Stat");

	private byte ApliId;
	private byte Stat;
	private static int baLen = 1;
	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, keeping only the message.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
