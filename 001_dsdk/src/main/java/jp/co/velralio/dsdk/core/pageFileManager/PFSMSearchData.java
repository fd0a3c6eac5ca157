/*
 * Holds search request settings that PFSMService.searchStart reads. Which of them are sent depends
 * on the machine model.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

public class PFSMSearchData {
	
	// ファイル数
	private int fileNum;
	public int getFileNum() {return fileNum;}

	public void setFileNum(int fileNum) { this.fileNum = fileNum;}
	
	// 検索APIのID
	private int findApiId;
	public int getFindApiId(){return findApiId;}
	public void setFindApiId(int findApiId) { this.findApiId = findApiId; }
	
	// 送信するファイル数
	private short num = ((short)fileNum);
	/**
	 * num is initialised from fileNum when the object is built, while fileNum is still 0. It
	 * therefore starts at 0, and later setFileNum calls do not change it; use setNum instead.
	 */
	public short getNum(){return this.num;}
		
	// TOPから検索する最大ファイル数
	private short TopNum;
	public short getTopNum(){return this.TopNum;}

	public void setNum(short num){this.num = num;}
	
	// ソート項目
	private char sort;
	public char getSort(){return this.sort;}
	
	// ソート順
	private char order;
	public char getOrder(){return this.order;}
	
	public void setOrder(char order){this.order = order;}
	public void setSort(char sort){this.sort = sort;}

	public void setTopNum(short topNum){this.TopNum = topNum;}


	/**
	 * Defaults to 0, the same value as SDK_TARGET_ALL. Only the VAS3 branch of searchStart sends
	 * it.
	 */
	private byte find_file_target;
	public void setFindFielTarget( byte  fieldTarget) { this.find_file_target = fieldTarget;}
	public byte getFindFileTarget() { return this.find_file_target; }

	public static final byte SDK_TARGET_ALL = 0;	
	public static final byte SDK_TARGET_SELF = 1;
	
}
