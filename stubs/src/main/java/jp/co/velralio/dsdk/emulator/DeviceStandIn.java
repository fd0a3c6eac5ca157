/*
 * STAND-IN, NOT THE DEVICE. The printer and the outside emulator that drove it are not rebuilt here.
 * This plain stand-in takes their place in emulator mode (-e): it is registered with
 * EventFilter.addListener before the start, so every device call of the platform reaches it, and
 * it answers with the events that the code's own struct classes describe. Calls it does not
 * override keep JniFunction's fixed answers.
 *
 * Its panel prints a line for each window, button and label that it draws, with the text, and
 * reads commands from standard input: "touch <key code>" presses a button, "key <key code>"
 * presses and releases a hard key, "softkey ok <text>" enters the text on the soft keyboard and
 * "softkey cancel" cancels it. "language <code>" sets the machine's language (system parameters)
 * and "power <mode>" asks the applications whether the machine may go to that power mode; the
 * answer is printed.
 */
package jp.co.velralio.dsdk.emulator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.OwnerType;
import jp.co.velralio.dsdk.core.system.ResponseType;
import jp.co.velralio.dsdk.core.system.struct.ActionInfo;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.KeyEvent;
import jp.co.velralio.dsdk.core.system.struct.StructInfo;
import jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult;
import jp.co.velralio.dsdk.core.system.struct.SysPowerModeAsk;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.core.system.struct.SysOcsReady;

public class DeviceStandIn extends JniFunction {

	private long lastHandle = 0;

	private long rootWindow = 0;

	/** The text in the input area of the soft keyboard. */
	private byte[] softKeyboardText = new byte[0];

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
			SnmpAgentStandIn.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String ocsReady = SysOcsReady.class.getName();
		ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_OCS_READY, OwnerType.MB_VAS, 2);
		ev.setByte(StructInfo.getMemberPosition(ocsReady, "ApliId"), (byte) getApliId());
		ev.setByte(StructInfo.getMemberPosition(ocsReady, "Stat"), (byte) 1);
		EventFilter.getInstance().receiveAllEvent(ev);
		Thread panel = new Thread("panel input") {
			public void run() {
				readPanelInput();
			}
		};
		panel.setDaemon(true);
		panel.start();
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
				if (words.length != 2 || !words[1].matches("\\d+")) {
					continue;
				}
				if (words[0].equals("language")) {
					ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_PARAM, OwnerType.MB_VAS, 0x5A);
					ev.setByte(StructInfo.getMemberPosition(SystemParameter.class.getName(), "Language"), Byte.parseByte(words[1]));
					EventFilter.getInstance().receiveAllEvent(ev);
					continue;
				}
				if (words[0].equals("power")) {
					ByteArrayEvent ev = new ByteArrayEvent((short) ResponseType.RM_SYS_POWER_MODE_ASK, OwnerType.MB_VAS, 3);
					ev.setByte(StructInfo.getMemberPosition(SysPowerModeAsk.class.getName(), "SaveMode"), Byte.parseByte(words[1]));
					EventFilter.getInstance().receiveAllEvent(ev);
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

	public void SysPowerModeAns(byte modeId, byte ans) {
		System.out.println("[device] power mode " + modeId + (ans == 1 ? " accepted" : " refused"));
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
		return nextHandle();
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
		return nextHandle();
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

	public int createSoftKeyboard(int k1, int i2, boolean flag, int i3, int j3, boolean flag1, int l2, byte abyte0[],
			int k2, int k3, byte abyte1[], boolean flag2, byte abyte2[], int i4, int j4) {
		long handle = nextHandle();
		show("soft keyboard", handle, text(abyte0));
		return (int) handle;
	}

	public byte[] SoftKeyboardgetInputAreaBytearray() {
		return softKeyboardText;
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
}
