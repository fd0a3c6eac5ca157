package jp.co.velralio.dsdk.function.scan.event;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet;

/**
 * Event reporting an attribute update of a ScanService.
 */
public class ScanServiceAttributeEvent extends ScanEvent
{

  /** 
   * The attributes associated with this event.
   */
  private ScanServiceAttributeSet attributes;

  /** 
   * Constructs a ScanServiceAttributeEvent object. 
   * 
   * @param Source
   * @param attributes
   */
  public ScanServiceAttributeEvent(ScanService Source,
	  	ScanServiceAttributeSet attributes)
  {
  	super(Source);
	// Listeners receive a read-only view, so they cannot change the service's attribute set
	// through this event.
	this.attributes = AttributeSetUtilities.unmodifiableView(attributes);
  }

  /** 
   * Getter for the fire event source 
   * 
   * @return the fire event source 
   */
  public ScanService getScanService()
  {
  	// The cast holds because the only constructor takes a ScanService as source.
  	return (ScanService)getSource();
  }

  /** 
   * Obtains the attributes associated with this event. This has been created for 
   * extensibility. 
   *
   * @return An unmodifiable view of the attributes values in this attribute set.
   */
  public ScanServiceAttributeSet getAttributes()
  {
  	return attributes;
  }
}
