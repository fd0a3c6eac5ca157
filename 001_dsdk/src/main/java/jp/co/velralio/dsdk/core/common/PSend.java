package jp.co.velralio.dsdk.core.common;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 *
 * オペレーションパネル用ネイティブメソッドコマンド送付クラスです。<br>
 * The panel twin of {@link Send}: EventFilter calls these natives on the device, and the panel
 * calls the static wrappers, which go through EventFilter.
 *
 */
public class PSend {
  /**
   * Taken once when PSend is loaded, so every wrapper uses this one instance. If getInstance()
   * throws here, PSend fails to initialize and each later use throws NoClassDefFoundError.
   */
  private static EventFilter eventFilter = EventFilter.getInstance();

  /**
   * Raw native entry points of the panel; EventFilter calls them when not in emulator mode.
   */
  public static native long createWindow(long parentId, int posX, int posY, int sizeX, int sizeY, int id, int resID, int type, boolean notused1, boolean notused2);

  /**
   * SetWindow takes createWindow's arguments in the same order, with the window id in place of the
   * parent id. The natives keep their mixed casing because the library binds each one by class,
   * name and signature. Renaming one, moving the package or changing a parameter type makes the
   * call throw UnsatisfiedLinkError.
   */
  public static native void SetWindow(long winId, int posX, int posY, int sizeX, int sizeY, int id, int resID, int type, boolean notused1, boolean notused2);

  /**
   * updateButton returns a long, and its only array is arg22.
   */
  public static native long updateButton(long buttonId, int arg1, int arg2, int arg3, int arg4, int id, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[] arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, int arg30, boolean arg31, boolean arg32);

  /**
   * setButton takes one int fewer than updateButton, so its byte array is arg21, not arg22. A
   * caller switching between the two must shift every argument after arg20.
   */
  public static native void setButton(long buttonId, int arg1, int arg2, int arg3, int arg4, int id, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, byte[] arg21, int arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, boolean arg30, boolean arg31);

  /**
   * groupId (third) and groupID (near the end) are separate parameters. The tail order here is
   * btnId, dispMode, btnId2.
   */
  public static native long createButton(long parentId, int groupId, int type, int labelId, int orgId, int retId, int list, boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId, int dispMode, int btnId2, int backGround, int width, int height);

  /**
   * updButton has no parentId, groupId or type. It adds retType after list and func at the end,
   * and puts btnId2 before dispMode, the reverse of createButton. Arguments cannot be copied
   * across by position.
   */
  public static native void updButton(long btnId, int labelId, int orgId, int retId, int list, int retType, boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId2, int dispMode, int backGround, int width, int height, int func);

  /**
   * arg22 is an array of byte arrays, and arg23 and arg24 are int arrays. updateMessage takes the
   * same list after the handle, so the two must change together.
   */
  public static native long createMessage(long parentId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26, boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34);

  public static native void updateMessage(long messageId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26, boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34);

  /**
   * setPattern takes the same list after the handle; keep the two in step.
   */
  public static native long createPattern(long parentWinId, int groupId, int type, int resId, int resPtnId, int id, int width, int height, int retId, int canFlg, int dispFlg, int anmGrp, int autoRel, int enblPtnNumber, int enblPtnId, int disblPtnNumber, int disblPtnId, int prePtnNumber, int prePtnId, int preRelNumber, int preRelPtnId, boolean trueValue, boolean grayValue);

  public static native void setPattern(long patternId, int groupId, int type, int resId, int resPtnId, int id, int width, int height, int retId, int canFlg, int dispFlg, int anmGrp, int autoRel, int enblPtnNumber, int enblPtnId, int disblPtnNumber, int disblPtnId, int prePtnNumber, int prePtnId, int preRelNumber, int preRelPtnId, boolean trueValue, boolean grayValue);

  public static native long RootWinHandle();

  public static native void winpaint(long winEventId);

  public static native void winAllpaint();

  public static native void winActPaint();

  public static native void winRaise(long winEventId);

  public static native void winDestroy(long winEventId);

  public static native void itemDestroy(long itemId);

  public static native void ItemPaint(long itemId);

  public static native int WindowDarkOnStart();

