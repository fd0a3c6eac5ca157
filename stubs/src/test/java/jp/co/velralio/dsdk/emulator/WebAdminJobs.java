package jp.co.velralio.dsdk.emulator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseActivator;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManager;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.osgi.service.sasManager.AdminServlet;
import jp.co.velralio.dsdk.osgi.service.sasManager.InstAppsServlet;
import jp.co.velralio.dsdk.osgi.service.sasManager.InstUploadServlet;
import jp.co.velralio.dsdk.osgi.service.sasManager.ListAppsServlet;
import jp.co.velralio.dsdk.osgi.service.sasManager.SasManagerActivator;
import jp.co.velralio.dsdk.osgi.service.sasManager.SasManagerUtil;
import jp.co.velralio.dsdk.osgi.service.sasManager.UninstAppsServlet;

import org.knopflerfish.service.log.LogRef;
import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * The web admin's servlets, called as the HTTP service calls them, with the platform services
 * that SasManagerActivator hands them once its licence checks pass. The checks themselves refuse
 * this build, so the job begins behind them.
 */
class WebAdminJobs {
	static void behindTheLicenceCheck() {
		EventManager.isAllStart = true;
		BundleContext bc = DSDKBaseActivator.context;
		SasManagerActivator.bc = bc;
		SasManagerActivator.log = new LogRef(bc);
		SasManagerActivator.amService = (AppManagerService) bc.getService(bc.getServiceReference(AppManagerService.class.getName()));
		SasManagerActivator.mxmService = (MultiXletManagerService) bc.getService(bc.getServiceReference(MultiXletManagerService.class.getName()));
		SasManagerActivator.pamService = (PanelManagerService) bc.getService(bc.getServiceReference(PanelManagerService.class.getName()));
	}

	/** Calls the servlet with the method and parameters, and returns the status and the page. */
	static String call(HttpServlet servlet, String method, Map<String, String> parameters) throws Exception {
		return call(servlet, method, parameters, null);
	}

