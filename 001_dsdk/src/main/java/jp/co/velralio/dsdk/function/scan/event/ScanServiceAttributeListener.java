package jp.co.velralio.dsdk.function.scan.event;

/**
 * Listens for attribute update events of a ScanService.
 */
public interface ScanServiceAttributeListener
{

  /**
   * This listener is called when the any attribute update of Scan Service occurs.
   */
  public void attributeUpdate(ScanServiceAttributeEvent ev);

}
