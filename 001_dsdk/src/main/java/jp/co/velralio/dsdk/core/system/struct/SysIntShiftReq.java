/*
 * Pairs an application id with a StopUnit byte and converts the pair to and from a ByteArrayEvent.
 * The positions come from StructInfo, looked up once under this class's name.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysIntShiftReq {
	/**
	 * These int constants fit in a byte, but they need a cast before they can be passed to a byte
	 * parameter.
	 */
	public static final int GW_SYS_INT_STOP_SCANNER=0;
	public static final int GW_SYS_INT_STOP_PLOTTER=1;

	// ApliId : byte
	// StopUnit : byte

	public ByteArrayEvent makeByteArrayEvent(short top, short code) {
		// baLen is static, so its value here comes from whichever instance last built an event, or
		// is 1 if none has.
		ByteArrayEvent byteArrayEvent = new ByteArrayEvent(top, code, baLen);

		baLen = byteArrayEvent.setByte(ApliId_pos, ApliId);
		baLen = byteArrayEvent.setByte(StopUnit_pos, StopUnit);

		return byteArrayEvent;
	}

	public SysIntShiftReq(byte ApliId, byte StopUnit) {
		this.ApliId = ApliId;
		this.StopUnit = StopUnit;
	}

	public SysIntShiftReq(ByteArrayEvent byteArrayEvent) {
		this.ApliId = byteArrayEvent.getByte(ApliId_pos);
		this.StopUnit = byteArrayEvent.getByte(StopUnit_pos);
	}

	public byte getApliId() {
		return ApliId;
	}
	public byte getStopUnit() {
		return StopUnit;
	}

	static Class ownClass;
	/**
	 * Initializer order matters here: ownClass is declared above, so it is still null when this
	 * first initializer runs, and it is loaded here.
	 */
	private static int ApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysIntShiftReq")) : ownClass).getName(), "ApliId");
	private static int StopUnit_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysIntShiftReq")) : ownClass).getName(), "StopUnit");

	private byte ApliId;
	private byte StopUnit;
	private static int baLen = 1;
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
