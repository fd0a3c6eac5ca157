package jp.co.velralio.dsdk.core.common;

/**
 *
 * オペレーションパネル用ネイティブメソッドコマンド送付クラスです。<br>
 * The panel twin of {@link Send}: EventFilter calls these natives on the device.
 *
 */
public class PSend {

  /**
   * Raw native entry points of the panel; EventFilter calls them when not in emulator mode.
   */
  public static native long createWindow(long parentId, int posX, int posY, int sizeX, int sizeY, int id, int resID, int type, boolean notused1, boolean notused2);

  public static native void SetWindow(long winId, int posX, int posY, int sizeX, int sizeY, int id, int resID, int type, boolean notused1, boolean notused2);

  public static native long updateButton(long buttonId, int arg1, int arg2, int arg3, int arg4, int id, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[] arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, int arg30, boolean arg31, boolean arg32);

  public static native void setButton(long buttonId, int arg1, int arg2, int arg3, int arg4, int id, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, byte[] arg21, int arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, boolean arg30, boolean arg31);

  public static native long createButton(long parentId, int groupId, int type, int labelId, int orgId, int retId, int list, boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId, int dispMode, int btnId2, int backGround, int width, int height);

  public static native void updButton(long btnId, int labelId, int orgId, int retId, int list, int retType, boolean flag1, boolean flag2, int btnType, int btnTag, int identIds, int identLen, int normalRetId, int prePressId, int prePressRetId, int preRelIcon, int preRelRetId, int pttType, int size, int opt1, int opt2, int opt3, int opt4, int tag, byte[][] inf1, int[] id1, int[] id2, int icon1Len, int icon2Len, int tmp1, int tmp2, int optStrLen, int retNum, int groupID, int btnId2, int dispMode, int backGround, int width, int height, int func);

  public static native long createMessage(long parentId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26, boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34);

  public static native void updateMessage(long messageId, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21, byte[][] arg22, int[] arg23, int[] arg24, int arg25, int arg26, boolean arg27, boolean arg28, int arg29, int arg30, int arg31, int arg32, int arg33, int arg34);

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

  public static native long CreateIcon(long winEventId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2, boolean notused1);

  public static native void SetIcon(long iconId, int resId, int posX, int posY, int sizeX, int sizeY, int id, int labelId, int dispType, int pause1, int resId2, int pause2, int pause3, int num, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int pause4, int num9, int num10, int num11, int pause5, int dispType2, boolean notUsed1);

  public static native int RegistIcon(String fileName);

  public static native long DeleteIcon(int registedResourceId);

  public static native int RegistBitmapIcon(byte[] data);

  public static native int KEYCODEGET();

  public static native void KEYCODEREMOVE(int keyCode);

  public static native void SoftKeyboardClose(char mode);

  public static native int createSoftKeyboard(int privateDrawFlag, int retValue, boolean holeKeyMessageflag, int maxInputLength, int inputType, boolean isNumKey, int anchor, byte[] keyKind, int keyKindlength, int charSetNum, byte[] charset, boolean isFlowerKey, byte[] keyLayout, int keyLayoutlength, int autoClose);

  public static native byte[] SoftKeyboardgetInputAreaBytearray();

  public static native int LEDSetTwin(int num, int color);

  public static native int LEDSet(int str1, int str2);

  public static native int IMAGETRNSFAREA(long arg1);

  public static native int IMAGETRANSFER(int arg1, int arg2, long arg3, byte[] arg4);

  public static native long CREATEIMAGE(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, boolean arg19);

  public static native int UPDATEIMAGE(long arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, char arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, boolean arg19);

  public static native int DESTROYIMAGE(long arg1);

  public static native int IMAGEDELETE(int arg1);

  public static native int FREEIMAGETRNSAREA(int arg1);
}
