/*
 * Turns byte-array responses from the owner MB_LIB into R2FEvent objects and hands them to the R2F
 * instance given to the constructor. exec ignores any data that is not a ByteArrayEvent and any
 * owner other than MB_LIB. For the rest it switches on the response type: a result becomes an int
 * event of 1 or 0, a page number goes straight to receicePageEvent, and error or time-up responses
 * carry their details in a PFSMErrorData. Other types are only logged.
 */
package jp.co.velralio.dsdk.core.r2f;

import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMErrorData;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResPageNo;
import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;

/**
 * <p>
 * Title: R2FListener 
 * </p>
 *
 */
public class R2FListener implements MultiEventListener {
    /** ログユーティリティ。 */
    static final Logger lg = Logging.getLogger(R2FListener.class.getName());

    /** R2Fへの参照 */
    R2F r2f = null;

    /**
     * コンストラクタ
     * @param r2f R2Fへの参照。
     */
    R2FListener(final R2F r2f) {
        // Stored without a null check; exec first dereferences it only when a handled response
        // type arrives.
        this.r2f = r2f;
    }

    /* (非 Javadoc)
     * @see jp.co.velralio.dsdk.core.manager.MultiEventListener#exec(java.lang.Object)
     */
    public void exec(final Object data) {
        R2FEvent event = null;
        
        lg.fine("R2FListener -> exec process!!" );
        
        if (data instanceof ByteArrayEvent) {
            
            ByteArrayEvent e = (ByteArrayEvent) data;
            short owner = e.getOwner();
            lg.fine("R2FListener -> enter");

            if (owner == R2FEventCode.MB_LIB) {
                lg.fine("R2FLisener -> check owner!");

                short type = e.getType();
                lg.fine("type = " + type);

                // type is a short compared against int constants, so 0x0300 (768) selects the
                // result case.
                switch (type) {
                case R2FEventCode.RES_R2F_RESULT:
                    
                    ResCommonResult commonResult = new ResCommonResult(e);
                    // The boolean is carried through the int constructor of R2FEvent: true gives
                    // 1, false gives 0, and the data field stays null.
                    int del_i = commonResult.getResult() ? 1 : 0;
                    lg.fine("result = del_i = " + del_i);
                    
                    event = new R2FEvent(type, del_i);
                    r2f.receiveEvent(event);
                    break;

                case R2FEventCode.RES_R2F_PAGE_NO:
                    ResPageNo resPageNo = new ResPageNo(e);
                    lg.fine("int pageNo = " + resPageNo.getPageNo());

                    event = new R2FEvent(type, resPageNo.getPageNo());
                    // Page numbers reach R2F through receicePageEvent with the bare number, not
                    // through receiveEvent.
                    r2f.receicePageEvent(resPageNo.getPageNo());
                    break;

                // Both codes share one branch, but the event keeps the original type, so R2FSM can
                // tell its error transition from its timeup transition.
                case R2FEventCode.RES_R2F_ERROR:
                case R2FEventCode.RES_R2F_TIMEUP:
                    lg.fine("R2FListener -> search error!");
                    ResCommonErr errData = new ResCommonErr(e);

                    PFSMErrorData errorData = new PFSMErrorData();

                    errorData.setDetail(errData.getDetail());
                    errorData.setState(errData.getState());
                    errorData.setType(errData.getType());

                    event = new R2FEvent(type, errorData);
                    r2f.receiveEvent(event);
                    break;
                default:
                    lg.fine("R2FListener -> default!");
                    break;
                }
            }
        }
    }
}
