package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/**
 * Node of a singly linked event queue; next is null at the tail.
 */
class EventQueueItem {


    //XletState to be executed
    XletState state;

    //If isNotify==true, the job manager will notify MultiXletManager when the job is terminated.
    boolean isNotify=false;

    //Pointer to the next
    EventQueueItem next;

    EventQueueItem(XletState st){
	this.state=st;
    }

    /**
     * b marks whether MultiXletManager is notified when the job ends.
     */
    EventQueueItem(XletState st, boolean b){
	this.state=st;
	this.isNotify=b;
    }
}
