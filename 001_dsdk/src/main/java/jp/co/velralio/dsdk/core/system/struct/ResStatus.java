package jp.co.velralio.dsdk.core.system.struct;

public class ResStatus {

	/**
	 * The class literal is resolved by name through class$ so the static layout lookups below can
	 * key on the fully qualified class name.
	 */
	static Class structClass = ResStatus.class$("jp.co.velralio.dsdk.core.system.struct.ResStatus");
	/**
	 * Byte offsets of each member in the event buffer come from StructInfo by class and member
	 * name, so renaming a member string here breaks the lookup.
	 */
	private static int device_pos = StructInfo.getMemberPosition(structClass.getName(), "device");
	private static int type_pos = StructInfo.getMemberPosition(structClass.getName(), "type");
	private static int errCnt_pos = StructInfo.getMemberPosition(structClass.getName(), "errCnt");
	private static int failure_pos = StructInfo.getMemberPosition(structClass.getName(), "failure");
	/**
	 * baLen starts at 1 and is shared by all instances; each makeByteArrayEvent call sizes the new
	 * event from the value left by the previous call.
	 */
	private static int baLen = 1;

	/**
	 * Packs the four members into a new event at their StructInfo offsets. failure must not be
	 * null, and its whole length is written, so it should fit the space reserved for the failure
	 * member.
	 */
	public ByteArrayEvent makeByteArrayEvent(short sysid, short evenid){
		ByteArrayEvent ae = new ByteArrayEvent(sysid, evenid, baLen);
		// Each setter's return value overwrites baLen, so after this method baLen holds whatever
		// the last setter (the failure array) returned.
		baLen = ae.setByte(device_pos, device);
		baLen = ae.setInt(type_pos, type);
		baLen = ae.setInt(errCnt_pos, errCnt);
		// failure.length, not errCnt, sets how many bytes are written; the reading constructor
		// copies errCnt bytes, so the two should agree for a round trip.
		baLen = ae.setByteArray(failure_pos, failure.length, failure);
		return ae;
	}

	/**
	 * Holds one of the DEV_SCAN/DEV_PLOT or GW_DEV_* values; it is stored as a single byte in the
	 * event.
	 */
	private byte device;                       /**< Source device 	*/
	/**
	 * Holds one of the JOB_SETMODE_EXECUTE_* or JOB_ENTRY_EXECUTE_* results, values 0 to 3.
	 */
	private int type;                    	/**< common result in the UI */
	/**
	 * Number of valid factor bytes in failure; the reading constructor sizes failure from this
	 * value.
	 */
	private int errCnt;                    /**< failure factor count			*/
	/**
	 * One JOB_FR_* factor code per byte, so only codes up to 127 fit as positive byte values.
	 */
	private byte[] failure            /**< job enter/end 失敗要因,下位から来た要因 */;

	/**
	 * GW_DEV_* and DEV_* share the values 1 and 2, so either set can be compared against device.
	 */
	public static final int GW_DEV_SCANNER = 1;	/**< hander scanner	*/
	public static final int GW_DEV_PLOTTER = 2;		/**< handler plotter	*/
			
	public static final int DEV_SCAN = 1;
	public static final int DEV_PLOT = 2;
			
	public static final int JOB_SETMODE_EXECUTE_OK = 0;		/**< job setting mode execute success	*/
	public static final int JOB_SETMODE_EXECUTE_NG = 1;		/**< job setting mode execute failure	*/
	public static final int JOB_ENTRY_EXECUTE_OK = 2;		/**< job entry/end execute success		*/
	public static final int JOB_ENTRY_EXECUTE_NG = 3;		/**< job entry/end execute failure		*/
			
