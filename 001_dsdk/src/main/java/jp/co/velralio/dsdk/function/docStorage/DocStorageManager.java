/*
 * Lists, opens, checks and removes page files through PFManager, turning its events into
 * DocStorage objects and DocStorageResult values.
 */
package jp.co.velralio.dsdk.function.docStorage;

import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;

public class DocStorageManager
{
  private static final int loopNum = 10;

  public String[] getFileNames()
  {
    return PFManager.getFileNames();
  }
  /**
   * Returns null unless PFManager reports 8961 with PageFileInfo data. A null password counts as
   * empty, and a stored password that is null or empty is not checked; otherwise any mismatch
   * throws DocStorageAccessException.
   */
  public DocStorage getDocStorage(String fileName, String password) throws DocStorageAccessException{
    DocStorage storage = new DocStorage();

    PageFileInfo info = null;
    PFSMEvent event = PFManager.getFileData(fileName);
    if ((event.getEventCode() == 8961) && 
      ((event.getData() instanceof PageFileInfo)))
    {
      info = (PageFileInfo)event.getData();
      password = password == null ? "" : password;
      String storedPassword = info.getPassWord();
      if ((storedPassword != null) && (storedPassword.length() > 0) &&
        (!storedPassword.equals(password)))
      {
        throw new DocStorageAccessException();
      }
      storage.fileName = info.getFileName();
      storage.password = info.getPassWord();
      storage.userCode = info.getUserCode();

      return storage;
    }

    return null;
  }
  /**
   * True only when isDupName reports 8961.
   */
  public boolean exists(String fileName) {
    boolean found = false;
    PFSMEvent event = PFManager.isDupName(fileName);
    if (event.getEventCode() == 8961) {
      found = true;
    }
    return found;
  }

  /**
   * Copies the event code, data and int value of the PFManager event into the result unchanged.
   */
  private DocStorageResult removeFileData(String fileName)
  {
    PFSMEvent event = PFManager.removeFileData(fileName, 10);

    DocStorageResult result = new DocStorageResult(event.getEventCode());
    result.setData(event.getData());
    result.setIntValue(event.getIntValue());
    return result;
  }
  public DocStorageResult removeFileData(DocStorage storage) {
    return removeFileData(storage.getFileName());
  }
}
