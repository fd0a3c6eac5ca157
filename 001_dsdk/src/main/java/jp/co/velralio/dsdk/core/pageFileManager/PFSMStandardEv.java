/*
 * Transition guard: event returns true only when the StateEvent's source is a PFSMEvent whose code
 * equals the code given at construction.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.util.stateMachine.ICallEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;

public class PFSMStandardEv implements ICallEvent {
	private int standardCode;
	
	//コンストラクタ
	public PFSMStandardEv(int stardardCode){
		standardCode = stardardCode;
	}
	
	//判定メソッド
	public boolean event(StateEvent ev){
		if(ev.GetSource() instanceof PFSMEvent){
			PFSMEvent pcev = (PFSMEvent)ev.GetSource();
			if(this.standardCode == pcev.getEventCode()){
				return true;
			}
		}
		return false;
	}
}
