/*
 * Adapts a plot-layer print service to the public PrintService interface and keeps printer state
 * and state reasons in one shared attribute set. The private constructor loads the attribute
 * definitions, builds the supported flavor and category arrays, seeds the set with IDLE and an
 * empty reasons set, and then registers itself with the plot service. Status input arrives through
 * setAttrsForPLotServiceEvent and setAttrsForByte; each updates the set under its own lock and
 * then dispatches a PrintServiceAttributeEvent listing what changed. Listeners are grouped by
 * ThreadGroup, with one ServiceAtrsEventHandler per group. A one-shot PslAdditionEventHandler
 * gives each new listener a snapshot of all attributes.
 */
package jp.co.velralio.dsdk.core.function.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.function.AttributeConvert;
import jp.co.velralio.dsdk.core.function.PlotCoreSystem;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.core.function.event.PlotServiceEvent;
import jp.co.velralio.dsdk.core.function.plot.PrintServiceSetup;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.EventDataHash;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.DeviceException;
import jp.co.velralio.dsdk.function.Severity;
import jp.co.velralio.dsdk.function.print.DocFlavor;
import jp.co.velralio.dsdk.function.print.DocPrintJob;
import jp.co.velralio.dsdk.function.print.PrintService;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintServiceAttributeSet;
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
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterStateReason;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterStateReasons;
import jp.co.velralio.dsdk.function.print.attribute.standard.RequestingUserName;
import jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate;
import jp.co.velralio.dsdk.function.print.attribute.standard.Sides;
import jp.co.velralio.dsdk.function.print.attribute.standard.SyncMode;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeEvent;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeListener;
import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;

public class PrintServiceFromPlot implements PrintService {

	static final Logger lg = Logging.getLogger(PrintServiceFromPlot.class.getName());
	private PrintServiceSetup printSrvSetUp;
	/**
	 * Obtained from the setup service in the constructor; every createPrintJob call asks it for a
	 * new underlying job.
	 */
	private jp.co.velralio.dsdk.core.function.plot.PrintService plotService;

	/**
	 * Maps each ThreadGroup to its single ServiceAtrsEventHandler; it is read and changed only
	 * while holding this object's monitor.
	 */
	private HashMap hmListeners = new HashMap();

	/**
	 * Live service attributes. Readers and writers lock this set itself rather than the service,
	 * so state updates do not wait on listener registration.
	 */
	private HashPrintServiceAttributeSet pSrvAttSet =
		new HashPrintServiceAttributeSet();
	/**
	 * Built once in the constructor and returned as is by the getters, so every caller gets the
	 * same array instance.
	 */
	private DocFlavor[] supportedFlvs;
	private Class[] supportedCats;

	/**
	 * Stays null when the definition file cannot be read; both create methods then fall back to
	 * the built-in defaults.
	 */
	AttributeConvert ac;

	private static PrintServiceFromPlot _instance = null;

	/**
	 * Creates the instance on first use. If the constructor throws, _instance stays null and the
	 * next call tries again.
	 */
	public static PrintServiceFromPlot getInstance() throws DeviceException {
		if (_instance == null) {
			_instance = new PrintServiceFromPlot();
		}
		return _instance;
	}

	/**
	 * The ac assignment must come before the two create calls, because both read ac to decide
	 * between loaded and default lists.
	 */
	private PrintServiceFromPlot() throws DeviceException {

		try {
			// Adds a separator only when the library path lacks one, so "/lib" becomes "/lib/"
			// plus the configured name, while "/lib/" is used unchanged.
			String fs = "";
			if (!MachineDef.getAppLibPath().endsWith(Home.FILE_SEPARATOR)) {
				fs = Home.FILE_SEPARATOR;
			}
			String ud =
				MachineDef.getAppLibPath()
					+ fs
					+ MachineDef.getValue("printAttrDef");
			ac = new AttributeConvert(ud, "print");
		} catch (Exception e) {
			System.out.println("Print attrdef-xml can't read.");
			System.out.println("   cause:" + e.toString());
			ac = null;
		}

		supportedFlvs = createSupportedDocFlvs();
		supportedCats = createSupportedAttrCats();

		// Both update methods read PrinterStateReasons and call isEmpty or put on it without a
		// null check, so it has to be present from the start.
		pSrvAttSet.add(PrinterState.IDLE);
		pSrvAttSet.add(new PrinterStateReasons());

		printSrvSetUp = PlotCoreSystem.getSetupService();
		plotService = printSrvSetUp.getMfpPlotService();
		// These calls come after every field is set, so anything the plot service does with this
		// reference sees a fully built service.
		plotService.setConvertService(this);
		plotService.setFmAddFunction();
	}

