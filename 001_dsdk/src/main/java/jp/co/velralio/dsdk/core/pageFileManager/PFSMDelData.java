package jp.co.velralio.dsdk.core.pageFileManager;

//■1.定義
//	・クライアント側からパージファイル削除時に必要なデータを纏めるクラス。
//
//■2.機能
//	・削除対象のファイルIDとパスワードを保持する。
//	　
//■3.公開属性
//	・なし
//	
//■4.公開動作
//	void setFileId()	設定された削除したいパージファイルのファイルIDを設定する
//	void setPassword()	設定された削除したいパージファイルのパスワードを設定する
//	int getFileId()		設定された削除したいパージファイルのファイルIDを返す
//	String getPassword()	設定された削除したいパージファイルのパスワードを返す

//■5.内部属性
//	なし
//
//■6.内部動作
//	・なし
public class PFSMDelData {
	
	//ファイルID
	private int fileId;
	/**
	 * Kept as given and passed unchanged to the delete request.
	 */
	private String password;
	
	public int getFileId(){return this.fileId;}
	public String getPassword(){return this.password;}
	
	public void  setFileId(int fileId){ this.fileId = fileId;}
	public void  setPassword(String password){this.password = password;}
	
	/**
	 * A new object holds fileId -1 and an empty password until the setters are called.
	 */
	public PFSMDelData(){
		fileId = -1;
		password = "";
	}

}
