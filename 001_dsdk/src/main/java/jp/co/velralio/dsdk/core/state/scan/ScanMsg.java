/*
 * A message posted through the scan state service. It holds a name that EvScanMsg compares with
 * each transition's mode, plus an optional payload, often a decoded driver response.
 */
package jp.co.velralio.dsdk.core.state.scan;

public class ScanMsg {
	// msgはString型のアクションネームで管理
	public static final String START = "start";
	public static final String STOP = "stop";
	public static final String CANCEL = "cancel";
	public static final String CONTINUE = "continue";
	public static final String END = "end";
	
	// 下記はイベント
	public static final String RESULT_OK = "result_ok";
	public static final String RESULT_NG = "result_ng";
	public static final String BACK_ORG = "back_org";
	public static final String COUNT = "count";
	public static final String STATUS_NG = "status_ng";
	public static final String STATUS_OK = "status_ok";
	public static final String SUSPEND = "suspend";
	public static final String ERROR = "error";
	
	public static final String IMG_SAVED = "img_saved";
	
	/**
	 * TO_CANCEL and TO_END move SCN_EXECUTE into a staging state, which sends the request on entry
	 * before SCN_SUSPEND is reached.
	 */
	public static final String TO_CANCEL = "to_cancel";		//内部的に終了要求を出すイベント
	public static final String TO_END = "to_end";			//内部的に終了要求を出すイベント
    public static final String ERROR_END = "error_end";
    
	private String msg; // アクションまたはイベントのつもり
	private Object obj; // データ格納用
	
	public ScanMsg(String msg) {
		this.msg = msg;
		obj = null;
	}
	
	public ScanMsg(String msg, Object obj) {
		this.msg = msg;
		this.obj = obj;
	}
	
	/**
	 * Package-private, so the name can be read only from within this package, as EvScanMsg does.
	 */
	String getMsg() {
		return msg;
	}
	
	Object getObj() {
		return obj;
	}
}
