/*
 * Acts as the single fax-service controller: it owns the fax state machine, the event handler that
 * feeds it, the registered fax options and the line and option capability bitmasks. getInstance or
 * init builds the one instance and runs startServiceStm, which registers ServiceStmListener under
 * srvEhKey, initialises FaxServiceStm, replays the attach machines of options already registered,
 * then blocks up to ten seconds for the capability and option answers. The listener turns device
 * byte events into FaxEvent codes for the state machine and fills lineInfo and optionInfo.
 * registOption and releaseOption lock the instance and then modifyList.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.CheckSysEvent;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResFaxCapaGetAns;
import jp.co.velralio.dsdk.core.system.struct.ResFaxJobInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns;
import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;
import jp.co.velralio.dsdk.util.stateMachine.StateVertex;

 class FaxServiceManager{
	private static FaxServiceManager instance = null;
	private FaxServiceStm fsrvStm = null;
	/**
	 * Bitmask of usable lines, taken from the line field of the capability answer and tested by
	 * isLineEnable.
	 */
	private int lineInfo = 0;
	boolean isLineIP= false;
	boolean isLineIS= false;
	/**
	 * Bitmask of installed options; it starts at 1 and setOptionInfo never lets it drop below 1.
	 */
	private int optionInfo = 1;
	/**
	 * These two flags are set by the listener when the capability and option answers arrive; only
	 * when both are true do the setters wake the thread waiting in startServiceStm.
	 */
	private boolean isGetCapa = false;
	private boolean isGetOpt  = false;


	//サービスドリブン用リスナ
	ServiceStmListener srvListener = null;

	//ハンドラキー
	static final String srvEhKey = "FaxSrvEventHandler";

	/**
	 *  既にレジストレーションされている登録オプションをすべて格納
	 */
	protected Map modifyList = new HashMap();
	/**
	 * 既ににレジストレーションされているOptionのグループ
	 */
	protected String optionGroup = null;
	/**
	 * FuncionManager登録サービスに登録されたサービスのインスタンス
	 */
	private Vector sources = new Vector();
	/**
	 * RegistrationCallBackに渡すデータ、ServiceDataのインスタンス
	 */
	protected Class dataClass = ( serviceDataClass==null?
							(serviceDataClass=loadClass("jp.co.velralio.dsdk.function.fax.ServiceData")):
								serviceDataClass );

	/**
	 * Cached Class objects, filled lazily through loadClass; the manager's own Class object is the
	 * lock for creating and dropping the singleton.
	 */
	static Class faxServiceManagerClass = null;
	static Class serviceDataClass       = null;

	/**
	 * コンストラクタ
	 * @throws FaxException
	 */
	private FaxServiceManager() throws FaxException {
	}

	/**
	 * Creates the singleton on first use through init under the class lock, so concurrent first
	 * callers build it once, and returns the shared instance.
	 */
	public static FaxServiceManager getInstance() throws FaxException {
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : getInstance");
		Class className = (faxServiceManagerClass==null?
			          (faxServiceManagerClass=loadClass("jp.co.velralio.dsdk.function.fax.FaxServiceManager")):
			        	  faxServiceManagerClass);

		synchronized ( className ){
			if(null == instance) FaxServiceManager.init();
		}
		return instance;

	}

	public static void init() throws FaxException {
		Class className = (faxServiceManagerClass==null?
	          (faxServiceManagerClass=loadClass("jp.co.velralio.dsdk.function.fax.FaxServiceManager")):
	        	  faxServiceManagerClass);
		synchronized(className){
			if(null == instance){
				instance = new FaxServiceManager();
				try{
					instance.startServiceStm();
				}
				catch(FaxException e){
					// Clearing instance after a failed start lets a later getInstance or init try
					// again instead of handing out a half-started manager.
					instance = null;
					throw e;
				}
			}
		}
	}
	/**
	 * Drops only the singleton reference; it neither stops the state machine nor destroys the
	 * event handler, which finalizeServiecStm does.
	 */
	public static void end(){
		Class className = (faxServiceManagerClass==null?
		          (faxServiceManagerClass=loadClass("jp.co.velralio.dsdk.function.fax.FaxServiceManager")):
		        	  faxServiceManagerClass);
		synchronized (className) {
			instance = null;
		}
	}
	FaxServiceStm getStateMachine() {
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : getStateMachine");
		return fsrvStm;
	}

	/**
	 *  オプションの追加
	 * @param option 登録するオプション
	 */
	void registOption(FaxOption option) throws IllegalAccessException, InstantiationException, FaxException {
		// All registered options must share one option group; the first registration sets it and a
		// different group is refused with FaxException.
		synchronized ( instance ){
			if(null==optionGroup){
				optionGroup = option.getOptionGroup();
			}
			else if(!optionGroup.equals(option.getOptionGroup())){
				String msg = "Another group is already registered.";
				throw new FaxException( msg );
			}

			synchronized(modifyList){
				// An option whose key is already registered is ignored, so registering twice
				// attaches its machine only once.
				if( modifyList.containsKey(option.getOptionKey()) )
					return;
			}

			Class dc = option.getDataClass();
			if( !((serviceDataClass==null?
						(serviceDataClass=loadClass("jp.co.velralio.dsdk.function.fax.ServiceData")):
							serviceDataClass).isAssignableFrom(dc)) ){
				throw new IllegalArgumentException("dataClass is not assignableFrom ServiceData.class" );
			}
			else{
				// The data class is narrowed only toward subclasses: with ServiceData held and a
				// subclass dc offered, dc is instantiated once so an InstantiationException or
				// IllegalAccessException surfaces here, then adopted; a ServiceData subclass
				// unrelated to the held class leaves dataClass unchanged.
				if( dataClass.isAssignableFrom(dc) ){
					dc.newInstance();
					dataClass = dc;
				}
			}
			StateMachine.AttachMachine atm = option.getRegistAtm();
			//nullの場合もありうる。
			if(null!=fsrvStm && null!=atm){
				fsrvStm.addConstrut(atm);
			}

			synchronized(modifyList){
				modifyList.put(option.getOptionKey(), option);
			}
		}
	}

	/**
	 * オプションの削除
	 * @param option 削除するオプション
	 */
	void releaseOption(FaxOption option){
		synchronized ( instance ){
			synchronized(modifyList){
				if( !modifyList.containsKey(option.getOptionKey()) ) return;
			}
			StateMachine.AttachMachine atm = option.getReleaseAtm();
			//nullの場合もありうる。
			if(null!=fsrvStm && null!=atm){
				fsrvStm.addConstrut(atm);
			}

			synchronized(modifyList){
				modifyList.remove(option.getOptionKey());
				// Releasing the last option frees the group so an option of another group can be
				// registered.
				if(modifyList.isEmpty()) optionGroup = null;
			}
		}
	}

	/**
	 * Hands every incoming event to each registered option's additionalEventProcess together with
	 * the state machine, before the listener's own handling.
	 */
	void modifiedEventProc(Object obj) {
		synchronized(modifyList){
			if(!modifyList.isEmpty()){
				Iterator ite= modifyList.keySet().iterator();
				while(ite.hasNext()){
					FaxOption opt = (FaxOption)modifyList.get(ite.next());
					opt.additionalEventProcess(fsrvStm,obj);
				}
			}
		}
	}

	/**
	 * Builds a new instance of the current dataClass, so options registered later change what this
	 * returns; any reflection failure is rethrown as FaxException.
	 */
	ServiceData createData() throws FaxException {
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : createData");
		try {
		    return (ServiceData)dataClass.newInstance();
		}
		catch(Exception e) {
		    e.printStackTrace();
		    throw new FaxException(e);
		}
	}

	/**
	 * Reads the state under the machine's lock and maps it by name through FaxStatus.search; with
	 * no machine or no current state the result is FAX_DISCONNECTED.
	 */
	FaxStatus getStmNowStatus(){
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : getStmNowStatus");
		//ステートマシンのステートがnullの場合ありうるのでチェックする。
		FaxServiceStm stm = fsrvStm;
		if(null == stm) return FaxStatus.FAX_DISCONNECTED;
		synchronized(stm){
			StateVertex v = stm.getNowState();
			// A state whose name matches no FaxStatus, such as the initial or final state, yields
			// null from search.
			if(null != v) return FaxStatus.search(v.getName());
			return FaxStatus.FAX_DISCONNECTED;
		}
	}

	/**
	 * Runs once per manager: the listener must be registered and the handler started before the
	 * machine is initialised so device answers reach it.
	 */
	protected void startServiceStm()throws FaxException
	{
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : startService");
		synchronized(instance){
			if( null!=fsrvStm ) return;

			srvListener =  new ServiceStmListener();
			// イベントハンドラを生成、リスナをセット、ハンドラ動作開始
			EventManager.create(srvEhKey);
			EventManager.add(srvEhKey, srvListener);
			EventManager.start(srvEhKey);

			fsrvStm = new FaxServiceStm(this);
			try{
				fsrvStm.init();
			}
			catch(StateMachineException ex){
			    ex.printStackTrace();
				fsrvStm = null;
				throw new FaxException("FaxServiceStm initialize failed.");
			}

			// Replays registration for options recorded before the machine existed, since
			// registOption skipped attaching them then.
			synchronized(modifyList){
				if(!modifyList.isEmpty()){
					Iterator ite= modifyList.keySet().iterator();
					while(ite.hasNext()){
						FaxOption opt = (FaxOption)modifyList.get(ite.next());
						StateMachine.AttachMachine atm = opt.getRegistAtm();
						//nullの場合もありうる。
						if(null!=atm){ fsrvStm.addConstrut(atm);}
					}
				}
			}

			// wait releases the instance lock, which lets the listener thread enter
			// setLineCapaInfo or setOptionInfo and call notifyAll once both answers are in;
			// otherwise the call returns after ten seconds.
			try{
				//送受信能力とオプションを取得するまで、１０秒待ちにして
				instance.wait(10000);
			}
			catch(InterruptedException e){
			    e.printStackTrace();
			}
		}
	}

	/**
	 * The values are written before taking the lock, so a waiter woken by notifyAll sees them; the
	 * listener always passes false for both IP and IS.
	 */
	void setLineCapaInfo(int line, boolean ip, boolean is) {
		lineInfo = line;
		isLineIP = ip;
		isLineIS = is;
		synchronized(instance){
			if(isGetCapa && isGetOpt) instance.notifyAll();
		}
	}

	void setOptionInfo(int info) {
		//Normal CCUの分(=1)が取れてこないので、最低=1としておく
		if( info< 1)
			optionInfo = 1;
		else
			optionInfo = info;
		synchronized(instance){
			if(isGetCapa && isGetOpt) instance.notifyAll();
		}
	}

	/**
	 * Tests a bit of lineInfo: with lineInfo 3, isLineEnable(2) is true and isLineEnable(4) is
	 * false.
	 */
	public boolean isLineEnable(int line) {
		return ( (lineInfo&line)!=0 );
	}

	public boolean isIPEnable() {
		return isLineIP;
	}

	public boolean isISEnable(){
		return isLineIS;
	}

	/**
	 * Tests a bit of optionInfo: with options 1 and 3 present, optionInfo is 3, so
	 * isOptionEnable(2) is true and isOptionEnable(8) is false.
	 */
	public boolean isOptionEnable(int option) {
		return ( (optionInfo & option) != 0 );
	}

	protected void finalizeServiecStm(){
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : finalizeServiecStm");
		//ステートマシンをClear
		FaxServiceStm stm = fsrvStm;
		// Locks the machine if one exists, otherwise the manager, so the final event and the reset
		// of fsrvStm do not interleave with getStmNowStatus on the same machine.
		synchronized( null != stm ? stm : this ){
			if(null != fsrvStm ){
				// fax_final
				FaxEvent evt = new FaxEvent( 32 );
				fsrvStm.getStateService().sendMsg(evt);

			}
			EventManager.destroy(srvEhKey);
			fsrvStm = null;
		}
	}

	protected synchronized void registService(FaxService service){
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : registService");
		sources.add(service);
	}

	protected synchronized void removeService(FaxService service){
	    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : removeService");
		sources.remove(service);
	}

	/**
	 * Returns a shallow copy so callers can iterate the registered services without holding the
	 * manager's lock.
	 */
	synchronized Vector getRegistrationSource(){
		return (Vector)sources.clone();
	}

	/**
	 * Runs on the handler registered under srvEhKey and translates device byte events into
	 * FaxEvent codes that the transitions in FaxServiceStm match.
	 */
	class ServiceStmListener implements MultiEventListener{
		public void exec(Object obj){
			modifiedEventProc(obj);

			if( !(obj instanceof ByteArrayEvent) ) return;
			ByteArrayEvent evt = (ByteArrayEvent)obj;

			//FAXからのイベントでなければ何もしない
			if (evt.getOwner() != 3) return;

			short type = evt.getType();
			switch(type){
			case 2566: // EVENT_FAX_JOB_INFO
				{
					ResFaxJobInfoResult result = new ResFaxJobInfoResult(evt);
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : EVENT_FAX_JOB_INFO result=" + result.getResult());
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : EVENT_FAX_JOB_INFO job_id=" + result.getJobId());
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : EVENT_FAX_JOB_INFO jobResult=" + result.getJobResult());
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : EVENT_FAX_JOB_INFO kind=" + result.getKind());
					// Only kind 3 moves the machine: job result 0 sends 34 (ready), 3 sends 33
					// (reset), and every other result sends 35 (not ready).
					if(result.getKind() == 3){
						FaxEvent sendEvent;
						switch(result.getJobResult()){
						case 0 :
							// fcu_ready
							sendEvent = new FaxEvent(34);
							break;
						case 3 :
							// fcu_result
							sendEvent = new FaxEvent(33);
							break;
						default:
							// fcu_not_ready
							sendEvent = new FaxEvent(35);
							break;
						}
						fsrvStm.getStateService().sendMsg(sendEvent);
					}
				}
				break;
			case 2568: // RES_FAX_CAPA_GET_ANS
				{
					// The flag is set before setLineCapaInfo runs, so its check can already see
					// this answer when the option answer came first.
					isGetCapa = true;

					ResFaxCapaGetAns result = new ResFaxCapaGetAns(evt);

	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_CAPA_GET_ANS result=" + result.getResult());
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_CAPA_GET_ANS errno =" + result.getErrno());
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_CAPA_GET_ANS line  =" + result.getLine());
					// 送受信能力が確定(参照)できたことを設定/通知
					setLineCapaInfo(result.getLine(), false, false);

				}
				break;
			case 2572: // RES_FAX_OPTION_GET_ANS
				{
					isGetOpt   = true;

					ResFaxOptionGetAns result = new ResFaxOptionGetAns(evt);

	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_OPTION_GET_ANS result=" + result.getResult());
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_OPTION_GET_ANS errno =" + result.getErrno());
					// Packs the six option fields into bits 0 to 5; for example normalCcu 1, sg3_1
					// 0, sg3_2 1 and the rest 0 give 1 + 4 = 5.
					int option = ((result.getNormalCcu()   <<  0)+
									(result.getSg3_1()       <<  1)+
									(result.getSg3_2()       <<  2)+
									(result.getSig4()        <<  3)+
									(result.getDimm()        <<  4)+
									(result.getExfn()        <<  5));
	                FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_OPTION_GET_ANS option =" + option);
					setOptionInfo(option);
				}
				break;
			case 2571: // RES_FAX_FCS_ENTRY_ANS
			    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_FCS_ENTRY_ANS");
				ResFaxResult res = new ResFaxResult(evt);
				// 結果0はIMAGE_NG
				if (res.getResult() == 0) {
				    FunctionManagerActivator.log_debug("[FAX] FaxServiceManager : RES_FAX_FCS_ENTRY_ANS IMAGE_NG");
					FaxEvent sendEvent =  new FaxEvent(evt.getType());
					fsrvStm.getStateService().sendMsg(sendEvent);
				}
				break;
			}
		}
	} //class ServiceStmListener

	/**
	 * Gives fixed answers to system checks: power-mode change allowed (1), not offline, reboot
	 * allowed and interrupt shift allowed.
	 */
	private class CheckSysEventListener implements CheckSysEvent {
		public byte checkPowerMode(int mode){
			byte returnCode = 1;  // 他スレッドからの要求で停止可能＝true(1)
			return returnCode;
		}
		public boolean checkOffLine(){
			boolean returnCode = false;
			return returnCode;
		}
		public boolean checkSysReboot(){
			boolean returnCode = true;  // 他スレッドからの要求でリブート可能＝true(1)
			return returnCode;
		}
		public boolean checkIntShift(){
			boolean returnCode = true;  // 他スレッドからの要求で割り込み可能＝true(1)
			return returnCode;
		}
	}//class CheckSysEventListener

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy field
	 * initialisers need no checked-exception handling.
	 */
	static Class loadClass(String name){
		try {
			return Class.forName(name);
		} catch( ClassNotFoundException ex ){
            throw new NoClassDefFoundError(ex.getMessage());
		}
	}
} //class FaxServiceManager
