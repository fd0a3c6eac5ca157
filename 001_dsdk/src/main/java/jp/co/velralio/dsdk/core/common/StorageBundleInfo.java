/*
 * Loads one stored bundle's metadata from small files in its directory, each holding a single
 * string in DataInput's readUTF format. The constructor throws IOException when the location is
 * absent or empty. Start level, persistence and start-on-launch fall back to defaults when their
 * files are missing or unreadable.
 */
package jp.co.velralio.dsdk.core.common;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Map;

import org.knopflerfish.framework.FileTree;

public class StorageBundleInfo{

	private static final String LOCATION_FILE = "location";
	private static final String REV_FILE = "revision";
	private static final String STOP_FILE = "stopped";
	private static final String STARTLEVEL_FILE = "startlevel";
	private static final String PERSISTENT_FILE = "persistent";

  private long              id;

  public String            location;

  public boolean            startOnLaunch;

  public FileTree           bundleDir;

  private StorageBundleChecker storage;

  public Map nativeLibs;

  public boolean bFake = false;

  /**
   * Stays -1 unless the startlevel file holds a parsable int.
   */
  public int startLevel = -1;
  private boolean bPersistant = false;

  public StorageBundleInfo(StorageBundleChecker st, FileTree bd,   long id) throws Exception {

    // Must be set before the first getContent call, which resolves file names against bundleDir.
    this.bundleDir = bd;

    location = getContent(LOCATION_FILE);
    
    if (null == location || 0 == location.length()) {
      throw new IOException("No bundle location information found");
    }

    String rev = getContent(REV_FILE);
    if (null != rev) {
      int r = -1;
      try {
        r = Integer.parseInt(rev);
      } catch (NumberFormatException ignore) {
      }
    }

    String slStr = getContent(STARTLEVEL_FILE);
    if (null != slStr) {
      try {
        startLevel = Integer.parseInt(slStr);
      } catch (NumberFormatException ignore) {
      }
      
    } 
    
    String perStr = getContent(PERSISTENT_FILE);
    if (null != perStr) {
      // Only the exact string true marks the bundle persistent.
      bPersistant = "true".equals(perStr);
    }
    this.id = id;
    this.storage = st;
    // new Boolean(null) is false, so a missing stopped file means start on launch; content equal
    // to true, ignoring case, means the bundle stays stopped.
    startOnLaunch = ! new Boolean(getContent(STOP_FILE)).booleanValue();
    
  }

  public String getAttribute(String key) {
    return null;
  }


  public Dictionary getAttributes() {
    return null;
  }

  public long getBundleId() {
    return id;
  }

  public String getBundleLocation() {
    return location;
  }

  public int getStartLevel() {
    return startLevel;
  }

  public boolean isPersistent() {
    return bPersistant;
  }

  /**
   * @return Returns the startOnLaunch.
   */
 public boolean getStartOnLaunchFlag() {
   return startOnLaunch;
 }


  /**
   * Any IOException, such as a missing or truncated file, yields null; the stream is closed in
   * finally either way.
   */
  private String getContent(String filename) {
    DataInputStream is = null;
    try {
      is = new DataInputStream(new FileInputStream(new File(bundleDir, filename)));
      return is.readUTF();
    } catch (IOException ignore) {
    } finally {
      if (null != is) {
        try {
          is.close();
        } catch (IOException ignore2) {
        }
      }
    }
    return null;
  }

  /**
   * Same read as the instance version, but against an explicit directory instead of bundleDir.
   */
  static String getContent(File path, String filename) {
    DataInputStream is = null;
    try {
      is = new DataInputStream(new FileInputStream(new File(path, filename)));
      String str = is.readUTF();
      return str;
    } catch (IOException ignore) {
    } finally {
      if (null != is) {
        try {
          is.close();
        } catch (IOException ignore2) {
        }
      }
    }
    return null;
  }

}
