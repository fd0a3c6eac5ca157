package jp.co.velralio.dsdk.core.pageFileManager;

/**
 * 
 *
 * <br>クラス説明<br>
 *   ・検索により取得した結果を保持する
 *
 */
public class PFSMSearchResult {

	// 検索成功/失敗
	private int result;

	// 取得したファイル数
	private int getFileNum;

	// 条件にマッチしたファイル数
	private int filterPassNum;
	// ID
	private int[] idList = null;

	/**
	 * コンストラクタ
	 *
	 * <br>機能説明<br>
	 *   ・変数初期化
	 */
	public PFSMSearchResult(){
		//変数初期化
		this.idList = null;
	}

	/**
	 * filterPassNumを取得します
	 * @return Returns the filterPassNum.
	 */
	public int getFilterPassNum() {
		return filterPassNum;
	}
	
	/**
	 * getFileNumを取得します
	 * @return Returns the  getFileNum.
	 */
	public int getGetFileNum() {
		return getFileNum;
	}

	/**
	 * idListを取得します
	 * @return Returns the idList.
	 */
	public int[] getIdList() {
		return idList;
	}

	/**
	 * resultを取得します
	 * @return Returns the result.
	 */
	public int getResult() {
		return result;
	}

	/**
	 * filterPassNumを設定します
	 * @param filterPassNum The filterPassNum to set.
	 */
	public void setFilterPassNum(int filterPassNum) {
		this.filterPassNum = filterPassNum;
	}

	/**
	 * getFileNumを設定します
	 * @param getFileNum The getFileNum to set.
	 */
	public void setGetFileNum(int getFileNum) {
		this.getFileNum = getFileNum;
	}

	
	/**
	 * idListを設定します
	 * @param idList The idList to set.
	 */
	public void setIdList(int[] idList) {
		this.idList = idList;
	}

	/**
	 * short型のID配列をint型に変換してidListに設定します(nullの場合は空配列)
	 * @param idList ID配列
	 */
	public void setShortIdList(short[] idList){
		if(idList != null){
			int[] ret = new int[idList.length];
			for(int i = 0; i < idList.length; i++) {
				ret[i] = idList[i];
			}
			this.idList = ret;
		}
		else{
			this.idList = new int[0];
		}
	}
	
	/**
	 * resultを設定します
	 * @param result The result to set.
	 */
	public void setResult(int result) {
		this.result = result;
	}
	
	
	
}
