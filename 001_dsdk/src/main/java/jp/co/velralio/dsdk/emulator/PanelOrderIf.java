package jp.co.velralio.dsdk.emulator;

/**
 * Panel-side counterpart of ScanOrderIf and PrintOrderIf: windows, parts, icons, keys, soft keyboard
 * and LEDs of the operation panel.
 */
public interface PanelOrderIf {
	/**
	 * createWindow and SetWindow take the same parameters in the same order, so a change to one
	 * list has to be made to the other as well.
	 */
	public long createWindow(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, boolean flag, boolean flag1);
	public long SetWindow(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, boolean flag, boolean flag1);
	/**
	 * updateButton has one int more than setButton: j21 sits before the byte array here and is
	 * absent there, so the two lists do not line up past i21.
	 */
	public long updateButton(long l, int i2, int i3, int ibtnId, int i4, int i5, int i6, int i7, int i8, int i9, int iButton_wId, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, int j21, byte abyte10_11[], int i22, int j22, int k22, int l22, boolean flag, boolean flag1);
	public void setButton(long l, int i2, int i3, int ibtnId, int i4, int i5, int i6, int i7, int i8, int i9, int iButton_wId, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, byte abyte10_11[], int i22, int j22, int k22, int l22, boolean flag, boolean flag1);
	/**
	 * createButton and updButton take the same number of ints, but the two flags follow i6 here
	 * and i5 in updButton, so positional arguments shift one place between them.
	 */
	public long createButton(long l, int i2, int i3, int ibtnId, int i4, int i5, int i6, boolean flag, boolean flag1, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, int j21, byte abyte10[][], int ai[], int ai1[], int i22, int j22, int k22, int l22, int i23, int j23, int k23, int l23, int i24, int j24, int k24, int l24, int i25);
	public void updButton(long l, int i2, int i3, int ibtnId, int i4, int i5, boolean flag, boolean flag1, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, byte abyte10[][], int ai[], int ai1[], int i22, int j22, int k22, int l22, int i23, int j23, int k23, int l23, int i24, int j24, int k24, int l24, int i25);
	/**
	 * createMessage and updateMessage take identical parameter lists; only createMessage returns a
	 * value.
	 */
	public long createMessage(long l, int i2, int i3, int i4, int i5, boolean flag, int j2, int k2, int l2, int i3_1, int j3, int k3, int l3, int i4_1, int j4, int k4, int l4, int i5_1, int j5, int k5, int l5, int i6, byte abyte10_11[][], int ai2[], int ai21[], int k6, int l6, boolean flag1, boolean flag2, int i7, int j7, int k7, int l7, int i7_1, int j7_1);
	public void updateMessage(long l, int i2, int i3, int i4, int i5, boolean flag, int j2, int k2, int l2, int i3_1, int j3, int k3, int l3, int i4_1, int j4, int k4, int l4, int i5_1, int j5, int k5, int l5, int i6, byte abyte10_11[][], int ai2[], int ai21[], int k6, int l6, boolean flag1, boolean flag2, int i7, int j7, int k7, int l7, int i7_1, int j7_1);
	/**
	 * createPattern and setPattern take identical parameter lists; only createPattern returns a
	 * value.
	 */
	public long createPattern(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, int j3, int k3, int l3, int i4, int j4, int k4, int l4, int i5, int j5, int k5, int l5, int i6, int j6, boolean flag, boolean flag1);
	public void setPattern(long l, int k1, int l1, int i2, int j2, int k2, int l2, int i3, int j3, int k3, int l3, int i4, int j4, int k4, int l4, int i5, int j5, int k5, int l5, int i6, int j6, boolean flag, boolean flag1);
	public long RootWinHandle();
	public void winpaint(long l);
	public void winAllpaint();
	public void winActPaint();
	public void winRaise(long l);
	public void winDestroy(long l);
	public void itemDestroy(long l);
	public void ItemPaint(long l);
	public int WindowDarkOnStart();
	public int WindowDarkOnWinSet(long l);
	public int WindowDarkOnSetRun();
	public void WindowDarkOff();
	public void BuzzerBeat(int i, int j, int k, boolean flag);
	/**
	 * CreateIcon and SetIcon take identical parameter lists; only CreateIcon returns a value.
	 */
	public int CreateIcon(long l, int i2, int i3, int iButton_wId, int i4, int i5, int i6, int i7, int i8, int i9, int iButton_wId_2, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, int i22, int i23, int i24, int i25, int i26, boolean flag);
	public void SetIcon(long l, int i2, int i3, int iButton_wId, int i4, int i5, int i6, int i7, int i8, int i9, int iButton_wId_2, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, int i22, int i23, int i24, int i25, int i26, boolean flag);
	public int RegistIcon(String s);
	public int DeleteIcon(int i);
	public int RegistBitmapIcon(byte abyte0[]);
	public int KEYCODEGET();
	public void KEYCODEREMOVE(int i);
	public void SoftKeyboardClose(char c);
	public byte[] SoftKeyboardgetInputAreaBytearray();
	public int createSoftKeyboard(int k1, int i2, boolean flag, int i3, int j3, boolean flag1, int l2, byte abyte0[], int k2, int k3, byte abyte1[], boolean flag2, byte abyte2[], int i4, int j4);
	public int LEDSetTwin(int i, int j);
	public int LEDSet(int i, int j);
}
