/*
 * Contract for the application manager that AppManagerActivator registers with an AppManager
 * instance: DALP search paths, DALP listing, download, install and uninstall, install registries,
 * network settings and event listeners. The two collaborator setters are driven by the activator's
 * service trackers, and getAutoFuncManager exposes the helper that performs automatic install and
 * launch.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.manager.NetworkInfo;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

public interface AppManagerService
{
	//DALPファイルを検索するパスを取得します。
	public String[] getDalpPath();
	
	//DALPファイルを検索するパスを設定します。
	public void setDalpPath(String[] dalpPath);
	
	//DALPファイルを検索するパスを追加します。
	public void addDalpPath(String dalpPath);
	
	//DALPファイルを検索するパスを削除します。
	public void removeDalpPath(String path);
	
	public boolean removeWebInfo();

	//DALPファイルのインストール、未インストールを問わずDALPファイルの情報を取得します。
	public List getAllDalpInfos();
	
	//インストールされているDALPファイルの情報を取得します。
	public List getInstalledDalpInfos(int orderType);
	
	//Jarファイルの情報を取得します。
	public List getClasspathInfo(DalpInfo dalpInfo);
	
	//ネットワーク情報を取得します。
	public NetworkInfo getNetworkConfig();
	
	//ネットワーク情報を設定します。
	public void setNetworkConfig(NetworkInfo info);
	
	public void downloadDALPs();
	
	//DALPファイルのダウンロードを中止します。
	public void abortDownload();
	
	//DALPファイルのインストールを行います。
	public void installXlet(DalpInfo dalpInfo, InstallInfo installInfo, boolean installFlag);
	
	//DALPファイルのインストールを中止します。
	public void abortInstall();
	
	//アプリがロックされているかを判定します。
	public boolean isAppLocked();
	
	//DALP、アンインストールを実行します。
	public void uninstallXlet(DalpInfo dalpInfo);
		
	//アプリアンインストール予約されたアプリの実アンインストールを行います。
	public boolean execUninstallXlets();
	
	//AppManagerにリスナーを追加します。
	public void addListener(CoreEventListener listener);
	
	//AppManagerのリスナーを削除します。
	public void removeListener(CoreEventListener listener);
	
	/**
	 * Counterpart of removeListener that takes no listener argument.
	 */
	public void removeAllListener();
	
	//指定のレジストリを返します。
	public InstallRegistry getRegistry(DalpInfo dalpInfo);
		
	//実レジストリから検索してレジストリを返します。
	public InstallRegistry getRegistryReal(DalpInfo dalpInfo);
	
	//レジストリの持つアプリデータを初期化します。
	public boolean removeApliData(InstallRegistry reg);
	
	//Workingディレクトリ配下のファイルを削除します。
	public boolean removeWorkingXlet();
	
	//DALPファイルのメインJarのパスを取得します。
	public String getMainJarPath(DalpInfo dalpInfo);
		
	public boolean restoreCheck(InstallRegistry reg);
	
	//レジストリの自動起動の属性値を保存します。
	public boolean setRegistryAutoRun(InstallRegistry reg, boolean autoRun);

	//MultiXletManagerのセッター
	public void setMultiXletManager(MultiXletManagerService mxm);
	
	//AuManagerのセッター
	public void setAuManager(AuManagerService auManager);
	
	
	/**
	 * Overload that selects a registry by number instead of by DalpInfo.
	 */
	public InstallRegistry getRegistry(int number);
	
	public File getHome(DalpInfo dalpInfo);
	
	public boolean removeRegistry(int number);

	public boolean setRegistryAutoUpdate(InstallRegistry reg, HashMap dalp);
	
	/**
	 * Returns the object whose autoInstall and autoRun drive installs and launches through
	 * AppManager.getInstance().
	 */
	public AutoFuncManager getAutoFuncManager();

	public boolean setRegistryBundleId(InstallRegistry reg, long bundleId);

	public boolean setRegistryPriority(InstallRegistry reg, int priority);

	
}
