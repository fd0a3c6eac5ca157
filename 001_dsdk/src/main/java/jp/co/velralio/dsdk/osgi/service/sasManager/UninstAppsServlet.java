/*
 * Servlet that handles HTTP POST requests to uninstall or delete an installed application by
 * product id. processRequest collects the parameters, checks the shared services from
 * SasManagerActivator and dispatches on cmd. uninstall looks up the application's DalpInfo and
 * install registry, removes its bundle when its type needs that, asks the app manager to
 * uninstall, then polls until a listener reports completion or a time limit passes. The listener
 * and the polling loop share uninstallResult and uninstallEnd, and processRequest is synchronized
 * so only one request at a time uses these fields. Failures are answered through
 * SasManagerUtil.printErr with the latest result code.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

public class UninstAppsServlet extends HttpServlet {

	private AppManagerService appManagerService = null;
	private MultiXletManagerService multiXletManagerService = null;
	private Locale locale = null;
	/**
	 * Starts at 208, the code that counts as success; it is overwritten with event codes, or with
	 * 301 and 102 on failure, and its value is passed to printErr.
	 */
	private volatile int uninstallResult = 208;
	/**
	 * Both fields are volatile because the listener sets them while the request thread polls them.
	 */
	private volatile boolean uninstallEnd = false;
	private static final String logPrefix = "[sasManager.UninstAppsServlet] ";

	/*
	 * HttpServlet#doGet
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		if( SasManagerActivator.log.doError() ) {
			SasManagerActivator.log.error( logPrefix + "GET method is not supported" );
		}
		// GET is answered with 400; only POST reaches processRequest.
		resp.sendError( HttpServletResponse.SC_BAD_REQUEST, "GET method is not supported" );
	}

	/*
	 * HttpServlet#doPost
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		if( SasManagerActivator.log.doDebug() ) {
			SasManagerActivator.log.debug( logPrefix + "doPost" );
		}
		processRequest(req, resp);
	}

	/**
	 * リクエスト処理.
	 *
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 */
	protected synchronized void processRequest(HttpServletRequest req, HttpServletResponse resp){

		try{
			locale = SystemParameter.getLocale();

			appManagerService = SasManagerActivator.amService;
			multiXletManagerService = SasManagerActivator.mxmService;

			// The app manager is always required, while the multi-Xlet manager is required only
			// when the dsdk.function property ends with "MFP".
			if( appManagerService == null || ( multiXletManagerService == null && System.getProperty( "dsdk.function" ).endsWith( "MFP" ) ) ) {
				try {
					if( SasManagerActivator.log.doError() ) {
						SasManagerActivator.log.error( logPrefix + "other services unavailable." );
					}
					// sendError throws IllegalStateException if the response is already committed;
					// here that is only printed.
					resp.sendError( HttpServletResponse.SC_SERVICE_UNAVAILABLE, "other services unavailable." );
				}catch( IllegalStateException ex ) {
					ex.printStackTrace();
				}
				return;
	        }

			//パラメータの取得
			Enumeration paramEnums = req.getParameterNames();
			String paramName;
			HashMap<String, String> paramValue = new HashMap<String, String>();
			// Each name maps to the first value from getParameter, so a repeated parameter keeps
			// only its first value.
			while( paramEnums.hasMoreElements() ) {
				paramName = (String) paramEnums.nextElement();
				if( paramName != null ) {
					paramValue.put( paramName, req.getParameter( paramName ) );
					if( SasManagerActivator.log.doDebug() ) {
						SasManagerActivator.log.debug( logPrefix + "getParameter() name=" + paramName + ",value=" + req.getParameter( paramName ) );
					}
				}
			}

			//cmdの確認
			String cmd = paramValue.get( "cmd" );
			if( cmd != null ){
				if( cmd.equals( "uninstall" ) ) {
					if( SasManagerActivator.log.doDebug() ) {
						SasManagerActivator.log.debug( logPrefix + "uninstall" );
					}
					//アンインストール
					uninstallApli( resp, paramValue.get( "productid" ), false );
				}else if( cmd.equals( "delete" ) ){
					// delete passes true, which lets a failed uninstall fall back to
					// SasManagerUtil.deleteApli.
					if( SasManagerActivator.log.doDebug() ) {
						SasManagerActivator.log.debug( logPrefix + "delete" );
					}
					//削除
					uninstallApli( resp, paramValue.get( "productid" ), true );
				}else{
					try{
						if( SasManagerActivator.log.doError() ) {
							SasManagerActivator.log.error( logPrefix + "cmd parameter is wrong." );
						}
						resp.sendError( HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is wrong." );
					}catch( IllegalStateException ex ) {
						ex.printStackTrace();
					}
				}
			}else{
				try{
					if( SasManagerActivator.log.doError() ) {
						SasManagerActivator.log.error( logPrefix + "cmd parameter is not specified." );
					}
					resp.sendError( HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is not specified." );
				}catch( IllegalStateException ex ) {
					ex.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * アプリの削除.
	 *
	 * @param resp HttpServletResponse
	 * @param productid SAIの識別子
	 * @param deleteDalpFlag DALPの削除フラグ
	 */
	private void uninstallApli( HttpServletResponse resp, Object productid, boolean deleteDalpFlag ){

		if( uninstall( resp, productid ) ){
			resp.setStatus( HttpServletResponse.SC_OK );
			resp.setHeader( "Server", "DSDK Type-2" );
			try {
				resp.flushBuffer();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if( SasManagerActivator.log.doDebug() ) {
				SasManagerActivator.log.debug( logPrefix + "uninstall OK" );
			}
		}else if( deleteDalpFlag && productid != null && SasManagerUtil.deleteApli( (String)productid ) ){
			// Reached only when uninstall returned false; for delete, a successful deleteApli
			// still gives 200 OK instead of the failure code.
			resp.setStatus( HttpServletResponse.SC_OK );
			resp.setHeader( "Server", "DSDK Type-2" );
			try {
				resp.flushBuffer();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if( SasManagerActivator.log.doDebug() ) {
				SasManagerActivator.log.debug( logPrefix + "uninstall OK" );
			}
		}else{
			if( SasManagerActivator.log.doError() ) {
				SasManagerActivator.log.error( logPrefix + "uninstall failed" );
			}
			// uninstallResult holds the code set by uninstall or by the listener, for example 301
			// for a missing product id or registry, or 102 for a timeout.
			SasManagerUtil.printErr( resp, uninstallResult, "uninstall failed", locale );
		}

	}

	/**
	 * アンインストール.
	 *
	 * @param resp HttpServletResponse
	 * @param productid SAIの識別子
	 * @return アンインストールの成否
	 */
	private boolean uninstall( HttpServletResponse resp, Object productid ){
		DalpInfo dalpInfo = null;
		InstallRegistry installRegistry = null;
		int count = 0;
		int max = 900;

		// Reset so that a completion flag left over from an earlier request cannot end this wait
		// early.
		uninstallEnd = false;
		Object startEventReg = null;
		Object killEventReg = null;


		if( productid != null ){
				dalpInfo = SasManagerUtil.getInstalledDalpInfoFromId( (String)productid );
				if( dalpInfo != null ){
					installRegistry = appManagerService.getRegistry( dalpInfo );
					if( installRegistry != null ){
						// Only the "server" and "xlet" types have their bundle removed first;
						// other types, or a null type, go straight to uninstallXlet.
						if( dalpInfo.type != null && (dalpInfo.type.equals( "server" ) || dalpInfo.type.equals( "xlet" )) ){
							//Bundle管理
							boolean ret = SasManagerUtil.uninstallBundle( installRegistry );
							if( !ret ){
								uninstallResult = 301;
								if( SasManagerActivator.log.doError() ) {
									SasManagerActivator.log.error( logPrefix + "bundle uninstall error" );
								}
								return false;
							}
						}

						//アンインストール
	 					UninstallXletListener uninstallXletListener = new UninstallXletListener();
						// The listener is added before uninstallXlet is called, so a completion
						// event fired during that call is still seen.
						appManagerService.addListener( uninstallXletListener );
						appManagerService.uninstallXlet( dalpInfo );

						//アンインストール完了待ち
						do{
							try{
								// The loop polls every 100 ms and stops once uninstallEnd is set
								// or count passes max; a timeout therefore comes after 901 sleeps,
								// about 90 seconds.
								Thread.sleep(100);
								count ++;
							}catch(Exception ex){}
						}while( !uninstallEnd && (count <= max) );

						appManagerService.removeListener( uninstallXletListener );

						// On timeout the code becomes 102 only if no event changed it from 208;
						// otherwise the event's code is kept for the error reply.
						if( count > max ){
							if( uninstallResult == 208 ){
								if( SasManagerActivator.log.doError() ) {
									SasManagerActivator.log.error( logPrefix + "uninstall timeout" );
								}
								uninstallResult = 102;
								return false;
							}else{
								if( SasManagerActivator.log.doError() ) {
									SasManagerActivator.log.error( logPrefix + "uninstall timeout" );
								}
								return false;
							}
						}else{
							// A completed wait counts as success only if the last event was 208; a
							// 207 failure event leaves 207 here.
							if( uninstallResult == 208 ){
								return true;
							}else{
								if( SasManagerActivator.log.doError() ) {
									SasManagerActivator.log.error( logPrefix + "uninstall fail" );
								}
								return false;
							}
						}
					}else{
						if( SasManagerActivator.log.doError() ) {
							SasManagerActivator.log.error( logPrefix + "InstallRegistry is null" );
						}
						uninstallResult = 301;
						return false;
					}

				}else{
					if( SasManagerActivator.log.doError() ) {
						SasManagerActivator.log.error( logPrefix + "DalpInfo is null" );
					}
					uninstallResult = 301;
					return false;
				}
		}else{
			if( SasManagerActivator.log.doError() ) {
				SasManagerActivator.log.error( logPrefix + "productid is null" );
			}
			uninstallResult = 301;
			return false;
		}

	}

	/**
	 * アンインストール完了を通知するリスナー.
	 */
	private class UninstallXletListener implements CoreEventListener{

		/**
		 * コンストラクタ.
		 */
		public UninstallXletListener() {
		}

		/**
		 * 完了イベント受信処理.
		 */
		public void actionPerformed( CoreEvent event ) {
			if( SasManagerActivator.log.doDebug() ) {
				SasManagerActivator.log.debug( logPrefix + "UninstallXletListener.actionPerformed()-Code : " + event.getEventType() );
			}
			// 207 falls through into 208, so both end the wait; any other event type only updates
			// uninstallResult below.
			switch( event.getEventType() ) {
				case 207: {
					//アンインストール失敗
				}
				case 208: {
					//アンインストール成功
					uninstallEnd = true;
					break;
				}
				default: {
					break;
				}
			}
			// Every event, including unrelated types, overwrites the result, so the last event
			// received before the wait ends decides success.
			uninstallResult = event.getEventType();
	    }

	}

}
