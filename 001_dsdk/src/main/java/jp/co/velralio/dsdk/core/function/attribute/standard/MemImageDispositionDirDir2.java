/*
 * Defines a second rotation attribute for scan jobs and requests. It reads its values under the
 * same MachineDef keys, ROT_0 to ROT_270, as MemImageDispositionDirDir, but has its own class,
 * counter and table. The two classes differ in getCategory and in the key getName looks up,
 * JOBMODE_IMAGEDIR_DIR2. readResolve returns the shared constant for a deserialized copy by its
 * ordinal.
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
<i>MemImageDispositionDirDir2</i>クラスは、
第二の画像方向（回転角度）の属性を表します。
</ul>
 */
public final class MemImageDispositionDirDir2 implements Attribute, ScanJobAttribute, ScanRequestAttribute,
        Serializable {

    /**
     * Ordinals 0 to 3 follow this declaration order and index myEnumValueTable, so reordering one
     * without the other makes readResolve return the wrong rotation.
     */
    public static final MemImageDispositionDirDir2 ROT_0 = new MemImageDispositionDirDir2(
            MachineDef.getValue("ROT_0"));
    public static final MemImageDispositionDirDir2 ROT_90 = new MemImageDispositionDirDir2(
            MachineDef.getValue("ROT_90"));
    public static final MemImageDispositionDirDir2 ROT_180 = new MemImageDispositionDirDir2(
            MachineDef.getValue("ROT_180"));
    public static final MemImageDispositionDirDir2 ROT_270 = new MemImageDispositionDirDir2(
            MachineDef.getValue("ROT_270"));
    /** 表示方向 */
    private String value;
    /** 表示方向（ordinal 配列） */
    private static final MemImageDispositionDirDir2[] myEnumValueTable =  {ROT_0, ROT_90, ROT_180, ROT_270, };
    /** 表示方向（ordinal） */
    private static int nextOrdinal = 0;
    private final int ordinal = nextOrdinal++;

    /**
     * <ul>
     * MemImageDispositionDirDir2コンストラクタ
     * </ul>
     * @param s 表示方向
     */
    private MemImageDispositionDirDir2(String s) {
        value = s;
    }

    @Override
    public Class getCategory() {
        return (Class) (memImageDispositionDirDir2Class == null ? memImageDispositionDirDir2Class = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.MemImageDispositionDirDir2")
                : memImageDispositionDirDir2Class);
    }

    @Override
    public String getName() {
        // This key is the only MachineDef key that differs from MemImageDispositionDirDir; the
        // name is looked up on every call.
        return MachineDef.getValue("JOBMODE_IMAGEDIR_DIR2");
    }

    public Object readResolve() throws ObjectStreamException {
        // Maps a deserialized copy to the constant at its ordinal; for example, ordinal 1 gives
        // ROT_90, and any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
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

    static Class memImageDispositionDirDir2Class;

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
