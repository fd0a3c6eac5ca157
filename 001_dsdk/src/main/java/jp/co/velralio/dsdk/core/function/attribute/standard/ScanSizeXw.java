/*
 * Carries an X size of the original as an int. getSizeXw returns the number, and getValue and
 * toString return its decimal text.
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
public class ScanSizeXw  implements Attribute,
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
    public ScanSizeXw(int value) throws ScanAttributeException
    {
        // Any int is accepted as it is. The declared checked ScanAttributeException still forces
        // callers to catch or declare it.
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
        // Resolves its own Class by name once and keeps it in the static categoryClass shared by
        // all instances.
        return categoryClass != null ? categoryClass : (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeXw"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_XW";
    }
    
    public String toString()
    {
        return String.valueOf(value);
    }
    
    public Object getValue()
    {
        // Converts on each call, so a value of 100 yields "100".
        return String.valueOf(value);
    }
    
    public boolean equals(Object object)
    {
        // Objects of other attribute classes are never equal to this one, even a ScanSizeOrgXw
        // holding the same number.
        if(object != null && object instanceof ScanSizeXw)
            return value == ((ScanSizeXw)object).value;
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
