/*
 * Serves POST admin requests that read or change the network ("www") settings and the Java VM heap
 * and stack startup sizes, and answers with small XML documents. processRequest reloads the locale
 * and the two services from SasManagerActivator on each request, copies the request parameters
 * into a map and dispatches on the "cmd" value to one of four get/set handlers. Network reads go
 * through getSysNtInfo, which prefers the app manager's cached copy and falls back to
 * SystemRegistry. Network writes merge request values over that current copy and store the result
 * in both places. VM writes are range-checked against StartupManager bounds before they are
 * stored, and failures are reported through SasManagerUtil.printErr or sendError.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.velralio.dsdk.core.manager.NetworkInfo;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.StartupManager;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.SysRegException;
import jp.co.velralio.dsdk.osgi.service.appManager.SystemRegistry;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

public class AdminServlet extends HttpServlet {

	/**
	 * These instance fields are overwritten at the start of every processRequest call, and the
	 * private helpers read them instead of taking them as arguments, so any helper relies on
	 * processRequest having set them first.
	 */
	private AppManagerService appManagerService = null;
	private MultiXletManagerService multiXletManagerService = null;
	private Locale locale = null;

	private static final String logPrefix = "[sasManager.AdminServlet] ";

	/**
	 * Only POST is served; a GET always gets a 400 response and is never dispatched.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		if(SasManagerActivator.log.doError()) {
			SasManagerActivator.log.error(logPrefix + "GET method is not supported");
		}
		res.sendError(HttpServletResponse.SC_BAD_REQUEST, "GET method is not supported");
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		if(SasManagerActivator.log.doDebug()) {
			SasManagerActivator.log.debug(logPrefix + "doPost");
		}
		processRequest(req, res);
	}

	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {

		try {
			locale = SystemParameter.getLocale();
			appManagerService = SasManagerActivator.amService;
			multiXletManagerService = SasManagerActivator.mxmService;

			// Because && binds tighter than ||, the request is refused when the app manager
			// service is missing, or when the multi-xlet service is missing and the
			// "dsdk.function" system property ends with "MFP"; on other functions the multi-xlet
			// service may be absent.
			if( appManagerService==null || multiXletManagerService==null&&System.getProperty("dsdk.function").endsWith("MFP") ) {
				try {
					if(SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix + "other services unavailable.");
					}
					res.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "other services unavailable.");
				}catch (IllegalStateException e) {
					e.printStackTrace();
				}
				return;
			}

			// getParameter keeps only the first value of a repeated parameter name, so the map
			// holds one string per name.
			Enumeration paramNameList	= req.getParameterNames();
			HashMap reqParamList		= new HashMap();

			while(paramNameList.hasMoreElements()){
				String mame = (String)paramNameList.nextElement();
				if( mame!=null ){
					reqParamList.put( mame, req.getParameter(mame) );
					if(SasManagerActivator.log.doDebug()) {
						// the password value is not written to the log
						SasManagerActivator.log.debug(logPrefix + "getParameter() name=" + mame + ",value=" + (mame.equals("password") ? "****" : req.getParameter(mame)));
					}
				}
			}

			// A missing "cmd" yields 400, and an unknown value also yields 400; matching is exact
			// and case-sensitive.
			String cmd = (String)reqParamList.get("cmd");

			if (cmd!=null) {

				if(cmd.equals("getwwwconfig")) {
					if(SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix + "getwwwconfig");
					}

					getNetworkConfig(res);

				} else if(cmd.equals("setwwwconfig")) {
					if(SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix + "setwwwcofnig");
					}

					setNetworkConfig(res,reqParamList);

				} else if(cmd.equals("getjavavmconfig")) {
					if(SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix + "getjavavmconfig");
					}

					getJavaVMConfig(res);

				} else if(cmd.equals("setjavavmconfig")) {
					if(SasManagerActivator.log.doDebug()) {
						SasManagerActivator.log.debug(logPrefix + "setjavavmconfig");
					}

					// The raw map values are passed through, so either size is null when its
					// parameter was not sent, which changeJavaVmConfig treats as "keep current".
					setJavaVMConfig(res,reqParamList.get("heapsize"),reqParamList.get("stacksize"));

				} else {
					try {
						if(SasManagerActivator.log.doDebug()) {
							SasManagerActivator.log.error(logPrefix + "cmd parameter is wrong.");
						}
						res.sendError(HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is wrong.");
					}catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					if(SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix + "cmd parameter is not specified.");
					}
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is not specified.");
				}catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	//get Network config
	private void getNetworkConfig(HttpServletResponse res) {

		// A null result means neither the cache nor the registry produced settings, which is
		// answered with error code 207.
		NetworkInfo sysNtInfo = getSysNtInfo();

		if( sysNtInfo!=null ){

			res.setContentType("text/xml; charset=UTF-8");
			res.setHeader("Server", "DSDK Type-2");
			PrintWriter pw = null;

			try {
				pw = res.getWriter();
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			}catch (IOException e) {
				e.printStackTrace();
				return;
			}

			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			printNetworkInfoToXml(pw,sysNtInfo);
			// Closing the writer finishes the response body, so nothing else may be written for
			// this request afterwards.
			pw.close();

		} else {
			if(SasManagerActivator.log.doError()) {
				SasManagerActivator.log.error(logPrefix + "cannot get network config");
			}
			SasManagerUtil.printErr(res, 207, "cannot get network config", locale);
		}
	}

	//set networkConfig
	private void setNetworkConfig( HttpServletResponse res, HashMap reqParamList ) {

		// The response echoes the merged settings as they were just stored, not the raw request
		// values.
		NetworkInfo sysNtInfo = setSysNtInfo(reqParamList);

		if( sysNtInfo!=null ){

			res.setContentType("text/xml; charset=UTF-8");
			res.setHeader("Server", "DSDK Type-2");
			PrintWriter pw = null;

			try {
				pw = res.getWriter();
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			}catch (IOException e) {
				e.printStackTrace();
				return;
			}

			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			printNetworkInfoToXml(pw,sysNtInfo);
			pw.close();

		} else {
			if(SasManagerActivator.log.doError()) {
				SasManagerActivator.log.error(logPrefix + "cannot set network config");
			}
			SasManagerUtil.printErr(res, 207, "cannot set network config", locale);
		}
	}

	//get JavaVMConfig
	private void getJavaVMConfig( HttpServletResponse res ) {

		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter pw = null;

		try {
			pw = res.getWriter();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		}catch (IOException e) {
			e.printStackTrace();
			return;
		}

		pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		printJavaVmConfigXml(pw);
		pw.close();
	}

	//change JavaVMConfig
	private void setJavaVMConfig( HttpServletResponse res, Object heapsize, Object stacksize ) {

		// On a false result changeJavaVmConfig has already written its own error response, so
		// returning here avoids starting a second body.
		if( !changeJavaVmConfig(res,heapsize,stacksize) ) return;
		res.setContentType("text/xml; charset=UTF-8");
		res.setHeader("Server", "DSDK Type-2");
		PrintWriter pw = null;

		try {
			pw = res.getWriter();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		}catch (IOException e) {
			e.printStackTrace();
			return;
		}

		pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		// The sizes are read back from StartupManager rather than copied from the request.
		printJavaVmConfigXml(pw);
		pw.close();
	}

	//print networkConfig
	private void printNetworkInfoToXml( PrintWriter pw, NetworkInfo sysNtInfo ) {

		if (sysNtInfo!=null) {

			pw.println("<wwwconfig>");
			// A proxy setting of 2 is shown as "on"; 1 or any other value is shown as "off". Each
			// later element is written only when its value is non-null.
			if(sysNtInfo.getNetworkInstOn()) {
				pw.println("<wwwinstall>on</wwwinstall>");
			} else {
				pw.println("<wwwinstall>off</wwwinstall>");
			}
			if(sysNtInfo.getProxySetting()==1){
				pw.println("<useproxy>off</useproxy>");
			}else if(sysNtInfo.getProxySetting()==2){
				pw.println("<useproxy>on</useproxy>");
			}else{
				pw.println("<useproxy>off</useproxy>");
			}

			if(sysNtInfo.getProxy()!=null) {
				pw.println("<proxyserver>" + sysNtInfo.getProxy() + "</proxyserver>");
			}
			if(sysNtInfo.getPort()!=null) {
				pw.println("<proxyport>" + sysNtInfo.getPort() + "</proxyport>");
			}
			if(sysNtInfo.getUrl()!=null) {
				pw.println("<url>" + sysNtInfo.getUrl() + "</url>");
			}
			if(sysNtInfo.getUserId()!=null) {
				pw.println("<username>" + sysNtInfo.getUserId() + "</username>");
			}
			if(sysNtInfo.getPassword()!=null) {
				pw.println("<password>" + sysNtInfo.getPassword() + "</password>");
			}
			pw.println("</wwwconfig>");
		}
	}

	//get System NW Info
	private NetworkInfo getSysNtInfo() {

		// The cached copy wins when present. Otherwise the registry is read, and a successful read
		// is pushed into the cache so later calls skip the registry. A SysRegException is only
		// printed, and the method returns null.
		NetworkInfo sysNtInfo = appManagerService.getNetworkConfig();

		if(sysNtInfo==null) {

			try {
				sysNtInfo = SystemRegistry.getInstance().getNetworkConfig();
			} catch (SysRegException e) {
				e.printStackTrace();
			}

			if(sysNtInfo!=null) {
				appManagerService.setNetworkConfig(sysNtInfo);
			}
		}

		return sysNtInfo;
	}

	//set System NW Info
	private NetworkInfo setSysNtInfo(HashMap reqParamList) {

		// These defaults survive only when no current settings exist; for example, a first save
		// with no proxy parameters stores proxy "proxy", port "8080", proxy off (1) and server
		// setting 1.
		boolean instOn      = false;
		int useProxy        = 1;
		int urlUse          = 1;
		String proxyServer  = "proxy";
		String proxyPort    = "8080";
		String defURL       = "";
		String userName     = "";
		String password     = "";

		// get current parameter (Registry)
		NetworkInfo sysNtInfo = getSysNtInfo();

		if( sysNtInfo!=null ){
			instOn			= sysNtInfo.getNetworkInstOn();
			useProxy		= sysNtInfo.getProxySetting();
			urlUse			= sysNtInfo.getServerSetting();
			proxyServer		= sysNtInfo.getProxy();
			proxyPort		= sysNtInfo.getPort();
			defURL			= sysNtInfo.getUrl();
			userName		= sysNtInfo.getUserId();
			password		= sysNtInfo.getPassword();
		}

		// get parameter to update
		String wwwinstall 	= (String)(reqParamList.get("wwwinstall"));
		String useproxy 	= (String)(reqParamList.get("useproxy"));
		String proxyserver 	= (String)(reqParamList.get("proxyserver"));
		String proxyport	= (String)(reqParamList.get("proxyport"));
		String url			= (String)(reqParamList.get("url"));
		String username		= (String)(reqParamList.get("username"));
		String pass			= (String)(reqParamList.get("password"));

		// Only the exact strings "on" and "off" change the flag; any other value, such as "ON",
		// leaves the current setting in place. The proxy flag below follows the same rule.
		if(wwwinstall != null){
			if(wwwinstall.equals("on")) {
				instOn = true;
			} else if(wwwinstall.equals("off")) {
				instOn = false;
			}
		}

		if(useproxy != null){
			if(useproxy.equals("on")) {
				useProxy = 2;
			} else if(useproxy.equals("off")){
				useProxy = 1;
			}
		}

		// For each text field, a non-null value replaces the current one and a key mapped to null
		// clears it to an empty string. An absent key keeps the current value, so a request can
		// update one field without resending the rest.
		if(proxyserver != null) {
			proxyServer = proxyserver;
		} else if(reqParamList.containsKey("proxyserver")){
			proxyServer = "";
		}

		if(proxyport != null) {
			proxyPort = proxyport;
		} else if(reqParamList.containsKey("proxyport")){
			proxyPort = "";
		}

		// Supplying a url also forces the server setting to 1; for example, a current setting of 2
		// plus url=x stores x with setting 1. Clearing or omitting url leaves the setting
		// unchanged.
		if(url != null) {
			defURL = url;
			urlUse = 1;
		} else if(reqParamList.containsKey("url")){
			defURL = "";
		}

		if(username != null) {
			userName = username;
		} else if(reqParamList.containsKey("username")){
			userName = "";
		}

		if(pass != null) {
			password = pass;
		} else if(reqParamList.containsKey("password")){
			password = "";
		}

		// The user id and password are not constructor arguments, so they are set on the new
		// object separately before it is stored.
		sysNtInfo = new NetworkInfo(instOn, useProxy, urlUse, proxyServer, proxyPort, defURL);
		sysNtInfo.setUserId(userName);
		sysNtInfo.setPassWd(password);

		// set Registry
		appManagerService.setNetworkConfig(sysNtInfo);
		try {
			SystemRegistry.getInstance().setNetworkConfig(sysNtInfo);
		} catch (SysRegException e) {
			e.printStackTrace();
		}

		return sysNtInfo;
	}

	//print JavaVMConfig
	private void printJavaVmConfigXml( PrintWriter pw ) {

		// Element 0 is the total and element 1 the free amount; -1 in either marks a value the
		// platform does not report.
		int [] vminfo = Session.getVMInfo();

		pw.println("<javavmconfig>");
		pw.println("<heapsize>" + String.valueOf(StartupManager.getHeapSize()) + "</heapsize>");
		pw.println("<maxheapsize>" + String.valueOf(StartupManager.HEAP_SIZE_MAX) + "</maxheapsize>");
		pw.println("<minheapsize>" + String.valueOf(StartupManager.HEAP_SIZE_MIN) + "</minheapsize>");
		pw.println("<defaultheapsize>" + String.valueOf(StartupManager.getDefHeapSize()) + "</defaultheapsize>");
		pw.println("<stacksize>" + String.valueOf(StartupManager.getStackSize()) + "</stacksize>");
		pw.println("<maxstacksize>" + String.valueOf(StartupManager.STACK_SIZE_MAX) + "</maxstacksize>");
		pw.println("<minstacksize>" + String.valueOf(StartupManager.STACK_SIZE_MIN) + "</minstacksize>");
		pw.println("<defaultstacksize>" + String.valueOf(StartupManager.getDefStackSize()) + "</defaultstacksize>");

		// getInstance uses the JVM default locale, not the locale field, so the grouping separator
		// depends on the platform; for example, an English default prints 409600 as "409,600".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(true);

		long totalHeapSize = Runtime.getRuntime().totalMemory();
		long freeHeapSize = Runtime.getRuntime().freeMemory();
		// The int values are widened to long here, so the multiplications below run in long
		// arithmetic and cannot overflow int.
		long totalVmsize = vminfo[0];
		long freeVmsize = vminfo[1];

		pw.println("<totalheapsize>" + nf.format(totalHeapSize) + "</totalheapsize>");
		pw.println("<freeheapsize>" + nf.format(freeHeapSize) + "</freeheapsize>");

		if(totalVmsize!=-1) {
			// The reported value is the raw figure times 1024 times 4; for example, a raw 100
			// prints as 409,600.
			String totalVmsizeForPrint = nf.format(totalVmsize*1024*4);
			pw.println("<totalvmsize>" + totalVmsizeForPrint + "</totalvmsize>");
		} else {
			pw.println("<totalvmsize>not support</totalvmsize>");
		}

		if(freeVmsize!=-1) {
			String freeVmsizeForPrint = nf.format(freeVmsize*1024*4);
			pw.println("<freevmsize>" + freeVmsizeForPrint + "</freevmsize>");
		} else {
			pw.println("<freevmsize>not support</freevmsize>");
		}
		pw.println("</javavmconfig>");
	}

	//change JavaVMConfig
	private boolean changeJavaVmConfig( HttpServletResponse res, Object heapsize, Object stacksize ) {

		// Both sizes start from the current StartupManager values, so a parameter that is null or
		// empty keeps its current size. Both are always passed to setStartupParam together.
		long hsize;
		long ssize;

		hsize = StartupManager.getHeapSize();
		ssize = StartupManager.getStackSize();

		if( heapsize!=null ) {
			String shsize = (String)heapsize;
			// Long.parseLong accepts only a plain signed integer, so "1.5" or " 10" fail as
			// illegal values. The bounds are inclusive: a value equal to HEAP_SIZE_MIN or
			// HEAP_SIZE_MAX passes. Any failure writes code 301 and returns false.
			if( shsize.length()!=0 ) {
				try {
					hsize = Long.parseLong(shsize);
					if( hsize< StartupManager.HEAP_SIZE_MIN ) {
						if(SasManagerActivator.log.doError()) {
							SasManagerActivator.log.error(logPrefix + "HeapSize < HEAP_SIZE_MIN " + StartupManager.HEAP_SIZE_MIN);
						}
						SasManagerUtil.printErr(res, 301, "HeapSize < HEAP_SIZE_MIN " + StartupManager.HEAP_SIZE_MIN, locale);
						return false;
					}
					if( hsize> StartupManager.HEAP_SIZE_MAX ) {
						if(SasManagerActivator.log.doError()) {
							SasManagerActivator.log.error(logPrefix + "HeapSize > HEAP_SIZE_MAX " + StartupManager.HEAP_SIZE_MAX);
						}
						SasManagerUtil.printErr(res, 301, "HeapSize > HEAP_SIZE_MAX " + StartupManager.HEAP_SIZE_MAX,locale);
						return false;
					}
				}catch (NumberFormatException e) {
					if(SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix + "HeapSize illegal value");
					}
					SasManagerUtil.printErr(res, 301, "HeapSize illegal value",locale);
					return false;
				}
			}
		}

		// The heap is validated first, so a bad heap value hides a bad stack value; for example,
		// heapsize="abc" with stacksize="-1" reports only the heap error. The stack follows the
		// same inclusive-bound rules.
		if( stacksize!=null ) {
			String sssize = (String)stacksize;
			if( sssize.length()!=0 ) {
				try {
					ssize = Long.parseLong(sssize);
					if( ssize< StartupManager.STACK_SIZE_MIN ) {
						if(SasManagerActivator.log.doError()) {
							SasManagerActivator.log.error(logPrefix + "StackSize < STACK_SIZE_MIN " + StartupManager.STACK_SIZE_MIN);
						}
						SasManagerUtil.printErr(res, 301, "StackSize < STACK_SIZE_MIN " + StartupManager.STACK_SIZE_MIN,locale);
						return false;
					}
					if( ssize > StartupManager.STACK_SIZE_MAX ) {
						if(SasManagerActivator.log.doError()) {
							SasManagerActivator.log.error(logPrefix + "StackSize > STACK_SIZE_MAX " + StartupManager.STACK_SIZE_MAX);
						}
						SasManagerUtil.printErr(res, 301, "StackSize > STACK_SIZE_MAX " + StartupManager.STACK_SIZE_MAX,locale);
						return false;
					}
				}catch (NumberFormatException e) {
					if(SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix + "StackSize illegal value");
					}
					SasManagerUtil.printErr(res, 301, "StackSize illegal value",locale);
					return false;
				}
			}
		}

		try{
			// A false return and any exception from setStartupParam are both reported as "cannot
			// set JavaVMConfig" with code 301, so the caller cannot tell them apart.
			boolean ret = StartupManager.setStartupParam(hsize,ssize);
			if( ret ) {
				return true;
			}else{
				if(SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "cannot set JavaVMConfig");
				}
				SasManagerUtil.printErr(res, 301, "cannot set JavaVMConfig", locale);
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			if(SasManagerActivator.log.doError()) {
				SasManagerActivator.log.error(logPrefix + "cannot set JavaVMConfig");
			}
			SasManagerUtil.printErr(res, 301, "cannot set JavaVMConfig", locale);
			return false;
		}
	}
}
