/*
 * Keeps only the mng.PasswdSet bit field of FM_FILE_INFO from a raw int, with its position and
 * width looked up once at class load through StructInfo.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * 蓄積ファイル情報構造体
 * 
 *
 */
public class FmFileInfo {
	
	/** PasswdSetビットフィールドの位置とサイズ */		
	private static int passwdSet_pos = StructInfo.getBitFieldOffset("FM_FILE_INFO", "mng.PasswdSet");
	private static int passwdSet_size = StructInfo.getBitFieldSize("FM_FILE_INFO", "mng.PasswdSet");
		
	/** ファイル属性情報	FMファイルカスケード用 */
	private int passwdSet;
	
	/**
	 * コンストラクタ<br>
	 * @param _passwdSet ファイル属性情報	FMファイルカスケード用
	 */
    public FmFileInfo(int _passwdSet){
        
        // Stores the field value derived from the raw int, not the raw int itself.
        this.passwdSet = StructInfo.getBitFieldVal(_passwdSet, 
        												passwdSet_pos,
        												passwdSet_size);
    }
	/**
	 * ファイル属性情報	FMファイルカスケード用を取得
	 * 
	 * @return ファイル属性情報	FMファイルカスケード用
	 */
	public int getPasswdSet(){
		return passwdSet;
	}
}