	//job factor
	public static final int JOB_FR_OFFSET = 1;						/**< job factor start					*/
	/*インタフェース機器*/
	public static final int JOB_FR_NOT_READY_WAIT = 1;				/**< not ready but waiting				*/
	public static final int JOB_FR_NOT_READY_DOWN = 2;				/**< not ready and down					*/
	public static final int JOB_FR_DOOR_OPEN = 3;					/**< door open							*/
	public static final int JOB_FR_JAM = 4;							/**< jammed								*/
	public static final int JOB_FR_JOB_QUEUING = 5;					/**< job is queued						*/
	public static final int JOB_FR_TRAY_NA = 6;						/**< requested tray is not installed	*/
	public static final int JOB_FR_PAPER_END = 7;					/**< paper ended						*/
	public static final int JOB_FR_STP_INVALID_PAPER = 8;			/**< paper stapling is not possible		*/
	public static final int JOB_FR_TONER_END = 9;					/**< toner ended						*/
	public static final int JOB_FR_DEVELOPER_END = 10;				/**< developer ended					*/
	public static final int JOB_FR_DRUM_END = 11;					/**< PCU ended							*/
	public static final int JOB_FR_STAPLE_END = 12;					/**< staple ended						*/
	public static final int JOB_FR_WAIST_TONER_FULL = 13;			/**< waist toner container full			*/
	public static final int JOB_FR_STAPLE_CUT_FULL = 14;			/**< cut staple container full			*/
	public static final int JOB_FR_PUNCH_FULL = 15;					/**< punch container full				*/
	public static final int JOB_FR_WASTE_OIL_FULL = 16;				/**< waist oil container full			*/
	public static final int JOB_FR_EXIT_FULL = 17;					/**< exit container full				*/
	public static final int JOB_FR_CANNOT_DUPLEX = 18;				/**< duplex is requested though it is 
																			          	not installed					*/
	public static final int JOB_FR_CANNOT_FEED_SIZE = 19;			/**< size of paper that can feed is not installed*/
	public static final int JOB_FR_CANNOT_STAPLE = 20;				/**< staple is not installed			*/
	public static final int JOB_FR_CANNOT_PUNCH = 21;				/**< punch is not installed				*/
	public static final int JOB_FR_CANNOT_DUPLEX_KIND = 22;			/**< the set paper type cannot do duplex	*/
	public static final int JOB_FR_CANNOT_STAPLE_KIND = 23;			/**< the set paper type cannot staple		*/
	public static final int JOB_FR_CANNOT_PUNCH_KIND = 24;			/**< set paper cannot punch				*/
	public static final int JOB_FR_CANNOT_STAPLE_MIX = 25;			/**< staple cannot use overlapping paper	*/
	public static final int JOB_FR_PCU_UNLOAD = 26;					/**< PCU is not fit						*/
	public static final int JOB_FR_DEVELOPER_UNLOAD = 27;			/**< developer is not fit				*/
	public static final int JOB_FR_TONNER_BTL_UNLOAD = 28;			/**< toner cartridge is not fit			*/
	public static final int JOB_FR_WAIST_TONER_UNLOAD = 29;			/**< toner container is not fit			*/
	public static final int JOB_FR_FUSER_UNLOAD = 30;				/**< fuser is not fit					*/
	public static final int JOB_FR_AIO_UNLOAD = 31;					/**< all in one process is not fit		*/
	public static final int JOB_FR_DPX_UNLOAD = 32;					/**< duplex is not fit					*/
	public static final int JOB_FR_WASTE_OIL_UNLOAD = 33;			/**< waste oil is not fit				*/
	public static final int JOB_FR_DPX_UNIT_SET_FAIL = 34;			/**< duplex unit is not set			*/
	public static final int JOB_FR_TRAY_DOOR_OPEN = 35;				/**< tray is opened					*/
	public static final int JOB_FR_TRAY_UNLOAD = 36;				/**< tray is not fit					*/
	public static final int JOB_FR_TRAY_RETRY = 37;					/**< reinitialization continues to do tray	*/
	public static final int JOB_FR_TRAY_UPWARD = 38;				/**< tray position is lifting it up	*/
	public static final int JOB_FR_TRAY_DOWNWARD = 39;				/**< tray position descends			*/
	public static final int JOB_FR_TRAY_TANDEM_MOVE = 40;			/**< tray tandem movement			*/
	public static final int JOB_FR_TRAY_SIZE_DETECT_ERR = 41;		/**< paper size inspection of tray fails	*/
	public static final int JOB_FR_CANNOT_FEED_PATH2B = 42;			
	public static final int JOB_FR_CANNOT_FEED_PATH32 = 43;			/**< path is clogged					*/
	public static final int JOB_FR_CANNOT_DUPLEX_TRAY = 44;			/**< the paper cannot do duplex because 
																	of tray type set in tray of origin	*/
	public static final int JOB_FR_TRAY_BREAKDOWN = 45;				/**< paper tray broke down				*/
	
