package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.util.List;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.auManager.JarAuthenticationException;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.xlet.Xlet;

import org.osgi.framework.BundleContext;

/**
 * MultiXletManagerServiceは、Xletの生成、初期化、起動、一時停止、破棄、
 * 状態取得などを行う
 */

public interface MultiXletManagerService {
	/**
	 * 指定のDALPからXletをロードします
	 * @param dalp XletのDALPファイル
	 * @return 新規のXlet
	 * @throws MaxRunningXletException 実行中Xlet数が最大数に達した場合
	 * @throws ClassNotFoundException Xletのクラスが見つからない場合
	 * @throws JarAuthenticationException 
	 */
	public RunningXlet createXlet(DalpInfo dalp)
		throws MaxRunningXletException, ClassNotFoundException, JarAuthenticationException, MaxHeapOverException,MaxVMOverException;

	/**
	 * 親ClassLoaderを指定してXletをロードします
	 * @param dalp XletのDALPファイル
	 * @param parent このXletのClassLoaderの親ClassLoader
	 * @return 新規のXlet
	 * @throws MaxRunningXletException 実行中Xlet数が最大数に達した場合
	 * @throws ClassNotFoundException Xletのクラスが見つからない場合
	 * @throws JarAuthenticationException
	 */
	public RunningXlet createXlet(DalpInfo dalp, ClassLoader parent)
		throws MaxRunningXletException, ClassNotFoundException, JarAuthenticationException, MaxHeapOverException,MaxVMOverException;

	/**
	 * Xletを初期化します
	 * @param xlet 対象のXlet
	 */
	public void initXlet(RunningXlet xlet);

	/**
	 * Xletを起動します
	 * @param xlet 対象のXlet
	 * @throws MaxHeapOverException 
	 */
	public void startXlet(RunningXlet xlet) throws MaxHeapOverException;

	/**
	 * Xletを一時停止します
	 * @param xlet 対象のXlet
	 */
	public void pauseXlet(RunningXlet xlet);

	/**
	 * Xletを削除します 
	 * @param xlet 対象のXlet
	 * @param isForced Xletからの許諾をとらずに強制的に削除するなら真
	 */
	public void destroyXlet(RunningXlet xlet, boolean isForced);


	/**
	 * Xletを表示します
	 * @param xlet 対象のXlet
	 */
	public void visibleXlet(RunningXlet xlet); 

	/**
	 * 実行中のXletの一覧を返します。
	 * @return Xletリスト
	 */
	public List getRunningXlet(); 

	/**
	 * 指定したDALPのXletのXletStateを返します。
	 * @param dalpInfo
	 * @return XletState
	 */
	public XletState getState(DalpInfo dalpInfo);

	/**
	 * 指定DALPに対応するRunningXletを返します
	 * @param dalp
	 * @return 対応RunningXlet
	 */
	public RunningXlet getRunningXlet(DalpInfo dalp);

	/**
	 * 全Xletを終了します
	 */
	public boolean destroyAllXlets() ;

	/**
	 * パネルXletを一時停止します
	 */
	public void pausePanelXlets();
	/**
	 * パネルXletを起動します
	 */
	public void startPanelXlets();

	/**
	 * 最前面に表示されているXletを返す
	 * @return 最前面に表示されているXlet
	 */
	public RunningXlet getVisibleXlet();
	/**
	 * 最前面に表示されているXletを設定する
	 * @param running
	 */
	public void setVisibleXlet(RunningXlet running);


	/**
	 * システムXlet taskbarを設定します
	 */
	public void setTaskBarXlet(Xlet xlet);
	/**
	 * PanelManagerServiceを設定します。
	 * @param panelManager
	 */
	public void setPanelManager(PanelManagerService panelManager);	

	/**
	 * AppManagerServiceを設定します。
	 * @param appManager
	 */
	public void setAppManager(AppManagerService appManager);

	/**
	 * FunctionManagerServiceを設定します。
	 * @param functionManager
	 */
	public void setFunctionManager(FunctionManagerService functionManager);


	/**
	 * AuManagerServiceを設定します
	 * 
	 * @param auManager
	 */
	public void setAuManager(AuManagerService auManager);

	/** 
	 * 全てのXletをsuspendします
	 */
	public boolean suspendAllXlets();

	/**
	 * suspendされていないXletをdestoryします
	 */
	public boolean destoryUnsuspendXlets();

	/**
	 * 全Xletのresumeを行います
	 */
	public boolean resumeAllXlets();

	/**
	 * BundleContextを設定します。
	 * @param context
	 */
	public void setBundleContext(BundleContext context);

}
