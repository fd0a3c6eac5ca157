/*
 * Holds one scan run-state value and converts it to and from a ByteArrayEvent, writing and reading
 * it as the Run bit field of the gwmsg_RM_SCN_ACT_STAT_t struct at offset 0.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * スキャンの稼動状態を表す構造体
 */
public class ScnActStat {
	private int Run;
	private static int baLen = 1;
	

	public ScnActStat(int run) {
		this.Run = run;
	}

	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ACT_STAT_t", "ScnActStat.Run", Run);
		return event;
	}
	public ScnActStat(ByteArrayEvent event) {
		Run = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ACT_STAT_t", "ScnActStat.Run");
	}
	
	public int getRun() {
		return Run;
	}
}
