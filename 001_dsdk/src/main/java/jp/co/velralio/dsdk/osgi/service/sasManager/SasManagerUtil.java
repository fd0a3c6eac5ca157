/*
 * Static helpers for the application-management servlet. They write installed and installable
 * application descriptors as XML fragments, or an XML error document, to a response. They look up
 * descriptors by product id, media or file, and install, update, start, stop and uninstall the
 * matching OSGi bundles through the BundleContext and AppManagerService held in static fields of
 * SasManagerActivator. The autoInstallStart methods start background threads that run a fixed
 * sequence of steps. Auto-install waits read static fields that a per-install
 * AutoInstallXletListener sets from event codes. A static address-to-dalp-path table and file, zip
 * and unique-code helpers support the servlet's download and upload handling.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpServletResponse;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.dalp.DALPParser;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletState;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * <p>
 * SasManagerServletユーティリティ定義クラス
 */
public class SasManagerUtil {
    // 自動インストール時の状態
    private static boolean autoInstallEnd = false;
    /**
     * Shared with AutoInstallXletListener, which overwrites it with every event code.
     * runAutoInstallBundles treats 200 as "no failure recorded" and sets 102 on a wait timeout or
     * 301 when the OSGi install fails. It puts this back to 200 after each descriptor so the next
     * wait starts from the success value.
     */
    private static int autoInstallResult = 200;

    /**
     * Prepended to most log lines written by this class, so its messages can be found in the
     * shared log.
     */
    private static final String logPrefix = "[sasManager.SasManagerUtil] ";

    // タイトルの長さ
    private static final int TITLE_LEN = 18;
    private static final int TITLE_END_LEN = 15;

    // 概要の長さ
    private static final int OUTLINE_LEN = 22;
    private static final int OUTLINE_END_LEN = 19;

    /**
     * Maps a client address string to the dalp path chosen for it. It is created lazily by the
     * first putZipHt call, so until then getZipHt returns null and removeZipHt does nothing. It is
     * a raw Hashtable, so values are cast back to String on read.
     */
    private static Hashtable zipHt = null;

    /**
     * zipダウンロード等の時のDALP選択用テーブルにデータを追加する。
     * 
     * @param addr アドレス
     * @param dalpPath dalpPath
     */
    public static void putZipHt(String addr, String dalpPath) {
        // Lazy creation keeps the table absent until the first entry is stored.
        if (zipHt == null) {
            zipHt = new Hashtable();
        }
        // Hashtable throws NullPointerException on a null key or value, so null arguments are
        // dropped here without storing anything.
        if (addr != null && dalpPath != null) {
            zipHt.put(addr, dalpPath);
        }
    }

    /**
     * zipダウンロード等の時のDALP選択用テーブルからデータを削除する。
     * 
     * @param addr アドレス
     */
    public static void removeZipHt(String addr) {
        if (zipHt != null && addr != null) {
            zipHt.remove(addr);
        }
    }

    /**
     * zipダウンロード等の時のDALP選択用テーブルからデータを取得する。
     * 
     * @param addr アドレス
     * @return dalpPath
     */
    public static String getZipHt(String addr) {
        // A null table, null address or unknown address all give null, so callers cannot tell
        // these cases apart.
        if (zipHt != null && addr != null) {
            return (String) zipHt.get(addr);
        }
        return null;
    }

