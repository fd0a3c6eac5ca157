/*
 * Validates application jars against the key data stored in their manifests, and updates that data
 * when a jar is installed. At install time, checkJarHash decodes the Xlet-Key attribute and checks
 * the product id, expiry date, class hash, machine-spec rule and signing certificates. After that,
 * updateJarKeyData rewrites serial codes and install counts in the source or installed jar and
 * records the installed jar's size in the registry. At start time, checkStartJar repeats most of
 * these checks but compares the jar's length with the size read back from the registry files
 * instead of hashing classes. Every jar rewrite follows one pattern: copy the jar to a .tmp file,
 * read the manifest from the copy, merge in new attributes, then stream the remaining entries back
 * into the original path.
 */
package jp.co.velralio.dsdk.osgi.service.auManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipInputStream;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.manager.KeyFile;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.osgi.service.appManager.HttpDownLoader;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;

import java.util.Base64;

/**
 * Holds no instance fields; each method works from its arguments, the shared EventFilter and files
 * on disk.
 */
public class AuManager implements AuManagerService {

	/**
	 * Shared singleton that supplies the system serial code, which the serial checks compare
	 * against and the serial updates write into Machine-SerialCode attributes.
	 */
	private static EventFilter ef = EventFilter.getInstance();

	//--------- インターフェイス実装部
	/**
	 * DALPファイル（エントリ）情報を与えて、DALPファイル内に記載されたJarファイルのKeyDataと
	 * jar内のクラス・Certificate を確認します。
	 *
	 * @param dalpInfo DALPファイル情報
	 * @param obj jar取得場所
	 * @param srcURL DALPファイル取得場所
	 * @return 正常ならtrue異常ならfalse
	 */
	public boolean checkJarHash( DalpInfo dalpInfo, HttpDownLoader obj, URL srcURL ) {
		// Stays true unless a MalformedURLException or IOException ends the loop; every other
		// failure returns false at once, so a true result means each checked resource passed all
		// rules.
		boolean rt=true;

		// When mainJar is set, only resources flagged main are checked; otherwise every resource
		// in the DALP goes through the same rules.
		Iterator ite=dalpInfo.resources.iterator();
		String sPath = null;
		String mainString=dalpInfo.mainJar;

		while (ite.hasNext()) {
			DalpInfo.Resource r=(DalpInfo.Resource) ite.next();
			try {
				if (mainString!=null) {
					if (!r.main) {
						continue;
					}
				}
				// Relative hrefs are resolved by getResourceURL, against the DALP source URL or
				// srcURL depending on basePath.
				String href = getResourceURL( r.href, r.basePath, dalpInfo, srcURL ).toString();
				String jarURLStr = null;
				if(href!=null) {
					jarURLStr = href;
				}
				/* ↓Vwだけhttpを使う場合のキータイミングチェック用 */
				if(jarURLStr!=null) {
					if(jarURLStr.startsWith("http:")) {
					}
				}
				/* ↑Vwだけhttpを使う場合のキータイミングチェック用 */
				URL jarURL = new URL(jarURLStr);

				Manifest manifest=null;
				// Remote jars are read through the downloader and local jars by opening the file
				// directly; the same protocol split is repeated below for the class hash and the
				// certificate check.
				if(jarURL.getProtocol().equals("http")) {
					manifest = obj.getManifestFromHttpURL(jarURL);
				} else {
					manifest = getManifestFromFileURL(jarURL);
				}
				if(manifest!=null) {
					Attributes attr = manifest.getMainAttributes();
					// Xlet-Key holds the encoded key data; it is decoded into a KeyFile of size
					// 120 and its items are then read by number.
					String keyCode = attr.getValue(new Attributes.Name("Xlet-Key"));
					if (keyCode != null) {
						// Only the string "1" in item 2 sets this flag; any other present value
						// leaves it at 0, the release path that also checks the class hash.
						int dev_flag=0;
						//Read KeyFile
						KeyFile keyfile = new KeyFile( 120 );
						// A false return means the key string could not be decoded, which rejects
						// the jar before any item is read.
						if (keyfile.readKeyString(keyCode, true)) {
							//product_idをキーデータから取得
							String key_pid=keyfile.readItem(9);
							if(key_pid!=null) {
								String inst_id = key_pid;
								// Item 9 must equal the DALP product_id exactly, as a string
								// comparison, before the development flag and date are even looked
								// at.
								if (inst_id.equals(dalpInfo.product_id)) {
									String devflag = keyfile.readItem(2);
									if (devflag != null) {
										if (devflag.equals("1")){
											dev_flag=1;
										} else {
										}
										// Item 102 is an expiry date in yyyyMMdd form, parsed as
										// midnight at the start of that day in the default time
										// zone. The jar is therefore rejected from the first
										// instant of the named day onward, not only after it ends.
										// An unparseable value is rejected the same way.
										String datestring = keyfile.readItem(102);
										if (datestring != null ) {
											// Setting the system property dsdk.function to LP
											// skips only the date comparison; item 102 must still
											// be present.
											String function = System.getProperty("dsdk.function");
											if (function != null && function.equals("LP")) {
												System.out.println("KEY-DATA: Date no check for LP");
											} else {
												SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
												try {
													Date date = sdf.parse(datestring);
													if (System.currentTimeMillis() > date.getTime()) {
														System.out.println("KEY-DATA: Date NG");
														return false;
													}
												} catch  (ParseException pe) {
													System.out.println("KEY-DATA: Date NG");
													return false;
												}
											}
										} else {
											System.out.println("KEY-DATA: Date Not Found");
											return false;
										}
									} else {
										System.out.println("KEY-DATA: DevFlag Not Found");
										return false;
									}
								} else {
									System.out.println("KEY-DATA: productID NG");
									return false;
								}
							} else {
								System.out.println("KEY-DATA: productID Not Found");
								return false;
							}
						}else {
							System.out.println("KEY-DATA: readKeyString() error");
							return false;
						}

						// Item 72 chooses the keystore chain for the certificate check at the end;
						// only its presence is required here.
						String securityLevel = keyfile.readItem(72);
						if (securityLevel != null) {
						} else {
							System.out.println("KEY-DATA: error SecurityLevel null");
							return false;
						}

						// Development keys (flag 1) skip the class hash, so their classes can
						// change without item 26 being updated.
						if(dev_flag==0) {
							//開発フラグが0の時だけクラスのハッシュ値を確認する
							String strHash = keyfile.readItem(26);
							if(strHash!=null) {
								byte[] arrbyteHash = null;
								// The digest comes from the downloader for http jars and from
								// getClassesHashFromFileURL otherwise; both must produce the same
								// bytes for the comparison with item 26 to hold.
								if(jarURL.getProtocol().equals("http")) {
									arrbyteHash = obj.getClassesHashFromHttpURL(jarURL);
								} else {
									arrbyteHash = getClassesHashFromFileURL(jarURL);
								}
								if(arrbyteHash==null) {
									System.out.println("KEY-DATA: Classes Hash cannot get");
									return false;
								}
								// Builds a lowercase hex string of two characters per byte,
								// padding values up to 0x0f with a leading zero: bytes 0x0a and
								// 0xff become "0a" and "ff". A 20-byte SHA-1 digest therefore
								// yields 40 characters, which must equal item 26 exactly, case
								// included.
								StringBuffer sb = new StringBuffer();
								for (int i = 0; i < arrbyteHash.length; i++) {
									if ( (arrbyteHash[i] & 0x00ff) <= 0x000f ){
										sb.append("0");
										sb.append(Integer.toHexString(arrbyteHash[i]&0x00ff));
									} else {
										sb.append(Integer.toHexString(arrbyteHash[i]&0x00ff));
									}
								}
								if(!strHash.equals(sb.toString())) {
									System.out.println("KEY-DATA: Classes Hash NG");
									return false;
								} else {
								}
							} else {
								System.out.println("KEY-DATA: Classes Hash Not Found");
								return false;
							}
						} else {
						}
						String machineSpec = null;
						//Machine Spec
						if((machineSpec = keyfile.readItem(80))!=null) {
							if(machineSpec.equals("1")) {
								//MachineSpec1; check the Machine-SerialCode
								if(checkSerialCodeForInstall(manifest)) {
								} else {
									System.out.println("KEY-DATA: MachineSpec 1 NG");
									return false;
								}
							} else if(machineSpec.equals("2")) {
								//MachineSpec2; no check here
							} else if(machineSpec.equals("3")) {
								//MachineSpec3; Check the Machine-SerialCode
								String serialInKeyFile = attr.getValue(new Attributes.Name("Machine-SerialCode1"));
								// A missing Machine-SerialCode1 passes at this stage;
								// updateJarKeyData writes the system serial into that attribute
								// when it is absent.
								if(serialInKeyFile!=null) {
									//Read the SerialCode from KeyData
									String sc = getSerialCodeFromKeyData(serialInKeyFile);
									// sc is null when the nested key cannot be decoded or lacks
									// item 11, and the jar is then rejected.
									if(sc!=null) {
										String serialCode = sc;
										// The decoded serial must equal the system serial exactly;
										// no range forms apply to spec 3, unlike
										// checkSerialCodeForInstall.
										if (serialCode.equals(ef.getSerialCode())) {
										} else {
											System.out.println("KEY-DATA: MachineSpec 3 NG");
											return false;
										}
									} else {
										return false;
									}
								}
							} else if(machineSpec.equals("4")) {
								//MachineSpec4; Check the InstallCount & Machine-SerialCode
								String installCount = keyfile.readItem(87);
								// Item 87 is the remaining install count. With a non-matching
								// serial, a count of 0 rejects the jar, while 1 or more lets
								// updateJarKeyData use up one installation.
								if(installCount!=null) {
									if(checkSerialCodeForInstall(manifest)) {
									} else {
										if(Integer.parseInt(installCount)>=1) {
										} else {
											System.out.println("KEY-DATA: MachineSpec 4 NG");
											return false;
										}
									}
								} else {
									System.out.println("KEY-DATA: MachineSpec 4 Not Found");
									return false;
								}
							} else {
								//MachineSpec0(またはMachineSpec無し);I/Fについての機種依存性の指定なし
								System.out.println("KEY-DATA: MachineSpec not 1-4");
							}
						} else {
							System.out.println("KEY-DATA: MachineSpec Not Found");
							return false;
						}
						boolean isOK=false;
						if(jarURL.getProtocol().equals("http")) {
							// Certificates are checked last, after every key-data rule, with the
							// development flag and security level choosing the keystore chain; the
							// http path passes this instance along to the downloader.
							isOK = obj.checkCertificatesFromHttpURL(jarURL, dev_flag, securityLevel, this);
						} else {
							isOK = checkCertificatesFromFileURL(jarURL, dev_flag, securityLevel);
						}
						if(isOK) {
						} else {
							System.out.println("Jar Certifications check NG");
							return false;
						}
					} else {
						System.out.println("KEY-DATA: Xlet-Key null");
						return false;
					}
				} else {
					System.out.println("KEY-DATA: Manifest null");
					return false;
				}
			} catch(MalformedURLException mue) {
				System.out.println("KEY-DATA: MalformedURLException");
				rt=false;
				break;
			} catch (IOException ie) {
				System.out.println("KEY-DATA: IOException");
				rt=false;
				break;
			}
		}
		return rt;
	}

