/*
 * Exposes the device's print function as a single PrintService instance. The constructor reads an
 * attribute-definition file, asks the native layer (Send) for a capability word, builds the
 * supported flavors and attribute categories from it, and starts a daemon spool thread. Jobs
 * handed to addSpooler are taken one at a time by RPrintThread. For each job it polls the device
 * until the printer is idle, runs the job, then polls device and job status at a fixed interval.
 * It converts the native status bytes into PrinterState, PrinterStateReasons and JobState
 * attributes. The static hpsaSet holds the current printer attributes and is locked on itself;
 * changes reach listeners as PrintServiceAttributeEvent through EventManager, with one handler per
 * thread group kept in hmListeners.
 */
package jp.co.velralio.dsdk.core.function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress;
import jp.co.velralio.dsdk.core.manager.CheckSysEvent;
import jp.co.velralio.dsdk.core.manager.Environment;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.Severity;
import jp.co.velralio.dsdk.function.print.DocFlavor;
import jp.co.velralio.dsdk.function.print.DocPrintJob;
import jp.co.velralio.dsdk.function.print.PrintException;
import jp.co.velralio.dsdk.function.print.PrintService;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.standard.Copies;
import jp.co.velralio.dsdk.function.print.attribute.standard.Finishings;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobImpressions;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobImpressionsCompleted;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobName;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobState;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReason;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReasons;
import jp.co.velralio.dsdk.function.print.attribute.standard.Media;
import jp.co.velralio.dsdk.function.print.attribute.standard.NumberUp;
import jp.co.velralio.dsdk.function.print.attribute.standard.OrientationRequested;
import jp.co.velralio.dsdk.function.print.attribute.standard.PageRanges;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterStateReason;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterStateReasons;
import jp.co.velralio.dsdk.function.print.attribute.standard.RequestingUserName;
import jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate;
import jp.co.velralio.dsdk.function.print.attribute.standard.Sides;
import jp.co.velralio.dsdk.function.print.event.PrintJobEvent;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeEvent;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeListener;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.util.PjlEditor;
import jp.co.velralio.dsdk.util.PjlHeader;

/**
 * Created only through instance(). The static status helpers below dispatch events through
 * _instance, so they depend on construction having finished before any job is spooled.
 */
public class RPrintService implements PrintService {

	/**
	 * Set by instance() only after the constructor returns normally. If the constructor throws, it
	 * stays null and the next instance() call tries again.
	 */
	private static RPrintService _instance = null;

	/**
	 * Started inside the constructor; addSpooler forwards every job to its queue.
	 */
	private static RPrintThread thRPrint = null;

	/**
	 * Maps a ThreadGroup to that group's ServiceAtrsEventHandler. It is read and written only
	 * inside synchronized(this) blocks.
	 */
	private HashMap hmListeners = new HashMap();

	/**
	 * Milliseconds to sleep between two status polls, used by both checkReadyStatus and
	 * execSpoolJob.
	 */
	private static int timerInterval = 1000;

	/**
	 * Consecutive failed polls allowed before a wait gives up. With the defaults, 300 polls at
	 * 1000 ms each gives about 300 seconds.
	 */
	private static int timeupCount = 300;

	/**
	 * Printer-level state shared by the spool thread, the power-mode checks and callers of
	 * getAttributes. The constructor seeds it with PrinterState.IDLE and an empty
	 * PrinterStateReasons, so both categories are present from then on.
	 */
	private static HashPrintServiceAttributeSet hpsaSet = new HashPrintServiceAttributeSet();

	/**
	 * Filled once by createSupportedDocFlvs in the constructor and returned as is by
	 * getSupportedDocFlavors.
	 */
	public static DocFlavor supportedDocFlavors[] = null;

	private static Class supportedAttributeCategories[] = null;

	/**
	 * Null when the definition file could not be read. In that case the flavor list is not
	 * filtered and only the default categories are offered.
	 */
	AttributeConvert attrConvert;

	/**
	 * These categories are merged into every supported-category list. Finishings is afterwards
	 * dropped or kept depending on whether a finisher is connected.
	 */
	private static final Class[] defSupportedAttrCats = {
	    Copies.class,
	    Media.class,
	    NumberUp.class,
	    OrientationRequested.class,
	    PageRanges.class,
	    JobImpressions.class,
	    JobImpressionsCompleted.class,
	    JobState.class,
	    JobStateReason.class,
	    JobStateReasons.class,
	    PrinterState.class,
	    PrinterStateReason.class,
	    PrinterStateReasons.class,
	    Severity.class,
	    RequestingUserName.class,
	    JobName.class,
	    Finishings.class,
	    SheetCollate.class,
	    Sides.class
	};

	/**
	 * Registered with FunctionManager in the constructor. Each answer is derived from the
	 * PrinterState currently stored in hpsaSet.
	 */
	private class CheckSysEventListener implements CheckSysEvent {

	    public byte checkPowerMode(int powerMode) {

	        byte	localPwMode = 1;

	        // The printer counts as busy when hpsaSet holds neither IDLE nor UNKNOWN. For modes 1
	        // and 2 busy gives 2; for modes 3 and 4 busy gives 0; not busy gives 1 in both. For
	        // example, PROCESSING with powerMode 3 returns 0. Any other powerMode falls to default
	        // and returns the initial 1.
	        switch(powerMode) {
		case 1:
		case 2:
		  if (!RPrintService.hpsaSet.containsValue(PrinterState.IDLE) &&
		      !RPrintService.hpsaSet.containsValue(PrinterState.UNKNOWN)
		  ) {
		    // busy
		    localPwMode = 2;
		    } else {
		    // ready
		    localPwMode = 1;
		    }
		  break;
		case 3:
		case 4:
		  if (!RPrintService.hpsaSet.containsValue(PrinterState.IDLE) &&
		      !RPrintService.hpsaSet.containsValue(PrinterState.UNKNOWN)
		  ) {
		    // busy
		    localPwMode = 0;
		    } else {
		    // ready
		    localPwMode = 1;
		    }
		  break;
		default:
		  break;
	        }

	        return localPwMode;
	    }

	    public boolean checkOffLine() {
		// true when the printer is idle or its state is unknown
		boolean offdflg = false;

		if (RPrintService.hpsaSet.containsValue(PrinterState.IDLE) ||
		    RPrintService.hpsaSet.containsValue(PrinterState.UNKNOWN)
                ) {
			offdflg = true;
		}
		return offdflg;
	    }

	    /**
	     * Answers true whatever the printer state is.
	     */
	    public boolean checkSysReboot() {

	        return true;
	    }
	    /**
	     * shifts to another Interruption Mode.
	     * this is interface function.
	     */
	    public boolean checkIntShift() {
		// always accept
		return true;
	    }

	}

	/**
	 * Class objects filled lazily on first use by the "field == null ? (field = loadClass(...)) :
	 * field" expressions throughout the file.
	 */
	private static Class printerIpAddressClass;
	private static Class printerStateClass;
	private static Class printerStateReasonsClass;
	private static Class jobStateClass;
	private static Class finishingsClass;

