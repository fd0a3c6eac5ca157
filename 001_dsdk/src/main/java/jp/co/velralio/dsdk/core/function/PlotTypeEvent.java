/*
 * Pairs a PrintJobEvent with a type code that PlotJobImpl.fire maps to one PrintJobListener
 * method; ERROR_INFO is 0, and a code with no case there is not dispatched.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.core.function.plot.PrintJobEvent;

class PlotTypeEvent{

	static final int JOB_END=1;
	static final int EXECUTE=2;
	static final int COUNT=3;
	static final int WAIT=4;
	static final int CANCEL=5;
	static final int SUSPENDED=6;
	static final int CONTINUE=7;
	static final int USER_CANCELED=8;
	static final int COMPLETED=9;
	static final int ERROR_INFO = 0;
	
	private PrintJobEvent event;
	private int type;
	
	PlotTypeEvent(PrintJobEvent event,int type){
	
		this.event=event;
		this.type=type;
		
	}
	
	PrintJobEvent getEvent(){
	
		return event;
		
	}
	
	int getType(){
		
		return type;
	
	}

}