	/**
	 * DALPファイル（エントリ）情報を与えて、DALPファイル内に記載されたJarファイルのKeyDataを
	 * MachineSpecに応じて更新し、インストールしたJarのサイズをレジストリに設定します。
	 *
	 * @param dalpInfo DALPファイル情報
	 * @param installInfo InstallInfoファイル情報
	 * @param httpDownLoader jar取得場所
	 * @param registry InstallRegistry
	 * @param jarURL DALPファイル取得場所
	 * @return 正常ならtrue異常ならfalse
	 */
	public boolean updateJarKeyData( DalpInfo dalpInfo, InstallInfo installInfo, HttpDownLoader httpDownLoader,
									 InstallRegistry registry, URL jarURL) {
		// Follows the same outcome rules as checkJarHash: key-data problems return false at once,
		// while URL or I/O errors set rt to false and break.
		boolean rt = true;

		Iterator ite=dalpInfo.resources.iterator();
		String sPath = null;
		// The registry built from the DALP and install info gives the install directory that holds
		// the installed copy of each jar; without it nothing can be located or updated.
		InstallRegistry reg = new InstallRegistry(dalpInfo, installInfo);
		sPath = reg.getApliInstallPath();
		if(sPath==null) {
			System.out.println("sPath null");
			return false;
		}
		String mainString=dalpInfo.mainJar;

		// Only main resources are processed when mainJar is set, which mirrors checkJarHash so the
		// same jars that were checked are the ones updated.
		while (ite.hasNext()) {
			DalpInfo.Resource r=(DalpInfo.Resource) ite.next();
			try {
				if (mainString!=null) {
					if (!r.main) {
						continue;
					}
				}
				String href = getResourceURL( r.href, r.basePath, dalpInfo, jarURL ).toString();
				// Drops the first character, then keeps the text after the last slash; for
				// file:/work/dist/app.jar the name becomes app.jar, which is looked up inside the
				// install directory.
				String trimmed = new StringBuffer(href).deleteCharAt(0).toString();
				String name = trimmed.substring(trimmed.lastIndexOf("/")+1);
				File installedjarfile = new File(sPath ,name);
				File jarFile = null;
				String jarURLStr = null;
				// A true bPathFlag means the source jar must not be rewritten, either because it
				// sits under the same root as the install area or because it no longer exists.
				boolean   bPathFlag = false;
				if(href!=null) {
					jarURLStr = href;
					// Only non-http sources have a local file that could be rewritten, so the path
					// comparison is skipped for http hrefs.
					if(!href.startsWith("http:")) {
						jarFile = new File(new URL(href).getPath());
						String file_name = jarFile.getCanonicalPath();
						String installPath = installedjarfile.getCanonicalPath();

						if(reg!=null) {
							// cPath is the source path up to its first "dist". iPath is the
							// install path up to its first "xlet" or "bundle", chosen by registry
							// type. For /opt/a/dist/app.jar and /opt/a/xlet/9/app.jar, both
							// prefixes are /opt/a/, so bPathFlag becomes true. A missing marker
							// leaves a prefix null, and the flag then stays false.
							int cpos = file_name.indexOf("dist");
							String cPath = null;
							if( cpos != -1) {
								cPath = file_name.substring(0, cpos);
							}
							cpos = -1;
							//1:xlet 2:bundle
							if(reg.getType()==1) {
								cpos = installPath.indexOf("xlet");
							} else if (reg.getType()==2) {
								cpos = installPath.indexOf("bundle");
							}
							String iPath = null;
							if(cpos != -1) {
								iPath = installPath.substring(0, cpos);
							}
							if(cPath!=null) {
								bPathFlag = cPath.equals(iPath);
							}
						}
						// When the source jar is gone, the manifest is read from the installed
						// copy instead, and the flag keeps the missing file from being written.
						if (!jarFile.exists()) {
							bPathFlag = true;
							jarURLStr = installedjarfile.toURL().toString();
						}
					}
				}
				// For local sources that exist this is still the source jar, so the manifest
				// inspected below is the source's, not the installed copy's.
				URL jarFileURL = new URL(jarURLStr);
				Manifest manifest=null;
				if(jarFileURL.getProtocol().equals("http")) {
					manifest = httpDownLoader.getManifestFromHttpURL(jarFileURL);
				} else {
					manifest = getManifestFromFileURL(jarFileURL);
				}
				if (manifest != null) {
					Attributes attr = manifest.getMainAttributes();
					String keyCode = attr.getValue(new Attributes.Name("Xlet-Key"));
					if (keyCode != null) {
						KeyFile keyfile = new KeyFile( 120 );
						if (keyfile.readKeyString(keyCode, true)) {
						} else {
							System.out.println("KEY-DATA: readKeyString() error");
							return false;
						}
						//Check MachineSpec
						String machineSpec = keyfile.readItem(80);
						if(machineSpec!=null) {
							if(machineSpec.equals("1")) {
								//MachineSpec1; no update
							} else if(machineSpec.equals("2")) {
								//MachineSpec2; no update
							} else if(machineSpec.equals("3")) {
								//MachineSpec3; Machine-SerialCode1が無ければシステムのシリアルコードを書き込む
								String serialInKeyFile = attr.getValue(new Attributes.Name("Machine-SerialCode1"));
								// An existing Machine-SerialCode1 is kept as it is; only its
								// absence triggers a write.
								if(serialInKeyFile!=null) {
									//Read the SerialCode from KeyData
									String sc = getSerialCodeFromKeyData(serialInKeyFile);
								} else {
									// Without a serial attribute, the system serial is written
									// into a local source jar unless bPathFlag is set, and always
									// into the installed copy, so later start checks find it
									// there.
									if(jarFileURL.getProtocol().equals("http")) {
									} else {
										if(bPathFlag) {
										} else {
											updateSerialCode(jarFile, ef.getSerialCode());
										}
									}
									updateSerialCode(installedjarfile, ef.getSerialCode());
								}
							} else if(machineSpec.equals("4")) {
								//MachineSpec4; Update the InstallCount & Machine-SerialCode
								String installCount = keyfile.readItem(87);
								if(installCount!=null) {
									// The source jar's count is used up only when the serial does
									// not match. With count 3 and a local source jar not under the
									// install root, the source becomes count 2 with the system
									// serial appended. With count 0, the source is left unchanged.
									if(checkSerialCodeForInstall(manifest)) {
										//Machine-SerialCodeが有効な時、元のJarのインストールカウントは変更しない
									} else {
										if(Integer.parseInt(installCount)>=1) {
											//Machine-SerialCodeが無効の時、InstallCountが1以上なら元のJarを更新する
											if(jarFileURL.getProtocol().equals("http")) {
											} else {
												if (bPathFlag) {
												}else {
													//Machine-SerialCodeをコピーし、InstallCountを-1する
													updateInstallCountAndSerialCode(jarFile, ef.getSerialCode(), Integer.parseInt(installCount)-1);
												}
											}
										} else {
										}
									}
									// The installed copy gets its own count. With a matching
									// serial it is set to 0, unless bPathFlag is set, in which
									// case nothing changes. Otherwise the system serial is
									// appended and the count becomes 0, or count minus one when
									// bPathFlag shows the installed copy is the only one being
									// updated; with count 3 that gives 2.
									if(checkSerialCodeForInstall(manifest)) {
										if (bPathFlag) {
										} else {
											//Machine-SerialCodeが有効な時、インストールするjarのInstallCountは0になる。
											updateInstallCount(installedjarfile, 0);
										}
									}else {
										if (bPathFlag) {
											//SerialCodeを追加し、InstallCountを-1する
											updateInstallCountAndSerialCode(installedjarfile, ef.getSerialCode(), Integer.parseInt(installCount)-1);
										} else {
											//SerialCodeを追加し、InstallCountを0にする
											updateInstallCountAndSerialCode(installedjarfile, ef.getSerialCode(), 0);
										}
									}
								} else {
									System.out.println("KEY-DATA: MachineSpec 4 Not Found");
									return false;
								}
							} else {
								//MachineSpec0(またはMachineSpec無し);I/Fについての機種依存性の指定なし
								System.out.println("KEY-DATA: MachineSpec not 1-4");
							}
						} else {
							System.out.println("KEY-DATA: MachineSpec Not Found");
							return false;
						}
						// Records the installed jar's size after all rewrites, because
						// checkStartJar later requires the jar's length to equal this value;
						// recording it before the manifest changes would store a length the jar no
						// longer has.
						registry.setJarSize(installedjarfile.toURL());
					} else {
						System.out.println("KEY-DATA: Xlet-Key null");
						return false;
					}
				} else {
					System.out.println("KEY-DATA: Manifest null");
					return false;
				}
			} catch(MalformedURLException mue) {
				System.out.println("KEY-DATA: MalformedURLException");
				rt=false;
				break;
			} catch (IOException ie) {
				System.out.println("KEY-DATA: IOException");
				rt=false;
				break;
			}
		}
		return rt;
	}

