package jp.co.velralio.dsdk.function.fax;

/**
 * This class to get the event info.
 *
 */
class FaxEvent {
    private int eventCode;
    private Object data;
    /**
     * Defaults to -1 when built without an int value, so getIntValue cannot tell "unset" apart
     * from an explicit -1.
     */
    private int intValue = -1;

    /**
     * Generate a FaxEvent
     *
     * @param eventCode result code
     * @param data      event data
     */
    public FaxEvent(int eventCode,Object data){
	this.eventCode = eventCode;
	this.data      = data;	
    }
    
    /**
     * Generate a FaxEvent
     *
     * @param eventCode result code
     * @param val int type variable
     */
    public FaxEvent(int eventCode,int val){
	// This constructor leaves data null.
	this.eventCode = eventCode;
	this.intValue  = val;
    }

    /**
     * Generate a FaxEvent
     *
     * @param eventCode result code
     */
    public FaxEvent(int eventCode){
	// data stays null and intValue stays -1.
	this.eventCode = eventCode;
	this.data      = null;
    }


    /**
     * Get result code.
     *
     * @return result code
     */
    public int getEventCode(){
	return eventCode;
    }
    /**
     * Get event data.
     *
     * @return event data
     */
    public Object getData(){
	return data;
    }
    
    /**
     * Get int type variable
     *
     * @return int type variable
     */
    public int getIntValue(){
	return intValue;
    }
    
    /**
     * Set int type variable
     *
     * @param val int type variable
     */
    public void setIntValue(int val){
	intValue = val;
    }

}
