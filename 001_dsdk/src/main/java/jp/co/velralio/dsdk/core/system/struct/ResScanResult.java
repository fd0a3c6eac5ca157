/*
 * Carries a scan-completion result, made of a success flag and the stored document's file ID, and
 * converts it to and from a ByteArrayEvent. The flag is held as a boolean and written to the event
 * as an int at the result offset; resultInt is only the staging copy for that int. Offsets for
 * result and fileId come from StructInfo once, at class initialization, and the static baLen is
 * shared by every encode.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * 動作結果パラメータ構造体(読み込み動作完了通知) <br>
 */
public class ResScanResult
{

    /**
     * 成否
     */
    private int   resultInt;

    /**
     * 成否
     */
    private boolean result;

    /**
     * 蓄積された文書ID
     */
    private short fileId;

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

        ByteArrayEvent evt = new ByteArrayEvent( code, subCode, baLen );
        // resultInt is recomputed from result on each encode, because the boolean constructor
        // never sets it: true becomes 1 and false becomes 0.
        if ( result )
        {
            resultInt = 1;
        }
        else
        {
            resultInt = 0;
        }
        // The returned value goes into baLen and is itself overwritten by the fileId write, so the
        // next encode starts from the value setShort returns.
        baLen = evt.setInt( result_pos, resultInt );
        baLen = evt.setShort( fileId_pos, fileId );

        return evt;
    }

    // コンストラクタ
    /**
     * ResScanResultインスタンスを作成する
     * 
     * @param result
     *            処理結果
     * @param fileId
     *            文書ID
     */
    public ResScanResult( boolean result, short fileId )
    {
        this.result = result;
        this.fileId = fileId;
    }

    /**
     * ResScanResultインスタンスを作成する
     * 
     * @param evt
     *            ByteArrayEvent
     */
    public ResScanResult( ByteArrayEvent evt )
    {
        // 成否
        resultInt = evt.getInt( result_pos );
        // Any nonzero int counts as success, so 1 and 2 both decode to true; only 0 gives false.
        if ( resultInt != 0 )
        {
            result = true;
        }
        else
        {
            result = false;
        }

        // 蓄積された文書ID
        fileId = evt.getShort( fileId_pos );
        // Every event-based construction prints the decoded flag and file ID to standard output.
        System.out.println( "ResScanResult result=" + result + "   fileID="
                + fileId );
    }

    // get関数
    public boolean getResult()
    {
        return result;
    }

    public short getResultFileId()
    {
        return fileId;
    }

    // ---------- C言語構造体メモリ管理系 ---------------/
    /**
     * resultメンバの位置
     */
    private static int   result_pos = StructInfo.getMemberPosition(
            (ResScanResult.resScanResultClass == null ? ResScanResult.resScanResultClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResScanResult" ) : ResScanResult.resScanResultClass).getName(),
            "result" );

    /**
     * fileIdメンバの位置
     */
    private static int   fileId_pos = StructInfo.getMemberPosition(
            (ResScanResult.resScanResultClass == null ? ResScanResult.resScanResultClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResScanResult" ) : ResScanResult.resScanResultClass).getName(),
            "fileId" );

    /**
     * ByteArrayのポジション値
     */
    private static int   baLen      = 1;

    /**
     * ResScanResultクラス情報
     */
    static Class         resScanResultClass;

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
