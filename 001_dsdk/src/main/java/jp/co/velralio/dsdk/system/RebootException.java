package jp.co.velralio.dsdk.system;

/**
 * <p> Abstract exception when SDK shutdown the MFP.</p> 
 */
public class RebootException extends Exception{
	/**
	 * <p> Throw exception with no description.</p>
	 */
	public RebootException(){
		// Carries no message; use the String constructor to supply a reason.
		super();
	}
	
	/**
	 * <p> Throw exception with description.</p>
	 */
public RebootException(String message){
		super(message);
	}
}
