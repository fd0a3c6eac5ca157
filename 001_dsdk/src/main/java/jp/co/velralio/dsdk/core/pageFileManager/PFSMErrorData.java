package jp.co.velralio.dsdk.core.pageFileManager;

/**
 * Error details from an error or timeup response. Each field stays -1 unless it is set, so -1
 * means the value was never filled in.
 */
public class PFSMErrorData {

	private int state = -1;	
	private int type = -1;	
	private int detail = -1;	
	/**
	 * state を設定します。
	 * @param state state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * type を設定します。
	 * @param type type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * detail を設定します。
	 * @param detail detail
	 */
	public void setDetail(int detail) {
		this.detail = detail;
	}

	/**
	 * 状態取得
	 * @return int
	 */
	public int getState() {
		return state;
	}
	
	/**
	 * 種別取得
	 * @return int
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 詳細取得
	 * @return int
	 */
	public int getDetail() {
		return detail;
	}
	
	/**
	 * コンストラクタ
	 *
	 * <br>機能説明<br>
	 *   ・変数初期化
	 */
	public PFSMErrorData(){
		//変数初期化
		this.state = -1;
		this.type = -1;
		this.detail = -1;		
	}
	
	/**
	 * コンストラクタ
	 *
	 * <br>機能説明<br>
	 *   ・変数初期化
	 * <br>パラメータ<br>
	 *   @param state 状態
	 *   @param type 種別
	 *   @param detail 詳細
	 */
	public PFSMErrorData(int state,int type,int detail){
		//変数初期化
		this.state = state;
		this.type = type;
		this.detail = detail;		
	}
}
