/*
 * Carries a FAX send error event: the state, type and detail kept by ResCommonErr plus a job ID,
 * converted to and from a ByteArrayEvent. All four offsets are looked up from StructInfo under
 * this class's name, including those of the inherited fields. The ByteArrayEvent constructor
 * accepts data that is too short to reach the job ID offset and sets the ID to 0. It also prints
 * the offsets and raw bytes to standard output.
 */
package jp.co.velralio.dsdk.core.system.struct;

/* FAX:送信共通エラーイベントデータ */
public class ResFaxSendCommonErr extends ResCommonErr {

    private static int state_pos = StructInfo.getMemberPosition(ResFaxSendCommonErr.class.getName(), "state");
    private static int type_pos = StructInfo.getMemberPosition(ResFaxSendCommonErr.class.getName(), "type");
    private static int detail_pos = StructInfo.getMemberPosition(ResFaxSendCommonErr.class.getName(), "detail");
    private static int jobid_pos = StructInfo.getMemberPosition(ResFaxSendCommonErr.class.getName(), "jobid");
    /**
     * Static and shared by all instances; each call sizes its event with the value the last setter
     * returned in the previous call.
     */
    private static int baLen = 1;

    /** ジョブID */
    private int jobid;

    /** イベントデータ作成 */
    public ByteArrayEvent makeByteArrayEvent(short sourceId, short destId) {
        ByteArrayEvent ba = new ByteArrayEvent(sourceId, destId, baLen);
        // Inherited fields are read through ResCommonErr's getters and written at offsets
        // registered for this class.
        baLen = ba.setInt(state_pos, super.getState());
        baLen = ba.setInt(type_pos, super.getType());
        baLen = ba.setInt(detail_pos, super.getDetail());
        baLen = ba.setInt(jobid_pos, jobid);
        return ba;
    }

    /** 
     * コンストラクタ
     * @param state 各関数のリターンコード
     * @param type 失敗箇所の切り分け
     * @param detail 失敗原因の切り分け
     * @param jobid ジョブID
     */
    public ResFaxSendCommonErr(int state, int type, int detail, int jobid) {
        super(state, type, detail);
        this.jobid = jobid;
    }

    public ResFaxSendCommonErr(ByteArrayEvent ba) {
    	// The super call must come first, so the three fields are read straight from ba inside it.
    	// For example, if jobid_pos were 12, a 12-byte array would leave jobid at 0.
    	super(ba.getInt(state_pos), ba.getInt(type_pos), ba.getInt(detail_pos));
    	// ジョブIDを含まない短いデータでは0とする
    	if(jobid_pos  < ba.getByteArray().length)
    	  jobid   = ba.getInt(jobid_pos);
    	else
    	  jobid   = 0;
	    System.out.println("[FAX] ResFaxSendCommonErr : <init>  state_pos="+state_pos);
	    System.out.println("[FAX]                     : <init>   type_pos="+type_pos);
	    System.out.println("[FAX]                     : <init> detail_pos="+detail_pos);
	    System.out.println("[FAX]                     : <init>  jobid_pos="+jobid_pos);
	    // A null array skips the dump; otherwise each byte prints as a signed decimal followed by
	    // a comma.
	    byte[] bs = ba.getByteArray();
	   	if(bs != null) {
	   	  System.out.print("[FAX]                      : bs=");
	   	  for(int i=0; i<bs.length; i++)
	   	  	System.out.print(bs[i]+",");
	   	  System.out.println("");
	   	} 
    }

    public int getJobId() {
        return jobid;
    }
}
