package jp.co.velralio.dsdk.core.system.struct;

import jp.co.velralio.dsdk.emulator.JniActFilter;

/**
 * Utility class that gets the constitution information of the target device.<br>
 * It is a singleton class, and is accessed the instance through getInstance(). <br>
 * 
 */
public class MachineCompo {

	/**
	 * Shared by every caller, because all the decoded state below is static and filled once from
	 * this filter's native result.
	 */
	private static JniActFilter jaf = JniActFilter.getInstance();

	// / コンストラクター関連 ///////////////////////////////////////////////////////
	// systemVersion 長さ
	static final int SYSTEM_VERSION_LEN = 10;

	/** モノクロ機 [0] **/
	public static final byte CM_BW_MACHINE = 0;
	/** フルカラー機 [1] **/
	public static final byte CM_FULL_COLOR_MACHINE = 1;
	/** ツインカラー機 [2] **/
	public static final byte CM_TWIN_COLOR_MACHINE = 2;
	/** 未接続 [0] **/
	public static final byte RESET = 0;
	/** 接続 [1] **/
	public static final byte SET = 1;

	// / 非JNI側の全メンバー ///////////////////////////////////////////////////////

	private static int model_pos;
	/**
	 * Offset of the version text, looked up under the name "program_main.version" rather than a
	 * name of its own.
	 */
	private static int sysVer_pos;

	private static int model;
	/**
	 * Fixed at SYSTEM_VERSION_LEN bytes. Unused trailing bytes stay 0, so a version shorter than
	 * 10 bytes leaves NUL characters in the String built from it.
	 */
	private static byte[] sysVer = new byte[SYSTEM_VERSION_LEN];

	// / JNI側の時にしか使われないメンバー ////////////////////////////////////
	private static byte[] mCompo = null;

	// / 共通のメンバー /////////////////////////////////////////////////////////
	private static int Df_connect_pos;
	private static int Df_rvs_pos;
	private static int color_model_pos;
	private static int dpx_connect_pos;
	private static int Finisher_connect_pos;
	private static int Finisher_punchUnit_pos;
	private static int Finisher_foldMode_pos;
	private static int scan_bit_depth_pos;
	private static int scan_dpi_min_pos;
	private static int scan_dpi_max_pos;
	private static int image_comp_JPEG_pos;
	private static int image_comp_MH_pos;
	private static int image_comp_MR_pos;
	private static int image_comp_MMR_pos;
	private static int HddPartition_Temp_pos;	/*TS*/
	private static int HddPartition_LS_pos;		/*LS*/
	private static int PlainDataWriteForbidden_pos;  /*TS*/
	/**
	 * Start offset of a fixed 10-byte language list. setMember copies exactly 10 bytes from here,
	 * with no terminator check.
	 */
	private static int LangList_pos;

	private static byte Df_connect;
	private static int Df_rvs;
	private static byte colorModel;
	private static byte dpxConnect;
	private static byte Finisher_connect;
	private static byte Finisher_punchUnit;
	private static byte Finisher_foldMode;
	private static byte scanBitDepth;
	private static short scanDpiMin;
	private static short scanDpiMax;
	private static int imageCompJPEG;
	private static int imageCompMH;
	private static int imageCompMR;
	private static int imageCompMMR;
	private static int HddPartitionTemp;	/*TS*/
	private static int HddPartitionLS;		/*LS*/
	private static byte PlainDataWriteForbidden; /*TS*/
	/**
	 * Sized to match the 10-byte copy loop in setMember. Changing one without the other shifts or
	 * truncates the list.
	 */
	private static byte[] langList = new byte[10];

	private static MachineCompo instance = null;

	/**
	 * Cached class handle. Each static lookup below reuses it after the first loadClass, so the
	 * name is resolved once.
	 */
	static Class machineCompoClass;

