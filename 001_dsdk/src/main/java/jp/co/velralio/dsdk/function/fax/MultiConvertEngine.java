package jp.co.velralio.dsdk.function.fax;

/**
 * 変換結果を指定したディレクトリに出力する変換エンジンのインターフェイス
 */
public interface MultiConvertEngine extends ConvertEngine {

    /**
     * 文書を変換し、指定したディレクトリの下に出力します。
     *
     * @param pdfFax 変換元文書
     * @param targetDir 出力先ディレクトリ
     * @throws Exception 何らかのエラー
     */
    void convert(FaxStorage pdfFax, String targetDir)
        throws Exception;

}
