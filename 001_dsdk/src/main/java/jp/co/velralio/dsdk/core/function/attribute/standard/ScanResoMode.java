/*
 * Represents the reduce/enlarge resolution mode chosen in the UI as three shared instances: MAG,
 * AMS and DPI. Their text values are looked up through MachineDef when the class initializes. Each
 * constant carries an ordinal that readResolve uses to return the canonical instance after
 * deserialization. Equality stays reference identity because equals is not overridden.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * UI選択された縮小拡大解像度<br/>
 * 
 */
public final class ScanResoMode implements Attribute,
                                            ScanJobAttribute,
                                            ScanRequestAttribute,
                                            Serializable
{
 	/**
	 * 縮小
	 */
	public static final ScanResoMode MFP_JOB_MAG = new ScanResoMode(MachineDef.getValue("MFP_JOB_MAG"));

	/**
	 * オート
	 */
	public static final ScanResoMode MFP_JOB_AMS = new ScanResoMode(MachineDef.getValue("MFP_JOB_AMS"));

	/**
	 * DPI指定
	 */
	public static final ScanResoMode MFP_JOB_DPI = new ScanResoMode(MachineDef.getValue("MFP_JOB_DPI"));

    private String value;
    /**
     * Entries must stay in the same order as the constant declarations: MFP_JOB_MAG is ordinal 0,
     * MFP_JOB_AMS is 1 and MFP_JOB_DPI is 2.
     */
    private static final ScanResoMode []myEnumValueTable =
    {
        MFP_JOB_MAG,
        MFP_JOB_AMS,
        MFP_JOB_DPI
    };

    private static int nextOrdinal = 0;
    private final int ordinal = nextOrdinal++;

    private ScanResoMode(String value)
    {
        this.value = value;
    }

    public Class getCategory()
    {
        // Resolves the category by name on the first call and stores it in the static field shared
        // by all instances; a ClassNotFoundException surfaces as NoClassDefFoundError.
        return this.categoryClass != null ? this.categoryClass : (this.categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoMode"));
    }

    public String getName()
    {
        return "JOBMODE_SCANRESO_MODE";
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