	/**
	 * 起動時に、JarファイルのKeyDataとjarサイズ・Certificate を確認します。
	 *
	 * @param dalpInfo DALPファイル情報
	 * @param jarURLs 起動するJarのURL群
	 * @param mainJarPath メインJarのパス(nullならxletStart.jar以外を確認)
	 * @return 正常ならtrue異常ならfalse
	 */
	public boolean checkStartJar( DalpInfo dalpInfo, Object[] jarURLs, String mainJarPath ) {
		// Models whose upper 16 bits are 0x000A or 0x000B skip every start check: model 0x000A0012
		// masks to 0x000A0000 and returns true immediately. A null MachineCompo leaves the checks
		// on.
		MachineCompo compo = MachineCompo.getInstance();
		if( compo != null ){
			int model = compo.getModel();
			//上位16bitが0x000A・0x000Bの機種はチェックしない
			if( (model&0xffff0000) == 0x000A0000 || (model&0xffff0000) == 0x000B0000 ){
				return true;
			}
		}
		SystemController.getSystemController();

		// Every element of jarURLs must be a URL, because each one is cast before its text is
		// compared.
		for (int cnt0 = 0; cnt0 < jarURLs.length; cnt0++) {
			try {
				String jarURLStr = ((URL) jarURLs[cnt0]).toString();
				// With mainJarPath set, only the URL equal to "file:" followed by that path is
				// checked. Without it, every URL is checked except one ending in /xletStart.jar.
				if (mainJarPath != null) {
					if (!jarURLStr.equals("file:"+mainJarPath)) {
						System.out.println(jarURLStr+" is not main,no check");
						continue;
					}
				} else if (jarURLStr.endsWith("/xletStart.jar")) {
					continue;
				}
				if(jarURLStr==null) {
					System.out.println("KEY-DATA: jarURLStr null");
					return false;
				}
				// Start checks accept only local jars; an http URL fails the whole start rather
				// than being skipped.
				if(jarURLStr.startsWith("http:")) {
					System.out.println("error JarURL is http. "+jarURLStr);
					return false;
				}
				URL jarURL = new URL(jarURLStr);
				Manifest manifest = getManifestFromFileURL(jarURL);
				if(manifest==null) {
					System.out.println("KEY-DATA: Manifest null");
					return false;
				}
				Attributes attr = manifest.getMainAttributes();
				String keyCode = attr.getValue(new Attributes.Name("Xlet-Key"));
				if (keyCode == null) {
					System.out.println("KEY-DATA: Xlet-Key null");
					return false;
				}
				// Decoding, product id, development flag, date and security level follow the same
				// rules as checkJarHash, with the same LP exemption for the date.
				KeyFile keyfile = new KeyFile( 120 );
				if (!keyfile.readKeyString(keyCode, true)) {
					System.out.println("KEY-DATA: readKeyString() error");
					return false;
				}
				String key_pid = keyfile.readItem(9);
				if(key_pid==null) {
					System.out.println("KEY-DATA: productID Not Found");
					return false;
				}
				if(!key_pid.equals(dalpInfo.product_id)) {
					System.out.println("KEY-DATA: productID NG");
					return false;
				}
				String devflag = keyfile.readItem(2);
				if (devflag == null) {
					System.out.println("KEY-DATA: DevFlag Not Found");
					return false;
				}
				int dev_flag = 0;
				if (devflag.equals("1")) {
					dev_flag = 1;
				}
				String datestring = keyfile.readItem(102);
				if (datestring == null) {
					System.out.println("KEY-DATA: Date Not Found");
					return false;
				}
				String function = System.getProperty("dsdk.function");
				if (function != null && function.equals("LP")) {
					System.out.println("KEY-DATA: Date no check for LP");
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					try {
						Date date = sdf.parse(datestring);
						if (System.currentTimeMillis() > date.getTime()) {
							System.out.println("KEY-DATA: Date NG");
							return false;
						}
					} catch (ParseException pe) {
						System.out.println("KEY-DATA: Date NG");
						return false;
					}
				}
				String securityLevel = keyfile.readItem(72);
				if (securityLevel == null) {
					System.out.println("KEY-DATA: error SecurityLevel null");
					return false;
				}
				// For release keys, the jar's current length must equal the size stored by
				// updateJarKeyData. A zero length, including that of a missing file, is rejected
				// first. An unreadable registry or an unknown product gives -1, which no real
				// length equals.
				if(dev_flag==0) {
					//開発フラグが0の時だけjarサイズをレジストリと比較する
					long registrySize = readJarSizeFromRegistry(key_pid, jarURL);
					long jarSize = getJarSizeFromFileURL(jarURL);
					if(jarSize==0) {
						System.out.println("KEY-DATA: jarfile size 0 NG");
						return false;
					}
					if(jarSize!=registrySize) {
						System.out.println("KEY-DATA: jarfile size NG");
						return false;
					}
				}
				String machineSpec = keyfile.readItem(80);
				if(machineSpec==null) {
					System.out.println("KEY-DATA: MachineSpec Not Found");
					return false;
				}
				// Stricter than at install. Spec 3 requires Machine-SerialCode1 to be present, and
				// spec 4 requires both a non-negative count and a matching serial, which
				// install-time updates write into the installed copy.
				if(machineSpec.equals("1")) {
					if(!checkSerialCodeForInstall(manifest)) {
						System.out.println("KEY-DATA: MachineSpec 1 NG");
						return false;
					}
				} else if(machineSpec.equals("2")) {
				} else if(machineSpec.equals("3")) {
					String serialInKeyFile = attr.getValue(new Attributes.Name("Machine-SerialCode1"));
					if(serialInKeyFile==null) {
						return false;
					}
					String sc = getSerialCodeFromKeyData(serialInKeyFile);
					if(sc==null) {
						System.out.println("SerialCode1 null,NG");
						return false;
					}
					if(!sc.equals(ef.getSerialCode())) {
						System.out.println("KEY-DATA: MachineSpec 3 NG");
						return false;
					}
				} else if(machineSpec.equals("4")) {
					// For spec 4 the count may be 0 here, because installation may already have
					// used it up; only a negative value is refused.
					String installCount = keyfile.readItem(87);
					if(installCount==null) {
						System.out.println("KEY-DATA: MachineSpec 4 Not Found");
						return false;
					}
					if(Integer.parseInt(installCount)<0) {
						System.out.println("KEY-DATA: MachineSpec 4 NG");
						return false;
					}
					if(!checkSerialCodeForInstall(manifest)) {
						System.out.println("KEY-DATA: MachineSpec 4 NG");
						return false;
					}
				} else {
					System.out.println("KEY-DATA: MachineSpec not 1-4");
				}
				// The signing chain of the jar's first class must still match the keystore chain
				// chosen by the development flag and security level.
				if(!checkCertificatesFromFileURL(jarURL, dev_flag, securityLevel)) {
					System.out.println("Jar Certifications check NG");
					return false;
				}
			} catch(MalformedURLException mue) {
				System.out.println("KEY-DATA: MalformedURLException");
				return false;
			} catch (IOException ie) {
				System.out.println("KEY-DATA: IOException");
				return false;
			}
		}
		return true;
	}

	/**
	 * キーファイルから読み出した機種依存情報をもとに、国・タイプの確認で使用します。<br>
	 * 機種依存情報をどのように取得するか、また、取得した機種依存情報から国・タイプの確認方法は、
	 * 自由に実装することが可能です。（返値がfalseの場合は、インストールを行いません。）
	 *
	 * @param dalpInfo DALPファイル情報
	 * @return 正常ならtrue(常にtrue)
	 */
	public boolean checkMachineNo( DalpInfo dalpInfo ) {
		//機種依存チェックはしない(常にtrue)
		return true;
	}

