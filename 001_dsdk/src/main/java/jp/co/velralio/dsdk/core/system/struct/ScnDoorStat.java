/*
 * Holds four door-state values (DfFeed, DfExit, DfRev, DfFeedSide) and converts them to and from a
 * ByteArrayEvent as named bit fields of gwmsg_RM_SCN_DOOR_STAT_t at offset 0.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * スキャンのドア状態を表す構造体
 */
public class ScnDoorStat {
	private int DfFeed;
	private int DfExit;
	private int DfRev;
	private int DfFeedSide;

	/**
	 * Never reassigned here, so every event this class creates is built with length 1.
	 */
	private static int baLen = 1;
	
	public ScnDoorStat(int dfFeed, int dfExit, int dfRev, int dfFeedSide) {
		this.DfFeed = dfFeed;
		this.DfExit = dfExit;
		this.DfRev = dfRev;
		this.DfFeedSide = dfFeedSide;
	}

	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		// These member names carry no nested group prefix, unlike the ADF structs; the reading
		// constructor uses the identical four names.
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfFeed", DfFeed);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfExit", DfExit);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfRev", DfRev);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfFeedSide", DfFeedSide);
		return event;
	}
	public ScnDoorStat(ByteArrayEvent event) {
		DfFeed = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfFeed");
        DfExit = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfExit");
        DfRev = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfRev");
        DfFeedSide = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_DOOR_STAT_t", "ScnDoorStat.DfFeedSide");

	}
	//getter
	public int getDfFeed(){
		return DfFeed;
	}
	public int getDfExit(){
		return DfExit;
	}
	public int getDfRev(){
		return DfRev;
	}
	public int getDfFeedSide(){
		return DfFeedSide;
	}
}
