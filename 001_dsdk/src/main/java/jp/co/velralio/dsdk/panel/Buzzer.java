package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * <p>
 * Specifies the beat of the buzzer.<br>
 * </p>
 */
public class Buzzer implements Serializable{
    /**
     * These defaults only matter when setParam matches no Beep code.
     */
    private int count = 1;
    private int ontime = 2;
    private int offtime = 2;
    private boolean force = false;
    private Beep beep;
    private Window owner = null;

    /**
     * <p>
     * The Constructor that specifies the parameter of the beat.<br>
     * </p>
     *
     * @param count The count of beat.<br>
     * @param ontime ON-TIME of beat.<br>
     * @param offtime OFF-TIME of beat.<br>
     * @param force Needs for buzzer whether it stops or not.<br>
     *
     */
    Buzzer(int count, int ontime, int offtime, boolean force) {
        this.setCount(count);
        this.setOnTime(ontime);
        this.setOffTime(offtime);
        this.setForce(force);
    }

    /**
     * <p>
     * The Constructor that specifies owner of buzzers.<br>
     * </p>
     * <p>
     * Make Buzzer valid to the displayed window.<br>
     * </p>
     *
     * @param owner Window to execute beep.<br>
     *
     */
    public Buzzer(Window owner){
        this.beep = Beep.KEY_ACCEPT;
        this.owner = owner;
    }

    /**
     * <p>
     * The Constructor that specifies owner and a set of sounds of beep.<br>
     * </p>
     *
     * @param owner Window to execute beep.<br>
     * @param beep beep pattern to execute beep.<br>
     *
     */
    public Buzzer(Window owner, Beep beep){
        this.owner = owner;
        this.beep = beep;
        // This call sends a null beep to KEY_ACCEPT, overriding the plain assignment just above.
        setBeep(this.beep);
    }

    /**
     * <p>
     * Return the count of beat.<br>
     * </p>
     *
     * @return Number of count
     *
     */
    int getCount() {
        return count;
    }

    /**
     * <p>
     * Set the count of beat.<br>
     * </p>
     *
     * @param count The count of beat.<br>
     *
     */
    void setCount(int count) {
        this.count = count;
    }

    /**
     * <p>
     * Return the ON-TIME of beat.<br>
     * </p>
     *
     * @return Number of ON-TIME 
     *
     */
    int getOnTime() {
        return ontime;
    }

    /**
     * <p>
     * Set the ON-TIME of beat.<br>
     * </p>
     *
     * @param ontime The ON-TIME of beat.<br>
     *
     */
    void setOnTime(int ontime) {
        this.ontime = ontime;
    }

    /**
     * <p>
     * Return the OFF-TIME of beat.<br>
     * </p>
     *
     * @return Number of OFF-TIME.<br>
     *
     */
    int getOffTime() {
        return offtime;
    }

    /**
     * <p>
     * Set the OFF-TIME of beat.<br>
     * </p>
     *
     * @param offtime The OFF-TIME of beat.<br>
     *
     */
    void setOffTime(int offtime) {
        this.offtime = offtime;
    }

    /**
     * <p>
     * Set to force whether it stops or not.<br>
     * </p>
     *
     * @param force whether it stops or not.<br>
     *
     */
    void setForce(boolean force) {
        this.force = force;
    }

    /**
     * <p>
     * Return to force whether it stops or not.<br>
     * </p>
     *
     * @return whether it stops or not.<br>
     *
     */
    boolean isForce() {
        return force;
    }

    /**
     * <p>
     * Return a set of sounds of beep.<br>
     * </p>
     *
     * @return beep pattern to execute beep.<br>
     *
     */
    public Beep getBeep() {
        return beep;
    }

    /**
     * <p>
     * Set a set of sounds of beep.<br>
     * </p>
     * When there was Null in beep, setting to KEY_ACCEPT.
     *
     * @param beep beep pattern to execute beep.<br>
     *
     */
    public void setBeep(Beep beep) {
        if( beep == null ) {
            this.beep = Beep.KEY_ACCEPT;
        }else {
            this.beep = beep;
        }
    }

