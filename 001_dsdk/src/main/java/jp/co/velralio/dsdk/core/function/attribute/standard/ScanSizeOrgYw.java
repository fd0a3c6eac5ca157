/*
 * Carries the Y size of the original document as an int. getSizeYw reads it back as a number, and
 * getValue and toString read it back as decimal text.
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
public class ScanSizeOrgYw  implements Attribute,
                                       ScanJobAttribute,
                                       ScanRequestAttribute,
                                       Serializable
{
    private int value;
    
    static Class categoryClass;

    /**
     * 読み取り元原稿のXY座標形式のサイズ<br/>
     * @param value Y座標のサイズ
     * @throws ScanAttributeException
     */
    public ScanSizeOrgYw(int value) throws ScanAttributeException
    {
        // Stores any int unchanged; zero and negative sizes are not rejected.
        this.value = value;
    }
    
    /**
     * Y座標の設定値を返す
     * @return 設定値
     */
    public int getSizeYw()
    {
        return value;
    }

    public Class getCategory()
    {
        // The first call loads the class by its fixed name and caches it in the shared static
        // field; later calls return the cached Class.
        return categoryClass != null ? categoryClass : (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgYw"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_ORG_YW";
    }
    
    public String toString()
    {
        return String.valueOf(value);
    }
    
    public Object getValue()
    {
        // A value of 297 comes back as the String "297", the same text toString gives.
        return String.valueOf(value);
    }
    
    public boolean equals(Object object)
    {
        // Equality depends only on the stored int, so new ScanSizeOrgYw(297) equals another new
        // ScanSizeOrgYw(297). A ScanSizeOrgXw holding the same number is not equal.
        if(object != null && object instanceof ScanSizeOrgYw)
            return value == ((ScanSizeOrgYw)object).value;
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
