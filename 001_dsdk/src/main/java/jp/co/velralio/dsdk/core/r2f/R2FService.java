/*
 * Sends the R2F commands through static Send methods, logging each at fine level before sending.
 * The class keeps no state; the order start, pset once per file, pend, then exec, skip or stop is
 * the one R2FSM's transitions lay out.
 */
package jp.co.velralio.dsdk.core.r2f;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;

/**
 * <p>
 * Title: R2FService 
 * </p>
 *
 */
public class R2FService {
    /** ログユーティリティ。 */
    static final Logger lg = Logging.getLogger(R2FService.class.getName());

    /**
     * 
     * _r2f実行を開始する.
     */
    public void R2FStart() {
        lg.fine("send start!" );
        Send.CmdR2FStart();
    }


    /**
     * プリントファイル登録.
     * @param data プリントファイルデータ
     */
    public void R2FPSet(final R2FPSData data) {
        lg.fine("send pset!" );
        // All six fields of data are passed as they are; a null data throws NullPointerException
        // before anything is sent.
        Send.CmdR2FPset(data.getFileID(), data.getPassword(),
                        data.getBaseName(), data.getExtension(),
                        data.getPathName(), data.getHeader());
    }
    
    /**
     * R2Fスキップを送信する.
     *
     */
    public void R2Fskip() {
    	lg.fine("send pEnd!" );
    	Send.CmdR2FSkip();
    }
    
    /**
     * R2F停止を送信する.
     *
     */
    public void R2Fstop() {
    	lg.fine("send pEnd!" );
    	Send.CmdR2FStop();
    }

    /**
     * 
     * _r2f pend送信.
     */
    public void R2FPEnd() {
        lg.fine("send pEnd!" );
        Send.CmdR2FPend();
    }
    
    /**
     * 
     * _r2f実行を送信する.
     */
    public void R2FExec() {
        lg.fine("send pEnd!" );
        Send.CmdR2FExec();
    }
}
