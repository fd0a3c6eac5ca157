package jp.co.velralio.dsdk.osgi.service.comManager;

/**
 * Each item queued in the MessageQueue.
 * 
 * 
 */
class EventQueueItem {
	/**
	 * Message detail
	 */
	Object Message = null;

	/**
	 * Next message to be executed.
	 */
	EventQueueItem next = null;

	/**
	 * Constructor
	 * 
	 * @param msg
	 */
	EventQueueItem(Object msg) {
		// next stays null while this item is the tail.
		Message = msg;
	}
}
