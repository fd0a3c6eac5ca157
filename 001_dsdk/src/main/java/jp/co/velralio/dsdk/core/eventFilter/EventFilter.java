/*
 * Routes SDK requests for screen parts, LEDs, the buzzer, the soft keyboard, images, scanning,
 * printing, file lists, FAX and system session control either to device-side classes or to a
 * JniFunction emulator. Each call decides afresh with OSGIStarter.isEmu(). On the device path,
 * UIParts-style calls go to PSend; community, file, scan, print, search, CMDR2F, remote-print and
 * HDD calls go to Send; FAX calls go to FaxJniCall; system calls go to Session; the VAS version
 * comes from MachineCompo. Every emulator branch uses the shared static jf, and the image methods
 * have no emulator branch at all. The class keeps no state between calls, so start/set/end
 * sequences are ordered only by the caller, and incoming events go the other way through
 * receiveAllEvent into EventManager.
 */
package jp.co.velralio.dsdk.core.eventFilter;

import java.util.Locale;

import jp.co.velralio.dsdk.core.common.CommunityInfo;
import jp.co.velralio.dsdk.core.common.FaxJniCall;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.emulator.JniFunction;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * 本クラスではMFPエミュレータとの互換処理を行っています。
 */
public class EventFilter {
	/**
	 * Holds the single instance handed out by getInstance. The class declares no instance fields,
	 * so every routing decision reads only static state.
	 */
	private static EventFilter ef = null;
	/**
	 * Emulator backend for every else-branch below. It is created when the class loads, so the
	 * emulator path has a target even if addListener is never called. Being static, it is shared
	 * by all callers.
	 */
	protected static JniFunction jf = new JniFunction();
	/**
	 * Class-wide locale that starts at Locale.US. Any caller can replace it because it is public
	 * and non-final. No method in this class reads it.
	 */
	public static Locale locale = Locale.US;
	
	/**
	 * 本メソッドはMFPエミュレータの Addlistener 相当です。
	 * 
	 * @param jf MFPエミュレータとの互換処理に用いているJniFunction
	 */
	public static void addListener(JniFunction jf){
		// Replaces the static backend. From then on, every emulator-path call made through the
		// singleton goes to the new JniFunction; device-path calls are unaffected.
		EventFilter.jf = jf;
	}
	
	/**
	 * Private, so getInstance is the only place an instance is created.
	 */
	private EventFilter() {}
	
