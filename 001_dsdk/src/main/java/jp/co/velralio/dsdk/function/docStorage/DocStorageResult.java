/*
 * Carries a PFManager outcome: an event code, an optional int value and an optional data object.
 */
package jp.co.velralio.dsdk.function.docStorage;

public class DocStorageResult
{
  /**
   * Both ints start at -1, so a value never set reads as -1; each constructor sets only the fields
   * it takes.
   */
  private int intValue = -1;
  private int eventCode = -1;
  private Object data;

  public DocStorageResult(int eventCode, Object data)
  {
    this.eventCode = eventCode;
    this.data = data;
  }

  public DocStorageResult(int eventCode, int intValue) {
    this.eventCode = eventCode;
    this.intValue = intValue;
  }

  public DocStorageResult(int eventCode) {
    this.eventCode = eventCode;
    this.data = null;
  }

  public DocStorageResult()
  {
  }

  public int getEventCode()
  {
    return this.eventCode;
  }

  public Object getData()
  {
    return this.data;
  }

  public void setData(Object data)
  {
    this.data = data;
  }

  public int getIntValue()
  {
    return this.intValue;
  }

  public void setIntValue(int intValue) {
    this.intValue = intValue;
  }

  public void setEventCode(int eventCode)
  {
    this.eventCode = eventCode;
  }
}
