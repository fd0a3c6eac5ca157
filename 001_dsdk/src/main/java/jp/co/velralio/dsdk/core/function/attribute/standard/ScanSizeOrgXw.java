/*
 * Carries the X size of the original document as an int. getSizeXw returns it as a number, and
 * getValue and toString return it as decimal text.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 読み取り元原稿のXY座標形式のサイズ<br/>
 * 
 */
public class ScanSizeOrgXw  implements Attribute,
                                       ScanJobAttribute,
                                       ScanRequestAttribute,
                                       Serializable
{
    private int value;
    static Class categoryClass;

    /**
     * 読み取り元原稿のXY座標形式のサイズ<br/>
     * @param value X座標のサイズ
     * @throws ScanAttributeException
     */
    public ScanSizeOrgXw(int value) throws ScanAttributeException
    {
        // There is no range check: any int is stored, so 0 or -5 are kept as given and read back
        // later as "0" or "-5".
        this.value = value;
    }
    
    /**
     * X座標の設定値を返す
     * @return 設定値
     */
    public int getSizeXw()
    {
        return value;
    }

    public Class getCategory()
    {
        // Resolves the Class on first use and caches it in the static field; a missing class is
        // rethrown as NoClassDefFoundError.
        return categoryClass != null ? categoryClass : (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgXw"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_ORG_XW";
    }
    
    public String toString()
    {
        return String.valueOf(value);
    }
    
    public Object getValue()
    {
        // For a value of 210 this returns the String "210", not an Integer.
        return String.valueOf(value);
    }
    
    public boolean equals(Object object)
    {
        // Compares only the stored ints. Because the class is not final, a subclass instance with
        // the same value is also equal.
        if(object != null && object instanceof ScanSizeOrgXw)
            return value == ((ScanSizeOrgXw)object).value;
        else
            return false;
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
}
