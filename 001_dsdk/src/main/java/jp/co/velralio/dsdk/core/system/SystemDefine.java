/*
 * Int flag constants: SET, ON and TRUE all equal 1, and RESET, OFF and FALSE all equal 0.
 */
package jp.co.velralio.dsdk.core.system;

public class SystemDefine {

	/** SET */
	public final static int SET = 1;
	/** RESET */
	public final static int RESET = 0;
	/** ON */
	public final static int ON = 1;
	/** OFF */
	public final static int OFF = 0;
	/** TRUE */
	public final static int TRUE = 1;
	/** FALSE */
	public final static int FALSE = 0;
}
