/*
 * Defines a scan attribute with two constants, MEM_DISPOSITION and MEM_NO_DISPOSITION, whose
 * values come from MachineDef and are returned by toString and getValue. Each constant takes an
 * ordinal from a shared counter in declaration order. readResolve returns the constant at that
 * index of myEnumValueTable, so a deserialized copy resolves to the same object as the constant.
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
<i>MemImageDispositionDirMode</i>クラスは、
メモリ画像の方向処理の有無を表す属性です。
</ul>
 */
public final class MemImageDispositionDirMode implements Attribute, ScanJobAttribute, ScanRequestAttribute,
        Serializable {

    /**
     * MEM_DISPOSITION is ordinal 0 and MEM_NO_DISPOSITION is ordinal 1, matching the table; keep
     * both lists in the same order.
     */
    public static final MemImageDispositionDirMode MEM_DISPOSITION = new MemImageDispositionDirMode(
            MachineDef.getValue("MEM_DISPOSITION"));
    public static final MemImageDispositionDirMode MEM_NO_DISPOSITION = new MemImageDispositionDirMode(
            MachineDef.getValue("MEM_NO_DISPOSITION"));
    /** 処理モード */
    private String value;
    /** 処理モード（ordinal 配列） */
    private static final MemImageDispositionDirMode[] myEnumValueTable =  {MEM_DISPOSITION, MEM_NO_DISPOSITION, };
    /** 処理モード（ordinal） */
    private static int nextOrdinal = 0;
    private final int ordinal = nextOrdinal++;

    /**
     * <ul>
     * MemImageDispositionDirModeコンストラクタ
     * </ul>
     * @param s 処理モード
     */
    private MemImageDispositionDirMode(String s) {
        value = s;
    }

    @Override
    public Class getCategory() {
        return (Class) (memImageDispositionDirModeClass == null ? memImageDispositionDirModeClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.MemImageDispositionDirMode")
                : memImageDispositionDirModeClass);
    }

    @Override
    public String getName() {
        // Looked up in MachineDef on each call under JOBMODE_IMAGEDIR_MODE, not stored per
        // instance.
        return MachineDef.getValue("JOBMODE_IMAGEDIR_MODE");
    }

    public Object readResolve() throws ObjectStreamException {
        // Only ordinals 0 and 1 are valid; any other value read from the stream throws
        // ArrayIndexOutOfBoundsException.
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

    static Class memImageDispositionDirModeClass;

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