	/*fin*/
	public static final int JOB_FR_STAPLE_BREAKDOWN = 46;			/**< staple broke down					*/
	public static final int JOB_FR_PUNCH_BREAKDOWN = 47;			/**< punch broke down					*/
	public static final int JOB_FR_SHIFT_BREAKDOWN = 48;			/**< shifter broke down				*/
	public static final int JOB_FR_DUPLEX_BREAKDOWN = 49;			/**< duplex unit broke down				*/
	public static final int JOB_FR_HDD_BREAKDOWN = 50;				/**< HDD broke down						*/
	public static final int JOB_FR_STAMP_BREAKDOWN = 51;			/**< trap set broke down				*/
	public static final int JOB_FR_CANNOT_STAPLE_POS = 52;			/**< staple position specification
																			cannot be done					*/
	public static final int JOB_FR_CANNOT_PUNCH_POS = 53;			/**< punch position specification
																			cannot be done					*/
	
	/*copy*/
	public static final int JOB_FR_ORG_UNKNOWN = 54;	/**< size of origin is unknown				*/

	/*インサータ*/
	public static final int JOB_FR_NO_COVER_TRAY = 55;			/**< cover paper tray is not installed		*/
	public static final int JOB_FR_NO_COVER_BACK_TRAY = 56;		/**< cover paper tray (back) isn't installed	*/
	public static final int JOB_FR_NO_CHAPTER1_TRAY = 57;		/**< chapter1 paper  tray isn't installed	*/
	public static final int JOB_FR_NO_CHAPTER2_TRAY = 58;		/**< chapter2 paper tray for chapter2 isn't
																							installed  when it is two chapter			*/
	public static final int JOB_FR_NO_CHAPTER3_TRAY = 59;		/**< chapter3 paper tray for chapter3 isn't
																							installed  when it is three chapter		*/
	public static final int JOB_FR_NO_CHAPTER4_TRAY = 60;		/**< chapter4 paper tray for chapter4 isn't
																							installed when it is four chapter			*/
	public static final int JOB_FR_NO_CHAPTER5_TRAY = 61;		/**< chapter5 paper tray for chapter5 isn't
																							installed when it is five chapter			*/
	public static final int JOB_FR_NO_CHAPTER6_TRAY = 62;		/**< chapter6 paper tray for chapter6 isn't
																							installed when it is six chapter			*/
	public static final int JOB_FR_NO_CHAPTER7_TRAY = 63;		/**< chapter7 paper tray for chapter7 isn't
																							installed when it is seven chapter			*/
	public static final int JOB_FR_NO_CHAPTER8_TRAY = 64;		/**< chapter8 paper tray for chapter8 isn't
																							installed when it is eight chapter			*/
	public static final int JOB_FR_NO_SLIP_TRAY = 65;			/**< slip sheet paper tray isn't installed	*/
	public static final int JOB_FR_NO_PARTITION_TRAY = 66;		/**< column tray isn't installed			*/
	
	/*finishing*/
	public static final int JOB_CANNOT_ROT_SORT = 67;		/**< rotate canot do soldge				*/
	public static final int JOB_CANNOT_DPX_ROT_SORT = 68;	/**< duplex + rotate sort  cannot do		*/
	public static final int JOB_CANNOT_ROT_SORT_MIX = 69;	/**< mixed size can cannot do rotate sort	*/

