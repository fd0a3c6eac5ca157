/*
 * Connects EventManager's VAS runner to VasEvProcessor callbacks. The constructor creates a
 * runner, registers an inner listener and starts the runner. The first instance built is the one
 * getInstance returns. The listener forwards each event to EventProcessor, which passes
 * ByteArrayEvents with owner 5 to every processor. addProcessor, removeProcessor and
 * EventProcessor synchronize on the instance, so the list cannot change during a dispatch.
 * StopProcess removes the listener and destroys the runner.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;

/**
 * @brief VAS event manager / passes VAS events to the registered
 *        processors.<br>
 *        The first instance created is returned by getInstance().
 */
public class VasEventManager {
	
	private static EventFilter ef=EventFilter.getInstance();
	private Vector processors = null;
	private HashMap evChecker = null;
	private static VasEventManager vem=null;
	private VASEventListener vl=null;
	
	class VASEventListener implements MultiEventListener {
		public void exec(Object ev) {
			EventProcessor(ev);
		}
	}
	
	public VasEventManager(){
		vl = new VASEventListener();
		evChecker = new HashMap();
		processors = new Vector();
		
		// The runner is created, then given the listener, and only then started.
		EventManager.create_vas_runner(this);
		EventManager.add_vas_listener(this, vl);
		EventManager.start_vas_runner(this);
		
		//if the first time created
		if(vem==null){
			vem=this;
		}
	}
	
	/**
	 * Returns null until a first instance has been constructed.
	 */
	public static VasEventManager getInstance(){
		if(vem==null){
			return null;
		}
		return vem;
	}
	
	public void StopProcess(){
		EventManager.remove_vas_listener(this, vl);	
		EventManager.destory_vas_runner(this);
	}
	
	public synchronized void addProcessor(VasEvProcessor Processor) {
		EventManager.resetRunner();
		processors.add(Processor);
	}
	
	public synchronized void removeProcessor(VasEvProcessor Processor) {
		processors.remove(Processor);
	}
	
	public synchronized void EventProcessor(Object ev){
		Iterator it = processors.iterator();
		
		if( ev instanceof ByteArrayEvent){
			ByteArrayEvent bae = (ByteArrayEvent)ev;
			
			short o = bae.getOwner();
			bae.getType();
			bae.getPid();
			
			// only events owned by VAS (owner 5) are handled
			if(o!=5){
				return;
			}
			
			while(it.hasNext()) {
				VasEvProcessor proc = (VasEvProcessor)it.next();
				// Checked for each processor; while isAllStart is false, an owner-5 event reaches
				// no processor.
				if(EventManager.isAllStart){
					proc.process(bae);
				}
			}
		}
	}
	
	public void releaseVasHandle(int sid, int pid, int role){
		ef.VasEventHandleRelease(sid, pid,role);
	}
}
