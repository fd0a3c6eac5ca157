/*
 * Holds six int status values of the gwmsg_RM_SCN_FUNC_ERR_t struct (All, Df, Ends, Stamp, Peace,
 * MfCharge) and converts them to and from a ByteArrayEvent. Both directions address every value as
 * a bit field at offset 0 by struct and member name, so the write and read lists must stay in
 * step.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * スキャンの、付加価値状態を表す構造体
 */
public class ScnFuncErr {
	private int All;
	private int Df;
	private int Ends;
	private int Stamp;
	private int Peace;
	private int MfCharge;
	/**
	 * Never reassigned in this class, so each event starts with length 1, unlike structs whose
	 * byte setters overwrite their baLen.
	 */
	private static int baLen = 1;
	

	/**
	 * Arguments follow the field order All, Df, Ends, Stamp, Peace, MfCharge; all are ints, so a
	 * swapped pair compiles without warning.
	 */
	public ScnFuncErr(int all, int df, int ends, int stamp, int peace, int mfCharge) {
		this.All = all;
		this.Df = df;
		this.Ends = ends;
		this.Stamp = stamp;
		this.Peace = peace;
		this.MfCharge = mfCharge;
	}

	public ByteArrayEvent makeByteArrayEvent(short type,short id) {
		ByteArrayEvent event = new ByteArrayEvent(type,id,baLen);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.All", All);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Df", Df);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Ends", Ends);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Stamp", Stamp);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Peace", Peace);
		event.setBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.MfCharge", MfCharge);
		return event;
	}
	public ScnFuncErr(ByteArrayEvent event) {
		All = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.All");
		Df = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Df");
		Ends = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Ends");
		Stamp = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Stamp");
		Peace = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.Peace");
		MfCharge = event.getBitFieldGwmsg( 0, "gwmsg_RM_SCN_FUNC_ERR_t", "ScnFuncErr.MfCharge");
	}

	public int getAll() {
		return All;
	}

	public int getDf() {
		return Df;
	}

	public int getEnds() {
		return Ends;
	}

	public int getStamp() {
		return Stamp;
	}

	public int getPeace() {
		return Peace;
	}

	public int getMfCharge() {
		return MfCharge;
	}

}
