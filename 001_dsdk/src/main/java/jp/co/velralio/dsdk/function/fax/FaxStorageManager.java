/*
 * Looks up, validates and deletes received fax storages through the static PFManager page-file
 * service. Each entry point first returns SERVICE_LOCKED if PFManager reports a lock. It then does
 * its work between PFManager.lockManager and, after Send.PFFileInfoFree, PFManager.unlockManager.
 * getPageFileInfoImpl turns one getInfo event into a FaxStorageResult and is the shared step for
 * validate, delete and every file visited during a search. getFaxStorages requests file IDs ten at
 * a time and hands each batch to an Extraction: OneExtraction stops at the first match, and
 * ArrayExtraction gathers every match until the IDs run out.
 */
package jp.co.velralio.dsdk.function.fax;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMGetInfoResData;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMSearchResult;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfoOnFax;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;

/**
 * 蓄積ファクスの蓄積ページファイルを管理するクラス。<BR>
 */
public class FaxStorageManager {

    /**
     * Code string that getRxInfo compares against the ASCII-decoded code bytes to recognise F-code
     * information.
     */
    private static final String CODE_FCD = "FCD";
    private static final String CODE_CONF = "CONF";
    private static final String CODE_DI = "DI";
    private static final String CODE_SUB = "SUB";

    /**
     * 指定された受信蓄積ファクスのデータが有効であるかを確認する。<BR>
     * 確認結果のイベントコードのみを含むFaxStorageResultを返却する。<BR>
     * <BR>
     * 例外処理コード：<BR>
     *  システム停止中         ＝＞　FaxStorageResult エラーコード: SERVICE_LOCKED(0x2100) <BR>
     *  引数がnull             ＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  受信蓄積ERROR(Panic含む)＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  タイムアウト           ＝＞　FaxStorageResult エラーコード: RES_VALIDATE_TIMEUP(0x802) <BR>
     *  該当ファイル無し       ＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *                                data: null <BR>
     *  致命的エラー           ＝＞　FaxStorageResult エラーコード: UNKOWN_ERROR(0x2200) <BR>
     * @param storage 確認対象となる受信蓄積ファクス
     * @return 確認結果のイベントコードを保持するFaxStorageResult<BR>
     */
    public FaxStorageResult validate(FaxStorage storage) {
        FunctionManagerActivator.log_debug("[FAX] FaxStorageManager : validate.");

        // ロック中か確認
        if (PFManager.isLocked()) {
            // This is checked before the argument test, so a null storage during a lock still
            // yields SERVICE_LOCKED rather than NG.
            return new FaxStorageResult(FaxStorageResultCode.SERVICE_LOCKED);
        }

        // 引数異常
        if (storage == null) {
            return new FaxStorageResult(FaxStorageResultCode.NG);
        }

        // The manager lock is taken only after both early returns, so those paths never need to
        // release it.
        PFManager.lockManager();
        FaxStorageResult res = getPageFileInfoImpl(storage.getFileId());
        // Frees the info that getInfo produced before the manager lock is dropped; validate,
        // delete and getPageFileInfo all keep this free-then-unlock order.
        Send.PFFileInfoFree();
        PFManager.unlockManager();
        // Only the event code is copied, so a successful validate returns SUCCESS with null data
        // even though res carried the PageFileInfo.
        return new FaxStorageResult (res.getEventCode ());
    }

