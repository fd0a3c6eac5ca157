package jp.co.velralio.dsdk.function.fax;

/**
 * Immutable pair of a box name and its password; no null checks are made.
 */
class FCodeSep {

    private String sep;

    private String pwd; 

    /**
     * Creates the object of class FCodeSep. 
     * @param sep
     *            Retrieve box name.
     * @param pwd
     *            The password required to retrieve data from a box.
     */
    public FCodeSep(String sep ,String pwd ){
	this.sep = sep;
	this.pwd = pwd;
    }


    /**
     * Get retrieve box name
     * @return
     *         Retrieve box name.
     */
    public String getSep(){
	return sep;		
    }

    /**
     * Get the password required to retrieve data from a box.
     * @return
     *         The password required to retrieve data from a box..
     */
    public String getPwd(){
	return pwd;
    }
}
