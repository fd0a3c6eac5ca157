/*
 * Represents whether free-size input is used for the original size, as two shared instances, TRUE
 * and FALSE, whose text is looked up through MachineDef at class initialization. It follows the
 * same ordinal and readResolve scheme as the other enumerated attributes, so deserialized copies
 * resolve to these two constants.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 原稿サイズ指定のフリーサイズ入力の設定<br/>
 * 
 */
public final class ScanSizeOrgFreeSize implements Attribute,
        ScanJobAttribute,
        ScanRequestAttribute,
        Serializable
{
 	/**
	 * ON
	 */
	public static final ScanSizeOrgFreeSize TRUE = new ScanSizeOrgFreeSize(MachineDef.getValue("TRUE"));
	
	/**
	 * OFF
	 */
	public static final ScanSizeOrgFreeSize FALSE = new ScanSizeOrgFreeSize(MachineDef.getValue("FALSE"));
	
    private String value;
    private static final ScanSizeOrgFreeSize []myEnumValueTable =
    {
    	TRUE,
		FALSE
    };

    private static int nextOrdinal = 0;
    /**
     * TRUE gets ordinal 0 and FALSE gets 1, matching their positions in myEnumValueTable. Changing
     * either the declaration order or the table order would make readResolve return the wrong
     * constant.
     */
    private final int ordinal = nextOrdinal++;

    private ScanSizeOrgFreeSize(String value)
    {
        this.value = value;
    }

    public Class getCategory()
    {
        return this.categoryClass != null ? this.categoryClass : (this.categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgFreeSize"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_ORG_FREE_SIZE";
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
        // toString returns the same looked-up text, so callers can use either one.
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