	/*tray*/
	public static final int JOB_FR_DIFF_DIR_TRAY_NA = 70;	/**< setting error of input direction of tray
																the origin and the original direction become 
																different size for duplex of 1000 pages mold
																and 5000 pages mold							*/
	/*print*/
	public static final int JOB_FR_DPX_PATH_UNLOAD = 71;	/**< internal duplex unit is not fit		*/
	/*scan path*/
	public static final int JOB_FR_DUMMY_71 = 72;
	public static final int JOB_FR_SCANNER_RES_BUSY = 73;		/**< RPSCAN BSP resource wait		*/
	/*fd path*/
	public static final int JOB_FR_FDTRAY_RES_BUSY = 74;		/**< RPSCAN BSP resource wait		*/
	/*ex path*/
	public static final int JOB_FR_EXTRAY_RES_BUSY = 75;		/**< RPSCAN BSP resource wait		*/
	/*staple path*/
	public static final int JOB_FR_STAPLE_RES_BUSY = 76;		/**< RPSCAN BSP resource wait		*/
	/*uniform size*/
	public static final int JOB_FR_CANNOT_STAPLE_UNI_SIZE = 77;		/**< unified size the staple cannot do		*/
	public static final int JOB_FR_CANNOT_UNI_SIZE = 78;	/**< mix sorting such as env cannot do	*/
	public static final int JOB_FR_DUMMY_78 = 79;
	public static final int JOB_FR_TOO_MANY_PAGES = 80;		/**< number of scannings judges that the 
																	#pages of origin document is many	*/
	public static final int JOB_FR_CANNOT_UNIFY_1ST_MEM_SIZE = 81;
	public static final int JOB_FR_CANNOT_UNIFY_1ST_MEM_SIZE_ROT = 82;
	/*bookbind*/
	public static final int JOB_FR_CANNOT_BKBIND_MIX = 83;		/**< mix sorting such as A3/A4 cannot do		*/
	public static final int JOB_FR_CANNOT_BKBIND_MIX_DPI = 84;	/**< different levels of resolution 	*/
	public static final int JOB_FR_CANNOT_BKBIND_MIX_DEPTH = 85;	/**< different color depth			*/
	public static final int JOB_FR_CANNOT_BKBIND_MIX_TYPE = 86;	/**< different imagetypes			*/
	public static final int JOB_FR_CANNOT_BKBIND = 87;			/**< book paw cannot bind			*/
	public static final int JOB_FR_BKBIND_OVER_SIZE = 88;		/**< book paw cannot do custom size	*/
	/*kai*/
	public static final int JOB_FR_DPX_EXIST_PAPER = 89;	/**< internal duplex path is clogged	*/
	public static final int JOB_FR_DPX_INVALID_PAPER = 90;	/**< duplex is not possible				*/
	
	public static final int JOB_FR_CANNOT_STAMP_IMG = 91;	/**< trap serve cannot stamp			*/
	public static final int JOB_FR_CANNOT_BKBIND_IMG = 92;	/**< book paw cannot process image	*/
	
	/*SKC*/
	public static final int JOB_FR_FUSER_OIL_END = 93;		/**< fuser oil ended					*/
	
	public static final int JOB_FR_DEVELOPER_UNIT_END = 94;	/**< developing process unit ended		*/
	public static final int JOB_FR_FUSER_UNIT_END = 95;		/**< fuser process unit ended			*/
	
	/*new iprint*/
	public static final int JOB_FR_FIN_UNIT_BREAKDOWN = 96;	/**< finisher broke down					*/
	public static final int JOB_FR_EXIT_TRAY_BREAKDOWN = 97;	/**< broke down of exit tray movement
																	of Slim-finisher						*/
	public static final int JOB_FR_PRINT_SINGLE_ONLY = 98;		/**< cannot do duplex print because finisher broke down*/
	/*disable print*/
	public static final int JOB_FR_TRANSBELT_END = 99;			/**< transfer belt ended				*/
	public static final int JOB_FR_MIDDLEROLLER_END = 100;		/**< middle roller ended				*/
	public static final int JOB_FR_STOP_PRINT = 101;			/**< stop print						*/
	
	public static final int JOB_FR_CANNOT_ROT_FINISH = 102;		/**< rotation sheet ejection impossible		*/
	public static final int JOB_FR_EXIT_DISABLE = 103;			/**< ejection impossible					*/
	public static final int JOB_FR_NO_PLT_RVS = 104;			/**< re-printer unit is not installed					*/
	public static final int JOB_FR_PLT_REG_COVER_OPEN = 105;	/**< registry cover of re-printer unit opened		*/
	public static final int JOB_FR_NO_PLT_FIN_PATH = 106;		/**< finisher is not installed					*/
	public static final int JOB_FR_NO_VACANT_EXIT = 107;		/**< only one exit(errand tray) isn't possible			*/
	
