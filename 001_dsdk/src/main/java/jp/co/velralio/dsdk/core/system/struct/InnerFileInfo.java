/*
 * Holds a snapshot of one file-information record read from a memory address: the name, user code
 * name and password text fields, plus the password-set bit field. Byte offsets and widths for each
 * field are looked up from StructInfo once, when the class loads, and the constructor copies and
 * decodes all fields at that point. The getters then return these cached values, so later changes
 * at the address are not seen. The nested classes only hold int constants for type numbers and
 * bitmaps, delete times, access rights, block IDs, storage kinds and write options.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class InnerFileInfo {

	/**
	 * Offset and width pairs come from StructInfo keyed by this class's name and a dotted member
	 * path. The constructor reads each text field with its matching pair.
	 */
	private static int elem_Name_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.Name.body");
	private static int elem_Name_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.Name.body");
	private static int elem_UserCodeName_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.UserCodeName.body");
	private static int elem_UserCodeName_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.UserCodeName.body");
	private static int mng_Password_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "mng.Password.body");
	private static int mng_Password_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "mng.Password.body");
	/**
	 * Unlike the text fields above, the bit-field offset and size are looked up by the struct name
	 * "FM_FILE_INFO" rather than by this class's name.
	 */
	private static int passwdSet_pos = StructInfo.getBitFieldOffset("FM_FILE_INFO", "mng.PasswdSet");
	private static int passwdSet_size = StructInfo.getBitFieldSize("FM_FILE_INFO", "mng.PasswdSet");
	
    public static final int FM_ALL_APLI = 254;

    private int address;
	
	private byte[] fiNameByteBuff;
	private byte[] fiUserCodeNameByteBuff;
	private byte[] fiPasswordByteBuff;
	
	private String fiName = null;
	private String fiUserCodeName = null;
	private String fiPassword = null;

	private int passwdSet = 0;

	/**
	 * Reads every field immediately, so address must point at a readable record when the object is
	 * built. Each buffer is as long as its field width from StructInfo.
	 */
	public InnerFileInfo(int address) {
		
		this.address = address;
		
		this.fiNameByteBuff = StructInfo.getByteArrayMemory(address, elem_Name_pos, elem_Name_size);
		this.fiUserCodeNameByteBuff = StructInfo.getByteArrayMemory(address, elem_UserCodeName_pos, elem_UserCodeName_size);
		this.fiPasswordByteBuff = StructInfo.getByteArrayMemory(address, mng_Password_pos, mng_Password_size);
		
		// new String(byte[]) decodes with the platform default charset and covers the whole field
		// width. Any padding bytes after the text, such as zero bytes, stay in the returned
		// string.
		this.fiName = new String(this.fiNameByteBuff);
		this.fiUserCodeName = new String(this.fiUserCodeNameByteBuff);
		this.fiPassword = new String(this.fiPasswordByteBuff);
		
		// The decoded value is meant to be compared with the PasswdSet constants: 0 for no
		// password, 1 for a password set.
		this.passwdSet = StructInfo.getBitFieldVal(address, passwdSet_pos, passwdSet_size);
	
		
	}
	
	public String getName() {
		return fiName;
	}
	
	public String getUserCodeName() {
		return fiUserCodeName;
	}
	
	public String getPassword() {
		return fiPassword;
	}
	
	public int getPasswdSet() {
		return passwdSet;
	}
	
	/**
	 * Possible values of getPasswdSet().
	 */
	public static final class PasswdSet {
		public static final int FM_PASSWD_NO_SET = 0;
		public static final int FM_PASSWD_SET = 1;
	}

	/**
	 * Each kind has a number and a bitmap form, where the bitmap is 1 shifted left by the number.
	 * For example, FAX is number 3, so its bitmap is 1 << 3 = 0x0008. OTHER is number 0x000F, and
	 * 1 << 15 = 0x8000.
	 */
	public static final class Type {
		/** 番号 **/
		public static final int FM_TYPE_NUM_COPY = 0x0000;
		public static final int FM_TYPE_NUM_PRINTER = 0x0001;
		public static final int FM_TYPE_NUM_SCANNER = 0x0002;
		public static final int FM_TYPE_NUM_FAX = 0x0003;
		public static final int FM_TYPE_NUM_RESTORE = 0x0004;
		public static final int FM_TYPE_NUM_OTHER = 0x000F;
		/**
		 * FM_TYPE_NUM_MAX is the highest valid type number, 15, which is the OTHER kind.
		 */
		public static final int FM_TYPE_NUM_MAX = FM_TYPE_NUM_OTHER;

		/** ビットマップ **/
		public static final int FM_TYPE_COPY = 0x0001;
		/**
		 * Bitmap values are single bits, so several kinds can be OR-ed into one mask and tested
		 * with &.
		 */
		public static final int FM_TYPE_PRINTER = 0x0002;
		public static final int FM_TYPE_SCANNER = 0x0004;
		public static final int FM_TYPE_FAX = 0x0008;
		public static final int FM_TYPE_RESTORE = 0x0010;
		public static final int FM_TYPE_OTHER = 0x8000;
	}

	/**
	 * [FM_FILE_INFO]DetailType
	 *
	 * 詳細な種別情報
	 *
	 */
	public static final class DetailType {
		/** 番号 **/
		public static final int FM_TYPE_NUM_COPY = 0x0000;
		/**
		 * These number and bitmap values are the same as in Type, and the same 1 << number rule
		 * applies.
		 */
		public static final int FM_TYPE_NUM_PRINTER = 0x0001;
		public static final int FM_TYPE_NUM_SCANNER = 0x0002;
		public static final int FM_TYPE_NUM_FAX = 0x0003;
		public static final int FM_TYPE_NUM_RESTORE = 0x0004;
		public static final int FM_TYPE_NUM_OTHER = 0x000F;
		public static final int FM_TYPE_NUM_MAX = FM_TYPE_NUM_OTHER;

		/** ビットマップ **/
		public static final int FM_TYPE_COPY = 0x0001;
		public static final int FM_TYPE_PRINTER = 0x0002;
		public static final int FM_TYPE_SCANNER = 0x0004;
		public static final int FM_TYPE_FAX = 0x0008;
		public static final int FM_TYPE_RESTORE = 0x0010;
		public static final int FM_TYPE_OTHER = 0x8000;
	}

	/**
	 * [FM_FILE_INFO]削除時刻
	 *
	 *
	 */
	public static final class DeleteTime {
		/**
		* デフォルトの削除時刻を設定する
		*/
		public static final int FM_DEL_TIME_DFLT = 0;

		/**
		* 自動削除を行わない
		*/
		public static final int FM_NOT_DELETE = -1;
	}

	/**
	 * [FM_FILE_INFO]他アプリケーションのアクセス許可
	 *
	 *  他アプリケーションのアクセス許可。
	 */
	public static final class OtherApliAccess {
		/** Read/Write 許可 */
		public static final int FM_READ_WRITE = 0x0001;
		/** Read Only 許可 */
		public static final int FM_READ_ONLY = 0x0002;
		/** Read/Write / Invisible(UI グレー指定) */
		public static final int FM_READ_WRITE_INVISIBLE = 0x0004;
		/** Read Only / Invisible(UI グレー指定) */
		public static final int FM_READ_ONLY_INVISIBLE = 0x0008;
		/** 作成アプリ以外 / Invisible(UI グレー指定) */
		public static final int FM_CREATE_APLI_INVISIBLE = 0x0010;
	}

	/**
	 * [FM_FILE_INFO]RAM ストレージを使う場合のブロック識別ID
	 *
	 *
	 */
	public static final class BlockId {
		/** テンポラリ用途ブロック */
		public static final int FM_BLOCK_TEMP = 1;
		/** ライン合成マージ用ブロック */
		public static final int FM_BLOCK_LS = 2;
		/** 公印印鑑管理用ブロック */
		public static final int FM_BLOCK_STAMP = 3;
		/** Authentication相互認証用ブロック */
		public static final int FM_BLOCK_SAFB = 4;
	}

	/**
	 * [FM_FILE_INFO]Storage 種別
	 *
	 *
	 */
	public static final class Storage {
		/** NO Storage */
		public static final int FM_NO_STORAGE = 0;
		/** Storage 使用時の種別 */
		public static final int FM_STORAGE = 1;
	}

	/**
	 * [FM_FILE_INFO]ファイルに対する [Write/Append/Truncate]アクセス許可
	 *
	 *  ファイルへの [ Write/Append/Truncate ] アクセスの種別を示す
	 */
	public static final class Option {
		/** FCS */
		public static final int FM_OPT_WR_P_REQ_FCS = 0x0001;
		/** Fax */
		public static final int FM_OPT_WR_P_REQ_FAX = 0x0002;
		/** Copy/N-Up Merge/LineSpread/Booklet */
		public static final int FM_OPT_WR_P_REQ_COPY_LS1 = 0x0004;
		/** 文書管理 */
		public static final int FM_OPT_WR_P_REQ_REPOSITORY = 0x0008;
		/** ネットワークファイル */
		public static final int FM_OPT_WR_P_REQ_NET_FILE = 0x0010;
		/** Scanner */
		public static final int FM_OPT_WR_P_REQ_SCANNER = 0x0020;
		/** Transmission */
		public static final int FM_OPT_WR_P_REQ_TRANSMIT = 0x0040;
		/** SDKアプリ１ */
		public static final int FM_OPT_WR_P_REQ_SDK1 = 0x0080;
		/** SDKアプリ２ */
		public static final int FM_OPT_WR_P_REQ_SDK2 = 0x0100;
		/** SDKアプリ３ */
		public static final int FM_OPT_WR_P_REQ_SDK3 = 0x0200;
	}
}
