package jp.co.velralio.dsdk.core.function.event;

/**
 * イベント情報クラス。 イベントハンドラ、メソッド呼び出しの引数として使用する。
 */
public class MfpEventInfo {

	/**
	 * イベントオーナー(アプリクラスオブジェクト)
	 */
	private int owner = 0;

	/**
	 * イベントの種類
	 */
	private int type = 0;

	/**
	 * イベントデータのサイズ
	 */
	private int length = 0;

	/**
	 * イベントプロセスID
	 */
	private int pid = 0;

	/**
	 * イベントデータ
	 */
	private Object obj = null;

	/**
	 * MFP アプリが出力する全てのイベント情報を設定するコンストラクタ。
	 * 
	 * @param owner
	 *            イベントオーナー情報
	 * @param type
	 *            種別: 0=イベント通知、1=応答通知.
	 * @param length
	 *            ObUtを含めたイベントデータのバイト長。
	 * @param pid
	 *            SDK&MFPアプリ識別子.
	 * @param obj
	 *            イベントデータ
	 */
	public MfpEventInfo(int owner, int type, int length, int pid, Object obj) {
		// All five values are stored as given, with no range check; type is expected to be 0 for
		// an event notice or 1 for a reply notice.
		super();
		this.owner = owner;
		this.type = type;
		this.length = length;
		this.pid = pid;
		this.obj = obj;
	}

	/**
	 * デフォルトコンストラクタ。
	 */
	public MfpEventInfo() {
		super();
		// These reset lines repeat the field initialisers, so a default instance reads back owner,
		// type, length and pid as 0 and the data as null.
		this.owner = 0;
		this.type = 0;
		this.length = 0;
		this.pid = 0;
		this.obj = null;
	}

	/**
	 * イベントオーナー情報を取得する。
	 * 
	 * @return イベントオーナー情報
	 */
	public int getOwner() {
		return owner;
	}

	/**
	 * 種別 を取得する。
	 * 
	 * @return 種別: 0=イベント通知、1=応答通知.
	 */
	public int getEventType() {
		return type;
	}

	/**
	 * データ サイズを取得する。
	 * 
	 * @return データ サイズ
	 */
	public int getLength() {
		return length;
	}

	/**
	 * SDK&MFPアプリ識別子を取得する。
	 * 
	 * @return SDK&MFPアプリ識別子。
	 */
	public int getPid() {
		return pid;
	}

	/**
	 * イベントデータを取得する。
	 * 
	 * @return イベントデータ。
	 */
	public Object getObject() {
		return obj;
	}
}
