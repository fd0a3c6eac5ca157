/*
 * Carries an event code with either an object payload or an int value. The int constructor leaves
 * data null, and the other constructors leave intValue at -1.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

public class PFSMEvent {
	private int eventCode; //イベントコード
	private Object data; //渡すデータ
	private int intValue = -1;
	
	public PFSMEvent(int code, Object obj){
		eventCode = code;
		data = obj;
	}
	
	public PFSMEvent(int code, int intValue){
		eventCode = code;
		this.intValue = intValue;
	}
	
	public PFSMEvent(int code){
		eventCode = code;
		data = null;
	}
	
	public int getEventCode(){return eventCode;}
	public Object getData(){return data;}
	public int getIntValue(){return intValue;}
	public void setIntValue(int intValue){this.intValue = intValue;}
	
}
