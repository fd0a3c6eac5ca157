/*
 * Holds six byte fields and converts them to and from a ByteArrayEvent, at per-field positions
 * looked up once from StructInfo when the class initializes. One constructor takes the values and
 * makeByteArrayEvent writes them out. The other constructor reads them back from the same
 * positions, so both directions agree while StructInfo reports the same layout. The static baLen
 * is shared by all instances and carries the last setByte result into the next event's
 * construction.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysApliOfflineResult {
	public static final int GW_SYS_APLI_ONLINE=0;

	// ApliId : byte
	// Mode : byte
	// PrevMode : byte
	// ApliKind : byte
	// ReqApliId : byte
	// ReqServiceId : byte

	public ByteArrayEvent makeByteArrayEvent(short top, short code) {
		// The constructor receives baLen, which holds whatever the previous setByte call returned
		// in any instance, or 1 before any call.
		ByteArrayEvent byteArrayEvent = new ByteArrayEvent(top, code, baLen);

		// Each setByte result overwrites baLen, so only the value from the last write,
		// ReqServiceId, remains for the next call.
		baLen = byteArrayEvent.setByte(ApliId_pos, ApliId);
		baLen = byteArrayEvent.setByte(Mode_pos, Mode);
		baLen = byteArrayEvent.setByte(PrevMode_pos, PrevMode);
		baLen = byteArrayEvent.setByte(ApliKind_pos, ApliKind);
		baLen = byteArrayEvent.setByte(ReqApliId_pos, ReqApliId);
		baLen = byteArrayEvent.setByte(ReqServiceId_pos, ReqServiceId);

		return byteArrayEvent;
	}

	public SysApliOfflineResult(byte ApliId, byte Mode, byte PrevMode, byte ApliKind, byte ReqApliId, byte ReqServiceId) {
		this.ApliId = ApliId;
		this.Mode = Mode;
		this.PrevMode = PrevMode;
		this.ApliKind = ApliKind;
		this.ReqApliId = ReqApliId;
		this.ReqServiceId = ReqServiceId;
	}

	public SysApliOfflineResult(ByteArrayEvent byteArrayEvent) {
		this.ApliId = byteArrayEvent.getByte(ApliId_pos);
		this.Mode = byteArrayEvent.getByte(Mode_pos);
		this.PrevMode = byteArrayEvent.getByte(PrevMode_pos);
		this.ApliKind = byteArrayEvent.getByte(ApliKind_pos);
		this.ReqApliId = byteArrayEvent.getByte(ReqApliId_pos);
		this.ReqServiceId = byteArrayEvent.getByte(ReqServiceId_pos);
	}

	public byte getApliId() {
		return ApliId;
	}
	public byte getMode() {
		return Mode;
	}
	public byte getPrevMode() {
		return PrevMode;
	}
	public byte getApliKind() {
		return ApliKind;
	}
	public byte getReqApliId() {
		return ReqApliId;
	}
	public byte getReqServiceId() {
		return ReqServiceId;
	}

	/**
	 * Cached Class object: it is null until the first position initializer below loads it through
	 * classForName, and the later initializers reuse it.
	 */
	static Class ownClass;
	/**
	 * Positions are resolved once at class initialization, keyed by this class's fully qualified
	 * name and the member name.
	 */
	private static int ApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult")) : ownClass).getName(), "ApliId");
	private static int Mode_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult")) : ownClass).getName(), "Mode");
	private static int PrevMode_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult")) : ownClass).getName(), "PrevMode");
	private static int ApliKind_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult")) : ownClass).getName(), "ApliKind");
	private static int ReqApliId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult")) : ownClass).getName(), "ReqApliId");
	private static int ReqServiceId_pos =
		StructInfo.getMemberPosition((ownClass == null ? (ownClass = classForName("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult")) : ownClass).getName(), "ReqServiceId");

	private byte ApliId;
	private byte Mode;
	private byte PrevMode;
	private byte ApliKind;
	private byte ReqApliId;
	private byte ReqServiceId;
	private static int baLen = 1;
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so a failed lookup
	 * aborts class initialization.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
