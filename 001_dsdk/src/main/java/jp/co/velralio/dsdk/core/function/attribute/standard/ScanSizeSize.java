/*
 * Carries the original's size as a size code string, which getSizeCode and getValue both return
 * unchanged.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 読み取り元原稿のサイズの設定<br/>
 * 
 */
public class ScanSizeSize implements Attribute,
        ScanJobAttribute,
        ScanRequestAttribute,
        Serializable
{
    /**
     * Set once in the constructor; there is no setter, so an instance keeps its code for its whole
     * life.
     */
    private String value;
    
    static Class categoryClass;

    /**
     * 読み取り元原稿のサイズ<br/>
     * @param value サイズコード（フリーサイズの場合はCODE_FREEmm、なしの場合はCODE_NO_SIZE）
     * @throws ScanAttributeException
     */
    public ScanSizeSize(String value) throws ScanAttributeException
    {
        this.value = MachineDef.getValue("CODE_NO_SIZE");
        // Overwrites the previous assignment, so the code held afterwards is the caller's argument
        // as passed, with no validation.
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
        // The category is always ScanSizeSize's own Class, resolved by name on first use and kept
        // in the static categoryClass.
        return categoryClass != null ? categoryClass : (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeSize"));
    }

    public String getName()
    {
        return "JOBMODE_SCANSIZE_SIZE";
    }
    
    /**
     * Returns the same String reference as getSizeCode.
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
