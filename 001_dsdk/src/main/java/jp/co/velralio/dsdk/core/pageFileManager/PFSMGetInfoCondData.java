/*
 * Holds the condition for a page-file information request: a file ID and whether fax information
 * is wanted. The no-argument constructor sets -1 and false.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

public class PFSMGetInfoCondData {
	private int fileID;
	private boolean withFaxInfo;
	
	public void setFileID(int fileID){
		this.fileID = fileID;
	}
	
	public int getFileID(){
		return this.fileID;
	}
	
	public void setWithFaxInfo(boolean withFaxInfo){
		this.withFaxInfo = withFaxInfo;
	}
	
	public boolean getWithFaxInfo(){
		return this.withFaxInfo;
	}
	
	public PFSMGetInfoCondData(){
		this.fileID = -1;
		this.withFaxInfo = false;
	}
	
	public PFSMGetInfoCondData(int fileID,boolean withFaxInfo)
	{
		this.fileID = fileID;
		this.withFaxInfo = withFaxInfo;
	}
}
