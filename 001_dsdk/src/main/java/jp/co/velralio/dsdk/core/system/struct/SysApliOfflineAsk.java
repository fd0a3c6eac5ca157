/*
 * Holds three byte values (ApliId, Mode, ApliKind) and copies them into and out of a
 * ByteArrayEvent at positions resolved once at class load through StructInfo.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class SysApliOfflineAsk{
	private byte ApliId;
	private byte Mode;
	private byte ApliKind;
	/**
	 * These member names carry no struct prefix, unlike ScnAdfStat and ScnWaitStat, and are passed
	 * as they stand to the native lookup.
	 */
	private static int ApliId_pos = StructInfo.getMemberPosition("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineAsk","ApliId");
	private static int Mode_pos = StructInfo.getMemberPosition("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineAsk","Mode");
	private static int ApliKind_pos = StructInfo.getMemberPosition("jp.co.velralio.dsdk.core.system.struct.SysApliOfflineAsk","ApliKind");
	private static int baLen = 1;
	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		// Each setByte result overwrites the shared static baLen, so only the result of the
		// ApliKind write carries over as the length of the next event.
		baLen = event.setByte(ApliId_pos ,ApliId  );
		baLen = event.setByte(Mode_pos ,Mode  );
		baLen = event.setByte(ApliKind_pos,ApliKind );
		return event;
	}
	public SysApliOfflineAsk( byte ApliId,byte Mode,byte ApliKind){
	 	this.ApliId=ApliId;
	 	this.Mode=Mode;
	 	this.ApliKind=ApliKind;
	}
	public SysApliOfflineAsk(ByteArrayEvent event) {
		ApliId = event.getByte(ApliId_pos );
		Mode = event.getByte(Mode_pos );
		ApliKind = event.getByte(ApliKind_pos);
	}
	public byte getApliId() {
		return ApliId;
	}
	public byte getMode() {
		return Mode;
	}
	public byte getApliKind() {
		return ApliKind;
	}
}
