/*
 * Wraps one byte status value, written to and read from a ByteArrayEvent at the position of
 * ScnWaitStat.Status resolved once through StructInfo.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * スキャンの待機状態を表す構造体
 */
public class ScnWaitStat {
	private byte Status;
	
	private static int Status_pos = StructInfo.getMemberPosition("jp.co.velralio.dsdk.core.system.struct.ScnWaitStat","ScnWaitStat.Status");

	private static int baLen = 1;

	public ScnWaitStat(byte status) {
		this.Status = status;
	}

	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		baLen = event.setByte(Status_pos,Status);
		return event;
	}
	public ScnWaitStat(ByteArrayEvent event) {
		Status = event.getByte(Status_pos);
	}
	
	/**
	 * Widens the byte with sign extension, so a stored 0xFF comes back as -1.
	 */
	public int getStatus() {
		return Status;
	}

}
