/*
 * Carries a document-search completion result: a success flag, two counts, the address of a
 * file-ID list in emulated memory, and the IDs themselves. Encoding writes the flag, both counts
 * and the address as ints into a ByteArrayEvent, then copies the ID array into ByteArrayMemory at
 * that address, so the event holds only the pointer. Decoding reverses this, reading the IDs back
 * from memory through StructInfo.getShortMemory, but only when the flag is nonzero. Offsets come
 * from StructInfo once at class initialization; FileNum's offset is looked up under the member
 * name getFileNum.
 */
package jp.co.velralio.dsdk.core.system.struct;

import jp.co.velralio.dsdk.emulator.ByteArrayMemory;

/**
 * 動作結果パラメータ構造体(文書検索完了通知) <br>
 */
public class ResSearchResult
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
     * DSDKへ通知する蓄積された文書のロングファイルID数
     */
    private int   FileNum       = 0;

    /**
     * 検索条件にマッチした文書のロングファイル数
     */
    private int   filterPassNum = 0;

    /**
     * NULL終端付きロングファイルIDリスト配列のアドレスポインタ
     */
    private int   pIdList       = 0;

    /**
     * NULL終端付きロングファイルIDリスト配列から取得したfileId
     */
    private short fileIds[]     = null;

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

        // resultInt was already derived from result in the boolean constructor, or read from the
        // event in the decoding one, so it is written as is.
        baLen = evt.setInt( result_pos, resultInt );
        baLen = evt.setInt( FileNum_pos, FileNum );
        baLen = evt.setInt( filterPassNum_pos, filterPassNum );
        baLen = evt.setInt( pIdList_pos, pIdList );
        // The ID array is serialized separately from the event and written starting at offset 0 of
        // the address pIdList, for the full length of the converted bytes.
        byte[] fileIdIntArray = ByteArrayEvent.getShortByteArray( fileIds );
        ByteArrayMemory.setByteArrayMemory( pIdList, 0, fileIdIntArray.length,
                fileIdIntArray );

        return evt;
    }

    /**
     * ResSearchResultインスタンスを作成する
     */
    public ResSearchResult( boolean result, int fileNum, int filterPassNum,
            short[] fileIds, int pIdList )
    {
        int resultValue;
        if ( result )
        {
            resultValue = 1;
        }
        else
        {
            resultValue = 0;
        }
        // result is kept both as the boolean and as its 1 or 0 int form; the int is what
        // makeByteArrayEvent writes.
        resultInt = resultValue;
        this.result = result;

        this.FileNum = fileNum;
        this.filterPassNum = filterPassNum;
        // The array reference is kept, not copied, so later changes by the caller show up in the
        // next encode and in getFileIds.
        this.fileIds = fileIds;
        this.pIdList = pIdList;
    }

    /**
     * ResSearchResultインスタンスを作成する
     */
    public ResSearchResult( ByteArrayEvent evt )
    {
        // 成否
        resultInt = evt.getInt( result_pos );
        if ( resultInt != 0 )
        {
            result = true;
        }
        else
        {
            result = false;
        }
        // On failure the counts and the pointer keep their initial 0 and fileIds stays null, so
        // getFileIds returns null rather than an empty array.
        if ( result )
        {
            // 蓄積された文書ID
            FileNum = evt.getInt( FileNum_pos );
            filterPassNum = evt.getInt( filterPassNum_pos );

            pIdList = evt.getInt( pIdList_pos );
            // ポインタの位置からFileNumの長さだけ取り出す
            fileIds = new short[FileNum];

            // Reads exactly FileNum entries and does not look for a terminator; a negative FileNum
            // makes the array allocation above throw NegativeArraySizeException.
            for ( int i = 0; i < FileNum; i++ )
            {
                // Entries are read two bytes apart starting at pIdList; for a FileNum of 3 the
                // offsets are 0, 2 and 4.
                fileIds[i] = StructInfo.getShortMemory( pIdList, i * 2 );
            }
        }
    }

    // get関数
    /**
     * 成否を返却する
     * 
     * @return 成否
     */
    public boolean getResult()
    {
        return result;
    }

    public int getFileNum()
    {
        return FileNum;
    }

    public int getFilterPassNum()
    {
        return filterPassNum;
    }

    /**
     * システムメモリ上のポインタアドレスを返却する。
     * 
     * @return ポインタアドレス
     */
    private int getPIdList()
    {
        return pIdList;
    }

    public short[] getFileIds()
    {
        return fileIds;
    }

    // ---------- C言語構造体メモリ管理系 ---------------/
    /**
     * resultメンバの位置
     */
    private static int   result_pos        = StructInfo.getMemberPosition(
            (ResSearchResult.resSearchResultClass == null ? ResSearchResult.resSearchResultClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResSearchResult" ) : ResSearchResult.resSearchResultClass).getName(),
            "result" );

    /**
     * FileNumメンバの位置
     */
    private static int   FileNum_pos       = StructInfo.getMemberPosition(
            (ResSearchResult.resSearchResultClass == null ? ResSearchResult.resSearchResultClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResSearchResult" ) : ResSearchResult.resSearchResultClass).getName(),
            "getFileNum" );

    /**
     * filterPassNumメンバの位置
     */
    private static int   filterPassNum_pos = StructInfo.getMemberPosition(
            (ResSearchResult.resSearchResultClass == null ? ResSearchResult.resSearchResultClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResSearchResult" ) : ResSearchResult.resSearchResultClass).getName(),
            "filterPassNum" );

    /**
     * pIdListメンバの位置
     */
    private static int   pIdList_pos       = StructInfo.getMemberPosition(
            (ResSearchResult.resSearchResultClass == null ? ResSearchResult.resSearchResultClass = classForName( "jp.co.velralio.dsdk.core.system.struct.ResSearchResult" ) : ResSearchResult.resSearchResultClass).getName(),
            "pIdList" );

    /**
     * ByteArrayのポジション値
     */
    private static int   baLen             = 1;

    /**
     * ResSearchResultクラス情報
     */
    static Class         resSearchResultClass;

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