	/**
	 * EventFilter のインスタンスを取得します。
	 * 
	 * シングルトンクラスです。
	 * 
	 * @return EventFilter のインスタンス
	 */
	public static EventFilter getInstance() {
		// Builds the instance on the first call. Later calls return the same object because
		// nothing here resets ef.
		if (ef == null) {
			ef = new EventFilter();
		}
		return ef;
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Windowパーツの生成を行います。
	 * 
	 * @param parentId 生成するWindowの親に位置するWindowのウィンドウID
	 * @param posX Windowの配置指定
	 * @param posY Windowの配置指定
	 * @param sizeX Windowのサイズ指定
	 * @param sizeY Windowのサイズ指定
	 * @param id Window内の最も若いパーツのIDを設定する
	 * @param resID Windowの背景指定
	 * @param type Windowの種別
	 * @return 生成されたWindowのイベントID
	 */
	public long createWindow(long parentId, int posX, int posY, int sizeX, int sizeY, IntEnum id, int resID, int type, boolean notused1, boolean notused2){
		// Both branches assign ret, so this zero is never what the caller receives.
		long ret = 0;
		// isEmu() is asked on every call rather than cached, so each operation picks the device
		// (PSend) or the emulator (jf) independently. The routing methods below repeat this
		// pattern.
		if(!OSGIStarter.isEmu()){
			// id is unwrapped with getValue() before the call, so a null IntEnum throws
			// NullPointerException here and nothing is sent. The other nine arguments, including
			// the two unused flags, pass through unchanged.
			ret = PSend.createWindow(parentId, posX, posY, sizeX, sizeY, id.getValue(), resID, type, notused1, notused2);
		}else{
			// The emulator receives the same ten values in the same order as the device path, so
			// the two backend signatures must stay aligned.
			ret = jf.createWindow(parentId, posX, posY, sizeX, sizeY, id.getValue(), resID, type, notused1, notused2);
		}
		// The value handed back is the window event ID that the later window calls in this class,
		// such as winPaint, winRaise and winDestroy, take as their argument.
		return ret;
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Windowサイズの変更を行います。
	 * 
	 * @param winId Windowのウィンドウ・イベントID指定
	 * @param posX Windowの配置指定
	 * @param posY Windowの配置指定
	 * @param sizeX Windowのサイズ指定
	 * @param sizeY Windowのサイズ指定
	 * @param id Window内の最も若いパーツのIDを設定する
	 * @param resID Windowの背景指定
	 * @param type Windowの種別
	 */
	public void setWindow(long winId, int posX, int posY, int sizeX, int sizeY, IntEnum id, int resID, int type, boolean notused1, boolean notused2) {
		// Routed like createWindow. winId is passed as given, and nothing here checks that it came
		// from createWindow.
		if (!OSGIStarter.isEmu()) {
			PSend.SetWindow(winId, posX, posY, sizeX, sizeY, id.getValue(), resID, type, notused1, notused2);
		} else {
			jf.SetWindow(winId, posX, posY, sizeX, sizeY, id.getValue(), resID, type, notused1, notused2);
		}
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * Buttonパーツの更新を行います。
	 * エミュレータには arg27～arg30 を渡しません。
	 * 
	 * @return ButtonパーツのイベントID
	 */
	public long updateButton(long buttonId, int arg1, int arg2, int arg3, int arg4, IntEnum id, int arg5, int arg6,
			int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16,
			int arg17, int arg18, int arg19, int arg20, int arg21, byte[] arg22, int arg23, int arg24, int arg25,
			int arg26, int arg27, int arg28, int arg29, int arg30, boolean arg31, boolean arg32) {
		long ret = 0;
		// The two backends take argument lists of different lengths, so any new parameter must be
		// threaded into both calls at the right position.
		if (!OSGIStarter.isEmu()) {
			// The device path forwards buttonId, arg1 to arg4, the unwrapped id and arg5 to arg32:
			// thirty-four values in all.
			ret = PSend.updateButton(buttonId, arg1, arg2, arg3, arg4, id.getValue(), arg5, arg6, arg7, arg8, arg9,
					arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23,
					arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31, arg32);
		} else {
			// The emulator path drops arg27 to arg30 and jumps from arg26 straight to arg31 and
			// arg32, so it gets thirty values. A call with arg27..arg30 set to 1,2,3,4 therefore
			// reaches the emulator exactly as one with 0,0,0,0 would.
			ret = jf.updateButton(buttonId, arg1, arg2, arg3, arg4, id.getValue(), arg5, arg6, arg7, arg8, arg9,
					arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23,
					arg24, arg25, arg26, arg31, arg32);
		}
		// The button event ID comes from whichever backend handled the call; the initial 0 is
		// always overwritten.
		return ret;
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * Buttonパーツの設定を行います。
	 * エミュレータには arg26～arg29 を渡しません。
	 */
	public void setButton(long buttonId, int arg1, int arg2, int arg3, int arg4, IntEnum id, int arg5, int arg6,
			int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16,
			int arg17, int arg18, int arg19, int arg20, byte[] arg21, int arg22, int arg23, int arg24, int arg25,
			int arg26, int arg27, int arg28, int arg29, boolean arg30, boolean arg31) {
		// As in updateButton, id is unwrapped first, so a null id fails with NullPointerException
		// before either backend is reached.
		if (!OSGIStarter.isEmu()) {
			// The device path gets thirty-three values: buttonId, arg1 to arg4, the unwrapped id
			// and arg5 to arg31.
			PSend.setButton(buttonId, arg1, arg2, arg3, arg4, id.getValue(), arg5, arg6, arg7, arg8, arg9, arg10,
					arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24,
					arg25, arg26, arg27, arg28, arg29, arg30, arg31);
		} else {
			// The emulator path skips arg26 to arg29 and goes from arg25 directly to arg30 and
			// arg31, giving twenty-nine values. Values placed in the skipped slots only matter on
			// the device.
			jf.setButton(buttonId, arg1, arg2, arg3, arg4, id.getValue(), arg5, arg6, arg7, arg8, arg9, arg10,
					arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24,
					arg25, arg30, arg31);
		}
	}
	
	/**
	 *  UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Buttonパーツの作成します。
	 * 
	 * @param parentId
	 *            生成するButtonの親に位置するWindowのイベントID
	 * @param groupId
	 *            生成するButtonのグループID
	 * 
	 *            typeに応じたButtonを作成します
	 */
	public long createButton(long parentId, int groupId, int type, int labelId, int orgId, int retId, int list,
			boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId,
			int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1,
			int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2,
			int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId,
			int dispMode, int btnId2, int backGround, int width, int height) {
		long ret = 0;

		// Both paths forward the identical list of forty-one values. groupId (second) and groupID
		// (thirty-fifth) are separate parameters, and both are passed. icon1Len, icon2Len and
		// optStrLen travel beside inf1, id1 and id2, and this method never compares them with the
		// array lengths.
		if (!OSGIStarter.isEmu()) {
			ret = PSend.createButton(parentId, groupId, type, labelId, orgId, retId, list, flag1, flag2, btnType,
					btnTag, identIds, identLen, normalRetId, prePressId, prePressRetId, preRelIcon, preRelRetId,
					pttType, size, opt1, opt2, opt3, opt4, tag, inf1, id1, id2, icon1Len, icon2Len, tmp1,
					tmp2, optStrLen, retNum, groupID, btnId, dispMode, btnId2, backGround, width, height);
		} else {
			// Unlike the button update methods, there is no IntEnum here. Nothing is unwrapped,
			// and null arrays reach the emulator exactly as given.
			ret = jf.createButton(parentId, groupId, type, labelId, orgId, retId, list, flag1, flag2, btnType,
					btnTag, identIds, identLen, normalRetId, prePressId, prePressRetId, preRelIcon, preRelRetId,
					pttType, size, opt1, opt2, opt3, opt4, tag, inf1, id1, id2, icon1Len, icon2Len, tmp1,
					tmp2, optStrLen, retNum, groupID, btnId, dispMode, btnId2, backGround, width, height);
		}

		// Returns the new button's event ID as reported by the chosen backend.
		return ret;
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Buttonパーツの更新を行います。
	 * 
	 * @param btnId
	 *            更新するButtonのイベントID
	 */
	public void updButton(long btnId, int labelId, int orgId, int retId, int list, int retType, boolean flag1,
			boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId,
			int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3,
			int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2,
			int optStrLen, int retNum, int groupID, int btnId2, int dispMode, int backGround, int width, int height,
			int func) {
		// Takes the target button as a long btnId and adds retType and func; it does not take
		// createButton's parentId, groupId, type or int btnId. btnId2 comes before dispMode here
		// but after it in createButton, so arguments copied between the two must follow each
		// signature.
		if (!OSGIStarter.isEmu()) {
			PSend.updButton(btnId, labelId, orgId, retId, list, retType, flag1, flag2, btnType, btnTag, identIds,
					identLen, normalRetId, prePressId, prePressRetId, preRelIcon, preRelRetId, pttType, size, opt1,
					opt2, opt3, opt4, tag, inf1, id1, id2, icon1Len, icon2Len, tmp1, tmp2, optStrLen, retNum, groupID,
					btnId2, dispMode, backGround, width, height, func);
		} else {
			// Same forty-value list as the device call, so the emulator sees every field the
			// device does.
			jf.updButton(btnId, labelId, orgId, retId, list, retType, flag1, flag2, btnType, btnTag, identIds,
					identLen, normalRetId, prePressId, prePressRetId, preRelIcon, preRelRetId, pttType, size, opt1,
					opt2, opt3, opt4, tag, inf1, id1, id2, icon1Len, icon2Len, tmp1, tmp2, optStrLen, retNum, groupID,
					btnId2, dispMode, backGround, width, height, func);
		}
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Messageパーツの生成を行います。
	 * 
	 * @param parentId
	 *            生成するMessageの親に位置するWindowのイベントID
	 * @return 生成されたMessageパーツのイベントID
	 */
	public long createMessage(long parentId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7,
			int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17,
			int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26,
			boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34) {
		long ret = 0;
		// Both paths receive parentId plus arg1 to arg34, thirty-five values in the same order.
		// There is no unwrapping, so null arrays in arg22 to arg24 are forwarded untouched.
		if (!OSGIStarter.isEmu()) {
			ret = PSend.createMessage(parentId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11,
					arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26,
					arg27, arg28, arg29, arg30, arg31, arg32, arg33, arg34);
		} else {
			ret = jf.createMessage(parentId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8,
					arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19,
					arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31, arg32, arg33, arg34);
		}
		// The message event ID returned here is the kind of ID updateMessage takes as messageId.
		return ret;
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * 配置されているMessageのプロパティ変更を行います。
	 */
	public void updateMessage(long messageId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7,
			int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17,
			int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26,
			boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34) {
		// Same thirty-five-value shape as createMessage, with messageId in place of parentId.
		// Nothing is returned, so the result is seen only through later painting or events.
		if (!OSGIStarter.isEmu()) {
			PSend.updateMessage(messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13,
					arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28,
					arg29, arg30, arg31, arg32, arg33, arg34);
		} else {
			jf.updateMessage(messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13,
					arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28,
					arg29, arg30, arg31, arg32, arg33, arg34);
		}
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Patternパーツの生成を行います。
	 * 
	 * @param parentWinId
	 *            生成するPatternの親に位置するWindowのイベントID
	 * @param groupId
	 *            生成するPatternのグループID
	 * @return 生成されたPatternパーツのイベントID
	 */
	public long createPattern(long parentWinId, int groupId, int type, int resId, int resPtnId, IntEnum id, int width, int height, int retId,
			int canFlg, int dispFlg, int anmGrp, int autoRel, int enblPtnNumber, int enblPtnId, int disblPtnNumber, int disblPtnId,
			int prePtnNumber, int prePtnId, int preRelNumber, int preRelPtnId, boolean trueValue,
			boolean grayValue) {
		long ret = 0;
		// id is unwrapped here as well, so a null IntEnum aborts the call. Both backends then get
		// the same twenty-three values, from parentWinId through grayValue.
		if (!OSGIStarter.isEmu()) {

			ret = PSend.createPattern(parentWinId, groupId, type, resId, resPtnId, id.getValue(), width, height, retId, canFlg, dispFlg,
					anmGrp, autoRel, enblPtnNumber, enblPtnId, disblPtnNumber, disblPtnId, prePtnNumber, prePtnId, preRelNumber,
					preRelPtnId, trueValue, grayValue);

		} else {
			ret = jf.createPattern(parentWinId, groupId, type, resId, resPtnId, id.getValue(), width, height, retId, canFlg, dispFlg,
					anmGrp, autoRel, enblPtnNumber, enblPtnId, disblPtnNumber, disblPtnId, prePtnNumber, prePtnId, preRelNumber,
					preRelPtnId, trueValue, grayValue);

		}
		// Returns the Pattern event ID from the backend; the initial 0 is overwritten on both
		// paths.
		return ret;
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Patternパーツの設定変更を行います。
	 * 
	 * @param patternId
	 *            変更するPatternのイベントID
	 * @param groupId
	 *            PatternのグループID
	 */
	public void setPattern(long patternId, int groupId, int type, int resId, int resPtnId, IntEnum id, int width, int height, int retId,
			int canFlg, int dispFlg, int anmGrp, int autoRel, int enblPtnNumber, int enblPtnId, int disblPtnNumber, int disblPtnId,
			int prePtnNumber, int prePtnId, int preRelNumber, int preRelPtnId, boolean trueValue,
			boolean grayValue) {
		// Mirrors createPattern with patternId in the first slot and no return value. Again id
		// must be non-null before anything is sent.
		if (!OSGIStarter.isEmu()) {

			PSend.setPattern(patternId, groupId, type, resId, resPtnId, id.getValue(), width, height, retId, canFlg, dispFlg,
					anmGrp, autoRel, enblPtnNumber, enblPtnId, disblPtnNumber, disblPtnId, prePtnNumber, prePtnId, preRelNumber,
					preRelPtnId, trueValue, grayValue);

		} else {
			jf.setPattern(patternId, groupId, type, resId, resPtnId, id.getValue(), width, height, retId, canFlg, dispFlg, anmGrp, autoRel,
					enblPtnNumber, enblPtnId, disblPtnNumber, disblPtnId, prePtnNumber, prePtnId, preRelNumber, preRelPtnId,
					trueValue, grayValue);

		}
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成フィルタです。
	 * 
	 * createWindowにて作成したイベントIDの一覧の内で、最もルートに存在するWindowのイベントIDを取得します。
	 * 以降、このwindowを親とみなしてUIPartsは作成されます
	 * 
	 * @return ルートに存在するWindowのイベントID
	 */
	public long rootWinHandle() {
		// Both branches overwrite this 0, so the caller gets the backend's root window handle.
		// This handle is what the UIParts create calls can use as their parent.
		long dat = 0;
		if (!OSGIStarter.isEmu()) {
			dat = PSend.RootWinHandle();
		} else {
			dat = jf.RootWinHandle();
		}
		return dat;
	}

	/**
	 * 構築したUIPartsのウィンドウを画面に表示する場合に用いるフィルタです。
	 * 
	 * 指定したウィンドウ親のイベントIDを基に、そのウィンドウ親とすべての子リソース（アイコンなど）が表示される事になります。
	 * 
	 * @param winEventId 表示の対象となるUIPartsウィンドウのイベントID
	 */
	public void winPaint(long winEventId) {
		// Forwards the window event ID unchanged. Painting the window's children is left to the
		// backend; this method does not walk them.
		if (!OSGIStarter.isEmu()) {
			PSend.winpaint(winEventId);
		} else {
			jf.winpaint(winEventId);
		}
	}

	/**
	 * 構築したUIPartsのウィンドウをすべて再描画する場合に用いるフィルタです。
	 */
	public void winAllPaint() {
		// Takes no argument and carries no state; each call simply asks the chosen backend to
		// repaint.
		if (!OSGIStarter.isEmu()) {
			PSend.winAllpaint();
		} else {
			jf.winAllpaint();
		}
	}
	
	/**
	 * アクティブなUIPartsのウィンドウを描画する場合に用いるフィルタです。
	 */
	public void winActPaint(){
		// Which window counts as active is decided by the backend, since this class tracks none.
		if (!OSGIStarter.isEmu()) {
			PSend.winActPaint();
		} else {
			jf.winActPaint();
		}
	}
	
	/**
	 * 構築したUIPartsのウィンドウを画面の一番前に移動する際に用いるフィルタです。
	 * 
	 * @param winEventId 移動するウィンドウのイベントID
	 */
	public void winRaise(long winEventId) {
		// Only the event ID is forwarded. Nothing here records stacking order.
		if (!OSGIStarter.isEmu()) {
			PSend.winRaise(winEventId);
		} else {
			jf.winRaise(winEventId);
		}
	}

	/**
	 * 構築したUIPartsのウィンドウを画面から削除する際に用いるフィルタです。
	 * 
	 * 指定したウィンドウ親のイベントIDを基に、そのウィンドウ親と子リソース（アイコンなど）が削除されます。
	 * 
	 * @param winEventId 削除対象となるUIPartsウィンドウのイベントID
	 */
	public void winDestroy(long winEventId) {
		// This class keeps no list of created windows. After this call, IDs of the destroyed
		// window and its children held by callers are no longer updated here.
		if (!OSGIStarter.isEmu()) {
			PSend.winDestroy(winEventId);
		} else {
			jf.winDestroy(winEventId);
		}
	}
	
	/**
	 * 構築したUIPartsリソースを削除を行う際に用いるフィルタです。
	 * 
	 * @param itemId 削除を行うUIPartsリソースのイベントID
	 */
	public void itemDestroy(long itemId) {
		// Item IDs from createButton, createMessage, createPattern or createIcon can be passed
		// here. The ID is forwarded without checking its kind.
		if (!OSGIStarter.isEmu()) {
			PSend.itemDestroy(itemId);
		} else {
			jf.itemDestroy(itemId);
		}
	}
	
	/**
	 * 構築したUIPartsリソースの再描画を行う際に用いるフィルタです。
	 * 
	 * @param itemId 再描画させたい対象となるUIPartsリソースのイベントID
	 */
	public void itemPaint(long itemId) {
		// Repaints one item only; use winPaint or winAllPaint for whole windows.
		if (!OSGIStarter.isEmu()) {
			PSend.ItemPaint(itemId);
		} else {
			jf.ItemPaint(itemId);
		}
	}

	/**
	 * 本イベントはUIPartsのプライベートイベントです。
	 * 
	 * 画面全体を暗くします。
	 * 
	 * @return 処理結果
	 */
	public int windowDarkOnStart() {
		// Both branches assign dat, so the 0 default never reaches the caller.
		int dat = 0;
		if (!OSGIStarter.isEmu()) {
			dat = PSend.WindowDarkOnStart();
		} else {
			dat = jf.WindowDarkOnStart();
		}
		return dat;
	}
	
	/**
	 * 本イベントはUIPartsのプライベートイベントです。
	 * 
	 * @param reqEventId 対象のイベントID
	 * @return 処理結果
	 */
	public int windowDarkOnWinSet(long reqEventId) {
		// The -1 default is overwritten on both paths. This class stores nothing between
		// windowDarkOnWinSet and windowDarkOnSetRun, so if isEmu() changed between the two calls
		// they would reach different backends.
		int dat = -1;
		if (!OSGIStarter.isEmu()) {
			dat = PSend.WindowDarkOnWinSet(reqEventId);
		} else {
			dat = jf.WindowDarkOnWinSet(reqEventId);
		}
		return dat;
	}

	/**
	 * 本イベントはUIPartsのプライベートイベントです。
	 * 
	 * windowDarkOnWinSet(long reqEventId) にて指定したウィンドウの暗幕化を実行します。
	 * 
	 * @return 処理結果
	 */
	public int windowDarkOnSetRun() {
		// Again -1 is only a default that both branches overwrite. The window chosen by
		// windowDarkOnWinSet is remembered only by the backend that received it.
		int dat = -1;
		if (!OSGIStarter.isEmu()) {
			dat = PSend.WindowDarkOnSetRun();
		} else {
			dat = jf.WindowDarkOnSetRun();
		}
		return dat;
	}

	/**
	 * 本イベントはUIPartsのプライベートイベントです。
	 * 画面の暗幕化を解除します。
	 */
	public void windowDarkOff() {
		// Has no return value, so a failed release cannot be detected from this method.
		if (!OSGIStarter.isEmu()) {
			PSend.WindowDarkOff();
		} else {
			jf.WindowDarkOff();
		}
	}

	/**
	 * 本イベントはUIPartsのプライベートイベントです。
	 * ブザーを鳴らします。
	 * 
	 * @param str
	 *            ブザー音の定義（定義は数値である）
	 * @param patterXn
	 *            ブザー音の発生間隔の指定
	 * @param patterX1
	 *            ブザー音の持続時間の指定
	 * @param isAsync
	 *            ブザー音の非同期設定
	 */
	public void buzzerBeat(int str, int patterXn, int patterX1, boolean isAsync) {
		// All four arguments, including the isAsync flag, pass unchanged to the chosen backend.
		// Any blocking behaviour therefore comes from the backend, not from this method.
		if (!OSGIStarter.isEmu()) {
			PSend.BuzzerBeat(str, patterXn, patterX1, isAsync);
		} else {
			jf.BuzzerBeat(str, patterXn, patterX1, isAsync);
		}
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsのライブラリの機能として、Iconパーツの生成を行います。
	 * 
	 * @param winEventId
	 *            生成するIconの親に位置するWindowのイベントID
	 * @param resId
	 *            Iconリソースを管理するデータIDを設定します
	 * @param posX
	 *            Iconの座標x
	 * @param posY
	 *            Iconの座標y
	 * @param sizeX
	 *            Iconの大きさx
	 * @param sizeY
	 *            Iconの大きさy
	 * @param id
	 *            Iconを識別するIDを設定します
	 * @return 戻り値となるIconパーツのイベントID
	 */
	public long createIcon(long winEventId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1,
			int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4,
			int num9, int num10, int num11, int pause5, int dispType2, boolean notused1) {
		long ret = 0;
		// Both paths receive twenty-eight values, from winEventId through notused1. Unlike
		// createWindow, id is a plain int, so nothing is unwrapped and no NullPointerException can
		// arise here. resId is the kind of value registIcon returns.
		if (!OSGIStarter.isEmu()) {
			ret = PSend.CreateIcon(winEventId, resId, posX, posY, sizeX, sizeY, id, labelId, dispType, pause1, resId2, pause2, pause3, num,
					num2, num3, num4, num5, num6, num7, num8, pause4, num9, num10, num11, pause5, dispType2,
					notused1);
		} else {
			// Same argument order as the device call. The two lists must stay in step when
			// parameters change.
			ret = jf.CreateIcon(winEventId, resId, posX, posY, sizeX, sizeY, id, labelId, dispType, pause1, resId2, pause2, pause3, num,
					num2, num3, num4, num5, num6, num7, num8, pause4, num9, num10, num11, pause5, dispType2,
					notused1);
		}
		return ret;
	}
	
	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * 配置されているIconのプロパティ変更を行います。
	 */
	public void setIcon(long iconId, int resId, int posX, int posY, int sizeX, int sizeY, int id,
			int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2,
			int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2,
			boolean notUsed1) {
		// The same twenty-eight-value layout as createIcon, with the existing iconId in the first
		// slot.
		if (!OSGIStarter.isEmu()) {
			PSend.SetIcon(iconId, resId, posX, posY, sizeX, sizeY, id, labelId, dispType, pause1,
					resId2, pause2, pause3, num, num2, num3, num4, num5, num6, num7, num8, pause4, num9, num10, num11, pause5,
					dispType2, notUsed1);
		} else {
			jf.SetIcon(iconId, resId, posX, posY, sizeX, sizeY, id,
					labelId, dispType, pause1, resId2, pause2, pause3, num, num2, num3, num4, num5,
					num6, num7, num8, pause4, num9, num10, num11, pause5, dispType2,
					notUsed1);
		}
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * UIPartsライブラリで使用するIconリソースの登録を行います。
	 * 
	 * @param fileName
	 *            登録するIconの完全ファイルパス
	 * @return UIPartsで利用する登録したIconリソースIDを返します
	 */
	public int registIcon(String fileName) {
		int dat = 0;
		// fileName is forwarded unchanged, and this method neither checks that the file exists nor
		// rejects null. The int it returns is what deleteIcon expects.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.RegistIcon(fileName);
		} else {
			dat = jf.RegistIcon(fileName);
		}
		return dat;
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。
	 * 
	 * registIcon(String fileName)により登録されたICONリソースを開放する処理を行います。
	 * 
	 * @param registedResourceId
	 *            UIPartsで登録したIconリソースID
	 * @return 処理結果
	 */
	public long deleteIcon(int registedResourceId) {
		long dat = 0;
		// Accepts the int ID from registIcon or registBitmapIcon but reports its result as a long
		// from the backend.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.DeleteIcon(registedResourceId);
		} else {
			dat = jf.DeleteIcon(registedResourceId);
		}
		return dat;
	}

	/**
	 * UIPartsライブラリのプライベートイベント生成用フィルタです。 引数byte[]で入力されたbitmapデータをIconリソースとして登録します。
	 * 
	 * @param data
	 *            登録するbitmapバイナリデータ
	 * @return UIPartsで利用する登録したIconリソースIDを返します
	 */
	public int registBitmapIcon(byte[] data) {
		int dat = 0;
		// The bitmap array is forwarded as given, and its format is not inspected here. The
		// returned ID is used like one from registIcon.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.RegistBitmapIcon(data);
		} else {
			dat = jf.RegistBitmapIcon(data);
		}
		return dat;
	}

	/**
	 * 本イベントは、UIのプライベートイベントです。
	 * 
	 * キー入力したキーコードを受け取ります。
	 * 
	 * @return キー入力したキーコードが返ります。
	 */
	public int keyCodeGet() {
		int dat = 0;
		// Returns the backend's key code; the initial 0 is always overwritten.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.KEYCODEGET();
		} else {
			dat = jf.KEYCODEGET();
		}
		return dat;
	}

	/**
	 * 本イベントは、UIのプライベートイベントです。
	 * 
	 * 指定したキーコードを取り除きます。
	 * 
	 */
	public void keyCodeRemove(int keyCode) {
		if (!OSGIStarter.isEmu()) {
			// The code to remove is forwarded as-is, with no check that keyCodeGet produced it.
			PSend.KEYCODEREMOVE(keyCode);
		} else {
			jf.KEYCODEREMOVE(keyCode);
		}
	}
	
	/**
	 * 本イベントは、UIPartsのプライベートイベントです。
	 * 
	 * 画面からソフトキーボードを閉じます。
	 * 
	 */
	public void softKeyboardClose(char mode){
		if (!OSGIStarter.isEmu()) {
			// mode is passed as a char, unchanged, to both backends.
			PSend.SoftKeyboardClose(mode);
		} else {
			jf.SoftKeyboardClose(mode);
		}
	}

	/**
	 * キーボードの作成メソッド
	 */
	public int createSoftKeyboard(int privateDrawFlag, int retValue, boolean holeKeyMessageflag, int maxInputLength, int inputType,
			boolean isNumKey, int anchor, byte[] keyKind, int keyKindlength, int charSetNum, byte[] charset, boolean isFlowerKey,
			byte[] keyLayout, int keyLayoutlength, int autoClose) {
		int temp = 0;
		// Both paths get fifteen values. keyKindlength and keyLayoutlength travel separately from
		// keyKind and keyLayout, and this method never compares them with the arrays' lengths. The
		// int result comes straight from the backend.
		if (!OSGIStarter.isEmu()) {
			temp = PSend.createSoftKeyboard(privateDrawFlag, retValue, holeKeyMessageflag, maxInputLength, inputType, isNumKey, anchor,
					keyKind, keyKindlength, charSetNum, charset, isFlowerKey, keyLayout, keyLayoutlength, autoClose);
		} else {
			temp = jf.createSoftKeyboard(privateDrawFlag, retValue, holeKeyMessageflag, maxInputLength, inputType, isNumKey, anchor,
					keyKind, keyKindlength, charSetNum, charset, isFlowerKey, keyLayout, keyLayoutlength, autoClose);
		}
		return temp;
	}

	/**
	 * 本イベントは、UIPartsのプライベートイベントです。
	 * 
	 * 本メソッドでソフトキーボードで入力されたデータを受け取ります。
	 * 
	 * @return 入力されたデータのbyte配列
	 */
	public byte[] softKeyboardgetInputAreaBytearray() {
		byte[] dat = null;
		// dat starts as null and is always replaced by the backend's result. Whatever array that
		// is, or null, reaches the caller unchanged.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.SoftKeyboardgetInputAreaBytearray();
		} else {
			dat = jf.SoftKeyboardgetInputAreaBytearray();
		}
		return dat;
	}

	/**
	 * LEDを点灯/消灯させるメソッド
	 */
	public int ledSetTwin(int num, int color) {
		int temp = 0;
		// A thin pass-through whose int result comes from the backend on both paths.
		if (!OSGIStarter.isEmu()) {
			temp = PSend.LEDSetTwin(num, color);
		} else {
			temp = jf.LEDSetTwin(num, color);
		}
		return temp;
	}

	/**
	 * LEDを点灯/消灯させるメソッド
	 */
	public int ledSet(int str1, int str2) {
		int temp = 0;
		// Same routing as ledSetTwin, with the two ints forwarded unchanged.
		if (!OSGIStarter.isEmu()) {
			temp = PSend.LEDSet(str1, str2);
		} else {
			temp = jf.LEDSet(str1, str2);
		}
		return temp;
	}

	/**
	 * イメージ転送領域を確保するメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 * 
	 * @return 処理結果
	 */
	public int reserveImageTrnsfArea(long arg1) {
		int ret = 0;
		// Device-only: on the emulator there is no call, and the initial 0 is returned. A 0 result
		// alone therefore cannot tell an emulator run from a device that returned 0.
		if (!OSGIStarter.isEmu()) {
			ret = PSend.IMAGETRNSFAREA(arg1);
		}
		return ret;
	}

	/**
	 * イメージ転送を行うメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 * 
	 * @param arg1
	 *            転送領域ID
	 * @param arg2
	 *            転送画像サイズ
	 * @param arg4
	 *            転送イメージ
	 * @return 処理結果
	 */
	public int imageTransfer(int arg1, int arg2, long arg3, byte[] arg4) {
		int ret = 0;
		// Only the device path transfers anything. On the emulator, imageTransfer(1, 100, 0L,
		// data) returns 0 without touching data.
		if (!OSGIStarter.isEmu()) {
			ret = PSend.IMAGETRANSFER(arg1, arg2, arg3, arg4);
		}
		return ret;
	}

	/**
	 * イメージリソースを生成するメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 * 
	 * @return 処理結果
	 */
	public long createImage(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
			int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15,
			int arg16, int arg17, int arg18, boolean arg19) {
		long dat = 0;
		// Device-only. On the emulator the long 0 default is the result, so callers receive image
		// ID 0 there.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.CREATEIMAGE(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10,
					arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19);
		}
		return dat;
	}

	/**
	 * イメージリソースの設定を変更するメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 * 
	 * @return 処理結果
	 */
	public int updateImage(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
			int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15,
			int arg16, int arg17, int arg18, boolean arg19) {
		int dat = 0;
		// Like createImage, this returns the int 0 default on the emulator, with no call made.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.UPDATEIMAGE(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10,
					arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19);
		}
		return dat;
	}

	/**
	 * イメージリソースを破棄するメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 * 
	 * @return 処理結果
	 */
	public int destroyImage(long arg1) {
		int dat = 0;
		// Device-only. The emulator path returns 0 without releasing anything.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.DESTROYIMAGE(arg1);
		}
		return dat;
	}

	/**
	 * イメージを削除するメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 */
	public int imageDelete(int arg1) {
		int dat = 0;
		// Device-only. On the emulator the call is skipped and 0 is returned.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.IMAGEDELETE(arg1);
		}
		return dat;
	}

	/**
	 * イメージ転送領域を解放するメソッドです。
	 * エミュレータでは何も行わず 0 を返します。
	 */
	public int freeImageTrsfArea(int arg1) {
		int dat = 0;
		// Device-only. It takes an int while reserveImageTrnsfArea takes a long, so callers
		// convert between the two themselves.
		if (!OSGIStarter.isEmu()) {
			dat = PSend.FREEIMAGETRNSAREA(arg1);
		}
		return dat;
	}

	/**
	 * コミュニティ情報を取得します。
	 * 
	 * @return コミュニティ情報
	 */
	public CommunityInfo[] getCommunityInfo() {
		CommunityInfo[] dat = null;
		// Routed to Send rather than PSend. The null default is overwritten on both paths, so the
		// caller gets exactly the backend's array, null included.
		if (!OSGIStarter.isEmu()) {
			dat = Send.getCommunityInfo();
		} else {
			dat = jf.getCommunityInfo();
		}
		return dat;
	}

	/**
	 * コミュニティ名を設定します。
	 */
	public void setCommunityName(String communityName) {
		if (!OSGIStarter.isEmu()) {
			// The name is forwarded unchanged; an empty or null string is not rejected here.
			Send.setCommunityName(communityName);
		} else {
			jf.setCommunityName(communityName);
		}
	}

	/**
	 * ファイル数を取得します。
	 * 
	 * @return ファイル数
	 */
	public int getFileNum() {
		int dat = 0;
		// Returns the backend's count; the default 0 is always replaced.
		if (!OSGIStarter.isEmu()) {
			dat = Send.GETFILENUM();
		} else {
			dat = jf.GETFILENUM();
		}
		return dat;
	}

	/**
	 * イメージコマンドを送信します。
	 */
	public void imagecmd(int cmd1, int cmd2) {
		if (!OSGIStarter.isEmu()) {
			// Both command codes pass through unchanged to Send or the emulator.
			Send.Imagecmd(cmd1, cmd2);
		} else {
			jf.Imagecmd(cmd1, cmd2);
		}
	}
	
	/**
	 * [電子原稿]
	 * アプリが原稿保存モードから復帰する時の終了モードを設定します。
	 * @param mode [パラメータ]アプリが原稿保存モードから復帰する時のモードを示す値。
	 */
	public void eJobSetOrgExitMode(int mode) {
		if (!OSGIStarter.isEmu()) {
			// mode is forwarded as given, with no range check here.
			Send.EjobSetOrgExitMode(mode);
		} else {
			jf.EjobSetOrgExitMode(mode);
		}
	}
	
	/**
	 * スキャンを開始します。
	 */
	public void scanStart() {
		if (!OSGIStarter.isEmu()) {
			// Scan control goes through Send on the device. This class does not enforce any order
			// among scanStart, the SCANPSET and SCANPSETJOB calls, SCANPEND, scanStop and
			// scanCancel; each call is forwarded on its own.
			Send.SCANSTART();
		} else {
			jf.SCANSTART();
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanPset(long arg1, int arg2, int arg3) {
		if (!OSGIStarter.isEmu()) {
			// The three values pass through unchanged to Send.SCANPSET or the emulator.
			Send.SCANPSET(arg1, arg2, arg3);
		} else {
			jf.SCANPSET(arg1, arg2, arg3);
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanPend() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded on its own, with no check that a matching scanPset came first.
			Send.SCANPEND();
		} else {
			jf.SCANPEND();
		}
	}

	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanPsetJobStart() {
		if (!OSGIStarter.isEmu()) {
			// Opens a job-setting group. Nothing here tracks that it is open, so an unmatched
			// scanPsetJobEnd is forwarded too.
			Send.SCANPSETJOBSTART();
		} else {
			jf.SCANPSETJOBSTART();
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanPsetJobSet(String tagId, String DataStr) {
		if (!OSGIStarter.isEmu()) {
			// The tag and data strings are forwarded without validation. Null values reach the
			// backend as null.
			Send.SCANPSETJOBSET(tagId,DataStr);
		} else {
			jf.SCANPSETJOBSET(tagId,DataStr);
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanPsetJobEnd() {
		if (!OSGIStarter.isEmu()) {
			// Closes the job-setting group on whichever backend isEmu() chooses at this moment.
			Send.SCANPSETJOBEND();
		} else {
			jf.SCANPSETJOBEND();
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanCont(int commandCode) {
		if (!OSGIStarter.isEmu()) {
			// commandCode is forwarded as given.
			Send.SCANCONT(commandCode);
		} else {
			jf.SCANCONT(commandCode);
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanJobSetByFile(String queryFilePath) {
		if (!OSGIStarter.isEmu()) {
			// The path is forwarded unchanged. File existence is not checked here.
			Send.SCANJOBSETBYFILE(queryFilePath);
		} else {
			jf.SCANJOBSETBYFILE(queryFilePath);
		}
	}
	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanStop() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded like the other scan calls, with no check on scan state.
			Send.SCANSTOP();
		} else {
			jf.SCANSTOP();
		}
	}

	
	/**
	 * 本イベントは、イメージスキャナのシステムイベントを送信しています。
	 */
	public void scanCancel() {
		if (!OSGIStarter.isEmu()) {
			// Has no return value, so whether a cancel took effect is not reported here.
			Send.SCANCANCEL();
		} else {
			jf.SCANCANCEL();
		}
	}

	
	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 * 印刷開始時に、本メソッドを呼び出します。
	 */
	public void printStart() {
		if (!OSGIStarter.isEmu()) {
			// Printing is routed through Send on the device. As with scanning, this class leaves
			// the order of the print calls to the caller.
			Send.PRINTSTART();
		} else {
			jf.PRINTSTART();
		}
	}
	
	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 */
	public void printPset(int arg1) {
		if (!OSGIStarter.isEmu()) {
			// arg1 is forwarded without interpretation.
			Send.PRINTPSET(arg1);
		} else {
			jf.PRINTPSET(arg1);
		}
	}
	
	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 * 印刷ジョブ情報の設定を開始します。
	 */
	public void printPsetJobStart() {
		if (!OSGIStarter.isEmu()) {
			// Nothing records here that a job-setting group is open.
			Send.PRINTPSETJOBSTART();
		} else {
			jf.PRINTPSETJOBSTART();
		}
	}
	
	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 * 印刷ジョブ情報をセットします。
	 */
	public void printPsetJobSet(String tagId, String DataStr) {
		if (!OSGIStarter.isEmu()) {
			// The tag and data strings are passed unchanged, with null allowed through.
			Send.PRINTPSETJOBSET(tagId,DataStr);
		} else {
			jf.PRINTPSETJOBSET(tagId,DataStr);
		}
	}
	
	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 * ファイルから印刷ジョブ情報をセットします。
	 */
	public void printJobSetByFile(String fileName) {
		if (!OSGIStarter.isEmu()) {
			// The file name is forwarded without any existence check.
			Send.PRINTJOBSETBYFILE(fileName);
		} else {
			jf.PRINTJOBSETBYFILE(fileName);
		}
	}

	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 * 印刷ジョブ情報の設定の終了を通知します。
	 */
	public void printPsetJobEnd() {
		if (!OSGIStarter.isEmu()) {
			// Closes the group on whichever backend isEmu() selects at this moment.
			Send.PRINTPSETJOBEND();
		} else {
			jf.PRINTPSETJOBEND();
		}
	}

	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 */
	public void printCont(int fid) {
		if (!OSGIStarter.isEmu()) {
			// fid is forwarded unchanged to Send.PRINTCONT or the emulator.
			Send.PRINTCONT(fid);
		} else {
			jf.PRINTCONT(fid);
		}
	}
	
	/**
	 * 本イベントは、プリントのシステムイベントを送信します。
	 */
	public void printPend() {
		if (!OSGIStarter.isEmu()) {
			// Has no return value, like the other print control calls.
			Send.PRINTPEND();
		} else {
			jf.PRINTPEND();
		}
	}
	

	/**
	 * 印刷サービスの終了を依頼させるメソッドになります。
	 */
	public void printStop() {
		// Routed like the other print calls.
		if (!OSGIStarter.isEmu()) {
			Send.PRINTSTOP();
		} else {
			jf.PRINTSTOP();
		}
	}
	
	/**
	 * 印刷をキャンセルするメソッドです。
	 */
	public void printCancel() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded immediately, with no check on print state.
			Send.PRINTCANCEL();
		} else {
			jf.PRINTCANCEL();
		}
	}
	
	/**
	 * 定型帳票の印刷をキャンセルするメソッドです。
	 */
	public void printCancelStpl() {
		if (!OSGIStarter.isEmu()) {
			// A separate backend call from printCancel; each cancels only through its own route.
			Send.PRINTCANCELSTPL();
		} else {
			jf.PRINTCANCELSTPL();
		}
	}

	/**
	 * ファイルリスト取得を開始するメソッドです。
	 */
	public void searchStart(int val1, short val2, short val3, char val4, char val5, int val6) {
		if (!OSGIStarter.isEmu()) {
			// The six mixed-type values, including two shorts and two chars, pass unchanged. The
			// V3 variants take different arguments and are independent calls.
			Send.SEARCHSTART(val1, val2, val3, val4, val5, val6);
		} else {
			jf.SEARCHSTART(val1, val2, val3, val4, val5, val6);
		}
	}
	
	/**
	 * ファイルリスト取得を開始するメソッドです。
	 */
	public void searchStartV3(short val1, byte val2) {
		if (!OSGIStarter.isEmu()) {
			// Forwards a short and a byte only; nothing links it to a searchStart call.
			Send.SEARCHSTARTV3(val1,val2);
		} else {
			jf.SEARCHSTARTV3(val1,val2);
		}
	}
	
	/**
	 * ファイルリスト取得を実行するメソッドです。
	 */
	public void searchPset(int val1, long val2) {
		if (!OSGIStarter.isEmu()) {
			// val2 is a long here but searchPsetV3 takes a single int, so the two forms are not
			// interchangeable.
			Send.SEARCHPSET(val1,val2);
		} else {
			jf.SEARCHPSET(val1,val2);
		}
	}
	
	/**
	 * ファイルリスト取得を実行するメソッドです。
	 */
	public void searchPsetV3(int val1) {
		if (!OSGIStarter.isEmu()) {
			// Forwards the int unchanged.
			Send.SEARCHPSETV3(val1);
		} else {
			jf.SEARCHPSETV3(val1);
		}
	}
	
	/**
	 * ファイルリスト取得を終了するメソッドです。
	 */
	public void searchPend() {
		if (!OSGIStarter.isEmu()) {
			// Ends a search on whichever backend isEmu() chooses now.
			Send.SEARCHPEND();
		} else {
			jf.SEARCHPEND();
		}
	}

	/**
	 * ファイル情報の取得を開始するメソッドです。
	 */
	public void getFileInfoStart(int val1) {
		if (!OSGIStarter.isEmu()) {
			// val1 is forwarded as given.
			Send.GETFILEINFOSTART(val1);
		} else {
			jf.GETFILEINFOSTART(val1);
		}
	}

	/**
	 * FAX向けのファイル情報の取得を開始するメソッドです。
	 */
	public void getFileInfoStart2Fax(int val1) {
		if (!OSGIStarter.isEmu()) {
			// A distinct backend call from getFileInfoStart that takes the same single int.
			Send.GETFILEINFOSTART2FAX(val1);
		} else {
			jf.GETFILEINFOSTART2FAX(val1);
		}
	}

	/**
	 * ファイル情報を変更するメソッドです。
	 */
	public void modFileInfoStart(int val1, String val2, short val3, String val4, String val5, String val6, long val7) {
		if (!OSGIStarter.isEmu()) {
			// All seven values, including null strings, pass unchanged to Send or the emulator.
			Send.MODFILEINFOSTART(val1,val2,val3,val4,val5,val6,val7);
		} else {
			jf.MODFILEINFOSTART(val1,val2,val3,val4,val5,val6,val7);
		}
	}

	/**
	 * 本イベントは、ファイル情報を解放するメソッドを表します。
	 */
	public void fileInfoFree() {
		if (!OSGIStarter.isEmu()) {
			// Takes no argument. What gets freed is decided by the backend.
			Send.FILEINFOFREE();
		} else {
			jf.FILEINFOFREE();
		}
	}

	/**
	 * 本イベントは、ファイル削除のイベントです。
	 */
	public void delFileStart(int val1, String val2) {
		if (!OSGIStarter.isEmu()) {
			// The id and name are forwarded unchecked.
			Send.DELFILESTART(val1,val2);
		} else {
			jf.DELFILESTART(val1,val2);
		}
	}

	/**
	 * CMDR2F を開始するメソッドです。
	 */
	public void cmdR2fStart() {
		if (!OSGIStarter.isEmu()) {
			// The CMDR2F calls are separate pass-throughs. This class does not enforce a start,
			// pset, pend, exec order.
			Send.CMDR2FSTART();
		} else {
			jf.CMDR2FSTART();
		}
	}

	/**
	 * CMDR2F のパラメータを設定するメソッドです。
	 */
	public void cmdR2fPset(int val1, String val2, String val3, String val4, String val5, boolean val6) {
		if (!OSGIStarter.isEmu()) {
			// The five strings and the flag go through unchanged.
			Send.CMDR2FPSET(val1,val2,val3,val4,val5,val6);
		} else {
			jf.CMDR2FPSET(val1,val2,val3,val4,val5,val6);
		}
	}	
		
	/**
	 * CMDR2F のパラメータ設定を終了するメソッドです。
	 */
	public void cmdR2fPend() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded on its own, like the other CMDR2F calls.
			Send.CMDR2FPEND();
		} else {
			jf.CMDR2FPEND();
		}
	}

	/**
	 * CMDR2F を実行するメソッドです。
	 */
	public void cmdR2fExec() {
		if (!OSGIStarter.isEmu()) {
			// No result is returned, so the execution outcome is not visible here.
			Send.CMDR2FEXEC();
		} else {
			jf.CMDR2FEXEC();
		}
	}

	/**
	 * CMDR2F をスキップするメソッドです。
	 */
	public void cmdR2fSkip() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded like the other CMDR2F calls.
			Send.CMDR2FSKIP();
		} else {
			jf.CMDR2FSKIP();
		}
	}

	/**
	 * CMDR2F を中止するメソッドです。
	 */
	public void cmdR2fStop() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded like the other CMDR2F calls.
			Send.CMDR2FSTOP();
		} else {
			jf.CMDR2FSTOP();
		}
	}
	
	/**
	 * リモートプリントを開始します。
	 */
	public void rPrintStart() {
		if (!OSGIStarter.isEmu()) {
			// Remote-print calls use Send on the device.
			Send.rPRINTSTART();
		} else {
			jf.rPRINTSTART();
		}
	}

	/**
	 * リモートプリントを終了します。
	 */
	public void rPrintEnd() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded with no state check.
			Send.rPRINTEND();
		} else {
			jf.rPRINTEND();
		}
	}
	