	//URLが省略されたエントリファイルに対してJarファイルへの絶対URLを作成します。
	private URL getResourceURL( String href, String basePath, DalpInfo dalpInfo, URL dalpURL ) throws MalformedURLException {
		// Only hrefs beginning with http:/ or file:/ are taken as absolute. Anything else is
		// resolved against the DALP's source URL when basePath is "current", and against dalpURL
		// otherwise. For href lib/a.jar and a dalpURL ending in /apps/x.dalp, the result ends in
		// /apps/lib/a.jar.
		if(!(href.startsWith("http:/"))&&!(href.startsWith("file:/"))) {
			if( "current".equals(basePath)) {
				return new URL(dalpInfo.getSourceURL(), href);
			} else {
				return new URL(dalpURL, href);
			}
		} else{
			return new URL(href);
		}
	}

	//KeyData(String)からSerialCodeを取得
	private String getSerialCodeFromKeyData(String str) {
		// Serial codes are nested key strings decoded with a KeyFile of size 50, and the code
		// itself is item 11. The method returns null if decoding fails, and the read item
		// otherwise, which can also be null.
		String result = null;
		KeyFile keyfile = new KeyFile( 50 );
		if (keyfile.readKeyString(str, true)) {
			result = keyfile.readItem(11);
		} else {
			System.out.println("readKeyString() error");
			return null;
		}
		return result;
	}

	//Install時に、Machine-SerialCodeの条件にあう物ならTrue、あわないものならFalse
	private boolean checkSerialCodeForInstall(Manifest manifest) {
		// Scans every main attribute whose name starts with Machine-SerialCode and returns true at
		// the first one whose decoded value admits the system serial. A key that cannot be decoded
		// or lacks item 11 fails the whole check, even if a later attribute would match. A
		// manifest with no such attribute gives false.
		String systemSerialCode = ef.getSerialCode();
		Attributes attr = manifest.getMainAttributes();
		Set<Object> nameSet = attr.keySet();
		Iterator<Object> name_ite = nameSet.iterator();
		while (name_ite.hasNext()) {
			String key = name_ite.next().toString();
			if (key.startsWith("Machine-SerialCode")) {
				String serialKey = attr.getValue(new Attributes.Name(key));
				String serialCode=null;
				KeyFile keyfile = new KeyFile( 50 );
				if ( keyfile.readKeyString(serialKey, true)) {
					serialCode = keyfile.readItem(11);
					if(serialCode==null) {
						System.out.println("readItem serialCode null");
						return false;
					}
				} else {
					System.out.println("readKey " + key + " NG");
					return false;
				}
				// Comparisons use String.compareTo, so ordering is character by character, and
				// numeric order holds only for codes of equal length.
				int sl = serialCode.length();
				// A leading dash makes the rest an upper bound, so for -00500 the system code
				// 00300 passes. A trailing dash makes the rest a lower bound, so for 00500- the
				// code 00700 passes.
				if ( serialCode.charAt(0)=='-'){
					// -nnn 形式のシリアルコードの場合,システムのシリアルコードはnnn のシリアルコード以下である
					if (systemSerialCode.compareTo(serialCode.substring(1,sl))<=0) {
						return true;
					}
				} else if ( serialCode.charAt(sl-1)=='-'){
					// nnn- 形式のシリアルコードの場合,システムのシリアルコードはnnn のシリアルコード以上である
					if (systemSerialCode.compareTo(serialCode.substring(0,sl-1))>=0) {
						return true;
					}
				} else if (sl>11) {
					// nnn-mmm 形式のシリアルコードの場合
					// システムのシリアルコードは nnn-mmm で指定した範囲内にある
					int point = serialCode.indexOf("-");
					// A code longer than 11 characters with no leading or trailing dash is read as
					// low-high, split at its first dash: 000100-000900 admits 000500. Codes of 11
					// characters or fewer must match the system serial exactly.
					if (systemSerialCode.compareTo(serialCode.substring(0,point))>=0 &&
						systemSerialCode.compareTo(serialCode.substring(point+1,sl))<=0) {
						return true;
					}
				} else {
					if (serialCode.equals(systemSerialCode)) {
						return true;
					}
				}
			}
		}
		// Reached when no attribute admitted the system serial, including when there were none at
		// all.
		System.out.println("checkSerialCodeForInstall NG");
		return false;
	}

	//MachineSpec3用(Machine-SerialCode1をsystemserialcodeに更新するだけ)
	private boolean updateSerialCode(File jarFile, String system_serialcode) {
		try {
			// Works from a copy because the FileOutputStream below truncates the original; the
			// copy supplies both the manifest and every entry's data.
			File tmpFile = new File(jarFile.getCanonicalPath()+".tmp");
			if (!copyFileToTmp(jarFile, tmpFile)) {
				return false;
			}
			JarFile jF = new JarFile(tmpFile);
			Manifest manifest = jF.getManifest();
			String newSerialKeyData = null;
			// Builds a fresh serial key of size 50 whose only written item is 11, set to the
			// system serial.
			KeyFile keyfile1 = new KeyFile( 50 );
			if(!keyfile1.initKeyDataString()) {
				System.out.println("initKeyDataString NG");
				jF.close();
				return false;
			} else {
			}
			keyfile1.writeItem(system_serialcode,11);
			newSerialKeyData = keyfile1.writeKeyString();
			if(newSerialKeyData==null) {
				System.out.println("writeItem serialCode NG");
				jF.close();
				return false;
			} else {
				//Machine-SerialCode1のみ
				String rep_String = "Machine-SerialCode1: "+newSerialKeyData+System.getProperty("line.separator");
				// Manifest.read merges this line into the main attributes, replacing
				// Machine-SerialCode1 and leaving other attributes, including Xlet-Key, as they
				// were.
				manifest.read(new ByteArrayInputStream(rep_String.getBytes()));
			}
			// Opening the original for output empties it. JarOutputStream writes the merged
			// manifest itself, which is why the old META-INF/MANIFEST.MF entry is skipped while
			// copying.
			JarOutputStream jos = new JarOutputStream(new FileOutputStream(jarFile),manifest);
			BufferedOutputStream bos = new BufferedOutputStream(jos);
			Enumeration<JarEntry> entries = jF.entries();
			byte[] data = new byte[128];
			while(entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if(entry.getName().equals("META-INF/MANIFEST.MF")) {
					continue;
				} else {
				}
				int entrysize = (int)(entry.getSize());
				InputStream is = jF.getInputStream(entry);
				BufferedInputStream bis = new BufferedInputStream(is);
				// Each entry is re-added with its original JarEntry and copied in 128-byte chunks
				// through the buffered stream. The buffer is flushed before closeEntry so no bytes
				// spill into the next entry.
				jos.putNextEntry(entry);
				int lengthx = 0;
				while((lengthx = bis.read(data,0,data.length))!=-1) {
					bos.write(data,0,lengthx);
				}
				bos.flush();
				jos.closeEntry();
				bis.close();
				is.close();
			}
			bos.flush();
			bos.close();
			jos.close();
			// The temporary copy must be closed before it can be deleted below.
			jF.close();
			// False here can come after the jar has already been fully rewritten, since cleanup of
			// the temporary copy is part of the result.
			if(tmpFile.delete()) {
			} else {
				System.out.println("tmpFile "+tmpFile+" delete Error");
				return false;
			}
		} catch (IOException ie) {
			System.out.println("updateSerialCode IOException");
			return false;
		}
		return true;
	}

	//jarファイルのInstallCountを-1する。
	private boolean decrementInstallCount(File jarFile) {
		try {
			File tmpFile = new File(jarFile.getCanonicalPath()+".tmp");
			if (!copyFileToTmp(jarFile, tmpFile)) {
				return false;
			}
			JarFile jF = null;
			jF = new JarFile(tmpFile);
			Manifest manifest = jF.getManifest();
			Attributes attr = manifest.getMainAttributes();
			String newXletKeyData = null;
			String xletKey = attr.getValue(new Attributes.Name("Xlet-Key"));
			if(xletKey==null) {
				System.out.println("read Xlet-Key null");
				jF.close();
				return false;
			} else {
			}
			KeyFile keyfile = new KeyFile( 120 );
			if (keyfile.readKeyString(xletKey, true)) {
			} else {
				System.out.println("read Xlet-Key NG");
				jF.close();
				return false;
			}
			int installCount = Integer.parseInt(keyfile.readItem(87));
			--installCount;
			keyfile.writeItem(String.valueOf(installCount), 87);
			newXletKeyData = keyfile.writeKeyString();
			if(newXletKeyData==null) {
				System.out.println("writeKeyString null");
				jF.close();
				return false;
			} else {
				String rep_String = "Xlet-Key: "+newXletKeyData+System.getProperty("line.separator");
				manifest.read(new ByteArrayInputStream(rep_String.getBytes()));
			}
			JarOutputStream jos = new JarOutputStream(new FileOutputStream(jarFile),manifest);
			BufferedOutputStream bos = new BufferedOutputStream(jos);
			Enumeration<JarEntry> entries = jF.entries();
			byte[] data = new byte[128];
			while(entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if(entry.getName().equals("META-INF/MANIFEST.MF")) {
					continue;
				} else {
				}
				int entrysize = (int)(entry.getSize());
				InputStream is = jF.getInputStream(entry);
				BufferedInputStream bis = new BufferedInputStream(is);
				jos.putNextEntry(entry);
				int lengthx = 0;
				while((lengthx = bis.read(data,0,data.length))!=-1) {
					bos.write(data,0,lengthx);
				}
				bos.flush();
				jos.closeEntry();
				bis.close();
				is.close();
			}
			bos.flush();
			bos.close();
			jos.close();
			jF.close();
			if(tmpFile.delete()) {
			} else {
				System.out.println("tmpFile "+tmpFile+" delete Error");
				return false;
			}
		} catch (IOException ie) {
			System.out.println("decrementInstallCount IOException");
			return false;
		}
		return true;
	}

