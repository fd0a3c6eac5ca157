/*
 * Queues outgoing fax send jobs in a shared instance, maps each job to the source object its
 * caller passed, and drives a send state machine from device events. startSend appends a job to
 * both datArray and jobmap. The first job in jobmap registers the event listener, and a job added
 * to an empty queue also builds the state machine and sends it event 10. getNextJob drains the
 * queue from the front, and removeSendData unregisters the listener once jobmap empties. Options
 * registered through registOption must share one group; they can widen the class createSendData
 * instantiates and add attach machines to the state machine.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResFaxJobInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxSendCommonErr;
import static jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator.log_debug;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;

class FaxSendManager {

	/**
	 * Created lazily under the class-object lock; end() clears it so the next getInstance builds a
	 * fresh one.
	 */
	private static FaxSendManager instance = null;
	/**
	 * Null until initializeSendStm succeeds, and null again after finalizeSendStm or a failed
	 * init, so every dispatch below checks it first.
	 */
	private FaxSendStm fsStm = null;
	/**
	 * FIFO queue of jobs waiting to be sent: startSend appends and getNextJob removes index 0.
	 */
	private Vector datArray = new Vector();
	/**
	 * Job to source map; whether it is empty decides when the event listener is created and
	 * destroyed.
	 */
	private Hashtable jobmap = new Hashtable();
	SendStmListener sndListener = new SendStmListener();
	static final String sndEhKey = "FaxSendEventHandler";
	
	/**
	 * Registered options keyed by option key, guarded by its own monitor as well as the instance
	 * lock.
	 */
	protected Map modifyList = new HashMap();
	/**
	 * Group shared by all registered options; reset to null when the last option is released.
	 */
	protected String optionGroup = null;
	/**
	 * Class instantiated by createSendData; registOption may replace it with a subclass.
	 */
	protected Class dataClass = classForName("jp.co.velralio.dsdk.function.fax.SendData");

	
	private FaxSendManager() {
		log_debug("[FAX] FaxSendManager : <init>");
	}

	public static FaxSendManager getInstance() {
		log_debug("[FAX] FaxSendManager : getInstance");
		// Same class-object lock as init and end, so creation and clearing cannot interleave.
		synchronized(classForName("jp.co.velralio.dsdk.function.fax.FaxSendManager")) {
			if (instance == null) {
				init();
			}
		}
		return instance;
	}

	public static void init() {
		log_debug("[FAX] FaxSendManager : init");
		synchronized(classForName("jp.co.velralio.dsdk.function.fax.FaxSendManager")) {
			if(instance == null) {
				instance = new FaxSendManager();
			}
		}
	}

	public static void end() {
		log_debug("[FAX] FaxSendManager : end");
		synchronized(classForName("jp.co.velralio.dsdk.function.fax.FaxSendManager")) {
			instance = null;
		}
	}



	FaxSendStm getStateMachine() {
		log_debug("[FAX] FaxSendManager : getStateMachine");
		return fsStm;
	}


	/**
	 * Rejects an option whose group differs from the registered one, ignores a duplicate key, and
	 * requires the option's data class to be a SendData subtype. Only a subclass of the current
	 * dataClass replaces it. Example: with SendData current, OptA extends SendData becomes
	 * dataClass; a later OptB extends SendData, unrelated to OptA, is registered but leaves
	 * dataClass as OptA.
	 */
	synchronized void registOption(FaxOption fo) throws IllegalAccessException, InstantiationException, FaxException {

		if (null == optionGroup) {
			optionGroup = fo.getOptionGroup();
		} else if(!optionGroup.equals(fo.getOptionGroup())) {
			throw new FaxException("Another group is already registered.");
		}

		synchronized (modifyList) {
			if(modifyList.containsKey(fo.getOptionKey())) {
				return;
			}
		}

		Class attachDataClass = fo.getDataClass();
		Class sendDataClass = classForName("jp.co.velralio.dsdk.function.fax.SendData");
		if(sendDataClass.isAssignableFrom(attachDataClass)) {
			if (dataClass.isAssignableFrom(attachDataClass)) {
				// A throwaway instance proves the class can be instantiated; its exceptions
				// propagate before dataClass or modifyList change.
				attachDataClass.newInstance();
				dataClass = attachDataClass;
			}
			StateMachine.AttachMachine atm = fo.getRegistAtm();
			// With no machine yet the attach machine is not lost, because initializeSendStm
			// replays getRegistAtm for every registered option.
			if (fsStm != null && atm != null) {
				fsStm.addConstrut(atm);
			}
			synchronized(modifyList) {
				modifyList.put(fo.getOptionKey(), fo);
			}
			return;
		}
		else {
			throw new IllegalArgumentException("dataClass is not assignableFrom ServiceData.class");
		}

	}

	/**
	 * Does nothing for an unregistered key. Otherwise it applies the release attach machine to a
	 * live state machine and removes the option. Once none remain it clears the group, so another
	 * group can register; dataClass is not restored.
	 */
	synchronized void releaseOption(FaxOption fo) {

		synchronized(modifyList) {
			if(!modifyList.containsKey(fo.getOptionKey())) {
				return;
			}
		}
		StateMachine.AttachMachine atm = fo.getReleaseAtm();
		if (fsStm != null && atm != null) {
			fsStm.addConstrut(atm);
		}
		synchronized(modifyList) {
			modifyList.remove(fo.getOptionKey());
			if(modifyList.isEmpty()) {
				optionGroup = null;
			}
		}
	}


	/**
	 * Gives every registered option the raw event and the current state machine, in HashMap order,
	 * before the listener's own dispatch.
	 */
	void modifiedEventProc(Object obj) {
		synchronized(modifyList) {
			if(!modifyList.isEmpty()) {
				Iterator ite = modifyList.keySet().iterator();
				while(ite.hasNext()) {
					((FaxOption)modifyList.get(ite.next())).additionalEventProcess(fsStm, obj);
				}
			}
		}
	}

	/**
	 * Any reflection failure is wrapped in a FaxException; the cast relies on dataClass
	 * implementing SendDataMngIF.
	 */
	SendDataMngIF createSendData() throws FaxException {
		log_debug("[FAX] FaxSendManager : createSendData");
		try {
            return (SendDataMngIF) dataClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new FaxException(e);
		}

	}

	
	/**
	 * Returns null for a job that is not pending.
	 */
	Object getSource(SendDataMngIF sd) {
		log_debug("[FAX] FaxSendManager : getSource");
		Object ret = null;
		synchronized(jobmap) {
			ret = jobmap.get(sd);
		}
		return ret;
	}


	boolean sendJobExists(SendDataMngIF sd) {
		log_debug("[FAX] FaxSendManager : sendJobExists");
		synchronized(jobmap) {
			// Hashtable.containsKey throws NullPointerException on a null key, so null is answered
			// here.
			if(sd == null) {
				return false;
			}
			return jobmap.containsKey(sd);
		}
	}


	/**
	 * Each call removes one element, so a run of null entries is consumed one per recursion level
	 * until a job or an empty queue is reached; the Vector monitor is reentrant.
	 */
	SendDataMngIF getNextJob() {

		log_debug("[FAX] FaxSendManager : getNextJob");
		synchronized(datArray) {
			if (datArray.isEmpty()) {
				return null;
			}
			SendDataMngIF sd = (SendDataMngIF)datArray.get(0);
			datArray.remove(0);
			// null entries in the queue are skipped
			if (null == sd) {
				return getNextJob();
			}
			return sd;
		}
	}

	/**
	 * Removing the last job unregisters and destroys the listener; the next startSend creates it
	 * again.
	 */
	void removeSendData(SendDataMngIF sd) {
		log_debug("[FAX] FaxSendManager : removeSendData");
		synchronized(jobmap) {
			jobmap.remove(sd);
			if(jobmap.isEmpty()){
				EventManager.remove(sndEhKey,sndListener);
				EventManager.destroy(sndEhKey);
			}
		}
	}



	/**
	 * Locks datArray then jobmap, in that order. doInit is true only when the queue was empty
	 * before this job, so only a job that starts a batch initializes the machine; later jobs just
	 * wait in the queue for getNextJob.
	 */
	protected synchronized void startSend(SendDataMngIF sd, Object source) throws FaxException {
		log_debug("[FAX] FaxSendManager : startSend");
		boolean doInit = false;
		synchronized(datArray) {
			doInit = datArray.isEmpty();
			synchronized (jobmap) {
				if (jobmap.isEmpty()) {
					EventManager.create(sndEhKey);
					EventManager.add(sndEhKey,sndListener);
					EventManager.start(sndEhKey);
				}
				jobmap.put(sd, source);
			}
			datArray.add(sd);
		}

	 	// This runs outside the queue lock. initializeSendStm can leave fsStm null on failure; the
	 	// job is then taken back out and the call fails.
	 	if(doInit)
        {
            initializeSendStm();
            if (fsStm == null) {
                synchronized(datArray) {
                    datArray.remove(sd);
                }
                removeSendData(sd);
                throw new FaxException("Send state machine could not be initialized.");
            }
            // Event 10 is sent only after the machine is known to exist.
            FaxEvent re = new FaxEvent(10);
            fsStm.getStateService().sendMsg(re);
        }
    }

	/**
	 * Sends the same 2567 code the listener uses for device errors; silently skipped when no
	 * machine exists.
	 */
	protected synchronized void dispatchErrorEvent() {
		log_debug("[FAX] FaxSendManager : dispatchErrorEvent");
		if (fsStm != null) {
			FaxEvent re = new FaxEvent(2567);
			fsStm.getStateService().sendMsg(re);
		}
	}


	/**
	 * Does nothing if a machine already exists. Otherwise it builds one on the service manager's
	 * state machine, then replays the regist attach machines of options registered earlier. Any
	 * exception leaves fsStm null, which startSend checks.
	 */
	protected synchronized void initializeSendStm() {
		log_debug("[FAX] FaxSendManager : initializeSendStm");
    	if(fsStm == null) {
    		try {
				FaxServiceManager fsm = FaxServiceManager.getInstance();
				fsStm = new FaxSendStm(fsm.getStateMachine());
				fsStm.init();

				synchronized(modifyList) {
					if(!modifyList.isEmpty()) {
						Iterator ite = modifyList.keySet().iterator();
						while(ite.hasNext()) {
							StateMachine.AttachMachine atm = ((FaxOption)modifyList.get(ite.next())).getRegistAtm();
							if (atm != null) {
								fsStm.addConstrut(atm);
							}
						}
					}
				}
				
    		} catch (Exception e) {
    			e.printStackTrace();
				fsStm = null;
    		} 
    	}
	}

	/**
	 * Only drops the reference; the next startSend on an empty queue builds a new machine.
	 */
	protected synchronized void finalizeSendStm() {
		log_debug("[FAX] FaxSendManager : finalizeSendStm");
    	fsStm = null;
	}


	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so field
	 * initializers and static code can call it without a try block.
	 */
	static Class classForName(String name) {
		try {
			Class cls = Class.forName(name);
			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Registered under sndEhKey while jobs are pending. Only ByteArrayEvents with owner 3 get
	 * handled here; other events reach only the options.
	 */
	class SendStmListener implements MultiEventListener {
		public void exec(Object event) {
			modifiedEventProc(event);

			// fax error: forwarded to the state machine as event 15 before the regular dispatch below
			if (event instanceof ByteArrayEvent) {
				ByteArrayEvent snev = (ByteArrayEvent)event;
				// A 2567 event first gives the state machine event 15 carrying the error detail;
				// the switch below then sends the plain 2567 and dispatches the failed result.
				if (snev.getOwner() == 3 &&
					snev.getType()  == 2567) {
					log_debug("[FAX] FaxSendManager(opt) : RES_FAX_ERROR");
					ResFaxSendCommonErr data = new ResFaxSendCommonErr(snev);
					log_debug("[FAX] FaxSendManager(opt) : RES_FAX_ERROR type  ="+ String.valueOf(data.getType()));
					log_debug("[FAX] FaxSendManager(opt) : RES_FAX_ERROR state ="+ String.valueOf(data.getState()));
					log_debug("[FAX] FaxSendManager(opt) : RES_FAX_ERROR detail="+ String.valueOf(data.getDetail()));
					log_debug("[FAX] FaxSendManager(opt) : RES_FAX_ERROR jobid="+ String.valueOf(data.getJobId()));
					if (fsStm != null) {
						FaxEvent re = new FaxEvent(15, data.getDetail());
						fsStm.getStateService().sendMsg(re);
					}
        			
				}
			}
			
			if (event instanceof ByteArrayEvent) {
				ByteArrayEvent snev = (ByteArrayEvent)event;
				if (snev.getOwner() == 3) {
					short type = snev.getType();
					switch (type) {
					// Job-entry result goes to the machine with the event type as its code.
					case 2560: {
						ResFaxResult data = new ResFaxResult(snev);
						log_debug("[FAX] FaxSendManager : RES_FAX_JOBENTRY_RESULT result="+ String.valueOf(data.getResult()));
						log_debug("[FAX] FaxSendManager : RES_FAX_JOBENTRY_RESULT jobId="+ String.valueOf(data.getJobId()));
						if (fsStm != null) {
							FaxEvent re = new FaxEvent(type, data);
							fsStm.getStateService().sendMsg(re);
						}
						break;
					}
            		case 2561:
           				ResFaxResult data2 = new ResFaxResult(snev);
            			log_debug("[FAX] FaxSendManager : RES_FAX_SEND_RESULT result="+ String.valueOf(data2.getResult()));
            			log_debug("[FAX] FaxSendManager : RES_FAX_SEND_RESULT jobId="+ String.valueOf(data2.getJobId()));
            			log_debug("[FAX] FaxSendManager : RES_FAX_SEND_RESULT fileId="+ String.valueOf(data2.getFileId()));
            			if (fsStm != null) {
            				FaxEvent re = new FaxEvent(type, data2);
            				fsStm.getStateService().sendMsg(re);
            			}
            			break;
            		// The timeout is only logged; nothing reaches the machine or listeners.
            		case 2564:
            			log_debug("[FAX] FaxSendManager : RES_FAX_SEND_TIMEUP");
            			ResCommonErr data4 = new ResCommonErr(snev);
            			log_debug("[FAX] FaxSendManager : RES_FAX_SEND_TIMEUP type  ="+ String.valueOf(data4.getType()));
						log_debug("[FAX] FaxSendManager : RES_FAX_SEND_TIMEUP state ="+ String.valueOf(data4.getState()));
						log_debug("[FAX] FaxSendManager : RES_FAX_SEND_TIMEUP detail="+ String.valueOf(data4.getDetail()));
            			break;
					// Kind 3 goes to the machine, and a nonzero job result also dispatches
					// SendResultEvent(null, -1, 1, result). Kind 7 dispatches (null, 2, -1, data).
					// Kind 13 with a nonzero job ID maps job result 0 to (0, 0), 1 to (1, 0) and 3
					// to (0, 1). Any other kind or result is only logged.
					case 2566: {
						ResFaxJobInfoResult data3 = new ResFaxJobInfoResult(snev);
						log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO result="+ String.valueOf(data3.getResult()));
						log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO job_id="+ String.valueOf(data3.getJobId()));
						log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO jobResult="+ String.valueOf(data3.getJobResult()));
						log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO kind="+ String.valueOf(data3.getKind()));
						if (data3.getKind() == 3) {
							FaxEvent re = new FaxEvent(type, data3);
							if (fsStm != null) {
								fsStm.getStateService().sendMsg(re);
							}
							if(data3.getJobResult() != 0) {
								log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO -->RESET or NOT_READY");
								EventManager.dispatchEvents(new SendResultEvent(null, -1, 1, data3.getJobResult()));
							}
						} else if (data3.getKind() == 7) {
							EventManager.dispatchEvents(new SendResultEvent(null, 2, -1, data3));

						} else if (data3.getKind() == 13) {
							if(data3.getJobId() != 0) {
								switch (data3.getJobResult()) {
								case 0:
									log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO -->COMPLETE SUCCESS");
									EventManager.dispatchEvents(new SendResultEvent(null, 0, 0, data3));
									break;
								case 1:
									log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO -->CANCEL SUCCESS for FAX_APLI");
									EventManager.dispatchEvents(new SendResultEvent(null, 1, 0, data3));
									break;
								case 3:  
									log_debug("[FAX] FaxSendManager : EVENT_FAX_JOB_INFO -->COMPLETE FAILED");
									EventManager.dispatchEvents(new SendResultEvent(null, 0, 1, data3));
									break;
								}
							}
						}
						break;
					}
            		case 2576:
           				ResFaxResult data5 = new ResFaxResult(snev);
            			log_debug("[FAX] FaxSendManager : RES_FAX_CANCEL_ANS result="+ String.valueOf(data5.getResult()));
            			log_debug("[FAX] FaxSendManager : RES_FAX_CANCEL_ANS jobId="+ String.valueOf(data5.getJobId()));
						// Only result 1 dispatches (1, 0); any other value dispatches (1, 1).
						if(data5.getResult() == 1) {
							log_debug("[FAX] FaxSendManager : RES_FAX_CANCEL_ANS -->CANCEL SUCCESS");
							EventManager.dispatchEvents(new SendResultEvent(null, 1, 0, data5));
						} else {
							log_debug("[FAX] FaxSendManager : RES_FAX_CANCEL_ANS -->CANCEL FAILED");
							EventManager.dispatchEvents(new SendResultEvent(null, 1, 1, data5));
						}
            			break;
					case 2567: {
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR");
						ResFaxSendCommonErr data6 = new ResFaxSendCommonErr(snev);
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR type  ="+ String.valueOf(data6.getType()));
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR state ="+ String.valueOf(data6.getState()));
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR detail="+ String.valueOf(data6.getDetail()));
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR jobid="+ String.valueOf(data6.getJobId()));
						// The machine gets the plain 2567 after the event 15 sent above. The
						// failed result is dispatched even when no machine exists.
						if (fsStm != null) {
							FaxEvent re = new FaxEvent(type);
							fsStm.getStateService().sendMsg(re);
						}
						EventManager.dispatchEvents(new SendResultEvent(null, 0, 1, data6));
						break;
					}
					// Handled as an error for the machine only: it gets 2567, but no result event
					// is dispatched.
					case 2574:
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR_JOBREL");
						if (fsStm != null) {
							FaxEvent re = new FaxEvent(2567);
							fsStm.getStateService().sendMsg(re);
						}
						break;
					// Only logged.
					case 2575:
						log_debug("[FAX] FaxSendManager : RES_FAX_ERROR_JOBREL_RES");
						break;
					}
				}
			}
		}
	}
}
