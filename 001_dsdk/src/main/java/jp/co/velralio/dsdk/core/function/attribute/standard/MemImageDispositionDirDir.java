/*
 * Defines the image rotation attribute for scan jobs and requests as four constants. Their values
 * are read from MachineDef under the keys ROT_0, ROT_90, ROT_180 and ROT_270, and toString and
 * getValue return them. Each constant takes an ordinal in declaration order. After
 * deserialization, readResolve uses that ordinal to return the shared constant from
 * myEnumValueTable, so identity comparisons still hold.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
<ul>
<i>MemImageDispositionDirDir</i>クラスは、
画像方向（回転角度）の属性を表します。
</ul>
 */
public final class MemImageDispositionDirDir implements Attribute, ScanJobAttribute, ScanRequestAttribute,
        Serializable {

    /**
     * Declaration order gives ordinals 0 to 3 and must match myEnumValueTable; ROT_180, for
     * example, is ordinal 2 and table entry 2.
     */
    public static final MemImageDispositionDirDir ROT_0 = new MemImageDispositionDirDir(MachineDef.getValue("ROT_0"));
    public static final MemImageDispositionDirDir ROT_90 = new MemImageDispositionDirDir(MachineDef.getValue("ROT_90"));
    public static final MemImageDispositionDirDir ROT_180 = new MemImageDispositionDirDir(MachineDef.getValue("ROT_180"));
    public static final MemImageDispositionDirDir ROT_270 = new MemImageDispositionDirDir(MachineDef.getValue("ROT_270"));
    /** 回転角度 */
    private String value;
    /** 回転角度（ordinal 配列） */
    private static final MemImageDispositionDirDir[] myEnumValueTable =  {ROT_0, ROT_90, ROT_180, ROT_270, };
    /** 回転角度（ordinal） */
    private static int nextOrdinal = 0;
    private final int ordinal = nextOrdinal++;

    /**
     * <ul>
     * MemImageDispositionDirDirコンストラクタ
     * </ul>
     * @param s 回転角度
     */
    private MemImageDispositionDirDir(String s) {
        value = s;
    }

    @Override
    public Class getCategory() {
        return (Class) (memImageDispositionDirDirClass == null ? memImageDispositionDirDirClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.MemImageDispositionDirDir")
                : memImageDispositionDirDirClass);
    }

    @Override
    public String getName() {
        // The attribute name is looked up in MachineDef on every call rather than stored in a
        // field.
        return MachineDef.getValue("JOBMODE_IMAGEDIR_DIR");
    }

    public Object readResolve() throws ObjectStreamException {
        // An ordinal read from the stream picks the constant at that index; values outside 0 to 3
        // throw ArrayIndexOutOfBoundsException.
        return myEnumValueTable[this.ordinal];
    }

    /**
     * <ul>
     * 文字列表現を戻します。
     * </ul>
     * @return 文字列表現
     */
    public String toString() {
        return value;
    }

    /**
     * <ul>
     * 属性自信のvalue値を返します。
     * </ul>
     * @return 属性のvalue値。Object型
     */
    public Object getValue() {
        return value;
    }

    static Class memImageDispositionDirDirClass;

    /**
     * <ul>
     * クラス名からクラスをロードします。
     * </ul>
     * @param p_s クラス名
     * @return ロードされたクラス
     */
    static Class loadClass(String p_s) {
        try {
            return Class.forName(p_s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(
                    classnotfoundexception.getMessage());
        }
    }

}