	//MachineSpec4用
	//jarファイルのインストールカウント更新のみ。
	private boolean updateInstallCount(File jarFile, int installCount) {
		// Replaces item 87 in the existing Xlet-Key with the given count and rewrites the jar the
		// same way updateSerialCode does. The other key items survive because the key string is
		// decoded, edited and re-encoded rather than rebuilt.
		try {
			File tmpFile = new File(jarFile.getCanonicalPath()+".tmp");
			if (!copyFileToTmp(jarFile, tmpFile)) {
				return false;
			}
			JarFile jF = null;
			jF = new JarFile(tmpFile);
			Manifest manifest = jF.getManifest();
			Attributes attr = manifest.getMainAttributes();
			String newXletKeyData = null;
			String xletKey = attr.getValue(new Attributes.Name("Xlet-Key"));
			if(xletKey==null) {
				System.out.println("read Xlet-Key null");
				jF.close();
				return false;
			} else {
			}
			KeyFile keyfile = new KeyFile( 120 );
			if (keyfile.readKeyString(xletKey, true)) {
			} else {
				System.out.println("read Xlet-Key NG");
				jF.close();
				return false;
			}
			// The count is written as its decimal string; 0 is what install-time updates use when
			// the serial already matches.
			keyfile.writeItem(String.valueOf(installCount), 87);
			newXletKeyData = keyfile.writeKeyString();
			if(newXletKeyData==null) {
				System.out.println("writeKeyString null");
				jF.close();
				return false;
			} else {
				String rep_String = "Xlet-Key: "+newXletKeyData+System.getProperty("line.separator");
				// Only the Xlet-Key main attribute is replaced; the Machine-SerialCode attributes
				// are left as they were.
				manifest.read(new ByteArrayInputStream(rep_String.getBytes()));
			}
			JarOutputStream jos = new JarOutputStream(new FileOutputStream(jarFile),manifest);
			BufferedOutputStream bos = new BufferedOutputStream(jos);
			Enumeration<JarEntry> entries = jF.entries();
			byte[] data = new byte[128];
			while(entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if(entry.getName().equals("META-INF/MANIFEST.MF")) {
					continue;
				} else {
				}
				int entrysize = (int)(entry.getSize());
				InputStream is = jF.getInputStream(entry);
				BufferedInputStream bis = new BufferedInputStream(is);
				jos.putNextEntry(entry);
				int lengthx = 0;
				while((lengthx = bis.read(data,0,data.length))!=-1) {
					bos.write(data,0,lengthx);
				}
				bos.flush();
				jos.closeEntry();
				bis.close();
				is.close();
			}
			bos.flush();
			bos.close();
			jos.close();
			jF.close();
			if(tmpFile.delete()) {
			} else {
				System.out.println("tmpFile "+tmpFile+" delete Error");
				return false;
			}
		} catch (IOException ie) {
			System.out.println("updateInstallCount IOException");
			return false;
		}
		return true;
	}

