/*
 * Holds an ADF status snapshot: a short job id plus twelve int flags split into OrgStatus and
 * Platen groups of the gwmsg_RM_SCN_ADF_STAT_t struct. makeByteArrayEvent writes the job id as a
 * short at a position resolved once through StructInfo, then writes each flag as a named bit field
 * at offset 0. The ByteArrayEvent constructor reads them back with the same position and names.
 * The static baLen is shared by all instances and is rewritten on every serialization, so its
 * value depends on earlier calls.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * スキャンのADF状態を表す構造体
 */
public class ScnAdfStat {
	private short OrgJobId;
	private int AdfSet;
	private int Prefeed;
	private int Scan;
	private int Stamp;
	private int Endorse;
	private int DpxPrefeed;
	private int ResolutinoFix;
	private int OrgExistDfPath;
	private int RvsNgExist;
	private int LiftUp;
	private int LeftOrg;
	private int SdfGlassDirt;

	/**
	 * Resolved once at class load by asking the native layer for the member's packed offset and
	 * size and keeping the upper 16 bits; if the lookup yields 0, this is 0 and an error line is
	 * printed.
	 */
	private static int OrgJobId_pos = StructInfo.getMemberPosition("jp.co.velralio.dsdk.core.system.struct.ScnAdfStat","ScnAdfStat.OrgJobId");
	
	/**
	 * Starts at 1 but is replaced by the return value of setShort in makeByteArrayEvent, so the
	 * first event is built with length 1 and later events, from any instance, with whatever that
	 * call returned.
	 */
	private static int baLen = 1;
	
	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		// The job id is written by byte position rather than as a bit field, and must use the same
		// OrgJobId_pos that the reading constructor passes to getShort.
		baLen = event.setShort(OrgJobId_pos,OrgJobId);
		// The remaining flags share offset 0 and are told apart only by their member names, so
		// each name here must match the one in the reading constructor exactly, spelling included.
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.AdfSet", AdfSet);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Prefeed", Prefeed);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Scan", Scan);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Stamp", Stamp);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Endorse", Endorse);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.DpxPrefeed", DpxPrefeed);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.ResolutinoFix", ResolutinoFix);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.OrgExistDfPath", OrgExistDfPath);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.RvsNgExist", RvsNgExist);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.Platen.LiftUp", LiftUp);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.Platen.LeftOrg", LeftOrg);
        event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.Platen.SdfGlassDirt", SdfGlassDirt);
		return event;
	}
	public ScnAdfStat(
    		short orgJobId,
    		int adfSet,
    		int prefeed,
    		int scan,
    		int stamp,
    		int endorse,
    		int dpxPrefeed,
    		int resolutinoFix,
    		int orgExistDfPath,
    		int rvsNgExist,
    		int liftUp,
    		int leftOrg,
    		int sdfGlassDirt
			) {
		this.OrgJobId = orgJobId;
		this.AdfSet = adfSet;
		this.Prefeed = prefeed;
		this.Scan = scan;
		this.Stamp = stamp;
		this.Endorse = endorse;
		this.DpxPrefeed = dpxPrefeed;
		this.ResolutinoFix = resolutinoFix;
		this.OrgExistDfPath = orgExistDfPath;
		this.RvsNgExist = rvsNgExist;
		this.LiftUp = liftUp;
		this.LeftOrg = leftOrg;
		this.SdfGlassDirt = sdfGlassDirt;
	}
	public ScnAdfStat(ByteArrayEvent event) {
		OrgJobId = event.getShort(OrgJobId_pos);
		AdfSet = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.AdfSet");
        Prefeed = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Prefeed");
        Scan = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Scan");
        Stamp = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Stamp");
        Endorse = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.Endorse");
        DpxPrefeed = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.DpxPrefeed");
        ResolutinoFix = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.ResolutinoFix");
        OrgExistDfPath = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.OrgExistDfPath");
        RvsNgExist = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.OrgStatus.RvsNgExist");
        LiftUp = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.Platen.LiftUp");
        LeftOrg = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.Platen.LeftOrg");
        SdfGlassDirt = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_ADF_STAT_t", "ScnAdfStat.Platen.SdfGlassDirt");
	}
	
	public short getOrgJobId() {
		return OrgJobId;
	}
	public int getAdfSet() {
		return AdfSet;
	}
	public int getPrefeed() {
		return Prefeed;
	}
	public int getScan() {
		return Scan;
	}
	public int getStamp() {
		return Stamp;
	}
	public int getEndorse() {
		return Endorse;
	}
	public int getDpxPrefeed() {
		return DpxPrefeed;
	}
	public int getResolutinoFix() {
		return ResolutinoFix;
	}
	public int getOrgExistDfPath() {
		return OrgExistDfPath;
	}
	public int getRvsNgExist() {
		return RvsNgExist;
	}
	public int getLiftUp() {
		return LiftUp;
	}
	public int getLeftOrg() {
		return LeftOrg;
	}
	public int getSdfGlassDirt() {
		return SdfGlassDirt;
	}
}
