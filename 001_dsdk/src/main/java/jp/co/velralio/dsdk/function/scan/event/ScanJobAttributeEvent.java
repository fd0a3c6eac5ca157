package jp.co.velralio.dsdk.function.scan.event;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet;

/** 
 * Event reporting an attribute update of a ScanJob.
 */
public class ScanJobAttributeEvent extends ScanEvent {

  /**
   * The attributes associated with this event.
   * @serial
   */  
   private ScanJobAttributeSet attributes;

  /** 
   * Constructs a ScanJobAttributeEvent object. 
   * 
   * @param scanJob  ScanJob which issued the event.
   * @param attributes
   */
  public ScanJobAttributeEvent(DocScanJob scanJob,
			  	      ScanJobAttributeSet attributes) {
    super (scanJob);
    // Listeners receive a read-only view, so they cannot change the job's attribute set through
    // this event.
    this.attributes = AttributeSetUtilities.unmodifiableView(attributes);
  }

  /** 
   * Returns the scan job object that reported this event.
   * 
   * @return ScanJob that this event came from. 
   */
  public DocScanJob getScanJob() {
    // The cast holds because the only constructor takes a DocScanJob as source.
    return (DocScanJob) getSource();
  }


  /** 
   * Obtains the attributes associated with this event. This has been created for 
   * extensibility. 
   *
   * @return An unmodifiable view of the attributes values in this attribute set.
   */
  public ScanJobAttributeSet getAttributes() {
      return attributes;
  }
}
