package jp.co.velralio.dsdk.system;

import java.io.IOException;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.emulator.JniActFilter;

/**
 * The SystemInfo class provides some infomation about a MFP system. 
 * 
 */
public class SystemInfo {


	/**
	 * Reads the serial code through native code.
	 */
	private static native String getSerialCode();

	/**
	 * This method returns the free size available in bytes which is on the
	 * partition obtained from the specified path.
	 * 
	 * @param path
	 *            {@link String} @return the free size of the partition
	 */
	public native static long SysGetFreeDiskSize(String path);
	
	/**
	 * This method returns the available i node which is on the partition obtained 
	 * from the specified path.
	 * 
	 * @param path
	 *            {@link String} 
	 * @return the available inode on the partition
	 */
	public native static long SysGetFreeiNode(String path);

	private static JniActFilter jaf = JniActFilter.getInstance();

	/**
	 * <p>
	 * Returns SystemInfo instance.
	 * </p>
	 * 
	 * @return SystemInfo instance
	 */
	public static SystemInfo getInstance(String xletID) {
		// A new instance is returned on every call; xletID is not used.
		return new SystemInfo();
	}

	/**
	 * <p>
	 * Gets key's relevant value from the system properties.
	 * For dsdk.machine.serialcode the value is read from the machine
	 * and stored as a system property.
	 * </p>
	 * 
	 * @param key
	 *            keys
	 * @return key's relevant value
	 */
	public String getProperty(String key) {
		if (key == null) {
			throw new NullPointerException("key can't be null");
		}
		if (key.equals("")) {
			throw new IllegalArgumentException("key can't be empty");
		}
		String ret = System.getProperty(key);
		// The serial code is read from the machine on every call and written back as a system
		// property, replacing any earlier value.
		if (key.equals("dsdk.machine.serialcode")) {
			ret = EventFilter.getInstance().getSerialCode();
			System.setProperty(key, ret);
		}
		return ret;
	}

	/**
	 * <p>
	 * Gets free space
	 * </p>
	 * 
	 * @param path
	 *            storage device's path
	 * @return storage device free size
	 * @throws IOException
	 *             path is not valid
	 */
	public long getFreeSpace(String path) throws IOException {
		if (path == null) {
			throw new NullPointerException("path can't be null");
		}
		if (path.equals("")) {
			throw new IllegalArgumentException("path can't be empty");
		}
		// Goes through JniActFilter, not the native method of this class.
		return jaf.SysGetFreeDiskSize(path);
	}
		
	/**
	 * <p>
	 * Gets free INode
	 * </p>
	 * 
	 * @param path
	 *            storage device's path
	 * @return storage device free inode
	 * @throws IOException
	 *             path is not valid
	 */
	public long getFreeINode(String path) throws IOException {
		if (path == null) {
			throw new NullPointerException("path can't be null");
		}
		if (path.equals("")) {
			throw new IllegalArgumentException("path can't be empty");
		}
		// Also goes through JniActFilter instead of the native SysGetFreeiNode declared here.
		return jaf.SysGetFreeiNode(path);
	}
}