    /**
     * エラーを出力する。
     * 
     * @param res HTTP応答
     * @param errno エラー番号
     * @param errmsg エラーメッセージ
     * @param locale ロケール
     */
    public static void printErr(HttpServletResponse res, int errno, String errmsg, Locale locale) {
        // The content type with its charset is set before getWriter so that the writer encodes in
        // UTF-8. A charset set after the writer is obtained has no effect on it.
        res.setContentType("text/xml; charset=UTF-8");
        res.setHeader("Server", "DSDK Type-2");
        PrintWriter writer = null;
        // If the writer cannot be obtained, for example because the response's output stream was
        // already taken, the stack trace is printed and the method returns without writing the
        // body or the error log lines.
        try {
            writer = res.getWriter();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The body is a small fixed document: a type2error root with errno and errmsg children.
        // errmsg is inserted into the text exactly as passed.
        writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        writer.println("<type2error>");
        writer.println("<errno>" + String.valueOf(errno) + "</errno>");
        writer.println("<errmsg>" + errmsg + "</errmsg>");
        writer.println("</type2error>");
        // Closing the writer ends the response body, so nothing else can be written to this
        // response afterwards.
        writer.close();

        // The same elements are repeated in the error log after the response is sent, each line
        // carrying logPrefix.
        if (SasManagerActivator.log.doError()) {
            SasManagerActivator.log.error(logPrefix + "<type2error>");
            SasManagerActivator.log.error(logPrefix + "<errno>" + String.valueOf(errno) + "</errno>");
            SasManagerActivator.log.error(logPrefix + "<errmsg>" + errmsg + "</errmsg>");
            SasManagerActivator.log.error(logPrefix + "</type2error>");
        }
    }

    /**
     * SD用スロット情報を取得する。
     * 
     * @return SDAutoRun用スロット番号
     */
    public static int getCVMInstalledMediaNumber() {
        // Returns a media number for the current application location from Session: 5 or 6 for two
        // fixed converted paths, otherwise the 1-based position of an equal entry in the SD path
        // array. It returns 0 when the location is null, matches nothing, or the array is null.
        String sdPaths[] = MachineDef.getSDPaths();
        String ret = Session.getApliLoc();
        // HDDなら5を返す
        if (ret != null) {
            // Comparison is exact string equality against the path built with Home.FILE_SEPARATOR
            // and converted by Home.rootPathConverter, so the trailing separator in the location
            // must match too.
            if (ret.equals(Home.rootPathConverter(Home.FILE_SEPARATOR + "hdd" + Home.FILE_SEPARATOR + "ts"
                    + Home.FILE_SEPARATOR))) {
                return 5;
            }
            // SD COVERなら6を返す
            else if (ret.equals(Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt" + Home.FILE_SEPARATOR))) {
                return 6;
            }
            // SDスロットの場合は保存先のパスからロケーションを取得
            else if (sdPaths != null) {
                // mediaNum advances for every array slot, including null ones, so the number stays
                // tied to the array position. With paths {A, null, C} and location C, the loop
                // returns 3.
                int mediaNum = 1;
                for (int i = 0; i < sdPaths.length; i++) {
                    if (sdPaths[i] != null && sdPaths[i].equals(ret)) {
                        return mediaNum;
                    }
                    mediaNum++;
                }
                // A location that is not the hdd path, the mnt path or any SD path ends here with
                // 0.
                return 0;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * インストールされたアプリケーション情報のXMLデータ変換を行う。
     * 
     * @param out PrintWriter
     * @param list アプリケーション情報のListクラス
     * @param detail true=詳細,false=一覧
     * @param locale ロケール
     */
    public static void printInstalledDalpInfoListToXml(PrintWriter out, List list, boolean detail, Locale locale) {
        // The caller's list is sorted in place by DalpInfoComparator, so the caller sees the new
        // order after this call. Higher registry priority comes first, then ascending numeric
        // product id. A null or empty list writes nothing.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new DalpInfoComparator());
            for (int i = 0; i < list.size(); i++) {
                DalpInfo dalpInfo = (DalpInfo) list.get(i);
                if (dalpInfo != null) {
                    AppManagerService amService = SasManagerActivator.amService;
                    InstallRegistry inst = null;
                    // These defaults are written when AppManagerService is absent or the
                    // descriptor has no install registry: priority -1, autorun false, autoupdate
                    // false.
                    int type2priority = -1;
                    boolean autorun = false;
                    boolean autoupdate = false;
                    if (amService != null) {
                        inst = amService.getRegistry(dalpInfo);
                        if (inst != null) {
                            type2priority = inst.getPriority();
                            autorun = inst.getAutoRun();
                            // The auto-update flag may be stored as a String or a Boolean. Only
                            // "on" and "true" count as true for strings; any other value type, or
                            // a missing key, leaves it false.
                            HashMap hm = inst.getAutoUpdateConfig();
                            if (hm != null) {
                                Object obj = hm.get("autoupdate");
                                if (obj != null) {
                                    if (obj instanceof String) {
                                        String st = (String) obj;
                                        if (st.equals("on") || st.equals("true")) {
                                            autoupdate = true;
                                        }
                                    } else if (obj instanceof Boolean) {
                                        autoupdate = ((Boolean) obj).booleanValue();
                                    }
                                }
                            }
                        }
                    }

                    // Each non-null descriptor produces one application element with a fixed type
                    // of 2. State comes from getStateString and the destination from the
                    // registry's media number.
                    out.println("<application>");
                    out.println("<productid>" + dalpInfo.product_id + "</productid>");
                    out.println("<name>" + dalpInfo.getString(locale, "title") + "</name>");
                    out.println("<description>" + dalpInfo.getString(locale, "outLineDescr") + "</description>");
                    out.println("<type>2</type>");
                    out.println("<state>" + getStateString(dalpInfo) + "</state>");
                    out.println("<version>" + dalpInfo.getString(locale, "apli_version") + "</version>");
                    // getInstallMediaString turns the registry's media number into a label and
                    // returns an empty string when there is no registry, so uninstalled entries
                    // get an empty distination element.
                    out.println("<distination>" + getInstallMediaString(inst) + "</distination>");
                    out.println("<type2-priority>" + String.valueOf(type2priority) + "</type2-priority>");
                    // Vendor contact details and the detailed description are included only when a
                    // detail listing is requested.
                    if (detail == true) {
                        out.println("<vendor>" + dalpInfo.getString(locale, "vendor") + "</vendor>");
                        out.println("<e-mail>" + dalpInfo.getString(locale, "email") + "</e-mail>");
                        out.println("<tel>" + dalpInfo.getString(locale, "telephone") + "</tel>");
                        out.println("<fax>" + dalpInfo.getString(locale, "fax") + "</fax>");
                        out.println("<detaildescription>" + dalpInfo.getString(locale, "detailDescr")
                                + "</detaildescription>");
                    }
                    out.println("<autorun>" + autorun + "</autorun>");
                    out.println("<autoupdate>" + autoupdate + "</autoupdate>");
                    // linkurl is written only when the descriptor has a link. getURLString may
                    // still return an empty string, for example when the HTTP service is missing.
                    if (dalpInfo.link != null) {
                        out.println("<linkurl>" + getURLString(dalpInfo.link) + "</linkurl>");
                    }
                    out.println("</application>");
                }
            }
        }
    }

    /**
     * インストール可能なアプリケーション情報のXMLデータ変換を行う。
     * 
     * @param out PrintWriter
     * @param list アプリケーション情報のListクラス
     * @param distination dsdk.multiXlet.sasManager.DalpInfo参照
     * @param locale ロケール
     */
    public static void printInstallableDalpInfoListToXml(PrintWriter out, List list, String distination, Locale locale) {
        // Turns the request's destination keyword into the supply-media label used for matching.
        // "www" and "web" both become "WEB". A null or unrecognised keyword becomes an empty
        // string, which matches only descriptors whose supply media is itself empty.
        String distination2 = null;
        if (distination != null) {
            if (distination.equals("sd")) {
                distination2 = "sd";
            } else if (distination.equals("sd1")) {
                distination2 = "SD1";
            } else if (distination.equals("sd2")) {
                distination2 = "SD2";
            } else if (distination.equals("sd3")) {
                distination2 = "SD3";
            } else if (distination.equals("sd4")) {
                distination2 = "SD4";
            } else if (distination.equals("hdd")) {
                distination2 = "HDD";
            } else if (distination.equals("iccard")) {
                distination2 = "IC_CARD";
            } else if (distination.equals("www") || distination.equals("web")) {
                distination2 = "WEB";
            } else if (distination.equals("zip")) {
                distination2 = "zip";
            } else {
                distination2 = "";
            }
        } else {
            distination2 = "";
        }
        // As in the installed listing, the caller's list is reordered in place by priority and
        // then by numeric product id before it is written out.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new DalpInfoComparator());
            for (int i = 0; i < list.size(); i++) {
                DalpInfo dalpInfo = (DalpInfo) list.get(i);
                if (dalpInfo != null) {
                    String mediaStr = dalpInfo.getSupplyMedia();
                    // A descriptor is listed when its supply media equals the label, when the
                    // label is "zip" (which lists every descriptor), or when the label is "sd" and
                    // the media is any of SD1 to SD4. For example "sd2" becomes "SD2" and lists
                    // only SD2 entries, while "sd" lists all four slots.
                    if (distination2.equals(mediaStr)
                            || distination2.equals("zip")
                            || (distination2.equals("sd") && (mediaStr.equals("SD1")
                                    || mediaStr.equals("SD2") || mediaStr.equals("SD3") || mediaStr
                                    .equals("SD4")))) {
                        out.println("<application>");
                        out.println("<productid>" + dalpInfo.product_id + "</productid>");
                        out.println("<name>" + dalpInfo.getString(locale, "title") + "</name>");
                        out.println("<description>" + dalpInfo.getString(locale, "outLineDescr")
                                + "</description>");
                        out.println("<type>2</type>");
                        // The detailed state is reduced to two values. Any non-empty state other
                        // than "uninstalled", such as "stop" or "pause", is written as installed.
                        // An empty state, which means the service or type was missing, is written
                        // as notinstalled.
                        String stat = getStateString(dalpInfo);
                        if (!stat.equals("uninstalled") && !stat.equals("")) {
                            out.println("<state>installed</state>");
                        } else {
                            out.println("<state>notinstalled</state>");
                        }
                        out.println("<version>" + dalpInfo.getString(locale, "apli_version") + "</version>");
                        out.println("<original>" + dalpInfo.getSupplyMedia() + "</original>");
                        // Installable entries have no registry data, so priority is fixed at -1,
                        // autoupdate at false, and autorun comes from the descriptor rather than
                        // the registry.
                        out.println("<type2-priority>-1</type2-priority>");
                        out.println("<vendor>" + dalpInfo.getString(locale, "vendor") + "</vendor>");
                        out.println("<e-mail>" + dalpInfo.getString(locale, "email") + "</e-mail>");
                        out.println("<tel>" + dalpInfo.getString(locale, "telephone") + "</tel>");
                        out.println("<fax>" + dalpInfo.getString(locale, "fax") + "</fax>");
                        out.println("<detaildescription>" + dalpInfo.getString(locale, "detailDescr")
                                + "</detaildescription>");

                        out.println("<autorun>" + dalpInfo.autoRun + "</autorun>");
                        out.println("<autoupdate>false</autoupdate>");
                        if (dalpInfo.link != null) {
                            out.println("<linkurl>" + getURLString(dalpInfo.link) + "</linkurl>");
                        }
                        out.println("</application>");
                    }
                }
            }
        }
    }

    /**
     * アプリケーションの状態を取得する。
     * 
     * @param dalpInfo アプリケーション情報
     * @return アプリケーション状態
     */
    public static String getStateString(DalpInfo dalpInfo) {
        // The result stays empty when the descriptor or its type is null, when AppManagerService
        // is absent, when the type is neither "xlet" nor "server", or when the needed xlet service
        // or bundle context is missing.
        String stateStr = "";
        if (dalpInfo != null) {
            if (dalpInfo.type != null) {
                AppManagerService amService = SasManagerActivator.amService;
                InstallRegistry inst = null;
                // サービスが取得されていない場合は空文字を返す。
                if (amService == null) {
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "AppManagerService is null");
                    }
                    return stateStr;
                } else if ((inst = amService.getRegistry(dalpInfo)) == null) {
                    stateStr = "uninstalled";
                }
                // サービスが取得されている場合は状態を取得する。
                else {
                    // XletType2の場合のアプリケーション状態を取得する
                    if (dalpInfo.type.equals("xlet")) {
                        MultiXletManagerService mxmService = SasManagerActivator.mxmService;
                        if (mxmService != null) {
                            XletState xletState = mxmService.getState(dalpInfo);
                            if (SasManagerActivator.log.doDebug()) {
                                SasManagerActivator.log.debug(logPrefix + "XletState=" + xletState);
                            }
                            if (xletState.equals(XletState.ACTIVE)) {
                                stateStr = "start";
                            } else if (xletState.equals(XletState.PAUSED)) {
                                stateStr = "pause";
                            } else if (xletState.equals(XletState.LOADED)) {
                                stateStr = "stop";
                            } else if (xletState.equals(XletState.DESTROYED)) {
                                stateStr = "stop";
                            } else if (xletState.equals(XletState.UNLOADED)) {
                                stateStr = "stop";
                            }
                        }
                    }
                    // OSGiの場合のアプリケーション状態を取得する
                    else if (dalpInfo.type.equals("server")) {
                        BundleContext bc = SasManagerActivator.bc;
                        if (bc != null) {
                            Bundle bundle = bc.getBundle(inst.getBundleId());
                            if (bundle != null) {
                                int state = bundle.getState();
                                if (SasManagerActivator.log.doDebug()) {
                                    SasManagerActivator.log.debug(logPrefix + "BundleState=" + String.valueOf(state));
                                }
                                // ACTIVE and STARTING are reported as "start"; STOPPING, RESOLVED
                                // and INSTALLED as "stop"; UNINSTALLED as "uninstalled". These are
                                // the standard OSGi Bundle state constants.
                                if (state == org.osgi.framework.Bundle.ACTIVE) {
                                    stateStr = "start";
                                } else if (state == org.osgi.framework.Bundle.STARTING) {
                                    stateStr = "start";
                                } else if (state == org.osgi.framework.Bundle.STOPPING) {
                                    stateStr = "stop";
                                } else if (state == org.osgi.framework.Bundle.RESOLVED) {
                                    stateStr = "stop";
                                } else if (state == org.osgi.framework.Bundle.INSTALLED) {
                                    stateStr = "stop";
                                } else if (state == org.osgi.framework.Bundle.UNINSTALLED) {
                                    stateStr = "uninstalled";
                                }
                            }
                        }
                    }
                }
            }
        }
        return stateStr;
    }

    /**
     * アプリケーションのインストール先を取得する。
     * 
     * @param inst アプリケーションインストール情報
     * @return アプリケーションのインストール先
     */
    private static String getInstallMediaString(InstallRegistry inst) {
        // Media numbers 1 to 4 become SD1 to SD4, 5 becomes HDD and 6 becomes ICCARD. Any other
        // number, or a null registry, gives an empty string.
        String mediastr = "";
        if (inst != null) {
            int media = inst.getMedia();
            if (media == 1) {
                mediastr = "SD1";
            } else if (media == 2) {
                mediastr = "SD2";
            } else if (media == 3) {
                mediastr = "SD3";
            } else if (media == 4) {
                mediastr = "SD4";
            } else if (media == 5) {
                mediastr = "HDD";
            } else if (media == 6) {
                mediastr = "ICCARD";
            }
        }
        return mediastr;
    }

    /**
     * プロダクトIDに一致するアプリケーションを取得する。
     * 
     * @param product_id プロダクトID
     * @return アプリケーション情報
     */
    public static DalpInfo getInstalledDalpInfoFromId(String product_id) {
        // Searches installed descriptors, first the list returned for argument 1 and then the list
        // for argument 2, and returns the first match. Null is returned when the service is absent
        // or nothing matches.
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            List xletList = amService.getInstalledDalpInfos(1);
            if (xletList != null && !xletList.isEmpty()) {
                for (int i = 0; i < xletList.size(); i++) {
                    DalpInfo di = (DalpInfo) xletList.get(i);
                    if (di != null) {
                        try {
                            // Ids match when the strings are equal or when both parse to the same
                            // int, so "007" matches "7". Exact equality is tried first. If it
                            // fails and either id is not numeric, the NumberFormatException is
                            // caught, that entry is skipped and the search goes on.
                            if (di.product_id != null && product_id != null
                                    && (product_id.equals(di.product_id) || Integer.parseInt(product_id) == Integer
                                            .parseInt(di.product_id))) {
                                return di;
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }
            }
            List serverList = amService.getInstalledDalpInfos(2);
            if (serverList != null && !serverList.isEmpty()) {
                for (int i = 0; i < serverList.size(); i++) {
                    DalpInfo di = (DalpInfo) serverList.get(i);
                    if (di != null) {
                        try {
                            if (di.product_id != null && product_id != null
                                    && (product_id.equals(di.product_id) || Integer.parseInt(product_id) == Integer
                                            .parseInt(di.product_id))) {
                                return di;
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * プロダクトIDに一致するアプリケーションを取得する。
     * 
     * @param product_id プロダクトID
     * @return アプリケーション情報
     */
    public static DalpInfo getDalpInfoFromId(String product_id) {
        // The same id-matching rule as above, applied once to every descriptor the service knows,
        // whether installed or not.
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            List dalpInfoList = amService.getAllDalpInfos();
            if (dalpInfoList != null && !dalpInfoList.isEmpty()) {
                for (int i = 0; i < dalpInfoList.size(); i++) {
                    DalpInfo di = (DalpInfo) dalpInfoList.get(i);
                    if (di != null) {
                        try {
                            if (di.product_id != null && product_id != null
                                    && (product_id.equals(di.product_id) || Integer.parseInt(product_id) == Integer
                                            .parseInt(di.product_id))) {
                                return di;
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 一致するプロダクトIDとメディアタイプに一致するアプリケーションを取得する。
     * 
     * @param product_id プロダクトID
     * @param mediaType メディアタイプ
     * @return アプリケーション情報
     */
    public static DalpInfo getDalpInfoFromId(String product_id, String mediaType) {
        // Narrows the id search to descriptors whose source URL file path starts with the path
        // prefix for the given media. A null mediaType falls back to the single-argument lookup.
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            String mediaStr = null;
            if (mediaType != null) {
                // Media keywords are compared case-insensitively. An unrecognised keyword leaves
                // mediaStr null, so no descriptor can match and the method returns null instead of
                // searching without a media filter.
                if (mediaType.toLowerCase().equals("sd")) {
                    mediaStr = Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt" + Home.FILE_SEPARATOR + "sd");
                } else if (mediaType.toLowerCase().equals("sd1")) {
                    mediaStr = Home.urlParser(InstallRegistry.SD1_PATH);
                } else if (mediaType.toLowerCase().equals("sd2")) {
                    mediaStr = Home.urlParser(InstallRegistry.SD2_PATH);
                } else if (mediaType.toLowerCase().equals("sd3")) {
                    mediaStr = Home.urlParser(InstallRegistry.SD3_PATH);
                } else if (mediaType.toLowerCase().equals("sd4")) {
                    mediaStr = Home.urlParser(InstallRegistry.SD4_PATH);
                } else if (mediaType.toLowerCase().equals("hdd")) {
                    mediaStr = Home.urlParser(InstallRegistry.HDD_PATH);
                } else if (mediaType.toLowerCase().equals("iccard")) {
                    mediaStr = Home.urlParser(InstallRegistry.IC_CARD_PATH);
                } else if (mediaType.toLowerCase().equals("www") || mediaType.toLowerCase().equals("web")) {
                    mediaStr = Home.urlParser(InstallRegistry.WEB_INSTALL_PATH);
                }
                // The chosen prefix and each candidate path below are printed to standard output,
                // not to the activator log.
                System.out.println("mediaStr=" + mediaStr);

                List dalpInfoList = amService.getAllDalpInfos();
                if (dalpInfoList != null && !dalpInfoList.isEmpty()) {
                    for (int i = 0; i < dalpInfoList.size(); i++) {
                        DalpInfo di = (DalpInfo) dalpInfoList.get(i);
                        if (di != null) {
                            try {
                                if (di.product_id != null && product_id != null
                                        && (product_id.equals(di.product_id) || Integer.parseInt(product_id) == Integer
                                                .parseInt(di.product_id))) {
                                    // The match requires both an id match and a source URL. For
                                    // example, with "sd1" the prefix comes from
                                    // Home.urlParser(InstallRegistry.SD1_PATH), and only a
                                    // descriptor whose URL file starts with that prefix is
                                    // returned.
                                    URL url = di.getSourceURL();
                                    if (mediaStr != null && url != null) {
                                        String dalpStr = url.getFile();
                                        System.out.println("dalpStr=" + dalpStr);
                                        if (dalpStr != null) {
                                            if (dalpStr.startsWith(mediaStr)) {
                                                return di;
                                            }
                                        }
                                    }
                                }
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                return getDalpInfoFromId(product_id);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 指定ディレクトリにあるdalpから一致するプロダクトIDを取得する。
     * 
     * @param dir Dalpが存在ているディレクトリ
     * @param productId 一致するプロダクトID
     * @return アプリケーション情報
     */
    public static DalpInfo getDalpInfoFromDir(String dir, String productId) {
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            // The directory is added to the service's dalp paths only for this lookup, so that
            // getAllDalpInfos also returns descriptors found there. It is removed again before
            // returning.
            amService.addDalpPath(dir);
            DalpInfo retInfo = null;
            List dalpInfoList = amService.getAllDalpInfos();
            if (dalpInfoList != null && !dalpInfoList.isEmpty()) {
                for (int i = 0; i < dalpInfoList.size(); i++) {
                    DalpInfo di = (DalpInfo) dalpInfoList.get(i);
                    if (di != null) {
                        try {
                            if (di.product_id != null && productId != null
                                    && (productId.equals(di.product_id) || Integer.parseInt(productId) == Integer
                                            .parseInt(di.product_id))) {
                                retInfo = di;
                                // The first descriptor that matches by string or numeric value
                                // ends the scan. The break still leads through the removeDalpPath
                                // call below.
                                break;
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }
            }
            // Removing the directory restores the service's search paths, so descriptors from it
            // do not appear in later listings.
            amService.removeDalpPath(dir);
            return retInfo;
        } else {
            return null;
        }
    }

    /**
     * ファイルからDalpParser経由でDalpInfoを取得する。
     * 
     * @param path パス
     * @return アプリケーション情報
     */
    public static DalpInfo getDalpInfoFromFile(String path) {
        // Returns null whenever AppManagerService is absent, even though the parsing below is done
        // by DALPParser alone.
        if (SasManagerActivator.amService != null) {
            File file = new File(path);
            // A missing path, a directory or an unreadable file gives null without attempting a
            // parse.
            if (file.exists() && file.isFile() && file.canRead()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    // The parser receives the file's URL together with the reader. Any exception
                    // during parsing is printed, and the method then returns null.
                    DalpInfo info = new DALPParser().parse(reader, file.toURL());
                    reader.close();
                    return info;
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * ファイルからDalpParser経由でプロダクトIDを取得する。
     * 
     * @param path パス
     * @return プロダクトID
     */
    public static String getPIDFromFile(String path) {
        if (SasManagerActivator.amService != null) {
            // Returns the product id of the parsed descriptor. A failed parse is logged as an
            // error and gives null.
            DalpInfo dInfo = getDalpInfoFromFile(path);
            if (dInfo != null) {
                return dInfo.product_id;
            } else {
                if (SasManagerActivator.log.doError()) {
                    SasManagerActivator.log.error(logPrefix + "DalpInfo is null");
                }
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * インストールされたアプリケーションをスタートさせる。
     * 
     * @param inst アプリケーションインストール情報
     * @return アプリケーションスタートの成否
     */
    public static boolean startBundle(InstallRegistry inst) {
        // inst must not be null, because its bundle id is read without a check. The result is
        // false when there is no bundle context, when no bundle has the recorded id, or when start
        // throws.
        BundleContext bc = SasManagerActivator.bc;
        if (bc != null) {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "bc != null");
            }
            long bundleId = inst.getBundleId();
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "bundleId=" + String.valueOf(bundleId) + "");
            }
            Bundle bundle = bc.getBundle(bundleId);
            if (bundle != null) {
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "bundle != null");
                }
                try {
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "start bundle!");
                    }
                    // Bundles that are already ACTIVE or STARTING are not started again, so a
                    // running bundle also counts as a successful start.
                    if (bundle.getState() != org.osgi.framework.Bundle.ACTIVE
                            && bundle.getState() != org.osgi.framework.Bundle.STARTING) {
                        bundle.start();
                    }
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "bundle " + String.valueOf(bundleId) + " "
                                + bundle.getLocation() + " start");
                    }
                    return true;
                } catch (BundleException be) {
                    be.printStackTrace();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "bundle start fail");
        }
        return false;
    }

    /**
     * インストールされたアプリケーションをストップする。
     * 
     * @param inst アプリケーションインストール情報
     * @return アプリケーションストップの成否
     */
    public static boolean stopBundle(InstallRegistry inst) {
        // Mirrors startBundle but calls stop in any state. It returns true unless the context or
        // bundle is missing or stop throws. inst must not be null.
        BundleContext bc = SasManagerActivator.bc;
        if (bc != null) {

            long bundleId = inst.getBundleId();
            Bundle bundle = bc.getBundle(bundleId);
            if (bundle != null) {
                try {
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug("Bundle state = " + bundle.getState());
                    }
                    bundle.stop();
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "bundle " + String.valueOf(bundleId) + " "
                                + bundle.getLocation() + " stop");
                    }
                    return true;
                } catch (BundleException be) {
                    be.printStackTrace();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "bundle stop fail");
        }
        return false;
    }

    /**
     * DalpInfoに対応するアプリケーションをOSGIにインストールする。
     * 
     * @param di アプリケーション情報
     * @param update アプリケーションアップデートの有無
     * @return アプリケーションインストールの成否
     */
    public static boolean installBundle(DalpInfo di, boolean update) {
        // Resolves the OSGi location for the descriptor, installs a bundle there or reuses one,
        // and records its bundle id in the registry. That id is what startBundle, stopBundle and
        // uninstallBundle later use. di and di.type must not be null, because both are
        // dereferenced.
        AppManagerService amService = SasManagerActivator.amService;
        String location = null;
        if (amService != null) {
            InstallRegistry inst = amService.getRegistry(di);
            if (inst != null) {

                BundleContext bc = SasManagerActivator.bc;
                Bundle bundle = null;
                if (bc != null) {
                    try {
                        // XletType2の場合BundleのロケーションURLを生成する
                        if (di.type.equals("server")) {
                            location = getBundleLocationFromDalpInfo(di);
                        }
                        // XletType1の場合BundleのロケーションURLを生成する
                        else if (di.type.equals("xlet")) {
                            String mainPath = inst.getApliInstallPath() + "xletStart.jar";
                            File mainJar = new File(mainPath);
                            try {
                                // The canonical file is preferred, with the absolute file as
                                // fallback. This keeps the URL string in one form, which matters
                                // because isInstalledBundle compares locations by exact string
                                // equality.
                                mainJar = mainJar.getCanonicalFile();
                            } catch (IOException e) {
                                mainJar = mainJar.getAbsoluteFile();
                            }
                            try {
                                location = mainJar.toURL().toString();
                            } catch (MalformedURLException me) {
                                me.printStackTrace();
                            }
                        }
                        // Type2以外を弾くためチェックを行う
                        else {
                            if (SasManagerActivator.log.doDebug()) {
                                SasManagerActivator.log.debug(logPrefix
                                        + "bundle install fail, location is null");
                            }
                            return false;
                        }
                        if (location != null) {
                            bundle = null;
                            // When a bundle already exists at this location, it is touched only if
                            // update is true. In that case it is updated, and installBundle with
                            // the same location returns the existing bundle under standard OSGi
                            // rules, so its id is stored again. With update false, nothing changes
                            // and the method still returns true.
                            if (isInstalledBundle(location)) {
                                if (update == true) {
                                    updateBundle(location);
                                    if (SasManagerActivator.log.doDebug()) {
                                        SasManagerActivator.log.debug(logPrefix + "bundle " + location + " update");
                                    }
                                    bundle = bc.installBundle(location);
                                    if (SasManagerActivator.log.doDebug()) {
                                        SasManagerActivator.log.debug(logPrefix + "bundle " + bundle.getLocation()
                                                + " install");
                                    }
                                    // インストール情報にBundleIDをセットする
                                    long bundleId = bundle.getBundleId();
                                    amService.setRegistryBundleId(inst, bundleId);
                                    if (SasManagerActivator.log.doDebug()) {
                                        SasManagerActivator.log.debug(logPrefix + "bundle " + String.valueOf(bundleId)
                                                + " appManagerService.setRegistryBundleId");
                                    }
                                }
                            } else {
                                // A location with no live bundle is installed fresh, and the new
                                // bundle id is written to the registry at once so later start and
                                // stop calls can find it.
                                bundle = bc.installBundle(location);
                                // インストール情報にBundleIDをセットする
                                long bundleId = bundle.getBundleId();
                                if (SasManagerActivator.log.doDebug()) {
                                    SasManagerActivator.log.debug(logPrefix + "bundle " + String.valueOf(bundleId)
                                            + " " + bundle.getLocation() + " install");
                                }
                                amService.setRegistryBundleId(inst, bundleId);
                                if (SasManagerActivator.log.doDebug()) {
                                    SasManagerActivator.log.debug(logPrefix + "bundle " + String.valueOf(bundleId)
                                            + " appManagerService.setRegistryBundleId");
                                }
                            }
                        } else {
                            if (SasManagerActivator.log.doDebug()) {
                                SasManagerActivator.log.debug(logPrefix
                                        + "bundle location cannot be getten, location is null");
                            }
                            return false;
                        }

                        return true;
                    } catch (BundleException be) {
                        be.printStackTrace();
                    } catch (IllegalStateException ise) {
                        ise.printStackTrace();
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    }
                }
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "bundle install fail");
                }
                return false;
            } else {
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "bundle install fail, InstallRegistry is null");
                }
                return false;
            }
        } else {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "bundle install fail, AppManagerService is null");
            }
            return false;
        }

    }

    /**
     * インストールしたアプリケーションをOSGiからアンインストールする。
     * 
     * @param inst アプリケーションインストール情報
     * @return アプリケーションアンインストールの成否
     */
    public static boolean uninstallBundle(InstallRegistry inst) {
        // Uninstalls the bundle with the registry's recorded id. The registry itself is left
        // unchanged here, unlike deleteApli, which also removes it. inst must not be null.
        BundleContext bc = SasManagerActivator.bc;
        if (bc != null) {
            long bundleId = inst.getBundleId();
            Bundle bundle = bc.getBundle(bundleId);
            if (bundle != null) {
                try {
                    bundle.uninstall();
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "bundle " + String.valueOf(bundleId) + " uninstall");
                    }
                    return true;
                } catch (BundleException be) {
                    be.printStackTrace();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "bundle uninstall fail");
        }
        return false;
    }

    /**
     * DalpInfoからOSGi BundleLocationを取得する
     * 
     * @param di アプリケーション情報
     * @return BundleロケーションのURL文字列
     */
    private static String getBundleLocationFromDalpInfo(DalpInfo di) {
        // Returns the file URL string of the descriptor's main jar. It gives null when the service
        // is absent, the path is null, the path does not end in ".jar" (ignoring case), or the URL
        // cannot be formed.
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            String mainJarPath = amService.getMainJarPath(di);
            File mainJar = null;
            if (mainJarPath != null) {
                // mainJarのダウンロードによる場所を取得
                if (mainJarPath.toLowerCase().endsWith(".jar")) {
                    mainJar = new File(mainJarPath);
                } else {
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "bundle uninstall fail---1");
                    }
                }
            } else {
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "bundle uninstall fail---2");
                }
            }
            if (mainJar != null) {
                try {
                    // The path is made canonical, or absolute if that fails, so that repeated
                    // calls produce the same location string for the same jar.
                    mainJar = mainJar.getCanonicalFile();
                } catch (IOException e) {
                    mainJar = mainJar.getAbsoluteFile();
                }
                try {
                    return mainJar.toURL().toString();
                } catch (MalformedURLException me) {
                }
            } else {
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "mainJar File == null");
                }
            }
        } else {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "bundle uninstall fail---3");
            }
        }
        return null;
    }

    /**
     * Bundleロケーションすでにインストールされている場合の判断を行う。 true=インストールされている false=インストールされていない
     * 
     * @param location OSGIのbundleロケーション
     * @return 登録済みの場合はtrue、未登録の場合はfalse
     */
    private static boolean isInstalledBundle(String location) {
        // The literal location "none" is treated as not installed without scanning the framework's
        // bundles.
        if (location.equals("none")) {
            return false;
        }
        Bundle bundle = getBundleFromLocation(location);
        // 同じロケーションのBundleがUNINSTALLED以外ならインストール済み
        if (bundle != null) {
            int bundleState = bundle.getState();
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "bundleState=" + bundleState);
            }
            // A bundle found at the location counts as installed unless its state is UNINSTALLED.
            if (bundleState != org.osgi.framework.Bundle.UNINSTALLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bundleのアップデートを行う。
     * 
     * @param location OSGIのbundleロケーション
     * @return bundleのアップデートが成功すればtrue、失敗すればfalse
     */
    private static boolean updateBundle(String location) {
        // Updates the first bundle whose location string equals the argument. OSGi update reads
        // the new content again from that location. The result is false when no bundle matches or
        // update throws.
        Bundle bundle = getBundleFromLocation(location);
        // 同じロケーションのBundleがある場合はアップデート
        if (bundle != null) {
            try {
                bundle.update();
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "bundle " + location + " update");
                }
                return true;
            } catch (BundleException be) {
                be.printStackTrace();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (SecurityException se) {
                se.printStackTrace();
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "bundle " + location + " update fail");
        }
        return false;
    }

    /**
     * BundleLocationからBundleを取得する。
     * 
     * @param location OSGIのbundleロケーション
     * @return bundleオブジェクト
     */
    private static Bundle getBundleFromLocation(String location) {
        // Scans every bundle from the context in order and returns the first whose location equals
        // the argument exactly. A null location, a missing context or no match gives null.
        if (location != null) {
            BundleContext bc = SasManagerActivator.bc;
            if (bc != null) {
                Bundle[] bundles = bc.getBundles();
                if (bundles != null) {
                    for (int i = 0; i < bundles.length; i++) {
                        Bundle bundle = bundles[i];
                        if (bundle != null) {
                            String bundleloc = bundle.getLocation();
                            if (bundleloc != null) {
                                if (bundleloc.equals(location)) {
                                    return bundle;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * すべての自動スタートアップアプリをインストールする。
     */
    public static void autoInstallStartXlets() {
        // Runs the AutoFuncManager auto-install and auto-run on a new thread in the system
        // controller's thread group, so the caller returns at once and gets no result.
        ThreadGroup sasGroup = SystemController.getThreadGroup();
        Thread autoInstallStartXlets = new Thread(sasGroup, new Runnable() {
            public void run() {
                runAutoInstallStartXlets();
            }
        }, "AutoInstallStartXletsThread");
        autoInstallStartXlets.start();
    }

    /**
     * XletとServletの自動スタートアップ設定のあるアプリをインストールする。
     */
    public static void autoInstallStartBundles() {
        ThreadGroup sasGroup = SystemController.getThreadGroup();
        Thread autoInstallStartBundles = new Thread(sasGroup, new Runnable() {
            public void run() {
                // The steps run in this order on one thread, and their results are ignored, so
                // each step runs even if the previous one failed. Installed bundles are stopped,
                // then reinstalled into OSGi, then descriptors with an auto-install mode are
                // installed, and only then are auto-run entries started, so that newly installed
                // ones are included.
                runStopInstallBundles();
                runOSGiInstallBundles();
                runAutoInstallBundles(false);
                runAutoStartBundles(false);
            }
        }, "AutoInstallStartBundlesThread");
        autoInstallStartBundles.start();
    }

    /**
     * XletType2の自動スタートアップ設定のあるアプリをインストールする。
     */
    public static void autoInstallStartXletBundles() {
        ThreadGroup sasGroup = SystemController.getThreadGroup();
        Thread autoInstallStartXlets = new Thread(sasGroup, new Runnable() {
            public void run() {
                // The same install-then-start sequence limited to non-server descriptors. It skips
                // the stop and OSGi reinstall steps of autoInstallStartBundles.
                runAutoInstallBundles(true);
                runAutoStartBundles(true);
            }
        }, "AutoInstallStartXletBundlesThread");
        autoInstallStartXlets.start();
    }

    /**
     * 指定したPIDのアプリをアンインストールする
     * 
     * @param productId 指定したプロダクトID
     * @return アンインストールの成否
     */
    public static boolean deleteApli(String productId) {
        // The product id must parse as an int. A null or non-numeric id returns false before
        // anything is touched, and so does a missing AppManagerService.
        if (productId != null) {
            int product_id = 0;
            try {
                product_id = Integer.parseInt(productId);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                return false;
            }

            AppManagerService amService = SasManagerActivator.amService;
            InstallRegistry ir = null;
            if (amService != null) {
                // When a registry exists, its bundle is uninstalled first and then the registry
                // entry is removed. Uninstall failures are only printed, so the registry is
                // removed either way.
                ir = amService.getRegistry(product_id);
                if (ir != null) {
                    DalpInfo dalpInfo = ir.getDalpInfo();
                    if (dalpInfo != null) {
                    }
                    BundleContext bc = SasManagerActivator.bc;
                    if (bc != null) {

                        long bundleId = ir.getBundleId();
                        Bundle bundle = bc.getBundle(bundleId);
                        if (bundle != null) {
                            try {
                                bundle.uninstall();
                                if (SasManagerActivator.log.doDebug()) {
                                    SasManagerActivator.log.debug(logPrefix + "bundle " + bundleId + " uninstall");
                                }

                            } catch (BundleException be) {
                                be.printStackTrace();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            } catch (SecurityException se) {
                                se.printStackTrace();
                            }
                        }
                    }
                    amService.removeRegistry(product_id);
                    if (SasManagerActivator.log.doDebug()) {
                        SasManagerActivator.log.debug(logPrefix + "AppManagerService.removeRegistry "
                                + String.valueOf(product_id));
                    }
                }
                // 種別1の各メディアのファイル削除
                int[] install = new int[] { 1, 2, 3, 4, 5 };
                // Install directories are deleted for kinds 1 and 2 on media 1 to 5, even when no
                // registry entry was found. Missing directories count as deleted. The first
                // directory that cannot be deleted returns false and leaves the remaining ones in
                // place.
                for (int i = 0; i < install.length; i++) {
                    String str = InstallRegistry.getApliInstallPath(1, install[i], product_id);
                    File file = new File(str);
                    if (!deleteFile(file)) {
                        return false;
                    }
                }
                // 種別2の各メディアのファイル削除
                for (int i = 0; i < install.length; i++) {
                    String str = InstallRegistry.getApliInstallPath(2, install[i], product_id);
                    File file = new File(str);
                    if (!deleteFile(file)) {
                        return false;
                    }
                }
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "apli delete OK");
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * フォルダ内のファイル削除を行う。
     * 
     * @param installedDirectory 削除対象フォルダ
     * @return 削除が成功すればtrue、失敗すればfalse
     */
    public static boolean deleteFile(File installedDirectory) {
        // インストールされたアプリケーションを削除
        if (!installedDirectory.exists()) {
            // A path that does not exist counts as deleted, which lets callers sweep every
            // possible install location without checking first.
            return true;
        }
        // アプリケーションがディレクトリの場合は削除
        if (installedDirectory.isDirectory()) {
            // Children are deleted recursively but their results are not checked. A child that
            // cannot be removed shows up only as the final delete of this directory returning
            // false, because File.delete fails on a non-empty directory. listFiles returns null on
            // an I/O error.
            File[] files = installedDirectory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            return installedDirectory.delete();
        } else {
            return installedDirectory.delete();
        }
    }

    /**
     * すべての自動スタートアップアプリをインストールする。
     * 
     * @return 成功すればtrue、失敗すればfalse
     */
    private static boolean runAutoInstallStartXlets() {
        boolean result = false;
        AppManagerService amService = SasManagerActivator.amService;
        // Polls up to 10 times, one second apart, for an AppManagerService set on
        // SasManagerActivator after this thread started. The loop ends as soon as the field is
        // non-null, so the longest wait is about ten seconds.
        for (int i = 0; amService == null && i < 10; i++) {
            try {
                Thread.sleep(1000);
                amService = SasManagerActivator.amService;
            } catch (Exception e) {
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "runAutoInstallStartXlets start");
        }

        if (amService != null) {
            // Auto-install runs before auto-run, so applications installed by the first call can
            // be started by the second. The result is true whenever the service was found,
            // whatever those calls did.
            amService.getAutoFuncManager().autoInstall();
            amService.getAutoFuncManager().autoRun();
            result = true;
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "runAutoInstallStartXlets return " + result);
        }
        return result;
    }

    /**
     * インストールされているすべてのアプリケーションbundleをストップする。
     * 
     * @return 成功すればtrue、失敗すればfalse
     */
    private static boolean runStopInstallBundles() {
        // The result starts true and turns false if any stop fails. Entries without a type or
        // without a registry are skipped and do not affect the result. A missing service returns
        // false.
        boolean result = true;
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles start");
            }
            // The list for argument 2 is extended with the list for argument 1, so both kinds are
            // stopped in a single pass.
            List list = amService.getInstalledDalpInfos(2);
            list.addAll(amService.getInstalledDalpInfos(1));
            if (list != null && !list.isEmpty()) {
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles list.size=" + list.size());
                }
                for (int i = 0; i < list.size(); i++) {
                    DalpInfo di = (DalpInfo) list.get(i);
                    if (di != null) {
                        if (SasManagerActivator.log.doDebug()) {
                            SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles di.name=" + di.title);
                        }
                        if (di.type != null) {
                            if (SasManagerActivator.log.doDebug()) {
                                SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles 1");
                            }
                            InstallRegistry inst = amService.getRegistry(di);
                            if (SasManagerActivator.log.doDebug()) {
                                SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles 2");
                            }
                            if (inst != null) {
                                if (SasManagerActivator.log.doDebug()) {
                                    SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles 3");
                                }
                                if (stopBundle(inst)) {
                                    if (SasManagerActivator.log.doDebug()) {
                                        SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles 4 true");
                                    }
                                } else {
                                    if (SasManagerActivator.log.doDebug()) {
                                        SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles 4 false");
                                    }
                                    result = false;
                                }
                            }
                        }
                    }
                }
            }
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "runStopInstallBundles return " + result);
            }
        } else {
            return false;
        }
        return result;
    }

    /**
     * インストールされているすべてのアプリケーションbundleをスタートさせる。
     * 
     * @param isXletOnly trueの場合はserverタイプを除外する
     * @return 成功すればtrue、失敗すればfalse
     */
    private static boolean runAutoStartBundles(boolean isXletOnly) {
        // Waits up to about ten seconds for the service, breaking out as soon as it appears, the
        // same way runAutoInstallStartXlets does.
        boolean result = false;
        AppManagerService amService = SasManagerActivator.amService;
        if (amService == null) {
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(1000);
                    amService = SasManagerActivator.amService;
                    if (amService != null) {
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "runAutoStartBundles start");
        }

        if (amService != null) {
            List list = amService.getInstalledDalpInfos(2);
            list.addAll(amService.getInstalledDalpInfos(1));
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    DalpInfo di = (DalpInfo) list.get(i);
                    // With isXletOnly true, entries of the server type are skipped.
                    if (isXletOnly && di != null && "server".equals(di.type)) {
                        continue;
                    } else if (di != null) {
                        InstallRegistry inst = amService.getRegistry(di);
                        if (inst != null && inst.getAutoRun()) {
                            // Only registries flagged for auto-run are started. The result
                            // reflects the last such attempt: entries that succeed, fail, then
                            // succeed give true. If no entry is flagged, the result stays false.
                            if (startBundle(inst)) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                    }
                }
            }
        }
        if (SasManagerActivator.log.doDebug()) {
            SasManagerActivator.log.debug(logPrefix + "runAutoStartBundles return " + result);
        }
        return result;
    }

    /**
     * インストールされているすべてのOSGIのアプリケーションbundleをインストールする。
     * 
     * @return アプリケーションbundleのインストールの結果
     */
    private static boolean runOSGiInstallBundles() {
        // Installs an OSGi bundle for every installed server or xlet descriptor with update false.
        // Bundles already present at their location are left as they are, and only missing ones
        // are installed. Any failed install makes the result false, while the remaining entries
        // are still processed.
        boolean result = true;
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "runOSGiInstallBundles start");
            }
            List list = amService.getInstalledDalpInfos(2);
            list.addAll(amService.getInstalledDalpInfos(1));
            if (list != null && !list.isEmpty()) {
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "runOSGiInstallBundles list.size=" + list.size());
                }
                for (int i = 0; i < list.size(); i++) {
                    DalpInfo di = (DalpInfo) list.get(i);
                    if (di != null) {
                        if (SasManagerActivator.log.doDebug()) {
                            SasManagerActivator.log.debug(logPrefix + "runOSGiInstallBundles di.type=" + di.type);
                        }
                        if (di.type != null
                                && ((di.type.equals("server") || di.type.equals("xlet")) && !installBundle(di, false))) {
                            result = false;
                        }
                    }
                }
            }
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "runOSGiInstallBundles return " + result);
            }
        } else {
            return false;
        }
        return result;
    }

    /**
     * すべてのアプリケーションに対して、自動インストールの設定がある場合、自動インストールを行う。
     * ただし、filterTypeがtrueの時はserverタイプを除外する。
     * 
     * @param filterType serverタイプを除外する場合はtrue、それ以外は false
     * @return 自動インストールの結果
     */
    private static boolean runAutoInstallBundles(boolean filterType) {
        // maxTime counts 100 ms sleeps, so 900 ticks give the 90-second limit in the comment
        // beside it.
        boolean result = true;
        int time = 0;
        int maxTime = 900;// 90sec
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "runAutoInstallBundles start");
            }
            // All known descriptors are scanned, not only installed ones, because this step is
            // what installs them.
            List list = amService.getAllDalpInfos();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    DalpInfo di = (DalpInfo) list.get(i);
                    // With filterType true, entries of the server type are skipped.
                    if (filterType && di != null && "server".equals(di.type)) {
                        continue;
                    } else if (di != null && di.install_mode != null && !di.install_mode.equals("manual")
                            && di.type != null
                            && (di.type.equals("server") || di.type.equals("xlet"))) {
                        String location = null;
                        int aim = 0;
                        if (di.type.equals("server")) {
                            location = getBundleLocationFromDalpInfo(di);
                        } else if (di.type.equals("xlet")) {
                            InstallRegistry inst = amService.getRegistry(di);
                            if (inst != null) {
                                String mainPath = inst.getApliInstallPath() + "xletStart.jar";
                                File mainJar = new File(mainPath);
                                try {
                                    mainJar = mainJar.getCanonicalFile();
                                } catch (IOException e) {
                                    mainJar = mainJar.getAbsoluteFile();
                                }
                                try {
                                    location = mainJar.toURL().toString();
                                } catch (MalformedURLException me) {
                                    me.printStackTrace();
                                    location = null;
                                }
                            } else {
                                location = "none";
                            }
                        }
                        // Type2以外を弾くためチェックを行う
                        else {
                            if (SasManagerActivator.log.doDebug()) {
                                SasManagerActivator.log.debug(logPrefix
                                        + "bundle install fail, location is null");
                            }
                            return false;
                        }
                        // The target media number comes from the descriptor's install destination.
                        // It is passed to InstallInfo together with the descriptor's autoRun flag
                        // and two fixed false values.
                        aim = getInstallMediaFromDalpInfo(di);
                        InstallInfo ie = new InstallInfo(aim, di.autoRun, false, false);
                        // A new listener is registered before installXlet is called, so events
                        // raised during this install reach the shared autoInstallEnd and
                        // autoInstallResult fields.
                        AutoInstallXletListener ail = new AutoInstallXletListener();
                        amService.addListener(ail);
                        // "auto" calls installXlet with false and "enforce" with true. Any other
                        // non-manual mode calls neither, so the wait below continues until an
                        // event ends it or the limit is reached.
                        if (di.install_mode.equals("auto")) {
                            amService.installXlet(di, ie, false);
                        } else if (di.install_mode.equals("enforce")) {
                            amService.installXlet(di, ie, true);
                        }
                        // インストール完了イベントを最大90秒待つ
                        time = 0;
                        // Sleeps 100 ms at a time, counting ticks, until the listener sets
                        // autoInstallEnd or the count passes 900. If the ending event arrives
                        // about 2.3 seconds after the call, the loop stops after roughly 24 ticks.
                        do {
                            try {
                                Thread.sleep(100);
                                time++;
                            } catch (Exception e) {
                            }
                        } while (autoInstallEnd == false && time <= maxTime);
                        // The listener is removed before the fields are read, so later events
                        // cannot change them while they are being evaluated.
                        amService.removeListener(ail);
                        // On timeout, 102 is recorded unless an event had already stored another
                        // code. Either way this descriptor counts as a failure.
                        if (time > maxTime) {
                            if (autoInstallResult == 200) {
                                System.out.print("***AppMgr Event timeout 120s");
                                autoInstallResult = 102;
                                result = false;
                            } else {
                                result = false;
                            }
                        } else {
                            // The OSGi install follows only when the last event code is 200. An
                            // ending event with code 201, for example, sets autoInstallEnd but
                            // also leaves 201, so the result is false and no bundle is installed.
                            if (autoInstallResult == 200) {
                                if (di.type != null
                                        && ((di.type.equals("server") || di.type.equals("xlet")))) {
                                    // "enforce" passes update true, so a bundle already at the
                                    // location is updated. "auto" leaves an existing bundle
                                    // unchanged. A failed install records 301.
                                    if (di.install_mode.equals("auto")) {
                                        if (!installBundle(di, false)) {
                                            autoInstallResult = 301;
                                            result = false;
                                        }
                                    } else if (di.install_mode.equals("enforce")) {
                                        if (!installBundle(di, true)) {
                                            autoInstallResult = 301;
                                            result = false;
                                        }
                                    }
                                }
                            } else {
                                result = false;
                            }
                        }
                        // Both shared fields are reset after each descriptor. Otherwise the next
                        // wait would end at once because autoInstallEnd would still be true.
                        autoInstallEnd = false;
                        autoInstallResult = 200;
                    }
                }
            }
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "runAutoInstallBundles return " + result);
            }
        } else {
            return false;
        }
        return result;
    }

    /**
     * DalpInfoのインストール先からインストールメディア番号を取得する。
     * 
     * @param di アプリケーション情報
     * @return インストールメディア番号
     */
    private static int getInstallMediaFromDalpInfo(DalpInfo di) {
        // "sdcard1" to "sdcard4" map to 1 to 4, "hdd" to 5 and "iccard" to 6. "sdcard", any other
        // value or a null destination use the current location's number from
        // getCVMInstalledMediaNumber. A null descriptor gives 0.
        int aim = 0;
        if (di != null) {
            String media = di.install_destination;
            if (media != null) {
                if (media.equals("sdcard")) {
                    aim = getCVMInstalledMediaNumber();
                } else if (media.equals("sdcard1")) {
                    aim = 1;
                } else if (media.equals("sdcard2")) {
                    aim = 2;
                } else if (media.equals("sdcard3")) {
                    aim = 3;
                } else if (media.equals("sdcard4")) {
                    aim = 4;
                } else if (media.equals("hdd")) {
                    aim = 5;
                } else if (media.equals("iccard")) {
                    aim = 6;
                } else {
                    aim = getCVMInstalledMediaNumber();
                }
            } else {
                aim = getCVMInstalledMediaNumber();
            }
        }
        return aim;
    }

    /**
     * ファイルコピー(fromFilePathのファイルを複製しtoFilePathに保存する)を行う
     * 
     * @param fromFilePath ソースパス
     * @param toFilePath 保存先パス
     */
    public static void copyFile(String fromFilePath, String toFilePath) {
        // Replaces the destination. An existing file is deleted and missing parent directories are
        // created before the copy.
        try {
            File fromFile = new File(fromFilePath);
            File toFile = new File(toFilePath);
            if (toFile.exists()) {
                toFile.delete();
            }
            File parentDir = toFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            FileInputStream fis = new FileInputStream(fromFile);
            FileOutputStream fos = new FileOutputStream(toFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Data moves in 2048-byte chunks until read returns -1. An IOException at any point is
            // printed and not rethrown, so the caller cannot tell whether the copy finished.
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bis.close();
            fis.close();
            bos.flush();
            bos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * zipファイルの解凍
     * 
     * @param zipFilePath zipファイルのパス
     * @param zipExtractFolder 解凍フォルダ
     */
    public static boolean unzipFile(String zipFilePath, String zipExtractFolder) {

        // Extracts every entry of the zip under the extract folder and returns true only when all
        // entries were processed. Any error during opening or extraction prints the trace and
        // returns false.
        String unZipFolder = zipExtractFolder;
        File baseFolder = new File(unZipFolder);
        if (baseFolder != null && baseFolder.isDirectory()) {
            baseFolder.mkdirs();
        }
        // Whatever the folder already contains is deleted first, so files left from an earlier
        // extraction do not mix with this archive's content.
        if (baseFolder.exists()) {
            File[] existFiles = baseFolder.listFiles();
            if (existFiles != null) {
                for (int i = 0; i < existFiles.length; i++) {
                    deleteFile(existFiles[i]);
                }
            }
        }

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath); // Zipファイルオープン
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement(); // エントリ取得
                // The folder need not exist beforehand: each file entry creates its own parent
                // directories below.
                File file = new File(baseFolder, entry.getName());
                // 解凍フォルダの外を指すエントリは展開しない
                if (!file.getCanonicalPath().startsWith(baseFolder.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    java.io.BufferedInputStream bis = null;
                    java.io.BufferedOutputStream bos = null;
                    try {
                        byte[] buf = new byte[2048];
                        bis = new java.io.BufferedInputStream(zipFile.getInputStream(entry)); // 読み込み入力ストリームの取得
                        File parentDir = file.getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }
                        bos = new java.io.BufferedOutputStream(new FileOutputStream(file)); // 保存用出力ストリームの取得
                        int len = 0;
                        while ((len = bis.read(buf, 0, buf.length)) != -1) {
                            bos.write(buf, 0, len);
                        }
                    } catch (java.util.zip.ZipException ze) {
                        // Errors while writing an entry are rethrown to the outer handler, which
                        // ends the whole extraction with false. Files already written stay on
                        // disk.
                        throw ze;
                    } catch (IOException ioe) {
                        throw ioe;
                    } finally {
                        try {
                            if (bis != null) {
                                bis.close(); // 読み込み入力ストリームのクローズ
                            }
                            if (bos != null) {
                                bos.close(); // 保存用出力ストリームのクローズ
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Reached only after every entry has been either written or skipped.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.util.zip.ZipException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            // The zip file is closed on every path, including after an error.
            try {
                if (zipFile != null) {
                    zipFile.close(); // Zipファイルクローズ
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the name of the first non-directory entry, in the zip's entry order, whose name ends
     * in ".dalp" (ignoring case). The name includes any directory part. It returns null when there
     * is no such entry or the zip cannot be read.
     */
    public static String getDalpFileFromZipFile(String zipFilePath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath); // Zipファイルオープン
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement(); // エントリ取得
                if (entry.isDirectory()) {

                } else {
                    String searchStr = entry.getName();
                    if (searchStr != null && searchStr.toLowerCase().endsWith(".dalp")) {
                        return searchStr;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.util.zip.ZipException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close(); // Zipファイルクローズ
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Joins the current time, formatted to the second as 14 digits, with a random number from 0 to
     * 999 without padding, giving 15 to 17 characters. Two calls in the same second that draw the
     * same number return equal strings.
     */
    public static String makeUnique_Code() {
        Random rand = new Random();
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String tempUnique = sdf.format(now.getTime());
        String unique_code = tempUnique + String.valueOf(rand.nextInt(1000));

        return unique_code;
    }

    /**
     * Scans installed descriptors, the list for argument 1 followed by the list for argument 2,
     * and returns the registry of the first entry whose priority is exactly 1. It returns null
     * when there is no such entry or no service.
     */
    public static InstallRegistry getPriorityApli() {
        InstallRegistry retInst = null;
        AppManagerService amService = SasManagerActivator.amService;
        if (amService != null) {
            List xletList = amService.getInstalledDalpInfos(1);
            xletList.addAll(amService.getInstalledDalpInfos(2));
            if (xletList != null && !xletList.isEmpty()) {
                for (int i = 0; i < xletList.size(); i++) {
                    DalpInfo di = (DalpInfo) xletList.get(i);
                    if (di != null) {
                        retInst = null;
                        int type2priority = -1;
                        retInst = amService.getRegistry(di);
                        if (retInst != null) {
                            type2priority = retInst.getPriority();
                            if (type2priority == 1) {
                                return retInst;
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    private static String getURLString(String baseFile) {
        String result = "";
        // An empty string is returned when there is no HTTP service, when the local address cannot
        // be resolved, or when the link is null.
        if (SasManagerActivator.httpService != null) {
            String protocol = "http://";
            String port = Integer.getInteger("org.osgi.service.http.port", 80).toString();
            String urlStr = "";
            try {
                urlStr = protocol + InetAddress.getLocalHost().getHostAddress() + ":" + port + "/";
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return "";
            }
            if (baseFile != null) {
                // A single leading "/" or "./" is stripped, because the base URL already ends with
                // "/". This avoids a double slash in the result.
                if (baseFile.startsWith("/")) {
                    baseFile = baseFile.substring(1);
                } else if (baseFile.startsWith("./")) {
                    baseFile = baseFile.substring(2);
                }
                if (SasManagerActivator.log.doDebug()) {
                    SasManagerActivator.log.debug(logPrefix + "getURLString() " + urlStr + baseFile);
                }
                result = urlStr + baseFile;
            }
        } else {
            System.out.println("HttpService is null");
        }
        return result;
    }

    /**
     * Orders descriptors by registry priority, highest first. Entries with no registry or no
     * service use -1, so they sort after any entry with a priority of 0 or more. Ties are broken
     * by numeric product id in ascending order.
     */
    private static class DalpInfoComparator implements Comparator {
        /**
         * comparer
         * 
         * @param aObj Object
         * @param bObj Object
         * @return int
         */
        public int compare(Object aObj, Object bObj) {
            DalpInfo a, b;
            try {
                a = (DalpInfo) aObj;
                b = (DalpInfo) bObj;
            } catch (ClassCastException cce) {
                throw cce;
            }
            int type2prioritya = -1;
            int type2priorityb = -1;
            AppManagerService amService = SasManagerActivator.amService;
            if (amService != null) {
                InstallRegistry inst = amService.getRegistry(a);
                if (inst != null) {
                    type2prioritya = inst.getPriority();
                }
                inst = amService.getRegistry(b);
                if (inst != null) {
                    type2priorityb = inst.getPriority();
                }
            }

            // Equal priorities compare ids as integers, so "9" sorts before "10". Integer.valueOf
            // throws NumberFormatException for a non-numeric id, and only ClassCastException is
            // caught here, so the exception passes out of Collections.sort.
            if (type2prioritya == type2priorityb) {
                Integer itga, itgb;
                try {
                    itga = Integer.valueOf(a.product_id);
                    itgb = Integer.valueOf(b.product_id);
                } catch (ClassCastException cce) {
                    throw cce;
                }
                return itga.compareTo(itgb);
            } else {
                // Returning -1 for the larger priority puts it earlier. For example, priorities 3
                // and 1 place the 3 first.
                if (type2prioritya > type2priorityb) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }

        /**
         * Equality is object identity through Object.equals, which the Comparator contract allows.
         */
        public boolean equals(Object o) {
            return super.equals(o);
        }
    }

    /**
     * Fits str to a width measured in MS932 bytes. A target of 1 or less gives an empty string,
     * and text already within target is returned unchanged. Longer text loses characters from the
     * end until it is at or below min bytes, then gets "..." and more dots until it reaches
     * target. Ten full-width characters (20 bytes) with target 18 and min 15 are cut to 7
     * characters (14 bytes), become 17 bytes with "...", and are padded to 18.
     */
    private static String formatByteLength(DalpInfo di, String str, int target, int min) {
        if (target <= 1) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            sb.append(str);
        }
        String format_str = "MS932";
        try {
            int byte_length = sb.toString().getBytes(format_str).length;
            if (str != null) {
                if (byte_length > target) {
                    int seikei_cursor = str.length();
                    while (byte_length > min) {
                        sb.setLength(seikei_cursor);
                        byte_length = sb.toString().getBytes(format_str).length;
                        seikei_cursor--;
                    }
                    if (byte_length == min) {
                        return str;
                    }
                    sb.append("...");
                    byte_length = sb.toString().getBytes(format_str).length;
                    for (; byte_length < target; byte_length = sb.toString().getBytes(format_str).length) {
                        sb.append(".");
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If the MS932 encoding is not available, str is returned without shortening.
            return str;
        }
        return sb.toString();
    }

    /**
     * Instances are registered with AppManagerService only around one auto-install in
     * runAutoInstallBundles. They talk to the waiting loop through the two static fields.
     */
    private static class AutoInstallXletListener implements CoreEventListener {
        public AutoInstallXletListener() {
        }

        public void actionPerformed(CoreEvent e) {
            if (SasManagerActivator.log.doDebug()) {
                SasManagerActivator.log.debug(logPrefix + "AutoInstallXletListener.actionPerformed()-Code : "
                        + e.getEventType());
            }
            // Event codes 108, 200, 201, 202, 204 and 207 end the wait. Other codes update the
            // result without ending it.
            switch (e.getEventType()) {
                case 108:
                case 200:
                case 201:
                case 202:
                case 204:
                case 207:
                    autoInstallEnd = true;
                    break;
            }
            // Every event overwrites the result code, ending or not. The waiting loop therefore
            // sees the code of the most recent event, and it proceeds with the OSGi install only
            // when that code is 200.
            autoInstallResult = e.getEventType();
        }
    }
}
