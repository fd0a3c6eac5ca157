/*
 * STAND-IN, NOT THE DEVICE. The printer and the outside emulator that drove it are not rebuilt here.
 * This plain stand-in takes their place in emulator mode (-e): it is registered with
 * EventFilter.addListener before the start, so every device call of the platform reaches it, and
 * it answers with the events that the code's own struct classes describe. Calls it does not
 * override keep JniFunction's fixed answers.
 */
package jp.co.velralio.dsdk.emulator;

import java.io.IOException;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.OwnerType;
import jp.co.velralio.dsdk.core.system.ResponseType;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.StructInfo;
import jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult;
import jp.co.velralio.dsdk.core.system.struct.SysOcsReady;

public class DeviceStandIn extends JniFunction {

	private long lastHandle = 0;

	private long rootWindow = 0;

	/**
	 * Registers the stand-in, then starts the platform with the same arguments as OSGIStarter.
	 */
	public static void main(String[] args) {
		EventFilter.addListener(new DeviceStandIn());
		OSGIStarter.main(args);
	}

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

	public long createWindow(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, boolean flag, boolean flag1) {
		return nextHandle();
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
		return nextHandle();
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
		return (int) nextHandle();
	}

	public int RegistIcon(String s) {
		return (int) nextHandle();
	}

	public int RegistBitmapIcon(byte abyte0[]) {
		return (int) nextHandle();
	}

	public int KEYCODEGET() {
		return (int) nextHandle();
	}

	public int createSoftKeyboard(int k1, int i2, boolean flag, int i3, int j3, boolean flag1, int l2, byte abyte0[],
			int k2, int k3, byte abyte1[], boolean flag2, byte abyte2[], int i4, int j4) {
		return (int) nextHandle();
	}
}
