/*
 * Holds the result notice for a power mode transition as eight single-byte fields and converts it
 * to and from a ByteArrayEvent. Each field's slot is looked up once, at class load, from
 * StructInfo by this class name and the field name. makeByteArrayEvent writes every field into its
 * slot, and the ByteArrayEvent constructor reads each slot back, so both directions share one
 * layout.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
  *
  * 機能概要  : 電力モード移行の結果通知
  */
public class SysPowerModeResult {
	
	/**
	 * Each lookup keys on the class name string plus a member name string, so renaming the class
	 * or changing a string here changes which slot is resolved; the results stay fixed for the
	 * life of the class.
	 */
	private static int ApliId_pos		 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "ApliId");
	private static int SaveMode_pos		 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "SaveMode");
	private static int Result_pos		 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "Result");
	private static int Reason_pos		 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "Reason");
	private static int OpPanel_pos		 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "OpPanel");
	private static int PltEngStat_pos	 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "PltEngStat");
	private static int RapiCommStat_pos	 = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "RapiCommStat");
	private static int ProhibitJob_pos = StructInfo.getMemberPosition(SysPowerModeResult.class.getName(), "ProhibitJob");

	private byte ApliId;		//申請元アプリID
	private byte SaveMode;		//移行モード
	private byte Result;		//結果
	private byte Reason;		//結果が禁止・吸収の場合の理由
	private byte OpPanel;	//移行中ランプ内容
	private byte PltEngStat;	//Plt移行状態通知要否
	private byte RapiCommStat;	//Rapi移行前後コマンド使用要否
	private byte ProhibitJob;//禁止ジョブ情報
    
	/**
	 * Static, so it is shared by every instance: it is passed as the third ByteArrayEvent
	 * constructor argument and then overwritten with what each setByte returns, so the last value
	 * from one call seeds the next call, from any instance.
	 */
	private static int baLen      = 1;

	/**
	 * Builds a new event with the given size and event code and writes the eight bytes in
	 * declaration order; the object's own fields are left unchanged.
	 */
	public ByteArrayEvent makeByteArrayEvent(short size, short event){
	    ByteArrayEvent byteArrayEventPtr = new ByteArrayEvent( size, event, baLen);

	    baLen = byteArrayEventPtr.setByte(ApliId_pos, ApliId);
	    baLen = byteArrayEventPtr.setByte(SaveMode_pos, SaveMode);
	    baLen = byteArrayEventPtr.setByte(Result_pos, Result);
	    baLen = byteArrayEventPtr.setByte(Reason_pos, Reason);
	    baLen = byteArrayEventPtr.setByte(OpPanel_pos, OpPanel);
	    baLen = byteArrayEventPtr.setByte(PltEngStat_pos, PltEngStat);
	    baLen = byteArrayEventPtr.setByte(RapiCommStat_pos, RapiCommStat);
	    baLen = byteArrayEventPtr.setByte(ProhibitJob_pos, ProhibitJob);

	    return( byteArrayEventPtr );
	}
	
	/**
	 * SysPowerModeResultコンストラクタ
	 *
	 * @param ApliId	申請元アプリID
	 * @param SaveMode	移行モード
	 * @param Result	結果
	 * @param Reason	結果が禁止・吸収の場合の理由
	 * @param OpPanel	移行中ランプ内容
	 * @param PltEngStat	Plt移行状態通知要否
	 * @param RapiCommStat	Rapi移行前後コマンド使用要否
	 * @param ProhibitJob		禁止ジョブ情報
	 *
	 */	
	public SysPowerModeResult(byte ApliId, byte SaveMode, byte Result, byte Reason, byte OpPanel, byte PltEngStat, byte RapiCommStat, byte ProhibitJob){
		this.ApliId		= ApliId;
		this.SaveMode	= SaveMode;
		this.Result		= Result;
		this.Reason		= Reason;
		this.OpPanel	= OpPanel;
		this.PltEngStat	= PltEngStat;
		this.RapiCommStat= RapiCommStat;
		this.ProhibitJob	= ProhibitJob;
	}

	/**
	 * Reads each byte back from the same slot makeByteArrayEvent writes it to; each getByte result
	 * is narrowed with a cast to byte, keeping only its low eight bits.
	 */
	public SysPowerModeResult(ByteArrayEvent byteArrayEvent) {
	    ApliId		= (byte)byteArrayEvent.getByte(ApliId_pos);
	    SaveMode	= (byte)byteArrayEvent.getByte(SaveMode_pos);
	    Result		= (byte)byteArrayEvent.getByte(Result_pos);
	    Reason		= (byte)byteArrayEvent.getByte(Reason_pos);
	    OpPanel		= (byte)byteArrayEvent.getByte(OpPanel_pos);
	    PltEngStat	= (byte)byteArrayEvent.getByte(PltEngStat_pos);
	    RapiCommStat= (byte)byteArrayEvent.getByte(RapiCommStat_pos);
	    ProhibitJob= (byte)byteArrayEvent.getByte(ProhibitJob_pos);
	}

	public byte getApliId(){
		return ApliId;
	}

	public byte getSaveMode(){
		return SaveMode;
	}

	public byte getResult(){
		return Result;
	}

	public byte getReason(){
		return Reason;
	}

	public byte getOpPanel(){
		return OpPanel;
	}
	
	public byte getPltEngStat(){
		return PltEngStat;
	}

	public byte getRapiCommStat(){
		return RapiCommStat;
	}

	public byte getProhibitJob(){
		return ProhibitJob;
	}
}
