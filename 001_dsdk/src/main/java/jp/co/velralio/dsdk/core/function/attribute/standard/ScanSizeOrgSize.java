/*
 * Carries the original document's size as a size code string for scan jobs and requests;
 * getSizeCode and getValue both return that code.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 読み取り元原稿のXY座標形式のサイズ<br/>
 * 
 */
public class ScanSizeOrgSize  implements Attribute,
                                         ScanJobAttribute,
                                         ScanRequestAttribute,
                                         Serializable
{
    private String value;
    /**
     * Static cache for getCategory, starting as null and shared by all instances. Because the
     * class is not final, a subclass instance still reports ScanSizeOrgSize as its category.
     */
    static Class categoryClass;

    /**
     * 読み取り元原稿のXY座標形式のサイズ<br/>
     * @param value サイズコード（フリーサイズの場合はCODE_FREEmm、なしの場合はCODE_NO_SIZE)
     * @throws ScanAttributeException
     */
    public ScanSizeOrgSize(String value) throws ScanAttributeException
    {
        this.value = MachineDef.getValue("CODE_FREEmm");
        // This assignment replaces the earlier one, so the stored code is exactly the argument,
        // null included.
        this.value = value;
    }

    /**
     * サイズコードを取得<br/>
     * @return サイズコード
     */
    public String getSizeCode()
    {
        return value;
    }

    public Class getCategory()
    {
        return categoryClass != null ? categoryClass : (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgSize"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_ORG_SIZE";
    }

    /**
     * equals is not overridden, so two instances with the same code are unequal unless they are
     * the same object.
     */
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
}
