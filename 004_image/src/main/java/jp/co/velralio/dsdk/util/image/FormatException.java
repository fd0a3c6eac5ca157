package jp.co.velralio.dsdk.util.image;

/**
 * Checked exception for input whose contents are not in an accepted image format.
 */
public class FormatException extends Exception {
	/**
	 * Constructs a FormatException with no detail message.
	 */
	public FormatException(){
		super();
	}
	
	/**
	 * Constructs a FormatException with a detail message.
	 */
	public FormatException(String s){
		super(s);
	}
}
