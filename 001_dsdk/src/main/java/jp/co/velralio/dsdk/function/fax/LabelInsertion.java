package jp.co.velralio.dsdk.function.fax;

/**
 * Label挿入情報を保持するオブジェクトです。
 */
public class LabelInsertion {

    /**
     * Each label has its own character code; index 1 goes with code1, 2 with code2 and 3 with
     * code3.
     */
    private String label1;

    private String label2;

    private String label3;

    private short charCode1;

    private short charCode2;

    private short charCode3;

    /**
     * コンストラクタです。
     *
     * @param label1 ラベル1
     * @param code1 文字コード1
     * @param label2 ラベル2
     * @param code2 文字コード2
     * @param label3 ラベル3
     * @param code3 文字コード3
     */
    public LabelInsertion(String label1, short code1, String label2,
        short code2,
        String label3, short code3) {
        // No check is made: null labels and any short value are stored as given.
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.charCode1 = code1;
        this.charCode2 = code2;
        this.charCode3 = code3;
    }

    /**
     * ラベル1の文字列を取得します。
     *
     * @return ラベル1の文字列
     */
    public String getLabelFirst() {
        return label1;
    }

    /**
     * ラベル2の文字列を取得します。
     *
     * @return ラベル2の文字列
     */
    public String getLabelSecond() {
        return label2;
    }

    /**
     * ラベル3の文字列を取得します。
     *
     * @return ラベル3の文字列
     */
    public String getLabelThird() {
        return label3;
    }

    /**
     * ラベル1の文字コードを取得します。
     *
     * @return ラベル1の文字コード
     */
    public short getCharCodeFirst() {
        return charCode1;
    }

    /**
     * ラベル2の文字コードを取得します。
     *
     * @return ラベル2の文字コード
     */
    public short getCharCodeSecond() {
        return charCode2;
    }

    /**
     * ラベル3の文字コードを取得します。
     *
     * @return ラベル3の文字コード
     */
    public short getCharCodeThird() {
        return charCode3;
    }
}
