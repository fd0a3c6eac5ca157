package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/**
 * Adds requested states that are not lifecycle states of their own; both constants are plain
 * XletState instances.
 */
class DesiredXletState extends XletState {

    //This state is used to initialize Xlet
    static final XletState INITIALIZE=new XletState("initialize");

    //This state is used to destroy Xlet only when it actually exists
    static final XletState CONDITIONAL_DESTROY=new XletState("conditional_destroy");

    //Constructor
    protected DesiredXletState(String s){
	super(s);
    }
}
