/*
 * Drives operation-panel LEDs. An LED binds to the nearest Frame above a given window, and blink
 * sends its type and operation codes to the panel through PSend before registering the LED with
 * that frame. Type constants get their numeric LED ids at class load from a properties table file
 * named by the machine definition. Operation constants take fixed codes from a private holder
 * class, looked up by field name. Once blink sees the START type it switches the LED to the twin
 * call; the static initLED methods switch LEDs off at the hardware without any Frame.
 */
package jp.co.velralio.dsdk.panel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

public class LED implements java.io.Serializable {
	/**
	 * Defaults to the START LED switched OFF.
	 */
	public LED(Window window) {
		this(window, LED.Type.START, LED.Operation.OFF);
		dualMode = false;
	}

	/**
	 * Walks the parent chain from window and stops at the first Frame. If none is found, the
	 * constructor returns early: ownerwin, type and op all stay null, and a later blink fails with
	 * IllegalArgumentException.
	 */
	public LED(Window window, LED.Type type, LED.Operation op) {
		ownerwin = null;
		Object obj = window;
		do {
			if(obj instanceof Frame)
				break;
			obj = ((Container) (obj)).getParent();
		} while(obj != null);
		if(obj == null) {
			return;
		} else {
			ownerwin = (Frame) obj;
			this.type = type;
			this.op = op;
			return;
		}
	}
	/**
	 * Validates the operation against the call mode, sends it when the frame has a nonzero OCS
	 * handle, then hands this LED to the frame. For example, START with ON throws, while START
	 * with RED_BLINK sends the START id with code 6 through the twin call.
	 */
	public void blink() throws LEDExecutionException {
		int j = 0;
		if(type==Type.START) {
			dualMode = true;
		}
		if(ownerwin == null)
			throw new IllegalArgumentException("Owner Window is Null.");
		// With a zero OCS handle no hardware call is made, but the LED is still registered with
		// the frame below.
		if(ownerwin.getOcsHdl()!=0) {
			if(dualMode) {
				// Twin mode refuses plain BLINK and ON. It passes OFF, the RED, GRN and TWN codes
				// and NO_CARE through.
				if(op == LED.Operation.BLINK || op == LED.Operation.ON) {
					throw new LEDExecutionException("Blink classification is inaccurate");
				}
				j = PSend.PSendLEDSetTwin(type.getValue(), op.getValue());
			} else {
				// Single mode accepts only OFF, ON, BLINK and NO_CARE. A colour code such as
				// RED_ON (3) on JAM throws.
				if(op == LED.Operation.BLINK || op == LED.Operation.ON || op == LED.Operation.OFF || op == LED.Operation.NO_CARE) {
					j = PSend.PSendLEDSet(type.getValue(), op.getValue());
				} else {
					throw new LEDExecutionException("Blink classification is inaccurate");
				}
			}
			// A negative PSend result marks a failed request and becomes an LEDExecutionException
			// with an empty message.
			if(j < 0) {
				throw new LEDExecutionException("");
			}
		}
		// Registration happens only after the hardware call succeeded, since every failure above
		// throws first.
		ownerwin.setLED(type, this);
	}

	public LED.Operation getOperation() {
		return op;
	}

	public void setOperation(LED.Operation op) {
		this.op = op;
	}

	public LED.Type getType() {
		return type;
	}

	public void setType(LED.Type type) {
		this.type = type;
	}

	/**
	 * Records this LED in the owner frame's field for its kind. START and CHKMODE have their own
	 * slots, and any other type, not only PAPER_END, lands in paper_endLED and replaces the LED
	 * held there.
	 */
	void setFrameLED() {
		Object obj = ownerwin;
		do {
			if(obj instanceof Frame)
				break;
			obj = ((Container) (obj)).getParent();
		} while(obj != null);
		if(obj == null) {
			return;
		} else {
			Frame frame = (Frame) obj;
			if(type == LED.Type.START)
				frame.startLED = this;
			else if(type == LED.Type.CHKMODE)
				frame.chkmodeLED = this;
			else
				frame.paper_endLED = this;
			return;
		}
	}

