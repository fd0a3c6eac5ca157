/*
 * Represents the on/off negative-image mode as two shared instances that scan jobs and requests
 * carry as an attribute. Each instance keeps its text for toString and getValue, and an ordinal
 * that readResolve uses to swap a deserialized copy for the matching constant.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * ポジネガ反転のモード<br/>
 * 
 */
public final class ScanImageModeNegative implements Attribute,
                                                    ScanJobAttribute,
                                                    ScanRequestAttribute,
                                                    Serializable
{
 	/**
	 * ON
	 */
	public static final ScanImageModeNegative ON = new ScanImageModeNegative("ON");
	
	/**
	 * OFF
	 */
	public static final ScanImageModeNegative OFF = new ScanImageModeNegative("OFF");
	
    private String value;
    /**
     * The order here must match the order the constants are declared in, because each constant's
     * ordinal is used as its index in this table.
     */
    private static final ScanImageModeNegative []myEnumValueTable =
    {
		ON,
		OFF
    };

    private static int nextOrdinal = 0;
    /**
     * Static initializers run in textual order, so ON and OFF take ordinals 0 and 1 from the
     * default value before nextOrdinal's own initializer resets it to 0.
     */
    private final int ordinal = nextOrdinal++;

    private ScanImageModeNegative(String value)
    {
        this.value = value;
    }

    public Class getCategory()
    {
        return this.categoryClass != null ? this.categoryClass : (this.categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeNegative"));
    }

    public String getName()
    {
        return "JOBMODE_SCANIMAGEMODE_NEGATIVE";
    }

    public Object readResolve()
        throws ObjectStreamException
    {
        // Returning the shared constant keeps identity comparisons with ON and OFF true after
        // deserialization.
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