    /**
     * 指定された受信蓄積ファクス(FaxStorage)を削除します。<BR>
     * <BR>
     * 例外処理コード：<BR>
     *  システム停止中         ＝＞　FaxStorageResult エラーコード: SERVICE_LOCKED(0x2100) <BR>
     *  引数がnull             ＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  受信蓄積ERROR(Panic含む)＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  タイムアウト           ＝＞　FaxStorageResult エラーコード: RES_DEL_TIMEUP(0x602) <BR>
     *                                data: null <BR>
     *  該当ファイル無し       ＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *                                data: null <BR>
     *  致命的エラー           ＝＞　FaxStorageResult エラーコード: UNKOWN_ERROR(0x2200) <BR>
     *                                data: null <BR>
     * @param storage 削除対象となる受信蓄積ファクス
     * @return  成功ならデータなしのSUCCESSが、失敗ならエラーコードが設定されたFaxStorageResultが<BR>
     *          返却されます。
     */
    public FaxStorageResult delete (FaxStorage storage){
        FunctionManagerActivator.log_debug("[FAX] FaxStorageManager : delete.");

        // ロック中か確認
        if (PFManager.isLocked()) {
            return new FaxStorageResult(FaxStorageResultCode.SERVICE_LOCKED);
        }

        // 引数異常
        if (storage == null) {
            return new FaxStorageResult(FaxStorageResultCode.NG);
        }

        FaxStorageResult res = null;

        PFManager.lockManager();
        // The file's info is read first because the delete request needs its password; any lookup
        // failure skips the delete entirely.
        FaxStorageResult fsRes = getPageFileInfoImpl(storage.getFileId());

        if (fsRes.getEventCode() == FaxStorageResultCode.SUCCESS) {
            PageFileInfo pfi = (PageFileInfo) fsRes.getData();

            // Deletes using the same file ID and the password from the info just read.
            PFSMEvent evt = PFManager.del(storage.getFileId(), pfi.getPassWord());
            switch (evt.getEventCode()) {
                case 1536: // 削除完了
                    // Event 1536 alone is not success: the event's int value must also be 1. Any
                    // other value is logged and mapped to NG.
                    if (evt.getIntValue() == 1) {
                        res = new FaxStorageResult(FaxStorageResultCode.SUCCESS);
                    } else {
                        FunctionManagerActivator.log_debug("[FAX]                   : delete. intValue=" + evt.getIntValue());
                        // その他のエラー。
                        res = new FaxStorageResult(FaxStorageResultCode.NG);
                    }
                    break;
                case 1537: // 削除エラー
                    // エラー。
                    res = new FaxStorageResult(FaxStorageResultCode.NG);
                    break;
                case 1538: // 削除タイムアップ
                    // タイムアップ発生。
                    res = new FaxStorageResult(FaxStorageResultCode.RES_DEL_TIMEUP);
                    break;
                // Any event code outside 1536 to 1538 is logged and reported as UNKOWN_ERROR.
                default:
                    FunctionManagerActivator.log_debug("[FAX]                   : delete. eventCode=" + evt.getEventCode());
                    // 致命的エラー。
                    res = new FaxStorageResult(FaxStorageResultCode.UNKOWN_ERROR);
                    break;
            }
        } else if (fsRes.getEventCode() == FaxStorageResultCode.RES_VALIDATE_TIMEUP) {
            // タイムアップ発生。
            res = new FaxStorageResult(FaxStorageResultCode.RES_DEL_TIMEUP);
        } else {
            // Here fsRes is NG or UNKOWN_ERROR, the remaining outcomes of getPageFileInfoImpl, and
            // it is returned unchanged; only the info timeout is renamed to the delete timeout
            // above.
            res = fsRes;
        }

        // Runs after every branch, including a failed info lookup, so the info and the manager
        // lock are released on all of these paths.
        Send.PFFileInfoFree();
        PFManager.unlockManager();
        return res;
    }

    /**
     * 指定された受信蓄積ファクスを取得します。<BR>
     * ファイル番号を条件とします。<BR>
     * <BR>
     * このメソッドの処理時間は、登録されている受信蓄積ファクスの合計件数に依存します。<BR>
     * <BR>
     * 例外処理コード：<BR>
     *  システム停止中         ＝＞　FaxStorageResult エラーコード: SERVICE_LOCKED(0x2100) <BR>
     *  受信蓄積ERROR(Panic含む)＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  タイムアウト           ＝＞　FaxStorageResult エラーコード: RES_SEARCH_TIMEUP(0x502) <BR>
     *                                data: null <BR>
     *  致命的エラー           ＝＞　FaxStorageResult エラーコード: UNKOWN_ERROR(0x2200) <BR>
     *                                data: null <BR>
     * @param docNo 条件となるファイル番号
     * @return 条件に一致した受信蓄積ファクスを保持するFaxStorageResult
     */
     FaxStorageResult getFaxStorage (short docNo) {
         // A file-number condition makes getFaxStorages use OneExtraction, so the search stops at
         // the first matching file. If nothing matches, the result is SUCCESS with null data,
         // because OneExtraction.getResult returns null.
         return getFaxStorages(new SearchFileNumber(docNo));
     }
    /**
     * 受信蓄積ファクス(FaxStorage)のファイル番号による検索条件を埋め込んだクラス。<br>
     * プライベート設計です。<br>
     */
    static class SearchFileNumber implements FaxStorageCond {
        private short docNo;
        // 任意のコンストラクタ
        public SearchFileNumber(short docno) {
            this.docNo = docno;
        }
        public boolean searchExec(FaxStorage fs) {
             // Matches only when the storage's file number equals docNo exactly.
             return docNo == fs.getFileNumber();
        }
    }

