/*
 * Carries an application id and a Mode byte and converts them to and from a ByteArrayEvent, at
 * positions StructInfo reports for this class name, resolved once at class load. Encoding uses the
 * static baLen, which seeds each event and is then replaced by the last setByte result.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysIntModeStat {
	public static final int GW_SYS_INT_MODE_APL=0;
	public static final int GW_SYS_INT_MODE_OTHER=1;
	public static final int GW_SYS_INT_MODE_OUT=2;

	// ApliId : byte
	// Mode : byte

	public ByteArrayEvent makeByteArrayEvent(short top, short code) {
		ByteArrayEvent byteArrayEvent = new ByteArrayEvent(top, code, baLen);

		baLen = byteArrayEvent.setByte(ApliId_pos, ApliId);
		// Mode is written second, so its setByte result is the value baLen keeps for the next
		// event.
		baLen = byteArrayEvent.setByte(Mode_pos, Mode);

		return byteArrayEvent;
	}

	public SysIntModeStat(byte ApliId, byte Mode) {
		this.ApliId = ApliId;
		this.Mode = Mode;
	}

	public SysIntModeStat(ByteArrayEvent byteArrayEvent) {
		// The same positions are read that the encoder writes, so an event from makeByteArrayEvent
		// decodes to equal values.
		this.ApliId = byteArrayEvent.getByte(ApliId_pos);
		this.Mode = byteArrayEvent.getByte(Mode_pos);
	}

	public byte getApliId() {
		return ApliId;
	}
	public byte getMode() {
		return Mode;
	}

	static Class ownClass;
	private static int ApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysIntModeStat")) : ownClass).getName(), "ApliId");
	private static int Mode_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysIntModeStat")) : ownClass).getName(), "Mode");

	private byte ApliId;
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
