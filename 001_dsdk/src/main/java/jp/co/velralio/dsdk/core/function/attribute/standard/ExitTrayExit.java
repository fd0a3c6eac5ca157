/*
 * Defines the fixed set of print output destinations as typesafe enumeration constants. Each
 * constant holds the string that MachineDef.getValue returns for the key matching its name. The
 * constants get ordinals 0 to 8 in declaration order from a static counter. The lookup table
 * repeats that order, so readResolve turns a deserialized copy back into the shared constant.
 * getCategory and getName report a class and an attribute name that are the same for every
 * constant.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * 排出先指定をします。
 *
 */
public final class ExitTrayExit
implements PrintJobAttribute,PrintRequestAttribute,Serializable {
    /** 文字列(標準トレイ)。 */
	public static final ExitTrayExit EXIT_STD = new ExitTrayExit(MachineDef.getValue("EXIT_STD"));
    /** 文字列(第一排出トレイ)。 */
    public static final ExitTrayExit EXIT_BIN1 = new ExitTrayExit(MachineDef.getValue("EXIT_BIN1"));
    /** 文字列(オプショナル排出トレイ)。 */
    public static final ExitTrayExit EXIT_FU = new ExitTrayExit(MachineDef.getValue("EXIT_FU"));
    /** 文字列(両面処理排出)。 */
    public static final ExitTrayExit EXIT_DPX = new ExitTrayExit(MachineDef.getValue("EXIT_DPX"));
    /** 文字列(フィニッシャーオフセットトレイ)。 */
    public static final ExitTrayExit EXIT_FIN_PRF = new ExitTrayExit(MachineDef.getValue("EXIT_FIN_PRF"));
    /** 文字列(フィニッシャーシフトトレイ1)。 */
    public static final ExitTrayExit EXIT_FIN_SFT1 = new ExitTrayExit(MachineDef.getValue("EXIT_FIN_SFT1"));
    /** 文字列(フィニッシャーシフトトレイ2)。 */
    public static final ExitTrayExit EXIT_FIN_SFT2 = new ExitTrayExit(MachineDef.getValue("EXIT_FIN_SFT2"));
    /** 文字列(フィニッシャーステープル)。 */
    public static final ExitTrayExit EXIT_FIN_STPL = new ExitTrayExit(MachineDef.getValue("EXIT_FIN_STPL"));
    /** 文字列(メールボックス表面オフセット)。 */
    public static final ExitTrayExit EXIT_MBX_PRF = new ExitTrayExit(MachineDef.getValue("EXIT_MBX_PRF"));

    /**
     * インスタンスの文字列表現です。 内部でのみ使用されます。
     */
	private String value;

    /**
     * Private constructor so only we can create instances.
     */
	private ExitTrayExit(String value){
		// Runs only from the static initializers above. The ordinal initializer reads and
		// increments the counter before this body, so EXIT_STD gets 0, EXIT_DPX gets 3 and
		// EXIT_MBX_PRF gets 8. The counter's own initializer to zero runs afterwards, in textual
		// order.
		this.value = value;
	}

	/**
     * ExitTrayExitのテーブルです。内部でのみ使用します。
     */
	private static final ExitTrayExit[] myEnumValueTable
		= { EXIT_STD,EXIT_BIN1,EXIT_FU,EXIT_DPX,EXIT_FIN_PRF,EXIT_FIN_SFT1,EXIT_FIN_SFT2,
				EXIT_FIN_STPL,EXIT_MBX_PRF};
	/**
	 * テーブルに格納されているExitTrayExitの数です。内部でのみ使用します。
	 */
	private static int nextOrdinal = 0;
	/**
	 * ExitTrayExitの順序値です。 インスタンスの順序値はargument createdによって決まります。内部でのみ使用します。
	 */
	private final int ordinal = nextOrdinal++;
	


	/**
     * 常にキャストなし返します。
     * 
     * @return ExitTrayExitクラス
     */
	public Class getCategory(){
		// Resolves the class by name on the first call and caches it, so later calls reuse the
		// same Class object.
		return (categoryClass == null) ?  (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ExitTrayExit"))
                : categoryClass;
	}

	/**
     * 常にキャストなし返します。
     * 
     * @return JOBMODE_EXITTRAY_EXIT
     */
	public String getName(){
		// Fixed attribute name, the same whichever destination constant is used.
		return "JOBMODE_EXITTRAY_EXIT";
	}

	/**
     * オブジェクトのシリアライズを解除します。
     */
    public Object readResolve() throws ObjectStreamException {
        // Returns the table entry at the ordinal read from the stream; for example, ordinal 5
        // gives EXIT_FIN_SFT1, so identity comparison still holds after deserialization. An
        // ordinal outside 0 to 8 throws ArrayIndexOutOfBoundsException. The table must list the
        // constants in declaration order.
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
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so getCategory
     * declares no checked exception.
     */
    static Class classForName(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
