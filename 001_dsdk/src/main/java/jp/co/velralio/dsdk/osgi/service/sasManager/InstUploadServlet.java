/*
 * Accepts a multipart/form-data POST with the fields cmd, productid and destination plus an
 * uploaded .zip or .dalp file, stages that file in a uniquely named temporary directory and has
 * the application manager service install it. processRequest checks the services taken from
 * SasManagerActivator, installUploadApli parses the body line by line and stages and unpacks the
 * file, installApli runs the install and writes an XML description of the installed application,
 * and install waits for the result. install and the inner InstallXletListener share the volatile
 * fields installEnd and installResult: the listener writes them on the service's event thread
 * while install polls them. Those fields belong to the servlet instance, so every request shares
 * them, which is why installApli is synchronized.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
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
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

/*
 アプリケーションアップロード＆インストールサーブレット実装クラス
 */
public class InstUploadServlet extends HttpServlet {

	/**
	 * Refreshed from SasManagerActivator.amService on every request; install uses it to register
	 * the listener and to start the installation.
	 */
	private AppManagerService	appManagerService	= null;

	/**
	 * Only null-checked, and it is required only when the dsdk.function system property ends with
	 * "MFP".
	 */
	private MultiXletManagerService multiXletManagerService = null;

	/**
	 * Taken from SystemParameter on each request and passed to printErr and to the XML output, so
	 * messages follow the current system locale.
	 */
	private Locale				locale				= null;
	/**
	 * Status handed to printErr when install fails. install resets it to 200, sets 301 or 102 on
	 * its own errors, and the listener overwrites it with each event type it receives; volatile
	 * because those writes come from another thread.
	 */
	private volatile int		installResult		= 200;
	/**
	 * Set true by the listener on the event codes listed in its switch; install polls it to end
	 * its wait and resets it to false before each installation.
	 */
	private volatile boolean	installEnd			= false;
	private static final String logPrefix			= "[sasManager.InstUploadServlet] ";

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request,
	 *      HttpServletResponse response)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// GET is always answered with 400; if sendError throws IOException or
		// IllegalStateException (for example once the response is committed), the exception is
		// only printed.
		try {
			if (SasManagerActivator.log.doError()) {
				SasManagerActivator.log.error(logPrefix + "GET method is not supported");
			}
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "GET method is not supported");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest request,
	 *      HttpServletResponse response)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException	{
		if (SasManagerActivator.log.doDebug()) {
			SasManagerActivator.log.debug(logPrefix + "doPost");
		}
		processRequest(request, response);
	}

	/**
	 * Processes request and response.
	 *
	 * @param request
	 *            http servlet request
	 * @param response
	 *            http servlet response
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) {

		try {
			// Services are read again on each request, so a service that was null for an earlier
			// request can be present for a later one.
			locale = SystemParameter.getLocale();
			appManagerService = SasManagerActivator.amService;
			multiXletManagerService = SasManagerActivator.mxmService;
			// Thanks to short-circuit evaluation, the MFP property is checked only when the
			// application manager service is present; either missing service ends the request with
			// 503.
			if(appManagerService == null ||
					(multiXletManagerService == null && System.getProperty("dsdk.function").endsWith("MFP"))) {
				try {
					// サービス正常起動失敗
					if (SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix + "other services unavailable.");
					}
					response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE,
							"other services unavailable.");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				return;
			}

			installUploadApli(request, response);

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Each validation failure sends 400 through sendError and returns before anything is written
	 * to disk; later failures in the install path are reported through printErr instead.
	 */
	private void installUploadApli(HttpServletRequest request, HttpServletResponse response) {

		// リクエストのコンテンツタイプをチェック
		final String contentType = request.getContentType();

		if (contentType == null) {
			try {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "Content-Type is null.");
				}
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Content-Type is null.");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return;
		}else{
			// The comparison is case-insensitive and only checks the prefix, so parameters after
			// the media type are allowed.
			if (! contentType.toLowerCase().startsWith("multipart/form-data")) {
				try {
					if (SasManagerActivator.log.doError()) {
						SasManagerActivator.log.error(logPrefix + "Content-Type is not multipart/form-data.");
					}
					response.sendError(HttpServletResponse.SC_BAD_REQUEST,
							"Content-Type is not multipart/form-data.");
				} catch (IOException e) {
					e.printStackTrace();
				}
				 catch (IllegalStateException e) {
						e.printStackTrace();
				}
				return;
			}
		}

		final int semicolonIndex = contentType.indexOf(";");
		final String boundaryString = semicolonIndex != -1 ? contentType.substring(semicolonIndex) : null;
		if (boundaryString == null) {
			try {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "boundary is not specified.");
				}
				response.sendError(HttpServletResponse.SC_BAD_REQUEST,
						"boundary is not specified.");
			} catch (IOException e) {
				e.printStackTrace();
			}
			 catch (IllegalStateException e) {
					e.printStackTrace();
			}
			return;
		}

		// boundary は "=" の後ろの値
		final int equalIndex = boundaryString.indexOf("=");
		final String boundary = equalIndex != -1 ? boundaryString.substring(equalIndex + 1) : null;
		if (boundary == null) {
			try {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "boundary is not specified.");
				}
				response.sendError(HttpServletResponse.SC_BAD_REQUEST,
						"boundary is not specified.");
			} catch (IOException e) {
				e.printStackTrace();
			}
			 catch (IllegalStateException e) {
					e.printStackTrace();
			}
			return;
		}

		// リクエストサイズの上限チェック
		if (request.getContentLength() > 11000000) {
			try {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "request too big");
				}
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "request too big");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return;
		}

		ServletInputStream in = null;
		try{
			in = request.getInputStream();
		}catch(IOException e1){
			e1.printStackTrace();
			return;
		}catch(IllegalStateException e){
			e.printStackTrace();
			return;
		}

		// リクエストのボディからフォームデータを抜き出す
		final byte buffer[] = new byte[4096];

		// 各パラメータの初期化
		String command = null;
		// Each field stays null until its form part is parsed; the required-field check after
		// parsing covers all but destination, which install checks itself.
		String productid = null;
		String destination = null;
		String fileName = null;
		String filePath = null;

		// 一時ファイル作成用ディレクトリの準備
		final String tmp = new StringBuffer().append(System.getProperty("java.home"))
		.append(Home.FILE_SEPARATOR).append("server").append(Home.FILE_SEPARATOR)
		.append("temp").append(Home.FILE_SEPARATOR).toString();
		// The staging root is java.home/server/temp/, replaced by dsdk.home/server/temp/ when
		// OSGIStarter.isEmu() is true.
		String tmpDir = tmp;
		// OSGiViewerから起動されているかチェック
		if (OSGIStarter.isEmu()) {
			// 起動されている場合はtmpパスを変更する
			tmpDir = new StringBuffer().append(System.getProperty("dsdk.home"))
			.append(Home.FILE_SEPARATOR).append("server").append(Home.FILE_SEPARATOR)
			.append("temp").append(Home.FILE_SEPARATOR).toString();
		}

		// 一時ファイル用ディレクトリの作成
		final String unique_code = makeUnique_Code();

		// Per-request directory: the staging root plus makeUnique_Code(); the raw upload, the
		// trimmed file and the 0001 staging subdirectory all live under it.
		String filepath = new StringBuffer().append(tmpDir).append(unique_code).toString();
		// コンテンツの読み出しは読み出し終わりまで実施

		String workStr = null;
		int readLength = 0;
		int counter = 0;
		try {
			// ServletInputStream.readLine returns at most buffer.length (4096) bytes per call,
			// including the line terminator, or -1 at the end of the stream; the loop reads each
			// next line itself and uses continue where a branch has already read ahead.
			readLength = in.readLine(buffer, 0, buffer.length);
			while (readLength != -1) {
				// Subtracting 2 drops the CRLF, so a line "--abc\r\n" with readLength 7 becomes
				// "--abc"; the bytes are decoded with the platform default charset.
				workStr = new String(buffer, 0, readLength - 2);
				if (workStr.length() == 0) {
					readLength = in.readLine(buffer, 0, buffer.length);
					continue;
				}
				if (workStr.endsWith(boundary)) {
					readLength = in.readLine(buffer, 0, buffer.length);
					continue;
				}

				if (workStr.startsWith("Content-Disposition")) {
					// The offsets skip the matched tokens: +9 for "form-data" and +6 for name=",
					// so for Content-Disposition: form-data; name="cmd" the name is "cmd".
					int index = workStr.indexOf("form-data");
					if (index != -1) {
						workStr = workStr.substring(index + 9);
						if ((index = workStr.indexOf("name=\"")) != -1) {
							workStr = workStr.substring(index + 6);

							final String name = workStr.substring(0, workStr.indexOf("\""));

							// A simple field needs the empty separator line (readLength 2) right
							// after its header; the next line is the value, and one more line is
							// read so that the loop resumes after the value. Without the
							// separator, the field stays null and parsing continues from the line
							// already read.
							if (name.equals("cmd")) {
								readLength = in.readLine(buffer, 0, buffer.length);
								if (readLength == 2) {
									readLength = in.readLine(buffer, 0, buffer.length);
									if (readLength != -1) {
										command = new String(buffer, 0, readLength - 2);
										readLength = in.readLine(buffer, 0, buffer.length);
									}
								}
								continue;
							}

							if (name.equals("productid")) {
								readLength = in.readLine(buffer, 0, buffer.length);
								if (readLength == 2) {
									readLength = in.readLine(buffer, 0, buffer.length);
									if (readLength != -1) {
										productid = new String(buffer, 0, readLength - 2);
										readLength = in.readLine(buffer, 0, buffer.length);
									}
								}
								continue;
							}

							if (name.equals("destination")) {
								readLength = in.readLine(buffer, 0, buffer.length);
								if (readLength == 2) {
									readLength = in.readLine(buffer, 0, buffer.length);
									if (readLength != -1) {
										destination = new String(buffer, 0, readLength - 2);
										readLength = in.readLine(buffer, 0, buffer.length);
									}
								}
								continue;
							}
							// +10 skips filename="; the path is then cut at the last backslash,
							// else at the last slash, so "C:\apps\foo.dalp" gives "foo.dalp" and
							// "dir/app.zip" gives "app.zip".
							if (name.equals("uploadfile")) {
								if ((index = workStr.indexOf("filename=\"")) != -1) {
									workStr = workStr.substring(index + 10);
									fileName = workStr.substring(0, workStr.indexOf("\""));
									if ((index = fileName.lastIndexOf("\\")) != -1) {
										fileName = fileName.substring(index + 1);
									} else {
										fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
									}
									// The empty branch accepts the file; any name not ending in
									// .ZIP or .DALP (case-insensitive) closes the stream and gets
									// 400.
									if (fileName.toUpperCase().endsWith(".ZIP")
											|| fileName.toUpperCase().endsWith(".DALP")) {

									} else {
										in.close();
										try {
											if (SasManagerActivator.log.doError()) {
												SasManagerActivator.log.error(logPrefix + "file is wrong.");
											}
											response.sendError(HttpServletResponse.SC_BAD_REQUEST,
													"file is wrong.");
											return;
										} catch (IOException e) {
											e.printStackTrace();
											return;
										} catch (IllegalStateException e) {
											e.printStackTrace();
											return;
										}
									}
								}
								// The part's Content-Type may sit on the Disposition line or on
								// the following one; +13 skips "Content-Type:".
								index = workStr.indexOf("Content-Type");
								String fileType = null;
								if (index != -1) {
									fileType = workStr.substring(index + 13).trim();
								} else {
									// 次の行を読んで同じ事をおこなう
									readLength = in.readLine(buffer, 0, buffer.length);
									workStr = new String(buffer, 0, readLength - 2);

									index = workStr.indexOf("Content-Type");
									if (index != -1) {
										fileType = workStr.substring(index + 13).trim();
									}
								}

								// The file body is written only if an empty separator line follows
								// the part headers; otherwise filePath stays null and the
								// required-field check rejects the request.
								readLength = in.readLine(buffer, 0, buffer.length);
								if (readLength == 2) {
									//content-type終端処理
									File uploadDir = new File(filepath);
									uploadDir.mkdirs();

									filePath = new StringBuffer().append(filepath)
									.append(Home.FILE_SEPARATOR).append(unique_code).toString();

									FileOutputStream fileoutputstream = new FileOutputStream(filePath);
									// Lines are copied with their CRLF until a line containing the
									// boundary or the end of the stream, so the raw file ends with
									// the two bytes that precede the boundary, which the copy
									// further down removes.
									while ((readLength = in.readLine(buffer, 0, buffer.length)) != -1) {
										workStr = new String(buffer, 0, readLength);
										if (workStr.indexOf(boundary) != -1) {
											// boundary発見
											break;
										}
										fileoutputstream.write(buffer, 0, readLength);
									}
									fileoutputstream.close();
								}
							} else {
								// 未対応の行は読み飛ばす
								readLength = in.readLine(buffer, 0, buffer.length);
								continue;
							}
						} else {
							readLength = in.readLine(buffer, 0, buffer.length);
						}
					} else {
						readLength = in.readLine(buffer, 0, buffer.length);
					}
				} else {
					readLength = in.readLine(buffer, 0, buffer.length);
				}
			}

			// The stream is closed here and again in finally; an IOException from the second close
			// is ignored.
			in.close();
		} catch (IOException ec) {
			ec.printStackTrace();
			return;
		} finally {

			try {
				in.close();
			} catch (IOException ex) {
			}
		}

		// 必須アイテム存在チェック
		if (command == null || productid == null || fileName == null || filePath == null) {
			// destination is deliberately absent from the required check; a missing one is
			// reported by install with status 301.
			try {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "bad request.");
				}
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "bad request.");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return;
		}

		// The trimmed copy keeps the client's file name inside the per-request directory, next to
		// the raw upload.
		final String tmpFile2 = new StringBuffer().append(tmpDir).append(unique_code)
		.append(Home.FILE_SEPARATOR).append(fileName).toString();

		// ファイルに書き込み
		File f1 = null;

		FileOutputStream outFile = null;
		FileInputStream inFileStream = null;

		readLength = 0;
		counter = 0;
		long size = 0;
		try {
			f1 = new File(filePath);

			inFileStream = new FileInputStream(filePath);
			outFile = new FileOutputStream(tmpFile2);

			// 末尾の改行2バイトを除いてコピー
			while ((readLength = inFileStream.read(buffer)) != -1) {
				// Copies all but the last two bytes: for a 10002-byte raw file, reads of 4096 and
				// 4096 pass, then a 1810-byte read reaches 10000 <= 8192 + 1810, so 10000 - 8192 =
				// 1808 bytes are written and the loop stops.
				if ((f1.length() - 2) <= size + readLength) {
					outFile.write(buffer, 0, (int) ((f1.length() - 2) - size));
					break;
				}
				outFile.write(buffer);
				size += readLength;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				inFileStream.close();
			} catch (IOException ex) {
			}

			try {
				outFile.close();
			} catch (IOException ex) {
			}
			// Deleting the raw upload in finally leaves only the trimmed file in the directory.
			f1.delete(); // 解凍前削除
		}

		//unzip
		if (fileName.toUpperCase().endsWith(".ZIP")) {

			// A .zip is extracted into the 0001 subdirectory and a .dalp is copied there; install
			// later reads the package from the parent directory; an extraction failure is reported
			// through printErr with code 204.
			if (!SasManagerUtil.unzipFile(tmpFile2, filepath + "/0001")) {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "zipfile unzip failed");
				}
				SasManagerUtil.printErr(response, 204,
						"zipfile unzip failed", locale);
				return;
			}
		} else if (fileName.toUpperCase().endsWith(".DALP")) {
			// ステージング用ディレクトリへファイルコピー
			SasManagerUtil.copyFile(tmpFile2, filepath + Home.FILE_SEPARATOR + "0001"
					+ Home.FILE_SEPARATOR + fileName);
		}

		// インストール処理
		if (command.equals("install")) {

			// "install" and "overwrite" differ only in the overwrite flag passed on; any other cmd
			// value gets 400.
			installApli(response, productid, destination, filepath, false);

		} else if (command.equals("overwrite")) {
			installApli(response, productid, destination, filepath, true);
		} else {
			try {
				if (SasManagerActivator.log.doError()) {
					SasManagerActivator.log.error(logPrefix + "cmd parameter is wrong.");
				}
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is wrong.");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		// 一時ファイル、ディレクトリの削除
		SasManagerUtil.deleteFile(new File(filepath));
	}

	/**
	 * Builds a yyyyMMddHHmmss timestamp followed by rand.nextInt(1000) without zero padding, so
	 * codes are 15 to 17 characters long, and two requests in the same second share a directory
	 * only if they also draw the same number.
	 */
	private String makeUnique_Code() {

		final Random rand = new Random();
		final Calendar c = Calendar.getInstance();
		final SimpleDateFormat SimpFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		final String nowCalString = SimpFormat.format(c.getTime());
		return new StringBuffer().append(nowCalString).append(String.valueOf(rand.nextInt(1000)))
		.toString();
	}

	/**
	 * Synchronized so that installs through this servlet instance run one at a time, because
	 * installEnd and installResult are instance fields; on failure printErr reports installResult,
	 * on success an XML list is written.
	 */
	private synchronized void installApli(HttpServletResponse response, String productid, String destination,
			final String filepath, final boolean ovwrieFlag) {

		// インストール実行
                if (false == install(response, productid , destination , filepath, ovwrieFlag)){
                        if (SasManagerActivator.log.doError()) {
                                SasManagerActivator.log.error(logPrefix + "install failed");
                        }
                        SasManagerUtil.printErr(response, installResult, "install failed", locale);
                        return;
                }

		// The content type is set before getWriter so that the writer encodes UTF-8.
		response.setContentType("text/xml; charset=UTF-8");

		// ヘッダ設定
		response.setHeader("Server", "DSDK Type-2");

		// サーブレットの出力ストリームを取得
		// ディスクリプタを出力
		PrintWriter writer = null;
		try {
			writer = response.getWriter();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// サーブレットのヘッダ部分を出力
		writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		writer.println("<applicationlist>");

		// The installed application is looked up again by productid and wrapped in a one-element
		// list, the form printInstalledDalpInfoListToXml accepts.
		final DalpInfo dalpinfo = SasManagerUtil.getInstalledDalpInfoFromId(productid);
		final ArrayList appInfolist = new ArrayList(1);
		appInfolist.add(dalpinfo);
		// 出力
		SasManagerUtil.printInstalledDalpInfoListToXml(writer, appInfolist, true, locale);

		writer.println("</applicationlist>");

		// 出力ストリームのクローズ
		writer.close();
	}

    // リスナでインストール完了を待ち合わせる
    private boolean install(HttpServletResponse response, String productid, String destination ,
                                                        final String filepath, final boolean ovwrieFlag){

            // The wait is counted in 100 ms sleeps, so exceeding 900 ticks takes about 90 seconds.
            final int timeoutSec = 900;
            int timeCount = 0;
            // Both shared fields are reset before the listener is registered, so state left by a
            // previous request cannot end this wait.
            installEnd = false;
            installResult = 200;
            // インストール先の物理メディア番号を取得
            int mediaNum = 0;
            // destination maps to a media number: "sd" asks SasManagerUtil, "sd1" to "sd4" give 1
            // to 4, "hdd" gives 5 and "iccard" 6; any other value, or null, fails with status 301.
            if(destination != null){
                    if (destination.equals("sd")) {
                            mediaNum = SasManagerUtil.getCVMInstalledMediaNumber();
                    } else if (destination.equals("sd1")) {
                            mediaNum = 1;
                    } else if (destination.equals("sd2")) {
                            mediaNum = 2;
                    } else if (destination.equals("sd3")) {
                            mediaNum = 3;
                    } else if (destination.equals("sd4")) {
                            mediaNum = 4;
                    } else if (destination.equals("hdd")) {
                            mediaNum = 5;
                    } else if (destination.equals("iccard")) {
                            mediaNum = 6;
                    } else {
                            mediaNum = 0;
                            if (SasManagerActivator.log.doError()) {
                                    SasManagerActivator.log.error(logPrefix + "destination = NO_STORAGE");
                            }
                            installResult = 301;
                            return false;
                    }
            }else{
                    if (SasManagerActivator.log.doError()) {
                            SasManagerActivator.log.error(logPrefix + "destination is null");
                    }
                    installResult = 301;
                    return false;
            }
            final InstallInfo installinfo = new InstallInfo(mediaNum);

            if(productid != null){
                    // プロパティファイルの取得
                    final DalpInfo dalpInfo = SasManagerUtil.getDalpInfoFromDir(filepath, productid);
                    if(dalpInfo != null){

                            // DALPインストールリスナの登録
                            final InstallXletListener instEvlistener = new InstallXletListener();
                            // The listener is registered before installXlet so that no event
                            // raised during installation is missed, and it is removed after the
                            // wait whether it ended by event or by timeout.
                            appManagerService.addListener(instEvlistener);

                            appManagerService.installXlet(dalpInfo, installinfo, ovwrieFlag);
                            while(true){
                                    try{
                                            Thread.sleep(100);
                                            timeCount += 1;
                                    }catch(Exception e){
                                    }
                                    // An interrupted sleep is swallowed and counted like any other
                                    // tick, so only installEnd or the tick limit ends the loop.
                                    if (installEnd || timeCount > timeoutSec) {
                                            break;
                                    }
                            }
                            appManagerService.removeListener(instEvlistener);

                            // On timeout the status becomes 102 only if no event has changed it
                            // from 200; otherwise the last event code is kept for printErr.
                            if (timeCount > timeoutSec) {
                                    if (installResult == 200) {
                                            if (SasManagerActivator.log.doError()) {
                                                    SasManagerActivator.log.error(logPrefix + "install timeout");
                                            }
                                            installResult = 102;
                                            return false;
                                    }
                                    return false;
                            }else{
                                    // Only a final status of 200 counts as success, and even then
                                    // dalpInfo.type must be non-null and installBundle must
                                    // succeed, or the status becomes 301.
                                    if (installResult == 200) {

                                            if(dalpInfo.type != null) {

                                                    if(SasManagerUtil.installBundle(dalpInfo, ovwrieFlag)){
                                                            return true;
                                                    }else{
                                                            installResult = 301;
                                                            if (SasManagerActivator.log.doError()) {
                                                                    SasManagerActivator.log.error(logPrefix + "bundle install error");
                                                            }
                                                            return false;
                                                    }
                                            } else{
                                                    installResult = 301;
                                                    return false;
                                            }
                                 }else{

                                    return false;
                            }
                    }
                    }else{
                            if (SasManagerActivator.log.doError()) {
                                    SasManagerActivator.log.error(logPrefix + "DalpInfo is null");
                            }
                            installResult = 301;
                            return false;
                    }
            }else{
                    if (SasManagerActivator.log.doError()) {
                            SasManagerActivator.log.error(logPrefix + "productid is null");
                    }
                    installResult = 301;
                    return false;
            }
    }

	/**
	 * Called by the application manager service for each event; every event overwrites
	 * installResult, while only the codes in the switch end the wait, so the reported status is
	 * whatever event arrived last before install read it.
	 */
	private class InstallXletListener implements CoreEventListener {
		/**
		 * Constructor
		 */
		public InstallXletListener() {}

		public void actionPerformed(final CoreEvent event) {
			if(SasManagerActivator.log.doDebug()) {
				SasManagerActivator.log.debug(new StringBuffer().append(logPrefix).append("InstallXletListener.actionPerformed()-Code : ").append(event.getEventType()).toString());
			}

			// インストール完了・失敗イベントにて処理を抜ける
			switch (event.getEventType()) {
				case 108:
				case 200:
				case 201:
				case 202:
				case 204:
				case 207:
					// Event types not listed leave installEnd unchanged; they still update
					// installResult below.
					installEnd = true;
			}
			installResult = event.getEventType();
        }
	}


}
