/*
 * Holds system settings (display language, time zone, paper size set, length unit, three
 * fixed-width text names and four more byte flags) and converts them to and from a ByteArrayEvent
 * laid out by StructInfo. The byte-array constructor decodes each name from a fixed-width region
 * cut at its first NUL, while makeByteArrayEvent encodes the names with String.getBytes.
 * Separately, setLocale maps a language code to a Locale kept in static state, also updating
 * EventFilter.locale and the JVM default, and getLocale returns it.
 */
package jp.co.velralio.dsdk.core.system.struct;

import java.util.Locale;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;

/**
 * 機能概要  : システムパラメータ情報
 */
public class SystemParameter {
	
	/**
	 * Slot positions are resolved once at class load by class and member name; the byte-array
	 * constructor also uses them as direct indexes into getByteArray(), so they are offsets into
	 * that array.
	 */
	private static int Language_pos			 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "Language");
	private static int TimeZone_pos		 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "TimeZone");
	private static int PaperSet_pos		 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "PaperSet");
	private static int Measure_pos			 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "Measure");
	private static int PnPModel_pos		 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "PnPModel");
	private static int PnPMaker_pos		 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "PnPMaker");
	private static int NBShareName_pos		 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "NBShareName");
	private static int Ars_pos			 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "Ars");
	private static int JobQueMode_pos			 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "JobQueMode");
	private static int ThickPaperStapleCnt_pos = StructInfo.getMemberPosition(SystemParameter.class.getName(), "ThickPaperStapleCnt");
	private static int ThickPaperPunch_pos	 = StructInfo.getMemberPosition(SystemParameter.class.getName(), "ThickPaperPunch");

	/**
	 * Widths of the three text regions; they set how many bytes are copied out and bound the NUL
	 * search in the byte-array constructor.
	 */
	private static int PnPModel_size			 = StructInfo.getMemberSize(SystemParameter.class.getName(), "PnPModel");
	private static int PnPMaker_size			 = StructInfo.getMemberSize(SystemParameter.class.getName(), "PnPMaker");
	private static int NBShareName_size			 = StructInfo.getMemberSize(SystemParameter.class.getName(), "NBShareName"); 

	private byte Language;		//表示言語
	private short TimeZone;		//タイムゾーン
	private byte PaperSet;		//用紙サイズセット
	private byte Measure;		//長さ単位

	/**
	 * Each name is held twice: the String used by the getters and makeByteArrayEvent, and a byte
	 * array that only the byte-array constructor fills with the raw fixed-width region.
	 */
	private String strPnPModel = null;
    private byte[] bArryPnPModel;	//プラグアンドプレイモデル名
	
	private String strPnPMaker = null;
    private byte[] bArryPnPMaker;	//プラグアンドプレイメーカー名
	
	private String strNBShareName = null;
    private byte[] bArryNBShareName;	//NB 共有名

	private byte Ars;
	private byte JobQueMode;
	private byte ThickPaperStapleCnt;	//ホッチキス情報
	private byte ThickPaperPunch;		//ペーパパンチ情報
	
	/**
	 * Static, so shared by every instance and separate from the field of the same name in
	 * SysPowerModeResult; it seeds each new ByteArrayEvent and is replaced by the value each
	 * setter returns.
	 */
	private static int baLen      = 1;
	
	/*
	 * Constant Define
	 */
	public static final int LANG_NO	= 0;	/** nothing */

	/**
	 * Codes accepted by setLocale; LANG_NO and any value not listed, including END_OF_COUNTRY,
	 * fall to its default branch and give Locale.US.
	 */
	public static final int LANG_JP	= 1;	/** Japanese    */
	public static final int LANG_UK	= 2;	/** UK English  */
	public static final int LANG_NA	= 3;	/** US English  */
	public static final int LANG_FR	= 4;	/** French      */
	public static final int LANG_GM	= 5;	/** German      */
	public static final int LANG_IT	= 6;	/** Italian     */
	public static final int LANG_SP	= 7;	/** Spanish     */
	public static final int LANG_HL	= 8;	/** Holland     */
	public static final int LANG_NW	= 9;	/** Norway      */
	public static final int LANG_DM	= 10;	/** Denmark     */
	public static final int LANG_SW	= 11;	/** Sweden      */
	public static final int LANG_PL	= 12;	/** Poland      */
	public static final int LANG_PG	= 13;	/** Portugal    */
	public static final int LANG_HG	= 14;	/** Hungary     */
	public static final int LANG_CC	= 15;	/** Czech       */
	public static final int LANG_FL	= 16;	/** Finland     */
	public static final int LANG_CH	= 17;	/** Chinese     */
	public static final int LANG_TW	= 18;	/** Taiwan      */
	public static final int LANG_TI	= 19;	/** Thai        */
	public static final int LANG_RU	= 20;	/** Russian     */
	public static final int LANG_HB	= 21;	/** Hebrew      */
	public static final int LANG_AR	= 22;	/** Arabic      */
	public static final int LANG_GR	= 23;	/** Greece      */
	public static final int LANG_KR	= 24;	/** Korean      */
	public static final int LANG_CT = 25;   /** catalan     */
    public static final int LANG_TR = 26;	/** Turkish     */
    
     public static final int END_OF_COUNTRY = 27; 

	/*
	 * Constant defines
	 */
	/** 用紙サイズ系 */
	public static final int SYS_PAPER_SET_AB = 0;	/** A 系列 */
	public static final int SYS_PAPER_SET_LT = 1;	/** LT系列 */
	public static final int SYS_PAPER_SET_AF = 2;   /** アジア自動 */

	// Constants for measurement
	public static final int SYS_MEASURE_DISP_MM = 0;	/** mm  */
	public static final int SYS_MEASURE_DISP_INCH = 1;	/** inches */

	// Constant for Automatic Recovery Set
	public static final int SYS_ARS_DISABLE = 0;
	public static final int SYS_ARS_ENABLE  = 1;

	/** ジョブキュー */
	public static final int SYS_JOB_QUEUE_DISABLE = 0;
	public static final int SYS_JOB_QUEUE_ENABLE  = 1;

	/** RESET*/
	public static final int RESET = 0;
	/** SET*/
	public static final int SET   = 1;

    /**
     * Returned by getLocale until setLocale is first called; this initializer does not touch
     * EventFilter.locale or the JVM default, only setLocale does.
     */
    private static Locale locale = Locale.JAPAN;

	/**
	 * Writes every field at its slot in declaration order, TimeZone as a short and each name as a
	 * fixed-width byte array; the three name strings must be non-null because getBytes is called
	 * on them, which encodes with the platform default charset.
	 */
	public ByteArrayEvent makeByteArrayEvent(short size, short event){
	    ByteArrayEvent byteArrayEventPtr = new ByteArrayEvent(size, event, baLen);

	    baLen = byteArrayEventPtr.setByte(Language_pos, Language);
	    baLen = byteArrayEventPtr.setShort(TimeZone_pos, TimeZone);
	    baLen = byteArrayEventPtr.setByte(PaperSet_pos, PaperSet);
	    baLen = byteArrayEventPtr.setByte(Measure_pos, Measure);
	    byte bArryPnPModel[] = new byte[PnPModel_size];
        bArryPnPModel = strPnPModel.getBytes();
        baLen = byteArrayEventPtr.setByteArray(PnPModel_pos, PnPModel_size, bArryPnPModel);
	    byte bArryPnPMaker[] = new byte[PnPMaker_size];
        bArryPnPMaker = strPnPMaker.getBytes();
        baLen = byteArrayEventPtr.setByteArray(PnPMaker_pos, PnPMaker_size, bArryPnPMaker);
	    byte bArryNBShareName[] = new byte[PnPMaker_size];
        bArryNBShareName = strNBShareName.getBytes();
        baLen = byteArrayEventPtr.setByteArray(NBShareName_pos, NBShareName_size, bArryNBShareName);
	    baLen = byteArrayEventPtr.setByte(Ars_pos, Ars);
	    baLen = byteArrayEventPtr.setByte(JobQueMode_pos, JobQueMode);
	    baLen = byteArrayEventPtr.setByte(ThickPaperStapleCnt_pos, ThickPaperStapleCnt);
	    baLen = byteArrayEventPtr.setByte(ThickPaperPunch_pos, ThickPaperPunch);

	    return( byteArrayEventPtr );
	}

	/**
	 * SystemParameterコンストラクタ
	 *
	 */
	public SystemParameter(
		byte Language,
		short TimeZone,
		byte PaperSet,
		byte Measure,
		String strPnPModel,
		String strPnPMaker,
		String strNBShareName,
		byte Ars,
		byte JobQueMode,
		byte ThickPaperStapleCnt,
		byte ThickPaperPunch
		)
	{
		this.Language = Language;
		this.TimeZone = TimeZone;
		this.PaperSet = PaperSet;
		this.Measure = Measure;
		this.strPnPModel = strPnPModel;
		this.strPnPMaker = strPnPMaker;
		this.strNBShareName = strNBShareName;
		this.Ars = Ars;
		this.JobQueMode = JobQueMode;
		this.ThickPaperStapleCnt = ThickPaperStapleCnt;
		this.ThickPaperPunch = ThickPaperPunch;
	}

	/**
	 * Reverses makeByteArrayEvent: scalars come back through the typed getters or, for the last
	 * four bytes, straight from the raw array, and each name is copied out of its fixed region and
	 * cut at the first zero byte.
	 */
	public SystemParameter(ByteArrayEvent byteArrayEvent) {
	    Language  = (byte)byteArrayEvent.getByte(Language_pos);
	    TimeZone  = (short)byteArrayEvent.getShort(TimeZone_pos);
	    PaperSet  = (byte)byteArrayEvent.getByte(PaperSet_pos);
	    Measure  = (byte)byteArrayEvent.getByte(Measure_pos);
	    byte byteArrayPtr[] = byteArrayEvent.getByteArray();
		this.bArryPnPModel = new byte[PnPModel_size];
		System.arraycopy(byteArrayPtr, PnPModel_pos, bArryPnPModel, 0, PnPModel_size );
		int i;
		// Stops at the first zero byte, leaving i as the text length; with no zero byte i reaches
		// the width. Example: a width of 4 holding 'A','B',0,'C' ends with i = 2, so the name
		// becomes "AB".
		for(i=0; i<PnPModel_size; i++) {
			if(bArryPnPModel[i] == 0) break;
		}
		// The bytes before the first NUL (or the whole fixed-width region if none) go into the
		// String, which is decoded with the default charset.
		this.strPnPModel   = new String(bArryPnPModel, 0, i);
		this.bArryPnPMaker = new byte[PnPMaker_size];
		System.arraycopy(byteArrayPtr, PnPMaker_pos, bArryPnPMaker, 0, PnPMaker_size );
		// Same NUL search, reusing i, now bounded by the maker name width.
		for(i=0; i<PnPMaker_size; i++) {
			if(bArryPnPMaker[i] == 0) break;
		}
		this.strPnPMaker   = new String(bArryPnPMaker, 0, i);
		this.bArryNBShareName = new byte[NBShareName_size];
		System.arraycopy(byteArrayPtr, NBShareName_pos, bArryNBShareName, 0, NBShareName_size);
		// Same NUL search for the share name, bounded by its own width.
		for(i=0; i<NBShareName_size; i++) {
			if(bArryNBShareName[i] == 0) break;
		}
		this.strNBShareName   = new String(bArryNBShareName, 0, i);
	    // These four bytes are read directly from the array rather than through getByte, so their
	    // positions must index that array the same way the name regions do.
	    Ars  = (byteArrayPtr[Ars_pos]);
	    JobQueMode  = (byteArrayPtr[JobQueMode_pos]);
	    ThickPaperStapleCnt  = (byteArrayPtr[ThickPaperStapleCnt_pos]);
	    ThickPaperPunch  = (byteArrayPtr[ThickPaperPunch_pos]);
	}

	public byte getLanguage(){
		return Language;
	}

	public short getTimeZone(){
		return TimeZone;
	}

	public byte getPaperSet(){
		return PaperSet;
	}

	public byte getMeasure(){
		return Measure;
	}

	/**
	 * Returns the decoded text rather than the raw bytes; after the byte-array constructor it ends
	 * before the first NUL.
	 */
	public String getPnPModel(){
		return strPnPModel;
	}

	public String getPnPMaker(){
		return strPnPMaker;
	}

	public String getNBShareName(){
		return strNBShareName;
	}

	public byte getArs(){
		return Ars;
	}

	public byte getJobQueMode(){
		return JobQueMode;
	}

	public byte getThickPaperStapleCnt(){
		return ThickPaperStapleCnt;
	}

	public byte getThickPaperPunch(){
		return ThickPaperPunch;
	}
    
    /**
     * Static: returns the value from the last setLocale call, or Locale.JAPAN if none has
     * happened.
     */
    public static Locale getLocale() {
        return locale;
    }
    
    /**
     * Maps a language code to a Locale and stores it in three places: this class's static field,
     * EventFilter.locale and the JVM-wide default through Locale.setDefault, which changes later
     * locale-sensitive formatting anywhere in the process. The byte is compared with int
     * constants, all within byte range.
     */
    public static void setLocale(byte sysLocale){
        
        System.out.println("SystemParameetr.setLocale argument sysLocale = "+sysLocale);
        switch(sysLocale){
			// A java.util.Locale constant is used where one exists; other languages are built from
			// language and country codes. Example: 7 (LANG_SP) gives es_ES, while 5 (LANG_GM)
			// gives Locale.GERMAN, which carries a language but no country.
			case LANG_JP:
				System.out.println("Lang Type =[LANG_JP]");
				locale = Locale.JAPAN;
				break;
			case LANG_UK:
				System.out.println("Lang Type =[LANG_UK]");
				locale = Locale.UK;
				break;
			case LANG_NA:
				System.out.println("Lang Type =[LANG_NA]");
				locale = Locale.US;
				break;
			case LANG_FR:
				System.out.println("Lang Type =[LANG_FR]");
				locale = Locale.FRANCE;
				break;
			case LANG_GM:
				System.out.println("Lang Type =[LANG_GM]");
				locale = Locale.GERMAN;
				break;
			case LANG_IT: 
				System.out.println("Lang Type =[LANG_IT]");
				locale = Locale.ITALY;
				break;
			case LANG_SP:
				System.out.println("Lang Type =[LANG_SP]");
				locale = new Locale("es","ES");
				break;
			case LANG_HL:
				System.out.println("Lang Type =[LANG_HL]");
				locale = new Locale("nl","NL");
				break;
			case LANG_NW:
				System.out.println("Lang Type =[LANG_NW]");
				locale = new Locale("no","NO");
				break;
			case LANG_DM:
				System.out.println("Lang Type =[LANG_DM]");
				locale = new Locale("da","DK");
				break;
			case LANG_SW:
				System.out.println("Lang Type =[LANG_SW]");
				locale = new Locale("sv","SE");
				break;
			case LANG_PL:
				System.out.println("Lang Type =[LANG_PL]");
				locale = new Locale("pl","PL");
				break;
			case LANG_PG:
				System.out.println("Lang Type =[LANG_PG]");
				locale = new Locale("pt","BR");
				break;
			case LANG_HG:
				System.out.println("Lang Type =[LANG_HG]");
				locale = new Locale("hu","HU");
				break;
			case LANG_CC:
				System.out.println("Lang Type =[LANG_CC]");
				locale = new Locale("cs","CZ");
				break;
			case LANG_FL:
				System.out.println("Lang Type =[LANG_FL]");
				locale = new Locale("fi","FI");
				break;
			case LANG_CH:
				System.out.println("Lang Type =[LANG_CH]");
				locale = Locale.CHINA;
				break;
			case LANG_TW:
				System.out.println("Lang Type =[LANG_TW]");
				locale = Locale.TAIWAN;
				break;
			case LANG_TI:
				System.out.println("Lang Type =[LANG_TI]");
				locale = new Locale("th","TH");
				break;
			case LANG_RU:
				System.out.println("Lang Type =[LANG_RU]");
				locale = new Locale("ru","RU");
				break;
			case LANG_HB:
				System.out.println("Lang Type =[LANG_HB]");
				locale = new Locale("iw","IL");
				break;
			case LANG_AR:
				System.out.println("Lang Type =[LANG_AR]");
				locale = new Locale("ar","SA");
				break;
			case LANG_GR:
				System.out.println("Lang Type =[LANG_GR]");
				locale = new Locale("el","GR");
				break;
			case LANG_KR:
				System.out.println("Lang Type =[LANG_KR]");
				locale = Locale.KOREA;
				break;
			case LANG_CT:
				System.out.println("Lang Type =[LANG_CT]");
				locale = new Locale("ca","ES");
				break;
			case LANG_TR:
				System.out.println("Lang Type =[LANG_TR]");
				locale = new Locale("tr","TR");
				break;
											
			// Covers LANG_NO (0), codes from 27 upward and negative values; unlike the listed
			// cases it prints no Lang Type line.
			default:
				locale = Locale.US;
				break;
        }
        // Placed after the switch so every branch, including default, reaches both updates;
        // EventFilter.locale is set before the JVM default changes.
        EventFilter.locale = locale;
        Locale.setDefault(locale);
		System.out.println("SystemParameter.setLocale  locale="+locale.toString());
    }

}