    /**
     * <p>
     * Set internal data corresponding to given Beep.<br>
     * </p>
     */
    void setParam(){
        // The branches below key on the Beep code, from 0 to 6, and overwrite count, on-time,
        // off-time and force. For a code outside these, the previous values stay, and after the
        // two-argument constructor the fields keep their defaults of 1, 2, 2 and false.
        if( beep.getValue() == 0 ){
            setCount(1);
            setOnTime(6);
            setOffTime(6);
            setForce(true);
        }else if(beep.getValue() == 1){
            setCount(2);
            setOnTime(6);
            setOffTime(6);
            setForce(true);
        }else if(beep.getValue() == 2){
            setCount(3);
            setOnTime(6);
            setOffTime(15);
            setForce(false);
        }else if(beep.getValue() == 3){
            setCount(1);
            setOnTime(6);
            setOffTime(6);
            setForce(true);
        }else if(beep.getValue() == 4){
            setCount(2);
            setOnTime(6);
            setOffTime(6);
            setForce(false);
        }else if(beep.getValue() == 5){
            setCount(4);
            setOnTime(6);
            setOffTime(6);
            setForce(false);
        }else if(beep.getValue() == 6){
            // For JOB_END this gives three long beats: 3 counts with 50 on and 50 off, compared
            // with 6 and 6 for the short key beeps.
            setCount(3);
            setOnTime(50);
            setOffTime(50);
            setForce(false);
        }
    }

    /**
     * <p>
     * Set the settings to device.<br>
     * </p>
     *
     * @throws BuzzerExecutionException Buzzer execution failed.
     */
    public void play() throws BuzzerExecutionException {
    	// rval is never assigned after this line, so the exception below is not thrown by the code
    	// shown here.
    	int rval = 0;
        // Parameters are computed and sent under the object lock, so a concurrent setBeep cannot
        // mix the values of two patterns in one call.
        synchronized(this){
            setParam();
            PSend.PSendBuzzerBeat(getCount(),getOnTime(),getOffTime(),isForce());
        }
        if (rval < 0)
            throw new BuzzerExecutionException("Starting of Buzzer went wrong.");
    }
    
    //-------------------------------------------------------------------
    //  The nested class used for each value
    //-------------------------------------------------------------------

    /**
     * <p>
     * A set of sounds of beep.<br>
     * </p>
     */
    public static final class Beep extends IntEnum {
        public static final Beep KEY_ACCEPT = new Beep("KEY_ACCEPT");
        public static final Beep KEY_REJECT = new Beep("KEY_REJECT");
        public static final Beep RELOAD = new Beep("RELOAD");
        public static final Beep PAPER_SET = new Beep("PAPER_SET");
        public static final Beep DIALOG_OPEN = new Beep("DIALOG_OPEN");
        public static final Beep WARNING_OPEN = new Beep("WARNING_OPEN");
        public static final Beep JOB_END = new Beep("JOB_END");

        static private Beep valueOf(String name) {
            return (Beep) IntEnum.getValueOf(name, VALUES);
        }

        static private Beep valueOf(int code) {
            return (Beep) IntEnum.getValueOf(code, VALUES);
        }

       public final List family() {
            return VALUES;
        }

        private Beep(String name) {
            // The code comes from the Const field "BZ_" plus the name, and setParam relies on
            // these codes being 0 to 6.
            super(name, Const.getConst("BZ_"+name));
        }

        /**
         * This must come after the Beep constants so that all of them are included when the list
         * is frozen.
         */
        protected static final List VALUES = IntEnum.freezeEnum(beepClass==null ? (beepClass=Buzzer.loadClass("jp.co.velralio.dsdk.panel.Buzzer$Beep")) : beepClass);
        private static final long serialVersionUID = -5802579366611515396L;

       private static final class Const implements Serializable {
            private static final int BZ_KEY_ACCEPT  = 0;
            private static final int BZ_KEY_REJECT  = 1;
            private static final int BZ_RELOAD      = 2;
            private static final int BZ_PAPER_SET   = 3;
            private static final int BZ_DIALOG_OPEN = 4;
            private static final int BZ_WARNING_OPEN= 5;
            private static final int BZ_JOB_END     = 6;

            private static int getConst(String name) {
            	try {
	                Field fd = (beepConstClass ==null ? (beepConstClass =Buzzer.loadClass("jp.co.velralio.dsdk.panel.Buzzer$Beep$Const")) : beepConstClass ).getDeclaredField(name);
	                return fd.getInt(null);
            	} catch(Throwable t) {
            		t.printStackTrace();
            		throw new Causable.RuntimeException(t);
            	}
            }
        }
    }

    static Class loadClass(String clsname) {
        try {
            return Class.forName(clsname);
        } catch (ClassNotFoundException cex) {
            throw new java.lang.NoClassDefFoundError(cex.getMessage());
        }
    }

    static Class beepClass;
    static Class beepConstClass;

}
