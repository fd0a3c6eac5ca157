/*
 * Holds a single int count for the back-side-original notification and moves it into and out of a
 * ByteArrayEvent. Its offset is looked up once from StructInfo, using this class's name and the
 * member name backOrgCnt. The static baLen is shared by all instances and is rewritten on every
 * encode.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * 動作結果パラメータ構造体(裏原あり通知) <br>
 */
public class ResScanBackOrg
{
    /**
     * 裏原カウント
     */
    private int backOrgCnt;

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
        // Sized with the shared baLen: 1 on the first call, then whatever setInt returned on the
        // previous call of any instance.
        ByteArrayEvent evt = new ByteArrayEvent( code, subCode, baLen );
        baLen = evt.setInt( backOrgCnt_pos, backOrgCnt );
        return evt;
    }

    // コンストラクタ
    /**
     * ResScanBackOrgインスタンスを作成する
     * 
     * @param backOrgCnt
     *            裏原カウント
     */
    public ResScanBackOrg( int backOrgCnt )
    {
        this.backOrgCnt = backOrgCnt;
    }

    /**
     * ResScanBackOrgインスタンスを作成する
     * 
     * @param evt
     *            ByteArrayEvent
     */
    public ResScanBackOrg( ByteArrayEvent evt )
    {
        // Reads from the same class-wide offset that makeByteArrayEvent writes to.
        backOrgCnt = evt.getInt( backOrgCnt_pos );
    }

    // get関数
    public int getBackOrgCnt()
    {
        return backOrgCnt;
    }

    // ---------- C言語構造体メモリ管理系 ---------------/
    /**
     * backOrgCntメンバの位置
     */
    private static int   backOrgCnt_pos = StructInfo.getMemberPosition(
            (ResScanBackOrg.resScanBackOrgClass == null ? ResScanBackOrg.resScanBackOrgClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResScanBackOrg" ) : ResScanBackOrg.resScanBackOrgClass).getName(),
            "backOrgCnt" );

    /**
     * ByteArrayのポジション値
     */
    private static int   baLen          = 1;

    /**
     * ResScanBackOrgクラス情報
     */
    static Class         resScanBackOrgClass;

    /** クラス名からクラスを取得します。 */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            // Wrapped as an Error so it can leave the static field initializer, which fails class
            // initialization.
            throw new NoClassDefFoundError( e.getMessage() );
        } // end of try-catch
    }
} // end of class