    /**
     * 指定された受信蓄積ファクスの一覧を取得します。<BR>
     * 受信日時が開始と終了の間であることを条件とします。<BR>
     * <BR>
     * このメソッドの処理時間は、登録されている受信蓄積ファクスの合計件数に依存します。<BR>
     * <BR>
     * 例外処理コード：<BR>
     *  システム停止中         ＝＞　FaxStorageResult エラーコード: SERVICE_LOCKED(0x2100) <BR>
     *  受信蓄積ERROR(Panic含む)＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  タイムアウト           ＝＞　FaxStorageResult エラーコード: RES_SEARCH_TIMEUP(0x502) <BR>
     *                                data: null <BR>
     *  致命的エラー           ＝＞　FaxStorageResult エラーコード: UNKOWN_ERROR(0x2200) <BR>
     *                                data: null <BR>
     * @param from 受信日時開始
     * @param to   受信日時終了
     * @return 条件に一致した受信蓄積ファクス一覧を保持するFaxStorageResult
     *         dataはnullの可能性あり
     */
    public FaxStorageResult getFaxStorage (Date from, Date to) {
        // A date condition goes to ArrayExtraction, so on success the data is a FaxStorage array,
        // which is empty when nothing falls in the range.
        return getFaxStorages(new SearchDate(from, to));
    }
    /**
     * ユーザが設定するFaxStorageの検索条件を埋め込んだクラス。<br>
     * プライベート設計です。<br>
     * コンストラクタにて開始と終了日時を取得します。<br>
     * 開始または終了がnullの場合、その側の条件は問いません。<br>
     */
    static class SearchDate implements FaxStorageCond {
        private Date from;
        private Date to;

        // 任意のコンストラクタ
        public SearchDate(Date from, Date to){
            this.from = from;
            this.to = to;
        }
        public boolean searchExec(FaxStorage fs) {
             // Worked case: from = 10:00 and to = 12:00 match a fax dated 11:00, but not one dated
             // exactly 10:00 or 12:00, because before and after are strict.
             Date fsDate = fs.getDate();
             Date from2 = from;
             Date to2 = to;
             // A missing bound is replaced by a date 1 ms on the near side of the fax's own date,
             // which passes the strict comparison below; with both bounds null, every storage
             // matches.
             if(null == from2)
                 from2 = new Date(fsDate.getTime() -1);
             if(null == to2)
                 to2 = new Date(fsDate.getTime() +1);
             // fromより未来で(after)、toより過去(before)
             return from2.before(fsDate) && to2.after(fsDate);
        }
    }

