package jp.co.velralio.dsdk.function.fax.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;

/**
 * ハーフトーン アトリビュートクラス
 *
 * <p>このクラスはファクス送信時のハーフトーン指定を示すアトリビュートです。</p>
 *
 * @see jp.co.velralio.dsdk.function.fax.attribute.standard
 */
public class HalfTone implements DocAttribute {
    /**
     * ページ番号
     */
    int[] page;

    /**
     * コンストラクタ
     * @param page  指定ページ番号
     */
    public HalfTone(int page) {
        this.page = new int[1];
        this.page[0] = page;
    }

    /**
     * コンストラクタ
     * @param page  指定ページ番号
     */
    public HalfTone(int[] page) {
        // Keeps the caller's array, not a copy, so later changes to it show through getPage.
        this.page = page;
    }

    /**
     * コンストラクタ
     * @param start    ハーフトーン処理開始ページ
     * @param end      ハーフトーン処理終了ページ
     */
    public HalfTone(int start, int end) {
        // The order of the two ends does not matter: HalfTone(3, 5) and HalfTone(5, 3) both give
        // pages 3, 4, 5, and equal ends give one page.
        int offset, count;
        if (start < end) {
            offset = start;
            count = end - start + 1;
        } else {
            offset = end;
            count = start - end + 1;
        }
        // A very wide range gives a huge count or an overflowed negative size, which makes this
        // allocation fail.
        this.page = new int[count];
        for (int i = 0; i < count; i++)
            this.page[i] = offset + i;
    }

    /**
     * ページ番号の取得
     * @return int[]
     */
    public int[] getPage() {
        // Returns the internal array, so changes made by a caller alter this attribute.
        return page;
    }

    /**
     * Get the printing attribute class which is to be used as the "category"
     * for this printing attribute value.<P>
     * For class HalfTone, the category is class HalfTone itself.
     *
     * @return  The class.
     */
    public Class getCategory() {
        // The category is HalfTone itself, resolved by name on first call and then reused.
        return halfToneClass == null ? (halfToneClass = class$("jp.co.velralio.dsdk.function.fax.attribute.standard.HalfTone")) : halfToneClass;
    }

    /**
     * Get the name  of the this result attribute value.<P>
     *
     * @return  The name.
     */
    public String getName() {
        return "HALF_TONE";
    }

    static Class class$(String className) {
        // A missing class is rethrown as NoClassDefFoundError.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class halfToneClass = null;

}
