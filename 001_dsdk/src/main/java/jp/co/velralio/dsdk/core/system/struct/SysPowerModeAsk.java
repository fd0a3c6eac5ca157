/*
 * Carries an application id, a SaveMode byte and a Reason byte, and converts them to and from a
 * ByteArrayEvent at positions resolved once from StructInfo. Encoding writes the three fields in
 * declaration order and leaves the last setByte result in the static baLen. That value is shared
 * by every instance and is passed to the next event's constructor. Decoding reads the same
 * positions back.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysPowerModeAsk {
	/**
	 * The GW_SYS_PWR_* values are ints, while the GW_SYS_PWR_CHG_* values are already bytes. All
	 * fit in a byte, but the int ones need a cast to reach a byte parameter.
	 */
	public static final int GW_SYS_PWR_STBY=0;
	public static final int GW_SYS_PWR_LOW=1;
	public static final int GW_SYS_PWR_NIGHT=2;
	public static final int GW_SYS_PWR_CUT=3;
	public static final int GW_SYS_PWR_KILL=4;
	public static final byte GW_SYS_PWR_CHG_AUTO=0;
	public static final byte GW_SYS_PWR_CHG_KEY=1;
	public static final byte GW_SYS_PWR_CHG_APLI=2;

	// ApliId : byte
	// SaveMode : byte
	// Reason : byte

	public ByteArrayEvent makeByteArrayEvent(short top, short code) {
		// On the first call in the process the constructor receives baLen = 1. After that it
		// receives whatever Reason's setByte returned last time.
		ByteArrayEvent byteArrayEvent = new ByteArrayEvent(top, code, baLen);

		baLen = byteArrayEvent.setByte(ApliId_pos, ApliId);
		baLen = byteArrayEvent.setByte(SaveMode_pos, SaveMode);
		baLen = byteArrayEvent.setByte(Reason_pos, Reason);

		return byteArrayEvent;
	}

	public SysPowerModeAsk(byte ApliId, byte SaveMode, byte Reason) {
		this.ApliId = ApliId;
		this.SaveMode = SaveMode;
		this.Reason = Reason;
	}

	public SysPowerModeAsk(ByteArrayEvent byteArrayEvent) {
		this.ApliId = byteArrayEvent.getByte(ApliId_pos);
		this.SaveMode = byteArrayEvent.getByte(SaveMode_pos);
		this.Reason = byteArrayEvent.getByte(Reason_pos);
	}

	public byte getApliId() {
		return ApliId;
	}
	public byte getSaveMode() {
		return SaveMode;
	}
	public byte getReason() {
		return Reason;
	}

	static Class ownClass;
	private static int ApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysPowerModeAsk")) : ownClass).getName(), "ApliId");
	private static int SaveMode_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysPowerModeAsk")) : ownClass).getName(), "SaveMode");
	private static int Reason_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysPowerModeAsk")) : ownClass).getName(), "Reason");

	private byte ApliId;
	private byte SaveMode;
	private byte Reason;
	private static int baLen = 1;
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
