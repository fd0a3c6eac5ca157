package jp.co.velralio.dsdk.core.system.struct;

public class ResSuspendReason {

	/**
	 * Resolved by name so the StructInfo lookups below can use the fully qualified class name.
	 */
	static Class structClass = ResSuspendReason.class$("jp.co.velralio.dsdk.core.system.struct.ResSuspendReason");
	private static int dev_pos = StructInfo.getMemberPosition(structClass.getName(), "dev");
	private static int count_pos = StructInfo.getMemberPosition(structClass.getName(), "count");
	private static int reason_pos = StructInfo.getMemberPosition(structClass.getName(), "reason");
	private static int reqPaperSize_pos = StructInfo.getMemberPosition(structClass.getName(), "reqPaperSize");
	/**
	 * reason is a fixed-size member; its size comes from StructInfo rather than from count or the
	 * array length.
	 */
	private static int reason_size = StructInfo.getMemberSize(structClass.getName(), "reason");
	/**
	 * Shared across instances: each new event is sized from the value the previous
	 * makeByteArrayEvent call left here.
	 */
	private static int baLen = 1;
	
	/**
	 * Writes the members at their StructInfo offsets. reason must be non-null and hold at least
	 * reason_size bytes, since exactly reason_size bytes are written regardless of count.
	 */
	public ByteArrayEvent makeByteArrayEvent(short sysid, short evenid){
		ByteArrayEvent ae = new ByteArrayEvent(sysid, evenid, baLen);
		baLen = ae.setInt(dev_pos, dev);
		baLen = ae.setInt(count_pos, count);
		baLen = ae.setByteArray(reason_pos, reason_size, reason);
		baLen = ae.setByte(reqPaperSize_pos, reqPaperSize);

		return ae;
	}


	private int dev;
	private int count;
	private byte[] reason;
	private byte reqPaperSize;


	/**
	 * Reason codes start at 1, so 0 is not a reason value.
	 */
	public static final byte JOB_SR_OFFSET = 0x01;				/**< job suspendReason start					*/

	public static final byte JOB_SR_STOP_REQ = 0x01;					/**< request to stop                    */
	public static final byte JOB_SR_PAPER_END = 0x02;					/**< no paper                           */
	public static final byte JOB_SR_PLOT_JAM = 0x03;					/**< jammed（plotter unit)              */
	public static final byte JOB_SR_SCAN_JAM = 0x04;					/**< jammed (scanner)                   */
	public static final byte JOB_SR_SC = 0x05;						/**< SC                                 */
	public static final byte JOB_SR_SUPPLY = 0x06;					/**< out of toner                       */
	public static final byte JOB_SR_MEM_FULL = 0x07;					/**<  #page > memory capacity           */
	public static final byte JOB_SR_MEM_FULL2 = 0x08;					/**<  memory capacity  over the stapling limit*/
	public static final byte JOB_SR_NO_ORG = 0x09;					/**< no document                        */
	/**
	 * JOB_SR_NO_IMAGE shares the value 0x09 with JOB_SR_NO_ORG, so the two cannot be told apart
	 * from the code alone.
	 */
	public static final byte JOB_SR_NO_IMAGE = 0x09;					/**< no image data                        */
	public static final byte JOB_SR_TRAY_FAIL = 0x0A;				/**< improper LCT                       */
	public static final byte JOB_SR_PAPER_FULL = 0x0B;				/**< full paper                         */
	public static final byte JOB_SR_NO_CHGDEV = 0x0C;				/**< absence of the changing drum       */
	public static final byte JOB_SR_CHKCPY_END = 0x0D;				/**< status as paused						*/
	public static final byte JOB_SR_CANNOT_PRINT = 0x0E;				/**< no	down load									*/
	public static final byte JOB_SR_MEM_FAIL = 0x0F;				/**< memory failure					*/
	public static final byte JOB_SR_WAIT = 0x10;						
	public static final byte JOB_SR_STP_OVER = 0x11;	/**< cannot do over the number 30 */
	public static final byte JOB_SR_TOO_MANY_PAGE = 0x12;	/**< a cert cannot any number of page >1000 */
	public static final byte JOB_SR_WORK_MEM_BUSY = 0x13;	/**< the work memory is being used elsewhere	*/
	public static final byte JOB_SR_WORK_MEM_FULL = 0x14;	/**< sufficient work memory isn't secured	*/
	public static final byte JOB_SR_FRAME_SIZE_OVER = 0x15;	/**< the size of the frame is more than 
																	the assumption	*/
	public static final byte JOB_SR_RESOURCE_BUSY = 0x16;	/**< other print is being done or SC is occurred.*/
	public static final byte JOB_SR_COVER_OPEN = 0x17;		/**< main body cover (door) opened.*/
	public static final byte JOB_SR_UNIT_UNLOAD = 0x18;		/**< it is not fit in the write unit.*/
	public static final byte JOB_SR_SIZE_LIMIT_OVER = 0x19;	/**< size limit(142.3inch) during full bleeding*/
	public static final byte JOB_SR_ORG_SIZE_UNKNOWN = 0x1A;/**< the unknown size of original	*/
	public static final byte JOB_SR_UNUSABLE_PAPER_SIZE = 0x1B;/**< the size of the paper that cannot  com code	*/
	public static final byte JOB_SR_ORG_DIR_ERR = 0x1C;		/**< the original directing error(the size of 
															the paper is not known though it's only direction
															when it identifies)				*/
	public static final byte JOB_SR_BLANK_OCCUR = 0x1D;		/**< it was the blank paper of origin was mixed.	*/
	public static final byte JOB_SR_MIN_MAG = 0x1E;			/**< even if it becomes the smallest magnifying power,
																	copy slice out doesn't go into the recording 
																	paper size of original 					*/
	public static final byte JOB_SR_MAX_MAG = 0x1F;			/**< it's bigger than the longgest length of 
																paper specification even if it's expanded 
																by maximum magnifying power								*/
	public static final byte JOB_SR_PAPER_SIZE_ERR = 0x20;	/**< it doesn't usable size of the paper.(print only)*/
	public static final byte JOB_SR_STOP_PRINT = 0x21;		/**< it is done in setting stopping print*/
	public static final byte JOB_SR_EXIT_DISABLE = 0x22;	/**< it was set and success isn't complete	*/
	public static final byte JOB_SR_NON_STAPLE_DISABLE = 0x23;	/**< though it was setting stopping stapling
																but success isn't complete	*/
	public static final byte JOB_SR_NO_VACANT_EXIT = 0x24;	/**< only one exit(only errand exit)				*/
	public static final byte JOB_SR_FAX_TRANS_ERR = 0x25;	/**< FAX transmission error (low memory)=case of color FAX*/
	
