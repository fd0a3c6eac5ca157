/*
 * Carries the four values of a print-count result notification (a type byte, a print count byte
 * and two short repeat counters) and converts them to and from a ByteArrayEvent. Each member's
 * offset inside the event is fetched once, during class initialization, from
 * StructInfo.getMemberPosition, keyed by this class's fully qualified name and a member name. The
 * first offset lookup loads and caches the Class object in resPrintCountClass, and the later
 * lookups reuse it. Both constructors and makeByteArrayEvent read or write at those fixed offsets.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * 動作結果パラメータ構造体(印刷部数通知) <br>
 */
public class ResPrintCount
{

    /**
     * 型
     */
    private byte type;

    /**
     * 印刷実行部数
     */
    private byte printCount;

    /**
     * 繰り返し回数
     */
    private short repeatCount;

    /**
     * 繰り返しMax回数
     */
    private short repeatMax;

    /**
     * 原稿送り完通知
     */
    public static final int COUNT_ORG  = 1; // 原稿送り完通知

    /**
     * 紙送り開始通知
     */
    public static final int COUNT_FEED = 2; // 紙送り開始通知

    /**
     * 排出完了通知
     */
    public static final int COUNT_EXIT = 3; // 排出完了通知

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
        // The event is sized with the static baLen. It is 1 on the first call and afterwards holds
        // whatever the last setter returned on the previous call, from any instance, because the
        // field is shared class-wide.
        ByteArrayEvent evt = new ByteArrayEvent( code, subCode, baLen );
        // Each setter's return value overwrites baLen, so only the value returned by the final
        // setShort for repeatMax is kept for the next call.
        baLen = evt.setByte( type_pos, type );
        baLen = evt.setByte( printCount_pos, printCount );
        baLen = evt.setShort( repeatCount_pos, repeatCount );
        baLen = evt.setShort( repeatMax_pos, repeatMax );
        return evt;
    }

    // コンストラクタ
    /**
     * ResPrintCountインスタンスを作成する
     * 
     * @param type
     *            型
     * @param printCount
     *            部数
     * @param repeatCount
     *            繰り返し回数
     * @param repeatMax
     *            繰り返しMax回数
     */
    public ResPrintCount( byte type, byte printCount, short repeatCount,
            short repeatMax )
    {
        // Values are stored as given with no range check; printCount is a signed byte, so a count
        // above 127 shows up here as a negative value.
        this.type        = type;
        this.printCount  = printCount;
        this.repeatCount = repeatCount;
        this.repeatMax   = repeatMax;
    }

    /**
     * ResPrintCountインスタンスを作成する
     * 
     * @param evt
     *            ByteArrayEvent
     */
    public ResPrintCount( ByteArrayEvent evt )
    {
        // 型
        type = evt.getByte( type_pos );
        // 印刷実行部数
        printCount = evt.getByte( printCount_pos );
        // 繰り返し回数
        repeatCount = evt.getShort( repeatCount_pos );
        // 繰り返しMax回数
        repeatMax = evt.getShort( repeatMax_pos );
    }

    // get関数
    public byte getType()
    {
        return type;
    }

    public byte getPrintCount()
    {
        return printCount;
    }

    public short getRepeatCount()
    {
        return repeatCount;
    }

    public short getRepeatMax()
    {
        return repeatMax;
    }

    // ---------- C言語構造体メモリ管理系 ---------------/
    /**
     * typeメンバの位置
     */
    private static int   type_pos        = StructInfo.getMemberPosition(
            (ResPrintCount.resPrintCountClass == null ? ResPrintCount.resPrintCountClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResPrintCount" ) : ResPrintCount.resPrintCountClass).getName(),
            "type" );

    /**
     * printCountメンバの位置
     */
    private static int   printCount_pos  = StructInfo.getMemberPosition(
            (ResPrintCount.resPrintCountClass == null ? ResPrintCount.resPrintCountClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResPrintCount" ) : ResPrintCount.resPrintCountClass).getName(),
            "printCount" );

    /**
     * repeatCountメンバの位置
     */
    private static int   repeatCount_pos = StructInfo.getMemberPosition(
            (ResPrintCount.resPrintCountClass == null ? ResPrintCount.resPrintCountClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResPrintCount" ) : ResPrintCount.resPrintCountClass).getName(),
            "repeatCount" );

    /**
     * repeatMaxメンバの位置
     */
    private static int   repeatMax_pos   = StructInfo.getMemberPosition(
            (ResPrintCount.resPrintCountClass == null ? ResPrintCount.resPrintCountClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResPrintCount" ) : ResPrintCount.resPrintCountClass).getName(),
            "repeatMax" );

    /**
     * ByteArrayのポジション値
     */
    private static int   baLen           = 1;

    /**
     * ResPrintCountクラス情報
     */
    static Class         resPrintCountClass;

    /** クラス名からクラスを取得します。 */
    static Class classForName(String className)
    {
        // Class.forName also initializes the class, and when this runs from this class's own
        // static initializers on the same thread, that request returns at once.
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so
            // a failed lookup escapes the static field initializers and aborts class
            // initialization.
            throw new NoClassDefFoundError( e.getMessage() );
        } // end of try-catch
    }
} // end of class
