package jp.co.velralio.dsdk.core.state.plot;

/**
 * Message class that is used by the plot state machine
 */
public class PlotMsg {
	/**
	 * These strings are compared with equals() by EvPlotMsg, so a changed value must match both
	 * sender and transition.
	 */
	public static final String START		= "start";
	public static final String STOP			= "stop";
	public static final String CANCEL		= "cancel";
	public static final String CONTINUE		= "continue";
	public static final String RESULT_OK	= "result_ok";
	public static final String RESULT_NG	= "result_ng";
	public static final String COUNT		= "count";
	public static final String STATUS_NG	= "status_ng";
	public static final String STATUS_OK	= "status_ok";
	public static final String SUSPEND		= "suspend";
	public static final String AUTOCONT		= "autocont";
	public static final String ERROR		= "error";

	private String msg;
	/**
	 * Optional payload, such as a parsed response, that comes with the message; it is null for
	 * plain commands.
	 */
	private Object obj;

	/**
	 * Constructor
	 * 
	 * @param msg
	 */
	public PlotMsg(String msg) {
		this.msg = msg;
		this.obj = null;
	}

	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param obj
	 */
	public PlotMsg(String msg, Object obj) {
		this.msg = msg;
		this.obj = obj;
	}

	/**
	 * Message acquisition
	 * 
	 */
	String getMsg(){ return msg; }

	/**
	 * Get object
	 * 
	 */
	Object getObj(){ return obj; }
}
