/*
 * A worker thread that hands each queued event to every EventRunner in
 * EventManager.VAS_handlerList. When EventManager.isAllStart is set it removes events from the
 * head and blocks while the list is empty. Otherwise it reads events by an increasing index
 * without removing them, blocking until that index exists. addEvent, notifyListener and exit wake
 * the waiters through the monitor of vas_EventQ.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.LinkedList;

public class VAS_EventQueue extends Thread{
	/**
	 * Holds the pending events and is also the monitor that every wait and notify in this class
	 * uses.
	 */
	private LinkedList vas_EventQ;
	
	private boolean isRunning;
	/**
	 * Position of the next read in non-removing mode; setIndexZero rewinds it so events still in
	 * the list are dispatched again from the head.
	 */
	private int index;
	
	public VAS_EventQueue(String name){
		super(name);
		isRunning = true;
		index = 0;
		vas_EventQ = new LinkedList();
	}
	
	public void run(){
		while (true) {
			if(EventManager.isAllStart){
				processEvent(getNextEvent());
			}
			else{
				Object evt = getVasEvent(index);
				index++;
				processEvent(evt);
			}
		}		
	}
	
	public void setIndexZero(){
			index=0;
	}
		
	public void exit() {
		synchronized (vas_EventQ) {
			isRunning = false;
			vas_EventQ.notifyAll();
		}
	}
	
	private Object getNextEvent() {
		if (!isRunning) {
			return null;
		}
		Object evt = null;
		synchronized (vas_EventQ) {
			while (vas_EventQ.isEmpty()){
				try {
					vas_EventQ.wait();
				} catch (InterruptedException e) {
					
				}
			}
			evt = vas_EventQ.removeFirst();
		}
		return evt;
	}
	
	private Object getVasEvent(int index){
		Object obj = null;
		
		synchronized(vas_EventQ){
			// Waits until the list holds more than index elements, e.g. index 2 needs a size of 3.
			while(!(index<vas_EventQ.size()) || vas_EventQ.isEmpty()){
				try {
					vas_EventQ.wait();
				} catch (InterruptedException e) {}
			}
			obj = vas_EventQ.get(index);
		}
		
		return obj;
	}
	
	private void processEvent(Object evt) {
		
		if (false == isRunning) {
			return;
		}
		synchronized (vas_EventQ) {
			// Wakes only on a notify on vas_EventQ, so registering a handler must be followed by
			// notifyListener or addEvent.
			while (EventManager.VAS_handlerList.size() == 0){
				try{
					vas_EventQ.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	
		// Dispatch runs outside the lock, so addEvent is not blocked while handlers run.
		for (Object key : EventManager.VAS_handlerList.keySet()) {
			EventRunner handlerRunner = (EventRunner) EventManager.VAS_handlerList.get(key);
			handlerRunner.dispatchEvents(evt);
		}
	}
	
	public void notifyListener(){
		synchronized (vas_EventQ) {
			vas_EventQ.notifyAll();
		}
	}
	
	public void addEvent(Object ev){
		synchronized (vas_EventQ) {
			vas_EventQ.addLast(ev);
			vas_EventQ.notifyAll();
		}
	}
}
