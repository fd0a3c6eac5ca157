package jp.co.velralio.dsdk.osgi.service.panelManager;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.panel.Window;

/**
 * パネルを表示するためのパネルマネージャのインターフェース
 *
 */
public interface PanelManagerService{

	/**
	 * xlet表示用panelの生成を行います。<br>
	 * タスクバーを表示するためのメソッドなのでユーザから<br>
	 * 利用することは基本的にない。<br>
	 *
	 * @param taskBar TaskBar xlet
	 * @return 生成したxlet表示用パネル
	 */
	public Window createXletPanel(jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet taskBar);

	/**
	 * xletから画面を呼び出す。<br>
	 * xlet表示用panelの生成を行います。<br>
	 *
	 * @param xlet 利用者のxlet
	 * @param basename
	 * @return パネル表示用のpanelを返す。
	 */
	public Window createXletPanel(jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet xlet, String basename);

	/**
	 * xletから画面を呼び出す。<br>
	 * xlet表示用panelの生成を行います。<br>
	 * さらに表示する座標をx,y 幅・高さを指定することで<br>
	 * 表示を変更することができます。<br>
	 *
	 * @param xlet 利用者のxlet
	 * @param basename
	 * @param x 生成するpanelのx座標
	 * @param y 生成するpanelのy座標
	 * @param w 生成するpanelの幅
	 * @param h 生成するpanelの高さ
	 */
	public Window createXletPanel( jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet xlet, String basename,int x, int y, int w, int h);

	/**
	 * xlet のpanelを破棄し、xlet objectをハッシュマップから
	 * 削除します。
	 *
	 * @param xlet 利用者のxlet
	 */
	public void removeXletPanel(jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet xlet);

	/**
	 * 動作中のxletのpanelを削除し、xlet　object情報も消してします。<br>
	 */
	public void removeAllXlet();

	/**
	 * 言語変更時の動作を行います。<br>
	 * リソースバンドルを読み込み直すスレッドを起動します。<br>
	 */
	public void changeLocale(Locale l);

	/**
	 * 処理中アラートを生成します。
	 * locale変更時に利用
	 */
	public void createChangeLocaleAlertDisplay();


	/**
	 * 現在言語変更動作中かのフラグを返します。
	 *
	 * @return true 言語変更処理中
	 */
	public boolean isChangingLocale();

	/**
	 *
	 * xletが管理しているwindowを画面に表示します。<br>
	 *
	 * @param xlet 利用者のxlet
	 */
	public void visibleXlet(jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet xlet);

	/**
	 * xlet を非表示にします。<br>
	 *
	 * @param xlet 利用者のxlet
	 */
	public void invisibleXlet(jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet xlet);

	/**
	 * VisibleされてたXletのリストを返却します。
	 *
	 * @return ArrayList
	 */
	public ArrayList getVisibleXlets();

	/**
	 * Panel 表示を停止します。
	 */
	public void panelOff();

	/**
	 * Panel 表示を再開します。
	 */
	public void panelOn();

	/**
	 * PanelManagerにAppManagerをセットします。
	 * @param appm AppManager
	 */
	public void setAppManager(AppManagerService appm);
}