  public static native int WindowDarkOnWinSet(long reqEventId);

  public static native int WindowDarkOnSetRun();

  public static native void WindowDarkOff();

  public static native void BuzzerBeat(int str, int patterXn, int patterX1, boolean isAsync);

  /**
   * SetIcon repeats this list after the handle. Here id is a plain int, unlike the window, button
   * and pattern wrappers.
   */
  public static native long CreateIcon(long winEventId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2, boolean notused1);

  public static native void SetIcon(long iconId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2, boolean notUsed1);

  /**
   * RegistIcon and RegistBitmapIcon return the resource id as an int, and DeleteIcon takes it back
   * as an int yet returns a long.
   */
  public static native int RegistIcon(String fileName);

  public static native long DeleteIcon(int registedResourceId);

  public static native int RegistBitmapIcon(byte[] data);

  public static native int KEYCODEGET();

  public static native void KEYCODEREMOVE(int keyCode);

  public static native void SoftKeyboardClose(char mode);

  /**
   * keyKind and keyLayout each travel with their own length argument, and nothing in this class
   * checks a length against its array. charset has no length argument.
   */
  public static native int createSoftKeyboard(int privateDrawFlag, int retValue, boolean holeKeyMessageflag, int maxInputLength, int inputType, boolean isNumKey, int anchor, byte[] keyKind, int keyKindlength, int charSetNum, byte[] charset, boolean isFlowerKey, byte[] keyLayout, int keyLayoutlength, int autoClose);

  /**
   * Returns raw bytes; no charset is applied on this side.
   */
  public static native byte[] SoftKeyboardgetInputAreaBytearray();

  public static native int LEDSetTwin(int num, int color);

  public static native int LEDSet(int str1, int str2);

  /**
   * The transfer-area calls mix widths: IMAGETRNSFAREA takes a long, IMAGETRANSFER a long third
   * argument, and FREEIMAGETRNSAREA an int.
   */
  public static native int IMAGETRNSFAREA(long arg1);

  public static native int IMAGETRANSFER(int arg1, int arg2, long arg3, byte[] arg4);

  /**
   * CREATEIMAGE returns a long handle and UPDATEIMAGE an int, over identical parameter lists;
   * arg12 is a char.
   */
  public static native long CREATEIMAGE(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, boolean arg19);

  public static native int UPDATEIMAGE(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, boolean arg19);

  public static native int DESTROYIMAGE(long arg1);

  public static native int IMAGEDELETE(int arg1);

  public static native int FREEIMAGETRNSAREA(int arg1);

  /**
   * Wrappers for the panel: each goes through the EventFilter method of the same meaning.
   */
  public static long PSendcreateWindow(long parentId, int posX, int posY, int sizeX, int sizeY, IntEnum id, int resID, int type, boolean notused1, boolean notused2) {
    // Panel code calls these wrappers rather than the natives above, because a direct native call
    // bypasses EventFilter. id stays an IntEnum up to EventFilter, while the native of the same
    // name takes an int.
    return eventFilter.createWindow(parentId, posX, posY, sizeX, sizeY, id, resID, type, notused1, notused2);
  }

  public static void PSendSetWindow(long winId, int posX, int posY, int sizeX, int sizeY, IntEnum id, int resID, int type, boolean notused1, boolean notused2) {
    // As in PSendcreateWindow, id is passed on as an IntEnum.
    eventFilter.setWindow(winId, posX, posY, sizeX, sizeY, id, resID, type, notused1, notused2);
  }

  public static long PSendupdateButton(long buttonId, int arg1, int arg2, int arg3, int arg4, IntEnum id, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[] arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, int arg30, boolean arg31, boolean arg32) {
    // id is an IntEnum here. The byte array is arg22, one place later than in PSendSetButton.
    return eventFilter.updateButton(buttonId, arg1, arg2, arg3, arg4, id, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31, arg32);
  }

  public static void PSendSetButton(long buttonId, int arg1, int arg2, int arg3, int arg4, IntEnum id, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, byte[] arg21, int arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, boolean arg30, boolean arg31) {
    // id is an IntEnum here, and the byte array is arg21.
    eventFilter.setButton(buttonId, arg1, arg2, arg3, arg4, id, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31);
  }

