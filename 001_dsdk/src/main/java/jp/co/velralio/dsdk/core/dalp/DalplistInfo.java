package jp.co.velralio.dsdk.core.dalp;

import java.util.ArrayList;

public class DalplistInfo {
	//dalpinfo date
	public String pubDate = null;
	//store each dalp which in dalplist
	public ArrayList dalps = new ArrayList();
	/**
	 * Inner (non-static) class; instances are created through an existing DalplistInfo, as in
	 * listInfo.new Dalp().
	 */
	public class Dalp {
		public String name;
	    public String location;
	    public String pubDate;
	    public String publisher;
	    
	    /**
	     * Compares name and pubDate by content, so equal text held in different String objects
	     * matches. hashCode is not overridden.
	     */
	    public boolean equals(Object obj) {
	    	if (!(obj instanceof Dalp)) {
	    		return false;
	    	}
	    	
	    	if ((((Dalp)obj).name == null ? this.name == null : ((Dalp)obj).name.equals(this.name)) &&
	    		(((Dalp)obj).pubDate == null ? this.pubDate == null : ((Dalp)obj).pubDate.equals(this.pubDate))) {
	    		
	    		return true;
	    	} else {
	    		return false;
	    	}
	    }
	};
}
