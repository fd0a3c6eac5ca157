/*
 * Serves POST requests that manage installed applications. processRequest copies every request
 * parameter into a map, checks that the needed services exist, and sends the request to one
 * handler chosen by the cmd parameter. The list, start, stop and detail handlers write XML wrapped
 * in an applicationlist element, using SasManagerUtil to find DalpInfo records by product id and
 * to print them. The autostart and priority handlers reply with a bare 200 status or an error
 * document from printErr. The service references, locale and download flags are instance fields:
 * processRequest refreshes the first four on each request, and DownloadListener sets the download
 * flags that getInstallableList polls. The Xlet listener classes call notify on the RunningXlet
 * monitor that startXletApli and stopXletApli wait on.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.auManager.JarAuthenticationException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxHeapOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxRunningXletException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxVMOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletEvent;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletListener;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletState;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

public class ListAppsServlet extends HttpServlet {

	/**
	 * Copied from SasManagerActivator at the start of each request. Handlers call
	 * appManagerService without a null check because processRequest rejects the request with 503
	 * when it is null.
	 */
	private AppManagerService appManagerService = null;
	private MultiXletManagerService multiXletManagerService = null;
	private PanelManagerService panelManagerService = null;

	/**
	 * Read from SystemParameter on each request and passed to every SasManagerUtil printing and
	 * printErr call, so all replies use the current system locale.
	 */
	private Locale locale = null;

	private static final String logPrefix = "[sasManager.ListAppsServlet] ";

	/**
	 * Type of the last event DownloadListener received. It starts at 101, and getInstallableList
	 * changes it to 102 only when its wait times out while the value is still 101. Nothing in this
	 * class resets it, so it keeps its value from one request to the next.
	 */
	private int downloadResult = 101;

	/**
	 * Flag that getInstallableList polls. It is cleared just before each download starts and set
	 * to true by DownloadListener when an event of type 101, 104, 107 or 108 arrives.
	 */
	private boolean downloadEnd = false;

	/**
	 * Rejects every GET with 400 and logs an error, so commands are accepted only through doPost.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		if (SasManagerActivator.log.doError()) {
			SasManagerActivator.log.error(logPrefix
					+ "GET method is not supported");
		}
		res.sendError(HttpServletResponse.SC_BAD_REQUEST,
				"GET method is not supported");
	}

	/**
	 * Passes every POST straight to processRequest, which checks the parameters and writes the
	 * whole response itself.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		if (SasManagerActivator.log.doDebug()) {
			SasManagerActivator.log.debug(logPrefix + "doPost");
		}

		processRequest(req, res);
	}

	/**
	 * An IOException from sendError is caught and printed at the end of this method, so doPost
	 * never sees a failure from it.
	 */
	private void processRequest(HttpServletRequest req, HttpServletResponse res) {

		try {
			// The locale and service references are read again on every request, so a service that
			// SasManagerActivator gains or loses is seen by the next call.
			locale = SystemParameter.getLocale();

			appManagerService = SasManagerActivator.amService;
			multiXletManagerService = SasManagerActivator.mxmService;
			panelManagerService = SasManagerActivator.pamService;

			// appManagerService is needed in every mode, while the Xlet and panel services are
			// needed only when the dsdk.function system property ends with MFP. For example, with
			// appManagerService present and panelManagerService null, the request gets 503 if the
			// property ends in MFP and goes ahead otherwise. The property is read only when one of
			// those two services is null.
			if( appManagerService == null
					|| (
							(
									multiXletManagerService == null ||
									panelManagerService == null
							) &&  System.getProperty("dsdk.function").endsWith("MFP")
					)
				) {
				try {
					if(SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix+"other services unavailable.");
					}
					// sendError throws IllegalStateException when the response is already
					// committed, so that case is caught here. The same pattern is used for every
					// sendError in this method.
					res.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE,"other services unavailable.");
				}catch(java.lang.IllegalStateException e) {
					e.printStackTrace();
				}
				return;
		    }

			// パラメータの取得
			Enumeration emu = req.getParameterNames();
			// Each name is stored with getParameter, which returns only the first value of a
			// parameter that has several. The whole map is later passed to setAutoUpdate.
			HashMap paramHt = new HashMap();
			while (emu.hasMoreElements()) {
		    	String key = (String)emu.nextElement();
		    	if(key!=null) {
		    		paramHt.put(key, req.getParameter(key));
					if (SasManagerActivator.log.doDebug()) {
		    		// Only the debug log masks the password value; paramHt stores it as received.
		    		SasManagerActivator.log.debug(logPrefix+"getParameter() name="+key+",value="+(key.equals("password") ? "****" : req.getParameter(key)));
		    		}
		    	}
			}
			//コマンドの取得
			String cmd = (String)paramHt.get("cmd");

			// list needs status set to installed or installable. installable with a filename lists
			// an uploaded zip; without one it lists the installable applications for target. Every
			// other known command takes productid. An unknown or missing cmd gets 400.
			if(cmd!=null) {
				if(cmd.equals("list")) {//一覧取得
					String status = (String)paramHt.get("status");
					if(status!=null) {
						if(status.equals("installed")) {
							//インストール済み一覧
							getInstalledList(res);
						}else if(status.equals("installable")) {
							//インストール可能一覧
							String filename = (String)paramHt.get("filename");
							if(filename!=null) {
								getUploadedList(res,filename);
							}else {
								// target is passed as the raw map value and may be null;
								// getInstallableList then writes an empty applicationlist.
								getInstallableList(res,paramHt.get("target"));
							}
						}else {
							try {
								if(SasManagerActivator.log.doError()) {
									SasManagerActivator.log.error(logPrefix+"status parameter is wrong.");
								}
								res.sendError(HttpServletResponse.SC_BAD_REQUEST,"status parameter is wrong.");
							}catch(java.lang.IllegalStateException e) {
								e.printStackTrace();
							}
						}
					}else {
						try {
							if(SasManagerActivator.log.doError()) {
								SasManagerActivator.log.error(logPrefix+"status parameter is not specified.");
							}
							res.sendError(HttpServletResponse.SC_BAD_REQUEST,"status parameter is not specified.");
						}catch(java.lang.IllegalStateException e) {
							e.printStackTrace();
						}
					}
				}else if(cmd.equals("start")) {//起動
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"start");
					}
					startApli(res,paramHt.get("productid"));
				}else if(cmd.equals("stop")) {//停止
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"stop");
					}
					stopApli(res,paramHt.get("productid"));
				}else if(cmd.equals("getdetail")) {//詳細情報取得
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"getdetail");
					}
					getDetail(res,paramHt.get("productid"));
				}else if(cmd.equals("setautostart")) {//自動起動する
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"setautostart");
					}
					setAutoStart(res,paramHt.get("productid"));
				}else if(cmd.equals("unsetautostart")) {//自動起動しない
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"unsetautostart");
					}
					unsetAutoStart(res,paramHt.get("productid"));
				}else if(cmd.equals("getautoupdateconfig")) {//自動アップデート設定の取得
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"getautoupdateconfig");
					}
					getAutoUpdate(res,paramHt.get("productid"));
				}else if(cmd.equals("setautoupdateconfig")) {//自動アップデートの設定
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"setautoupdateconfig");
					}
					// This command gets the whole parameter map instead of only productid, because
					// setRegistryAutoUpdate reads its settings from the map.
					setAutoUpdate(res,paramHt);
				}else if(cmd.equals("setpriority")) {//優先タッチアプリの設定
					if (SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix+"setpriority");
					}
					// productid and priority may each be null here; setPriority treats a missing
					// priority as -1.
					setPriority(res,paramHt.get("productid"), paramHt.get("priority"));
				}else {
					try {
						if (SasManagerActivator.log.doError()) {
							SasManagerActivator.log.error(logPrefix+"cmd parameter is wrong.");
						}
						res.sendError(HttpServletResponse.SC_BAD_REQUEST,"cmd parameter is wrong.");
					}catch(java.lang.IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}else {
				try {
					if (SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix+"cmd parameter is not specified.");
					}
					res.sendError(HttpServletResponse.SC_BAD_REQUEST,"cmd parameter is not specified.");
				}catch(java.lang.IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	//-------zipファイル処理---------
	private void getUploadedList(HttpServletResponse res,String filename) {
		// Unzips the named file into a new directory under server/temp and finds the dalp file
		// inside. It stores the product id with the extracted dalp path through putZipHt and
		// replies with a list of one installable entry. On failure printErr sends 204 for a name
		// without a .zip ending or a failed unzip, and 301 when the dalp file or its DalpInfo
		// cannot be found.
		if(filename!=null) {
			// The temp directory is under java.home normally, and under dsdk.home when OSGIStarter
			// reports the emulator.
			String uploadDir = System.getProperty("java.home") + Home.FILE_SEPARATOR + "server"+ Home.FILE_SEPARATOR + "temp";
			if(OSGIStarter.isEmu()) {
				uploadDir = System.getProperty("dsdk.home") + Home.FILE_SEPARATOR + "server"+ Home.FILE_SEPARATOR + "temp";
			}
			//serverディレクトリ直下のtempフォルダ
			String unique_code = SasManagerUtil.makeUnique_Code();
			// Each upload gets its own directory named by makeUnique_Code, and the archive is
			// extracted into that directory's 0001 subfolder. The extension check below ignores
			// case, so both a.zip and A.ZIP pass.
			String unique_dir = uploadDir + Home.FILE_SEPARATOR + unique_code;

			//zipを展開後のディレクトリでファイル名を取得
			if(filename.toUpperCase().endsWith(".ZIP")) {
				//ジップファイルをまず解凍
				if(SasManagerUtil.unzipFile(filename, unique_dir + Home.FILE_SEPARATOR + "0001")){//ジップファイルを解凍
					// The dalp name is read from the archive itself, but the path built next
					// points into the extracted copy, so both rely on the same entry name.
					String dalpfile = SasManagerUtil.getDalpFileFromZipFile(filename);//zip内のdalpファイル名を取得
					if(dalpfile!=null) {
						//展開先のdalpファイルのパス
						String dalppath = unique_dir + Home.FILE_SEPARATOR + "0001" + Home.FILE_SEPARATOR + dalpfile;
						DalpInfo dalpInfo = SasManagerUtil.getDalpInfoFromFile(dalppath);//dalpファイルからdalpinfoを取得
						if(dalpInfo!=null) {
							// Records product_id against the extracted dalp path in
							// SasManagerUtil's zip table before the reply is written.
							SasManagerUtil.putZipHt(dalpInfo.product_id,dalppath);//zipハッシュテーブルに追加
							//ファイルアップロード成功
							res.setContentType("text/xml; charset=UTF-8");
							res.setHeader("Server", "DSDK Type-2");
							PrintWriter out = null;
							// getWriter throws UnsupportedEncodingException if the charset set
							// above is not supported, and IllegalStateException if the output
							// stream was already taken. Each failure prints the trace and returns
							// with no body. Every XML handler below repeats this pattern.
							try {
								out = res.getWriter();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								return;
							} catch (java.lang.IllegalStateException e) {
								e.printStackTrace();
								return;
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}
							out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
							out.println( "<applicationlist>" );
							// url fills the target argument of printInstallableDalpInfoListToXml,
							// the same argument getInstallableList fills with the request's
							// target.
							String url = "zip";
							ArrayList dalpInfos = new ArrayList(1);
							dalpInfos.add(dalpInfo);
							SasManagerUtil.printInstallableDalpInfoListToXml(out, dalpInfos, url, locale);
							out.println( "</applicationlist>" );
							out.close();
						}else {
							if(SasManagerActivator.log.doError()) {
								SasManagerActivator.log.error(logPrefix+"dalpinfo is null");
							}
							SasManagerUtil.printErr(res, 301, "dalpinfo is null", locale);
						}
					}else {
						if(SasManagerActivator.log.doError()) {
							SasManagerActivator.log.error(logPrefix+"dalpfile is null");
						}
						SasManagerUtil.printErr(res, 301, "dalpfile is null", locale);
					}
				}else {
					if(SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix+"zipfile unzip failed");
					}
					SasManagerUtil.printErr(res, 204, "zipfile unzip failed", locale);
				}
			}else {
				if(SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix+"file is wrong.");
				}
				SasManagerUtil.printErr(res, 204, "file is wrong.", locale);
			}
		}else {
			SasManagerUtil.printErr(res, 204, "no zipfile", locale);
		}
	}

	//---------インストール済み一覧を返す---------
	private void getInstalledList(HttpServletResponse res) {
		//アプリ一覧を文字列にして返す
		List installedDalps = appManagerService.getInstalledDalpInfos(1);
		// Joins the results for arguments 1 and 2 into one list by adding the second result to the
		// list that the first call returned.
		installedDalps.addAll(appManagerService.getInstalledDalpInfos(2));
		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter out = null;
		try {
			out = res.getWriter();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
		out.println( "<applicationlist>" );
		// Every installed-list reply in this servlet passes true as the third argument to
		// printInstalledDalpInfoListToXml.
		SasManagerUtil.printInstalledDalpInfoListToXml(out, installedDalps, true, locale);
		out.println( "</applicationlist>" );
		out.close();
	}
	//---------インストール可能一覧を返す---------
	private void getInstallableList(HttpServletResponse res,Object targetObj) {
	    // The XML header and opening tag are written before any download starts, so every outcome,
	    // including a timeout, still produces an applicationlist document.
	    res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter out = null;
		try {
			out = res.getWriter();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
		out.println( "<applicationlist>" );
		//ターゲットを見て処理を分ける
		if(targetObj!=null) {
			String target = (String)targetObj;
			// A new download happens only for a www or web target and only when getNetworkConfig
			// is non-null. Any other target prints getAllDalpInfos as they are.
			if(target.equals("www") || target.equals("web")) {//WWWサーバの場合はダウンロード完了を待つ
				if(appManagerService.getNetworkConfig() != null) {
					//ダウンロード開始・完了を監視してXMLを作成する
					int downloadWaitCnt = 0;
					// Each round sleeps 100 ms, and the loop ends once the count goes past 900.
					// That is at most 901 sleeps, about 90 seconds, unless downloadEnd is set
					// first.
					int MAX_WAITCNT = 900;	//約90秒で待ちを打ち切る
					// The flag is cleared before the listener is added and the download starts, so
					// a true value left from an earlier request cannot end this wait at once.
					downloadEnd = false;
					DownloadListener downloadListener = new DownloadListener();
					// The listener is added before downloadDALPs so that events raised during that
					// call reach it. It is removed after the loop whether the loop ended by the
					// flag or by timeout.
					appManagerService.addListener(downloadListener);
					appManagerService.downloadDALPs();
					//end待ち
					do {
						try {
							// If the sleep is interrupted, the exception skips the increment, so
							// interrupted rounds do not count toward the timeout.
							Thread.sleep(100);	// WAIT_TIME = 100ms
							downloadWaitCnt++;
						} catch (Exception e) {
						}
					}while((downloadEnd == false) && downloadWaitCnt <= MAX_WAITCNT);
					appManagerService.removeListener(downloadListener);

					// A timeout is detected from the counter, not the flag. For example, after 901
					// rounds downloadWaitCnt is 901, and downloadResult changes from 101 to 102
					// only if no event has changed it.
					if (downloadWaitCnt > MAX_WAITCNT) {
						//タイムアウトでXMLを返す
						if (downloadResult == 101) {
							if(SasManagerActivator.log.doError()) {
								SasManagerActivator.log.error(logPrefix+"download timeout");
							}
							downloadResult = 102;
						}
					}else {
						//正常終了・コネクトテスト失敗でXMLを返す
						if(downloadResult == 101){
						}
					}
				}
			}
			// The list is printed whatever the download outcome, from getAllDalpInfos with the
			// request's target string.
			SasManagerUtil.printInstallableDalpInfoListToXml(out, appManagerService.getAllDalpInfos(), target, locale);
		}
		out.println( "</applicationlist>" );
		out.close();
	}

	//---------------起動を実行する---------------
	private void startApli(HttpServletResponse res,Object productidObj) {
		// For a product of type server or xlet, starts its bundle through its InstallRegistry,
		// then prints that product's entry. Other types, unknown ids or a missing registry skip
		// the start but still print an entry. With no productid the reply is an empty
		// applicationlist.
		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter out = null;
		try {
			out = res.getWriter();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
		out.println( "<applicationlist>" );

		if(productidObj!=null) {
			String productid = (String)productidObj;
			DalpInfo currentDalpInfo = SasManagerUtil.getInstalledDalpInfoFromId(productid);
			if(currentDalpInfo!=null && currentDalpInfo.type!=null) {
				if(currentDalpInfo.type.equals("server") || currentDalpInfo.type.equals("xlet")) {
					InstallRegistry reg = null;
					if(appManagerService!=null) {
						reg = appManagerService.getRegistry(currentDalpInfo);
			   			if(reg!=null) {
   							SasManagerUtil.startBundle(reg);
			   			}
					}
				}
			}
			ArrayList dalplist = new ArrayList(1);
			dalplist.add(currentDalpInfo);
			SasManagerUtil.printInstalledDalpInfoListToXml(out, dalplist, true, locale);
		}
		out.println( "</applicationlist>" );
		out.close();
	}

	//---------------DALPファイルからXletを起動---------------
	private boolean startXletApli(DalpInfo dalpfile) {
		// Creates, initializes and starts an Xlet when the product's state string is stop, then
		// waits up to 5 seconds on the RunningXlet monitor until StartXletListener sees ACTIVE. It
		// returns true whenever the product id is present and none of the caught exceptions occur,
		// including when the state was not stop or createXlet returned null.
		boolean rt = false;
		try {
			if(dalpfile!=null && dalpfile.product_id!=null) {
				String state = SasManagerUtil.getStateString(dalpfile);
				if(state.equals("stop")) {
					RunningXlet rxlet = multiXletManagerService.createXlet(dalpfile);
					if (rxlet != null) {
						// The listener is attached before initXlet and startXlet so the change to
						// ACTIVE reaches it.
						StartXletListener startListener = new StartXletListener(rxlet);
						rxlet.addListener(startListener);
						multiXletManagerService.initXlet(rxlet);
						multiXletManagerService.startXlet(rxlet);
						// wait releases the rxlet monitor, which StartXletListener needs in order
						// to call notify. The listener is removed inside the same block after the
						// wait ends by notify or by timeout.
						synchronized(rxlet) {
							try {
								rxlet.wait(5000);
							} catch (IllegalMonitorStateException e) {
								e.printStackTrace();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							rxlet.removeListener(startListener);
						}
					}
				}
				rt = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (JarAuthenticationException e) {
			e.printStackTrace();
		} catch (MaxRunningXletException e) {
			e.printStackTrace();
		} catch (MaxHeapOverException e) {
			e.printStackTrace();
		} catch (MaxVMOverException e) {
			e.printStackTrace();
		}
		return rt;
	}

	//---------------停止を実行する---------------
	private void stopApli(HttpServletResponse res,Object productidObj) {
		// Works like startApli but calls stopBundle for server and xlet types, and prints the
		// product's entry in the same XML form.
		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter out = null;
		try {
			out = res.getWriter();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
		out.println( "<applicationlist>" );

		if(productidObj!=null) {
			String productid = (String)productidObj;
			DalpInfo currentDalpInfo = SasManagerUtil.getInstalledDalpInfoFromId(productid);
			if(currentDalpInfo!=null && currentDalpInfo.type!=null) {
				if(currentDalpInfo.type.equals("server") || currentDalpInfo.type.equals("xlet")) {
					InstallRegistry reg = null;
					if(appManagerService!=null) {
						reg = appManagerService.getRegistry(currentDalpInfo);
			   			if(reg!=null) {
				   			SasManagerUtil.stopBundle(reg);
			   			}
					}
				}
			}
			ArrayList dalplist = new ArrayList(1);
			dalplist.add(currentDalpInfo);
			SasManagerUtil.printInstalledDalpInfoListToXml(out, dalplist, true, locale);
		}
		out.println( "</applicationlist>" );
		out.close();
	}

	//---------------Xletを停止---------------
	private boolean stopXletApli(String productid) {
		// Looks through the running Xlets for one whose product id matches. Unless its state
		// string is stop, it destroys that Xlet and waits up to 5 seconds for StopXletListener to
		// see DESTROYED. It returns true at the first match and stops looking; with no match or no
		// running Xlets it returns false.
		boolean rt = false;
        List runningXlets = multiXletManagerService.getRunningXlet();
        if ((runningXlets != null) && (!runningXlets.isEmpty())) {
        	for (int j = 0; j < runningXlets.size(); j++) {
        		RunningXlet runningXlet = (RunningXlet)runningXlets.get(j);
        		DalpInfo dalp = runningXlet.getDALPFile();
        		if(dalp!=null) {
            		// If the strings are not equal, the ids are compared as integers, so 0042
            		// matches 42. A non-numeric id that is not string-equal throws
            		// NumberFormatException, which is caught for that entry only, and the loop
            		// moves on to the next Xlet.
            		try {
						//1.productidがない場合は停止しない
						if((dalp.product_id!=null) && (productid!=null)) {
							//2.同じIDのものを停止
							if(productid.equals(dalp.product_id) || (Integer.parseInt(productid)==Integer.parseInt(dalp.product_id))) {
								//3.停止している場合は停止するものはない
								String statestr = SasManagerUtil.getStateString(dalp);
								if(!(statestr.equals("stop"))) {
									// The RunningXlet is fetched from the service by its DalpInfo,
									// and the listener is attached before destroyXlet so the
									// change to DESTROYED reaches it.
									RunningXlet rxlet = multiXletManagerService.getRunningXlet(dalp);//"destroyed"になるまで待つ
									if (rxlet != null) {
										StopXletListener stopListener = new StopXletListener(rxlet);
										rxlet.addListener(stopListener);
										multiXletManagerService.destroyXlet(rxlet, true);
										synchronized(rxlet) {
											try {
												rxlet.wait(5000);
											} catch (IllegalMonitorStateException e) {
												e.printStackTrace();
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											rxlet.removeListener(stopListener);
										}
									}
								}
								rt = true;
								break;
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
        		}
        	}
        }
        return rt;
	}

	//---------------詳細情報を取得する---------------
	private void getDetail(HttpServletResponse res,Object productidObj ) {
		// Prints the entry for productid with the same printer and flags as the installed list.
		// With no productid the reply is an empty applicationlist.
		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter out = null;
		try {
			out = res.getWriter();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
		out.println( "<applicationlist>" );

		if(productidObj!=null) {
			String productid = (String)productidObj;
			ArrayList dalplist = new ArrayList(1);
			//IDからDALPの情報を取得
			DalpInfo dalp = SasManagerUtil.getInstalledDalpInfoFromId(productid);
			dalplist.add(dalp);
			SasManagerUtil.printInstalledDalpInfoListToXml(out, dalplist, true, locale);
		}
		out.println( "</applicationlist>" );
		out.close();
	}

	//---------------起動フラグの設定---------------
	private void setAutoStart(HttpServletResponse res,Object productidObj ) {
		// Success is signalled only by a bare 200 with no body. Any miss goes to printErr with
		// code 207: no productid, an unknown id, no registry, setRegistryAutoRun returning false,
		// or an IOException from flushBuffer.
		boolean flag = false;
		try {
			//パラメータ"productid"を確認
			if(productidObj!=null) {
				String productid = (String)productidObj;
				DalpInfo dalplist = SasManagerUtil.getInstalledDalpInfoFromId(productid);
				if(dalplist!=null) {
					InstallRegistry reg = null;
   					reg = appManagerService.getRegistry(dalplist);//リストで持っているregistryを選択
					if(reg!=null && appManagerService.setRegistryAutoRun(reg, true)) {// set autostart
						flag = true;
					}
				}
			}
			if(flag==true) {
				//以下をreturn
				res.setStatus(HttpServletResponse.SC_OK);//200 OKを返却
				res.setHeader("Server", "DSDK Type-2");
				// flushBuffer commits the status and headers, which sends the empty 200 reply.
				res.flushBuffer();					//レスポンス
				return;
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
		if(SasManagerActivator.log.doError()) {
			SasManagerActivator.log.error(logPrefix+"cannot set autorun");
		}
		SasManagerUtil.printErr(res, 207, "cannot set autorun", locale);
	}

	//---------------起動フラグの設定を無効---------------
	private void unsetAutoStart(HttpServletResponse res,Object productidObj ) {
		// Same flow as setAutoStart, but calls setRegistryAutoRun with false. Every failure ends
		// in printErr with 207.
		boolean flag = false;
		try {
			//パラメータ"productid"を確認
			if(productidObj!=null) {
				String productid = (String)productidObj;
				DalpInfo dalplist = SasManagerUtil.getInstalledDalpInfoFromId(productid);
				if(dalplist!=null) {
					InstallRegistry reg = null;
   					reg = appManagerService.getRegistry(dalplist);//リストで持っているregistryを選択
					if(reg!=null && appManagerService.setRegistryAutoRun(reg, false)) {// unset autostart
						flag = true;
					}
				}
			}
			if(flag==true) {
				//以下をreturn
				res.setStatus(HttpServletResponse.SC_OK);//200 OKを返却
				res.setHeader("Server", "DSDK Type-2");
				res.flushBuffer();					//レスポンス
				return;
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
		if(SasManagerActivator.log.doError()) {
			SasManagerActivator.log.error(logPrefix+"cannot unset autorun");
		}
		SasManagerUtil.printErr(res, 207, "cannot unset autorun", locale);
	}

	//---------------優先起動フラグの設定---------------
	private void setPriority(HttpServletResponse res,Object productidObj,Object priorityObj ) {
		// Sets the product's registry priority to the parsed value. A missing or non-numeric
		// priority becomes -1, so priority=abc and no priority both store -1. Success is a bare
		// 200, as in setAutoStart.
		boolean flag = false;
		try {
			//パラメータ"productid"を確認
			if(productidObj!=null) {
				String productid = (String)productidObj;
				DalpInfo dalplist = SasManagerUtil.getInstalledDalpInfoFromId(productid);
				if(dalplist!=null) {
					InstallRegistry reg = null;
   					reg = appManagerService.getRegistry(dalplist);//リストで持っているregistryを選択
   					if(reg!=null) {
   						int iPriority = -1;
   						String priority = "-1";
   						if(priorityObj!=null) {
   							String org = (String)priorityObj;
   							try {
   								iPriority = Integer.parseInt(org);
   							}catch(NumberFormatException e) {}
   						}
   						//以前の優先アプリを通常に設定する
						InstallRegistry priorityApli = SasManagerUtil.getPriorityApli();
						// Before the new value is stored, the registry from getPriorityApli is set
						// to -1 when its product id differs from this one. The result of that
						// reset is ignored; only the later setRegistryPriority call decides
						// success.
						if(priorityApli!=null) {
							if(reg.getProductId()!=priorityApli.getProductId()) {//違う場合のみ消す
								if(appManagerService.setRegistryPriority(priorityApli, -1)) {
								}
							}
						}
   						if(appManagerService.setRegistryPriority(reg, iPriority)) {// set priority
							flag = true;
   						}
   					}
				}
			}
			if(flag==true) {
				//以下をreturn
				res.setStatus(HttpServletResponse.SC_OK);
				res.setHeader("Server", "DSDK Type-2");
				res.flushBuffer();						//レスポンス
				return;
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
		if(SasManagerActivator.log.doError()) {
			SasManagerActivator.log.error(logPrefix+"cannot set autorun");
		}
		SasManagerUtil.printErr(res, 207, "cannot set autorun", locale);
	}

	//---------------自動アップデート情報取得---------------
	private void getAutoUpdate(HttpServletResponse res,Object productidObj) {
		// Writes the XML declaration and the autoupdateconfig element with no applicationlist
		// around it. The element is left out when productid is missing or unknown, or has no
		// registry.
		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter out = null;
		try {
			out = res.getWriter();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
        // 取得
		if(productidObj!=null) {
			String productid = (String)productidObj;
			printAutoUpdateConfigToXml(out,productid);
		}
		out.close();
	}

	//---------------自動アップデートの設定---------------
	private void setAutoUpdate(HttpServletResponse res,HashMap paramHt) {
		//リクエストのパラメータからレジストリ情報を保存する
		boolean flag = false;
		// Applies the whole request map through setRegistryAutoUpdate. On success it reads the
		// stored settings back and prints them, so the reply shows what the registry now holds,
		// not what was sent.
		if(paramHt!=null) {
			String productid = (String)paramHt.get("productid");
			if(productid!=null) {
				//IDからDALPの情報を取得
				DalpInfo dalplist = SasManagerUtil.getInstalledDalpInfoFromId(productid);
				if(dalplist!=null) {
					InstallRegistry reg = null;
   					reg = appManagerService.getRegistry(dalplist);//リストで持っているregistryを選択
					if(reg!=null && appManagerService.setRegistryAutoUpdate(reg,paramHt)) {// 自動アップデート設定しよう
						flag = true;
					}
				}
			}
		}
		if(flag==false) {
			if(SasManagerActivator.log.doError()) {
				SasManagerActivator.log.error(logPrefix+"cannot set autoupdate");
			}
			SasManagerUtil.printErr(res, 207, "cannot set autoupdate", locale);
			return;
		}else {
			res.setContentType("text/xml; charset=UTF-8");
			res.setHeader("Server", "DSDK Type-2");
			PrintWriter out = null;
			try {
				out = res.getWriter();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			} catch (java.lang.IllegalStateException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
	        // 取得
			String productid = (String)paramHt.get("productid");
			printAutoUpdateConfigToXml(out,productid);
			out.close();
		}
	}

	/**
	 * Prints autoupdate on or off; when on, it adds each setting from getAutoUpdateConfig whose
	 * value is non-null. url, username and password are printed only when target contains www or
	 * web, and day only when interval contains week or month. For example, interval=weekly with
	 * day=3 prints both interval and day, while interval=daily prints no day. time is printed only
	 * when interval is present.
	 */
	private void printAutoUpdateConfigToXml(PrintWriter out, String productid) {
		//IDからDALPの情報を取得
		DalpInfo dalplist = SasManagerUtil.getInstalledDalpInfoFromId(productid);
		if(dalplist==null) {
			return;
		}
		InstallRegistry reg = null;
		reg = appManagerService.getRegistry(dalplist);//リストで持っているregistryを選択
		if(reg!=null) {
			out.println( "<autoupdateconfig>" );
			HashMap config = null;
			if(reg.getAutoUpdate()) {
				out.println( "<autoupdate>on</autoupdate>" );
				config = reg.getAutoUpdateConfig();
				if(config!=null) {
					if(config.get("onstartupdate")!=null) {
						out.println( "<onstartupdate>"+(String)config.get("onstartupdate")+"</onstartupdate>" );
					}
					if(config.get("target")!=null) {
						String target = (String)config.get("target");
						out.println( "<target>"+target+"</target>" );
						if(target.indexOf("www")!=-1 || target.indexOf("web")!=-1) {
							if(config.get("url")!=null) {
								out.println( "<url>"+(String)config.get("url")+"</url>" );
							}
							if(config.get("username")!=null) {
								out.println( "<username>"+(String)config.get("username")+"</username>" );
							}
							if(config.get("password")!=null) {
								out.println( "<password>"+(String)config.get("password")+"</password>" );
							}
						}
					}
					if(config.get("interval")!=null) {
						String interval = (String)config.get("interval");
						out.println( "<interval>"+interval+"</interval>" );
						if(interval.indexOf("week")!=-1 || interval.indexOf("month")!=-1) {
							if(config.get("day")!=null) {
								out.println( "<day>"+(String)config.get("day")+"</day>" );
							}
						}
						if(config.get("time")!=null) {
							out.println( "<time>"+(String)config.get("time")+"</time>" );
						}
					}
				}
			}else {
				out.println( "<autoupdate>off</autoupdate>" );
			}
			out.println( "</autoupdateconfig>" );
		}
	}

    //Internal-class----------------------------------------------------------------------------
	private class DownloadListener implements CoreEventListener {
		public DownloadListener() {
		}
		/**
		 * Event types 101, 104, 107 and 108 set downloadEnd to end the wait in getInstallableList.
		 * Every event type, ending or not, is then stored in downloadResult, so the last event
		 * received decides its value.
		 */
		public void actionPerformed(CoreEvent event) {
			if (SasManagerActivator.log.doDebug()) {
				SasManagerActivator.log.debug( logPrefix + "DownloadListener.actionPerformed()-Code : "
								+ event.getEventType());
			}
			switch (event.getEventType()) {
	    		case 101:
	    		case 104:
	    		case 107:
	    		case 108:
					downloadEnd = true;
					break;
	    		default:
					break;
	    	}
			downloadResult = event.getEventType();
		}
	}

	/**
	 * Wakes the thread waiting in startXletApli when the event source is XletState.ACTIVE, and
	 * asks the panel manager to make the Xlet visible. Other states are ignored.
	 */
	private class StartXletListener implements XletListener {
		RunningXlet rxlet = null;
		public StartXletListener(RunningXlet rxlet) {
			this.rxlet = rxlet;
		}
		public void process(XletEvent evnt) {
			Object o = evnt.getSource();
			if (o instanceof XletState) {
				// The new state arrives as the event source and is compared by identity with the
				// XletState constant. notify is called while holding the rxlet monitor, as
				// Object.notify requires.
				if ((XletState)o == XletState.ACTIVE) {	// xletがACTIVEになったら待機を解除する
					synchronized (rxlet) {
						try {
							rxlet.notify();
							panelManagerService.visibleXlet(rxlet);// set visible
						} catch (IllegalMonitorStateException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Used by stopXletApli: calls notify on the rxlet monitor when the event source is
	 * XletState.DESTROYED, so the waiting stop call can return before its 5-second limit.
	 */
	private class StopXletListener implements XletListener {
		RunningXlet rxlet = null;
		public StopXletListener(RunningXlet rxlet) {
			this.rxlet = rxlet;
		}
		public void process(XletEvent evnt) {
			Object o = evnt.getSource();
			if (o instanceof XletState) {
				if ((XletState)o == XletState.DESTROYED) {	// xletstateがXletState.DESTROYEDの場合停止完了とする
					synchronized (rxlet) {
						try {
							rxlet.notify();
						} catch (IllegalMonitorStateException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
	}
}
