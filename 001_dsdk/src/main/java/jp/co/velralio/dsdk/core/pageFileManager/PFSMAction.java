/*
 * Dispatches page-file state machine events by their code. A start request whose payload has the
 * expected data class is handed to PFSMService, which sends the request. A payload of any other
 * class, null included, is answered with a RES_WRONG_DATA out signal that carries no data. Result,
 * error and timeup events are passed out unchanged through genOutSignal, so the payload built by
 * PFSMListener reaches the caller as is. Sources that are not PFSMEvent, and codes with no case,
 * do nothing.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class PFSMAction implements IAction {
	/**
	 * Overwritten at the start of each exec. PageFileDelSM shares one instance across all its
	 * transitions, so the value from the previous event stays until the next call.
	 */
	private int eventCode;
	public void exec(StateService ss, StateEvent se) {
		//ステートサービスクラスのターゲットオブジェクトを取得
		PFSMService service = (PFSMService)ss.getTarget();
	
		// 渡されたデータが不正な場合
		PFSMEvent WRONG_DATA_EVENT = new PFSMEvent(PFSMEventCode.RES_WRONG_DATA);
		
		//受信したイベントがパージファイル管理SM用イベントの場合
		 if (se.GetSource() instanceof PFSMEvent){
		 	  //イベントを取得
		 	  PFSMEvent evt = (PFSMEvent)se.GetSource();
		 	  //イベントコードを取得
		 	  eventCode = evt.getEventCode();
		 	  //データを取得
		 	  Object evtData = evt.getData();
		 	  
			//イベントコード別に処理を振り分ける
		 	  
			switch (eventCode){
				case PFSMEventCode.DEL_START:
					//データの型をチェック
					if (evtData instanceof PFSMDelData){
						//データに問題ない場合
						service.delStart(evt.getData());
					}else{
						//データがおかしい場合
						ss.genOutSignal(WRONG_DATA_EVENT);
					}
					break;
					// For RES_DEL_RESULT the listener stores the 1/0 result in getIntValue and
					// leaves getData null. Forwarding the same event object keeps that value.
					case PFSMEventCode.RES_DEL_RESULT:
						//外部に通知
						ss.genOutSignal(evt);
						break;
					case PFSMEventCode.RES_DEL_ERROR:
						//外部に通知
						ss.genOutSignal(evt);
						break;
					case PFSMEventCode.RES_DEL_TIMEUP:
						ss.genOutSignal(evt);
						break;
				case PFSMEventCode.MOD_START:
					//データの型をチェック
					if(evtData instanceof PFSMModData){
						//データに問題ない場合
						service.modStart(evt.getData());
					}else{
						//データがおかしい場合
						ss.genOutSignal(WRONG_DATA_EVENT);
					}
					break;
					case PFSMEventCode.RES_MOD_RESULT:
						//外部に通知
						ss.genOutSignal(evt);
						break;
					case PFSMEventCode.RES_MOD_ERROR:
						//外部に通知
						ss.genOutSignal(evt);
						break;
					case PFSMEventCode.RES_MOD_TIMEUP:
						ss.genOutSignal(evt);
						break;
				case PFSMEventCode.SEARCH_START:
					//データの型をチェック
					if(evtData instanceof PFSMSearchData){
						//データに問題ない場合
						service.searchStart(evt.getData());
					}else{
						//データがおかしい場合
						ss.genOutSignal(WRONG_DATA_EVENT);
					}
					break;
				case PFSMEventCode.SEARCH_PSET:
					//データの型をチェック
					if(evtData instanceof PFSMSearchPSData){
						//データに問題ない場合
						service.searchPSet(evt.getData());
					}else{
						//データがおかしい場合
						ss.genOutSignal(WRONG_DATA_EVENT);
					}
					break;
				// SEARCH_PEND carries no payload, so it is sent without a type check.
				case PFSMEventCode.SEARCH_PEND:
					service.searchPEnd();
					break;
					case PFSMEventCode.RES_SEARCH_RESULT:
						//外部に通知
						ss.genOutSignal(evt);
						break;
					case PFSMEventCode.RES_SEARCH_ERROR:
						//外部に通知
						ss.genOutSignal(evt);
						break;
					case PFSMEventCode.RES_SEARCH_TIMEUP:
						ss.genOutSignal(evt);
						break;	
				case PFSMEventCode.RES_GETINFO_RESULT:
					ss.genOutSignal(evt);
					break;
					
				case PFSMEventCode.RES_GETINFO_ERROR:
					ss.genOutSignal(evt);
					break;
					
				case PFSMEventCode.RES_GETINFO_TIMEUP:
					ss.genOutSignal(evt);
					break;	
					
				case PFSMEventCode.GET_START:
					//データの型をチェック
					if(evtData instanceof PFSMGetInfoCondData){
						//データに問題ない場合
						service.getInfoStart(evt.getData());
					}else{
						//データがおかしい場合
						ss.genOutSignal(WRONG_DATA_EVENT);
					}
					break;			
			}//switch
		 }//if
	}
}
