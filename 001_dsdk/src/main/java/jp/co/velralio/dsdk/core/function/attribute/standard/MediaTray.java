/*
 * Defines the paper tray attribute used in print jobs and requests as a fixed set of eight
 * constants. Each holds a tray value read from MachineDef, which both toString and getValue
 * return. Each constant takes an ordinal from a shared counter in declaration order, and
 * readResolve maps a deserialized copy back to the constant at that index in myEnumValueTable.
 * convert translates a tray attribute from the
 * jp.co.velralio.dsdk.function.print.attribute.standard package into one of these constants, or
 * null.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.Attribute;

/**
<ul>
<i>MediaTray</i>クラスは、本体装置が備える用紙トレイ属性を表します。
</ul>
 */
public final class MediaTray implements PrintJobAttribute, PrintRequestAttribute, Serializable {

    /**
     * The order of these declarations sets the ordinals 0 to 7 and must match myEnumValueTable;
     * TRAY_MAN is 0 and TRAY_DPX is 7.
     */
    public static final MediaTray TRAY_MAN = new MediaTray(MachineDef.getValue("TRAY_MAN")); // 手差し
    public static final MediaTray TRAY_1 = new MediaTray(MachineDef.getValue("TRAY_1"));
    public static final MediaTray TRAY_2 = new MediaTray(MachineDef.getValue("TRAY_2"));
    public static final MediaTray TRAY_3 = new MediaTray(MachineDef.getValue("TRAY_3"));
    public static final MediaTray TRAY_4 = new MediaTray(MachineDef.getValue("TRAY_4"));
    public static final MediaTray TRAY_5 = new MediaTray(MachineDef.getValue("TRAY_5"));
    public static final MediaTray TRAY_6 = new MediaTray(MachineDef.getValue("TRAY_6"));
    public static final MediaTray TRAY_DPX = new MediaTray(MachineDef.getValue("TRAY_DPX"));
    /** 用紙トレイ */
    private String value;
    private static final MediaTray[] myEnumValueTable = {TRAY_MAN, TRAY_1, TRAY_2, TRAY_3, TRAY_4, TRAY_5,
            TRAY_6, TRAY_DPX};
    /** 用紙トレイ（ordinal） */
    private static int nextOrdinal = 0;
    private final int ordinal = nextOrdinal++;

    /**
     * <ul>
     * MediaTrayコンストラクタ
     * </ul>
     * @param value 用紙トレイ
     */
    private MediaTray(String value) {
        this.value = value;
    }

    public String getCodeName() {
        return value;
    }

    @Override
    public Class getCategory() {
        return (Class) (mediaTrayClass == null ? mediaTrayClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray")
                : mediaTrayClass);
    }

    @Override
    public String getName() {
        // The name is a fixed literal and is not looked up through MachineDef, unlike the value.
        return "JOBMODE_PLOTTRAY_TRAY";
    }

    /**
     * Returns the constant at this copy's ordinal, so TRAY_3 read from a stream comes back as the
     * shared TRAY_3; only ordinals 0 to 7 are valid.
     */
    public Object readResolve() throws ObjectStreamException {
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

    static Class mediaTrayClass;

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

    /**
     * <ul>
     * jp.co.velralio.dsdk.function.print.attribute.standardのMediaTrayを本クラスのMediaTrayに変換します。
     * 対応するMediaTrayが無い場合はnullを返します。
     * </ul>
     * @param p_p 変換元のMediaTrayオブジェクト
     * @return 変換後のMediaTray
     */
    public static jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray convert(Attribute p_p) {
        // Returns null for null and for any attribute that is not the other package's MediaTray.
        // Full class names are needed because both types are called MediaTray.
        if (p_p == null || p_p instanceof jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray == false) {
            return null;
        }
        // Matching is by identity against that type's constants: TOP, MIDDLE and BOTTOM go to
        // TRAY_1, TRAY_2 and TRAY_3, TRAY4 goes to TRAY_4, and MANUAL goes to TRAY_MAN.
        if (p_p == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.TOP) {
            return TRAY_1;
        } else if (p_p == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.MIDDLE) {
            return TRAY_2;
        } else if (p_p == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.BOTTOM) {
            return TRAY_3;
        } else if (p_p == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.TRAY4) {
            return TRAY_4;
        } else if (p_p == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.MANUAL) {
            return TRAY_MAN;
        } else if (p_p == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.LARGE_CAPACITY) {
            // LARGE_CAPACITY has no counterpart here and yields null, like any unmatched value
            // below; convert never returns TRAY_5, TRAY_6 or TRAY_DPX.
            return null;
        }
        return null;
    }
}
