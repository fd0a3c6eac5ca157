/*
 * Resolves file-system locations from a base directory that setHomePath sets. Per-application home
 * directories are built under that base. In emulator mode (OSGIStarter.isEmu), root paths and URL
 * paths are also rewritten; outside emulator mode both converters return the path as given.
 */
package jp.co.velralio.dsdk.core.common;

import java.io.File;

public class Home
{
  /**
   * Null until setHomePath runs. getUserDir and getHome dereference it, so they throw
   * NullPointerException if called first.
   */
  private static StringBuffer userDir = null;

  public static final String FILE_SEPARATOR = System.getProperty("file.separator");
  public static final String HOME = "home";
  public static final String XLET = "xlet";
  public static final String SERVER = "server";

  public static void setHomePath(String useDir)
  {
    // A null or empty argument falls back to the parent of user.dir; for example, /opt/dsdk/bin
    // gives /opt/dsdk.
    if (("".equals(useDir)) || (useDir == null)) {
      String userDirStatic = System.getProperty("user.dir");
      int lastIndex = userDirStatic.lastIndexOf(FILE_SEPARATOR);
      userDir = new StringBuffer(userDirStatic);
      userDir.delete(lastIndex, userDir.length());
    }
    else {
      userDir = new StringBuffer(useDir);
    }
  }

  public static String getUserDir()
  {
    return userDir.toString();
  }

  public static File getHome(String applicationName)
  {
    StringBuffer path = new StringBuffer();
    path.append(userDir.toString());
    path.append(FILE_SEPARATOR);
    path.append(XLET);
    path.append(FILE_SEPARATOR);
    path.append(applicationName);
    path.append(FILE_SEPARATOR);
    path.append(HOME);
    File homeDir = new File(path.toString());

    if (homeDir.isDirectory()) {
      return homeDir;
    }

    try
    {
      // The result of mkdirs is not checked, so the File is returned even if creation failed; null
      // comes only from a SecurityException.
      homeDir.mkdirs();
      return homeDir;
    }
    catch (SecurityException e) {
      return null;
    }
  }

  public static String rootPathConverter(String path)
  {
    StringBuffer returnPath = new StringBuffer();
    if (OSGIStarter.isEmu())
    {
      if (path == null) {
        return null;
      }

      returnPath.append(System.getProperty("emulator.home"));
      if ((!(path.startsWith(FILE_SEPARATOR))) && (!(path.startsWith("/"))))
      {
        returnPath.append(FILE_SEPARATOR);
      }

      // Example with emulator.home C:\emu and separator \: the path a/b becomes C:\emu\a\b.
      path = path.replace('/', FILE_SEPARATOR.charAt(0));
    }

    returnPath.append(path);
    return returnPath.toString();
  }

  public static String urlParser(String path)
  {
    String retPath = path;

    if (OSGIStarter.isEmu()) {
      if (retPath == null) {
        return null;
      }

      retPath = retPath.replace('\\', '/');
      if (!(retPath.startsWith("/"))) {
        retPath = new StringBuffer().append("/").append(retPath).toString();
      }
    }

    return retPath;
  }
}