	//MachineSpec4用
	//InstallCountを更新し、システムのシリアルコードをMachine-SerialCodeとして追加する
	private boolean updateInstallCountAndSerialCode(File jarFile, String system_serialcode, int installCount) {
		// Updates the count in Xlet-Key and appends the system serial as the next
		// Machine-SerialCode attribute in a single rewrite of the jar.
		try {
			File tmpFile = new File(jarFile.getCanonicalPath()+".tmp");
			if (!copyFileToTmp(jarFile, tmpFile)) {
				return false;
			}
			JarFile jF = null;
			String newXletKeyData = null;
			JarOutputStream jos = null;
			BufferedOutputStream bos = null;
			jF = new JarFile(tmpFile);
			Manifest manifest = jF.getManifest();
			Attributes attr = manifest.getMainAttributes();
			String xletKey = attr.getValue(new Attributes.Name("Xlet-Key"));
			if(xletKey==null) {
				System.out.println("readKey Xlet-Key null");
				jF.close();
				return false;
			} else {
			}
			KeyFile keyfile = new KeyFile( 120 );
			if (keyfile.readKeyString(xletKey, true)) {
			} else {
				System.out.println("readKey Xlet-Key NG");
				jF.close();
				return false;
			}

			// Item 87 is replaced inside the decoded Xlet-Key, so its other items keep their
			// values in the re-encoded string.
			keyfile.writeItem(String.valueOf(installCount), 87);
			newXletKeyData = keyfile.writeKeyString();

			int i = 0;
			String newSerialKeyData = null;
			String serialKey = null;
			StringBuffer sbuf = new StringBuffer();
			// Counts up from Machine-SerialCode1 until the first missing index, copying each
			// present attribute into sbuf. With 1 and 2 present the loop ends at i = 3, so the new
			// code is written as Machine-SerialCode3.
			do {
				i += 1;

				serialKey = attr.getValue(new Attributes.Name("Machine-SerialCode"+String.valueOf(i)));
				if(serialKey!=null) {
					sbuf.append("Machine-SerialCode").append(String.valueOf(i)).append(": ").append(serialKey).append(System.getProperty("line.separator"));
				} else {
				}
			}while(serialKey!=null);
			// The new serial entry is a fresh size-50 key containing only item 11, the same shape
			// that getSerialCodeFromKeyData and checkSerialCodeForInstall decode.
			KeyFile keyfile1 = new KeyFile( 50 );
			if(!keyfile1.initKeyDataString()) {
				System.out.println("writeItem serialCode NG");
				jF.close();
				return false;
			} else {
			}
			keyfile1.writeItem(system_serialcode,11);
			newSerialKeyData = keyfile1.writeKeyString();
			sbuf.append("Machine-SerialCode").append(String.valueOf(i)).append(": ").append(newSerialKeyData).append(System.getProperty("line.separator"));
			String SerialKeyDatas = sbuf.toString();

			if(newXletKeyData==null||SerialKeyDatas==null) {
				System.out.println("newXletKeyData or newSeiralKeyData null");
				jF.close();
				return false;
			} else {
				// One merge replaces Xlet-Key, re-states each existing serial attribute with its
				// current value and adds the new one.
				String rep_String = "Xlet-Key: "+newXletKeyData+System.getProperty("line.separator")+SerialKeyDatas;
				manifest.read(new ByteArrayInputStream(rep_String.getBytes()));
			}
			// As in updateSerialCode, the original is truncated here and rebuilt from the
			// temporary copy, with the manifest entry left to JarOutputStream.
			jos = new JarOutputStream(new FileOutputStream(jarFile),manifest);
			bos = new BufferedOutputStream(jos);
			Enumeration<JarEntry> entries = jF.entries();
			byte[] data = new byte[128];
			while(entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if(entry.getName().equals("META-INF/MANIFEST.MF")) {
					continue;
				} else {
				}
				int entrysize = (int)(entry.getSize());
				InputStream is = jF.getInputStream(entry);
				BufferedInputStream bis = new BufferedInputStream(is);

				jos.putNextEntry(entry);
				int lengthx = 0;
				while((lengthx = bis.read(data,0,data.length))!=-1) {
					bos.write(data,0,lengthx);
				}
				bos.flush();
				jos.closeEntry();

				bis.close();
				is.close();
			}
			// Errors while flushing or closing are only logged, so the method can still report
			// success once the temporary copy is deleted.
			try {
				bos.flush();
			} catch (IOException ie) {
				System.out.println("bos.flush() IOException");
			}
			try {
				bos.close();
			} catch (IOException ie) {
				System.out.println("bos.close() IOException");
			}
			try {
				jos.close();
			} catch (IOException ie) {
				System.out.println("jos.close() IOException");
			}
			try {
				jF.close();
			} catch (IOException ie) {
				System.out.println("jF.close() IOException");
			}
			if(tmpFile.delete()) {
			} else {
				System.out.println("tmpFile "+tmpFile+" delete Error");
				return false;
			}
		} catch (IOException ie) {
			System.out.println("updateInstallCountAndSerialCode IOException");
			return false;
		}
		return true;
	}
	//Util(FileCopy)
	//Jarの更新時に一時ファイルを作成する為に呼ばれる
	private boolean copyFileToTmp(File source, File target) {
		try {
			if (target.exists()) {
				target.delete();
			}
			FileInputStream fis = new FileInputStream(source);
			FileOutputStream fos = new FileOutputStream(target);
			BufferedInputStream bis = new BufferedInputStream(fis);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			int cutlength = 0;
			byte[] data = new byte[2048];
			while((cutlength=fis.read(data,0,data.length))!=-1) {
				bos.write(data,0,cutlength);
			}
			bis.close();
			fis.close();
			bos.flush();
			bos.close();
			fos.close();
		} catch (IOException ie) {
			System.out.println("copyFileToTmp IOException");
			return false;
		}
		return true;
	}
	//Util
	//FileURLのJarからManifestを取得
	private Manifest getManifestFromFileURL( URL url ) {
		// Returns null both when the jar has no manifest and when it cannot be opened, and every
		// caller treats either as a failure.
		Manifest manifest = null;
		try {
			JarFile jf = new JarFile(url.getFile());
			manifest = jf.getManifest();
			jf.close();
		} catch (IOException ie) {
			System.out.println("getManifestFromFileURL IOException");
			return null;
		}
		return manifest;
	}
	//新規実装部
	//FileURLのJar内の最初のクラスの証明書を、キーストアの証明書と比較する(クラスが無ければtrue)
	private boolean checkCertificatesFromFileURL( URL url,int devFlag, String securityLevel) {
		// Starts true, so a jar with no .class entries passes; every mismatch or missing
		// certificate returns false directly.
		boolean oksisou = true;
		try {
			JarFile jarFile = new JarFile(url.getFile());
			Certificate apCert = null;
			Certificate cACert = null;
			// Index 0 of the keystore chain is treated as the application certificate and index 1
			// as the CA certificate.
			Certificate[] keycerts = getCertificatesFromKeystore(devFlag, securityLevel);

			if(keycerts==null) {
				System.out.println("keycerts null");
				return false;
			} else {
				apCert = keycerts[0];
				cACert = keycerts[1];
				X509Certificate x509Cert = (X509Certificate) apCert;
				// Unless dsdk.function is LP, both keystore certificates must be within their
				// validity period now; an expired or not-yet-valid certificate rejects the jar
				// before any entry is read.
				String function = System.getProperty("dsdk.function");
				if (function != null && function.equals("LP")) {
					System.out.println("Certificate: Date no check for LP");
				} else {
					try {
						x509Cert.checkValidity();
					} catch (CertificateExpiredException cee) {
						System.out.println("AP Certificate expired");
						jarFile.close();
						return false;
					} catch (CertificateNotYetValidException cne) {
						System.out.println("AP Certificate not yet valid");
						jarFile.close();
						return false;
					}
				}
				X509Certificate x509CACert = (X509Certificate)cACert;
				if (function != null && function.equals("LP")) {
					System.out.println("Certificate: Date no check for LP");
				} else {
					try {
						x509CACert.checkValidity();
					} catch (CertificateExpiredException cee) {
						System.out.println("CA Certificate expired");
						jarFile.close();
						return false;
					} catch (CertificateNotYetValidException cne) {
						System.out.println("CA Certificate not yet valid");
						jarFile.close();
						return false;
					}
				}
				Enumeration<JarEntry> jarEntries = jarFile.entries();
				int cutlength = 0;
				byte[] data = new byte[512];
				ByteArrayOutputStream baos= new ByteArrayOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(baos);

				while(jarEntries.hasMoreElements()) {
					JarEntry jarEntry = jarEntries.nextElement();

					// Only class entries are examined, and the loop breaks after the first one, so
					// that single class decides the result.
					if(!jarEntry.getName().endsWith(".class")) {
						continue;
					} else {
					}

					InputStream is = jarFile.getInputStream(jarEntry);
					BufferedInputStream bis = new BufferedInputStream(is);
					cutlength = 0;
					// The class entry is read to its end before getCertificates is called, because
					// JarFile reports an entry's signers only after its data has been read and
					// verified.
					while((cutlength = bis.read(data,0,data.length))!=-1) {
						bos.write(data,0,cutlength);
					}
					bos.flush();
					baos.reset();
					Certificate[] jarCerts = jarEntry.getCertificates();
					if(jarCerts!=null && jarCerts.length > 0) {
					} else {
						System.out.println("certs is null");
						bis.close();
						is.close();
						bos.flush();
						bos.close();
						baos.flush();
						baos.close();
						jarFile.close();
						return false;
					}
					// The entry's first certificate must equal the application certificate and its
					// last must equal the CA certificate; certificates in between are not
					// compared.
					if(jarCerts[0].equals(apCert)) {
					} else {
						System.out.println("error AP Certificate not equals apcert");
						bos.flush();
						bos.close();
						baos.flush();
						baos.close();
						bis.close();
						is.close();
						jarFile.close();
						return false;
					}
					if(jarCerts[jarCerts.length-1].equals(cACert)) {
						oksisou = true;
					} else {
						System.out.println("error CA Certificate not equals cacert");
						bos.flush();
						bos.close();
						baos.flush();
						baos.close();
						bis.close();
						is.close();
						jarFile.close();
						return false;
					}
					bis.close();
					is.close();
					bos.flush();
					bos.close();
					baos.flush();
					baos.close();
					break;
				}
				bos.flush();
				bos.close();
				baos.flush();
				baos.close();
				jarFile.close();
			}
		} catch (IOException ie) {
			System.out.println("getCertificates IOException");
			return false;
		}
		return oksisou;
	}
	//FileURLのJar内の全クラスのSHA-1ハッシュ値
	private byte[] getClassesHashFromFileURL( URL url ) {
		MessageDigest md = null;
		byte[] arrBHash = null;
		try {
			JarFile jarFile = new JarFile(url.getFile());
			Enumeration<JarEntry> jarEntries = jarFile.entries();
			int cutlength = 0;
			try {
				md = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException nse) {
				System.out.println("NoSuchAlgorithmException");
				jarFile.close();
				return null;
			}
			byte[] data = new byte[512];
			ByteArrayOutputStream baos= new ByteArrayOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(baos);

			while(jarEntries.hasMoreElements()) {
				JarEntry jarEntry = jarEntries.nextElement();

				if(!jarEntry.getName().endsWith(".class")) {
					continue;
				} else {
				}
				InputStream is = jarFile.getInputStream(jarEntry);
				BufferedInputStream bis = new BufferedInputStream(is);
				cutlength = 0;
				while((cutlength = bis.read(data,0,data.length))!=-1) {
					bos.write(data,0,cutlength);
				}
				bos.flush();
				// Each class's full contents are buffered and added to the running digest, then
				// the buffer is reset so the next class starts empty.
				byte[] arrBSha1 = baos.toByteArray();
				md.update(arrBSha1);
				baos.reset();
				bis.close();
				is.close();
			}
			bos.close();
			baos.close();
			jarFile.close();
			arrBHash = md.digest();
		} catch (IOException ie) {
			System.out.println("getClassesHashFromFileURL IOException");
			return null;
		}
		return arrBHash;
	}
	/**
	 * 正常に読み出せ、署名チェックがNGでなければtrue
	 *
	 * @param jarURL jarURL
	 * @param checkManifest true＝署名ファイルのManifestダイジェストも確認する
	 * @return 正常ならtrue
	 */
	private boolean checkSignJarFileURL( URL jarURL, boolean checkManifest ) {
		boolean oksisou = false;
		String metafile = null;
		try {
			JarFile jarFile = new JarFile(jarURL.getFile());
			Manifest manifest = jarFile.getManifest();
			JarEntry sigFile = null;
			Set entriesset = null;
			Map entries = manifest.getEntries();

			Enumeration<JarEntry> es = jarFile.entries();
			while( es.hasMoreElements() ) {
				JarEntry je = es.nextElement();
				String name = je.getName();
				if( name.startsWith("META-INF/") ) {
					if( name.endsWith(".SF") ) {
						sigFile = je;
					} else if( name.endsWith(".MF") ) {
						metafile = name;
					}
					continue;
				}
				String sHash[] = getHashs(jarFile, je);
				if(sHash==null) {
					System.out.println("getHashs null");
					jarFile.close();
					return false;
				}
				String sha1 = sHash[0];
				String md5 = sHash[1];

				if(!entries.containsKey(name)) {
					System.out.println("no entry in manifest");
					jarFile.close();
					return false;
				}
				Attributes mA = (Attributes) entries.get(name);
				if(mA == null) {
					System.out.println("no value of entry in manifest");
					jarFile.close();
					return false;
				}
				String sha1Value = mA.getValue("SHA1-Digest");
				String md5Value = mA.getValue("MD5-Digest");

				if(sha1Value==null && md5Value==null) {
					System.out.println("sha1Value and md5Value null");
					jarFile.close();
					return false;
				} else if(sha1Value!=null) {
					if(!sha1Value.equals(sha1)) {
						System.out.println("sha1Value not equals sha1hash");
						jarFile.close();
						return false;
					}else {
					}
				} else {
				}
				if(md5Value!=null) {
					if(!md5Value.equals(md5)) {
						System.out.println("md5Value not equals md5hash");
						jarFile.close();
						return false;
					} else {
					}
				} else {
				}
			}
			if (checkManifest) {
				InputStream is = jarFile.getInputStream(sigFile);
				Manifest sfManifest = new Manifest(is);
				String sMHash[] = null;
				entriesset = entries.entrySet();
				Attributes stMA = sfManifest.getMainAttributes();
				String mfsha1Value = stMA.getValue("SHA1-Digest-Manifest");
				String mfmd5Value = stMA.getValue("MD5-Digest-Manifest");
				JarEntry je = jarFile.getJarEntry(metafile);
				sMHash = getHashs(jarFile,je);
				if(sMHash==null) {
					System.out.println("getHashs null");
					is.close();
					jarFile.close();
					return false;
				}
				String mfsha1Hash = sMHash[0];
				String mfmd5Hash = sMHash[1];
				if(mfsha1Value==null && mfmd5Value==null) {
					System.out.println("mfsha1Value and mfmd5Value null");
					is.close();
					jarFile.close();
					return false;
				} else if(mfsha1Value!=null) {
					if(!mfsha1Value.equals(mfsha1Hash)) {
						System.out.println("mfsha1Value not equals sha1hash");
						is.close();
						jarFile.close();
						return false;
					} else {
					}
				} else {
				}
				if(mfmd5Value!=null) {
					if(!mfmd5Value.equals(mfmd5Hash)) {
						System.out.println("mfmd5Value not equals md5hash");
						is.close();
						jarFile.close();
						return false;
					} else {
					}
				} else {
				}
				is.close();
			} else {
			}
			jarFile.close();
			oksisou = true;
		} catch (IOException e) {
			System.out.println("check signJar IOException");
			return false;
		}
		return oksisou;
	}

