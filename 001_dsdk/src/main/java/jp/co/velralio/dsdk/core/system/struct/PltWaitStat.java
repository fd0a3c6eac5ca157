/*
 * Converts a platform wait-status message between a ByteArrayEvent buffer and Java fields. The
 * static initializer resolves the byte offsets of Status and WaitTime once, when the class is
 * initialized, through StructInfo keyed by this class's name. The ByteArrayEvent constructor then
 * reads those two bytes plus the wait and ready bit fields, and makeByteArrayEvent writes the same
 * set back into a new buffer. The getters only return what a constructor stored.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class PltWaitStat {
	// / コンストラクター関連 ///////////////////////////////////////////////////////
	private static int Status_pos;
	private static int WaitTime_pos;

	private byte Status;
	private byte WaitTime;

	/**
	 * Bit-field flags; the (status, waitTime) constructor leaves each at Java's default 0, so a
	 * buffer built from such an object carries 0 in every bit field.
	 */
	private int Init;
	private int Fuser;
	private int TonerRecover;
	private int Dpx;
	private int DrumInit;
	private int ProcCtrl;
	private int PosAdjust;
	private int DeveloperInit;
	private int CleanCharger;
	private int ChangePcu;
	private int TonerRecoverY;
	private int TonerRecoverM;
	private int TonerRecoverC;
	private int DeveloperRollerMove;
	private int FuserCoolDown;
	private int FuserPress;
	private int PrintAfter;

	/**
	 * Cached Class object; the first conditional in the static block finds it null and calls
	 * loadClass, and the second reuses the cached value, so Class.forName runs once.
	 */
	static Class pltWaitStatClass;

	static {
		Status_pos = StructInfo.getMemberPosition((pltWaitStatClass == null ? (pltWaitStatClass = loadClass("jp.co.velralio.dsdk.core.system.struct.PltWaitStat")) : pltWaitStatClass)
				.getName(), "PltWaitStat.WaitInfo.Status");
		WaitTime_pos = StructInfo.getMemberPosition((pltWaitStatClass == null ? (pltWaitStatClass = loadClass("jp.co.velralio.dsdk.core.system.struct.PltWaitStat")) : pltWaitStatClass)
				.getName(), "PltWaitStat.WaitTime");
	}

	/**
	 * Static, so it is shared across all instances and calls: each makeByteArrayEvent sizes its
	 * new buffer with the value left by the last setByte of the previous call, starting from 1 on
	 * the first call.
	 */
	private static int baLen = 1;

	/**
	 * mod and mac go straight to the ByteArrayEvent constructor; the two plain bytes are written
	 * at the static offsets before the bit fields are written by member path.
	 */
	public ByteArrayEvent makeByteArrayEvent(short mod, short mac) {
		ByteArrayEvent bae = new ByteArrayEvent(mod, mac, baLen);

		// The return of each setByte replaces baLen, so after this method baLen holds what the
		// WaitTime write returned, and that value sizes the next call's buffer.
		baLen = bae.setByte(Status_pos, this.Status);
		baLen = bae.setByte(WaitTime_pos, this.WaitTime);
		// Bit fields are written by member path under "gwmsg_RM_PLT_WAIT_STAT_t" at base offset 0.
		// The write paths use the same WaitInfo and ReadyInfo segments as the constructor's read
		// paths.
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.Init", Init);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.Fuser", Fuser);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecover", TonerRecover);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.Dpx", Dpx);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.DrumInit", DrumInit);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.ProcCtrl", ProcCtrl);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.PosAdjust", PosAdjust);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.DeveloperInit", DeveloperInit);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.CleanCharger", CleanCharger);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.ChangePcu", ChangePcu);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverY", TonerRecoverY);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverY", TonerRecoverY);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverM", TonerRecoverM);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverC", TonerRecoverC);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.DeveloperRollerMove", DeveloperRollerMove);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.FuserCoolDown", FuserCoolDown);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.FuserPress", FuserPress);
		bae.setBitFieldGwmsg(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.ReadyInfo.PrintAfter", PrintAfter);

		return bae;
	}

	/**
	 * Only the two plain bytes are set here; every bit field stays 0 until nothing else changes
	 * it, since no setters exist.
	 */
	public PltWaitStat(byte status, byte waitTime) {
		this.Status = status;
		this.WaitTime = waitTime;
	}

	/**
	 * Plain bytes come from the offsets resolved in the static block, while each bit field is read
	 * by its member path under the message type name at base offset 0, so both kinds of read
	 * depend on the buffer following that type's layout.
	 */
	public PltWaitStat(ByteArrayEvent baEvent) {
		this.Status = baEvent.getByte(Status_pos);
		this.WaitTime = baEvent.getByte(WaitTime_pos);
		this.Init = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.Init");
		this.Fuser = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.Fuser");
		this.TonerRecover = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecover");
		this.Dpx = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.Dpx");
		this.DrumInit = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.DrumInit");
		this.ProcCtrl = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.ProcCtrl");
		this.PosAdjust = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.PosAdjust");
		this.DeveloperInit = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.DeveloperInit");
		this.CleanCharger = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.CleanCharger");
		this.ChangePcu = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.ChangePcu");
		this.TonerRecoverY = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverY");
		this.TonerRecoverM = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverM");
		this.TonerRecoverC = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.TonerRecoverC");
		this.DeveloperRollerMove = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.DeveloperRollerMove");
		this.FuserCoolDown = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.FuserCoolDown");
		this.FuserPress = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.WaitInfo.FuserPress");
		this.PrintAfter = baEvent.getBitField(0, "gwmsg_RM_PLT_WAIT_STAT_t", "PltWaitStat.ReadyInfo.PrintAfter");
	}

	public byte getStatus() {
		return Status;
	}

	public byte getWaitTime() {
		return WaitTime;
	}

	public int getInit() {
		return Init;
	}

	public int getFuser() {
		return Fuser;
	}

	public int getTonerRecover() {
		return TonerRecover;
	}

	public int getDpx() {
		return Dpx;
	}

	public int getDrumInit() {
		return DrumInit;
	}

	public int getProcCtrl() {
		return ProcCtrl;
	}

	public int getPosAdjust() {
		return PosAdjust;
	}

	public int getDeveloperInit() {
		return DeveloperInit;
	}

	public int getCleanCharger() {
		return CleanCharger;
	}

	public int getChangePcu() {
		return ChangePcu;
	}

	public int getTonerRecoverY() {
		return TonerRecoverY;
	}

	public int getTonerRecoverM() {
		return TonerRecoverM;
	}

	public int getTonerRecoverC() {
		return TonerRecoverC;
	}

	public int getDeveloperRollerMove() {
		return DeveloperRollerMove;
	}

	public int getFuserCoolDown() {
		return FuserCoolDown;
	}

	public int getFuserPress() {
		return FuserPress;
	}

	public int getPrintAfter() {
		return PrintAfter;
	}

	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, an Error, so a failed lookup in
	 * the static block aborts class initialization rather than surfacing as a checked exception.
	 */
	static Class loadClass(String paramString) {
		try {
			Class localClass = Class.forName(paramString);
			return localClass;
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}
}