	/**
	 * 本イベントは、PrintJobを開始するメソッドです。
	 * 
	 * @return 処理結果
	 */
	public boolean rPrintJobStart(String strJobName) {
		// The false default is always overwritten, so the caller sees the backend's own boolean.
		boolean retValue = false;
		if (!OSGIStarter.isEmu()) {
			retValue = Send.rPRINTJOBSTART(strJobName);
		} else {
			retValue = jf.rPRINTJOBSTART(strJobName);
		}
		return retValue;
	}
	
	/**
	 * リモートプリントの属性をセットします。
	 */
	public void rPrintAttrSet(long lapliCslId, String strAttrName) {
		if (!OSGIStarter.isEmu()) {
			// The id and attribute name pass through unchanged.
			Send.rPRINTATTRSET(lapliCslId,strAttrName);
		} else {
			jf.rPRINTATTRSET(lapliCslId,strAttrName);
		}
	}
	
	/**
	 * 本イベントは、装置の状態を取得するメソッドです。
	 * 
	 * @return 装置の状態
	 */
	public byte[] rPrintDevStatus() {
		// The null default is replaced on both paths. A null array from the backend reaches the
		// caller as-is.
		byte[] dat = null;
		if (!OSGIStarter.isEmu()) {
			dat = Send.rPRINTDEVSTATUS();
		} else {
			dat = jf.rPRINTDEVSTATUS();
		}
		return dat;
	}

