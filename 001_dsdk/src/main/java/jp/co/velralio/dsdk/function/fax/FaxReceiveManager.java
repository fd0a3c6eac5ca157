/*
 * Keeps one shared manager that connects fax reception sources to a single receive state machine.
 * Registering a source starts the machine once: an event handler is created under rcvEhKey,
 * FaxReceiveStm is initialised, the registered options' components are attached and
 * FAX_RECEIVE_START is sent. The listener first passes each event to every registered option, then
 * turns owner-3 byte-array events into FaxEvents for the machine. Cancelling the last source sends
 * FAX_RECEIVE_FINALIZE, destroys the handler and drops the machine. Options must share one group,
 * and the most derived data class among them is used by createData.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.FaxJniCall;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxRcvResult;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;

class FaxReceiveManager  {

	/**
	 * Set lazily by init and cleared by end, always under the lock on the class object.
	 */
	static private FaxReceiveManager  instance  = null;
	static final String rcvEhKey = "FaxRcvEventHandler";

	ReceiveStmListener rcvListener;	//	ファクス受信状態マシンリスナ
	private FaxReceiveStm frStm   = null;	//	ファクス受信状態マシン

	Vector  sources       = new Vector(); 	//	登録中のファクス受信元

	/**
	 * Maps each option key to its FaxOption; it has its own lock, separate from the manager's
	 * monitor.
	 */
	protected Map modifyList = new HashMap();
    /**
     * Group shared by all registered options; it is null while no option is registered.
     */
    protected String optionGroup = null;
    /**
     * Starts as ReceiveData and is narrowed by registOption to a subclass supplied by an option.
     */
    protected Class dataClass = FaxReceiveManager.loadClass("jp.co.velralio.dsdk.function.fax.ReceiveData");

	private FaxReceiveManager()
	{
	/*	nop	*/
	}

	public static FaxReceiveManager getInstance()
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : getInstance");

		// Locks the class object, so getInstance, init and end exclude each other.
		synchronized(loadClass("jp.co.velralio.dsdk.function.fax.FaxReceiveManager"))
		{
			if (null == instance)
			{
				FaxReceiveManager.init( );
			}
			return instance;
		}
	}
	public static void init( )
	{
		synchronized(loadClass("jp.co.velralio.dsdk.function.fax.FaxReceiveManager"))
		{
			if ( null == instance )
			{
				// An instance supplied through FunctionManager takes precedence; a new one is
				// built only when none is found.
				instance = (FaxReceiveManager)FunctionManager.getInstance().lookupOptionalInfo(loadClass("jp.co.velralio.dsdk.function.fax.FaxReceiveManager"));
				if(null == instance)
				{
					instance = new FaxReceiveManager();
				}
			}
		}
	}

	public static void end( )
	{
		synchronized(loadClass("jp.co.velralio.dsdk.function.fax.FaxReceiveManager"))
		{
			// Only drops the shared reference; the next getInstance looks up or builds a fresh
			// one.
			instance = null;
		}
	}

	//	ファクス受信状態機械を取得します。
	FaxReceiveStm getStateMachine( )
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : getStateMachine");
		return frStm;
	}

	//	状態機械にオプションの構築コンポーネントを組み込む。
	synchronized void registOption( FaxOption oi ) throws IllegalAccessException, InstantiationException, FaxException
	{
	    // The first option fixes the group, and an option of a different group throws before
	    // anything is changed.
	    if( null == this.optionGroup )
	    {
	        this.optionGroup = oi.getOptionGroup();
	    }
	    else if( ! this.optionGroup.equals(oi.getOptionGroup()) )
	    {
	        throw new FaxException("Another group is already registered.");
	    }

        synchronized( modifyList )
		{
			// A key that is already registered returns quietly, without attaching its component
			// again.
			if( modifyList.containsKey(oi.getOptionKey()) )
			{
				return;
			}
		}
        Class c =oi.getDataClass();
        // A data class outside the ReceiveData hierarchy throws IllegalArgumentException.
        if( ! ReceiveData.class.isAssignableFrom(c) )
		{
        	throw new IllegalArgumentException("dataClass is not assignableFrom ReceiveData.class");
		}
        // Replaced only when the new class is the current one or a subclass: with X extending
        // ReceiveData, X replaces ReceiveData, but a later ReceiveData or a sibling of X leaves X
        // in place. If newInstance fails, its exception propagates before anything has changed.
        if( this.dataClass.isAssignableFrom(c) )
		{
			// 生成できることを確認してから、より下位のデータクラスに置き換える。
			c.newInstance();
			this.dataClass = c;
		}
        StateMachine.AttachMachine atm = oi.getRegistAtm();
		// While no machine is running, the component is attached later by startReceiveStm.
		if( (null != frStm) && (null != atm) )
		{
			frStm.addConstrut( atm );
		}
		synchronized( modifyList )
		{
			modifyList.put(oi.getOptionKey(), oi);
		}
	}

	synchronized void releaseOption( FaxOption oi )
	{
		synchronized( modifyList )
		{
			if( ! modifyList.containsKey(oi.getOptionKey()) )
			{
				return;
			}
		}
        StateMachine.AttachMachine atm = oi.getReleaseAtm();
		// The release component goes through the same addConstrut call as on register, and only
		// while the machine is running.
		if( (null != frStm) && (null != atm) )
		{
			frStm.addConstrut( atm );
		}
		synchronized( modifyList )
		{
			modifyList.remove(oi.getOptionKey());
			// Resetting the group once the map is empty lets an option of another group register
			// next.
			if( modifyList.isEmpty() )
			{
				this.optionGroup = null;
			}
		}
	}
	/**
	 * Runs for each event before the listener's own handling, holding the map lock, so options
	 * cannot be added or removed while they are being called.
	 */
	void modifiedEventProc( Object eventObj )
	{
		synchronized( modifyList )
		{
			if( ! modifyList.isEmpty() )
			{
				Iterator it = modifyList.keySet().iterator(); //順序はHashmapのストアロジック準拠
				while(it.hasNext())
				{
					FaxOption elem = (FaxOption)modifyList.get(it.next());
					elem.additionalEventProcess( frStm, eventObj );
				}
			}
		}
	}

	protected ReceiveData createData()
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : createData");
		// A ReceiveData supplied through FunctionManager wins; otherwise dataClass is
		// instantiated, and if that fails a plain ReceiveData is used.
		ReceiveData data = (ReceiveData)FunctionManager.getInstance().lookupOptionalInfo(loadClass("jp.co.velralio.dsdk.function.fax.ReceiveData"));
		if( null == data )
		{
			try {
				data = (ReceiveData)dataClass.newInstance();
			} catch ( Exception e ) {
				e.printStackTrace();
				data = new ReceiveData( );
			}
		}
		return data;
	}
	//	受信元を登録し、状態機械を開始する。
	protected synchronized void registReceive(FaxReception source) throws FaxException
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : registReceive");

		// Vector keeps duplicates, so a source added twice needs two cancels before the machine is
		// finalised.
		sources.add(source);

		//	状態マシンに制御を与える。
		startReceiveStm( );
	}

	protected synchronized void cancelReceive(FaxReception source)
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : cancelReceive");
		sources.remove(source);

		// The machine is finalised only when the last source is gone; finalizeReceiveStm returns
		// early if no machine exists.
		if(sources.isEmpty()){
			finalizeReceiveStm( );
		}
	}

	synchronized Vector getRegistrationSource()
	{
		// Returns a copy so callers can walk it without holding the manager's lock.
		return (Vector)sources.clone();
	}

	//	状態機械を始めます。
	protected synchronized void startReceiveStm() throws FaxException
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : startReceiveStm");
		FaxEvent event;
		// Already running: a further source simply shares the machine.
		if( null != this.frStm )
		{
			return;
		}
		FunctionManagerActivator.log_debug("[FAX]                   : frStm == null");

			rcvListener = new ReceiveStmListener();

			//	イベントハンドラ登録
			EventManager.create(rcvEhKey);
			// From here, events posted under rcvEhKey reach rcvListener.
			EventManager.add(rcvEhKey, rcvListener);
			EventManager.start(rcvEhKey);

			//	状態マシンの初期化
			frStm = new FaxReceiveStm();

			try{
				frStm.init();
			} catch (StateMachineException tStateMachineE ) {
				tStateMachineE.printStackTrace();
				// Cleared so that a later call retries initialisation from the start.
				frStm = null;
				throw new FaxException("FaxReceiveStm initialize failed.");
			}

			// Options registered before the machine existed are attached here, because
			// registOption attaches directly only when frStm is set.
			synchronized( modifyList )
			{
				if( ! modifyList.isEmpty() )
				{
		            StateMachine.AttachMachine atm;
					Iterator it = modifyList.keySet().iterator(); //順序はHashmapのストアロジック準拠
					while(it.hasNext())
					{
						FaxOption elem = (FaxOption)modifyList.get(it.next());
						atm = elem.getRegistAtm() ;
						if( (null != atm) )
						{
							frStm.addConstrut( atm );
						}
					}
				}
			}

			// START is sent only after all option components are attached.
			event = new FaxEvent(FaxEventCode.FAX_RECEIVE_START);
			frStm.getStateService().sendMsg(event);
	}

	protected synchronized void finalizeReceiveStm()
	{
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : finalizeReceiveStm");
		FaxEvent event;
		if( null == frStm )
		{
			FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : frStm is null");
			return;
		}
		event = new FaxEvent(FaxEventCode.FAX_RECEIVE_FINALIZE);
		// FINALIZE is sent before the handler is destroyed and the reference dropped; a later
		// start builds a fresh machine.
		frStm.getStateService().sendMsg(event);

		EventManager.destroy(rcvEhKey);
		frStm = null;

	}

	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the field
	 * initialiser and static callers need no throws clause.
	 */
	static Class loadClass(String className)  {
		Class cls = null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return cls;
	}
	/**
	 * Receives every event under rcvEhKey and forwards the fax-related ones into frStm.
	 */
	class ReceiveStmListener implements MultiEventListener {

		FaxEvent fe;
		ResFaxRcvResult result;	//	ファクス受信結果
		ResFaxRcvDetailsResult resultDtl;	//	ファクス受信結果（詳細）

		public ReceiveStmListener() {
			/*	nop	*/
		}
		public void exec(Object event){
			modifiedEventProc( event );
			
			if(event instanceof ByteArrayEvent){
				ByteArrayEvent e = (ByteArrayEvent)event;
				// Only events whose owner is 3 are converted here; all other events reach only the
				// options, through modifiedEventProc.
				if(e.getOwner() == 3)
				{
					//	ファクス関連
					FunctionManagerActivator.log_debug("[FAX] FaxReceiveManager : ReceiveStmListener :");

					switch(e.getType())
					{
					case FaxEventCode.RES_FAX_RCV_RESULT:	//	ファクス 受信結果
						result = new ResFaxRcvResult(e);
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT result="+result.getResult());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT fileId="+result.getFileId());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT tsi="+result.getTsi());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT code="+result.getCode().toString());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT port="+result.getPort());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT tsicode="+result.getTsiCode());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT time="+result.getTime());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_RESULT Ctime="+FaxJniCall.FaxGetCtime(result.getTime()));

						// The parsed result travels to the state machine as the event's payload.
						fe = new FaxEvent( FaxEventCode.RES_FAX_RCV_RESULT ,result);
						frStm.getStateService().sendMsg(fe);
						break;

					case FaxEventCode.RES_FAX_RECEIVE_TIMEUP:	//	ファクス 受信ﾀｲﾑｱｳﾄ
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RECEIVE_TIMEUP");

						fe = new FaxEvent( FaxEventCode.RES_FAX_RECEIVE_TIMEUP );
						frStm.getStateService().sendMsg(fe);
						break;

					case FaxEventCode.RES_FAX_ERROR:	//	ファクス ｴﾗｰ
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_ERROR");
						fe = new FaxEvent( FaxEventCode.RES_FAX_ERROR );
						frStm.getStateService().sendMsg(fe);
						break;
					case FaxEventCode.RES_FAX_RCV_DETAIL_RESULT:	//	ファクス 受信結果（詳細）
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT");
						resultDtl = new ResFaxRcvDetailsResult(e);

						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT result="+resultDtl.getResult());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT fileId="+resultDtl.getFileId());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT tsi="+resultDtl.getTsi());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT code="+resultDtl.getCode());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT port="+resultDtl.getPort());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT tsicode="+resultDtl.getTsiCode());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT time="+resultDtl.getTime());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT Ctime="+FaxJniCall.FaxGetCtime(resultDtl.getTime()));
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT file_id="+resultDtl.getFile_Id());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT joblog_id="+resultDtl.getJoblogId());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT subject_code="+resultDtl.getSubjectCode());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT info="+resultDtl.getInfo());
						FunctionManagerActivator.log_debug("[FAX]                   : RES_FAX_RCV_DETAIL_RESULT subject="+resultDtl.getSubject());

						// The detailed result is sent under the RES_FAX_RCV_RESULT code, so the
						// machine sees both result kinds under one code, told apart by their
						// payload type.
						fe = new FaxEvent( FaxEventCode.RES_FAX_RCV_RESULT ,resultDtl);
						frStm.getStateService().sendMsg(fe);
						break;

					default:	//	その他のイベントは処理しない。
						break;
					}
				}
			}
		}
	}
}
