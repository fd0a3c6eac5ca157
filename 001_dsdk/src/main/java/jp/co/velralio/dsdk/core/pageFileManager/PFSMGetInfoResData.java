/*
 * Pairs the 1/0 result flag from PFSMListener with the file information. The constructor casts its
 * Object argument to PageFileInfo, so any other class throws ClassCastException.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

public class PFSMGetInfoResData {
	private PageFileInfo info;
	private int intValue;
	
	public PageFileInfo getInfo(){
		return this.info;
	}
	
	public void setInfo(PageFileInfo info){
		this.info = info;
	}
	
	public int getIntValue(){
		return this.intValue;
	}
	
	public void setIntValue(int value){
		this.intValue = value;
	}
	
	public PFSMGetInfoResData(int intVal,Object obj){
		this.intValue = intVal;
		this.info = (PageFileInfo)obj;
	}
}