	private String[] getHashs(JarFile jaF, JarEntry jaEs) {
		MessageDigest sha1md = null;
		MessageDigest md5md = null;
		String[] sL = null;
		int cutlength = 0;
		byte[] data = new byte[512];
		Base64.Encoder encoder = Base64.getEncoder();
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bos = new BufferedOutputStream(baos);
		try {
			sha1md = MessageDigest.getInstance("SHA-1");
			md5md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nse) {
			System.out.println("NoSuchAlgorithmException");
			try {
				bos.close();
				baos.close();
			} catch (IOException ie) {
			}
			return null;
		}
		try {
			is = jaF.getInputStream(jaEs);
			bis = new BufferedInputStream(is);
			cutlength = 0;
			while((cutlength = bis.read(data,0,data.length))!=-1) {
				bos.write(data,0,cutlength);
			}
			bos.flush();
			sha1md.update(baos.toByteArray());
			md5md.update(baos.toByteArray());
			bos.close();
			baos.close();
			bis.close();
			is.close();
			String sha1hash = encoder.encodeToString(sha1md.digest());
			String md5hash = encoder.encodeToString(md5md.digest());
			sL = new String[]{sha1hash, md5hash};
		} catch (IOException ie) {
			System.out.println("getHashs IOException");
			return null;
		}
		return sL;
	}