	/**
	 * Switches one LED off at the hardware without an owner frame, choosing the twin call for
	 * START as blink does. It returns PSend's status, which blink treats as a failure when
	 * negative. A null type is rejected before any call.
	 */
	static int initLED(LED.Type type) {
		int i = 0;
		if(type == null)
			throw new IllegalArgumentException("Argument is null.");
		if(LED.Type.START.equals(type))
			i = PSend.PSendLEDSetTwin(type.getValue(), LED.Operation.OFF.getValue());
		else
			i = PSend.PSendLEDSet(type.getValue(), LED.Operation.OFF.getValue());
		return i;
	}

	/**
	 * Each flag turns off one LED: the first START through the twin call, the second CHKMODE, the
	 * third PAPER_END. PSend results are not returned to the caller.
	 */
	static void initLED(boolean flag, boolean flag1, boolean flag2) {
		int i = 0;
		if(flag)
			i = PSend.PSendLEDSetTwin(LED.Type.START.getValue(), LED.Operation.OFF.getValue());
		if(flag1)
			i = PSend.PSendLEDSet(LED.Type.CHKMODE.getValue(), LED.Operation.OFF.getValue());
		if(flag2)
			i = PSend.PSendLEDSet(LED.Type.PAPER_END.getValue(), LED.Operation.OFF.getValue());
	}

	private LED.Type type;

	private LED.Operation op;

	/**
	 * Set by blink once the type is START and never cleared in this class; while true, blink uses
	 * the twin call and its rules.
	 */
	private boolean dualMode = false;

	/**
	 * Nearest Frame ancestor of the window given at construction. It is null when none was found.
	 */
	private Frame ownerwin = null;

