/*
 * Installs and launches DALP applications without user action. autoInstall walks every known DALP
 * entry and installs those whose mode ends in "auto" or "enforce" one at a time, blocking on
 * installObject until its AutoinstallListener sees event type 200 and clears InstallWait. autoRun
 * takes installed entries from getInstalledDalpInfos(1) and creates, initializes and starts an
 * xlet through AppManager's mxm for each entry marked to run. Both return at once when
 * AppManager.getInstance() is null; autoUpdate always returns false.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.util.Iterator;
import java.util.List;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.osgi.service.auManager.JarAuthenticationException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxHeapOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxRunningXletException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxVMOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;

public class AutoFuncManager
{
	/**
	 * Shared between the thread in autoInstall and the listener: set true before each install, set
	 * false by the listener.
	 */
	private boolean InstallWait = true;
	private Object installObject = new Object();
	
	public void autoInstall()
	{
		if(AppManager.getInstance() == null)
		{
			return;
		}
		
		List dalpAutoInst = getAutoInstList();
		AutoinstallListener autoInstallListener = new AutoinstallListener();
		// Registered before the first install so a completion event cannot be missed; removed on
		// the empty-list path and after the loop.
		AppManager.getInstance().addListener(autoInstallListener);
		
		DalpInfo[] dalpInfo = null;
		dalpInfo = (DalpInfo[])dalpAutoInst.toArray(new DalpInfo[dalpAutoInst.size()]);
		
		if(dalpInfo == null || dalpInfo.length <= 0)
		{
			AppManager.getInstance().removeListener(autoInstallListener);
			return;
		}
		
		InstallInfo installInfo = null;
		for(int l = 0; l< dalpInfo.length; l++)
		{
			if(dalpInfo[l].install_mode.endsWith("auto") || dalpInfo[l].install_mode.endsWith("enforce"))
			{
				// Reset per entry so the wait below blocks for this entry's completion and not an
				// earlier one's.
				InstallWait = true;
				
				boolean autoRun = dalpInfo[l].autoRun;
				
				// Slot mapping: "hdd" gives 5, "sdcard1" to "sdcard4" give 1 to 4. A name such as
				// "sdcard2" does not end with "sdcard", so these tests cannot both match.
				if(dalpInfo[l].install_destination.endsWith("hdd"))
				{
					installInfo = new InstallInfo(5,autoRun,false,false);
				}
				if(dalpInfo[l].install_destination.endsWith("sdcard1"))
				{
					installInfo = new InstallInfo(1,autoRun,false,false);
				}
				if(dalpInfo[l].install_destination.endsWith("sdcard2"))
				{
					installInfo = new InstallInfo(2,autoRun,false,false);
				}
				if(dalpInfo[l].install_destination.endsWith("sdcard3"))
				{
					installInfo = new InstallInfo(3,autoRun,false,false);
				}
				if(dalpInfo[l].install_destination.endsWith("sdcard4"))
				{
					installInfo = new InstallInfo(4,autoRun,false,false);
				}
				if(dalpInfo[l].install_destination.endsWith("sdcard"))
				{
					// A plain "sdcard" destination takes the first SD path found in the registry
					// path, checked from 1 to 4, else slot 5; for example, a path containing only
					// SD3_PATH yields InstallInfo(3, ...).
					String workPath = Session.getRegistryPath();
					if(InstallRegistry.SD1_PATH != null && workPath.indexOf(InstallRegistry.SD1_PATH) != -1)
					{
						installInfo = new InstallInfo(1,autoRun,false,false);
					}
					else if(InstallRegistry.SD2_PATH != null && workPath.indexOf(InstallRegistry.SD2_PATH) != -1)
					{
						installInfo = new InstallInfo(2,autoRun,false,false);
					}
					else if(InstallRegistry.SD3_PATH != null && workPath.indexOf(InstallRegistry.SD3_PATH) != -1)
					{
						installInfo = new InstallInfo(3,autoRun,false,false);
					}
					else if(InstallRegistry.SD4_PATH != null && workPath.indexOf(InstallRegistry.SD4_PATH) != -1)
					{
						installInfo = new InstallInfo(4,autoRun,false,false);
					}
					else
					{
						installInfo = new InstallInfo(5,autoRun,false,false);
					}
				}
				
				if(installInfo != null)
				{
					if(dalpInfo[l].install_mode.endsWith("auto"))
					{
						AppManager.getInstance().installXlet(dalpInfo[l],installInfo,false);
					}
					else if(dalpInfo[l].install_mode.endsWith("enforce"))
					{
						AppManager.getInstance().installXlet(dalpInfo[l],installInfo,true);
					}
					
					// インストール完了通知を待つ
					synchronized(installObject)
					{
						// The flag is tested in a loop, so a completion that arrives before wait
						// is not lost, and an interrupted wait is logged and resumed.
						while(InstallWait)
						{
							try
							{
								installObject.wait();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		AppManager.getInstance().removeListener(autoInstallListener);
	}
	
	private List getAutoInstList()
	{
		List autoInstList = null;
		if(AppManager.getInstance() != null)
		{
			autoInstList = AppManager.getInstance().getAllDalpInfos();
		}
		return autoInstList;
	}
	
	class AutoinstallListener implements CoreEventListener
	{
		public void actionPerformed(CoreEvent event)
		{
			switch(event.getEventType())
			{				
			
				// Treated as install completion: it clears the flag and wakes the waiting
				// autoInstall thread.
				case 200:
					System.out.println("Install is ok!");
					InstallWait = false;
					synchronized(installObject)
					{
						installObject.notifyAll();
					}
					break;
				
				default:
					// Any other event is only logged, and the install wait continues.
					System.out.println("Event type " + event.getEventType());
			}
		} 
	}
	
	public boolean autoUpdate()
	{
		return false;
	}
	
	
	public void autoRun()
	{
		if(AppManager.getInstance() == null)
		{
			return;
		}
		
		List dalpAutoRun = AppManager.getInstance().getInstalledDalpInfos(1);
		
		if(dalpAutoRun == null)
		{
			return;
		}
		
		Iterator autoIt = dalpAutoRun.iterator();
		while(autoIt.hasNext())
		{
			Object objAutoRun = autoIt.next();
			if(objAutoRun != null)
			{
				boolean runFlg = false;
				
				// A registry's stored auto-run setting takes precedence over the autoRun value
				// declared in the DALP entry.
				if(((DalpInfo)objAutoRun).registry != null)
				{
					runFlg = ((DalpInfo)objAutoRun).registry.getAutoRun();
				}
				else
				{
					runFlg = ((DalpInfo)objAutoRun).autoRun;
				}
				
				if(runFlg)
				{
					// With no MultiXletManager set, entries marked to run are skipped.
					if(AppManager.getInstance().mxm != null)
					{
						RunningXlet running = null;
						// Every creation failure is logged and leaves running null, so the loop
						// goes on to the next entry.
						try
						{
							running = AppManager.getInstance().mxm.createXlet((DalpInfo)objAutoRun);
						}
						catch (ClassNotFoundException e)
						{
							e.printStackTrace();
						}
						catch (MaxRunningXletException e){
							e.printStackTrace();
						}
						catch (JarAuthenticationException e){
							e.printStackTrace();
						}
						catch (MaxVMOverException e){
							e.printStackTrace();
						}
						catch (MaxHeapOverException e){
							e.printStackTrace();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						if(running != null)
						{
							// initXlet runs before startXlet; start failures are logged and do not
							// stop the loop.
							AppManager.getInstance().mxm.initXlet(running);
							try
							{
								AppManager.getInstance().mxm.startXlet(running);
							}
							catch (MaxHeapOverException e){
								e.printStackTrace();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
	}
}