     /**
     * 指定された受信蓄積ファクスの一覧を取得します。<BR>
     * 渡されたFaxStorageCondの条件に一致した場合に加えます。<BR>
     * 条件がnullの場合はすべての受信蓄積ファクスを対象とします。<BR>
     * <BR>
     * このメソッドの処理時間は、登録されている受信蓄積ファクスの合計件数に依存します。<BR>
     * <BR>
     * 例外処理コード：<BR>
     *  システム停止中         ＝＞　FaxStorageResult エラーコード: SERVICE_LOCKED(0x2100) <BR>
     *  受信蓄積ERROR(Panic含む)＝＞　FaxStorageResult エラーコード: NG(0x2302) <BR>
     *  タイムアウト           ＝＞　FaxStorageResult エラーコード: RES_SEARCH_TIMEUP(0x502) <BR>
     *                                data: null <BR>
     *  致命的エラー           ＝＞　FaxStorageResult エラーコード: UNKOWN_ERROR(0x2200) <BR>
     *                                data: null <BR>
     * @param fc 検索条件
     * @return 指定された条件に一致した受信蓄積ファクス一覧を保持するFaxStorageResult
     */
    public FaxStorageResult getFaxStorages (FaxStorageCond fc) {
        FunctionManagerActivator.log_debug("[FAX] FaxStorageManager : getFaxStorage.");

        // ロック中か確認
        if (PFManager.isLocked()) {
            return new FaxStorageResult(FaxStorageResultCode.SERVICE_LOCKED);
        }

        // From here on, every exit must free the info and unlock the manager, including a
        // RuntimeException or Error thrown while extracting.
        PFManager.lockManager();
        
        // Extractionを作る
        Extraction extraction;
        // Only a SearchFileNumber condition uses the stop-at-first-match strategy. A date
        // condition, any other FaxStorageCond and null all collect every match, and null accepts
        // every file.
        if(fc != null && fc instanceof SearchFileNumber){
            extraction =  new OneExtraction(fc); // ファイル番号の場合１個のデータにしか用がない。
        } else {
            extraction =  new ArrayExtraction(fc); // 日付の場合とFC指定なしの場合。
        }
        
        FaxStorageResult result = null;

        // i is the start value passed to search10Files and advances by ten after each batch that
        // neither matched nor failed. If the batches return 10, 10 and 3 IDs, the requests start
        // at 1, 11 and 21, and the short third batch ends the loop.
        short i = 1;
        while (true) {
            PFSMEvent pfevent = PFManager.search10Files(i, (byte)0, 9);
            
            // Event 1280 carries the search result. 1281 maps to NG, 1282 to RES_SEARCH_TIMEUP and
            // any other code to UNKOWN_ERROR, and each of these ends the loop.
            if (pfevent.getEventCode() == 1280) { // 検索完了
                // 正常発行。イベントからデータ取り出し。
                if (pfevent.getData() instanceof PFSMSearchResult) {
                    // 正しい結果。データ取り出し。
                    PFSMSearchResult pfsmsr = (PFSMSearchResult)pfevent.getData();
                    int rc = pfsmsr.getResult();
                    // A result value other than 1 ends the search with NG, and anything
                    // ArrayExtraction had gathered is not returned.
                    if (rc == 1) {
                        // 成功の場合のみ。
                        int[] fileIDList = pfsmsr.getIdList();
                        // A null ID list ends the loop with result still null, so the matches
                        // gathered so far become the SUCCESS data.
                        if (fileIDList == null) {
                            break;
                        }
                        
                        FunctionManagerActivator.log_debug("[FAX]                   : getFaxStorage. fileID list length=" + fileIDList.length);
                        
                        try{
                            // exec returns null to mean keep searching. A non-null result is
                            // either the single match from OneExtraction or an error from a failed
                            // info lookup.
                            result = extraction.exec(fileIDList);
                        } catch (RuntimeException e) {
                            // Unchecked throwables from exec release the info and the manager lock
                            // here, because the release after the loop would otherwise be skipped.
                            Send.PFFileInfoFree();
                            PFManager.unlockManager();
                            throw e;
                        } catch (Error e) {
                            Send.PFFileInfoFree();
                            PFManager.unlockManager();
                            throw e;
                        }
                        
                        // A non-null result ends the search at once, whether it is a match or an
                        // error.
                        if (result != null) {
                            break;
                        } else {
                            // 読み出し完了を意味するのは、発行したリストの数が１０個未満だった場合。
                            if (fileIDList.length < 10) {
                                // A batch of fewer than ten IDs is taken as the last one; a full
                                // batch of ten always leads to another request that starts ten
                                // further on.
                                break;
                            }
                        }
                    } else {
                        // 異常系。
                        FunctionManagerActivator.log_debug("[FAX]                   : getFaxStorage. result=" + rc );
                        result =  new FaxStorageResult(FaxStorageResultCode.NG);
                        break;
                    }
                } else {
                    // 異常系。
                    FunctionManagerActivator.log_debug("[FAX]                   : getFaxStorage. data=" + pfevent.getData());
                    // 致命的エラー。
                    result =  new FaxStorageResult(FaxStorageResultCode.UNKOWN_ERROR);
                    break;
                }
                // 次の要求に進む。該当ファイルＩＤの次の値。
                i += 10;
            } else if (pfevent.getEventCode() == 1281) { // 検索エラー
                // 異常系。
                result =  new FaxStorageResult(FaxStorageResultCode.NG);
                break;
            } else if (pfevent.getEventCode() == 1282) { // 検索タイムアップ
                // タイムアップ発生。
                result =  new FaxStorageResult(FaxStorageResultCode.RES_SEARCH_TIMEUP);
                break;
            } else {
                // その他。
                FunctionManagerActivator.log_debug("[FAX]                   : getFaxStorage. eventCode=" + pfevent.getEventCode());
                result =  new FaxStorageResult(FaxStorageResultCode.UNKOWN_ERROR);
                break;
            }
        }

        // A null result means the search ran to the end with no error and no early match. The
        // extraction's gathered data is then returned: a FaxStorage array from ArrayExtraction, or
        // null from OneExtraction.
        if (null == result) {
            result = new FaxStorageResult(FaxStorageResultCode.SUCCESS,
                                         extraction.getResult());
        }

        // Reached by every path that does not throw, and releases the lock taken before the loop.
        Send.PFFileInfoFree();
        PFManager.unlockManager();
        return result;
    }