	private static Class attributeClass;

	/**
	 * The order matters here. The capability check can throw before the spool thread starts or any
	 * state is touched, so a failed construction leaves nothing running. Only after the lists are
	 * built are the thread, the seeded hpsaSet, the system-event listener and the default PJL
	 * editor set up.
	 */
	private RPrintService(AttributeSet attrset) throws PrintException {

	    try {
		// A separator is inserted only when the library path lacks a trailing one. For example,
		// "/lib" becomes "/lib/" before the file name, while "/lib/" is used unchanged.
		String sep = "";
		if (MachineDef.getAppLibPath().endsWith(Home.FILE_SEPARATOR) == false) {
		    sep = Home.FILE_SEPARATOR;
		}
		String attrdefPathStr = MachineDef.getAppLibPath()+sep+MachineDef.getValue("rPrintAttrDef");
		attrConvert = new AttributeConvert(attrdefPathStr,"print");
	    } catch (Exception e){
		System.out.println("RPrint attrdef-xml can't read.");
		System.out.println("   cause:"+e.toString());
		attrConvert = null;
	    }

	    int devCapData = 0;

	    if (attrset == null) {
		// no attributes - query the local device
		devCapData = Send.RPrintDevCapability("127.0.0.1");
	    }else if (attrset.isEmpty()) {
		// empty - query the local device
		devCapData = Send.RPrintDevCapability("127.0.0.1");
	    }else if (attrset.get(printerIpAddressClass == null ? (printerIpAddressClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress")) : printerIpAddressClass) == null) {
		// no PrinterIpAddress - query the local device
		devCapData = Send.RPrintDevCapability("127.0.0.1");
	    }else {
		// When an address attribute is given, the device is not queried. The capability word is
		// set to every bit below the sign bit, so each flavor test in createSupportedDocFlvs
		// passes and only the attrConvert filter narrows the list.
		PrinterIpAddress attrVal = (PrinterIpAddress)attrset.get(printerIpAddressClass == null ? (printerIpAddressClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress")) : printerIpAddressClass);
				devCapData = 0x7fffffff;
	    }


	    // A value of -1 from the native capability query is treated as failure and aborts
	    // construction with a PrintException.
	    if (devCapData == -1) {
		int errStat = 0;
		throw(new PrintException("Can't Get Supported DocFlavors !"));
	    }

	    supportedDocFlavors = createSupportedDocFlvs(devCapData);
	    supportedAttributeCategories = createSupportedAttrCats();

	    thRPrint = new RPrintThread(this,"RPrint Thread");
	    // As a daemon, the spool thread does not keep the JVM alive on its own.
	    thRPrint.setDaemon(true);
	    thRPrint.start();

	    // Seeding both categories guarantees that later reads of PrinterStateReasons and
	    // PrinterState from hpsaSet are never null. The status conversion methods call keySet()
	    // and equals() on those values without a null check.
	    PrinterStateReasons psrsVal = new PrinterStateReasons();
	    hpsaSet.add(psrsVal);
	    hpsaSet.add(PrinterState.IDLE);
	    CheckSysEvent csev = new CheckSysEventListener();
	    FunctionManager.getInstance().addFucntion(csev);
	    PjlHeader.setDefaultPjlEditor(new PjlEditorImpl("Default PJL Editor"));
	}

	/**
	 * Lazy singleton: attrset only affects the first successful call, and later calls return the
	 * existing instance whatever they pass.
	 */
	public static RPrintService instance(AttributeSet attrset) throws PrintException {
		if (_instance == null) {
			_instance = new RPrintService(attrset);
		}
		return _instance;
	}


	/**
	 * Locks the class, then removeListener locks the instance. It only drops the group's entry
	 * from hmListeners; any EventManager registration for the group is left in place.
	 */
	public static synchronized void rmServiceListener(ThreadGroup tg) {
		if (_instance != null) {
			_instance.removeListener(tg);
		}
	}

	void removeListener(ThreadGroup tg) {
		synchronized (this) {
			this.hmListeners.remove(tg);
		}
	}

	/**
	 * New values apply to waits that start afterwards, because checkReadyStatus and execSpoolJob
	 * copy them into locals when they begin.
	 */
	public static void setTimerParameter(int interval, int count) {
		timerInterval = interval;
		timeupCount = count;
	}

	/**
	 * Requires a constructed service, since thRPrint is created by the constructor. The job is
	 * appended and the spool thread is woken.
	 */
	void addSpooler(DocRPrintJob dj) {
		thRPrint.add(dj);
	}

	/**
	 * Reads four bytes big-endian starting at index. The masks undo sign extension: byte 0xFF
	 * shifted left 16 is 0xFFFF0000, and masking with 0xff0000 leaves 0x00FF0000. For example,
	 * {0,0,1,2} gives 258. If fewer than four bytes remain, it logs and returns 0.
	 */
	private static int chg4Byte2Int(byte[] byteArray, int index) {
		int retint = 0;
		if ((index + 4) > byteArray.length) {
			System.out.println("Position Error");
		} else {
			retint = ((byteArray[index] << 24) & 0xff000000)
					| ((byteArray[index + 1] << 16) & 0xff0000)
					| ((byteArray[index + 2] << 8) & 0xff00)
					| (byteArray[index + 3] & 0xff);
		}
		return retint;
	}

	/**
	 * Null or empty sets send nothing, so a poll that changed nothing produces no event. Listeners
	 * receive an unmodifiable view of the set.
	 */
	private void sendServiceAtrUpdEvent(PrintServiceAttributeSet evAttSet) {
		if ( evAttSet == null ) return;
		if ( evAttSet.isEmpty() ) return;
		PrintServiceAttributeEvent psae = new PrintServiceAttributeEvent(this,AttributeSetUtilities.unmodifiableView(evAttSet));
		EventManager.dispatchEvents(psae);
	}
	
	/**
	 * Same filtering as the service variant, but the event's source is the job rather than the
	 * service.
	 */
	private void sendJobAtrUpdEvent(DocPrintJob dpj, PrintJobAttributeSet evAttSet){
		if ( evAttSet == null ) return;
		if ( evAttSet.isEmpty() ) return;
		JobAttributeUpdEvent jaue = new JobAttributeUpdEvent(dpj,AttributeSetUtilities.unmodifiableView(evAttSet));
		EventManager.dispatchEvents(jaue);
	}
	
	/**
	 * Each capability bit that is set adds its flavor. For example, 0x101 adds RPCS and
	 * POSTSCRIPT. PCL5E, PCL6 and PCL5C all add DocFlavor.URL.PCL. When a definition file was
	 * loaded, retainAll then keeps only the flavors that its list also contains.
	 */
	private DocFlavor[] createSupportedDocFlvs(int devCapData) {
		ArrayList docFlavorList = new ArrayList();
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_RPCS) != 0) {
			docFlavorList.add(DocFlavor.URL.RPCS);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_RPDL) != 0) {
			docFlavorList.add(DocFlavor.URL.RPDL);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_ESCP) != 0) {
			docFlavorList.add(DocFlavor.URL.ESCP);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_IBM5577) != 0) {
			docFlavorList.add(DocFlavor.URL.IBM5577);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_RPGL2) != 0) {
			docFlavorList.add(DocFlavor.URL.RPGL2);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_TIFF) != 0) {
			docFlavorList.add(DocFlavor.URL.TIFF);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_POSTSCRIPT3) != 0) {
			docFlavorList.add(DocFlavor.URL.POSTSCRIPT);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_PCL5E) != 0) {
			docFlavorList.add(DocFlavor.URL.PCL);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_PCL6) != 0) {
			docFlavorList.add(DocFlavor.URL.PCL);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_PCL5C) != 0) {
			docFlavorList.add(DocFlavor.URL.PCL);
		}
		if ((devCapData & RPrintCapability.RMAPRINT_DEVCAP_PDF) != 0) {
			docFlavorList.add(DocFlavor.URL.PDF);
		}
		if (attrConvert != null) {
		    docFlavorList.retainAll(attrConvert.getSupFlavorsList());
		}
		return (DocFlavor[]) docFlavorList.toArray(new DocFlavor[0]);
	}

	/**
	 * Bit masks for the native capability word; createSupportedDocFlvs tests the format bits.
	 */
	private static class RPrintCapability {
		final static int RMAPRINT_DEVCAP_RPCS        = 0x00000001;
		final static int RMAPRINT_DEVCAP_RPDL        = 0x00000002;
		final static int RMAPRINT_DEVCAP_NECPCPR201H = 0x00000004;
		final static int RMAPRINT_DEVCAP_ESCP        = 0x00000008;
		final static int RMAPRINT_DEVCAP_IBM5577     = 0x00000010;
		final static int RMAPRINT_DEVCAP_RPGL        = 0x00000020;
		final static int RMAPRINT_DEVCAP_RPGL2       = 0x00000040;
		final static int RMAPRINT_DEVCAP_TIFF        = 0x00000080;
		final static int RMAPRINT_DEVCAP_POSTSCRIPT3 = 0x00000100;
		final static int RMAPRINT_DEVCAP_PCL5E       = 0x00000200;
		final static int RMAPRINT_DEVCAP_PCL6        = 0x00000400;
		final static int RMAPRINT_DEVCAP_PCL5C       = 0x00000800;
		final static int RMAPRINT_DEVCAP_PDF         = 0x00001000;
		final static int RMAPRINT_DEVCAP_JOBCANCEL   = 0x00002000;
		final static int RMAPRINT_DEVCAP_COLOR       = 0x00004000;
		final static int RMAPRINT_DEVCAP_DUPLEX      = 0x00008000;
		final static int RMAPRINT_DEVCAP_ESORT       = 0x00010000;
		final static int RMAPRINT_DEVCAP_STAPLE      = 0x00020000;
	}

	/**
	 * Decodes the native job status. The static fields hold the values from the last successful
	 * parse and are overwritten by each one.
	 */
	private static class RPrintJStatus {
		final static int RMAPRINT_EXTSTATUS_EMPTY              = 0;
		final static int RMAPRINT_EXTSTATUS_COMPLETE           = 1;
		final static int RMAPRINT_EXTSTATUS_RECEIVING          = 2;
		final static int RMAPRINT_EXTSTATUS_RECEIVINGSTOPPED   = 3;
		final static int RMAPRINT_EXTSTATUS_WAITING            = 4;
		final static int RMAPRINT_EXTSTATUS_WAITINGSTOPPED     = 5;
		final static int RMAPRINT_EXTSTATUS_PROCESSING         = 6;
		final static int RMAPRINT_EXTSTATUS_PROCESSINGSTOPPED  = 7;
		final static int RMAPRINT_EXTSTATUS_ABORTED            = 8;

		static int jobStatus      = 0;
		static int startedPages   = 0;
		static int donePages      = 0;

		/**
		 * Accepts only a 16-byte array holding four big-endian ints, whose first int must be at
		 * least 4. On success it stores the other three ints. On any other input it returns false
		 * and the previous values remain.
		 */
		private static boolean paseJniStatus(byte[] devStatus) {
			boolean retBool = false;
			if ( devStatus != null ) {
			    if (devStatus.length==16) {
				if (chg4Byte2Int(devStatus, 0)>=4) {
				    jobStatus = chg4Byte2Int(devStatus, 4);
				    startedPages = chg4Byte2Int(devStatus, 8);
				    donePages = chg4Byte2Int(devStatus, 12);
				    retBool = true;
				}
			    }
			}
			return retBool;
		}

		/**
		 * Starts from a copy of the job's attributes and adds page counts, a JobState and any
		 * reasons for the current native status. It stores the result on the job, sends a
		 * job-attribute event, and returns the event codes for sendPrintJobEvent. It returns null
		 * when the status cannot be read, which execSpoolJob counts as a failed poll. An unknown
		 * status code keeps the initial empty array but still stores and reports the attributes.
		 */
		static int[] convertJPS( DocRPrintJob prnJob ) {
			System.out.println("job convertJPS 1");
			int retval[] = new int[0];
			PrintJobAttributeSet jobattr = new HashPrintJobAttributeSet(prnJob.getAttributes());
			PrintJobAttributeSet jobattrev1 = null;
			JobStateReasons jsrsVal = new JobStateReasons();
			// This returns before any attribute is touched, so a failed read changes nothing on
			// the job.
			if (paseJniStatus(Send.RPrintJobStatus())==false) return null;

			// A count of -1 skips that attribute. For example, startedPages 3 and donePages -1 add
			// only JobImpressions(3).
			if (RPrintService.RPrintJStatus.startedPages != -1) {
				jobattr.add(new JobImpressions(RPrintService.RPrintJStatus.startedPages));
			}

			if (RPrintService.RPrintJStatus.donePages != -1) {
				jobattr.add(new JobImpressionsCompleted(RPrintService.RPrintJStatus.donePages));
			}

			switch( RPrintService.RPrintJStatus.jobStatus ) {

			case RMAPRINT_EXTSTATUS_EMPTY:
				// empty
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.UNKNOWN);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_COMPLETE:
				// complete
				retval = new int[] {
				        102,
				        105
				};
				jobattr.add(JobState.COMPLETED);
				jsrsVal.add(JobStateReason.JOB_COMPLETED_SUCCESSFULLY);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_RECEIVING:
				// under received
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.UNKNOWN);
				jsrsVal.add(JobStateReason.JOB_INCOMING);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_RECEIVINGSTOPPED:
				// stopped under received
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.UNKNOWN);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_WAITING:
				// waiting for transport
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.PENDING);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_WAITINGSTOPPED:
				// stopped while waiting for transport
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.PENDING_HELD);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_PROCESSING:
				// paper output start
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.PROCESSING);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_PROCESSINGSTOPPED:
				// stopped at paper output
				retval = new int[] {
				        103,
				        105
				};
				jobattr.add(JobState.PROCESSING_STOPPED);
				jsrsVal.add(JobStateReason.JOB_DATA_INSUFFICIENT);

				break;
			case RPrintJStatus.RMAPRINT_EXTSTATUS_ABORTED:
				// aborted
				if(prnJob.isCancelAccepted()){
				    jobattr.add(JobState.CANCELED);
				    retval = new int[] {
					    101,
					    105
				    };
				}else{
				    jobattr.add(JobState.ABORTED);
				    retval = new int[] {
					    103,
					    105
				    };
				}
				break;

			default:
		        }

		// The event set is copied before the reasons are added and then gets a clone of them. The
		// event and the job's stored attributes therefore never share one JobStateReasons object.
		jobattrev1 = new HashPrintJobAttributeSet(jobattr);
		jobattrev1.add((JobStateReasons)jsrsVal.clone());
		jobattr.add(jsrsVal);
		prnJob.setAttributesInner(jobattr);
		RPrintService._instance.sendJobAtrUpdEvent(prnJob,jobattrev1);
		return retval;
	    }
	}

	/**
	 * Decodes the native device status into printer attributes in hpsaSet. The static fields hold
	 * the last parsed status and error bits.
	 */
	private static class RPrintDStatus {
		final static int RMAPRINT_STDSTATUS_READY      = 0x0000003;
		final static int RMAPRINT_STDSTATUS_PRINTING   = 0x0000004;
		final static int RMAPRINT_STDSTATUS_WARMUP     = 0x0000005;
		final static int RMAPRINT_STDSTATUS_WARNING    = 0x00000fe;
		final static int RMAPRINT_STDSTATUS_ERROR      = 0x00000ff;
		final static int RMAPRINT_STDSTATUS_OTHER      = 0x0000100;

		final static int RMAPRINT_STDERROR_LOWPAPER    = 0x0000080;
		final static int RMAPRINT_STDERROR_NOPAPER     = 0x0000040;
		final static int RMAPRINT_STDERROR_LOWTONER    = 0x0000020;
		final static int RMAPRINT_STDERROR_NOTONER     = 0x0000010;
		final static int RMAPRINT_STDERROR_DOOROPEN    = 0x0000008;
		final static int RMAPRINT_STDERROR_JAM         = 0x0000004;
		final static int RMAPRINT_STDERROR_OFFLINE     = 0x0000002;
		final static int RMAPRINT_STDERROR_SERVICEREQ  = 0x0000001;
		final static int RMAPRINT_STDERROR_OTHER       = 0x0000100;

		static int deviceStatus = 0;
		static int errorStatus  = 0;

		/**
		 * Accepts only a 12-byte array of three big-endian ints whose first int is at least 3. It
		 * stores the device status and the error bit field.
		 */
		private static boolean paseJniStatus(byte[] devStatus) {
			boolean retBool = false;
			if ( devStatus != null ) {
			    if (devStatus.length==12) {
				if (chg4Byte2Int(devStatus, 0) >= 3) {
				    deviceStatus = chg4Byte2Int(devStatus, 4);
				    errorStatus = chg4Byte2Int(devStatus, 8);
				    System.out.println("deviceStatus=" + deviceStatus);
				    System.out.println("errorStatus=" + errorStatus);
				    retBool = true;
				}
			    }
			}
			return retBool;
		}

		/**
		 * Used while a job runs. The new state starts from a copy of hpsaSet, so a status that
		 * matches no case keeps the old PrinterState. Reasons are rebuilt from scratch on every
		 * call, so a reason not reported this poll disappears. It returns null on a read failure,
		 * and {104} when a stopping error first appears.
		 */
		static int[] convertJPS() {

			System.out.println("RPrintDStatus.convertJPS 1");
			int retval[] = new int[0];
			HashPrintServiceAttributeSet hpsaNew;
			PrinterStateReasons psrsVal = new PrinterStateReasons();
			boolean parsed = paseJniStatus(Send.RPrintDevStatus());

			System.out.println("RPrintDStatus.convertJPS 2");
			if (parsed==false) return null;
			hpsaNew = new HashPrintServiceAttributeSet(hpsaSet);

			switch( RPrintService.RPrintDStatus.deviceStatus ) {
			case RMAPRINT_STDSTATUS_READY:
				// print-ready status
				System.out.println("RPrintDStatus.convertJPS STATUS_READY");
				hpsaNew.add(PrinterState.IDLE);
				break;
			case RMAPRINT_STDSTATUS_PRINTING:
				// sending print data
				System.out.println("RPrintDStatus.convertJPS STATUS_PRINTING");
				hpsaNew.add(PrinterState.PROCESSING);
				break;
			case RMAPRINT_STDSTATUS_WARMUP:
				// waiting for warming up
				System.out.println("RPrintDStatus.convertJPS STATUS_WARMUP");
				hpsaNew.add(PrinterState.STOPPED);
				break;
			// Error bits combine, and each one adds its own reason. For example, errorStatus 0x14
			// (NOTONER and JAM) gives STOPPED with TONER_EMPTY and MEDIA_JAM. Low paper is only
			// logged here, and offline adds PAUSED without changing the state.
			case RMAPRINT_STDSTATUS_ERROR:
				// error occured
				System.out.println("RPrintDStatus.convertJPS STATUS_ERROR");
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_LOWPAPER) != 0) {
					System.out.println("RPrintDStatus.convertJPS WARNING_LOWPAPER");
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_NOPAPER) != 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_NOPAPER");
					hpsaNew.add(PrinterState.STOPPED);
					retval = new int[] { 104 };
					psrsVal.put(PrinterStateReason.MEDIA_NEEDED, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_LOWTONER) != 0) {
					System.out.println("RPrintDStatus.convertJPS WARNING_LOWTONER");
					psrsVal.put(PrinterStateReason.TONER_LOW, Severity.WARNING);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_NOTONER) != 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_NOTONER");
					hpsaNew.add(PrinterState.STOPPED);
					retval = new int[] { 104 };
					psrsVal.put(PrinterStateReason.TONER_EMPTY, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_DOOROPEN) != 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_DOOROPEN");
					hpsaNew.add(PrinterState.STOPPED);
					retval = new int[] { 104 };
					psrsVal.put(PrinterStateReason.DOOR_OPEN, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_JAM)!= 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_JAM");
					hpsaNew.add(PrinterState.STOPPED);
					retval = new int[] { 104 };
					psrsVal.put(PrinterStateReason.MEDIA_JAM, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_OFFLINE) != 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_OFFLINE");
					psrsVal.put(PrinterStateReason.PAUSED, Severity.WARNING);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_OTHER) != 0
				    || (RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_SERVICEREQ) != 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_OTHER");
					hpsaNew.add(PrinterState.STOPPED);
					retval = new int[] { 104 };
					psrsVal.put(PrinterStateReason.OTHER, Severity.ERROR);
				}
				break;
			// A warning with no bits, low paper or low toner gives PROCESSING. Offline alone only
			// adds PAUSED and leaves the copied state in place.
			case RMAPRINT_STDSTATUS_WARNING:
				if (RPrintService.RPrintDStatus.errorStatus == 0) {
					System.out.println("RPrintDStatus.convertJPS NO ERROR");
					hpsaNew.add(PrinterState.PROCESSING);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_LOWPAPER) != 0) {
					System.out.println("RPrintDStatus.convertJPS WARNING_LOWPAPER");
					hpsaNew.add(PrinterState.PROCESSING);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_LOWTONER) != 0) {
					System.out.println("RPrintDStatus.convertJPS WARNING_LOWTONER");
					hpsaNew.add(PrinterState.PROCESSING);
					psrsVal.put(PrinterStateReason.TONER_LOW, Severity.WARNING);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_OFFLINE) != 0) {
					System.out.println("RPrintDStatus.convertJPS ERROR_OFFLINE");
					psrsVal.put(PrinterStateReason.PAUSED, Severity.WARNING);
				}
				break;
			case RMAPRINT_STDSTATUS_OTHER:
				// other occured
				System.out.println("RPrintDStatus.convertJPS STATUS_OTHER");
				hpsaNew.add(PrinterState.STOPPED);
				psrsVal.put(PrinterStateReason.OTHER, Severity.ERROR);
				break;
			default:
				break;
			}

			System.out.println("RPrintDStatus.convertJPS 16");
			HashPrintServiceAttributeSet evAttSet = new HashPrintServiceAttributeSet();
			boolean stateChanged = false;
			boolean reasonChanged = false;

			// The comparison and the commit happen under the hpsaSet lock so readers never see a
			// half-written pair. The event is dispatched after the lock is released.
			synchronized(hpsaSet) {

				PrinterState ps0 = (PrinterState)hpsaSet.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
				PrinterState ps1 = (PrinterState)hpsaNew.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
				// Compared with != on the attribute objects. A state that stays STOPPED clears
				// retval, so {104} goes out only on the poll that enters STOPPED. For example, a
				// jam seen on two polls in a row yields {104} once, then null.
				stateChanged = ps0 != ps1;
				if ( stateChanged ) {
					evAttSet.add(ps1);
				} else {
					if (ps1.equals(PrinterState.STOPPED)) {
						retval = null;
					}
				}

				PrinterStateReasons psrs0 = (PrinterStateReasons)hpsaSet.get(printerStateReasonsClass == null ? (printerStateReasonsClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterStateReasons")) : printerStateReasonsClass);
				Set psrsKeys0 = psrs0.keySet();
				Set psrsKeys1 = psrsVal.keySet();
				// Only the reason keys are compared. A change of severity with the same keys does
				// not count as a change, although the new reasons are still stored below.
				reasonChanged = !((psrsKeys1.containsAll(psrsKeys0)) && (psrsKeys0.containsAll(psrsKeys1)));
				if ( reasonChanged ) {
					evAttSet.add((PrinterStateReasons)psrsVal.clone());
				}

				hpsaSet.add(psrsVal);
				hpsaSet.add(ps1);
			}
			RPrintService._instance.sendServiceAtrUpdEvent(evAttSet);

			return retval;
		}

		/**
		 * Sets PrinterState.IDLE at the end of a job. An attribute event is sent only when the
		 * stored state was not already that value.
		 */
		static void setIdle() {

			PrinterStateReasons psrsVal = new PrinterStateReasons();
			HashPrintServiceAttributeSet hpsaNew;

			hpsaNew = new HashPrintServiceAttributeSet(hpsaSet);
			// print-ready status
			hpsaNew.add(PrinterState.IDLE);

			HashPrintServiceAttributeSet evAttSet = new HashPrintServiceAttributeSet();
			boolean stateChanged = false;

			synchronized(hpsaSet)
			{
				PrinterState ps0 = (PrinterState)hpsaSet.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
				PrinterState ps1 = (PrinterState)hpsaNew.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
				stateChanged = ps0 != ps1;
				if ( stateChanged ) {
					evAttSet.add(ps1);
				}

				hpsaSet.add(psrsVal);
				hpsaSet.addAll(hpsaNew);
			}
			if ( stateChanged ) {
				RPrintService._instance.sendServiceAtrUpdEvent(evAttSet);
			}
			return;
		}

		/**
		 * Used before a job is sent, and returns the codes checkReadyStatus sends if the wait
		 * gives up. The default is {103, 105}, and READY returns an empty array. Unlike
		 * convertJPS, PRINTING adds TIMED_OUT and WARMUP adds CONNECTING_TO_DEVICE. There is no
		 * WARNING case, so a warning keeps the copied state.
		 */
		static int[] readyCheckJPS(){

			System.out.println("RPrintDStatus.readyCheckJPS 1");
			int retval[] = new int[] {
				103,
				105
			};
			HashPrintServiceAttributeSet hpsaNew;
			PrinterStateReasons psrsVal = new PrinterStateReasons();
			boolean parsed = paseJniStatus(Send.RPrintDevStatus());

			System.out.println("RPrintDStatus.readyCheckJPS 2");
			// On a read failure the state becomes UNKNOWN, which checkReadyStatus counts as a
			// failed poll. Reasons are left as they were and no event is sent.
			if (parsed==false) {
				synchronized(hpsaSet)
				{
					hpsaSet.add(PrinterState.UNKNOWN);
				}
				return retval;
			}
			hpsaNew = new HashPrintServiceAttributeSet(hpsaSet);

			switch( RPrintService.RPrintDStatus.deviceStatus ) {
			case RMAPRINT_STDSTATUS_READY:
				// print-ready status
				System.out.println("RPrintDStatus.readyCheckJPS STATUS_READY");
				hpsaNew.add(PrinterState.IDLE);
				retval = new int[0];
				break;
			case RMAPRINT_STDSTATUS_PRINTING:
				// sending print data
				System.out.println("RPrintDStatus.readyCheckJPS STATUS_PRINTING");
				hpsaNew.add(PrinterState.PROCESSING);
				psrsVal.put(PrinterStateReason.TIMED_OUT, Severity.ERROR);
				break;
			case RMAPRINT_STDSTATUS_WARMUP:
				// waiting for warming up
				System.out.println("RPrintDStatus.readyCheckJPS STATUS_WARMUP");
				hpsaNew.add(PrinterState.STOPPED);
				psrsVal.put(PrinterStateReason.CONNECTING_TO_DEVICE, Severity.ERROR);
				break;
			case RMAPRINT_STDSTATUS_ERROR:
				// error occured
				System.out.println("RPrintDStatus.readyCheckJPS STATUS_ERROR");
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_NOPAPER) != 0) {
					System.out.println("RPrintDStatus.readyCheckJPS ERROR_NOPAPER");
					hpsaNew.add(PrinterState.STOPPED);
					psrsVal.put(PrinterStateReason.MEDIA_NEEDED, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_NOTONER) != 0) {
					System.out.println("RPrintDStatus.readyCheckJPS ERROR_NOTONER");
					hpsaNew.add(PrinterState.STOPPED);
					psrsVal.put(PrinterStateReason.TONER_EMPTY, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_DOOROPEN) != 0) {
					System.out.println("RPrintDStatus.readyCheckJPS ERROR_DOOROPEN");
					hpsaNew.add(PrinterState.STOPPED);
					psrsVal.put(PrinterStateReason.DOOR_OPEN, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_JAM)!= 0) {
					System.out.println("RPrintDStatus.readyCheckJPS ERROR_JAM");
					hpsaNew.add(PrinterState.STOPPED);
					psrsVal.put(PrinterStateReason.MEDIA_JAM, Severity.ERROR);
				}
				if ((RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_OTHER) != 0
				    || (RPrintService.RPrintDStatus.errorStatus & RMAPRINT_STDERROR_SERVICEREQ) != 0) {
					System.out.println("RPrintDStatus.readyCheckJPS ERROR_OTHER");
					hpsaNew.add(PrinterState.STOPPED);
					psrsVal.put(PrinterStateReason.OTHER, Severity.ERROR);
				}
				break;
			case RMAPRINT_STDSTATUS_OTHER:
				// other occured
				System.out.println("RPrintDStatus.readyCheckJPS STATUS_OTHER");
				hpsaNew.add(PrinterState.STOPPED);
				psrsVal.put(PrinterStateReason.OTHER, Severity.ERROR);
				break;
			default:
				break;
			}
			System.out.println("RPrintDStatus.readyCheckJPS 16");
			HashPrintServiceAttributeSet evAttSet = new HashPrintServiceAttributeSet();
			boolean stateChanged = false;
			boolean reasonChanged = false;
			synchronized(hpsaSet)
			{
				PrinterState ps0 = (PrinterState)hpsaSet.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
				PrinterState ps1 = (PrinterState)hpsaNew.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
				stateChanged = ps0 != ps1;
				if ( stateChanged ) {
					evAttSet.add(ps1);
				}

				PrinterStateReasons psrs0 = (PrinterStateReasons)hpsaSet.get(printerStateReasonsClass == null ? (printerStateReasonsClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterStateReasons")) : printerStateReasonsClass);
				Set psrsKeys0 = psrs0.keySet();
				Set psrsKeys1 = psrsVal.keySet();
				reasonChanged = !((psrsKeys1.containsAll(psrsKeys0)) && (psrsKeys0.containsAll(psrsKeys1)));
				if ( reasonChanged ) {
					evAttSet.add((PrinterStateReasons)psrsVal.clone());
				}

				hpsaSet.add(psrsVal);
				hpsaSet.add(ps1);
			}
			RPrintService._instance.sendServiceAtrUpdEvent(evAttSet);
			return retval;
		}
	}

	/**
	 * The single consumer of the job queue. Jobs run strictly one after another in the order they
	 * were added.
	 */
	private static class RPrintThread extends Thread {
		private LinkedList alSpoolJob = null;
		private final RPrintService service;

		public RPrintThread(RPrintService prnsvc,String name) {
			super(SystemController.getThreadGroup(),name);
			this.service = prnsvc;
			alSpoolJob = new LinkedList();
		}
		/**
		 * Loops while Environment reports the system is running. After a wait returns, the loop
		 * goes round again and re-checks the queue before taking a job. RPrintEnd follows
		 * RPrintStart whether or not the ready check let the job run.
		 */
		public void run() {

			while(Environment.getInstance().confirmState()) {
			    DocRPrintJob prnJob = null;
				synchronized(this.alSpoolJob) {
					if (this.alSpoolJob.isEmpty() == false) {
						prnJob = (DocRPrintJob) this.alSpoolJob.removeFirst();
					} else {
						try {
						    this.alSpoolJob.wait();
						} catch (InterruptedException itex) {
						}
					}
				}
				if (prnJob != null) {
					// The job's own PJL editor is installed before the native print session
					// starts.
					PjlHeader.setJobPjlEditor(prnJob.getPjlEditor());
					Send.RPrintStart();
					if (checkReadyStatus(prnJob)) {
						execSpoolJob(prnJob);
					}
					Send.RPrintEnd();
				}
			}
		}
		/**
		 * Polls the device until it reports IDLE, then returns true. Only UNKNOWN polls count
		 * down; any other state resets the counter, so the wait continues while the device keeps
		 * answering with a non-idle state. A cancel request returns true at once so that
		 * execSpoolJob handles it. When the counter runs out, the last readyCheckJPS codes are
		 * sent as job events and false is returned.
		 */
		private boolean checkReadyStatus(DocRPrintJob prnJob) {
			boolean stillRnrdy = false;
			boolean retval = false;

			int[] retEvs = null;
			int retryCount = RPrintService.timeupCount;
			int reqSleepTime = RPrintService.timerInterval;

			prnJob.setIpAddress();
			while ( retryCount > 0 ) {
			    if (!prnJob.isCancelRequested()) {
				retEvs = RPrintService.RPrintDStatus.readyCheckJPS();
				synchronized (RPrintService.hpsaSet) {
				    // The state is read under the lock because convertJPS and readyCheckJPS write
				    // hpsaSet from this thread while other threads may read it.
				    stillRnrdy = RPrintService.hpsaSet.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass) == PrinterState.UNKNOWN;
				}
				if (stillRnrdy) {
					retryCount--;
				} else {
					retryCount = RPrintService.timeupCount;
					Attribute state = RPrintService.hpsaSet.get(printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass);
					if (PrinterState.IDLE.equals(state)) {
						retval = true;
						break;
					}
				}
				try {
				    Thread.sleep(reqSleepTime);
				} catch (InterruptedException itex) {
				}
			    }else{
				retval = true;
				break;
			    }
			}
			if ( retval == false ) {
				sendPrintJobEvent(prnJob,retEvs);
			}
			return retval;
		}

		/**
		 * Sends the job, then polls each interval. Each poll forwards any pending cancel, sends
		 * device events, then reads job status. The loop stops on COMPLETED, CANCELED or ABORTED,
		 * when job status fails timeupCount polls in a row, or when the job stays UNKNOWN while
		 * the printer is IDLE for too long. Afterwards the printer is set back to idle and the
		 * final job codes are sent.
		 */
		private void execSpoolJob(DocRPrintJob prnJob) {
			boolean noResp = false;
			int[] retEvs = null;

			// javaWindEnd counts remaining failed job-status polls, and javaWindStart is the sleep
			// between polls in milliseconds.
			int javaWindEnd,javaWindStart;

			retEvs = null;
			javaWindEnd = RPrintService.timeupCount;
			javaWindStart = RPrintService.timerInterval;
			// 600 polls while the job state stays unknown and the printer idle
			int javaWindEnd2 = 600;
			// The value javaWindEnd2 is reset to whenever the job leaves UNKNOWN or the printer
			// leaves IDLE.
			int param_javaWindEnd2 = 600;

			int printJobRet = prnJob.print();
			// Result 2 sends {101, 105} and result 3 sends {103, 105}. Both return without
			// polling, after disabling further cancels on the job.
			if (printJobRet==2) {
				int[] evId = new int[] {101, 105};
				sendPrintJobEvent(prnJob, evId);
				prnJob.cancelDisable();

				return;
			}
			else if (printJobRet==3) {
				sendPrintJobEvent(prnJob, new int[] { 103, 105});
				prnJob.cancelDisable();

				return;
			}

			while(javaWindEnd > 0){

				// The cancel is forwarded on every poll while it remains requested. A
				// PrintException is ignored and polling continues.
				if ( prnJob.isCancelRequested() ) {
					try{
						// send print cancel request
						prnJob.cancelExec();
					}catch(PrintException pex) {
					}
				}

				sendPrintJobEvent(prnJob,RPrintService.RPrintDStatus.convertJPS());
				retEvs = RPrintService.RPrintJStatus.convertJPS(prnJob);

				if (retEvs == null) {
					javaWindEnd--;
				} else {
					javaWindEnd = RPrintService.timeupCount;
					Attribute attr = prnJob.getAttributes().get(jobStateClass == null ? (jobStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.JobState")) : jobStateClass);
					if (JobState.COMPLETED.equals(attr)
					    || JobState.CANCELED.equals(attr)
					    || JobState.ABORTED.equals(attr)
					){
						break;
					}
					if( JobState.UNKNOWN.equals( attr ) ) {
					    attr = prnJob.getPrintService().getAttribute( printerStateClass == null ? (printerStateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState")) : printerStateClass );
					    if( PrinterState.IDLE.equals( attr ) ) {
						// javaWindEnd2 counts down from 600 and the loop breaks once it reaches 0.
						// That happens on the 601st consecutive poll with an UNKNOWN job and an
						// IDLE printer, about ten minutes at 1000 ms.
						if( javaWindEnd2 <= 0 ) {
							break;
						}
						javaWindEnd2--;
					    } else {
						javaWindEnd2 = param_javaWindEnd2;
					    }
					} else {
						javaWindEnd2 = param_javaWindEnd2;
					}
				}
				try{
					Thread.sleep(javaWindStart);
				} catch(InterruptedException itex) {
				}
			}

			// Either counter being exhausted reports a timeout. A STOPPED state with TIMED_OUT is
			// dispatched directly without being written to hpsaSet, followed by {104} to the job.
			if( (javaWindEnd <= 0) || (javaWindEnd2 <= 0) ) {
				int[] emptyEvs = new int[0];
				PrinterStateReasons psrsVal = new PrinterStateReasons();
				HashPrintServiceAttributeSet hpsaNew = new HashPrintServiceAttributeSet();
				int[] stopEvs = new int[] { 104 };

				psrsVal.put(PrinterStateReason.TIMED_OUT, Severity.ERROR);
				hpsaNew.add(PrinterState.STOPPED);
				hpsaNew.add(psrsVal);
				RPrintService._instance.sendServiceAtrUpdEvent(hpsaNew);

				sendPrintJobEvent(prnJob,stopEvs);
			}


			RPrintService.RPrintDStatus.setIdle();
			// retEvs may be null when the last job-status read failed; sendPrintJobEvent then
			// sends nothing.
			sendPrintJobEvent(prnJob,retEvs);
			prnJob.cancelDisable();
		}

		/**
		 * Appends under the queue lock and wakes the spool thread if it is waiting.
		 */
		void add(DocRPrintJob prnJob) {
			synchronized(this.alSpoolJob) {
				this.alSpoolJob.addLast(prnJob);
				this.alSpoolJob.notify();
			}
		}

		/**
		 * Dispatches one PrintJobEvent per code in array order. A null array is ignored, and an
		 * empty one sends nothing.
		 */
		void sendPrintJobEvent(DocRPrintJob docPrtJob, int events[]){
			if (events == null) return;

			for(int evIndex = 0; evIndex < events.length; evIndex++){
				PrintJobEvent pe = new PrintJobEvent(docPrtJob,events[evIndex]);
				EventManager.dispatchEvents(pe);
			}
		}
	}

	/**
	 * Holds the same Vector object that addPrintServiceAttributeListener and
	 * removePrintServiceAttributeListener change. Listeners added after registration are therefore
	 * seen without re-registering.
	 */
	private class ServiceAtrsEventHandler implements MultiEventListener {
	    // インナークラス （重複を防ぐためにクラスは１つのみ）
	    // 1つのグループ（スレッドグループ）に1つのみ作成生成
	    // RPrintService.addPrintServiceAttributeListener 内で作成
	    // RPrintService.removePrintServiceAttributeListener 内で削除

	    private Vector listeners = null;
	    private PrintService service = null;

	    ServiceAtrsEventHandler(PrintService service, Vector listeners) {
		this.service = service;
		this.listeners = listeners;
	    }

	    Vector getListeners(){
		return (this.listeners);
	    }

	    public void exec(Object obj) {
		// イベントオブジェクトと送信先サービスのチェック
		// イベントオブジェクトが一致する場合のみ、リスナーにイベント発生を報告

		if (obj == null) return;

		// Events from other sources are dropped. Matching events go to every listener of the group
		// in the order they were added.
		if (obj instanceof PrintServiceAttributeEvent) {
		    if (this.service.equals(((PrintServiceAttributeEvent)obj).getSource()) == false) return;

		    Iterator iter = this.listeners.iterator();
		    while( iter.hasNext() ) {
			PrintServiceAttributeListener tmpListen = (PrintServiceAttributeListener)iter.next();
			tmpListen.attributeUpdate((PrintServiceAttributeEvent)obj);
		    }
		}
	    }
	}

	/**
	 * A one-shot handler. It fires only when EventManager delivers the listener object itself, as
	 * addPrintServiceAttributeListener dispatches. It then unregisters itself and sends that
	 * listener a snapshot of all current attributes.
	 */
	private class RPslAdditionEventHandler implements MultiEventListener {

	    private PrintService service = null;
	    private PrintServiceAttributeListener listener = null;
	    private ThreadGroup threadGroup = null;

	    RPslAdditionEventHandler(ThreadGroup tg, PrintService service, PrintServiceAttributeListener listener) {
		this.threadGroup = tg;
		this.service = service;
		this.listener = listener;
	    }

	    public void exec(Object obj) {
		if (obj == null) return;
		if (!this.listener.equals(obj)) return;
		EventManager.remove(this.threadGroup,this);
		this.listener.attributeUpdate(new PrintServiceAttributeEvent(this.service,RPrintService.this.getAttributes()));
	    }
	}

	public String getName() {
		return null;
	}

	public DocPrintJob createPrintJob() {
		return new DocRPrintJob(this);
	}

	/**
	 * Listeners are grouped by the caller's thread group. The first listener of a group creates
	 * and starts that group's EventManager, registers one ServiceAtrsEventHandler and records it
	 * in hmListeners. Vector allows duplicates, so adding the same listener twice makes it receive
	 * each event twice.
	 */
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		synchronized (this) {
		    if (listener == null) return;

		    ThreadGroup tg = Thread.currentThread().getThreadGroup();
		    ServiceAtrsEventHandler evh = (ServiceAtrsEventHandler)this.hmListeners.get(tg);
		    Vector listeners;

		    if (evh == null){ // 初回のみ評価するための処置
			listeners = new Vector();
			evh = createAtrsEvHandler(listeners);
			EventManager.create(tg);
			EventManager.start(tg);
			EventManager.add(tg, evh);
			this.hmListeners.put(tg,evh);
		    } else {
			listeners = evh.getListeners();
		    }
		    // threadgroup ごとにリスナーを束ねてHashMapに登録する
		    listeners.add(listener);

		    // 受け取ったリスナーをイベントマネージャーに登録
		    EventManager.add(tg, new RPslAdditionEventHandler(tg, this, listener));
		    // リスナーにイベントオブジェクトを発送
		    EventManager.dispatchEvents(tg, listener);
		}
	}

	/**
	 * Removes one occurrence of the listener. When the group's list becomes empty, its handler is
	 * unregistered and its map entry dropped. A group that never registered is ignored.
	 */
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		synchronized (this){
		    if (listener == null) return;

		    ThreadGroup tg = Thread.currentThread().getThreadGroup();
		    ServiceAtrsEventHandler eh = (ServiceAtrsEventHandler)this.hmListeners.get(tg);

		    if (eh == null){
			return;
		    }

		    Vector listeners = eh.getListeners();
		    listeners.remove(listener);

		    if (listeners.isEmpty()){
			this.hmListeners.remove(tg);
			EventManager.remove(tg,eh);
		    }
		}
	}

	/**
	 * Builds a snapshot under the hpsaSet lock. Attributes that are HashMap or HashSet, such as
	 * reason collections, are cloned, so edits to the returned values do not reach the shared set.
	 * Other attributes are returned as the same objects, inside an unmodifiable view.
	 */
	public PrintServiceAttributeSet getAttributes() {

		HashPrintServiceAttributeSet retset = new HashPrintServiceAttributeSet();

		synchronized (hpsaSet) {
			Attribute[] attray = hpsaSet.toArray();
			for (int index=0; index<attray.length; index++) {
				if (attray[index] instanceof HashMap) {
					retset.add((Attribute)((HashMap)attray[index]).clone());
				} else if(attray[index] instanceof HashSet){
					retset.add((Attribute)((HashSet)attray[index]).clone());
				} else {
					retset.add(attray[index]);
				}
			}
		}

		return (PrintServiceAttributeSet) AttributeSetUtilities.unmodifiableView(retset);
	}

	/**
	 * Returns the live shared set, not a copy; anything written through it is seen by every
	 * thread.
	 */
	PrintServiceAttributeSet getAttributesInner() {
		return RPrintService.hpsaSet;
	}

	/**
	 * Applies the same cloning rule as getAttributes to one category. It returns null when the
	 * category is absent.
	 */
	public PrintServiceAttribute getAttribute(Class category) {

		synchronized (hpsaSet) {
			PrintServiceAttribute psa = (PrintServiceAttribute)hpsaSet.get(category);
			if (psa instanceof HashMap) {
				return (PrintServiceAttribute)((HashMap)psa).clone();
			} else if (psa instanceof HashSet){
				return (PrintServiceAttribute)((HashSet)psa).clone();
			} else {
				return psa;
			}
		}

	}

	public DocFlavor[] getSupportedDocFlavors() {
		return supportedDocFlavors;
	}

	private ServiceAtrsEventHandler createAtrsEvHandler(Vector listeners) {
		return new ServiceAtrsEventHandler(this, listeners);
	}

	/**
	 * Returns false for null. Otherwise it compares with equals against the array built in the
	 * constructor.
	 */
	public boolean isDocFlavorSupported(DocFlavor docFlv) {

		if (docFlv == null) {
			return false;
		}
		DocFlavor [] supFlvArray = supportedDocFlavors;
		for (int index = 0; index < supFlvArray.length; index++) {
			if (supFlvArray[index].equals(docFlv)) {
				return true;
			}
		}
		return false;

	}

	public Class[] getSupportedAttributeCategories() {
		return supportedAttributeCategories;
	}

	/**
	 * Rejects null and non-Attribute classes with exceptions. It matches with ==, so a subclass of
	 * a listed category is not reported as supported.
	 */
	public boolean isAttributeCategorySupported(Class category) {

		if (category == null) {
			throw new NullPointerException("null category");
		}
		if (!(attributeClass == null ? (attributeClass = loadClass("jp.co.velralio.dsdk.function.Attribute")) : attributeClass).isAssignableFrom(category)) {
			throw new IllegalArgumentException(category + " is not an Attribute");
		}

		Class[] attrAry = supportedAttributeCategories;
		for (int index = 0; index < attrAry.length; index++) {
			if (category == attrAry[index]) {
				return true;
			}
		}
		return false;

	}

	public Object getDefaultAttributeValue(Class category) {
		return null;
	}

	public Object getSupportedAttributeValues(Class category, DocFlavor docFlavor, AttributeSet attrSet) {
		return null;
	}

	/**
	 * Reports any value as supported, whatever flavor or set is passed.
	 */
	public boolean isAttributeValueSupported(Attribute attrValue, DocFlavor docFlavor, AttributeSet attrSet) {
		return true;
	}

	public AttributeSet getUnsupportedAttributes(DocFlavor docFlavor, AttributeSet attrSet) {
		return null;
	}

    /**
     * Installs the service-level editor in PjlHeader. The constructor installs the default editor,
     * and the spool thread installs each job's editor before it runs.
     */
    public void setPjlEditor( PjlEditor pjlEditor ) {
	System.out.println("setPjlEditor");
	PjlHeader.setServicePjlEditor( pjlEditor );
    }

	/**
	 * Starts from the definition file's category list when one was loaded, and otherwise from an
	 * empty list. Defaults are appended only when not already present. Without a definition file
	 * and with a finisher connected, the result is the 19 defaults; with no finisher it is 18,
	 * since Finishings is removed.
	 */
	private Class[] createSupportedAttrCats() {

	    ArrayList attrCatList = null;

	    if (attrConvert != null) {
		attrCatList = attrConvert.getSupAttrCategoryList();
	    }else{
		attrCatList = new ArrayList();
	    }

	    for (int i=0; i<defSupportedAttrCats.length; i++) {
		if ((attrCatList.contains(defSupportedAttrCats[i])) == false) {
		    attrCatList.add(defSupportedAttrCats[i]);
		}
	    }

	    // Finishings is supported only while a finisher is connected
	    if(MachineCompo.getInstance().getFinisher_connect() == 0x00){
		attrCatList.remove(finishingsClass == null ? (finishingsClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Finishings")) : finishingsClass);
	    }else{
		if (!attrCatList.contains(finishingsClass == null ? (finishingsClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Finishings")) : finishingsClass)) {
		    attrCatList.add(finishingsClass == null ? (finishingsClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Finishings")) : finishingsClass);
		}
	    }

	    return (Class[]) attrCatList.toArray(new Class[attrCatList.size()]);

	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so the lazy class-field expressions can
	 * call it inline without a checked exception.
	 */
	static Class loadClass(String name) {
	    try {
		 return Class.forName(name);
	    } catch (ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage());
	    }
	}


}
