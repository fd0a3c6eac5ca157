package jp.co.velralio.dsdk.function.fax;

/**
 * Immutable pair of a sub address and its send password; values are stored as given, null
 * included.
 */
public class FCodeSub {

    private String sub; 

    private String sid; 


    /**
     * Creates the object of class FCodeSub. 
     * @param sub
     *            Sub address.
     * @param sid
     *            The password required to send data.
     */
    public FCodeSub(String sub ,String sid ){
	this.sub = sub;
	this.sid = sid;
    }


    /**
     * Get Sub address
     * @return
     *         Sub address.
     */
    public String getSub(){
	return sub;		
    }


    /**
     * Get the password required to send data.
     * @return
     *         The password required to send data.
     */
    public String getSid(){
	return sid;
    }
}