    /**
     * 蓄積ページファイル管理から指定された受信蓄積ファクスの情報を取得します。<BR>
     * <BR>
     * 例外処理コード：<BR>
     *  システム停止中         ＝＞　FaxStorageResult エラーコード: SERVICE_LOCKED(0x2100) <BR>
     *  タイムアウト           ＝＞　FaxStorageResult エラーコード: RES_VALIDATE_TIMEUP(0x802) <BR>
     *                                data: null <BR>
     *  致命的エラー           ＝＞　FaxStorageResult エラーコード: UNKOWN_ERROR(0x2200) <BR>
     *                                data: null <BR>
     * @param fileId 情報を取得するファイルのＩＤ
     * @return 成功時はページファイル情報を保持するFaxStorageResult
     */
    FaxStorageResult getPageFileInfo(int fileId) {
        FunctionManagerActivator.log_debug("[FAX] FaxStorageManager : getPageFileInfo.");

        // ロック中か確認
        if (PFManager.isLocked()) {
            return new FaxStorageResult(FaxStorageResultCode.SERVICE_LOCKED);
        }

        PFManager.lockManager();
        FaxStorageResult result = getPageFileInfoImpl(fileId);
        Send.PFFileInfoFree();
        PFManager.unlockManager();
        return result;
    }
    
    /**
     * Does no lock check and takes no lock itself, so callers must already hold
     * PFManager.lockManager and send PFFileInfoFree afterwards. Event 2048 gives SUCCESS with the
     * PageFileInfo data, but only when the payload is a PFSMGetInfoResData whose int value is 1.
     * Event 2049 gives NG, 2050 gives RES_VALIDATE_TIMEUP, and anything else gives UNKOWN_ERROR.
     */
    private FaxStorageResult getPageFileInfoImpl(int fileId) {
        FunctionManagerActivator.log_debug("[FAX] FaxStorageManager : getPageFileInfoImpl.");
        FaxStorageResult res = null;

        PFSMEvent pfevent = PFManager.getInfo(fileId, true);

        switch (pfevent.getEventCode()) {
            case 2048: // 情報取得完了
                // 正常発行。
                if (pfevent.getData() instanceof PFSMGetInfoResData) {
                    // 正しい結果。データ取り出し。
                    PFSMGetInfoResData gidata = (PFSMGetInfoResData)pfevent.getData();
                    
                    // Event 2048 with an int value other than 1 is reported as NG, the same as
                    // event 2049.
                    if (gidata.getIntValue() == 1) {
                        // 処理成功の場合のみ。PageFileInfoを蓄える。
                        res = new FaxStorageResult(FaxStorageResultCode.SUCCESS,
                                                         gidata.getInfo());
                    } else {
                        FunctionManagerActivator.log_debug("[FAX]                   : getPageFileInfoImpl. intValue=" + pfevent.getIntValue() );
                        res = new FaxStorageResult(FaxStorageResultCode.NG);
                    }
                } else {
                    // 異常系。
                    FunctionManagerActivator.log_debug("[FAX]                   : dgetPageFileInfoImpl. data=" + pfevent.getData());
                    res = new FaxStorageResult(FaxStorageResultCode.UNKOWN_ERROR);
                }
                break;
            case 2049: // 情報取得エラー
                // 異常系。
                res = new FaxStorageResult(FaxStorageResultCode.NG);
                break;
            case 2050: // 情報取得タイムアップ
                // タイムアップ発生。
                res = new FaxStorageResult(FaxStorageResultCode.RES_VALIDATE_TIMEUP);
                break;
            default:
                // その他。
                FunctionManagerActivator.log_debug("[FAX]                   : dgetPageFileInfoImpl. eventCode=" + pfevent.getEventCode());
                res = new FaxStorageResult(FaxStorageResultCode.UNKOWN_ERROR);
                break;
        }
        return res;
    }
    
