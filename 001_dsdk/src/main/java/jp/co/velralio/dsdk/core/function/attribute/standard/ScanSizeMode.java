/*
 * Represents how the original's paper size is set, as four shared instances. Their text values
 * come from MachineDef lookups during class initialization. The instance ordinals index
 * myEnumValueTable so readResolve can return the canonical constant when an instance is
 * deserialized. getValue and toString both return the looked-up text.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 原稿紙サイズの設定モード<br/>
 * 
 */
public final class ScanSizeMode implements Attribute,
        ScanJobAttribute,
        ScanRequestAttribute,
        Serializable
{
    /**
     * 自動選択用定数
     */
	 public static final ScanSizeMode MFP_JOB_TRAY = new ScanSizeMode(MachineDef.getValue("MFP_JOB_TRAY"));
     
    /**
     * 原稿紙サイズ
     */
	 public static final ScanSizeMode MFP_JOB_SIZE = new ScanSizeMode(MachineDef.getValue("MFP_JOB_SIZE"));
	 
	 /**
	  * ドット綴じ指定
	  */
	 public static final ScanSizeMode MFP_JOB_DOT = new ScanSizeMode(MachineDef.getValue("MFP_JOB_DOT"));
	 
	 /**
	  * 原稿サイズ
	  */
	 public static final ScanSizeMode MFP_JOB_ORGSIZE = new ScanSizeMode(MachineDef.getValue("MFP_JOB_ORGSIZE"));
     
    private String value;
    /**
     * Keep this order equal to the declaration order above: ordinals 0 to 3 map to MFP_JOB_TRAY,
     * MFP_JOB_SIZE, MFP_JOB_DOT and MFP_JOB_ORGSIZE.
     */
    private static final ScanSizeMode []myEnumValueTable =
    {
        MFP_JOB_TRAY,
        MFP_JOB_SIZE,
        MFP_JOB_DOT,
        MFP_JOB_ORGSIZE
    };

    private static int nextOrdinal = 0;
    /**
     * Each constant takes its ordinal when it is built. MFP_JOB_TRAY reads 0 and leaves
     * nextOrdinal at 1, and so on up to MFP_JOB_ORGSIZE at 3, all before nextOrdinal's own
     * initializer runs.
     */
    private final int ordinal = nextOrdinal++;

    private ScanSizeMode(String value)
    {
    	this.value = value;
    }

    public Class getCategory()
    {
        return this.categoryClass != null ? this.categoryClass : (this.categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeMode"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_MODE";
    }

    public Object readResolve()
        throws ObjectStreamException
    {
        return myEnumValueTable[ordinal]; 
    }

    public String toString()
    {
        return value; 
    }

    public Object getValue()
    {
        return value; 
    }
    
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    static Class categoryClass = null;
}
