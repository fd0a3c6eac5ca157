package jp.co.velralio.dsdk.util.logging;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import jp.co.velralio.dsdk.util.Causable;

/** logging (debug &amp; trace) administration.
 *
 * This class is used to initialize (and manage in general) the whole logging system.
 */
public class Logging
{
	/** initialization properties */
	private static final Properties loggingProperties = new Properties() ;
	
	/** list of update listeners which will be notified to change levels when
	 *   they dynamically change */
	private static final Map updateListeners = new HashMap() ;
	
	/** File with the logging configuration. Is null by default.
	 */
	private static final File logConfig = null;
	
	/** initializes the logger class loading the levels from log configuration
	 *   file.
	 * 
	 * Logging repository is initialized from the logging configuration file.
	 */
	private static void refreshProperties()
	{
		// Any IOException here, including a missing file, is rethrown unchecked, so callers never
		// handle a checked exception.
		try {
			FileInputStream fis = new FileInputStream(logConfig) ;
			BufferedInputStream bfis = new BufferedInputStream(fis) ;
			try {
				// load adds to the same Properties object, so keys missing from the file keep
				// their earlier values.
				loggingProperties.load(bfis) ;
			} finally {
				// Closing the buffered stream also closes fis; the second close is on a stream
				// that is already closed.
				bfis.close() ;
				fis.close() ;
			}
		} catch(IOException e) {
			throw new Causable.RuntimeException("Exception in logging initialization",
					e);
		}
	}
	
	/** gives the logging configuration properties, that can be modified using
	 *   other methods.
	 * @return the properties
	 */
	public static Properties getProperties()
	{
		return loggingProperties ;
	}
	
	/** adds an update listener to this registry.
	 * @param l the listener to add
	 */
	public static void addUpdateListener(UpdateListener l)
	{
		// The map is used as a set: the value is unused, and a listener added twice is stored
		// once.
		updateListeners.put(l, null) ;
	}
	
	/** removes an update listener to this registry.
	 *  @param l the listener to remove
	 */
	public static void removeUpdateListener(UpdateListener l)
	{
		updateListeners.remove(l) ;
	}
	
	/** notifies a change in the properties file to the registry to make it reload them.
	 * All registered update listeners are then notified.
	 */
	public static void propertiesFileChanged()
	{
		// Properties are reloaded before any listener runs, so every update sees the new values.
		refreshProperties() ;
		
		Iterator i = updateListeners.keySet().iterator() ;
		while (i.hasNext()) {
			UpdateListener l = (UpdateListener)i.next() ;
			l.update() ;
		}
	}
	
	/** creates, records and returns a real logger for the given key.
	 * A listener that keeps a link from logging properties to the logger is
	 *   added to enable updating. 
	 * 
	 * @param key the key in logger properties for this logger
	 * @param parent the parent name of this logger
	 * @return the newly created logger
	 */
	public static Logger getLogger(final String key, String parent)
	{
		final Logger newLogger = new Logger(parent) ;
		UpdateListener l = new UpdateListener() {
			Logger logger = newLogger ;
			public void update() {
				logger.setConfigFromProperties(getProperties(), key) ;
			}
		} ;
		
		// Applies the current properties at once, so the logger is configured before it is
		// returned.
		l.update() ;
		addUpdateListener(l) ;
		
		return newLogger ;
	}
	
	/** creates, records and returns a real logger for the given parent. The logger
	 *   name is the part after the last dot.
	 * @param parent the full name used as key in logging properties.
	 * @return the newly created logger
	 * @see #getLogger(String, String)
	 */
	public static Logger getLogger(String parent)
	{
		int pos = parent.lastIndexOf('.') ;
		// Example: "a.b.C" gives "C" as parent; with no dot the whole string is used.
		return getLogger(parent, pos >= 0 ? parent.substring(pos+1) : parent) ;
	}
	
	/** update listener interface.
	 *  @see #addUpdateListener(jp.co.velralio.dsdk.util.logging.Logging.UpdateListener) */
	public static interface UpdateListener
	{
		public void update() ;
	}
}