  public static long PSendCreateButton(long parentId, int groupId, int type, int labelId, int orgId, int retId, int list, boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId, int dispMode, int btnId2, int backGround, int width, int height) {
    // All forty-one values pass on in the native's order, including both groupId and groupID.
    return eventFilter.createButton(parentId, groupId, type, labelId, orgId, retId, list, flag1, flag2, btnType, btnTag, identIds, identLen, normalRetId, prePressId, prePressRetId, preRelIcon, preRelRetId, pttType, size, opt1, opt2, opt3, opt4, tag, inf1, id1, id2, icon1Len, icon2Len, tmp1, tmp2, optStrLen, retNum, groupID, btnId, dispMode, btnId2, backGround, width, height);
  }

  public static void PSendUpdButton(long btnId, int labelId, int orgId, int retId, int list, int retType, boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId2, int dispMode, int backGround, int width, int height, int func) {
    eventFilter.updButton(btnId, labelId, orgId, retId, list, retType, flag1, flag2, btnType, btnTag, identIds, identLen, normalRetId, prePressId, prePressRetId, preRelIcon, preRelRetId, pttType, size, opt1, opt2, opt3, opt4, tag, inf1, id1, id2, icon1Len, icon2Len, tmp1, tmp2, optStrLen, retNum, groupID, btnId2, dispMode, backGround, width, height, func);
  }

  public static long PSendCreateMessage(long parentId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26, boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34) {
    return eventFilter.createMessage(parentId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31, arg32, arg33, arg34);
  }

  public static void PSendUpdateMessage(long messageId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26, boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34) {
    eventFilter.updateMessage(messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31, arg32, arg33, arg34);
  }

  public static long PSendcreatePattern(long parentWinId, int groupId, int type, int resId, int resPtnId, IntEnum id, int width, int height, int retId, int canFlg, int dispFlg, int anmGrp, int autoRel, int enblPtnNumber, int enblPtnId, int disblPtnNumber, int disblPtnId, int prePtnNumber, int prePtnId, int preRelNumber, int preRelPtnId, boolean trueValue, boolean grayValue) {
    // id is an IntEnum, as in the window and button wrappers.
    return eventFilter.createPattern(parentWinId, groupId, type, resId, resPtnId, id, width, height, retId, canFlg, dispFlg, anmGrp, autoRel, enblPtnNumber, enblPtnId, disblPtnNumber, disblPtnId, prePtnNumber, prePtnId, preRelNumber, preRelPtnId, trueValue, grayValue);
  }

  public static void PSendsetPattern(long patternId, int groupId, int type, int resId, int resPtnId, IntEnum id, int width, int height, int retId, int canFlg, int dispFlg, int anmGrp, int autoRel, int enblPtnNumber, int enblPtnId, int disblPtnNumber, int disblPtnId, int prePtnNumber, int prePtnId, int preRelNumber, int preRelPtnId, boolean trueValue, boolean grayValue) {
    eventFilter.setPattern(patternId, groupId, type, resId, resPtnId, id, width, height, retId, canFlg, dispFlg, anmGrp, autoRel, enblPtnNumber, enblPtnId, disblPtnNumber, disblPtnId, prePtnNumber, prePtnId, preRelNumber, preRelPtnId, trueValue, grayValue);
  }

  public static long PSendRootWinHandle() {
    return eventFilter.rootWinHandle();
  }

  public static void PSendWinPaint(long winEventId) {
    eventFilter.winPaint(winEventId);
  }

  public static void PSendWinAllPaint() {
    eventFilter.winAllPaint();
  }

  public static void PSendwinActPaint() {
    eventFilter.winActPaint();
  }

  public static void PSendWinRaise(long winEventId) {
    eventFilter.winRaise(winEventId);
  }

  public static void PSendwinDestroy(long winEventId) {
    eventFilter.winDestroy(winEventId);
  }

  public static void PSenditemDestroy(long itemId) {
    eventFilter.itemDestroy(itemId);
  }

  public static void PSendItemPaint(long itemId) {
    eventFilter.itemPaint(itemId);
  }

  public static int PSendWindowDarkOnStart() {
    return eventFilter.windowDarkOnStart();
  }