	/**
	 * Resolves a class by name to fill the lazily cached Class fields, rethrowing a missing class
	 * as NoClassDefFoundError.
	 */
	static Class class$(String s) {
		Class class1;
		try {
			class1 = Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}

	/**
	 * Cached Class objects for Type and its constant holder, each filled on first use through
	 * class$.
	 */
	static Class class$jp$co$ricoh$dsdk$panel$LED$Type;
	static Class class$jp$co$ricoh$dsdk$panel$LED$Type$Const;

	public static final class Type extends IntEnum {
		/**
		 * Maps each public field name of Type to its raw string from the LED table. It must be
		 * filled before the constants below are built; this field and the loader block come first
		 * in source order, so they run first.
		 */
		private static HashMap table = new HashMap();

		// Reads the LED id of every public Type field from the machine's LED table file
		static
		{
			FileInputStream in = null;
			try
			{
				// The table file name comes from the machine definition, and the file is read from
				// sdk/common/component under the application location.
				String LEDTable = MachineDef.getValue("LED_TABLE");
				Properties prop = new Properties();
				String file = Session.getApliLoc() + "sdk" + Home.FILE_SEPARATOR+"common"+Home.FILE_SEPARATOR+"component"+Home.FILE_SEPARATOR+LEDTable;
				System.out.println("[LED] LED_TABLE = " +file);
				in = new FileInputStream(file);
				prop.load(in);
				// Reflection yields the Field objects even though no Type constant has been
				// constructed yet. So each public field name, including every constant's, can be
				// looked up in the properties first.
				Field fields[] = ((LED.class$jp$co$ricoh$dsdk$panel$LED$Type == null) ? (LED.class$jp$co$ricoh$dsdk$panel$LED$Type = LED.class$("jp.co.velralio.dsdk.panel.LED$Type")) : LED.class$jp$co$ricoh$dsdk$panel$LED$Type).getFields();
				for(int i = 0; i < fields.length; i++)
					if(Modifier.isPublic(fields[i].getModifiers()))
					{
						String key = fields[i].getName();
						// A name absent from the file is stored as "0", so that constant's id
						// becomes 0 rather than -1.
						table.put(key, prop.getProperty(key, "0"));
				}


			}
			catch(FileNotFoundException e)
			{
				// On a missing or unreadable file the error is only printed. The table then holds
				// no entries, because load fails before any put, and every Type id resolves to -1.
				e.printStackTrace();
				System.out.println(e.toString());
			}
			catch(IOException e)
			{
				e.printStackTrace();
				System.out.println(e.toString());
			}
			finally
			{
				// The stream is closed whether loading succeeded or not; a failure to close is
				// printed, not rethrown.
				if(in != null)
					try
					{
						in.close();
					}
					catch(IOException e)
					{
						e.printStackTrace();
						System.out.println(e.toString());
					}
			}
		}

		/**
		 * Takes its integer id from the LED table through getLEDID. For example, a line JAM=12
		 * makes JAM carry 12.
		 */
		private Type(String s) {
			super(s, getLEDID(s));
		}

		/**
		 * Looks up a constant by name among VALUES through IntEnum.getValueOf; the int overload
		 * below looks one up by id.
		 */
		private static LED.Type valueOf(String s)
		{
			return (LED.Type)getValueOf(s, VALUES);
		}

		private static LED.Type valueOf(int i)
		{
			return (LED.Type)getValueOf(i, VALUES);
		}

		/**
		 * Every Type shares the same frozen list of all Type constants.
		 */
		public final List family() {
			return VALUES;
		}

		// A value that is not a number is taken as the name of another table entry
		private static int getLEDID(String key){
			// Returns -1 when the key has no entry. For a line COPY_S=COPY_E, parsing "COPY_E"
			// fails, so the call recurses on key COPY_E and returns that entry's number.
			int value = -1;
			int trial = 1;

			Object errCnt = table.get(key);

			try{
				if( null != errCnt ){
					value = Integer.parseInt(errCnt.toString());
				}
			} catch( NumberFormatException nfe ){
				System.out.println( nfe.toString() );
				if( trial > 5 ){
					return value;
				}
				value = getLEDID( errCnt.toString() );
			}
			return value;
		}

		public static final LED.Type POWER = new Type("POWER");

		public static final LED.Type START = new Type("START");

		public static final LED.Type INTERRUPT = new Type("INTERRUPT");

		public static final LED.Type WARMUP = new Type("WARMUP");

		public static final LED.Type CHKMODE = new Type("CHKMODE");

		public static final LED.Type SERVICE = new Type("SERVICE");

		public static final LED.Type JAM = new Type("JAM");

		public static final LED.Type COVEROPEN = new Type("COVEROPEN");

		public static final LED.Type STAPLEEND = new Type("STAPLEEND");

		public static final LED.Type TONEREND = new Type("TONEREND");

		public static final LED.Type JOBLIST_E = new Type("JOBLIST_E");

		public static final LED.Type JOBLIST_R = new Type("JOBLIST_R");

		public static final LED.Type JOBLIST_S = new Type("JOBLIST_S");

		public static final LED.Type COPY_E = new Type("COPY_E");

		public static final LED.Type COPY_R = new Type("COPY_R");

		public static final LED.Type COPY_S = new Type("COPY_S");

		public static final LED.Type FAX_E = new Type("FAX_E");

		public static final LED.Type FAX_R = new Type("FAX_R");

		public static final LED.Type FAX_S = new Type("FAX_S");

		public static final LED.Type PRINTER_E = new Type("PRINTER_E");

		public static final LED.Type PRINTER_R = new Type("PRINTER_R");

		public static final LED.Type PRINTER_S = new Type("PRINTER_S");

		public static final LED.Type SCANNER_E = new Type("SCANNER_E");

		public static final LED.Type SCANNER_R = new Type("SCANNER_R");

		public static final LED.Type SCANNER_S = new Type("SCANNER_S");

		public static final LED.Type SERVER_E = new Type("SERVER_E");

		public static final LED.Type SERVER_R = new Type("SERVER_R");

		public static final LED.Type SERVER_S = new Type("SERVER_S");

		public static final LED.Type CONFIDENCE = new Type("CONFIDENCE");

		public static final LED.Type COM = new Type("COM");

		public static final LED.Type RCVFILE = new Type("RCVFILE");

		public static final LED.Type DATAIN = new Type("DATAIN");

		public static final LED.Type PAPER_END = new Type("PAPER_END");

		public static final LED.Type PAPER_END1 = new Type("PAPER_END1");

		public static final LED.Type PAPER_END2 = new Type("PAPER_END2");

		public static final LED.Type PAPER_END3 = new Type("PAPER_END3");

		public static final LED.Type PAPER_END4 = new Type("PAPER_END4");

		public static final LED.Type PAPER_END5 = new Type("PAPER_END5");

		public static final LED.Type MACHINE_E = new Type("MACHINE_E");

		public static final LED.Type COUNTER = new Type("COUNTER");

		public static final LED.Type INITIAL = new Type("INITIAL");

		public static final LED.Type STATE = new Type("STATE");

		public static final LED.Type FU_E = new Type("FU_E");

		public static final LED.Type FU_R = new Type("FU_R");

		public static final LED.Type FU_S = new Type("FU_S");

		public static final LED.Type TONEROVER = new Type("TONEROVER");

		public static final LED.Type ONLINE = new Type("ONLINE");

		public static final LED.Type COL_AUTO = new Type("COL_AUTO");

		public static final LED.Type COL_ADJUST = new Type("COL_ADJUST");

		public static final LED.Type COL_FULL = new Type("COL_FULL");

		public static final LED.Type COL_BW = new Type("COL_BW");

		public static final LED.Type COL_SINGLE = new Type("COL_SINGLE");

		public static final LED.Type COL_DOUBLE = new Type("COL_DOUBLE");

		public static final LED.Type PAPER_SET = new Type("PAPER_SET");

		public static final LED.Type REDUCE_ENLARGE = new Type("REDUCE_ENLARGE");

		public static final LED.Type TEXT = new Type("TEXT");

		public static final LED.Type PHOTO = new Type("PHOTO");

		public static final LED.Type DENSITY1 = new Type("DENSITY1");

		public static final LED.Type DENSITY2 = new Type("DENSITY2");

		public static final LED.Type DENSITY3 = new Type("DENSITY3");

		public static final LED.Type DENSITY4 = new Type("DENSITY4");

		public static final LED.Type DENSITY5 = new Type("DENSITY5");

		public static final LED.Type DUPLEX = new Type("DUPLEX");

		public static final LED.Type COMBINE_SERIES = new Type("COMBINE_SERIES");

		public static final LED.Type STANDARD = new Type("STANDARD");

		public static final LED.Type DETAIL = new Type("DETAIL");

		public static final LED.Type FINE = new Type("FINE");

		public static final LED.Type IMDT_TX = new Type("IMDT_TX");

		public static final LED.Type MEM_TX = new Type("MEM_TX");

		public static final LED.Type USER_FUNC1 = new Type("USER_FUNC1");

		public static final LED.Type USER_FUNC2 = new Type("USER_FUNC2");

		public static final LED.Type USER_FUNC3 = new Type("USER_FUNC3");

		public static final LED.Type SORT = new Type("SORT");

		public static final LED.Type ALARM = new Type("ALARM");

		public static final LED.Type SIMPLE_WIN = new Type("SIMPLE_WIN");

		public static final LED.Type ERROR = new Type("ERROR");

		public static final LED.Type FUNC_TBL_E = new Type("FUNC_TBL_E");

		public static final LED.Type FUNC_TBL_S = new Type("FUNC_TBL_S");

		public static final LED.Type REGIST_FUNC_E = new Type("REGIST_FUNC_E");

		public static final LED.Type REGIST_FUNC_R = new Type("REGIST_FUNC_R");

		public static final LED.Type REGIST_FUNC_S = new Type("REGIST_FUNC_S");

		public static final LED.Type ALARM_R = new Type("ALARM_R");

		public static final LED.Type ALARM_Y = new Type("ALARM_Y");

		public static final LED.Type ACCESS = new Type("ACCESS");

		public static final LED.Type FUNC_TBL_R = new Type("FUNC_TBL_R");

		private static final long serialVersionUID = 3219633502196786762L;

		/**
		 * Private int codes for three LEDs, readable by name through getConst. The Type constants
		 * themselves take their ids from the table instead.
		 */
		private static final class Const
		implements java.io.Serializable
		{
			private static final int LED_START = 1;

			private static final int LED_CHKMODE = 4;

			private static final int LED_PAPER_END = 32;

			/**
			 * Reads the named static int reflectively. Any failure, such as an unknown name, is
			 * printed and rethrown wrapped in Causable.RuntimeException.
			 */
			private static int getConst(String s)
			{
				int j;

				try
				{
					j = ((LED.class$jp$co$ricoh$dsdk$panel$LED$Type$Const == null) ? (LED.class$jp$co$ricoh$dsdk$panel$LED$Type$Const = LED.class$("jp.co.velralio.dsdk.panel.LED$Type$Const")) : LED.class$jp$co$ricoh$dsdk$panel$LED$Type$Const).getDeclaredField(s).getInt(null);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					throw new Causable.RuntimeException(e);
				}
				return j;
			}

		}

		protected static final List VALUES;
		static
		{
				// Runs after every constant above is constructed, because this block comes last in
				// source order, so the frozen list sees them all.
				VALUES = freezeEnum((LED.class$jp$co$ricoh$dsdk$panel$LED$Type == null) ? (LED.class$jp$co$ricoh$dsdk$panel$LED$Type = LED.class$("jp.co.velralio.dsdk.panel.LED$Type")) : LED.class$jp$co$ricoh$dsdk$panel$LED$Type);
		}

	}

	public static final class Operation extends IntEnum
	{

		/**
		 * Finds its code by reading the Const field named LED_ plus the name. For example,
		 * RED_BLINK reads LED_RED_BLINK and gets 6. A name without a matching field throws during
		 * class initialisation.
		 */
		private Operation(String s)
		{
			super(s, Const.getConst((new StringBuilder("LED_")).append(s).toString()));
		}

		public final List family()
		{
			return VALUES;
		}

		public static final LED.Operation OFF = new Operation("OFF");

		public static final LED.Operation ON = new Operation("ON");

		public static final LED.Operation BLINK = new Operation("BLINK");

		public static final LED.Operation RED_ON = new Operation("RED_ON");

		public static final LED.Operation GRN_ON = new Operation("GRN_ON");

		public static final LED.Operation TWN_ON = new Operation("TWN_ON");

		public static final LED.Operation RED_BLINK = new Operation("RED_BLINK");

		public static final LED.Operation GRN_BLINK = new Operation("GRN_BLINK");

		public static final LED.Operation TWN_BLINK = new Operation("TWN_BLINK");

		public static final LED.Operation NO_CARE = new Operation("NO_CARE");
		private static final long serialVersionUID = -5955411713028838713L;
		private static final class Const
		implements java.io.Serializable
		{


			/**
			 * Codes sent to PSend as the operation value; each constant above reads the field
			 * whose name is LED_ plus its own.
			 */
			private static final int LED_OFF = 0;

			private static final int LED_ON = 1;

			private static final int LED_BLINK = 2;

			private static final int LED_RED_ON = 3;

			private static final int LED_GRN_ON = 4;

			private static final int LED_TWN_ON = 5;

			private static final int LED_RED_BLINK = 6;

			private static final int LED_GRN_BLINK = 7;

			private static final int LED_TWN_BLINK = 8;

			private static final int LED_NO_CARE = 255;

			/**
			 * Same reflective lookup as Type's holder: a failure is printed and rethrown wrapped
			 * in Causable.RuntimeException.
			 */
			private static int getConst(String s)
			{
				int j;
				try
				{
					j = ((LED.class$jp$co$ricoh$dsdk$panel$LED$Operation$Const == null) ? (LED.class$jp$co$ricoh$dsdk$panel$LED$Operation$Const = LED.class$("jp.co.velralio.dsdk.panel.LED$Operation$Const")) : LED.class$jp$co$ricoh$dsdk$panel$LED$Operation$Const).getDeclaredField(s).getInt(null);
				}
				catch(Throwable throwable)
				{
					throwable.printStackTrace();
					throw new Causable.RuntimeException(throwable);
				}
				return j;
			}

		}

		protected static final List VALUES;

		private static LED.Operation valueOf(String s)
		{
			return (LED.Operation)getValueOf(s, VALUES);
		}

		private static LED.Operation valueOf(int i)
		{
			return (LED.Operation)getValueOf(i, VALUES);
		}

		static
		{
			// Placed after all Operation constants, so freezing covers every one of them.
			VALUES = freezeEnum((LED.class$jp$co$ricoh$dsdk$panel$LED$Operation == null) ? (LED.class$jp$co$ricoh$dsdk$panel$LED$Operation = LED.class$("jp.co.velralio.dsdk.panel.LED$Operation")) : LED.class$jp$co$ricoh$dsdk$panel$LED$Operation);
		}
	}

	/**
	 * Cached Class objects for Operation and its constant holder, filled on first use through
	 * class$.
	 */
	static Class class$jp$co$ricoh$dsdk$panel$LED$Operation;
	static Class class$jp$co$ricoh$dsdk$panel$LED$Operation$Const;
}
