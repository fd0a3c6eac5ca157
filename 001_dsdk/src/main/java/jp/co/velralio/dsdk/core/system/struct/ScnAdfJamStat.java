/*
 * Carries three ADF jam values (Feed, Exit, Reverse) and moves them to and from a ByteArrayEvent
 * as bit fields of gwmsg_RM_SCN_ADFJAM_STAT_t, all at offset 0 of an event created with length
 * baLen.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * スキャンのADFジャム状態を表す構造体
 */
public class ScnAdfJamStat {
	private int Feed; //給紙系
	private int Exit; //排紙系
	private int Reverse; //反転系
	/**
	 * Passed as the length argument whenever an event is created; nothing in this class changes
	 * it, so every event starts with length 1.
	 */
	private static int baLen = 1;
	public ScnAdfJamStat(int feed, int exit, int reverse) {
		this.Feed = feed;
		this.Exit = exit;
		this.Reverse = reverse;
	}

	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADFJAM_STAT_t", "ScnAdfJamStat.DfJamExist.Feed", Feed);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADFJAM_STAT_t", "ScnAdfJamStat.DfJamExist.Exit", Exit);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADFJAM_STAT_t", "ScnAdfJamStat.DfJamExist.Reverse", Reverse);
		return event;
	}
	public ScnAdfJamStat(ByteArrayEvent event) {
		// The write paths above name the same DfJamExist bit fields, so a round trip keeps the flags.
		Feed = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADFJAM_STAT_t", "ScnAdfJamStat.DfJamExist.Feed");
        Exit = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADFJAM_STAT_t", "ScnAdfJamStat.DfJamExist.Exit");
        Reverse = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADFJAM_STAT_t", "ScnAdfJamStat.DfJamExist.Reverse");
	}
	
	public int getFeed() {
		return Feed;
	}
	public int getExit() {
		return Exit;
	}
	public int getReverse() {
		return Reverse;
	}

}
