/*
 * Keeps the most recently constructed controller as a process-wide instance, and each constructor
 * creates a DSDK thread group and a CoreEventQueue. A thread in that group that dies with an
 * uncaught exception has the exception pushed onto the constructing controller's queue as a
 * CoreEvent. Listeners are held in a Vector that refuses duplicates. getSystemController throws
 * until some constructor has run.
 */
package jp.co.velralio.dsdk.core.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
* システムコントローラー
*/
public class SystemController{

	private static ThreadGroup dsdkThreadG = null;
    public CoreEventQueue eventQueue = null;
	/**
	 * Overwritten by create on every construction, so a second controller replaces the first for
	 * getSystemController and getThreadGroup.
	 */
	private static SystemController instance = null;
	String uiPath = null;
	
	private Vector Listeners = new Vector();

	private boolean isGUI = true; // GUIが有効か無効かを判断する
    private static boolean isAutoInstall = true;
    private boolean SystemXletStartWait = true;

    static final int XLET_MAX = 10;
    
    public SystemController(){
    	create( ConstantString.DNLP_DEFAULT_PATH, true );
    }

    public SystemController(boolean isGUI){
    	this( isGUI, ConstantString.DNLP_DEFAULT_PATH, null );
    }
    
    public SystemController(boolean isGUI, String[] jarUrls, String uiPath){
    	this.isGUI = isGUI;
        this.uiPath = uiPath;
		create( jarUrls, isGUI );
    }
	      
	/**
	* スレッドグループとイベントキューの作成
	*/
   private void create(String[] jarUrls, boolean isGUI) {
	   	// Assigned before the thread group is built, so the group's handler and the static
	   	// accessors refer to the same controller.
	   	instance = this;
        dsdkThreadG = new DsdkThreadGroup(this, "DSDK");
        eventQueue = new CoreEventQueue();
        
    }

	   
     /**
      * Walks dir recursively and collects the URL of every file whose name ends in ".jar". A path
      * that is not a directory yields an empty list, and files whose URL conversion throws are
      * skipped.
      */
     private ArrayList getUIJarPaths(File dir){

     	ArrayList list = new ArrayList(); 
     	
     	if(dir.isDirectory()){

	        	File[] files = dir.listFiles();

	            for(int i=0; i < files.length; i++)
	            {
	                if(files[i].isDirectory()){
	                    	
	                    	ArrayList temp = getUIJarPaths(files[i]);
	                    	if(temp != null)
	                    	{
	                    		if(temp.size() > 0){
	                    			list.addAll(temp);
	                    		}
	                    	}
	                    	
	                     }else{

	                    	 String fileName = files[i].getName();
	                    	 if(fileName.endsWith(".jar"))
	                    	 {
	                    		 try{
	                    			 list.add(files[i].toURL());
	                    		 }catch(Exception e){
	                    			 continue;
	                    		 }
	                    	}
	                 }
	            }
        	}
     	return list;
     }
	  
	public static ThreadGroup getThreadGroup() {
		return dsdkThreadG;
	}  
	

    public void addListener(SystemControllerListener scl)
    {
    	// Vector.contains compares with equals, so a listener that is already registered is not
    	// added again and is not notified twice.
    	if(Listeners.contains(scl)){
    		
    		//addListenerは本来 目的の為 設定してあるSCLを登録するだけですので
    		//もし登録されているリスナーが来た場合は、登録しないで終わらせる様にします
    		return;
    		
    	}else{
            Listeners.addElement(scl);
        }
    }
    
    public void removeListener(SystemControllerListener scl)
    {
        Listeners.removeElement(scl);
    }

    private void notifyListeners(SystemControllerEvent sce)
    {
    }
    
    private static class DsdkThreadGroup extends ThreadGroup {

        private final SystemController controller;

        public DsdkThreadGroup(SystemController controller, String name){
            super(name);
            this.controller = controller;
        }

        /**
         * Prints the trace and pushes event code 300 with an array holding a label and the
         * Throwable. The label is the exception text up to its first ':' plus "-" plus the thread
         * name. For example, "java.lang.IllegalStateException: x" in thread "W1" gives
         * "java.lang.IllegalStateException-W1".
         */
        public void uncaughtException(Thread t, Throwable e){
            e.printStackTrace();
            System.out.println("Exception Thread = "+t.getName());

            Object[] loadXletFD = new Object[2];
            loadXletFD[0] = ((e.toString().indexOf(":")<0)? e.toString() : e.toString().substring(0, e.toString().indexOf(":")))+"-"+t.getName();
            loadXletFD[1] = e;
            
            controller.eventQueue.push(new CoreEvent((Object)loadXletFD, 300));
            
        } // End uncaughtException
    }
    
    /**
     * SystemController のインスタンスを取得する
     * @return 
     */
    public synchronized static SystemController getSystemController()
    {
    	// Throws NullPointerException instead of returning null when no constructor has run yet.
    	if(instance == null)
    		throw new NullPointerException("SystemController is null!");
    	return instance;
    }


}
