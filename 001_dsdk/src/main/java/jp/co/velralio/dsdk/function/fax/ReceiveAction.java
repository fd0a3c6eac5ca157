/*
 * Handles state-machine events for fax reception. It takes the ReceiveFunction from the service's
 * target and reads the event's source; when that source is a FaxEvent it switches on the event
 * code. Only code 2562 does work, passing the event data as a ResFaxRcvResult to receiveResult;
 * the other listed codes are only logged, and other sources are ignored.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.core.system.struct.ResFaxRcvResult;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * <p>
 * fax受信 アクション
 * </p>
 */
class ReceiveAction implements IAction {

	public ReceiveAction() {
	}

	/**
	 * 実行
	 *
	 * @param svc
	 *            状態遷移サービス
	 * @param event
	 *            状態遷移イベント
	 */
	public void exec(StateService svc, StateEvent event) {
		FunctionManagerActivator.log_debug("[FAX] ReceiveAction : exec");

		// The state service's target must be a ReceiveFunction, or this cast throws
		// ClassCastException.
		ReceiveFunction obj = (ReceiveFunction) svc.getTarget();
		Object objSrc;
		objSrc = event.GetSource(); // 受信したメッセージを取得

		int id;
		if (objSrc instanceof FaxEvent) {
			FaxEvent evt = (FaxEvent) objSrc;

			// 受信したメッセージのタイプを取得
			id = evt.getEventCode();
			FunctionManagerActivator.log_debug("[FAX] eventCode =" + id);
			switch (id) {
			case 2562:
				FunctionManagerActivator.log_debug("[FAX]   RES_FAX_RCV_RESULT");
				// The data of a 2562 event must be a ResFaxRcvResult, or this cast throws.
				obj.receiveResult((ResFaxRcvResult) evt.getData());
				break;
			case 2565:
			case 2567:
				FunctionManagerActivator.log_debug("[FAX]   RES_FAX_ERROR");
				break;
			case 20:
				FunctionManagerActivator.log_debug("[FAX]   FAX_RECEIVE_START");
				break;
			case 21:
				FunctionManagerActivator.log_debug("[FAX]   FAX_RECEIVE_FINALIZE");
				break;
			default:
				break;
			}
		}
	}
}