	/**
	 * 本イベントは、PrintJobの状態を取得するメソッドです。
	 * 
	 * @return PrintJobの状態
	 */
	public byte[] rPrintJobStatus() {
		// Same pattern as rPrintDevStatus: the backend's array, or null, is returned directly.
		byte[] dat = null;
		if (!OSGIStarter.isEmu()) {
			dat = Send.rPRINTJOBSTATUS();
		} else {
			dat = jf.rPRINTJOBSTATUS();
		}
		return dat;
	}
	
	/**
	 * 本イベントは、PrintJobを中断するメソッドです。
	 * 
	 * @return 処理結果
	 */
	public int rPrintJobCancel(String strJobName) {
		// Both branches assign the result, so the 0 default is never what the caller receives.
		int retValue = 0;
		if (!OSGIStarter.isEmu()) {
			retValue = Send.rPRINTJOBCANCEL(strJobName);
		} else {
			retValue = jf.rPRINTJOBCANCEL(strJobName);
		}
		return retValue;
	}
	
	/**
	 * 本イベントは、装置の性能情報を取得するメソッドです。
	 * 
	 * @return 処理結果
	 */
	public int rPrintDevCapability(String strCapability) {
		// The capability name is forwarded unchanged, and the int answer comes from the backend.
		int retValue = 0;
		if (!OSGIStarter.isEmu()) {
			retValue =  Send.rPRINTDEVCAPABILITY(strCapability);
		} else {
			retValue = jf.rPRINTDEVCAPABILITY(strCapability);
		}
		return retValue;
	}

