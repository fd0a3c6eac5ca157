package jp.co.velralio.dsdk.osgi.service.comManager;

/**
 * Interface:Manager service.
 * 
 * 
 */
public interface ComManagerService {

	/**
	 * registry self context.
	 * 
	 * @param context
	 * @return
	 */
	public boolean registry(Object context);

	/**
	 * registry status listener.
	 * 
	 * @param pId
	 * @param sLister
	 */
	public void addRegStatueListener(String pId, StatueListener sLister);

	/**
	 * get other context by productId
	 * 
	 * @param pId
	 */
	public void getOtherContext(String pId);

	/**
	 * send message by pId.
	 * 
	 * @param pId
	 * @param msg
	 */
	public void sendMessage(String pId, Object msg);

	/**
	 * pId : productId evLister
	 * 
	 * @param pId
	 * @param evLister
	 */
	public void addListener(String pId, MessageListener evLister);

	/**
	 * Register self message listener
	 * 
	 * @param context
	 * @param evLister
	 */
	public void addListener(Object context, MessageListener evLister);

	/**
	 * Remove self message listener
	 * 
	 * @param pId
	 * @param evLister
	 */
	public void removeListener(String pId, MessageListener evLister);

	/**
	 * send message by context.
	 * 
	 * @param context
	 * @param msg
	 */
	public void sendMessage(Object context, Object msg);

	/**
	 * Remove self message listener by context.
	 * 
	 * @param context
	 * @param evLister
	 */
	public void removeListener(Object context, MessageListener evLister);

	/**
	 * delete self context.
	 * 
	 * @param context
	 * @return
	 */
	public boolean unregistry(Object context);

	/**
	 * Disable dispatch message thread
	 */
	public void destory();
}
