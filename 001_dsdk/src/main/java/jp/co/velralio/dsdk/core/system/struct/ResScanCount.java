/*
 * Holds the number of scanned sheets and the page count of those sheets as two shorts, and
 * converts them to and from a ByteArrayEvent. Both offsets come from StructInfo during class
 * initialization. The sheetCount offset is looked up under the member name orgCount, while
 * pageCount uses its own name. Encoding and decoding use the same two offsets, and the static
 * baLen is shared and rewritten by every encode.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * 動作結果パラメータ構造体(原稿読み込み枚数) <br>
 */
public class ResScanCount
{

    /**
     * 原稿の読み取り完了枚数
     */
    private short sheetCount;

    /**
     * 上記の原稿が含むページ数
     */
    private short pageCount;

    /**
     * ByteArrayEventを作成する
     * 
     * @param code
     *            オペコード
     * @param subCode
     *            サブコード
     * @return ByteArrayEvent
     */
    public ByteArrayEvent makeByteArrayEvent( short code, short subCode )
    {

        // baLen is 1 on the first encode; later encodes, from any instance, start from the value
        // the previous call's last setShort returned.
        ByteArrayEvent evt = new ByteArrayEvent( code, subCode, baLen );
        baLen = evt.setShort( sheetCount_pos, sheetCount );
        // Only this second return value survives in baLen; the one from the sheetCount write is
        // overwritten immediately.
        baLen = evt.setShort( pageCount_pos, pageCount );

        return evt;
    }

    // コンストラクタ
    /**
     * ResScanCountインスタンスを作成する
     * 
     * @param sheetCount
     *            原稿の読み取り完了枚数
     * @param pageCount
     *            原稿読み取り完了ページ数
     */
    public ResScanCount( short sheetCount, short pageCount )
    {
        // Shorts are stored as given, so counts above 32767 can only appear as wrapped negative
        // values.
        this.sheetCount = sheetCount;
        this.pageCount  = pageCount;
    }

    /**
     * ResScanCountインスタンスを作成する
     * 
     * @param evt
     *            ByteArrayEvent
     */
    public ResScanCount( ByteArrayEvent evt )
    {
        // 原稿枚数
        sheetCount = evt.getShort( sheetCount_pos );
        // ページ数
        pageCount = evt.getShort( pageCount_pos );
    }

    // get関数
    public short getSheetCount()
    {
        return sheetCount;
    }

    public short getPageCount()
    {
        return pageCount;
    }

    // ---------- C言語構造体メモリ管理系 ---------------/
    /**
     * sheetCountメンバの位置
     */
    private static int   sheetCount_pos = StructInfo.getMemberPosition(
            (ResScanCount.resScanCountClass == null ? ResScanCount.resScanCountClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResScanCount" ) : ResScanCount.resScanCountClass).getName(),
            "orgCount" );

    /**
     * pageCountメンバの位置
     */
    private static int   pageCount_pos  = StructInfo.getMemberPosition(
            (ResScanCount.resScanCountClass == null ? ResScanCount.resScanCountClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResScanCount" ) : ResScanCount.resScanCountClass).getName(),
            "pageCount" );

    /**
     * ByteArrayのポジション値
     */
    private static int   baLen          = 1;

    /**
     * ResScanCountクラス情報
     */
    static Class         resScanCountClass;

    /** クラス名からクラスを取得します。 */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        } // end of try-catch
    }

} // end of class