	/**
	 * 本イベントは、FAXアプリのシステムイベントを送信します。
	 * 
	 * @return 時刻の文字列
	 */
	public String getCtime(int type) {
		// The empty-string default is always overwritten. Although this returns a time string, the
		// device path goes through FaxJniCall.
		String s = "";
		if (!OSGIStarter.isEmu()) {
			s = FaxJniCall.getCtime(type);
		} else {
			s = jf.getCtime(type);
		}
		return s;
	}
	
	/**
	 * 本イベントは、FAXFCS_ENTRYを呼び出すイベントです。
	 */
	public void faxFcsEntry() {
		// FAX calls use FaxJniCall on the device.
		if (!OSGIStarter.isEmu()) {
			FaxJniCall.FAXFCSENTRY();
		} else {
			jf.FAXFCSENTRY();
		}
	}
	
	/**
	 * 本イベントは、FAXの能力情報を取得するイベントです。
	 */
	public void faxGetCapa() {
		// Has no return value; any capability data must come back by another route.
		if (!OSGIStarter.isEmu()) {
			FaxJniCall.FAXGETCAPA();
		} else {
			jf.FAXGETCAPA();
		}
	}
	
	/**
	 * 本イベントは、IP-FAXかどうかを取得するイベントです。
	 */
	public boolean isIpFax() {
		int getswitch = 0;
		boolean isIpFax;
		// The boolean comes from the selected backend. It is read fresh on each call and not
		// cached.
		if (!OSGIStarter.isEmu()) {
			isIpFax = FaxJniCall.ISIPFAX();
		} else {
			isIpFax = jf.ISIPFAX();
		}
		return isIpFax;
	}

