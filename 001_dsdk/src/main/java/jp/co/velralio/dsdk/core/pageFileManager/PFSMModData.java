/*
 * Holds a request to update a page file's information: the file ID and current password, a
 * modifyTerm flag value, and the new name, user code, password and deletion time.
 * PFSMService.modStart passes all seven fields to Send unchanged.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

public class PFSMModData {

	/** 更新フラグ(ファイルパスワード) */
	public final short MD_MASK_PSWD = 1;

	//! 更新フラグ(ファイル名)
	public final short MD_MASK_FNAME = 2;

	//! 更新フラグ(削除日時)
	public final short MD_MASK_DTIME = 4;

	//! 更新フラグ(ユーザーコード)
	public final short MD_MASK_UCODE = 8;

	private int fileID;
	private String curPassword;
	/**
	 * The MD_MASK_ values are the distinct bits 1, 2, 4 and 8, so they can be combined; for
	 * example, 1 | 2 = 3 selects password and file name. The masks are instance fields, not
	 * static.
	 */
	private short modifyTerm;
	private String newFileName;
	private String newUserCode;
	private String newPassword;
	private long newDelTime;//UINT64
	
	public String getCurPassword() {
		return curPassword;
	}

	public int getFileID() {
		return fileID;
	}

	public short getModifyTerm() {
		return modifyTerm;
	}

	public long getNewDelTime() {
		return newDelTime;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getNewUserCode() {
		return newUserCode;
	}

	public void setCurPassword(String curPassword) {
		this.curPassword = curPassword;
	}

	public void setFileID(int fileID) {
		this.fileID = fileID;
	}

	public void setModifyTerm(short modifyTerm) {
		this.modifyTerm = modifyTerm;
	}

	public void setNewDelTime(long newDelTime) {
		this.newDelTime = newDelTime;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setNewUserCode(String newUserCode) {
		this.newUserCode = newUserCode;
	}

	
	/**
	 * modifyTerm starts at -1, which as a short has every bit set, including all four mask bits.
	 */
	public PFSMModData(){
		fileID = -1;
		curPassword = "";
		modifyTerm = -1;
		newFileName = "";
		newUserCode = "";
		newPassword = "";
		newDelTime = -1;
	}
}