	public static final byte JOB_SR_COMM_ERR = 0x26;
	public static final byte JOB_SR_SLAVE_MEM_FULL = 0x27;
	public static final byte JOB_SR_SLAVE_INT_COPY = 0x28;
	public static final byte JOB_SR_SLAVE_APLI_OFFLINE = 0x29;
	
	public static final byte JOB_SR_CONNECT_RESERVE_41 = 0x2A;
	public static final byte JOB_SR_CONNECT_RESERVE_42 = 0x2B;
	
	public static final byte JOB_SR_BOOKLET_ERR = 0x2C;				/**< writing size doesn't correspond to booklet 	*/
	
	public static final byte JOB_SR_CANNOT_DUPLEX_ORG_SIZE = 0x2D;	/**< the original which cannot duplex is designated*/

	public static final byte JOB_SR_DUMMY_45 = 0x2E;
	public static final byte JOB_SR_DUMMY_46 = 0x2F;
	public static final byte JOB_SR_DUMMY_47 = 0x30;
	/**
	 * JOB_SR_MAX equals the last code (0x30), not one past it.
	 */
	public static final byte JOB_SR_MAX = 0x30;



	public ResSuspendReason(int dev, int count, byte[] reason, byte reqPaperSize){
		this.dev = dev;
		this.count = count;
		this.reason = reason;
		this.reqPaperSize = reqPaperSize;
	}

	/**
	 * Empty instance with no reasons and a null reason array; makeByteArrayEvent must not be
	 * called on it until reason is set.
	 */
	public ResSuspendReason(){
		this.dev = 0;
		this.count = 0;
		this.reason = null;
		this.reqPaperSize = 48;
	}

	/**
	 * Always copies the full reason_size bytes whatever count says, so count alone tells how many
	 * entries are meaningful.
	 */
	public ResSuspendReason(ByteArrayEvent ae) {
		dev = ae.getInt(dev_pos);
		count = ae.getInt(count_pos);
		byte[] wreason = ae.getByteArray();
		reason = new byte[reason_size];
		System.arraycopy(wreason, reason_pos, reason, 0, reason_size);
		for(int j=0; j<reason_size; j++){
		}
		// reqPaperSize is read as a raw byte straight from the buffer rather than through a
		// getter.
		reqPaperSize = wreason[reqPaperSize_pos];
	}
	
	//提供メソッド
	public int getDevice() {
		return dev;
	}
	public int getReasonCount() {
		return this.count;
	}
	public byte[] getReason() {
		return this.reason;
	}
	public byte getReqPaperSize() {
		return this.reqPaperSize;
	}

	/* Resolves a class by name */
	static Class class$(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