	public static final int JOB_FR_CANNOT_CLEAR_STAPLE = 108;		/**< clear staple					*/
	
	public static final int JOB_FR_UNEQUUAL_SIZE = 109;			/**< print the original of other size settings	*/
	public static final int JOB_FR_UNEQUUAL_SIZE_MIX = 110;		/**< set the original of mixing and other size	*/

	public static final int JOB_FR_TRAY_SIZE_ERR = 111;		/**< tray paper mismatch(on utility)          */
	
	/*SLAVE/MASTER PJL*/
	public static final int JOB_FR_COMM_ERR = 112;
	public static final int JOB_FR_SLAVE_INT_COPY = 113;
	public static final int JOB_FR_SLAVE_JOB_OPEN_ERR = 114;
	public static final int JOB_FR_SLAVE_APLI_OFFLINE = 115;
	
	public static final int JOB_FR_CONNECT_RESERVE_115 = 116;
	public static final int JOB_FR_CONNECT_RESERVE_116 = 117;
	
	public static final int JOB_FR_BOOKLET_ERR = 118;				/**< when there doesn't support pamphlet	*/
	
	public static final int JOB_FR_CANNOT_DUPLEX_ORG_SIZE = 119;	/**< set the original which cannot do duplex */
	
	/*jam recovery*/
	public static final int JOB_FR_TRANSPORT_UNIT_SET_FAI = 120;		/**< transport unit is not set				*/
	public static final int JOB_FR_EXIT_BIN_UNLOAD = 121;			/**< exit tray is not set					*/

	public static final int JOB_FR_CANNOT_BKBIND_MIX_COLOR = 122;	/**< different type of codes			*/

	/*fold*/
	public static final int JOB_FR_CANNOT_FOLD_SIDE = 123;			/**< it is designated that it executes this 
																	folding on the other side				*/
	public static final int JOB_FR_CANNOT_FOLD_KIND = 124;			/**< the folding isn't done about this 
																	paper type								*/
	public static final int JOB_FR_CANNOT_STAPLE_FOLD_SIZE = 125;	/**< folding and the stapling are designated	*/
	public static final int JOB_FR_FOLD_BREAKDOWN = 126;			/**< folding breakdown(on finisher)			*/

	public static final int JOB_FR_DUMMY_126 = 127;
	public static final int JOB_FR_DUMMY_127 = 128;
	
	/**
	 * JOB_FR_MAX equals the last code (128), not one past it; 128 does not fit a signed byte and
	 * reads back as -128 from failure.
	 */
	public static final int JOB_FR_MAX = 128;










	/**
	 * Stores the caller's failure array reference directly; errCnt is taken as given and is not
	 * checked against failure.length.
	 */
	public ResStatus(byte device, int type, int errCnt, byte[] failure) {
		this.device = device;
		this.type = type;
		this.errCnt = errCnt;
		this.failure = failure;
	}
	
	//提供メソッド
	public byte getDevice() {
		return this.device;
	}
	public int getType() {
		return this.type;
	}
	public int getErrCnt() {
		return this.errCnt;
	}
	public byte[] getFailure() {
		return this.failure;
	}
	
	/**
	 * Rebuilds the status from an event using the same StructInfo offsets as makeByteArrayEvent. A
	 * negative errCnt makes the array allocation throw, and an errCnt that runs past the buffer
	 * makes arraycopy throw.
	 */
	public ResStatus(ByteArrayEvent ae) {
		device = ae.getByte(device_pos);
		type = ae.getInt(type_pos);
		errCnt = ae.getInt(errCnt_pos);
		failure = new byte[errCnt];
		// Copies errCnt bytes starting at failure_pos straight from the raw event buffer, e.g.
		// errCnt 3 with failure_pos 12 copies buffer bytes 12 to 14.
		System.arraycopy(ae.getByteArray(), failure_pos, failure, 0, errCnt);
		for(int j=0; j<errCnt; j++){
		}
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