  public static int PSendWindowDarkOnWinSet(long reqEventId) {
    return eventFilter.windowDarkOnWinSet(reqEventId);
  }

  public static int PSendWindowDarkOnSetRun() {
    return eventFilter.windowDarkOnSetRun();
  }

  public static void PSendWindowDarkOff() {
    eventFilter.windowDarkOff();
  }

  public static void PSendBuzzerBeat(int str, int patterXn, int patterX1, boolean isAsync) {
    eventFilter.buzzerBeat(str, patterXn, patterX1, isAsync);
  }

  public static long PSendCreateIcon(long winEventId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2, boolean notused1) {
    // id stays an int here, unlike PSendcreateWindow.
    return eventFilter.createIcon(winEventId, resId, posX, posY, sizeX, sizeY, id, labelId, dispType, pause1, resId2, pause2, pause3, num, num2, num3, num4, num5, num6, num7, num8, pause4, num9, num10, num11, pause5, dispType2, notused1);
  }

  public static void PSendSetIcon(long iconId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2, boolean notUsed1) {
    eventFilter.setIcon(iconId, resId, posX, posY, sizeX, sizeY, id, labelId, dispType, pause1, resId2, pause2, pause3, num, num2, num3, num4, num5, num6, num7, num8, pause4, num9, num10, num11, pause5, dispType2, notUsed1);
  }

  public static int PSendRegistIcon(String fileName) {
    return eventFilter.registIcon(fileName);
  }

  public static long PSendDeleteIcon(int registedResourceId) {
    return eventFilter.deleteIcon(registedResourceId);
  }

  public static int PSendRegistBitmapIcon(byte[] data) {
    return eventFilter.registBitmapIcon(data);
  }

  public static int PSendKeyCodeGet() {
    return eventFilter.keyCodeGet();
  }

  public static void PSendKeyCodeRemove(int keyCode) {
    eventFilter.keyCodeRemove(keyCode);
  }

  public static void PSendSoftKeyboardClose(char mode) {
    eventFilter.softKeyboardClose(mode);
  }

  public static int PSendCreateSoftKeyboard(int privateDrawFlag, int retValue, boolean holeKeyMessageflag, int maxInputLength, int inputType, boolean isNumKey, int anchor, byte[] keyKind, int keyKindlength, int charSetNum, byte[] charset, boolean isFlowerKey, byte[] keyLayout, int keyLayoutlength, int autoClose) {
    return eventFilter.createSoftKeyboard(privateDrawFlag, retValue, holeKeyMessageflag, maxInputLength, inputType, isNumKey, anchor, keyKind, keyKindlength, charSetNum, charset, isFlowerKey, keyLayout, keyLayoutlength, autoClose);
  }

  public static byte[] PSendGetSoftKeyboardInputAreaString() {
    // The name says String, but the method returns the byte array unchanged.
    return eventFilter.softKeyboardgetInputAreaBytearray();
  }

  public static int PSendLEDSet(int str1, int str2) {
    return eventFilter.ledSet(str1, str2);
  }

  public static int PSendLEDSetTwin(int num, int color) {
    return eventFilter.ledSetTwin(num, color);
  }

  public static int reserveImageTrnsfArea(long arg1) {
    // The EventFilter method keeps this wrapper's name, not the native's IMAGETRNSFAREA.
    return eventFilter.reserveImageTrnsfArea(arg1);
  }

  public static int imageTransfer(int arg1, int arg2, long arg3, byte[] arg4) {
    return eventFilter.imageTransfer(arg1, arg2, arg3, arg4);
  }

  public static long createImage(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, boolean arg19) {
    // Java names are case-sensitive, so createImage and CREATEIMAGE are separate methods. Calling
    // CREATEIMAGE directly skips EventFilter.
    return eventFilter.createImage(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19);
  }

  public static int updateImage(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, boolean arg19) {
    return eventFilter.updateImage(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19);
  }

  public static int destroyImage(long arg1) {
    return eventFilter.destroyImage(arg1);
  }

  public static int imageDelete(int arg1) {
    return eventFilter.imageDelete(arg1);
  }

  public static int freeImageTrsfArea(int arg1) {
    return eventFilter.freeImageTrsfArea(arg1);
  }
}
