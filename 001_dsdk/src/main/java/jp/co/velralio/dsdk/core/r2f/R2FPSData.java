package jp.co.velralio.dsdk.core.r2f;

/**
 * <p>
 * Title: R2FPSData
 * </p>
 *
 *
 * R2F用バッファにプリントファイルIDの登録データクラス
 */
public class R2FPSData {

    /** ファイルID. */
    private int fileID = 0;

    /** PDFドキュメントのユーザパスワード. */
    private String password = null;

    /** ベースネーム. */
    private String baseName = null;

    /** エクステンション. */
    private String extension = null;
    
    /** パス名. */
    private String pathName = null;
    
    /** ddp. */
    private boolean header = false;


    /**
     * defaultコンストラクタ
     */
    public R2FPSData() {

    }

    /**
     * コンストラクタ.
     * @param paraInt_01 ファイルID
     * @param paraString_01 PDFドキュメントのユーザパスワード
     * @param paraString_02 ベースネーム
     * @param paraString_03 エクステンション
     * @param paraString_04 パス名
     * @param paraBool ddp
     */
    public R2FPSData(final int paraInt_01,
    		         final String paraString_01,
    		         final String paraString_02,
    		         final String paraString_03,
    		         final String paraString_04,
    		         final boolean paraBool) {

        // Every value is stored as given; nulls are allowed and no field is checked.
        fileID = paraInt_01;

        password = paraString_01;

        baseName = paraString_02;

        extension = paraString_03;
        
        pathName = paraString_04;
        
        // header is only copied through to the print-file registration command as its last
        // argument.
        header = paraBool;
    }

    /**
     * ベースネームを返す.
     * @return ベースネーム
     */
    public String getBaseName() {
        return baseName;
    }

    /**
     * エクステンションを返す.
     * @return エクステンション
     */
    public String getExtension() {
        return extension;
    }

    /**
     * ファイルIDを返す.
     * @return ファイルID
     */
    public int getFileID() {
        return fileID;
    }

    /**
     * PDFドキュメントのユーザパスワードを返す.
     * @return PDFドキュメントのユーザパスワード
     */
    public String getPassword() {
        return password;
    }

    /**
     * ベースネームを設定する.
     * @param paraString_01 ベースネーム
     */
    public void setBaseName(final String paraString_01) {
        this.baseName = paraString_01;
    }

    /**
     * エクステンションを設定する.
     * @param paraString_01 エクステンション
     */
    public void setExtension(final String paraString_01) {
        this.extension = paraString_01;
    }

    /**
     * ファイルIDを設定する.
     * @param paraInt_01 ファイルID
     */
    public void setFileID(final int paraInt_01) {
        this.fileID = paraInt_01;
    }

    /**
     * PDFドキュメントのユーザパスワードを設定する.
     * @param paraString_01 PDFドキュメントのユーザパスワード
     */
    public void setPassword(final String paraString_01) {
        this.password = paraString_01;
    }
    
    /**
     * パス名を取得する.
     * @return パス名
     */
    public String getPathName() {
        return pathName;
    }
    
    /**
     * ddpを取得する.
     * @return ddp
     */
    public boolean getHeader() {
        return header;
    }
    
    /**
     * パス名を設定する.
     * @param paraString_01 パス名
     */
    public void setPathName(final String paraString_01) {
        this.pathName = paraString_01;
    }
    
    /**
     * ddpを設定する.
     * @param paraBool ddp
     */
    public void setHeader(final boolean paraBool) {
        this.header = paraBool;
    }
}