	/**
	 * Reads the current entry of zis to its end, hashes the bytes with SHA-1 and MD5, and returns
	 * both Base64-encoded as {sha1, md5}. The caller must already have positioned zis with
	 * getNextEntry. The entry is closed afterwards, so the next getNextEntry continues the scan.
	 * Returns null on an I/O failure or a missing algorithm.
	 */
	public String[] getHashs(ZipInputStream zis) {
		MessageDigest sha1md = null;
		MessageDigest md5md = null;
		String[] sL = null;
		int cutlength = 0;
		byte[] data = new byte[512];
		Base64.Encoder encoder = Base64.getEncoder();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos);
		try {
			sha1md = MessageDigest.getInstance("SHA-1");
			md5md = MessageDigest.getInstance("MD5");
			cutlength = 0;
		} catch (NoSuchAlgorithmException nse) {
			System.out.println("NoSuchAlgorithmException");
			try {
				bos.close();
				baos.close();
			} catch (IOException ie) {
			}
			return null;
		}
		try {
			while((cutlength = zis.read(data,0,data.length))!=-1) {
				bos.write(data,0,cutlength);
			}
			bos.flush();
			sha1md.update(baos.toByteArray());
			md5md.update(baos.toByteArray());
			bos.close();
			baos.close();
			zis.closeEntry();
			String sha1hash = encoder.encodeToString(sha1md.digest());
			String md5hash = encoder.encodeToString(md5md.digest());
			sL = new String[]{sha1hash, md5hash};
		} catch (IOException ie) {
			System.out.println("getHashs IOException");
			return null;
		}
		return sL;
	}

	//開発フラグとセキュリティレベルに対応する証明書チェーンをキーストアから取得する
	public Certificate[] getCertificatesFromKeystore(int dev_flag, String securityLevel) {
		KeyStore ks = null;
		try {
			ks = KeyStore.getInstance("JKS", "SUN");
		} catch (Exception e) {
			System.out.println("keystore getInstance error");
			return null;
		}
		char[] pass = "KEYSTORE_PASSWORD".toCharArray();
		try {
			FileInputStream fis = null;
			MachineCompo obj = MachineCompo.getInstance();
			if( obj != null ){
				int model = obj.getModel();
				//上位16bitが0x000A・0x000Bの機種はアプリ配下のlibにあるキーストアを使う
				if( (model&0xffff0000) == 0x000A0000 || (model&0xffff0000) == 0x000B0000 ){
					fis = new FileInputStream(Session.getApliLoc()+Session.pID+Home.FILE_SEPARATOR+"lib"+Home.FILE_SEPARATOR+".keystore");
				}else{
					fis = new FileInputStream(Session.getApliLoc()+Home.FILE_SEPARATOR+"sdk"+Home.FILE_SEPARATOR+"common"+Home.FILE_SEPARATOR+".keystore");
				}
			}
			ks.load(fis, pass);
			fis.close();
			fis = null;
		} catch (Exception e) {
			System.out.println("keystore load error");
			return null;
		}
		try {
			Certificate[] keycerts = null;
			Certificate apcert = null;
			Certificate cacert = null;
			// Callers rely on the returned chain having at least two elements, because they take
			// index 0 and index 1 without further checks.
			if(dev_flag==1) {
				if(securityLevel.equals("1")) {
					keycerts=ks.getCertificateChain("dev1");
				} else if(securityLevel.equals("2")){
					keycerts=ks.getCertificateChain("dev2");
				} else if(securityLevel.equals("3")){
					keycerts=ks.getCertificateChain("dev3");
				} else {
					System.out.println("error SecurityLevel is not 1,2,3");
					return null;
				}
				apcert = keycerts[0];
				cacert = keycerts[1];
				if(apcert!=null) {
				} else {
					System.out.println("SecurityLevel "+securityLevel+" Certificate error");
					return null;
				}
				if(cacert!=null){
				} else {
					System.out.println("CA Certificate error");
					return null;
				}
			} else {
				if(securityLevel.equals("1")) {
					keycerts=ks.getCertificateChain("level1");
				} else if(securityLevel.equals("2")){
					keycerts=ks.getCertificateChain("level2");
				} else if(securityLevel.equals("3")){
					keycerts=ks.getCertificateChain("level3");
				} else {
					System.out.println("error SecurityLevel is not 1,2,3");
					return null;
				}
				apcert = keycerts[0];
				cacert = keycerts[1];
				if(apcert!=null) {
				} else {
					System.out.println("SecurityLevel "+securityLevel+" Certificate error");
					return null;
				}
				if(cacert!=null){
				} else {
					System.out.println("CA Certificate error");
					return null;
				}
			}
			return keycerts;
		} catch (Exception e) {
			System.out.println("getCertificate error "+e.getClass().getName());
			return null;
		}
	}
	//FileURL JarFileSIZE
	private long getJarSizeFromFileURL( URL jarURL ) {
		// Length of the local file behind the URL; a file that does not exist also gives 0, which
		// checkStartJar rejects.
		if(jarURL!=null) {
			File jarfile = new File(jarURL.getFile());
			return jarfile.length();
		} else {
			System.out.println("getJarSizeFromFileURL NG");
			return 0;
		}
	}
	/*
	 * Registryからjarサイズを取得します。
	 * 新・通常・旧のレジストリファイルの順に読み出し、該当ProductIDのInstallRegistryから取得します。
	 *
	 * @param downloadpid ProductID
	 * @param jarURL jarURL
	 * @return jarサイズ(取得できない場合は-1)
	 */
	private synchronized long readJarSizeFromRegistry(String downloadpid, URL jarURL) {
		// Tries the regFileNew file first, then regFileName, then regFileOld, and moves on only
		// when the earlier file is missing or cannot be deserialized. The first readable file is
		// used even if it does not contain the product.
		long upperrt = -1;
		String sBakupPath = null;
		String sDatName = null;
		String sBakName = null;
		String sOldName = null;
		File DF = null;
		File BF = null;
		File OF = null;
		ObjectInputStream ois = null;
		InstallRegistry[] rgList = null;
		InstallRegistry foundReg = null;
		int intdownloadpid;
		try {
			// A non-numeric product id cannot match the registry's integer ids, so it returns -1
			// without touching any file.
			intdownloadpid = Integer.parseInt(downloadpid);
		} catch (NumberFormatException ne) {
			return upperrt;
		}
		//ノーマルのパスを取得する
		if (sBakupPath == null) {
			//.dat .bakのパス
			sBakupPath = Session.getRegistryPath();
		}
		//インストール情報ファイルの名前を取得する。
		if (sDatName == null || sBakName == null || sOldName == null) {
			sDatName = MachineDef.getValue("regFileName");
			sBakName = MachineDef.getValue("regFileNew");
			sOldName = MachineDef.getValue("regFileOld");
		}
		//ファイル名を作成する
		sDatName = sBakupPath+Home.FILE_SEPARATOR+sDatName;
		sBakName = sBakupPath+Home.FILE_SEPARATOR+sBakName;
		sOldName = sBakupPath+Home.FILE_SEPARATOR+sOldName;
		DF = new File(sDatName);
		BF = new File(sBakName);
		OF = new File(sOldName);
		//New判定
		boolean nl = false;
		if (BF.exists()) {
			nl = true;
			try {
				ois = new ObjectInputStream(new FileInputStream(BF));
				rgList = (InstallRegistry[])ois.readObject();
				// The loop does not stop at a match, so when product ids are duplicated, the last
				// matching entry wins.
				for ( int cnt0= 0; cnt0 < rgList.length; cnt0++) {
					if (rgList[cnt0].getProductId() == intdownloadpid) {
						foundReg = rgList[cnt0];
					}
				}
				ois.close();
			} catch (Exception e) {
				System.out.println("readRegistry new File Failed "+ e);
				nl = false;
			}
		}
		//dat判定
		boolean fl = false;
		if (nl == false) {
			if (DF.exists()) {
				fl = true;
				try {
					ois = new ObjectInputStream(new FileInputStream(DF));
					rgList = (InstallRegistry[])ois.readObject();

					for ( int cnt0= 0; cnt0 < rgList.length; cnt0++) {
						if (rgList[cnt0].getProductId() == intdownloadpid) {
							foundReg = rgList[cnt0];
						}
					}
					ois.close();
				} catch (Exception e) {
					System.out.println("readRegistry dat File Failed "+ e);
					fl = false;
				}
			}
		}
		//old判定
		boolean gl = false;
		if (nl == false && fl == false) {
			if (OF.exists()) {
				gl = true;
				try {
					ois = new ObjectInputStream(new FileInputStream(OF));
					rgList = (InstallRegistry[])ois.readObject();

					for ( int cnt0= 0; cnt0 < rgList.length; cnt0++) {
						if (rgList[cnt0].getProductId() == intdownloadpid) {
							foundReg = rgList[cnt0];
						}
					}
					ois.close();
				} catch (Exception e) {
					System.out.println("readRegistry old File Failed "+ e);
					gl = false;
				}
			}
		}
		// -1 when no registry file could be read; it also stays -1 when the product is absent from
		// the file that was read.
		if (nl == false && fl == false && gl == false)
		{
			return upperrt;
		}
		if(foundReg!=null) {
			// The stored size is looked up per jar URL, matching what updateJarKeyData recorded
			// for the installed jar.
			upperrt = foundReg.getJarSize(jarURL);
		}
		return upperrt;
	}

	/**
	 * 実行チェックを行います。（プラットフォームチェック）
	 *
	 * @return 正常ならtrue異常ならfalse
	 */
	public boolean checkStartPlatform() {
		boolean rt = false;
		//エミュレータ版はチェックしない
		if(OSGIStarter.isEmu()) {
			return true;
		}
		String lapnetpath = "/sdk/sdk9/LAPnet/lapnetcvm";
		//デバッグ版
		if(OSGIStarter.isDebug) {
			System.out.println("Debug version, nocheck LAP.net");
			return true;
		} else {
			//LAP.netがあるか？
			File lapnetfile = new File(lapnetpath);
			if(lapnetfile!=null&&lapnetfile.canRead()) {
				rt=true;//LAP.net OK
				System.out.println("check LAP.net OK");
			} else {
				rt=false;//LAP.net NG
				System.out.println("check LAP.net NG");
			}
		}
		return rt;
	}

	/**
	 * 実行チェックを行います。（Jar群のハッシュ値をキーファイルと照合）
	 *
	 * @return 正常ならtrue異常ならfalse
	 */
	public boolean checkJarsHash() {
		boolean rt = true;

		/*対象Jar群の準備*/
		/* SecurityDomain-Jar(number-500-850) 8ファイル */
		String[] SDArray = new String[] {
				  "jars"+Home.FILE_SEPARATOR+"jaas1_0_01"+Home.FILE_SEPARATOR+"jaas.jar",
				  "jars"+Home.FILE_SEPARATOR+"jce1.2.2"+Home.FILE_SEPARATOR+"US_export_policy.jar",
				  "jars"+Home.FILE_SEPARATOR+"jce1.2.2"+Home.FILE_SEPARATOR+"jce1_2_2.jar",
				  "jars"+Home.FILE_SEPARATOR+"jce1.2.2"+Home.FILE_SEPARATOR+"local_policy.jar",
				  "jars"+Home.FILE_SEPARATOR+"jce1.2.2"+Home.FILE_SEPARATOR+"sunjce_provider.jar",
				  "jars"+Home.FILE_SEPARATOR+"jsse1.0.3_03"+Home.FILE_SEPARATOR+"jcert.jar",
				  "jars"+Home.FILE_SEPARATOR+"jsse1.0.3_03"+Home.FILE_SEPARATOR+"jnet.jar",
				  "jars"+Home.FILE_SEPARATOR+"jsse1.0.3_03"+Home.FILE_SEPARATOR+"jsse.jar"
		};
		int[] keySDIndex = new int[] {
				 500,
				 550,
				 600,
				 650,
				 700,
				 750,
				 800,
				 850
		};
		/* Jar-LP_SDKJAR(number-1000-1550) 12ファイル */
		String[] modArray = new String[] {
			  "jars"+Home.FILE_SEPARATOR+"bundlerepository"+Home.FILE_SEPARATOR+"bundlerepository_all-1.1.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"cm"+Home.FILE_SEPARATOR+"cm_all-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"cm_cmd"+Home.FILE_SEPARATOR+"cm_cmd-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"console"+Home.FILE_SEPARATOR+"console_all-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"device"+Home.FILE_SEPARATOR+"device_all-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"frameworkcommands"+Home.FILE_SEPARATOR+"frameworkcommands-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"http"+Home.FILE_SEPARATOR+"http_all-1.1.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"httpconsole"+Home.FILE_SEPARATOR+"httpconsole-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"httproot"+Home.FILE_SEPARATOR+"httproot-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"log"+Home.FILE_SEPARATOR+"log_all-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"logcommands"+Home.FILE_SEPARATOR+"logcommands-1.0.0.jar",
			  "jars"+Home.FILE_SEPARATOR+"useradmin"+Home.FILE_SEPARATOR+"useradmin_all-1.0.0.jar"
		};
		// Each jar path is paired by position with a key item number, so the path and index arrays
		// must keep equal lengths and matching order: modArray[0] is checked against item 1000 and
		// dsdkArray[15] against item 2750.
		int[] keyLPIndex = new int[] {
				 1000,
				 1050,
				 1100,
				 1150,
				 1200,
				 1250,
				 1300,
				 1350,
				 1400,
				 1450,
				 1500,
				 1550
		};
		/* Jar-DSDK(number-2000-2750) 16ファイル */
		String[] dsdkArray = new String[] {
			  "jars"+Home.FILE_SEPARATOR+"tomcat_lib"+Home.FILE_SEPARATOR+"jasperBundle.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"acrManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"appManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"auManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"comManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"dsdkBase.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"functionManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"multiXletManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"netService.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"panelManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"sasManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"serverservice.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"systemEvManager.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"taskbar.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"utilService.jar",
			  "jars"+Home.FILE_SEPARATOR+"dsdk"+Home.FILE_SEPARATOR+"xletStart.jar"
		};
		int[] keyDSDKIndex = new int[] {
				 2000,
				 2050,
				 2100,
				 2150,
				 2200,
				 2250,
				 2300,
				 2350,
				 2400,
				 2450,
				 2500,
				 2550,
				 2600,
				 2650,
				 2700,
				 2750
		};

		/* <ApliLoc>sdk/common/.keyfile */
		String fPaths = Session.getApliLoc()+"sdk"+Home.FILE_SEPARATOR+"common"+Home.FILE_SEPARATOR;
		String keyFilePath = "";
		// Debug builds read the -dbg key file; either file is loaded with size 3000, and its items
		// hold the hashes each jar must match.
		int keyfileSIZE = 3000;
		KeyFile keyFile=null;

		/*キーファイル選別*/
		if(OSGIStarter.isDebug) {
			keyFilePath = fPaths+".keyfile-dbg";
		} else {
			keyFilePath = fPaths+".keyfile";
		}

		keyFile = new KeyFile( keyFilePath, keyfileSIZE );
		// An unreadable key file fails the whole check before any jar is hashed.
		if (keyFile.readKeyFile()) {
		} else {
			System.out.println("readKeyFile() error");
			return false;
		}

		/*Jar群のハッシュ値をキーファイルと比較*/
		File hashF = null;

		/*LP+SDKJAR*/
		for (int cnt0=0;cnt0<modArray.length;cnt0++) {
			// Stops at the first jar whose hash differs; the LP and SDK jars are checked before
			// the DSDK jars.
			hashF = new File(fPaths + modArray[cnt0]);
			if (hashEqualsKey(keyFile, hashF, keyLPIndex[cnt0])) {
			} else {
				return false;
			}
		}

		/*SDK*/
		for (int cnt0=0;cnt0<dsdkArray.length;cnt0++) {
			hashF = new File(fPaths + dsdkArray[cnt0]);
			if (hashEqualsKey(keyFile, hashF, keyDSDKIndex[cnt0])) {
			} else {
				return false;
			}
		}

		return rt;
	}

	//ファイルのハッシュを作成しキーとの比較をする
	private boolean hashEqualsKey(KeyFile keyfile, File hashFile, int pos) {
		//ハッシュを作成する。
		String hashcode = KeyFile.getFileHash(hashFile);
		//キーコードを読み取る。
		String keycode = keyfile.readItem(pos);
		// Fails if the key item is absent or the file hash cannot be produced; otherwise the two
		// strings must match exactly, with no case folding.
		if (keycode == null) {
			System.out.println("readItem() error");
			return false;
		}
		if(hashcode!=null) {
		} else {
			System.out.println("hash is null");
			return false;
		}
		if (keycode.equals(hashcode)) {
			return true;
		} else {
			System.out.println("KeyFile Error: hash != keyfile");
		}
		return false;
	}
}
