/*
 * STAND-IN, NOT THE DEVICE. The printer and the outside emulator that drove it are not rebuilt here.
 * This plain stand-in takes their place in emulator mode (-e): it is registered with
 * EventFilter.addListener before the start, so every device call of the platform reaches it, and
 * it answers with the events that the code's own struct classes describe. Calls it does not
 * override keep JniFunction's fixed answers.
 *
 * Its panel prints a line for each window, button, label and pattern that it draws, with the text, and
 * reads commands from standard input: "touch <key code>" presses a button, "key <key code>"
 * presses and releases a hard key, "softkey ok <text>" enters the text on the soft keyboard and
 * "softkey cancel" cancels it; "fax <sender's number>" receives a fax and "faxunit 0|1" takes
 * the fax unit out of service or back. It reports its system parameters when it starts, with
 * the platform's language and time zone. "language <code>" sets the machine's language (system parameters)
 * and "power <mode>" asks the applications whether the machine may go to that power mode; the
 * answer is printed. "panelowner <mode>" and "panelrelease <reason>" ask them to take or release
 * the operation panel. An accepted interrupt shift puts the device into interrupt mode.
 *
 * Its scanner reads the originals in a second into a new page file (one blank page, two when
 * both sides are scanned, of the size and resolution set for the job), and can be stopped,
 * continued, ended and cancelled meanwhile; it keeps the page files as the
 * device's stored documents (search, information, change, delete) and converts one into blank
 * TIFF or JPEG files with their <base>.ctrl list when asked. Its printer takes a file with its
 * options (forwarding it to the printer they name, if any), hands the file's head to the PJL
 * editor, keeps the edited copy in <emulator home>/printed and reports the job printing, then complete
 * after a second (one page per copy), or aborted when cancelled; it prints a stored document (its
 * pages times the copies) in a second and reports the count and the result, or is stopped and
 * cancelled meanwhile. Its fax unit is ready
 * with G3 lines, sends an entered job in a second (report, then result; a number that is not all
 * digits gives a fax error) and cancels a job still being sent; a received fax is stored as a page
 * file and reported.
 */
package jp.co.velralio.dsdk.emulator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import java.awt.image.BufferedImage;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.system.OwnerType;
import jp.co.velralio.dsdk.core.system.ResponseType;
import jp.co.velralio.dsdk.core.system.struct.ActionInfo;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.KeyEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxCapaGetAns;
import jp.co.velralio.dsdk.core.system.struct.ResFaxJobInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns;
import jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxSendCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResGetFileInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResGetFileInfoResult2Fax;
import jp.co.velralio.dsdk.core.system.struct.ResPageNo;
import jp.co.velralio.dsdk.core.system.struct.ResPrintCount;
import jp.co.velralio.dsdk.core.system.struct.ResScanCount;
import jp.co.velralio.dsdk.core.system.struct.ResScanResult;
import jp.co.velralio.dsdk.core.system.struct.ResSearchResult;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.core.system.struct.ScnActStat;
import jp.co.velralio.dsdk.core.system.struct.ScnAdfStat;
import jp.co.velralio.dsdk.core.system.struct.StructInfo;
import jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult;
import jp.co.velralio.dsdk.core.system.struct.SysApliOfflineAsk;
import jp.co.velralio.dsdk.core.system.struct.SysIntModeStat;
import jp.co.velralio.dsdk.core.system.struct.SysIntShiftReq;
import jp.co.velralio.dsdk.core.system.struct.SysOpOwnerReq;
import jp.co.velralio.dsdk.core.system.struct.SysOpReleaseReq;
import jp.co.velralio.dsdk.core.system.struct.SysPowerModeAsk;
import jp.co.velralio.dsdk.core.system.struct.SysPowerModeResult;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.core.system.struct.SysOcsReady;
import jp.co.velralio.dsdk.util.PjlHeader;

public class DeviceStandIn extends JniFunction {

	private long lastHandle = 0;

	private long rootWindow = 0;

	/** The text in the input area of the soft keyboard, and the most characters that it takes. */
	private byte[] softKeyboardText = new byte[0];
	private int softKeyboardMax = Integer.MAX_VALUE;

	/**
	 * Registers the stand-in, then starts the platform with the same arguments as OSGIStarter.
	 */
	public static void main(String[] args) {
		EventFilter.addListener(new DeviceStandIn());
		OSGIStarter.main(args);
	}

	/** The device's panel shows western texts in this charset. */
	private static final Charset PANEL_CHARSET = Charset.forName("Cp1252");

	/** A handle that no other window, part, icon or key of this run has. */
	private synchronized long nextHandle() {
		return ++lastHandle;
	}