	/** The same, with a multipart body as a browser's upload form sends it. */
	static String call(HttpServlet servlet, final String method, final Map<String, String> parameters, final String body) throws Exception {
		final StringWriter page = new StringWriter();
		final StringBuilder status = new StringBuilder("200");
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(WebAdminJobs.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, m, args) -> {
					switch (m.getName()) {
					case "getMethod":
						return method;
					case "getParameterNames":
						return Collections.enumeration(parameters.keySet());
					case "getParameter":
						return parameters.get(args[0]);
					case "getContentType":
						return body == null ? null : "multipart/form-data; boundary=B";
					case "getContentLength":
						return body.length();
					case "getInputStream":
						final ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes("UTF-8"));
						return new ServletInputStream() {
							public int read() {
								return in.read();
							}

							public boolean isFinished() {
								return in.available() == 0;
							}

							public boolean isReady() {
								return true;
							}

							public void setReadListener(javax.servlet.ReadListener listener) {
							}
						};
					default:
						return null;
					}
				});
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(WebAdminJobs.class.getClassLoader(),
				new Class[] { HttpServletResponse.class }, (proxy, m, args) -> {
					switch (m.getName()) {
					case "getWriter":
						return new PrintWriter(page);
					case "sendError":
					case "setStatus":
						status.setLength(0);
						status.append(args[0]).append(args.length > 1 ? " " + args[1] : "");
						return null;
					default:
						return null;
					}
				});
		servlet.service(request, response);
		return status + "\n" + page.toString().trim();
	}

	static Map<String, String> parameters(String... namesAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < namesAndValues.length; i += 2)
			map.put(namesAndValues[i], namesAndValues[i + 1]);
		return map;
	}

	/** An application on medium sd1, as its maker distributes it. */
	static File distribute() throws Exception {
		return distribute("22222222", "Counter", "Counter");
	}

	static File distribute(String productId, String title, String mainClass) throws Exception {
		File dist = new File(System.getProperty("emulator.home"), "mnt/sd0/sdk/dsdk/dist/" + productId);
		dist.mkdirs();
		Files.writeString(new File(dist, "app.dalp").toPath(), "<dalp spec=\"1.0\"><information><title>" + title + "</title>"
				+ "<product-id>" + productId + "</product-id></information><resources><jar href=\"app.jar\" main=\"true\"/>"
				+ "</resources><application-desc main-class=\"" + mainClass + "\"/></dalp>");
		new JarOutputStream(new FileOutputStream(new File(dist, "app.jar")), new Manifest()).close();
		return dist;
	}

	/**
	 * Installs the distributed application on the medium behind the jar checks: its files fetched
	 * into the install folder and the application manager's steps after the checks (xletStart.jar
	 * and registry). Returns the install folder.
	 */
	static File install(File dist, int media) throws Exception {
		DalpInfo dalp = SasManagerUtil.getDalpInfoFromDir(dist.getPath(), dist.getName());
		InstallRegistry registry = new InstallRegistry(dalp, new InstallInfo(media));
		File installed = new File(registry.getApliInstallPath());
		installed.mkdirs();
		for (String name : new String[] { "app.dalp", "app.jar" })
			Files.copy(new File(dist, name).toPath(), new File(installed, name).toPath());
		Method record = AppManager.class.getDeclaredMethod("record", DalpInfo.class, InstallRegistry.class, InstallRegistry.class);
		record.setAccessible(true);
		System.out.println("recorded " + record.invoke(AppManager.getInstance(), dalp, registry, null));
		return installed;
	}

	static void listApps() throws Exception {
		File dist = distribute();
		behindTheLicenceCheck();
		ListAppsServlet servlet = new ListAppsServlet();
		System.out.println("GET: " + call(servlet, "GET", parameters("cmd", "list")));
		System.out.println("no cmd: " + call(servlet, "POST", parameters()));
		System.out.println("installed: " + call(servlet, "POST", parameters("cmd", "list", "status", "installed")));
		System.out.println("installable: " + call(servlet, "POST", parameters("cmd", "list", "status", "installable", "target", "sd1")));
		File zip = new File("upload.zip");
		ZipOutputStream zipped = new ZipOutputStream(new FileOutputStream(zip));
		zipped.putNextEntry(new ZipEntry("up.dalp"));
		zipped.write(Files.readAllBytes(new File(dist, "app.dalp").toPath()));
		zipped.putNextEntry(new ZipEntry("app.jar"));
		zipped.write(Files.readAllBytes(new File(dist, "app.jar").toPath()));
		zipped.close();
		System.out.println("uploaded: " + call(servlet, "POST", parameters("cmd", "list", "status", "installable", "filename", zip.getAbsolutePath())));
		System.out.println("upload folders: " + Arrays.toString(new File(System.getProperty("dsdk.home"), "server").list()));
		System.out.println("install: " + call(new InstAppsServlet(), "POST",
				parameters("cmd", "install", "productid", "22222222", "source", "sd1", "destination", "hdd")));
		System.out.println("same medium: " + call(new InstAppsServlet(), "POST",
				parameters("cmd", "install", "productid", "22222222", "source", "sd1", "destination", "sd1")));
		System.out.println("jar on the medium: " + new File(dist, "app.jar").exists());
		Manifest badKey = new Manifest();
		badKey.getMainAttributes().putValue("Manifest-Version", "1.0");
		badKey.getMainAttributes().putValue("Xlet-Key", "zzzzzzzz");
		new JarOutputStream(new FileOutputStream(new File(distribute("55555555", "Bad", "Bad"), "app.jar")), badKey).close();
		for (String productId : new String[] { "55555555", "22222222" })
			System.out.println("install " + productId + ": " + call(new InstAppsServlet(), "POST",
					parameters("cmd", "install", "productid", productId, "source", "sd1", "destination", "hdd")));
		System.out.println("server zip install: " + call(new InstAppsServlet(), "POST",
				parameters("cmd", "uploadinstall", "filename", zip.getAbsolutePath(), "destination", "hdd")));
		String upload = "--B\r\nContent-Disposition: form-data; name=\"cmd\"\r\n\r\ninstall\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"productid\"\r\n\r\n22222222\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"destination\"\r\n\r\nhdd\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"up.dalp\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n"
				+ Files.readString(new File(dist, "app.dalp").toPath()) + "\r\n--B--\r\n";
		System.out.println("upload install: " + call(new InstUploadServlet(), "POST", parameters(), upload));
	}

	/**
	 * An application installed behind the jar checks: its files fetched to the hard disk, the
	 * application manager's steps after the checks (xletStart.jar and registry), and its bundle
	 * installed as InstAppsServlet does after INSTALL_OK. Then the web admin manages it.
	 */
	static void installedApp() throws Exception {
		File dist = distribute();
		behindTheLicenceCheck();
		File installed = install(dist, 5);
		System.out.println("bundle " + SasManagerUtil.installBundle(SasManagerUtil.getInstalledDalpInfoFromId("22222222"), false));
		System.out.println("install again: " + call(new InstAppsServlet(), "POST",
				parameters("cmd", "install", "productid", "22222222", "source", "sd1", "destination", "hdd")));
		ListAppsServlet apps = new ListAppsServlet();
		System.out.println("installed: " + call(apps, "POST", parameters("cmd", "list", "status", "installed")));
		System.out.println("autostart: " + call(apps, "POST", parameters("cmd", "setautostart", "productid", "22222222")));
		System.out.println("priority: " + call(apps, "POST", parameters("cmd", "setpriority", "productid", "22222222", "priority", "1")));
		System.out.println("autoupdate: " + call(apps, "POST", parameters("cmd", "setautoupdateconfig", "productid", "22222222",
				"autoupdate", "on", "target", "sd1", "interval", "week", "day", "2", "time", "03:00")));
		System.out.println("autoupdate read: " + call(apps, "POST", parameters("cmd", "getautoupdateconfig", "productid", "22222222")));
		System.out.println("start: " + call(apps, "POST", parameters("cmd", "start", "productid", "22222222")));
		System.out.println("detail: " + call(apps, "POST", parameters("cmd", "getdetail", "productid", "22222222")));
		System.out.println("uninstall: " + call(new UninstAppsServlet(), "POST", parameters("cmd", "uninstall", "productid", "22222222")));
		System.out.println("left: " + installed.exists() + " " + AppManager.getInstance().getInstalledDalpInfos(InstallRegistry.TYPE_XLET));
		File leftOver = new File(InstallRegistry.getApliInstallPath(InstallRegistry.TYPE_XLET, 5, 33333333));
		leftOver.mkdirs();
		new File(leftOver, "app.jar").createNewFile();
		System.out.println("delete: " + call(new UninstAppsServlet(), "POST", parameters("cmd", "delete", "productid", "33333333"))
				+ " " + leftOver.exists());
		AdminServlet admin = new AdminServlet();
		System.out.println("www: " + call(admin, "POST", parameters("cmd", "setwwwconfig", "wwwinstall", "on", "useproxy", "on",
				"proxyserver", "localhost", "proxyport", "3128", "url", "http://localhost/apps.xml")));
		System.out.println("www read: " + call(admin, "POST", parameters("cmd", "getwwwconfig")));
		System.out.println("vm read: " + call(admin, "POST", parameters("cmd", "getjavavmconfig")));
		System.out.println("vm: " + call(admin, "POST", parameters("cmd", "setjavavmconfig", "heapsize", "64", "stacksize", "512")));
	}

	/**
	 * A DALP list served over HTTP on this machine: the web admin downloads it, lists its
	 * application once, and installs it from the web (the jar check refuses it).
	 */
	static void webInstall() throws Exception {
		behindTheLicenceCheck();
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		String base = "http://localhost:" + server.getAddress().getPort() + "/";
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		new JarOutputStream(jar, new Manifest()).close();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("/apps.xml", ("<dalpList pubDate=\"2026-01-01\"><dalp><name>Web</name><location>web.dalp</location>"
				+ "<publisher>us</publisher></dalp></dalpList>").getBytes());
		files.put("/web.dalp", ("<dalp spec=\"1.0\" codebase=\"" + base + "\"><information><title>Web</title><product-id>44444444</product-id>"
				+ "</information><resources><jar href=\"web.jar\" main=\"true\"/></resources><application-desc main-class=\"Web\"/></dalp>").getBytes());
		files.put("/web.jar", jar.toByteArray());
		server.createContext("/", exchange -> {
			System.out.println("asked for " + exchange.getRequestURI().getPath());
			byte[] file = files.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			if (file != null)
				exchange.getResponseBody().write(file);
			exchange.close();
		});
		server.start();
		System.out.println("www: " + call(new AdminServlet(), "POST", parameters("cmd", "setwwwconfig", "wwwinstall", "on", "useproxy", "off",
				"url", base + "apps.xml")));
		System.out.println("www list: " + call(new ListAppsServlet(), "POST", parameters("cmd", "list", "status", "installable", "target", "www")));
		System.out.println("www install: " + call(new InstAppsServlet(), "POST",
				parameters("cmd", "install", "productid", "44444444", "source", "www", "destination", "hdd")));
		server.stop(0);
	}

	/**
	 * The web admin on the platform's HTTP service: the servlets registered as SasManagerActivator
	 * registers them once its checks pass, and requests sent over HTTP to this machine.
	 */
	static void overHttp() throws Exception {
		File dist = distribute();
		behindTheLicenceCheck();
		BundleContext bc = DSDKBaseActivator.context;
		Constructor<?> customizer = Class.forName(SasManagerActivator.class.getName() + "$HttpServiceTrackerCustomizer")
				.getDeclaredConstructor(SasManagerActivator.class, BundleContext.class);
		customizer.setAccessible(true);
		((ServiceTrackerCustomizer) customizer.newInstance(new SasManagerActivator(), bc))
				.addingService(bc.getServiceReference(HttpService.class.getName()));
		System.out.println("GET: " + http("ListAppsServlet", "GET", null, null));
		System.out.println("installable: " + http("ListAppsServlet", "POST", "application/x-www-form-urlencoded",
				"cmd=list&status=installable&target=sd1".getBytes()));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zipped = new ZipOutputStream(zip);
		for (String name : new String[] { "app.dalp", "app.jar" }) {
			zipped.putNextEntry(new ZipEntry(name));
			zipped.write(Files.readAllBytes(new File(dist, name).toPath()));
		}
		zipped.close();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--Boundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"cmd\"\r\n\r\ninstall\r\n"
				+ "--Boundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"productid\"\r\n\r\n22222222\r\n"
				+ "--Boundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"destination\"\r\n\r\nhdd\r\n"
				+ "--Boundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"app.zip\"\r\n"
				+ "Content-Type: application/zip\r\n\r\n").getBytes());
		body.write(zip.toByteArray());
		body.write("\r\n--Boundary7MA4YWxkTrZu0gW--\r\n".getBytes());
		System.out.println("upload: " + http("InstUploadServlet", "POST", "multipart/form-data; boundary=Boundary7MA4YWxkTrZu0gW", body.toByteArray()));
	}

	/** Sends the request to the servlet on this machine's HTTP service; returns status and page. */
	static String http(String servlet, String method, String type, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
				+ System.getProperty("org.osgi.service.http.port") + "/dsdk/type2/SasManager/" + servlet).openConnection();
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", type);
			connection.getOutputStream().write(body);
		}
		int status = connection.getResponseCode();
		InputStream page = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		return status + "\n" + (page == null ? "" : new String(page.readAllBytes(), "UTF-8").trim());
	}
}
