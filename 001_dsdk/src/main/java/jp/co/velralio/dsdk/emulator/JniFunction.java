/*
 * Implements the panel, scan, print, fax and system order interfaces with fixed results, so
 * callers run without a device. Every method has an empty body or returns a constant: mostly 0,
 * true, an empty array or an empty string. A few differ, such as getVasVersion giving "5.0" and
 * getApliId, OpePanelResourceStatGetStat and SystemReBoot giving 1. There are no fields, so call
 * order never matters and no result depends on an earlier call.
 */
package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.core.common.CommunityInfo;

/**
 * One object satisfies all five interfaces, so the same instance can be handed to panel, scan,
 * print, fax and system callers.
 */
public class JniFunction implements
		PanelOrderIf,ScanOrderIf,PrintOrderIf, FaxOrderIf,SystemOrderIf
{

	/**
	 * Returns 0 as the window handle for any arguments, so passing it on to SetWindow, winpaint or
	 * winDestroy changes nothing.
	 */
	public long createWindow(long l, int k1, int l1, int i2, int j2, int k2,
			int l2, int i3, boolean flag, boolean flag1) {
		return 0;
	}

	/**
	 * SetWindow takes the same parameters as createWindow and also returns 0.
	 */
	public long SetWindow(long l, int k1, int l1, int i2, int j2, int k2,
			int l2, int i3, boolean flag, boolean flag1) {
		return 0;
	}

	// button
	public long updateButton(long l, int i2, int i3, int ibtnId, int i4, int i5,
			int i6, int i7, int i8, int i9, int iButton_wId, int i11,
			int i12, int i13, int i14, int i15, int i16, int i17, int i18,
			int i19, int i20, int i21, int j21, byte abyte10_11[], int i22,
			int j22, int k22, int l22, boolean flag, boolean flag1) {
		// Always 0, whatever the thirty arguments are; no button is created or tracked.
		return 0;
	}

	/**
	 * Takes one int fewer than updateButton (no j21), returns nothing, and ignores every argument.
	 */
	public void setButton(long l, int i2, int i3, int ibtnId, int i4, int i5,
			int i6, int i7, int i8, int i9, int iButton_wId, int i11,
			int i12, int i13, int i14, int i15, int i16, int i17, int i18,
			int i19, int i20, int i21, byte abyte10_11[], int i22,
			int j22, int k22, int l22, boolean flag, boolean flag1) {
	}

	public long createButton(long l, int i2, int i3, int ibtnId, int i4, int i5,
			int i6, boolean flag, boolean flag1, int i7, int i8, int i9,
			int i10, int i11, int i12, int i13, int i14, int i15, int i16,
			int i17, int i18, int i19, int i20, int i21, int j21, byte abyte10[][],
			int ai[], int ai1[], int i22, int j22, int k22, int l22,
			int i23, int j23, int k23, int l23, int i24, int j24, int k24,
			int l24, int i25) {
		// createButton takes a two-dimensional byte array, unlike updateButton, yet still returns
		// 0 without reading any argument.
		return 0;
	}

	public void updButton(long l, int i2, int i3, int ibtnId, int i4, int i5,
			boolean flag, boolean flag1, int i6, int i7, int i8, int i9,
			int i10, int i11, int i12, int i13, int i14, int i15, int i16,
			int i17, int i18, int i19, int i20, int i21, byte abyte10[][],
			int ai[], int ai1[], int i22, int j22, int k22, int l22,
			int i23, int j23, int k23, int l23, int i24, int j24, int k24,
			int l24, int i25) {
	}

	// message
	public long createMessage(long l, int i2, int i3, int i4, int i5,
			boolean flag, int j2, int k2, int l2, int i3_1, int j3, int k3,
			int l3, int i4_1, int j4, int k4, int l4, int i5_1, int j5,
			int k5, int l5, int i6, byte abyte10_11[][], int ai2[],
			int ai21[], int k6, int l6, boolean flag1, boolean flag2,
			int i7, int j7, int k7, int l7, int i7_1, int j7_1) {
		// The message handle is always 0, and updateMessage below accepts the identical parameter
		// list but ignores it.
		return 0;
	}

	public void updateMessage(long l, int i2, int i3, int i4, int i5,
			boolean flag, int j2, int k2, int l2, int i3_1, int j3, int k3,
			int l3, int i4_1, int j4, int k4, int l4, int i5_1, int j5,
			int k5, int l5, int i6, byte abyte10_11[][], int ai2[],
			int ai21[], int k6, int l6, boolean flag1, boolean flag2,
			int i7, int j7, int k7, int l7, int i7_1, int j7_1) {
	}

	// pattern
	public long createPattern(long l, int k1, int l1, int i2, int j2, int k2,
			int l2, int i3, int j3, int k3, int l3, int i4, int j4, int k4,
			int l4, int i5, int j5, int k5, int l5, int i6, int j6,
			boolean flag, boolean flag1) {
		// createPattern returns the same 0 handle as createWindow, and setPattern does nothing
		// with the same arguments.
		return 0;
	}

	public void setPattern(long l, int k1, int l1, int i2, int j2, int k2,
			int l2, int i3, int j3, int k3, int l3, int i4, int j4, int k4,
			int l4, int i5, int j5, int k5, int l5, int i6, int j6,
			boolean flag, boolean flag1) {
	}

	// win
	public long RootWinHandle() {
		// The root window handle is 0, the same value every create method returns, so comparing
		// handles cannot tell windows apart.
		return 0;
	}

	/**
	 * winpaint, winAllpaint, winActPaint, winRaise and winDestroy have empty bodies, so no window
	 * ever changes state.
	 */
	public void winpaint(long l) {
	}

	public void winAllpaint() {
	}

	public void winActPaint() {
	}

	public void winRaise(long l) {
	}

	public void winDestroy(long l) {
	}

	// item
	public void itemDestroy(long l) {
	}

	public void ItemPaint(long l) {
	}

	// panel
	public int WindowDarkOnStart() {
		// WindowDarkOnStart, WindowDarkOnWinSet and WindowDarkOnSetRun all report 0, and
		// WindowDarkOff does nothing, so there is no darkening state to undo.
		return 0;
	}

	public int WindowDarkOnWinSet(long l) {
		return 0;
	}

	public int WindowDarkOnSetRun() {
		return 0;
	}

	public void WindowDarkOff() {
	}

	/**
	 * Ignores i, j, k and flag.
	 */
	public void BuzzerBeat(int i, int j, int k, boolean flag) {
	}

	public int CreateIcon(long l, int i2, int i3, int iButton_wId, int i4, int i5,
			int i6, int i7, int i8, int i9, int iButton_wId_2, int i11,
			int i12, int i13, int i14, int i15, int i16, int i17, int i18,
			int i19, int i20, int i21, int i22, int i23, int i24, int i25,
			int i26, boolean flag) {
		// Returns 0 for any input; RegistIcon and RegistBitmapIcon below also return 0, so every
		// call yields the same value.
		return 0;
	}

	public void SetIcon(long l, int i2, int i3, int iButton_wId, int i4, int i5,
			int i6, int i7, int i8, int i9, int iButton_wId_2, int i11,
			int i12, int i13, int i14, int i15, int i16, int i17, int i18,
			int i19, int i20, int i21, int i22, int i23, int i24, int i25,
			int i26, boolean flag) {
	}

	public int RegistIcon(String s) {
		return 0;
	}

	public int DeleteIcon(int i) {
		return 0;
	}

	public int RegistBitmapIcon(byte abyte0[]) {
		return 0;
	}

	/**
	 * Returns 0 every time, so repeated calls never yield a different code, and KEYCODEREMOVE has
	 * nothing to remove.
	 */
	public int KEYCODEGET() {
		return 0;
	}

	public void KEYCODEREMOVE(int i) {
	}

	public void SoftKeyboardClose(char c) {
	}

	/**
	 * Returns a new zero-length array rather than null, so callers can read its length without a
	 * null check.
	 */
	public byte[] SoftKeyboardgetInputAreaBytearray() {
		return new byte[0];
	}

	/**
	 * Returns 0 whatever the fifteen arguments hold; the byte arrays passed in are not read.
	 */
	public int createSoftKeyboard(int k1, int i2, boolean flag, int i3,
			int j3, boolean flag1, int l2, byte abyte0[], int k2, int k3,
			byte abyte1[], boolean flag2, byte abyte2[], int i4, int j4) {
		return 0;
	}

	/**
	 * LEDSetTwin and LEDSet both answer 0 for any pair of values.
	 */
	public int LEDSetTwin(int i, int j) {
		return 0;
	}

	public int LEDSet(int i, int j) {
		return 0;
	}

	public void Imagecmd(int i, int j) {

	}

	// scan

	public void SCANSTART() {

	}

	/**
	 * SCANPSET and the other scan calls from SCANSTART to SCANENDALL have empty bodies, so a scan
	 * started here produces no data.
	 */
	public void SCANPSET(long l, int i, int j) {

	}

	public void SCANPSETJOBSTART() {

	}

	public void SCANPSETJOBSET(String s, String s1) {

	}

	public void SCANJOBSETBYFILE(String s) {

	}

	public void SCANPSETJOBEND() {

	}

	public void SCANCONT(int i) {

	}

	public void SCANPEND() {

	}

	public void SCANSTOP() {

	}

	public void SCANCANCEL() {

	}

	public void SCANENDALL() {

	}

	// print
	public void PRINTSTART() {

	}

	/**
	 * Every print call from PRINTSTART to PRINTENDALL is empty, including both PRINTCANCEL and
	 * PRINTCANCELSTPL.
	 */
	public void PRINTPSET(int i) {

	}

	public void PRINTPSETJOBSTART() {

	}

	public void PRINTPSETJOBSET(String s, String s1) {

	}

	public void PRINTJOBSETBYFILE(String s) {

	}

	public void PRINTPSETJOBEND() {

	}

	public void PRINTCONT(int i) {

	}

	public void PRINTPEND() {

	}

	public void PRINTSTOP() {

	}

	public void PRINTCANCEL() {

	}

	public void PRINTCANCELSTPL() {

	}

	public void PRINTENDALL() {

	}

	// copy
	public void COPYSTART() {

	}

	/**
	 * COPYPSET ignores its strings, long and ints, and the copy calls around it are likewise
	 * empty.
	 */
	public void COPYPSET(String s, String s1, long l, int i, int j,
			String s2) {

	}

	public void COPYCONT(int i) {

	}

	public void COPYPEND() {

	}

	public void COPYSTOP() {

	}

	public void COPYCANCEL() {

	}

	// file
	public void SEARCHSTART(int i, short word0, short word1, char c, char c1,
			int j) {

	}

	/**
	 * SEARCHSTARTV3 and SEARCHPSETV3 take shorter parameter lists than SEARCHSTART and SEARCHPSET;
	 * all four are empty.
	 */
	public void SEARCHSTARTV3(short word0, byte byte0) {

	}

	public void SEARCHPSET(int i, long l) {

	}

	public void SEARCHPSETV3(int i) {

	}

	public void SEARCHPEND() {

	}

	/**
	 * DELFILESTART and MODFILEINFOSTART leave files unchanged, and their string arguments are not
	 * read.
	 */
	public void DELFILESTART(int i, String s) {

	}

	public void MODFILEINFOSTART(int i, String s, short word0, String s1,
			String s2, String s3, long l) {

	}

	public void GETFILEINFOSTART(int i) {

	}

	public void GETFILEINFOSTART2FAX(int i) {

	}

	public void FILEINFOFREE() {

	}

	/**
	 * The CMDR2F calls (start, parameter set, end, exec, skip, stop) are all empty, so calling
	 * them in any order has the same effect.
	 */
	public void CMDR2FSTART() {

	}

	public void CMDR2FPSET(int i, String s, String s1, String s2, String s3,
			boolean flag) {

	}

	public void CMDR2FPEND() {

	}

	public void CMDR2FEXEC() {

	}

	public void CMDR2FSKIP() {

	}

	public void CMDR2FSTOP() {

	}

	// rprint
	public void rPRINTSTART() {

	}

	public void rPRINTEND() {

	}

	/**
	 * Accepts every string by returning true. The two status methods below return empty arrays,
	 * and the cancel and capability methods return 0.
	 */
	public boolean rPRINTJOBSTART(String s) {
		return true;
	}

	public void rPRINTATTRSET(long l, String s) {

	}

	public byte[] rPRINTDEVSTATUS() {
		return new byte[0];
	}

	public byte[] rPRINTJOBSTATUS() {
		return new byte[0];
	}

	public int rPRINTJOBCANCEL(String s) {
		return 0;
	}

	public int rPRINTDEVCAPABILITY(String s) {
		return 0;
	}

	// system
	public int GETFILENUM() {
		// Reports 0, matching the empty search and file-info calls above.
		return 0;
	}

	/**
	 * An empty array, never null, so loops over the result run zero times.
	 */
	public CommunityInfo[] getCommunityInfo() {
		return new CommunityInfo[0];
	}

	public void setCommunityName(String s) {

	}

	/**
	 * Returns true, so callers proceed as if the disk were ready.
	 */
	public boolean chkHddReady() {
		return true;
	}

	public int EjobSetOrgExitMode(int i) {
		return 0;
	}


	// fax

	public boolean FAXSTART() {
		// FAXSTART, ISIPFAX, ISIFAX and the boolean job entry and send methods all return true,
		// while the void fax calls do nothing.
		return true;
	}
	public void FAXEND() {
		
	}
	public void FAXFCSENTRY() {
		
	}
	public void FAXGETCAPA() {
		
	}
	public boolean ISIPFAX() {
		return true;
	}
	public boolean ISIFAX() {
		return true;
	}
	public void FAXGETSTATUS() {
		
	}

	public boolean FAXJOBENTRYSTART(short shParallelRcvNum,char cRcvPrintOutMode,int nJobEntId){
		return true;
	}
	public boolean FAXJOBENTRYADDRSET(int nAddrNo,char cAddrType,byte[] cAddrStr,char cModeBit){
		return true;
	}
 	/**
 	 * This overload returns 0. Its parameter names differ from FaxOrderIf's, which Java allows
 	 * because only the parameter types and their order must match.
 	 */
 	public int FAXJOBENTRYADDRSET(char cAntiT9Mode,char cDirectTxTime,boolean bParallelTxOrg9,char cTxPrsId,short shPasswordRcv,byte[] cPassword,char cCoverSheet,byte[] cCoverData1,char cSign,byte[] cCoverData2,byte[] cCoverData3,char cCodeType,int nExRes,short shUnsupChar,int nComprRcv,int nRcvExtRes,char cHighComRcv,char cOption1Rcv,char cOption2Rcv){
		return 0;
	}
 	/**
 	 * Parameter names again differ from FaxOrderIf; the types and their order match, so this
 	 * implements the interface method.
 	 */
 	public boolean FAXJOBDETAILSETENTRY(short shSndCat,short shPaperNo,char cPrt2Side,char cSortType,char cExecMode,char cFixedSizeReduce,int nPaperSize,short shNup,char cNupImageArrangement,byte[] cPaperName,char cNupLineType,byte[] cNupLine,byte[] cOrgImageRatioReduce,char cEditStampOrgNo,char cEditStampOrgSize,byte[] cEditStampOrgPrintSetting,double dStampCountNum,int nEnlargeStampCountOutput){
 		return true;	
 	}
 	public boolean FAXJOBENTRYEND(){
 		return true;
 	}
	public boolean FAXJOBSENDSTART(short shCategory,short shResultOutMode){
		return true;
	}
	public boolean FAXJOBSENDADDRSET(short shNum,  byte cConbiButton,byte cAddrCat, byte c, byte cAddrCat3, byte c3, byte[] cAddr){
		return true;
	}
	public boolean FAXJOBSENDEND(){
		return true;
	}
	public void FAXSENDCANCEL(short shRsrvOutMode){
		
	}
	
	public void FAXRCVSTART(){
		
	}
	
	public void FAXGETOPTION(){
		
	}
	
	public void FAXCMNDSTART(){
		
	}
	
	/**
	 * An empty string for every i, never null.
	 */
	public String getCtime(int i) { 
		return "";
		
		
	}
	
	/**
	 * Unlike MemberPosition.getNativeMC, which returns the bytes loaded from a file, this returns
	 * an empty array.
	 */
	public byte []getNativeMC(){
		return new byte[0];
	}

	/**
	 * A fixed version string, so callers that compare versions always see "5.0".
	 */
	public String getVasVersion() {
		return "5.0";
	}

	/**
	 * Free disk size and free inode count are both 0 here, while JniActFilter's emulator branch
	 * reports free heap size for the disk query.
	 */
	public long SysGetFreeDiskSize(String pFileSysName) {
		return 0;
	}

	public long SysGetFreeiNode(String pFileSysName) {
		return 0;
	}

	/**
	 * Returns 1 for every caller.
	 */
	public int getApliId() {
		return 1;
	}

	/**
	 * Both init variants return true without using dPrefix, remoteport or listenport.
	 */
	public boolean initRiMAP(String dPrefix) {
		return true;
	}

	public boolean initRiMAP2(String dPrefix, int remoteport, int listenport) {
		return true;
	}

	/**
	 * The lone semicolons are empty statements; starting and ending the handler do nothing.
	 */
	public void startRiMAPEventHandler() {
		;
	}

	public void endRiMAPEventHandler() {
		;
	}

	public void setMachineCompo() {
		;
	}

	/**
	 * Returns a zero-length int array.
	 */
	public int[] getVmPages() {
		return new int[0];
	}

	public void initWindow() {

	}

	public void destroyRootWindow() {
	}

	public byte getLangInfo() {
		return 0;
	}

	/**
	 * The current directory, serial code and MAC address all come back as empty strings, never
	 * null.
	 */
	public String getCurrentDirectory() {
		return "";
	}

	public String getSerialCode() {
		return "";
	}

	public void statReqA() {

	}

	/**
	 * Returns 0 on every call.
	 */
	public long getOpenFDs() {
		return 0;
	}

	public String getMACAddress() {
		return "";
	}

	public void setMachineConfig(boolean b) {

	}

	public void setIsServer() {

	}

	public void setCcsCondBreakReq(int prsNumber) {

	}

	/**
	 * Returns 0 and does not read dPrefix.
	 */
	public int chmod(String dPrefix) {
		return 0;
	}

	public void SysInitScrnReady(boolean result) {

	}

	@Override
	public void SysOpOwnerAns(boolean result) {

	}

	@Override
	public void SysOpReleaseAns(boolean result) {

	}

	@Override
	public void SysPowerModeAns(byte modeId, byte ans) {

	}

	@Override
	public void SysApliOfflineAns(byte apliId, byte stat, boolean result) {

	}

	@Override
	public void SysIntShiftAns(byte pShiftMode, boolean result) {

	}

	/**
	 * SysSuppress, UpInitExit and sysStatReq return true. UpInitExit and upInitExit differ only in
	 * case and are separate methods.
	 */
	@Override
	public boolean SysSuppress() {
		return true;
	}

	@Override
	public boolean UpInitExit() {
		return true;
	}

	@Override
	public boolean sysStatReq(int statReq) {
		return true;
	}

	@Override
	public void dispUpInitWindow(String string) {

	}

	@Override
	public void destroyUpInitWindow() {
	}

	@Override
	public void upInitExit() {
	}

	@Override
	public void dispLogoWindow(String string) {
	}

	@Override
	public void destroyLogoWindow() {
	}

	@Override
	public void raiseLogoWindow() {
	}

	@Override
	public void dispJavaIcon() {
	}

	@Override
	public void dispDsdkIcon(boolean raise3dicon) {
	}

	@Override
	public void VasEventHandleRelease(int i, int j, int k) {
	}

	/**
	 * Returns 1; SystemReBoot also returns 1, unlike most int results here, while
	 * SysApliOfflineReq returns 0.
	 */
	@Override
	public int OpePanelResourceStatGetStat(int resourceId){
		return 1;
	}

	@Override
	public int SystemReBoot() {
		return 1;
	}

	@Override
	public int SysApliOfflineReq(byte type) {
		return 0;
	}

}