	/**
	 * 本イベントは、インターネットFAXかどうかを取得するイベントです。
	 */
	public boolean isIfax() {
		int getswitch = 0;
		boolean isIfax;
		// Same routing as isIpFax, but a different backend query.
		if (!OSGIStarter.isEmu()) {
			isIfax = FaxJniCall.ISIFAX();
		} else {
			isIfax = jf.ISIFAX();
		}
		return isIfax;
	}
	
	/**
	 * 本イベントは、FAXの状態を取得するイベントです。
	 */
	public void faxGetStatus() {
		if (!OSGIStarter.isEmu()) {
			// Has no return value, so the status must arrive by another route.
			FaxJniCall.FAXGETSTATUS();
		} else {
			jf.FAXGETSTATUS();
		}
	}
	
	/**
	 * 本イベントは、FAXのオプション情報を取得するイベントです。
	 */
	public void faxGetOption() {
		if (!OSGIStarter.isEmu()) {
			// Same as faxGetStatus: nothing is returned here.
			FaxJniCall.FAXGETOPTION();
		} else {
			jf.FAXGETOPTION();
		}
	}
	
	/**
	 * 本イベントは、FAX受信を開始するイベントです。
	 */
	public void faxRcvStart() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded with no check on the FAX state.
			FaxJniCall.FAXRCVSTART();
		} else {
			jf.FAXRCVSTART();
		}
	}
	
	/**
	 * 本イベントは、FAXのスタートを行うイベントです。
	 */
	public boolean faxStart() {
		int getswitch = 0;
		boolean ret;
		if (!OSGIStarter.isEmu()) {
			// Returns the backend's boolean; ret is assigned on both paths.
			ret = FaxJniCall.FAXSTART();
		} else {
			ret = jf.FAXSTART();
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAXの終了を行うイベントです。
	 */
	public void faxEnd() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded with no state check.
			FaxJniCall.FAXEND();
		} else {
			jf.FAXEND();
		}
	}
	
	/**
	 * 本イベントは、FAXジョブ登録を開始するイベントです。
	 */
	public boolean faxJobEntryStart(short p1, char p2, int p3) {
		int getswitch = 0;
		boolean ret;
		if (!OSGIStarter.isEmu()) {
			// The short, char and int are forwarded unchanged.
			ret = FaxJniCall.FAXJOBENTRYSTART(p1, p2, p3);
		} else {
			ret = jf.FAXJOBENTRYSTART(p1, p2, p3);
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAXアドレスエントリセットを行うイベントです。
	 */
	public int faxJobEntryAddrSet(char p1, char p2, boolean p3, char p4, short p5, byte[] p6, char p7,
			byte[] p8, char p9, byte[] p10, byte[] p11, char p12, int p13, short p14, int p15, int p16, char p17, char p18, char p19 ) {
		int getswitch = 0;
		int ret;
		// All nineteen values, including four byte arrays and the char codes, are forwarded
		// untouched. The int result is the backend's.
		if (!OSGIStarter.isEmu()) {
			ret = FaxJniCall.FAXJOBENTRYADDRSET(p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,p17,p18,p19);
		} else {
			ret = jf.FAXJOBENTRYADDRSET(p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,p17,p18,p19);
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAXジョブの詳細設定を行うイベントです。
	 */
	public boolean faxJobDettailSetEntry(short p1, short p2, char p3, char p4, char p5, char p6, int p7, short p8,char p9, 
			byte[] p10, char p11, byte[] p12, byte[] p13, char p14, char p15, byte[] p16, double p17, int p18) {
		int getswitch = 0;
		boolean ret;
		// Eighteen values, including the double p17, pass in order. The backend method names spell
		// the entry differently from this method's name.
		if (!OSGIStarter.isEmu()) {
			ret = FaxJniCall.FAXJOBDETAILSETENTRY(p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,p17,p18);
		} else {
			ret = jf.FAXJOBDETAILSETENTRY(p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,p17,p18);
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAXジョブ登録を終了するイベントです。
	 */
	public boolean faxJobEntryEnd() {
		int getswitch = 0;
		boolean ret;
		if (!OSGIStarter.isEmu()) {
			// Returns the backend's boolean directly.
			ret = FaxJniCall.FAXJOBENTRYEND();
		} else {
			ret = jf.FAXJOBENTRYEND();
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAXジョブ送信を開始するイベントです。
	 */
	public boolean faxJobSendStart(short p1, short p2) {
		int getswitch = 0;
		boolean ret;
		if (!OSGIStarter.isEmu()) {
			// Both shorts are forwarded unchanged.
			ret = FaxJniCall.FAXJOBSENDSTART(p1,p2);
		} else {
			ret = jf.FAXJOBSENDSTART(p1,p2);
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAX送信先アドレスのセットを行うイベントです。
	 */
	public boolean faxJobSendAddrSet(short p1,byte p2, byte p3, byte p4,byte p5, byte p6, byte[] p7) {
		int getswitch = 0;
		boolean ret;
		if (!OSGIStarter.isEmu()) {
			// The five single bytes and the byte array pass through unchanged.
			ret = FaxJniCall.FAXJOBSENDADDRSET(p1,p2,p3,p4,p5,p6,p7);
		} else {
			ret = jf.FAXJOBSENDADDRSET(p1,p2,p3,p4,p5,p6,p7);
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAXジョブ送信を終了するイベントです。
	 */
	public boolean faxJobSendEnd() {
		int getswitch = 0;
		boolean ret;
		if (!OSGIStarter.isEmu()) {
			// Returns the backend's boolean directly.
			ret = FaxJniCall.FAXJOBSENDEND();
		} else {
			ret = jf.FAXJOBSENDEND();
		}
		return ret;
	}
	
	/**
	 * 本イベントは、FAX送信をキャンセルするイベントです。
	 */
	public void faxSendCancel(short uniqueNumber) {
		if (!OSGIStarter.isEmu()) {
			// The unique number is forwarded unchanged, and nothing is returned.
			FaxJniCall.FAXSENDCANCEL(uniqueNumber);
		} else {
			jf.FAXSENDCANCEL(uniqueNumber);
		}
	}

	/**
	 * 本イベントは、HDD の読み取り可能状態を取得するメソッドです。
	 * 
	 * @return HDDが使用可能かどうか
	 */
	public boolean chkHddReady() {
		boolean dat = false;
		// HDD readiness is read through Send. The false default is always replaced by the
		// backend's answer.
		if (!OSGIStarter.isEmu()) {
			dat = Send.chkHddReady();
		} else {
			dat = jf.chkHddReady();
		}
		return dat;
	}
	
	/**
	 * 本イベントは、ステータス情報を要求します。
	 */
	public void statReqA() {
		if (!OSGIStarter.isEmu()) {
			// System and session calls use Session on the device.
			Session.statReqA();
		} else {
			jf.statReqA();
		}
	}

	/**
	 * 本イベントは、シリアルコードを取得するイベントです。
	 * エミュレータでは空文字列を返します。
	 * 
	 * @return シリアルコード
	 */
	public String getSerialCode() {
		String dat = "";
		if (!OSGIStarter.isEmu()) {
			dat = Session.getSerialCode();
		} else {
			jf.getSerialCode();
		}
		return dat;
	}
	
	/**
	 * 本イベントは、LOGOウィンドウを表示するよう依頼を行うメソッドです。
	 */
	public void raiseLogoWindow() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged.
			Session.raiseLogoWindow();
		} else {
			jf.raiseLogoWindow();
		}
	}
	
	/**
	 * 本イベントは、JAVAアイコンを表示するよう依頼を行うメソッドです。
	 */
	public void dispJavaIcon() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged.
			Session.dispJavaIcon();
		} else {
			jf.dispJavaIcon();
		}
	}
	
	/**
	 * 本イベントは、DSDKアイコンの表示を依頼するメソッドです。
	 * 
	 */
	public void dispDsdkIcon(boolean val) {
		if (!OSGIStarter.isEmu()) {
			// The flag passes through unchanged.
			Session.dispDsdkIcon(val);
		} else {
			jf.dispDsdkIcon(val);
		}
	}

	/**
	 * 本イベントは、LOGOウィンドウの削除依頼を行うメソッドです。
	 */
	public void destroyLogoWindow() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged.
			Session.destroyLogoWindow();
		} else {
			jf.destroyLogoWindow();
		}
	}

	/**
	 * 本イベントは、CcsCondBreakReq の指定を行うイベントです。
	 */
	public void setCcsCondBreakReq(int cond) {
		if (!OSGIStarter.isEmu()) {
			// cond is forwarded as given.
			Session.setCcsCondBreakReq(cond);
		} else {
			jf.setCcsCondBreakReq(cond);
		}
	}

	/**
	 * 本イベントは、現在のディレクトリパスを取得するメソッドです。
	 * 
	 * @return カレントディレクトリパス
	 */
	public String getCurrentDirectory() {
		// The empty default is overwritten on both paths, so the caller gets the backend's path
		// string.
		String dat = "";
		if (!OSGIStarter.isEmu()) {
			dat = Session.getCurrentDirectory();
		} else {
			dat = jf.getCurrentDirectory();
		}
		return dat;
	}
	
	/**
	 * 本イベントは、ローカル表示抑止制御を行うよう依頼するメソッドです。
	 * 
	 * @return 処理結果
	 */
	public boolean SysSuppress() {
		// true is only a default; both branches replace it with the backend's result.
		boolean dat = true;
		if (!OSGIStarter.isEmu()) {
			dat = Session.SysSuppress();
		} else {
			dat = jf.SysSuppress();
		}
		return dat;
	}
	
	/**
	 * 本イベントは、SysApliOfflineAns システムイベントを送信します。
	 */
	public void SysApliOfflineAns(byte send, byte result, boolean flg) {
		if (!OSGIStarter.isEmu()) {
			// The two bytes and the flag pass through unchanged.
			Session.SysApliOfflineAns(send, result, flg);
		} else {
			jf.SysApliOfflineAns(send, result, flg);
		}
	}
	
	/**
	 * 本イベントは、SysOpReleaseAns システムイベントを送信します。
	 */
	public void SysOpReleaseAns( boolean flg ) {
		if (!OSGIStarter.isEmu()) {
			// The flag is forwarded unchanged.
			Session.SysOpReleaseAns( flg );
		} else {
			jf.SysOpReleaseAns( flg );
		}
	}
	
	/**
	 * 本イベントは、SysOpOwnerAns システムイベントを送信します。
	 */
	public void SysOpOwnerAns( boolean flg ) {
		if (!OSGIStarter.isEmu()) {
			// The flag is forwarded unchanged.
			Session.SysOpOwnerAns(flg);
		} else {
			jf.SysOpOwnerAns(flg);
		}
	}
	
	/**
	 * 本イベントは、起動中ウィンドウの表示を依頼するメソッドです。
	 */
	public void dispUpInitWindow( String str ) {
		if (!OSGIStarter.isEmu()) {
			// The display string is forwarded without checks.
			Session.dispUpInitWindow(str);
		} else {
			jf.dispUpInitWindow(str);
		}
	}
	
	/**
	 * 本イベントは、UpInitExit システムイベントを送信します。
	 */
	public void upInitExit() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged.
			Session.upInitExit();
		} else {
			jf.upInitExit();
		}
	}
	
	/**
	 * 本イベントは、起動中ウィンドウの表示を削除するメソッドです。
	 */
	public void destroyUpInitWindow() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged.
			Session.destroyUpInitWindow();
		} else {
			jf.destroyUpInitWindow();
		}
	}
	
	/**
	 * 本イベントは、SysIntShiftAns システムイベントを送信します。
	 */
	public void SysIntShiftAns( byte arg1,boolean flg ) {
		if (!OSGIStarter.isEmu()) {
			// The byte and the flag pass through unchanged.
			Session.SysIntShiftAns( arg1,flg );
		} else {
			jf.SysIntShiftAns( arg1,flg );
		}
	}

	/**
	 * 本イベントは、SysPowerModeAns システムイベントを送信します。
	 */
	public void SysPowerModeAns(byte RetVal ,byte setTimerTime) {
		if (!OSGIStarter.isEmu()) {
			// Both bytes are forwarded in the same order.
			Session.SysPowerModeAns(RetVal, setTimerTime);
		} else {
			jf.SysPowerModeAns(RetVal, setTimerTime);
		}
	}
	
	/**
	 * 本イベントは、ウィンドウの初期化を行います。
	 */
	public void initWindow() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged.
			Session.initWindow();
		} else {
			jf.initWindow();
		}
	}
	
	/**
	 * 本イベントは、InitScrnReady システムイベントを送信します。
	 */
	public void SysInitScrnReady(boolean data) {
		if (!OSGIStarter.isEmu()) {
			// The flag is forwarded unchanged.
			Session.SysInitScrnReady(data);
		} else {
			jf.SysInitScrnReady(data);
		}
	}
	
	/**
	 * 本イベントは、ルートウィンドウを削除するメソッドです。
	 */
	public void destroyRootWindow() {
		if (!OSGIStarter.isEmu()) {
			// Forwarded unchanged. Any root handle already read through rootWinHandle is not
			// cleared here.
			Session.destroyRootWindow();
		} else {
			jf.destroyRootWindow();
		}
	}

	/**
	 * 本イベントは、言語情報を取得するメソッドです。
	 * 
	 * @return 言語情報
	 */
	public byte getLangInfo() {
		// The 0 default is overwritten on both paths, so the caller gets the backend's language
		// byte.
		byte dat = 0;
		if (!OSGIStarter.isEmu()) {
			dat = Session.getLangInfo();
		} else {
			dat = jf.getLangInfo();
		}
		return dat;
	}

	/**
	 * 本イベントは、オペレーションパネルのリソースの状態を取得するイベントです。
	 * 
	 * @return リソースの状態
	 */
	public int OpePanelResourceStatGetStat( int type ) {
		// type is forwarded as given, and the int status comes back unchanged.
		int dat = 0;
		if (!OSGIStarter.isEmu()) {
			dat = Session.OpePanelResourceStatGetStat(type);
		} else {
			dat = jf.OpePanelResourceStatGetStat(type);
		}
		return dat;
	}
	
	/**
	 * 本イベントは、状態情報を要求するイベントです。
	 * 
	 * @return 処理結果
	 */
	public boolean sysStatReq(int getcmd) {
		// The true default is always replaced by the backend's boolean.
		boolean dat = true;
		if (!OSGIStarter.isEmu()) {
			dat = Session.sysStatReq(getcmd);
		} else {
			dat = jf.sysStatReq(getcmd);
		}
		return dat;
	}
	
	/**
	 * chmod システムイベントを送信します。
	 * 
	 * @return 処理結果
	 */
	public int chmod(String path) {
		int dat = 0;
		// The path is passed unchanged to Session.chmod or the emulator, and its int result is
		// returned.
		if (!OSGIStarter.isEmu()){
			dat = Session.chmod(path);
		} else {
			dat = jf.chmod(path);
		}
		return dat;
	}
	
	/**
	 * VasEventHandleRelease システムイベントを送信します。
	 */
	public void VasEventHandleRelease(int rcvevent, int apliid, int num) {
		if (!OSGIStarter.isEmu()){
			// All three ints are forwarded in the same order.
			Session.VasEventHandleRelease(rcvevent, apliid, num);
		} else {
			jf.VasEventHandleRelease(rcvevent, apliid, num);
		}
	}

	/**
	 * SystemReBoot システムイベントを送信します。
	 * 
	 * @return 処理結果
	 */
	public int SystemReBoot() {
		int dat = 0;
		// Returns the backend's int result directly.
		if (!OSGIStarter.isEmu()){
			dat = Session.SystemReBoot();
		} else {
			dat = jf.SystemReBoot();
		}
		return dat;
	}
	
	/**
	 * SysApliOfflineReq システムイベントを送信します。
	 * 
	 * @return 処理結果
	 */
	public int SysApliOfflineReq(byte type) {
		int dat = 0;
		// The type byte is forwarded unchanged, and the int result comes straight back.
		if (!OSGIStarter.isEmu()) {
			dat = Session.SysApliOfflineReq(type);
		} else {
			dat = jf.SysApliOfflineReq(type);
		}
		return dat;
	}
	
	/**
	 * 本イベントは、ApliIdを取得するメソッドです。
	 * 
	 * @return ApliId
	 */
	public int getApliId() {
		int dat = 0;
		// The id is read from the backend on each call; nothing is cached here.
		if (!OSGIStarter.isEmu()) {
			dat = Session.getApliId();
		} else {
			dat = jf.getApliId();
		}
		return dat;
	}
	
	/**
	 * 本メソッドは、RiMAP の初期化を行うメソッドです。
	 * 
	 * @return 処理結果
	 */
	public boolean initRiMAP(String arg1) {
		boolean dat = false;
		// The false default is replaced by the backend's result on both paths.
		if (!OSGIStarter.isEmu()) {
			dat = Session.initRiMAP(arg1);
		} else {
			dat = jf.initRiMAP(arg1);
		}
		return dat;
	}
	
	/**
	 * 本メソッドは、RiMAP の初期化を行うメソッドです。
	 * 
	 * @return 処理結果
	 */
	public boolean initRiMAP2(String arg1, int arg2, int arg3) {
		
		boolean dat = false;
		// Same as initRiMAP but with two extra ints forwarded in order.
		if (!OSGIStarter.isEmu()) {
			dat = Session.initRiMAP2(arg1, arg2, arg3);
		} else {
			dat = jf.initRiMAP2(arg1, arg2, arg3);
		}
		return dat;
	}
	
	/**
	 * 本メソッドは、機器構成を設定するメソッドです。
	 */
	public void setMachineConfig(boolean dat) {
		if (!OSGIStarter.isEmu()) {
			// The flag is forwarded unchanged.
			Session.setMachineConfig(dat);
		} else {
			jf.setMachineConfig(dat);
		}
	}
	
	/**
	 * 本メソッドは、機器のコンポーネント情報を設定するメソッドです。
	 */
	public void setMachineCompo() {
		if (!OSGIStarter.isEmu()) {
			// Takes no arguments, so whatever it sets comes from the backend.
			Session.setMachineCompo();
		} else {
			jf.setMachineCompo();
		}
	}
	
	/**
	 * 本メソッドは、RiMAP のイベント受信処理を開始するメソッドです。
	 */
	public void startRiMAPEventHandler() {
		if (!OSGIStarter.isEmu()) {
			// Nothing here records that handling has started, so repeated calls are each
			// forwarded.
			Session.startRiMAPEventHandler();
		} else {
			jf.startRiMAPEventHandler();
		}
	}
	
	/**
	 * 本イベントは、VMのページ情報を取得します。
	 * 
	 * @return VMのページ情報
	 */
	public int[] getVmPages() {
		int dat[] = null;
		// The null default is overwritten on both paths. The backend's array, or null, reaches the
		// caller.
		if (!OSGIStarter.isEmu()) {
			dat = Session.getVmPages();
		} else {
			dat = jf.getVmPages();
		}
		return dat;
	}
	
	/**
	 * 本メソッドは、RiMAP のイベント受信処理を終了するメソッドです。
	 */
	public void endRiMAPEventHandler() {
		if (!OSGIStarter.isEmu()) {
			// No started state is checked here, so this call is forwarded even without a matching
			// start.
			Session.endRiMAPEventHandler();
		} else {
			jf.endRiMAPEventHandler();
		}
	}
	
	/**
	 * 本メソッドは、VASのバージョンを取得するメソッドです。
	 * 
	 * @return VASのバージョン
	 */
	public String getVasVersion() {
		String dat = "";
		// The VAS version comes from MachineCompo rather than Session on the device path.
		if (!OSGIStarter.isEmu()) {
			dat = MachineCompo.getVasVersion();
		} else {
			dat = jf.getVasVersion();
		}
		return dat;
	}



	/**
	 * このメソッドは受信したeventを EventManager に振り分けます
	 * 
	 * @param event 振り分けるイベント
	 */
	public void receiveAllEvent(Object event) {
		// Does not check isEmu(): device and emulator events take this same path into
		// EventManager.dispatchEvents, and event is passed as a plain Object with no type check
		// here.
		EventManager.dispatchEvents(event);
	}

}
