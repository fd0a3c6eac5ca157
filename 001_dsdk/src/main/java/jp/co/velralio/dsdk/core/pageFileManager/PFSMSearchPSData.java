package jp.co.velralio.dsdk.core.pageFileManager;

/**
 * One search parameter, sent as a pair of a parameter number and a value. The value is dropped on
 * models that use the V3 send.
 */
public class PFSMSearchPSData {

	private int parmNo;
	private long mumber;
	
	/**
	 * @return Returns the mumber.
	 */
	public long getMumber() {
		return mumber;
	}
	/**
	 * @return Returns the parmNo.
	 */
	public int getParmNo() {
		return parmNo;
	}
	/**
	 * @param mumber The mumber to set.
	 */
	public void setMumber(long mumber) {
		this.mumber = mumber;
	}
	/**
	 * @param parmNo The parmNo to set.
	 */
	public void setParmNo(int parmNo) {
		this.parmNo = parmNo;
	}
	
	/**
	 * Both fields stay 0 until they are set.
	 */
	public PFSMSearchPSData(){
	}
	
	public PFSMSearchPSData(int parmNo, long mumber){
		this.parmNo = parmNo;
		this.mumber = mumber;
	}
}