    /**
     * F-CODEまたは件名の拡張情報を取得する。F-CODEを優先する。<BR>
     * 
     * @param pfi PageFileInfoOnFax
     * @return RxAdditionalInfo 該当する情報がない場合はnull
     */
    private RxAdditionalInfo getRxInfo(PageFileInfoOnFax pfi) {
        FunctionManagerActivator.log_debug("[FAX]                   : getRxInfo");

        RxAdditionalInfo retInfo = null;
        
        // Worked case: code bytes "FCD" with info bytes present give an RxFCode built from the
        // info text, and the subject is never read. Any other code, or missing info, falls through
        // to the subject check.
        byte[] cdata = pfi.getCode();
        byte[] idata = pfi.getInfo();
        
        // FCodeは情報つきなので、ここで処理。
        if (null != idata && null != cdata) {
            FunctionManagerActivator.log_debug("[FAX]                   : binfo!=null && bcode!=null");
            try {
                // Both arrays are decoded as US-ASCII, a charset every Java platform must support,
                // so the catch below is not expected to run; if it did, control would fall through
                // to the subject check.
                String code = new String(cdata, "US-ASCII");
                if (CODE_FCD.equals(code)) {
                    FunctionManagerActivator.log_debug("[FAX]                   : F-CODE");
                    retInfo = new RxFCode(new String(idata, "US-ASCII"));
                    return retInfo;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // SUBコードのみの場合
        short tsiCode = (short)pfi.getSubjectCode();
        byte[] sub = pfi.getSubject();
        if (null != sub) {
            FunctionManagerActivator.log_debug("[FAX]                   : bsbj!=null");
            retInfo = new RxSubject(sub, tsiCode);
        }
       
        return retInfo;
    }
    /**
     * 受信蓄積の特定に際して、FaxStorageCondを利用して拡張された機能のInterface。<br>
     * 拡張条件を含んだ検索を可能にするためのプライベート設計です。<br>
     */
    interface Extraction {
        /**
         * 制御を移すメソッド<br>
         * @param fileIDList 検索対象となるIDテーブル
         * @return 検索条件に一致したIDのFaxStorageResult
         *         nullの場合は未発見
         */
        FaxStorageResult exec(int[]fileIDList);
        /** execがnullを返し続けた際に利用される、全体検索の条件に一致する受信蓄積一覧を取得します。<br>
         * @return FaxStorageの出力したい型
         */
        Object getResult();
    }
    
    /**
     * 最初に条件に一致した一件を返す検索を実装したクラス<br>
     */
    class OneExtraction implements Extraction {
        /**
         * May be null. OneExtraction then takes the first file whose info reads successfully, and
         * ArrayExtraction takes every such file.
         */
        protected FaxStorageCond cond;
        OneExtraction(FaxStorageCond cond) {
            this.cond = cond;
        }
        
        /**
         * Reads the info for each ID in order and returns on the first of three outcomes: a
         * storage matching cond, an info timeout reported as RES_SEARCH_TIMEUP, or any other
         * failure as is. It returns null when the whole batch was read without a match, so the
         * caller fetches the next batch.
         */
        public FaxStorageResult exec(int[]fileIDList) {
            FaxStorageResult result = null;
            for ( int j = 0; j < fileIDList.length; j++) {
                FaxStorageResult res2 = getPageFileInfoImpl(fileIDList[j]);
                if (res2.getEventCode() == FaxStorageResultCode.SUCCESS) {
                    PageFileInfoOnFax pfi = (PageFileInfoOnFax)res2.getData();
                    RxAdditionalInfo info = getRxInfo(pfi);
                    FaxStorage fs =  new FaxStorage((short)fileIDList[j],
                                                pfi.getPage(),
                                                pfi.getDate(),
                                                pfi.getTsi(),
                                                (short)pfi.getTsiCode(),
                                                pfi.getPort(),
                                                pfi.getFile_Id(),
                                                info);

                    if (cond != null) {
                        if (cond.searchExec(fs)) {
                            result = new FaxStorageResult(FaxStorageResultCode.SUCCESS,
                                                          fs);
                            break;
                        }
                    } else {
                        // 条件なしなら最初の一件を返す。
                        result = new FaxStorageResult(FaxStorageResultCode.SUCCESS,
                                                      fs);
                        break;
                    }
                } else if (res2.getEventCode() == FaxStorageResultCode.RES_VALIDATE_TIMEUP) {
                    // The info timeout is renamed so that search callers see the search timeout
                    // code.
                    result = new FaxStorageResult(FaxStorageResultCode.RES_SEARCH_TIMEUP);
                    break;
                } else {
                    result = res2;
                    break;
                }
            }
            return result;
        }
        
        public Object getResult(){
            return null; // execが解を返していればまず使用されない。
        }
    }
    
    /**
     * ArrayListを用いて複数検索を実装したクラス<br>
     */
    class ArrayExtraction extends OneExtraction {
        /**
         * Holds matches across all exec calls of one search; getFaxStorages builds a new
         * extraction for each call, so matches never mix between searches.
         */
        private ArrayList fsArray = new ArrayList();
        
        ArrayExtraction(FaxStorageCond cond){
            super(cond);
        }
        
        /**
         * Unlike the parent, a match does not end the batch. The method returns null after every
         * fully read batch so the search continues, and returns non-null only on an info failure.
         */
        public FaxStorageResult exec(int[]fileIDList){
            FaxStorageResult result=null;
            came_here:
            for (int j = 0; j < fileIDList.length; j++) {
                FaxStorageResult res2 = getPageFileInfoImpl(fileIDList[j]);
                if (res2.getEventCode() == FaxStorageResultCode.SUCCESS) {
                    PageFileInfoOnFax pfi = (PageFileInfoOnFax)res2.getData();
                    RxAdditionalInfo info = getRxInfo(pfi);
                    FaxStorage fs =  new FaxStorage((short)fileIDList[j],
                                                    pfi.getPage(),
                                                    pfi.getDate(),
                                                    pfi.getTsi(),
                                                    (short)pfi.getTsiCode(),
                                                    pfi.getPort(),
                                                    pfi.getFile_Id(),
                                                    info);
                    // With no condition, every successfully read storage is kept.
                    if (cond == null || cond.searchExec(fs)) {
                        fsArray.add(fs);
                    }
                } else if (res2.getEventCode() == FaxStorageResultCode.RES_VALIDATE_TIMEUP) {
                    result = new FaxStorageResult(FaxStorageResultCode.RES_SEARCH_TIMEUP);
                    break;
                } else {
                    result = res2;
                    // A failed lookup stops the whole search; the matches already in fsArray are
                    // not returned, because getFaxStorages returns this error instead of calling
                    // getResult.
                    break came_here;
                }
            }
            return result;
        }
        
        public Object getResult() {
            // Called once after the search ends; a search with no matches yields an empty array,
            // not null.
            return (FaxStorage[])fsArray.toArray(new FaxStorage[fsArray.size()]);
        }
    }
}