	static {
		// Byte offsets are resolved once, at class load, by member name against this class's
		// struct description. The names must match that description exactly, or the offsets
		// setMember reads from will be off.
		model_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "model");
		sysVer_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "program_main.version");
		// Only the connect member of Df gets an offset. Df.rsv and the image compression flags are
		// read later as bit fields by name, not by offset.
		Df_connect_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "Df.connect");
		color_model_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "color_model");
		dpx_connect_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "dpx_connect");
		Finisher_connect_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "Finisher.connect");
		Finisher_punchUnit_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "Finisher.punch_unit");
		Finisher_foldMode_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "Finisher.fold_mode");
		scan_bit_depth_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "scan_bit_depth");
		scan_dpi_min_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "scan_dpi_min");
		scan_dpi_max_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "scan_dpi_max");
		// Both HDD partition offsets, and the plain-data offset, are also tested against 0 in the
		// is...Usable methods. There a 0 offset is taken to mean the member is not present.
		HddPartition_Temp_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "HddPartition.Temp");
		HddPartition_LS_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "HddPartition.LS");
		PlainDataWriteForbidden_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "PlainDataWriteForbidden");
		LangList_pos = StructInfo.getMemberPosition((machineCompoClass == null ? (machineCompoClass = loadClass("jp.co.velralio.dsdk.core.system.struct.MachineCompo")) : machineCompoClass)
				.getName(), "LangList");

	}

	/** for JNI function **/
	public static native byte[] getNativeMC();

	/** for JNI function **/
	public static native String getVasVersion();

	/**
	 * Static method to get the instance of the MachineCompo<br>
	 * 
	 * @return instance of MachineCompo class
	 */
	public static MachineCompo getInstance() throws NullPointerException {
		// Lazy creation with no synchronization. A construction that throws leaves instance null,
		// so the next call tries the native read again.
		if (instance == null) {
			instance = new MachineCompo();
		}
		return instance;
	}

	private MachineCompo() throws NullPointerException {
		// The whole configuration block is fetched once here. Every getter afterwards returns
		// values decoded from this snapshot, not live device state.
		mCompo = jaf.getNativeMC();

		// An empty block is reported as NullPointerException, which getInstance passes on to the
		// caller. The length check would itself fail if the native side returned null.
		if (mCompo.length != 0) {
			setMember();
		} else {
			throw new NullPointerException("SYS_CONFIG can not be received");
		}
	}

	public int getModel() {
		return model;
	}

	public String getSystemVer() {
		return new String(sysVer);
	}

	private void setMember() {
		ByteArrayEvent ebe = new ByteArrayEvent(mCompo);

		model = ebe.getInt(model_pos);

		// Copies at most SYSTEM_VERSION_LEN bytes and stops at the first 0 byte, as with a C
		// string. For example, "1.02" followed by 0 fills sysVer[0..3] and leaves the rest 0.
		for (int i = 0; i < SYSTEM_VERSION_LEN; i++) {
			if (ebe.getByte(sysVer_pos + i) == 0)
				break;
			sysVer[i] = ebe.getByte(sysVer_pos + i);
		}
		// sysVer is assigned at declaration and never set to null, so only the first branch runs.
		if (sysVer != null) {
			String sysver = new String(sysVer);

			System.out.println("System Version : " + sysver);
		} else {
			System.out.println("System Version : can't get !");
		}

		Df_connect = ebe.getByte(Df_connect_pos);
		colorModel = ebe.getByte(color_model_pos);
		dpxConnect = ebe.getByte(dpx_connect_pos);
		Finisher_connect = ebe.getByte(Finisher_connect_pos);
		Finisher_punchUnit = ebe.getByte(Finisher_punchUnit_pos);
		Finisher_foldMode = ebe.getByte(Finisher_foldMode_pos);
		scanBitDepth = ebe.getByte(scan_bit_depth_pos);
		scanDpiMin = ebe.getShort(scan_dpi_min_pos);
		scanDpiMax = ebe.getShort(scan_dpi_max_pos);
		HddPartitionTemp = ebe.getInt(HddPartition_Temp_pos);
		HddPartitionLS = ebe.getInt(HddPartition_LS_pos);
		PlainDataWriteForbidden = ebe.getByte(PlainDataWriteForbidden_pos);
		// Bit fields are located by struct name "tgMachineCompo" plus member path, at base offset
		// 0 of the block. The first uses getBitField and the compression flags use
		// getBitFieldGwmsg.
		Df_rvs = ebe.getBitField(0, "tgMachineCompo", "Df.rsv");
		imageCompJPEG = ebe.getBitFieldGwmsg(0, "tgMachineCompo", "ImageCompType.image_comp_JPEG");
		imageCompMH = ebe.getBitFieldGwmsg(0, "tgMachineCompo", "ImageCompType.image_comp_MH");
		imageCompMR = ebe.getBitFieldGwmsg(0, "tgMachineCompo", "ImageCompType.image_comp_MR");
		imageCompMMR = ebe.getBitFieldGwmsg(0, "tgMachineCompo", "ImageCompType.image_comp_MMR");

		// Reads 10 consecutive bytes, so the block must extend at least 10 bytes past
		// LangList_pos.
		for (int i = 0; i < 10; i++)
			langList[i] = ebe.getByte(LangList_pos + i);
	}

	/**
	 * Method to get the Main-Body Main Struct of the Automatic Document Feeder
	 * information<br>
	 * <li>In case of the non-implemented, returns {@link RESET}</li>
	 * <li>In case of the implemented, returns {@link SET}</li>
	 * 
	 * @return connected value
	 */
	public byte getDfConnect() {
		return Df_connect;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Automatic Document Feeder
	 * information<br>
	 * <li>In case of the RVS, {@link true} returns.</li>
	 * <li>In case of the non-RVS, {@link false} returns.</li>
	 * 
	 * @return DF machine kind information.
	 */
	public boolean isDfRvs() {
		boolean rvs = false;

		// Returns true only when the decoded Df.rsv bit is 0. Any nonzero value yields false.
		if (Df_rvs == 0) {
			rvs = true;
		}

		return rvs;
	}

	/**
	 * Method to get the machine color mode crassification. <li>In case of the
	 * monochrome model,{@link CM_BW_MACHINE} returned.</li> <li>In case of the
	 * full-color model,{@link CM_FULL_COLOR_MACHINE} returned.</li> <li>In case
	 * of the twin-color model,{@link CM_TWIN_COLOR_MACHINE} returned.</li>
	 * 
	 * @return machine color mode crassification.
	 */
	public byte getColorModel() {
		return colorModel;
	}

	/**
	 * Method to get the connecting information on Main-Body Main Struct of the
	 * Desity Patch sensor.<br>
	 * <li>In case of the non-implemented, returns {@link RESET}</li>
	 * <li>In case of the implemented, returns {@link SET}</li>
	 * 
	 * @return connected value
	 */
	public byte getDpxConnect() {
		return dpxConnect;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Internal Finisher
	 * information<br>
	 * <li>In case of the non-implemented, returns {@link RESET}</li>
	 * <li>In case of the implemented, returns {@link SET}</li>
	 * 
	 * @return connected value
	 */
	public byte getFinisher_connect() {
		return Finisher_connect;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Punch-Unit information<br>
	 * <li>In case of the non-implemented, returns {@link RESET}</li>
	 * <li>In case of the implemented, returns {@link SET}</li>
	 * 
	 * @return connected value
	 */
	public byte getFinisher_punchUnit() {
		return Finisher_punchUnit;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Fold-Mode information<br>
	 * <li>In case of the non-implemented, returns {@link RESET}</li>
	 * <li>In case of the implemented, returns {@link SET}</li>
	 * 
	 * @return connected value
	 */
	public byte getFinisher_foldMode() {
		return Finisher_foldMode;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Scanner-Unit bit depth<br>
	 * 
	 * @return bit depth
	 */
	public byte getScanBitDepth() {
		return scanBitDepth;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Scanner-Unit minimum dpi<br>
	 * 
	 * @return minimum dpi
	 */
	public short getScanDpiMin() {
		return scanDpiMin;
	}

	/**
	 * Method to get the Main-Body Main Struct of the Scanner-Unit maximum dpi<br>
	 * 
	 * @return maximum dpi
	 */
	public short getScanDpiMax() {
		return scanDpiMax;
	}

	/**
	 * Method to get if the JPEG is supported. <li>{@link true} returned. if
	 * JPEG supported.</li> <li>{@link false} returned. if JPEG is not
	 * supported.</li>
	 * 
	 * @return JPEG supported?
	 */
	public boolean isJPEGsupported() {
		boolean comp = false;

		// A decoded flag value of 0 maps to true here. The MH, MR and MMR checks below follow the
		// same 0 means true rule.
		if (imageCompJPEG == 0) {
			comp = true;
		}

		return comp;
	}

	/**
	 * Method to get if the MH is supported. <li>{@link true} returned. if MH
	 * supported.</li> <li>{@link false} returned. if MH is not supported.</li>
	 * 
	 * @return MH supported?
	 */
	public boolean isMHsupported() {
		boolean comp = false;

		if (imageCompMH == 0) {
			comp = true;
		}

		return comp;
	}

	/**
	 * Method to get if the MR is supported. <li>{@link true} returned. if MR
	 * supported.</li> <li>{@link false} returned. if MR is not supported.</li>
	 * 
	 * @return MR supported?
	 */
	public boolean isMRsupported() {
		boolean comp = false;

		if (imageCompMR == 0) {
			comp = true;
		}

		return comp;
	}

	/**
	 * Method to get if the MMR is supported. <li>{@link true} returned. if MMR
	 * supported.</li> <li>{@link false} returned. if MMR is not supported.</li>
	 * 
	 * @return MMR supported?
	 */
	public boolean isMMRsupported() {
		boolean comp = false;

		if (imageCompMMR == 0) {
			comp = true;
		}

		return comp;
	}

	/* TS : from here */
	/**
	 * Method to get if the HddPartitionTemp is supported. <li>{@link true}
	 * returned.true if HddPartitionTemp supported.</li> <li>{@link false}
	 * returned. if HddPartitionTemp is not supported.</li>
	 * 
	 * @return HddPartitionTemp supported?
	 */
	public boolean isHddTmpUsable() {
		// Result table: offset 0 gives true. Nonzero offset with value 0 gives false. Nonzero
		// offset with nonzero value gives true.
		boolean isForbidden = true;

		if (HddPartition_Temp_pos != 0) {
			isForbidden = false;
			if (HddPartitionTemp != 0)
				isForbidden = true;
		}
		return isForbidden;
	}
	/* TS : To here */

	/* LS : from here */
	/**
	 * Method to get if the HddPartitionLS is supported. <li>{@link true}
	 * returned. if HddPartitionLS supported.</li> <li>{@link false} returned.
	 * if HddPartitionLS is not supported.</li>
	 * 
	 * @return HddPartitionLS supported?
	 */
	public boolean isHddLsUsable() {
		// Same table as isHddTmpUsable, applied to the LS offset and value.
		boolean isForbidden = true;

		if (HddPartition_LS_pos != 0) {
			isForbidden = false;
			if (HddPartitionLS != 0)
				isForbidden = true;
		}
		return isForbidden;
	}
	/* LS : To here */

	/* TS : from here */
	/**
	 * Method to get if the PlainDataWrite is supported. <li>{@link true}
	 * returned. if PlainDataWrite supported.</li> <li>{@link false} returned.
	 * if PlainDataWrite is not supported.</li>
	 * 
	 * @return PlainDataWrite supported?
	 */
	public boolean isHddTsUsable() {
		// Here the value test is inverted. Offset 0 gives true. Nonzero offset with value 0 gives
		// true. Nonzero offset with nonzero value gives false.
		boolean isForbidden = true;

		if (PlainDataWriteForbidden_pos != 0) {
			isForbidden = false;
			if (PlainDataWriteForbidden == 0)
				isForbidden = true;
		}
		return isForbidden;
	}
	/* TS : To here */

	public byte[] getLangList() {
		// Returns the shared static array itself. A caller that writes into it changes what every
		// later caller sees.
		return langList;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so failure during the
	 * static initializer surfaces as an Error at class load.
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
