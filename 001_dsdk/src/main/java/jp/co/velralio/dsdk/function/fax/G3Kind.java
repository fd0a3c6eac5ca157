package jp.co.velralio.dsdk.function.fax;

/**
 * 回線のG3種別を定数として保持するクラスです 回線G3オブジェクトは以下の定数を保持しています。<br />
 * LINE_G3 (回線G3(3)モード:G3)<br />
 * LINE_EXT (回線EXTモード) <br />
 * LINE_G3_1 (回線G3モード:G3-1)<br />
 * LINE_G3-1_EXT (回線G3+EXTモード)<br />
 * LINE_G3_2 (回線G3-2モード)<br />
 * LINE_G3-2_EXT (回線G3-2+EXTモード)<br />
 * LINE_G3_3 (回線G3-3モード) <br />
 * LINE_G3-3_EXT (回線G3-3+EXTモード)
 * LINE_G3_AUTO (回線G3自動設定モード)
 * LINE_IG3 (回線iFAX-G3モード)
 * LINE_IG3_EXT (回線iFAX-G3+EXTモード)
 * LINE_EXT_AUTO (回線EXT自動設定モード)
 *  <br />
 */
public class G3Kind {

    /*
     * 回線G3(3)モード
     */
    public static final G3Kind LINE_G3 = new G3Kind(' ', 1);

    /*
     * 回線EXTモード
     */
    public static final G3Kind LINE_EXT = new G3Kind('(', 32);

    /*
     * 回線G3モード
     */
    public static final G3Kind LINE_G3_1 = new G3Kind('!', 4);

    /*
     * 回線G3+EXTモード
     */
    public static final G3Kind LINE_G3_1_EXT = new G3Kind(')', 128);

    /*
     * 回線G3-2モード
     */
    public static final G3Kind LINE_G3_2 = new G3Kind('"', 8);

    /*
     * 回線G3-2+EXTモード
     */
    public static final G3Kind LINE_G3_2_EXT = new G3Kind('*', 256);

    /*
     * 回線G3-3モード
     */
    public static final G3Kind LINE_G3_3 = new G3Kind('#', 16);

    /*
     * 回線G3-3+EXTモード
     */
    public static final G3Kind LINE_G3_3_EXT = new G3Kind('+', 512);

    /*
     * 回線G3自動設定モード
     */
    public static final G3Kind LINE_G3_AUTO = new G3Kind((char) 7, 2);

    /*
     * 回線iFAX-G3モード
     */
    public static final G3Kind LINE_IG3 = new G3Kind('@', 1024);

    /*
     * 回線iFAX-EXTモード
     */
    public static final G3Kind LINE_IG3_EXT = new G3Kind('H', 2048);

    /*
     * 回線EXT自動設定モード
     */
    public static final G3Kind LINE_EXT_AUTO = new G3Kind((char) 15, 64);

    // チェックビット
    private int bit;

    // 宛先種別コード
    private char kind;

    /**
     * コンストラクタです。 宛先種別コードとチェックビットをセットします。
     *
     * @param kind 宛先種別コード
     * @param bit チェックビット
     */
    G3Kind(char kind, int bit) {
        // The type code and the check bit are set together; the constants above pair them, for
        // example LINE_G3 with ' ' and 1.
        this.kind = kind;
        // Each constant has its own power-of-two bit, from 1 up to 2048, so several kinds can be
        // ORed into one mask without overlap.
        this.bit = bit;
    }

    /**
     * チェックビットを取得します。
     *
     * @return チェックビット
     */
    int getCheckBit() {
        return bit;
    }

    /**
     * 宛先種別コードを取得します。
     *
     * @return 宛先種別コード
     */
    char getKind() {
        return kind;
    }
}