	/**
	 * Does nothing when no instance exists yet. It only drops the group's map entry and leaves the
	 * handler registered with EventManager.
	 */
	public static synchronized void rmServiceListener(ThreadGroup tg) {
		if (_instance != null) {
			_instance.removeListener(tg);
		}
	}

	/**
	 * Takes the same monitor as the add and remove methods, so it cannot interleave with a
	 * registration in progress.
	 */
	void removeListener(ThreadGroup tg) {
		synchronized (this) {
			hmListeners.remove(tg);
		}
	}

	public String getName() {
		return null;
	}

	/**
	 * Each call creates a fresh plot job and wraps it with a back reference to this service.
	 */
	public DocPrintJob createPrintJob() {
		jp.co.velralio.dsdk.core.function.plot.DocPrintJob job = plotService.createMfpPlotJob();
		return new DocPrintJobFromPlot(this, job);
	}

	/**
	 * Ignores a null listener. The first listener in a thread group creates and starts that
	 * group's EventManager context and registers one shared handler; later listeners in the group
	 * only join its Vector.
	 */
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		synchronized (this) {
			if (listener == null) {
				return;
			}
			ThreadGroup tg = Thread.currentThread().getThreadGroup();

			ServiceAtrsEventHandler pslEvH =
					(ServiceAtrsEventHandler) hmListeners.get(tg);

			Vector v;
			if (pslEvH == null) {
				v = new Vector();
				pslEvH = createAtrsEvHandler(v);
				EventManager.create(tg);
				EventManager.start(tg);
				EventManager.add(tg, pslEvH);
				// Recording the handler lets later calls from the same group reuse it instead of
				// registering a second handler for the same events.
				hmListeners.put(tg, pslEvH);

			} else {
				v = pslEvH.getListeners();
			}

			// The Vector is shared by reference with the handler, so the new listener is seen
			// without registering again. Vector allows duplicates, so a listener added twice is
			// notified twice.
			v.add(listener);

			// Registers a one-shot handler and then dispatches the listener object itself as the
			// event. Only that handler matches it by equality, and it answers with a full
			// attribute snapshot; the group handler ignores it because it is not an attribute
			// event.
			EventManager.add(
				tg,
				new PslAdditionEventHandler(tg, this, listener));
			EventManager.dispatchEvents(tg,listener);

		}
	}

	/**
	 * Vector.remove drops only the first occurrence, so a listener added twice must be removed
	 * twice. Once the Vector is empty, the handler is unregistered and the map entry is removed,
	 * so the next add builds a new handler.
	 */
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		synchronized (this) {
			if (listener == null)
				return;
			ThreadGroup tg = Thread.currentThread().getThreadGroup();

			ServiceAtrsEventHandler serviceEvH =
					(ServiceAtrsEventHandler) hmListeners.get(tg);

			if (serviceEvH == null)
				return;

			Vector v = serviceEvH.getListeners();

			v.remove(listener);
			if (v.isEmpty()) {
				hmListeners.remove(tg);
				EventManager.remove(tg,serviceEvH);
			}
		}
	}

	/**
	 * Copies the set while holding the lock. Collection-valued attributes are cloned, so later
	 * clears or puts on the live objects do not show through the returned read-only view.
	 */
	public PrintServiceAttributeSet getAttributes() {
		HashPrintServiceAttributeSet atrs = new HashPrintServiceAttributeSet();
		synchronized (pSrvAttSet) {
			Attribute[] attrArray = pSrvAttSet.toArray();

			for (int i = 0; i < attrArray.length; i++) {

				if (attrArray[i] instanceof HashMap) {
					atrs.add((Attribute) (((HashMap) attrArray[i]).clone()));

				} else if (attrArray[i] instanceof HashSet) {
					atrs.add((Attribute) (((HashSet) attrArray[i]).clone()));

				} else
					atrs.add(attrArray[i]);

			}
		}
		PrintServiceAttributeSet upAtrs =
			AttributeSetUtilities.unmodifiableView(atrs);
		return upAtrs;
	}

	/**
	 * Clones collection-valued attributes for the same reason as getAttributes; other attribute
	 * values are returned as the live objects.
	 */
	public PrintServiceAttribute getAttribute(Class category) {
		synchronized (pSrvAttSet) {
			Attribute att = pSrvAttSet.get(category);
			if (att instanceof HashMap) {
				return (PrintServiceAttribute) ((HashMap) att).clone();

			} else if (att instanceof HashSet) {
				return (PrintServiceAttribute) ((HashSet) att).clone();

			} else
				return (PrintServiceAttribute) att;
		}
	}

	public DocFlavor[] getSupportedDocFlavors() {
		return supportedFlvs;
	}

	/**
	 * A null flavor gives false; otherwise the array is searched linearly using equals.
	 */
	public boolean isDocFlavorSupported(DocFlavor flavor) {
		if (flavor == null)
			return false;
		for (int i = 0; i < supportedFlvs.length; i++)
			if (supportedFlvs[i].equals(flavor))
				return true;
		return false;
	}

	public Class[] getSupportedAttributeCategories() {
		return supportedCats;
	}

	/**
	 * Unlike the flavor check, null throws here, and a non-Attribute class throws
	 * IllegalArgumentException. Matching uses identity, so a subclass of a listed category is not
	 * reported as supported.
	 */
	public boolean isAttributeCategorySupported(Class category) {
		if (category == null) {
			throw new NullPointerException("null category");
		} else if (!Attribute.class.isAssignableFrom(category)) {
			throw new IllegalArgumentException(
				category + " is not an Attribute");
		}
		for (int i = 0; i < supportedCats.length; i++) {
			if (category == supportedCats[i]) {
				return true;
			}
		}
		return false;
	}

	public Object getDefaultAttributeValue(Class category) {
		return null;
	}

	public Object getSupportedAttributeValues(
		Class category,
		DocFlavor flavor,
		AttributeSet attributes) {
		return null;
	}

	/**
	 * Returns true for every input, so no value is rejected at this level.
	 */
	public boolean isAttributeValueSupported(
		Attribute attr,
		DocFlavor flavor,
		AttributeSet attributes) {
		return true;
	}

	public AttributeSet getUnsupportedAttributes(
		DocFlavor flavor,
		AttributeSet attributes) {
		return null;
	}

	/**
	 * Works on a copy of the service attributes, taken and merged back under the lock, notifying
	 * only attributes whose value actually changed.
	 */
	public void setAttrsForPLotServiceEvent(PlotServiceEvent event) {

		HashPrintServiceAttributeSet atrsForNotify =
			new HashPrintServiceAttributeSet();

		synchronized (pSrvAttSet) {
		HashPrintServiceAttributeSet tmpSet =
			new HashPrintServiceAttributeSet(pSrvAttSet);

		// Types 0 and 7 go back to IDLE, type 1 goes to PROCESSING, and both clear the reasons.
		// Type 4 sets STOPPED and leaves the reasons as they are. Any other type changes nothing,
		// so no event is sent.
		if (event.getType() == 0
			|| event.getType() == 7) {

			// add reports whether the value changed. For example, a second type 0 event while
			// already IDLE with no reasons leaves atrsForNotify empty, and nothing is dispatched.
			if (tmpSet.add(PrinterState.IDLE))
				atrsForNotify.add(PrinterState.IDLE);

			// The reasons object here is shared with pSrvAttSet, because the copy constructor does
			// not clone it, so clear() also empties the live set.
			PrinterStateReasons psr =
				(
					(PrinterStateReasons) tmpSet
						.get(PrinterStateReasons.class));
			if (!(psr.isEmpty())) {
				psr.clear();
				tmpSet.add(psr);
				atrsForNotify.add(psr);
			}

		}

		if (event.getType() == 1) {

			if (tmpSet.add(PrinterState.PROCESSING))
				atrsForNotify.add(PrinterState.PROCESSING);

			PrinterStateReasons psr =
				((PrinterStateReasons) tmpSet.get(PrinterStateReasons.class));
			if (!psr.isEmpty()) {
				psr.clear();
				tmpSet.add(psr);
				atrsForNotify.add(psr);
			}
		}

		if (event.getType() == 4) {
			if (tmpSet.add(PrinterState.STOPPED))
				atrsForNotify.add(PrinterState.STOPPED);
		}

			// The copy is merged back before the lock is released. Dispatch happens outside the
			// lock, so listener code does not run while the set is locked.
			pSrvAttSet.addAll(tmpSet);
		}
		if (!atrsForNotify.isEmpty())
			EventManager.dispatchEvents(
				new PrintServiceAttributeEvent(
					this,
					AttributeSetUtilities.unmodifiableView(atrsForNotify)));

	}

	/**
	 * Fixed severity for each reason the update code can report; every reason used in
	 * setAttrsForByte has an entry here. Only CONNECTING_TO_DEVICE and PAUSED are WARNING, and all
	 * the others are ERROR.
	 */
	private static final PrinterStateReasons fullSetReasons;
	static {
		fullSetReasons = new PrinterStateReasons();
		fullSetReasons.put(
			PrinterStateReason.OTHER,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.CONNECTING_TO_DEVICE,
			Severity.WARNING);
		fullSetReasons.put(
			PrinterStateReason.SHUTDOWN,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.DOOR_OPEN,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.MEDIA_JAM,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.MEDIA_NEEDED,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.TONER_EMPTY,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.MARKER_SUPPLY_EMPTY,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.DEVELOPER_EMPTY,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.OPC_LIFE_OVER,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.MARKER_WASTE_FULL,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.OUTPUT_AREA_FULL,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.INPUT_TRAY_MISSING,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.OUTPUT_TRAY_MISSING,
			Severity.ERROR);
		fullSetReasons.put(
			PrinterStateReason.PAUSED,
			Severity.WARNING);
	}

	private Severity getSeverity(PrinterStateReason r) {
		return (Severity) fullSetReasons.get(r);
	}


	/**
	 * The last suspend reasons and the last status failures, exactly as received. Each matching
	 * response overwrites them, and the getters return the arrays themselves.
	 */
	private int stopReasonCnt;
	private byte[] stopReason;
	private int failureCnt;
	private byte[] failure;
	public int getJobStopReasonCnt() {
		return stopReasonCnt;
	}
	public byte[] getJobStopReason() {
		return stopReason;
	}
	public int getFailreCnt() {
		return failureCnt;
	}
	public byte[] getFailure() {
		return failure;
	}
	/**
	 * Reads state and reasons through getAttribute, changes them locally, and writes back at the
	 * end. Only owner 3 events are decoded; any other event leaves state as read, so adding it
	 * back changes nothing and no event is sent.
	 */
	public void setAttrsForByte(ByteArrayEvent event) {

		PrinterState state = (PrinterState) getAttribute(PrinterState.class);

		PrinterStateReasons reasons =
			(PrinterStateReasons) getAttribute(PrinterStateReasons.class);

		// Becomes true when reasons change. A put that returns null means the reason was not there
		// before.
		boolean update = false;


		EventDataHash hash = new EventDataHash(event);


		if (event.getOwner() == 3) {

			switch (event.getType()) {

				case 516 :
					lg.fine("ResponseType=[RES_PLOT_COUNT]");
					break;

				case 514 :
					lg.fine("ResponseType=[RES_PLOT_CONT]");
					state = PrinterState.PROCESSING;
					if (!(reasons.isEmpty())) {
						reasons.clear();
						update = true;
					}
					break;

				case 515 :
					// Reasons from earlier responses are kept here, because suspend codes only add
					// entries and never clear the set.
					lg.fine("ResponseType=[RES_PLOT_SUSPEND]");
					ResSuspendReason resPS = new ResSuspendReason(event);

					// These locals shadow the fields and are then copied into them, so
					// getJobStopReason reflects the most recent suspend response.
					int stopReasonCnt = resPS.getReasonCount();
					byte[] stopReason = resPS.getReason();

					this.stopReasonCnt = stopReasonCnt;
					this.stopReason = stopReason;

					state = PrinterState.STOPPED;

					// For example, codes {1, 3} set STOPPED and add PAUSED and MEDIA_JAM, so
					// update becomes true. Repeating the same codes makes each put return the old
					// severity, and update stays false. Codes 23 and 24 both map to DOOR_OPEN, and
					// every unlisted code maps to OTHER, so several unknown codes add OTHER only
					// once.
					for (int i = 0; i < stopReasonCnt; i++) {

						switch (stopReason[i]) {
							case 1 :
								// put runs before the || is evaluated, so each reason is recorded
								// even when update is already true.
								update = (
										reasons.put(
												(
														PrinterStateReason.PAUSED
												),
												getSeverity(PrinterStateReason.PAUSED)) == null)
										|| update;
								break;

							case 2 :
								update = (
										reasons.put(
												(
														PrinterStateReason.MEDIA_NEEDED
												),
												getSeverity(PrinterStateReason.MEDIA_NEEDED)) == null)
										|| update;
								break;

							case 3 :
								update = (
										reasons.put(
												(
														PrinterStateReason.MEDIA_JAM
												),
												getSeverity(PrinterStateReason.MEDIA_JAM)) == null)
										|| update;
								break;

							case 11 :
								update = (
										reasons.put(
												(
														PrinterStateReason.OUTPUT_AREA_FULL
												),
												getSeverity(PrinterStateReason.OUTPUT_AREA_FULL)) == null)
										|| update;
								break;


							case 16 :
								update = (
										reasons.put(
												(
														PrinterStateReason.CONNECTING_TO_DEVICE
												),
												getSeverity(PrinterStateReason.CONNECTING_TO_DEVICE)) == null)
										|| update;
								break;


							case 23 :
							case 24 :
								update = (
										reasons.put(
												(
														PrinterStateReason.DOOR_OPEN
												),
												getSeverity(PrinterStateReason.DOOR_OPEN)) == null)
										|| update;
								break;

							default :
								update = (
										reasons.put(
												(
														PrinterStateReason.OTHER
												),
												getSeverity(PrinterStateReason.OTHER)) == null)
										|| update;
								break;

						}
					}

					break;

				case 513 :
					lg.fine("ResponseType=[RES_PLOT_ERROR]");
					// Sets UNKNOWN whatever the error type; only type 41 also adds a reason.
					state = PrinterState.UNKNOWN;

					int errortype = hash.getInt("COM_ERR_TYPE");
					switch (errortype) {

						// job paused
						case 41 :
							update = (
									reasons.put(
											(
													PrinterStateReason.PAUSED
											),
											getSeverity(PrinterStateReason.PAUSED)) == null)
									|| update;
							break;

						default :
							break;
					}

					break;

				case 512 :
					lg.fine("ResponseType=[RES_PLOT_RESULT]");
					ResCommonResult res = new ResCommonResult(event);

					// A failed result adds OTHER but leaves the state as it was read.
					if (!res.getResult())
						update = (
								reasons.put(
										(
												PrinterStateReason.OTHER
										),
										getSeverity(PrinterStateReason.OTHER)) == null)
								|| update;
					break;

				case 518 :
					lg.fine("ResponseType=[RES_PLOT_STATUS]");
					ResStatus resS = new ResStatus(event);

					int type = resS.getType();
					int errCount = resS.getErrCnt();
					byte[] failure = resS.getFailure();

					this.failureCnt = errCount;
					this.failure = failure;

					// Types 0 and 2 count as running, which gives PROCESSING and clears the
					// reasons. Any other type gives STOPPED and maps each failure code to a
					// reason.
					if (0 != type
						&& 2 != type) {
						state = PrinterState.STOPPED;
						// map each device failure code to a printer state reason
						for (int i = 0; i < errCount; i++) {

							switch (failure[i]) {

								case 1 :
									update = (
											reasons.put(
													(
															PrinterStateReason.CONNECTING_TO_DEVICE
													),
													getSeverity(PrinterStateReason.CONNECTING_TO_DEVICE)) == null)
											|| update;
									break;

								case 2 :
									update = (
											reasons.put(
													(
															PrinterStateReason.SHUTDOWN
													),
													getSeverity(PrinterStateReason.SHUTDOWN)) == null)
											|| update;
									break;

								case 3 :
								case 35 :
									update = (
											reasons.put(
													(
															PrinterStateReason.DOOR_OPEN
													),
													getSeverity(PrinterStateReason.DOOR_OPEN)) == null)
											|| update;
									break;

								case 4 :
									update = (
											reasons.put(
													(
															PrinterStateReason.MEDIA_JAM
													),
													getSeverity(PrinterStateReason.MEDIA_JAM)) == null)
											|| update;
									break;

								case 7 :
									update = (
											reasons.put(
													(
															PrinterStateReason.MEDIA_NEEDED
													),
													getSeverity(PrinterStateReason.MEDIA_NEEDED)) == null)
											|| update;
									break;

								// Code 9 adds two reasons, and update becomes true if either of
								// them is new.
								case 9 :
									update = (
											reasons.put(
													(
															PrinterStateReason.TONER_EMPTY
													),
													getSeverity(PrinterStateReason.TONER_EMPTY)) == null)
											|| update;
									update = (
											reasons.put(
													(
															PrinterStateReason.MARKER_SUPPLY_EMPTY
													),
													getSeverity(PrinterStateReason.MARKER_SUPPLY_EMPTY)) == null)
											|| update;
									break;

								case 10 :
								case 94 :
									update = (
											reasons.put(
													(
															PrinterStateReason.DEVELOPER_EMPTY
													),
													getSeverity(PrinterStateReason.DEVELOPER_EMPTY)) == null)
											|| update;
									break;

								case 11 :
									update = (
											reasons.put(
													(
															PrinterStateReason.OPC_LIFE_OVER
													),
													getSeverity(PrinterStateReason.OPC_LIFE_OVER)) == null)
											|| update;
									break;

								case 13 :
									update = (
											reasons.put(
													(
															PrinterStateReason.MARKER_WASTE_FULL
													),
													getSeverity(PrinterStateReason.MARKER_WASTE_FULL)) == null)
											|| update;
									break;

								case 17 :
								case 107 :

									update = (
											reasons.put(
													(
															PrinterStateReason.OUTPUT_AREA_FULL
													),
													getSeverity(PrinterStateReason.OUTPUT_AREA_FULL)) == null)
											|| update;
									break;

								case 36 :
								case 37 :
								case 45 :

									update = (
											reasons.put(
													(
															PrinterStateReason.INPUT_TRAY_MISSING
													),
													getSeverity(PrinterStateReason.INPUT_TRAY_MISSING)) == null)
											|| update;
									break;

								case 97 :

									update = (
											reasons.put(
													(
															PrinterStateReason.OUTPUT_TRAY_MISSING
													),
													getSeverity(PrinterStateReason.OUTPUT_TRAY_MISSING)) == null)
											|| update;
									break;
								default :
									update = (
											reasons.put(
													(
															PrinterStateReason.OTHER
													),
													getSeverity(PrinterStateReason.OTHER)) == null)
											|| update;
									break;
							}
						}
					} else {
						state = PrinterState.PROCESSING;
						if (!(reasons.isEmpty())) {
							reasons.clear();
							update = true;
						}
					}
					break;
			}
		}


		PrintServiceAttributeSet notifySet =	new HashPrintServiceAttributeSet();

		// Both updates run under one lock. notifySet holds the state only if it differs and the
		// reasons only if update is set. For example, PROCESSING to PROCESSING with non-empty
		// reasons cleared sends only the reasons.
		synchronized (pSrvAttSet) {
			if (pSrvAttSet.add(state))
				notifySet.add(state);
			if (update) {
				pSrvAttSet.add(reasons);
				notifySet.add(reasons);

			}
		}

		if (!notifySet.isEmpty())
			EventManager.dispatchEvents(
				new PrintServiceAttributeEvent(
					this,
					AttributeSetUtilities.unmodifiableView(notifySet)));
	}

	/**
	 * Always appended to the loaded flavors if missing, and used alone when no definitions were
	 * loaded.
	 */
	private static final DocFlavor[] defsupportedflvs =
		{ DocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL };

	/**
	 * Adds the missing defaults to the list returned by ac, then copies the list into an array.
	 */
	private DocFlavor[] createSupportedDocFlvs() {
		DocFlavor[] docFlavors;
		if (ac != null) {
			ArrayList flavarr = ac.getSupFlavorsList();
			for (int i = 0; i < defsupportedflvs.length; i++) {
				if (!flavarr.contains(defsupportedflvs[i])) {
					flavarr.add(defsupportedflvs[i]);
				}
			}
			docFlavors =
				(DocFlavor[]) flavarr.toArray(new DocFlavor[flavarr.size()]);
		} else {
			docFlavors = defsupportedflvs;
		}

		return docFlavors;
	}

	private static final Class[] defsupportedCats = {
		Copies.class,
		Finishings.class,
		JobImpressions.class,
		JobImpressionsCompleted.class,
		JobName.class,
		JobState.class,
		JobStateReason.class,
		JobStateReasons.class,
		Media.class,
		PrinterState.class,
		PrinterStateReason.class,
		PrinterStateReasons.class,
		RequestingUserName.class,
		Severity.class,
		SheetCollate.class,
		Sides.class,
		SyncMode.class
	};

	/**
	 * The defaults are appended first, and then Finishings is decided by the finisher: a connected
	 * finisher keeps or adds it, and no finisher removes it even though it is in the defaults.
	 */
	private Class[] createSupportedAttrCats() {
		ArrayList listAttr;
		if (ac != null) {
			listAttr = ac.getSupAttrCategoryList();
		} else
			listAttr = new ArrayList();

		for (int i = 0; i < defsupportedCats.length; i++) {
			if (!listAttr.contains(defsupportedCats[i])) {
				listAttr.add(defsupportedCats[i]);
			}
		}

		// Finishings is only supported when a finisher is connected
		if (MachineCompo.getInstance().getFinisher_connect()
			!= 0) {
			if (!listAttr.contains(Finishings.class)) {
				listAttr.add(Finishings.class);
			}
		} else {
			listAttr.remove(Finishings.class);
		}

		return (Class[]) listAttr.toArray(new Class[listAttr.size()]);
	}

	private ServiceAtrsEventHandler createAtrsEvHandler(Vector v) {
		return new ServiceAtrsEventHandler(this, v);
	}

	/**
	 * Receives every object dispatched to its thread group. It passes on only attribute events
	 * whose source equals this service, and iterates a toArray snapshot so that adding or removing
	 * listeners during a callback does not disturb the loop.
	 */
	private class ServiceAtrsEventHandler implements MultiEventListener {
		private Vector listeners;
		private PrintService psv;

		ServiceAtrsEventHandler(PrintService psv, Vector v) {
			this.psv = psv;
			listeners = v;
		}

		Vector getListeners() {
			return listeners;
		}

		public void exec(Object obj) {
			if (obj == null)
				return;
			if (obj instanceof PrintServiceAttributeEvent) {
				if (!psv.equals(
					((PrintServiceAttributeEvent) obj).getSource())) {
					return;
				}
				for (Object listener : listeners.toArray()) {
					((PrintServiceAttributeListener) listener)
						.attributeUpdate(
						(PrintServiceAttributeEvent) obj);
				}

			}
		}
	}

	/**
	 * Delivers one snapshot to one listener. It unregisters itself before calling back, so it
	 * fires once. getAttributes runs at delivery time, so the snapshot shows the state at that
	 * moment, not when the listener was added.
	 */
	private class PslAdditionEventHandler implements MultiEventListener{
		private PrintService psv;
		private PrintServiceAttributeListener listener;
		private ThreadGroup tg;

		PslAdditionEventHandler(ThreadGroup tg,PrintService psv,PrintServiceAttributeListener listener){
			this.tg = tg;
			this.psv = psv;
			this.listener = listener;
		}

		public void exec(Object obj){
			if(obj == null)return;
			if(listener.equals(obj)){
				EventManager.remove(tg,this);
				listener.attributeUpdate(new PrintServiceAttributeEvent(psv,getAttributes()));
			}
		}

	}

}
