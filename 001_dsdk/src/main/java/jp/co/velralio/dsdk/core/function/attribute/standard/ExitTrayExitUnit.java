/*
 * Defines three print output-unit constants as a typesafe enumeration. Each constant wraps the
 * string that MachineDef.getValue returns for the key named like the constant. The constants take
 * ordinals 0 to 2 in declaration order, and the lookup table holds them in that same order.
 * readResolve then maps any deserialized copy back to the shared instance.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * EU機器別排出先を指定する構造体です。
 *
 */
public final class ExitTrayExitUnit
implements PrintJobAttribute,PrintRequestAttribute,Serializable {
    /** 文字列本体。 */
	public static final ExitTrayExitUnit EU_MAIN_FRAME = new ExitTrayExitUnit(MachineDef.getValue("EU_MAIN_FRAME"));
    /** 文字列フィニッシャーユニット。 */
	public static final ExitTrayExitUnit EU_FINISHER =new ExitTrayExitUnit(MachineDef.getValue("EU_FINISHER"));
    /** 文字列メールボックスユニット。 */
	public static final ExitTrayExitUnit EU_MAIL_BOX = new ExitTrayExitUnit(MachineDef.getValue("EU_MAIL_BOX"));

    /**
     * インスタンスの文字列表現です。 内部でのみ使用されます。
     */
	private String value;

    /**
     * Private constructor so only we can create instances.
     */
	private ExitTrayExitUnit(String value){
		// Called once per constant. The ordinal initializer runs first, giving EU_MAIN_FRAME 0,
		// EU_FINISHER 1 and EU_MAIL_BOX 2. The string is kept as given, with no check.
		this.value = value;
	}

	/**
     * ExitTrayExitUnitのテーブルです。内部でのみ使用します。
     */
	private static final ExitTrayExitUnit[] myEnumValueTable
		= { EU_MAIN_FRAME,EU_FINISHER,EU_MAIL_BOX};
	/**
	 * テーブルに格納されているExitTrayExitUnitの数です。内部でのみ使用します。
	 */
	private static int nextOrdinal = 0;
	/**
	 * ExitTrayExitUnitの順序値です。 インスタンスの順序値はargument createdによって決まります。内部でのみ使用します。
	 */
	private final int ordinal = nextOrdinal++;
	


	/**
     * 常にキャストなし返します。
     * 
     * @return ExitTrayExitUnitクラス
     */
	public Class getCategory(){
		// Finds the class by its fully qualified name on the first call and caches it in the
		// static field; the name string must follow any rename of this class.
		return (categoryClass == null) ?  (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ExitTrayExitUnit"))
                : categoryClass;
	}

	/**
     * 常にキャストなし返します。
     * 
     * @return JOBMODE_EXITTRAY_EXIT_UNIT
     */
	public String getName(){
		// Fixed attribute name, shared by all three constants.
		return "JOBMODE_EXITTRAY_EXIT_UNIT";
	}

	/**
     * オブジェクトのシリアライズを解除します。
     */
    public Object readResolve() throws ObjectStreamException {
        // Swaps a deserialized copy for the table entry at its stored ordinal; for example,
        // ordinal 1 returns EU_FINISHER, which keeps == comparisons valid. An ordinal other than
        // 0, 1 or 2 throws ArrayIndexOutOfBoundsException.
        return myEnumValueTable[ordinal]; // Canonicalize
    }
    
    /**
	 * 属性のインスタンス文字列表現を返します。
	 * 
	 * @return 文字列表現
	 */
    public String toString(){ return value; }
    
    /**
     * 属性のインスタンス文字列値を返します。
     * 
     * @return this.value
     */
    public Object getValue(){ return value; }

    
    // Hidden classes for getCategory()
    static Class categoryClass;
    /**
     * Rethrows a failed lookup as NoClassDefFoundError with the same message, so getCategory needs
     * no throws clause.
     */
    static Class classForName(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
