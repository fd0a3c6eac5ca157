/*
 * Contract for a pluggable fax option: it gives its key, its group and its send or receive target,
 * names the data class for the transfer's additional data, supplies construction components to
 * attach on register and on release, and is handed each event that enters the state machine.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.util.stateMachine.StateMachine;

public interface FaxOption {
	/*
	 * 本オプションに固有のキーを返却します。
	 */
	public Object getOptionKey();

	/*
	 * 本オプションが、受信と、送信のいずれのタイプかを表すオプショングループを返却します。
	 */
	public String getOptionGroup();

	/*
	 *  本オプションの送信・受信種別をclassで返却します。
	 *     送信：jp.co.velralio.dsdk.function.fax.FaxEmission.class
	 *     受信：jp.co.velralio.dsdk.function.fax.FaxReception.class
	 */
	public Class getTarget();

	/*
	 * 本オプション付加時に受信オプションの場合はFaxReception.additionData
	 * 送信オプションの場合はFaxEmission.additionData に設定するStructのクラスを返却します。
	 */
	public Class getDataClass();

	/*
	 * 本オプション付加時に、状態マシンへ追加する構築コンポーネントを返却します。
	 * 追加する構築コンポーネントが無い場合、nullを返却します。
	 */
	public StateMachine.AttachMachine getRegistAtm();

	/*
	 * 本オプション削除時に、状態マシンから削除する構築コンポーネントを返却します。
	 * 削除する構築コンポーネントが無い場合、nullを返却します。
	 */
	public StateMachine.AttachMachine getReleaseAtm();

	/*
	 *	状態マシンに入るイベントに対して、この関数をコールします。
	 */
	public void additionalEventProcess(StateMachine sc, Object eventObj);

}