	/**
	 * The device reports itself ready: its SNMP agent listens, and it sends system-ready (OCS
	 * ready) with power on.
	 */
	public void startRiMAPEventHandler() {
		try {
			agent = SnmpAgentStandIn.start(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		reportSystemParameters(getLangInfo());
		reportReady();
		Thread panel = new Thread("panel input") {
			public void run() {
				readPanelInput();
			}
		};
		panel.setDaemon(true);
		panel.start();
	}

	/** The device's SNMP agent, which follows the power mode that the device takes. */
	private SnmpAgentStandIn agent;

	/** The power mode the device is in (0 on, 1 low power, 2 panel off, 3 and 4 off). */
	private volatile byte powerMode = 0;

	/** The device reports itself ready, with power (and panel) on. */
	private void reportReady() {
		String ocsReady = SysOcsReady.class.getName();
		ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_OCS_READY, OwnerType.MB_VAS, 2);
		ev.setByte(StructInfo.getMemberPosition(ocsReady, "ApliId"), (byte) getApliId());
		ev.setByte(StructInfo.getMemberPosition(ocsReady, "Stat"), (byte) 1);
		EventFilter.getInstance().receiveAllEvent(ev);
	}

	/**
	 * The device reports its system parameters: that language, and the time zone that the
	 * platform runs in (minutes from GMT).
	 */
	private void reportSystemParameters(byte language) {
		short timeZone = (short) (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
		EventFilter.getInstance().receiveAllEvent(new SystemParameter(language, timeZone, (byte) 0, (byte) 0, "", "", "",
				(byte) 0, (byte) 0, (byte) 0, (byte) 0).makeByteArrayEvent((short) ResponseType.RM_SYS_PARAM, OwnerType.MB_VAS));
	}

	/** The device asks the applications whether it may go to that power mode. */
	private void askPowerMode(byte mode) {
		ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_POWER_MODE_ASK, OwnerType.MB_VAS, 3);
		ev.setByte(StructInfo.getMemberPosition(SysPowerModeAsk.class.getName(), "SaveMode"), mode);
		EventFilter.getInstance().receiveAllEvent(ev);
	}

	/** The energy mode is set to normal (over SNMP): a device that is not on takes power on, as "power 0" does. */
	void wake() {
		if (powerMode != 0) {
			askPowerMode((byte) 0);
		}
	}

	/** Turns the commands of standard input into the panel's events. */
	private void readPanelInput() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line; (line = in.readLine()) != null;) {
				String[] words = line.trim().split("\\s+", 3);
				if (words[0].equals("softkey") && words.length > 1) {
					boolean ok = words[1].equals("ok");
					softKeyboardText = (ok && words.length > 2 ? words[2] : "").getBytes(PANEL_CHARSET);
					postKey(KeyEvent.KeyType.SOFT, (short) (ok ? 1 : 2), KeyEvent.KeyPress.ON);
					continue;
				}
				if (words[0].equals("nearend")) {
					// the operation panel's resources run short (resource state 1, as JniFunction answers)
					EventFilter.getInstance().receiveAllEvent(new ByteArrayEvent((short) 3056, OwnerType.MB_SDK, 0));
					continue;
				}
				if (words.length != 2 || !words[1].matches("\\d+")) {
					continue;
				}
				if (words[0].equals("language")) {
					reportSystemParameters(Byte.parseByte(words[1]));
					continue;
				}
				if (words[0].equals("power")) {
					askPowerMode(Byte.parseByte(words[1]));
					continue;
				}
				if (words[0].equals("panelowner")) {
					// the device asks the applications to take the operation panel (mode 2: initial setup)
					EventFilter.getInstance().receiveAllEvent(new SysOpOwnerReq(Byte.parseByte(words[1]))
							.makeByteArrayEvent((short) ResponseType.RM_SYS_OP_OWNER_REQ, OwnerType.MB_VAS));
					continue;
				}
				if (words[0].equals("panelrelease")) {
					// the device asks the applications to release the operation panel, for that reason
					ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_OP_RELEASE_REQ, OwnerType.MB_VAS, 2);
					ev.setByte(StructInfo.getMemberPosition(SysOpReleaseReq.class.getName(), "Reason"), Byte.parseByte(words[1]));
					EventFilter.getInstance().receiveAllEvent(ev);
					continue;
				}
				if (words[0].equals("offline")) {
					// the device asks the applications whether they may go offline (0: online)
					ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_APLI_OFFLINE_ASK, OwnerType.MB_VAS, 3);
					ev.setByte(StructInfo.getMemberPosition(SysApliOfflineAsk.class.getName(), "Mode"), Byte.parseByte(words[1]));
					EventFilter.getInstance().receiveAllEvent(ev);
					continue;
				}
				if (words[0].equals("intshift")) {
					// the device asks for an interrupt shift, stopping that unit
					ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_INT_SHIFT_REQ, OwnerType.MB_VAS, 2);
					ev.setByte(StructInfo.getMemberPosition(SysIntShiftReq.class.getName(), "StopUnit"), Byte.parseByte(words[1]));
					EventFilter.getInstance().receiveAllEvent(ev);
					continue;
				}
				if (words[0].equals("original")) {
					// originals are put into (1) or taken out of (0) the document feeder
					EventFilter.getInstance().receiveAllEvent(new ScnAdfStat((short) 0, Integer.parseInt(words[1]), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
							.makeByteArrayEvent((short) 3132, OwnerType.MB_VAS));
					continue;
				}
				if (words[0].equals("fax")) {
					receiveFax(words[1]);
					continue;
				}
				if (words[0].equals("faxunit")) {
					// the fax unit's state (job information, kind 3): 0 ready, 1 not ready
					answer(new ResFaxJobInfoResult(1, (short) 0, words[1].equals("1") ? 0 : 1, 3).makeByteArrayEvent((short) 2566, MB_LIB));
					continue;
				}
				short code = Short.parseShort(words[1]);
				if (words[0].equals("touch")) {
					EventFilter.getInstance().receiveAllEvent(new ActionInfo(code, ActionInfo.OppKeyType.ITEMKEY));
				} else if (words[0].equals("key")) {
					postKey(KeyEvent.KeyType.HARD, code, KeyEvent.KeyPress.ON);
					postKey(KeyEvent.KeyType.HARD, code, KeyEvent.KeyPress.OFF);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A key event of the panel: owner 2, type 0x0C0F. */
	private void postKey(byte type, short code, byte press) {
		// makeByteArrayEvent hands its two arguments to ByteArrayEvent(type, owner, size)
		ByteArrayEvent ev = new KeyEvent(type, code, press).makeByteArrayEvent((short) 0x0C0F, OwnerType.MB_VAS);
		EventFilter.getInstance().receiveAllEvent(ev);
	}

	private static void show(String what, long handle, String detail) {
		System.out.println("[panel] " + what + " " + handle + " " + detail);
	}

	private static String text(byte[] bytes) {
		return bytes == null ? "\"\"" : "\"" + new String(bytes, PANEL_CHARSET).trim() + "\"";
	}

	private static String text(byte[][] lines) {
		StringBuffer all = new StringBuffer();
		for (int i = 0; lines != null && i < lines.length; i++) {
			all.append(i == 0 ? "" : " | ").append(lines[i] == null ? "" : new String(lines[i], PANEL_CHARSET).trim());
		}
		return "\"" + all + "\"";
	}

	/**
	 * The device takes the application offline or online as asked and reports the result.
	 */
	public int SysApliOfflineReq(byte mode) {
		String offlineResult = SysApliOfflineResult.class.getName();
		ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_APLI_OFFLINE_RESULT, OwnerType.MB_VAS, 6);
		ev.setByte(StructInfo.getMemberPosition(offlineResult, "ApliId"), (byte) getApliId());
		ev.setByte(StructInfo.getMemberPosition(offlineResult, "Mode"), mode);
		EventFilter.getInstance().receiveAllEvent(ev);
		return 0;
	}

	/** The applications' answer to the device's offline ask: an accepted mode is taken. */
	public void SysApliOfflineAns(byte mode, byte kind, boolean result) {
		System.out.println("[device] offline " + mode + (result ? " accepted" : " refused"));
		if (result) {
			SysApliOfflineReq(mode);
		}
	}

	/** The applications' answer to the interrupt shift: an accepted shift puts the device into interrupt mode (state 0). */
	public void SysIntShiftAns(byte unit, boolean result) {
		System.out.println("[device] interrupt shift " + unit + (result ? " accepted" : " refused"));
		if (result) {
			answer(new SysIntModeStat((byte) getApliId(), (byte) 0).makeByteArrayEvent((short) ResponseType.RM_SYS_INT_MODE_STAT, OwnerType.MB_VAS));
		}
	}

	public void SysOpOwnerAns(boolean result) {
		System.out.println("[device] panel owner " + (result ? "accepted" : "refused"));
	}

	/** The device's own notice window of the initial setup, shown until it is destroyed. */
	public void dispUpInitWindow(String notice) {
		System.out.println("[panel] setup notice \"" + notice + "\"");
	}

	public void destroyUpInitWindow() {
		System.out.println("[panel] setup notice closed");
	}

	public void SysOpReleaseAns(boolean result) {
		System.out.println("[device] panel release " + (result ? "accepted" : "refused"));
	}

	/** The device's memory pages (total, free) are not emulated: -1 says so. */
	public int[] getVmPages() {
		return new int[] { -1, -1 };
	}

	/**
	 * An accepted power mode is taken, followed by the SNMP agent, and its result reported (mode 0
	 * is power on again; after a panel off the device reports itself ready with the panel on).
	 */
	public void SysPowerModeAns(byte modeId, byte ans) {
		System.out.println("[device] power mode " + modeId + (ans == 1 ? " accepted" : " refused"));
		if (ans == 1) {
			byte was = powerMode;
			powerMode = modeId;
			if (agent != null) {
				agent.follow(modeId);
			}
			answer(new SysPowerModeResult((byte) getApliId(), modeId, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0)
					.makeByteArrayEvent((short) ResponseType.RM_SYS_POWER_MODE_RESULT, OwnerType.MB_VAS));
			if (modeId == 0 && was == 2) {
				answers.execute(new Runnable() {
					public void run() {
						reportReady();
					}
				});
			}
		}
	}

	public long createWindow(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, boolean flag, boolean flag1) {
		long handle = nextHandle();
		show("window", handle, "in " + l + " size " + k1 + "x" + l1 + " at " + i2 + "," + j2);
		return handle;
	}

	/** Creates a button: the parent's handle comes first, the key code and text after the colours. */
	public long updateButton(long l, int i2, int i3, int ibtnId, int i4, int i5, int i6, int i7, int i8, int i9,
			int iButton_wId, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20,
			int i21, int j21, byte abyte10_11[], int i22, int j22, int k22, int l22, boolean flag, boolean flag1) {
		long handle = nextHandle();
		show("button", handle, "in " + l + " key " + i21 + " " + text(abyte10_11));
		return handle;
	}

	public void setButton(long l, int i2, int i3, int ibtnId, int i4, int i5, int i6, int i7, int i8, int i9,
			int iButton_wId, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20,
			int i21, byte abyte10_11[], int i22, int j22, int k22, int l22, boolean flag, boolean flag1) {
		show("button", l, text(abyte10_11));
	}

	public long createButton(long l, int i2, int i3, int ibtnId, int i4, int i5, int i6, boolean flag, boolean flag1,
			int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18,
			int i19, int i20, int i21, int j21, byte abyte10[][], int ai[], int ai1[], int i22, int j22, int k22,
			int l22, int i23, int j23, int k23, int l23, int i24, int j24, int k24, int l24, int i25) {
		long handle = nextHandle();
		show("button", handle, "in " + l + " key " + i2 + " " + text(abyte10));
		return handle;
	}

	public long createMessage(long l, int i2, int i3, int i4, int i5, boolean flag, int j2, int k2, int l2, int i3_1,
			int j3, int k3, int l3, int i4_1, int j4, int k4, int l4, int i5_1, int j5, int k5, int l5, int i6,
			byte abyte10_11[][], int ai2[], int ai21[], int k6, int l6, boolean flag1, boolean flag2, int i7, int j7,
			int k7, int l7, int i7_1, int j7_1) {
		long handle = nextHandle();
		show("label", handle, "in " + l + " " + text(abyte10_11));
		return handle;
	}

	public void updateMessage(long l, int i2, int i3, int i4, int i5, boolean flag, int j2, int k2, int l2, int i3_1,
			int j3, int k3, int l3, int i4_1, int j4, int k4, int l4, int i5_1, int j5, int k5, int l5, int i6,
			byte abyte10_11[][], int ai2[], int ai21[], int k6, int l6, boolean flag1, boolean flag2, int i7, int j7,
			int k7, int l7, int i7_1, int j7_1) {
		show("label", l, text(abyte10_11));
	}

	public long createPattern(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, int j3, int k3, int l3,
			int i4, int j4, int k4, int l4, int i5, int j5, int k5, int l5, int i6, int j6, boolean flag, boolean flag1) {
		long handle = nextHandle();
		show("pattern", handle, "in " + l + " size " + k1 + "x" + l1 + " at " + i2 + "," + j2);
		return handle;
	}

	public synchronized long RootWinHandle() {
		if (rootWindow == 0) {
			rootWindow = nextHandle();
		}
		return rootWindow;
	}

	public int CreateIcon(long l, int i2, int i3, int iButton_wId, int i4, int i5, int i6, int i7, int i8, int i9,
			int iButton_wId_2, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19,
			int i20, int i21, int i22, int i23, int i24, int i25, int i26, boolean flag) {
		long handle = nextHandle();
		show("icon", handle, "in " + l + " image " + i2);
		return (int) handle;
	}

	public void BuzzerBeat(int i, int j, int k, boolean flag) {
		show("buzzer", i, "");
	}

	/** The device registers a bitmap file as an icon, or gives 0 when there is no such file. */
	public int RegistIcon(String s) {
		return new File(s).isFile() ? (int) nextHandle() : 0;
	}

	public int RegistBitmapIcon(byte abyte0[]) {
		return (int) nextHandle();
	}

	public int KEYCODEGET() {
		return (int) nextHandle();
	}

	/** Opens the soft keyboard: the echo text comes first, the most characters and the title after the code. */
	public int createSoftKeyboard(int k1, int i2, boolean flag, int i3, int j3, boolean flag1, int l2, byte abyte0[],
			int k2, int k3, byte abyte1[], boolean flag2, byte abyte2[], int i4, int j4) {
		long handle = nextHandle();
		softKeyboardMax = k3;
		show("soft keyboard", handle, text(abyte1));
		return (int) handle;
	}

	/** The entered text, as far as the keyboard takes it. */
	public byte[] SoftKeyboardgetInputAreaBytearray() {
		return java.util.Arrays.copyOf(softKeyboardText, Math.min(softKeyboardText.length, softKeyboardMax));
	}

	public int LEDSet(int i, int j) {
		show("led", i, "mode " + j);
		return 0;
	}

	public int LEDSetTwin(int i, int j) {
		show("led", i, "colour " + j);
		return 0;
	}

	public int WindowDarkOnStart() {
		show("highlight", 0, "start");
		return 0;
	}

	public int WindowDarkOnWinSet(long l) {
		show("highlight", l, "window");
		return 0;
	}

	public void WindowDarkOff() {
		show("highlight", 0, "off");
	}

	// ---- scanner, page files (stored documents) and the raw-to-file converter ----

	/** Owner of the scanner's, page files' and converter's events. */
	private static final short MB_LIB = 3;

	/** The job settings of the scan being set up (SCANPSETJOBSET), by tag name. */
	private final Map jobSettings = new HashMap();

	/** The device's page files by id: each scan makes one. */
	private final Map pageFiles = new TreeMap();

	private int lastFileId = 0;

	/** The first index (from 1) that the next search answers from. */
	private int searchTop = 1;

	/** The conversion being run: its page file, target and the pages written so far. */
	private PageFile r2fFile;
	private String r2fBase, r2fExtension, r2fPath;
	private final List r2fPages = new ArrayList();

	/** A stored document: its scanned pages are blank, of the scanned size and resolution. */
	private static class PageFile {
		String name = "", password = "", userCode = "", sender = "";
		Date date = new Date();
		int pages, xDpi, yDpi, width, length;
	}

	/** The device answers one request at a time, in order, after the request has returned. */
	private final ScheduledExecutorService answers = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "device answers");
			t.setDaemon(true);
			return t;
		}
	});

	private void answer(final ByteArrayEvent ev) {
		answers.execute(new Runnable() {
			public void run() {
				EventFilter.getInstance().receiveAllEvent(ev);
			}
		});
	}

	private int setting(String tag, int otherwise) {
		String value = (String) jobSettings.get(tag);
		return value != null && value.matches("\\d+") ? Integer.parseInt(value) : otherwise;
	}

	public void SCANSTART() {
		jobSettings.clear();
	}

	public void SCANPSETJOBSET(String tag, String value) {
		jobSettings.put(tag, value);
	}

	/** The originals being read, and when their reading ends; null while the scanner is idle. */
	private PageFile reading;
	private ScheduledFuture readingEnd;

	/** Reading the originals takes this long. */
	private static final long READ_MILLIS = 1000;

	/**
	 * Reads the originals into a new page file: one page, two when both sides are scanned, of the
	 * job's size and resolution. When the reading ends, the count and then the result are reported.
	 */
	public synchronized void SCANPEND() {
		reading = new PageFile();
		reading.pages = MachineDef.getValue("IN_DUPLEX").equals(jobSettings.get("JOBMODE_INMODE")) ? 2 : 1;
		reading.xDpi = setting("JOBMODE_SCANRESO_X", 2000) / 10;
		reading.yDpi = setting("JOBMODE_SCANRESO_Y", reading.xDpi * 10) / 10;
		// sizes in 0.1 mm; A4 when the job names none
		reading.width = Math.max(1, setting("JOBMODE_SCANSIZE_XW", 2100) * reading.xDpi / 254);
		reading.length = Math.max(1, setting("JOBMODE_SCANSIZE_YW", 2970) * reading.yDpi / 254);
		continueReading();
	}

	/** The reading goes on: the job's status says it is scanning (type 0). */
	private void continueReading() {
		answer(new ResStatus((byte) 0, 0, 0, new byte[16]).makeByteArrayEvent((short) 262, MB_LIB));
		readingEnd = answers.schedule(new Runnable() {
			public void run() {
				endReading();
			}
		}, READ_MILLIS, TimeUnit.MILLISECONDS);
	}

	private synchronized void endReading() {
		if (reading == null) {
			return;
		}
		pageFiles.put(Integer.valueOf(++lastFileId), reading);
		System.out.println("[device] scanned " + reading.pages + " page(s) into page file " + lastFileId);
		EventFilter.getInstance().receiveAllEvent(new ResScanCount((short) 1, (short) reading.pages).makeByteArrayEvent((short) 260, MB_LIB));
		EventFilter.getInstance().receiveAllEvent(new ResScanResult(true, (short) lastFileId).makeByteArrayEvent((short) 256, MB_LIB));
		reading = null;
	}

	/** A stop while reading suspends it (reason 1, stopped by the user). */
	public synchronized void SCANSTOP() {
		if (reading != null && readingEnd.cancel(false)) {
			System.out.println("[device] scan suspended");
			byte[] reason = new byte[8];
			reason[0] = 1;
			answer(new ResSuspendReason(0, 1, reason, (byte) 48).makeByteArrayEvent((short) 258, MB_LIB));
		}
	}

	/** Continues (0) a suspended reading, or ends it (1) with what has been read. */
	public synchronized void SCANCONT(int end) {
		if (reading != null && readingEnd.isCancelled()) {
			if (end == 1) {
				answers.execute(new Runnable() {
					public void run() {
						endReading();
					}
				});
			} else {
				continueReading();
			}
		}
	}

	/** A cancel drops what was read and reports the cancel as a common error of type 41. */
	public synchronized void SCANCANCEL() {
		if (reading != null) {
			readingEnd.cancel(false);
			reading = null;
			System.out.println("[device] scan cancelled");
			answer(new ResCommonErr(0, 41, 0).makeByteArrayEvent((short) 257, MB_LIB));
		}
	}

	/** The machine's status: the scanner reports whether it is reading. */
	public synchronized void statReqA() {
		answer(new ScnActStat(reading == null ? 0 : 1).makeByteArrayEvent((short) 3137, OwnerType.MB_VAS));
	}

	public void SEARCHSTART(int dir, short topNum, short maxNum, char type, char owner, int areaSize) {
		searchTop = topNum;
	}

	public void SEARCHSTARTV3(short topNum, byte option) {
		searchTop = topNum;
	}

	/** Lists up to ten page file ids from the asked index; the id list is put in memory area 2. */
	public synchronized void SEARCHPEND() {
		List ids = new ArrayList(pageFiles.keySet());
		ids = ids.subList(Math.min(ids.size(), Math.max(0, searchTop - 1)), Math.min(ids.size(), searchTop + 9));
		short[] found = new short[ids.size()];
		for (int i = 0; i < found.length; i++) {
			found[i] = ((Integer) ids.get(i)).shortValue();
			ByteArrayMemory.setByteArrayMemory(2, i * 2, 2, ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(found[i]).array());
		}
		if (found.length > 0) {
			answer(new ResSearchResult(true, found.length, found.length, found, 2).makeByteArrayEvent((short) 0x500, MB_LIB));
			return;
		}
		// the struct's builder takes no empty list: a found count of 0 is written by hand
		ByteArrayEvent none = new ByteArrayEvent((short) 0x500, MB_LIB, 16);
		none.setInt(StructInfo.getMemberPosition(ResSearchResult.class.getName(), "result"), 1);
		answer(none);
	}

	public synchronized void GETFILEINFOSTART(int fileId) {
		PageFile file = (PageFile) pageFiles.get(Integer.valueOf(fileId));
		if (file == null) {
			answer(new ResCommonErr(0, 1, fileId).makeByteArrayEvent((short) 0x801, MB_LIB));
			return;
		}
		answer(new ResGetFileInfoResult(true, file.name, file.userCode, file.password, file.date, (short) file.pages)
				.makeByteArrayEvent((short) 0x800, MB_LIB));
	}

	/**
	 * The information of a received fax: its file information, with the fax's line, sender and
	 * reception time (a page file that is no fax has no sender).
	 */
	public synchronized void GETFILEINFOSTART2FAX(int fileId) {
		PageFile file = (PageFile) pageFiles.get(Integer.valueOf(fileId));
		if (file == null) {
			answer(new ResCommonErr(0, 1, fileId).makeByteArrayEvent((short) 0x801, MB_LIB));
			return;
		}
		// the file information itself is written to memory area 1, as for GETFILEINFOSTART
		new ResGetFileInfoResult(true, file.name, file.userCode, file.password, file.date, (short) file.pages)
				.makeByteArrayEvent((short) 0x803, MB_LIB);
		ByteArrayEvent ev = new ResGetFileInfoResult2Fax((short) 1, file.sender.getBytes(), new byte[0], new byte[0], 0,
				(byte) 0, (short) fileId, (int) (file.date.getTime() / 1000), (byte) 0, new byte[0])
				.makeByteArrayEvent((short) 0x803, MB_LIB);
		ev.setInt(StructInfo.getMemberPosition(ResGetFileInfoResult.class.getName(), "result"), 1);
		ev.setInt(StructInfo.getMemberPosition(ResGetFileInfoResult.class.getName(), "pInfo"), 1);
		answer(ev);
	}

	/** The page file of that id when the password is its own; null otherwise. */
	private PageFile opened(int fileId, String password) {
		PageFile file = (PageFile) pageFiles.get(Integer.valueOf(fileId));
		return file != null && file.password.equals(password == null ? "" : password) ? file : null;
	}

	/** Changes what the term's bits name (1 password, 2 name, 8 user code) when the password fits. */
	public synchronized void MODFILEINFOSTART(int fileId, String password, short term, String name, String userCode,
			String newPassword, long deleteTime) {
		PageFile file = opened(fileId, password);
		if (file == null) {
			answer(new ResCommonErr(0, 1, fileId).makeByteArrayEvent((short) 0x701, MB_LIB));
			return;
		}
		file.password = (term & 1) != 0 ? newPassword : file.password;
		file.name = (term & 2) != 0 ? name : file.name;
		file.userCode = (term & 8) != 0 ? userCode : file.userCode;
		answer(new ResCommonResult(true).makeByteArrayEvent((short) 0x700, MB_LIB));
	}

	public synchronized void DELFILESTART(int fileId, String password) {
		if (opened(fileId, password) == null) {
			answer(new ResCommonErr(0, 1, fileId).makeByteArrayEvent((short) 0x601, MB_LIB));
			return;
		}
		pageFiles.remove(Integer.valueOf(fileId));
		answer(new ResCommonResult(true).makeByteArrayEvent((short) 0x600, MB_LIB));
	}

	public synchronized void CMDR2FPSET(int fileId, String password, String baseName, String extension, String path,
			boolean header) {
		r2fFile = (PageFile) pageFiles.get(Integer.valueOf(fileId));
		r2fBase = baseName;
		r2fExtension = extension;
		r2fPath = path;
		r2fPages.clear();
	}

	/** The conversion starts: each page is offered in turn (page number event). */
	public synchronized void CMDR2FPEND() {
		if (r2fFile == null) {
			answer(new ResCommonErr(0, 1, 0).makeByteArrayEvent((short) 0x301, MB_LIB));
			answer(new ResCommonResult(false).makeByteArrayEvent((short) 0x300, MB_LIB));
			return;
		}
		answer(new ResPageNo(1).makeByteArrayEvent((short) 0x302, MB_LIB));
	}

	public synchronized void CMDR2FEXEC() {
		File page = new File(r2fPath, r2fBase + "-" + (r2fPages.size() + 1) + "." + r2fExtension);
		try {
			writePage(page, r2fFile, r2fExtension.equals("jpeg"));
			r2fPages.add(page.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		nextR2FPage();
	}

	public synchronized void CMDR2FSKIP() {
		r2fPages.add(null);
		nextR2FPage();
	}

	public synchronized void CMDR2FSTOP() {
		endR2F();
	}

	private void nextR2FPage() {
		if (r2fPages.size() < r2fFile.pages) {
			answer(new ResPageNo(r2fPages.size() + 1).makeByteArrayEvent((short) 0x302, MB_LIB));
		} else {
			endR2F();
		}
	}

	/** Lists the written pages in <base>.ctrl and reports the result. */
	private void endR2F() {
		try {
			PrintWriter ctrl = new PrintWriter(new FileWriter(new File(r2fPath, r2fBase + ".ctrl")));
			for (int i = 0; i < r2fPages.size(); i++) {
				if (r2fPages.get(i) != null) {
					ctrl.println(r2fPages.get(i));
				}
			}
			ctrl.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("[device] converted page file to " + r2fPages.size() + " " + r2fExtension + " file(s)");
		answer(new ResCommonResult(true).makeByteArrayEvent((short) 0x300, MB_LIB));
	}

	/** A blank page: a grey JPEG with its density, or an uncompressed little-endian bi-level TIFF. */
	private static void writePage(File page, PageFile file, boolean jpeg) throws IOException {
		if (jpeg) {
			ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
			BufferedImage image = new BufferedImage(file.width, file.length, BufferedImage.TYPE_BYTE_GRAY);
			IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
			IIOMetadataNode tree = (IIOMetadataNode) meta.getAsTree("javax_imageio_jpeg_image_1.0");
			IIOMetadataNode jfif = (IIOMetadataNode) tree.getElementsByTagName("app0JFIF").item(0);
			jfif.setAttribute("resUnits", "1");
			jfif.setAttribute("Xdensity", String.valueOf(file.xDpi));
			jfif.setAttribute("Ydensity", String.valueOf(file.yDpi));
			meta.setFromTree("javax_imageio_jpeg_image_1.0", tree);
			ImageOutputStream out = ImageIO.createImageOutputStream(page);
			writer.setOutput(out);
			writer.write(new IIOImage(image, null, meta));
			out.close();
			return;
		}
		int rowBytes = (file.width + 7) / 8;
		int strip = 8 + 2 + 10 * 12 + 4 + 16;
		ByteBuffer b = ByteBuffer.allocate(strip + rowBytes * file.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) 10);
		int[][] tags = { { 0x100, 4, file.width }, { 0x101, 4, file.length }, { 0x102, 3, 1 }, { 0x103, 3, 1 },
				{ 0x106, 3, 0 }, { 0x111, 4, strip }, { 0x116, 4, file.length }, { 0x117, 4, rowBytes * file.length },
				{ 0x11A, 5, strip - 16 }, { 0x11B, 5, strip - 8 } };
		for (int i = 0; i < tags.length; i++) {
			b.putShort((short) tags[i][0]).putShort((short) tags[i][1]).putInt(1).putInt(tags[i][2]);
		}
		b.putInt(0).putInt(file.xDpi).putInt(1).putInt(file.yDpi).putInt(1);
		FileOutputStream out = new FileOutputStream(page);
		out.write(b.array());
		out.close();
	}

	// ---- printer (files sent to it) ----

	/** The page description languages it reads (RPCS, RPDL, ESC/P, 5577, GL/2, TIFF, PS3, PCL, PDF), cancel, duplex, staple. */
	private static final int PRINTER_CAPABILITY = 0x1FFB | 0x2000 | 0x8000 | 0x20000;

	/** Printing a job takes this long. */
	private static final long PRINT_MILLIS = 1000;

	/** The job being printed: its state (6 processing, 1 complete, 8 aborted), pages and end. */
	private int printState = 0, printPages = 0;
	private long printEnd;

	/** The options of the job being sent, by bit id; a format is sent as an id with no value. */
	private final Map printOptions = new HashMap();

	/** The format ids: TIFF, PDF, PostScript, PCL, RPDL, RPCS, GL/2, 5577, ESC/P. */
	private static final long[] FORMATS = { 1, 2, 4, 8, 16, 32, 4194304, 8388608, 16777216 };

	public int rPRINTDEVCAPABILITY(String address) {
		return PRINTER_CAPABILITY;
	}

	public synchronized void rPRINTSTART() {
		printOptions.clear();
	}

	public synchronized void rPRINTATTRSET(long id, String value) {
		printOptions.put(Long.valueOf(id), value);
	}

	/** The head of a file that is handed to the PJL editor before printing. */
	private static final int PJL_HEADER_BYTES = 1024;

	/**
	 * Takes the file: its head goes through the PJL editor, and the edited file is kept in
	 * <emulator home>/printed as the printed result.
	 */
	public synchronized boolean rPRINTJOBSTART(String path) {
		File from = new File(path);
		File printed = new File(System.getProperty("emulator.home", "."), "printed");
		printed.mkdirs();
		try {
			byte[] data = java.nio.file.Files.readAllBytes(from.toPath());
			int head = Math.min(data.length, PJL_HEADER_BYTES);
			PjlHeader edited = PjlHeader.execPjlEdit(new PjlHeader(head, java.util.Arrays.copyOf(data, head)));
			FileOutputStream out = new FileOutputStream(new File(printed, from.getName()));
			out.write(edited.getData(), 0, edited.getSize());
			out.write(data, head, data.length - head);
			out.close();
		} catch (IOException e) {
			return false;
		}
		long format = 0;
		for (int i = 0; i < FORMATS.length; i++) {
			format = printOptions.containsKey(Long.valueOf(FORMATS[i])) ? FORMATS[i] : format;
		}
		String copies = (String) printOptions.get(Long.valueOf(0x8000));
		String printer = (String) printOptions.get(Long.valueOf(0x100000000L));
		printState = 6;
		printPages = copies == null ? 1 : Integer.parseInt(copies);
		printEnd = System.currentTimeMillis() + PRINT_MILLIS;
		System.out.println("[device] printing " + from.getName() + " as format " + format + ", " + printPages + " page(s)"
				+ (printer == null ? "" : " on " + printer));
		return true;
	}

	private void printProgress() {
		if (printState == 6 && System.currentTimeMillis() >= printEnd) {
			printState = 1;
			System.out.println("[device] printed " + printPages + " page(s)");
		}
	}

	/** Ready, or printing while a job runs: three big-endian ints (count, state, error bits). */
	public synchronized byte[] rPRINTDEVSTATUS() {
		printProgress();
		return ByteBuffer.allocate(12).putInt(3).putInt(printState == 6 ? 4 : 3).putInt(0).array();
	}

	/** The job's state with its started and done pages: four big-endian ints. */
	public synchronized byte[] rPRINTJOBSTATUS() {
		printProgress();
		return ByteBuffer.allocate(16).putInt(4).putInt(printState).putInt(printPages)
				.putInt(printState == 1 ? printPages : 0).array();
	}

	/** Stops the job being printed. */
	public synchronized int rPRINTJOBCANCEL(String address) {
		if (printState == 6) {
			printState = 8;
			System.out.println("[device] print cancelled");
		}
		return 0;
	}

	// ---- printer (stored documents) ----

	/** The stored document being set up for printing, and the job settings sent with it. */
	private PageFile plotFile;
	private final Map plotSettings = new HashMap();
	private ScheduledFuture plotEnd;

	/** The pages of the stored document being printed and when their printing began; -1 until a stop holds it, then the pages printed. */
	private int plotPages, plotPrinted;
	private long plotStart;

	public synchronized void PRINTSTART() {
		plotFile = null;
		plotSettings.clear();
	}

	public synchronized void PRINTPSET(int fileId) {
		plotFile = (PageFile) pageFiles.get(Integer.valueOf(fileId));
	}

	public synchronized void PRINTPSETJOBSET(String tag, String value) {
		plotSettings.put(tag, value);
	}

	/**
	 * Prints the stored document's pages, as many copies as set (JOBMODE_CSET), in a second; then
	 * reports the printed count and the result.
	 */
	public synchronized void PRINTPEND() {
		if (plotFile == null) {
			answer(new ResCommonResult(false).makeByteArrayEvent((short) 512, MB_LIB));
			return;
		}
		String copies = (String) plotSettings.get("JOBMODE_CSET");
		final int pages = plotFile.pages * (copies != null && copies.matches("\\d+") ? Integer.parseInt(copies) : 1);
		String tray = (String) plotSettings.get("JOBMODE_PLOTTRAY_TRAY");
		System.out.println("[device] printing a stored document, " + pages + " page(s)" + (tray == null ? "" : " from " + tray));
		plotPages = pages;
		plotStart = System.currentTimeMillis();
		plotPrinted = -1;
		plotEnd = answers.schedule(new Runnable() {
			public void run() {
				System.out.println("[device] printed " + pages + " page(s)");
				EventFilter.getInstance().receiveAllEvent(new ResPrintCount((byte) 3, (byte) pages, (short) 0, (short) 0)
						.makeByteArrayEvent((short) 516, MB_LIB));
				EventFilter.getInstance().receiveAllEvent(new ResCommonResult(true).makeByteArrayEvent((short) 512, MB_LIB));
			}
		}, PRINT_MILLIS, TimeUnit.MILLISECONDS);
	}

	/** A stop while printing holds the printing's end and reports the job suspended (reason 1, stopped by the user). */
	public synchronized void PRINTSTOP() {
		if (plotEnd != null && plotEnd.cancel(false)) {
			plotPrinted = printedSoFar();
			System.out.println("[device] print suspended");
			byte[] reason = new byte[8];
			reason[0] = 1;
			answer(new ResSuspendReason(0, 1, reason, (byte) 48).makeByteArrayEvent((short) 515, MB_LIB));
		}
	}

	/** The pages printed by now, in proportion to the printing time gone; the last one is not. */
	private int printedSoFar() {
		return (int) Math.min(plotPages - 1, plotPages * (System.currentTimeMillis() - plotStart) / PRINT_MILLIS);
	}

	/** The printer takes this long to stop its paper path on a cancel. */
	private static final long STOP_MILLIS = 200;

	/**
	 * A cancel while printing or stopped reports, once the paper path has stopped, the pages
	 * printed until then, the cancel as a common error of type 41 and the job's result (not printed).
	 */
	public synchronized void PRINTCANCEL() {
		if (plotEnd != null && (plotEnd.cancel(false) || plotPrinted >= 0)) {
			final int printed = plotPrinted >= 0 ? plotPrinted : printedSoFar();
			plotPrinted = -1;
			System.out.println("[device] print cancelled after " + printed + " page(s)");
			answers.schedule(new Runnable() {
				public void run() {
					EventFilter.getInstance().receiveAllEvent(new ResPrintCount((byte) 3, (byte) printed, (short) 0, (short) 0)
							.makeByteArrayEvent((short) 516, MB_LIB));
					EventFilter.getInstance().receiveAllEvent(new ResCommonErr(0, 41, 0).makeByteArrayEvent((short) 513, MB_LIB));
					EventFilter.getInstance().receiveAllEvent(new ResCommonResult(false).makeByteArrayEvent((short) 512, MB_LIB));
				}
			}, STOP_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	// ---- fax unit ----

	/** Its lines: the standard G3 line and G3 lines 1 and 2. */
	private static final int FAX_LINES = 1 | 4 | 8;

	/** The fax unit registers the application and reports itself ready (job information, kind 3). */
	public void FAXFCSENTRY() {
		answer(new ResFaxResult(1, (short) 0, (short) 0).makeByteArrayEvent((short) 2571, MB_LIB));
		answer(new ResFaxJobInfoResult(1, (short) 0, 0, 3).makeByteArrayEvent((short) 2566, MB_LIB));
	}

	public void FAXGETCAPA() {
		answer(new ResFaxCapaGetAns(1, 0, FAX_LINES, (byte) 0, (byte) 1, (byte) 1, (byte) 0).makeByteArrayEvent((short) 2568, MB_LIB));
	}

	/** Its options: the normal communication unit and one extra G3 unit, no memory expansion. */
	public void FAXGETOPTION() {
		answer(new ResFaxOptionGetAns(1, 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0).makeByteArrayEvent((short) 2572, MB_LIB));
	}

	/** The fax job being entered: its id and the numbers dialled. */
	private short faxJobId = 0;
	private final List faxNumbers = new ArrayList();
	private final Map faxSending = new HashMap();
	private int faxPages;

	/** Sending takes this long. */
	private static final long FAX_MILLIS = 1000;

	public synchronized boolean FAXJOBENTRYSTART(short addresses, char header, int mode) {
		faxJobId++;
		faxNumbers.clear();
		return true;
	}

	public synchronized int FAXJOBENTRYADDRSET(char line, char kind, boolean next, char label, short code1, byte[] label1,
			char code2, byte[] label2, char code3, byte[] label3, byte[] number, char code4, int entry, short itnTx,
			int fileId, int page, char pagePosition, char filePosition, char header) {
		faxNumbers.add(new String(number == null ? new byte[0] : number).trim());
		// a stored document gives its page file and pages with the address
		faxPages = fileId > 0 ? page : 0;
		return 0;
	}

	/** The entered job gets its id (entry result). */
	public synchronized boolean FAXJOBENTRYEND() {
		answer(new ResFaxResult(1, faxJobId, (short) 0).makeByteArrayEvent((short) 2560, MB_LIB));
		return true;
	}

	public synchronized boolean FAXJOBSENDSTART(short jobId, short pages) {
		faxPages = pages > 0 ? pages : faxPages;
		return true;
	}

	/**
	 * The job is accepted and sent to its numbers in a second: its report (kind 7) and then its
	 * result (kind 13) follow. A number that is not all digits cannot be dialled: the job ends in
	 * a fax error.
	 */
	public synchronized boolean FAXJOBSENDEND() {
		final short jobId = faxJobId;
		System.out.println("[device] fax job " + jobId + ": " + faxPages + " page(s) to " + faxNumbers);
		for (int i = 0; i < faxNumbers.size(); i++) {
			if (!((String) faxNumbers.get(i)).matches("\\d+")) {
				answer(new ResFaxSendCommonErr(0, 1, 1, jobId).makeByteArrayEvent((short) 2567, MB_LIB));
				return true;
			}
		}
		answer(new ResFaxResult(1, jobId, (short) 0).makeByteArrayEvent((short) 2561, MB_LIB));
		faxSending.put(Short.valueOf(jobId), answers.schedule(new Runnable() {
			public void run() {
				System.out.println("[device] fax job " + jobId + " sent");
				EventFilter.getInstance().receiveAllEvent(new ResFaxJobInfoResult(1, jobId, 0, 7).makeByteArrayEvent((short) 2566, MB_LIB));
				EventFilter.getInstance().receiveAllEvent(new ResFaxJobInfoResult(1, jobId, 0, 13).makeByteArrayEvent((short) 2566, MB_LIB));
			}
		}, FAX_MILLIS, TimeUnit.MILLISECONDS));
		return true;
	}

	/** A job still being sent stops, and the cancel is reported. */
	public synchronized void FAXSENDCANCEL(short jobId) {
		ScheduledFuture sending = (ScheduledFuture) faxSending.get(Short.valueOf(jobId));
		if (sending != null && sending.cancel(false)) {
			System.out.println("[device] fax job " + jobId + " cancelled");
			answer(new ResFaxResult(1, jobId, (short) 0).makeByteArrayEvent((short) 2576, MB_LIB));
		}
	}

	/**
	 * A fax from that sender arrives on the standard G3 line: one page is stored as a page file
	 * and the detailed reception result is reported.
	 */
	private synchronized void receiveFax(String sender) {
		PageFile fax = new PageFile();
		fax.pages = 1;
		fax.xDpi = 200;
		fax.yDpi = 100;
		fax.width = 1728;
		fax.length = 1169;
		fax.sender = sender;
		pageFiles.put(Integer.valueOf(++lastFileId), fax);
		int now = (int) (fax.date.getTime() / 1000);
		System.out.println("[device] fax from " + sender + " received into page file " + lastFileId);
		answer(new ResFaxRcvDetailsResult(1, (short) lastFileId, sender.getBytes(), new byte[0], (short) 1, (byte) 0, now,
				new byte[0], 0, (byte) 0, new byte[0], (short) lastFileId, now, (short) 1, new byte[0], new byte[0])
				.makeByteArrayEvent((short) 0xa0a, MB_LIB));
	}
}
