/*
 * Keeps two registries that other code feeds. The first is a list of CheckSysEvent listeners that
 * is polled to decide system-wide transitions: reboot, power mode, offline and int shift. The
 * second is a per-ThreadGroup table of FunctionResource objects that are released together when an
 * application's thread group is cleaned up. init probes the scan service and creates the fax
 * service if the machine setting allows it. The constructor stores itself in a static field that
 * getInstance returns.
 */
package jp.co.velralio.dsdk.osgi.service.functionManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import jp.co.velralio.dsdk.core.function.RPrintService;
import jp.co.velralio.dsdk.core.function.ScanCoreSystem;
import jp.co.velralio.dsdk.core.function.convert.PrintServiceFromPlot;
import jp.co.velralio.dsdk.core.manager.CheckSysEvent;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.fax.FaxException;
import jp.co.velralio.dsdk.function.fax.FaxService;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;

public class FunctionManager implements FunctionManagerService {

    //インスタンス
    private static FunctionManager instance=null;

    /**
     * Holds the listeners, which the check methods poll in insertion order. Duplicates are kept,
     * and remove drops only the first match.
     */
    private ArrayList funcList;
    /**
     * Maps each application ThreadGroup to the List of its FunctionResource objects. An entry
     * exists only while its list is non-empty, because removeAppResource drops lists once they are
     * emptied.
     */
    private Hashtable funcResource;



    public FunctionManager() {
        funcList = new ArrayList();
        funcResource = new Hashtable();
        this.instance=this;
    }

    public void init() {

        //ＡＰＩ疎通確認
        ScanServiceLookup.lookupScanService(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL, new HashScanRequestAttributeSet());

        // A missing setting (null) or the exact string "false" disables fax. Any other value,
        // including "FALSE", enables it.
        String faxs= MachineDef.getValue("faxSupport");

        if(null!=faxs && !faxs.equals("false")){
            try {
                // Only the constructor's side effects are wanted, so the reference is not kept. A
                // FaxException is printed and init still returns normally.
                FaxService _fax=new FaxService();//fax push event
            } catch (FaxException e) {
                e.printStackTrace();
            }
        }else{
            System.out.println("This machine doesn't " + "support the FAX.");
        }
    }

    public void end() {

    }
    public static FunctionManager getInstance(){
    	return instance;
    }

    public void addFucntion( CheckSysEvent funcEvent ) {

        funcList.add( funcEvent );
    }

    public void removeFucntion( CheckSysEvent funcEvent ) {

        funcList.remove( funcEvent );
    }

    public void addAppResource( FunctionResource resource, ThreadGroup tg ) {

        // The lock covers the whole check-then-insert, so two callers for the same group cannot
        // each create a separate list.
        synchronized( funcResource ) {
            List list = null;

            if( funcResource.containsKey( tg ) ) {
                list = (List)funcResource.get( tg );
            } else {
                list = new ArrayList();
                funcResource.put( tg, list );
            }

            list.add( resource );
        }
    }

    public void removeAppResource( FunctionResource resource, ThreadGroup tg ) {

        synchronized( funcResource ) {
            if( funcResource.containsKey( tg ) ) {
                List list = (List)funcResource.get( tg );

                list.remove( resource );

                if( list.isEmpty() == true ) {
                    funcResource.remove( tg );
                }
            }
        }
    }

    public void releaseAppResource( ThreadGroup tg ) {

        // Listener removal on the scan and print subsystems runs before and outside the table
        // lock. It therefore happens even when tg has no registered resources.
        ScanCoreSystem.rmServiceListener(tg);
    	PrintServiceFromPlot.rmServiceListener(tg);
    	RPrintService.rmServiceListener(tg);

        synchronized( funcResource ) {
            if( funcResource.containsKey( tg ) ) {
                List list = (List)funcResource.get( tg );

                Iterator iter = list.iterator();

                while( iter.hasNext() ) {
                    FunctionResource resource = (FunctionResource)iter.next();

                    // Resources are released in the order they were added. Afterwards the whole
                    // group entry is dropped without removing items one by one.
                    resource.release();
                }

                funcResource.remove( tg );
            }
        }
    }

    /**
     * Both lookupOptionalInfo overloads always return null.
     */
    public Object lookupOptionalInfo( Object attr, Object[] arg ) {

        return null;
    }

    public Object lookupOptionalInfo( Object attr ) {

        return null;
    }

    public void reboot() {

    }

    public boolean checkSysReboot() {

        // Starts as true, so an empty listener list allows the reboot. The first listener that
        // answers false stops the loop and vetoes it.
        boolean reboot = true;
        Iterator iter = null;
        Object funcEvent = null;

        iter = funcList.iterator();

        while( iter.hasNext() ) {
            funcEvent = iter.next();

            reboot = ((CheckSysEvent)funcEvent).checkSysReboot();
            if( reboot == false ) {
                break;
            }
        }

        return( reboot );
    }

    public byte checkPowerMode( int regDmd ) {

        boolean shift = false;
        Iterator iter = null;
        Object funcEvent = null;

        iter = funcList.iterator();

        // an answer of 0 ends the check at once; any answer of 2 makes the result 2, otherwise 1
        while( iter.hasNext() ) {
            funcEvent = iter.next();

            byte ans = ((CheckSysEvent)funcEvent).checkPowerMode( regDmd );
            if( ans == 0 ) {
                return( ans );
            } else if( ans == 2 ) {
                shift = true;
            }
        }

        // For example, answers 1, 2, 1 give 2. Answers 2, 0 return 0 at the second listener. No
        // listeners give 1.
        if( shift == true ) {
            return( 2 );
        } else {
            return( 1 );
        }
    }

    public boolean checkOffLine() {

        // As with checkSysReboot, every listener must answer true. The first false ends the loop,
        // and an empty list yields true.
        boolean shift = true;
        Iterator iter = null;
        Object funcEvent = null;

        iter = funcList.iterator();

        while( iter.hasNext() ) {
            funcEvent = iter.next();

            shift = ((CheckSysEvent)funcEvent).checkOffLine();
            if( shift == false ) {
                break;
            }
        }

        return( shift );
    }

    public boolean checkIntShift() {

        // The same all-must-agree rule applies: the first false is returned at once, and no
        // listeners means true.
        boolean shift = true;
        Iterator iter = null;
        Object funcEvent = null;

        iter = funcList.iterator();

        while( iter.hasNext() ) {
            funcEvent = iter.next();

            shift = ((CheckSysEvent)funcEvent).checkIntShift();
            if( shift == false ) {
                break;
            }
        }

        return( shift );
    }
}
