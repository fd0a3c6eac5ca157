/*
 * Tracks a page file's name, password and user code and keeps them in step with PFManager.
 * Existence is checked through PFManager.isDupName, where event code 8961 means the name is
 * present. Each setter re-checks existence first. For an existing file it asks PFManager to apply
 * the change and updates the field only on 8961; otherwise it just stores the value and reports
 * 8961. The public constructors refuse a name that already exists, while the package-private one
 * lets DocStorageManager fill the fields directly.
 */
package jp.co.velralio.dsdk.function.docStorage;

import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;

public class DocStorage
{
  String userCode = "";
  String password = "";
  String fileName = "";
  private boolean isExist = false;

  DocStorage()
  {
  }

  public DocStorage(String fileName)
    throws DocStorageExistException
  {
    this(fileName, "", "");
  }

  /**
   * Throws DocStorageExistException when fileName already exists, so construction succeeds only
   * for an absent name.
   */
  public DocStorage(String fileName, String password, String userCode)
    throws DocStorageExistException
  {
    this.fileName = fileName;
    this.isExist = exists();

    if (this.isExist)
      throw new DocStorageExistException();
    this.password = password;
    this.userCode = userCode;
  }

  public String getFileName() {
    return this.fileName;
  }

  public String getPassword() {
    return this.password;
  }

  public String getUserCode() {
    return this.userCode;
  }

  /**
   * A new name that already exists yields 8451 before anything else is checked. For an existing
   * file, a null name gives 8962 and any other name is renamed through PFManager, which adopts it
   * only on 8961. For an absent file the name is simply stored.
   */
  public DocStorageResult setFileName(String fileName) {
    DocStorageResult result = new DocStorageResult();
    if (PFManager.isDupName(fileName).getEventCode() == 8961) {
      result.setEventCode(8451);
      System.out.println("resultvalue = " + result.getEventCode());
      return result;
    }

    this.isExist = exists();
    if (this.isExist) {
      if (fileName == null) {
        result.setEventCode(8962);
      }
      else {
        PFSMEvent event = PFManager.renamePageFile(this.fileName, fileName);
        if (event.getEventCode() == 8961)
          this.fileName = fileName;
        result.setEventCode(event.getEventCode());
        result.setData(event.getData());
        result.setIntValue(event.getIntValue());
      }
    }
    else {
      this.fileName = fileName;
      result.setEventCode(8961);

      this.isExist = exists();
    }
    return result;
  }

  public DocStorageResult setPassword(String password)
    throws DocStorageAccessException
  {
    DocStorageResult result = new DocStorageResult();

    this.isExist = exists();
    if (this.isExist) {
      PFSMEvent event = PFManager.rePasswdPageFile(this.fileName, password);
      if (event.getEventCode() == 8961)
        this.password = password;
      result.setEventCode(event.getEventCode());
      result.setData(event.getData());
      result.setIntValue(event.getIntValue());
    }
    else {
      this.password = password;
      result.setEventCode(8961);
    }
    return result;
  }

  private DocStorageResult setUserCode(String userCode)
    throws DocStorageAccessException
  {
    DocStorageResult result = new DocStorageResult();

    this.isExist = exists();
    if (this.isExist) {
      PFSMEvent event = PFManager.reUserCodePageFile(this.fileName, userCode);
      if (event.getEventCode() == 8961)
        this.userCode = userCode;
      result.setEventCode(event.getEventCode());
      result.setData(event.getData());
      result.setIntValue(event.getIntValue());
    }
    else {
      this.userCode = userCode;
      result.setEventCode(8961);
    }
    return result;
  }

  public boolean exists()
  {
    if (this.fileName == null)
      return false;
    PFSMEvent event = PFManager.isDupName(this.fileName);
    if (event.getEventCode() == 8961) {
      return true;
    }

    return false;
  }
}
