/*
 * Exposes device commands to Java code in two layers. The first is static native declarations for
 * scan, print, copy, file search and file-info, R2F, remote print, community and HDD requests. The
 * second is static wrappers that forward requests to the EventFilter singleton, which is fetched
 * once when the class loads. The wrappers call EventFilter rather than the natives declared here,
 * and several adapt their inputs on the way: boolean continue flags become 1 or 0, and a fax flag
 * selects a separate file-info call. Community setup picks the first type-3 community from the
 * list EventFilter returns, then hands its name back to EventFilter.
 */
package jp.co.velralio.dsdk.core.common;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;

/**
 *
 * DSDK Service I/F 用ネイティブメソッドコマンド送付クラスです。<br>
 *
 *
 *
 */
public class Send {
  /**
   * Shared by all wrappers below and assigned only in the static initializer, so every wrapper
   * depends on EventFilter.getInstance having returned a usable object; a null here would make
   * each wrapper throw NullPointerException.
   */
  private static EventFilter eventFilter = null;
  
  static {
    // Runs once, the first time Send is used, so the singleton is in place before any wrapper can
    // run.
    eventFilter = EventFilter.getInstance();
  }

  /**
   * The methods declared native here have no Java body; a call reaches code bound through JNI and
   * fails with UnsatisfiedLinkError if no implementation is linked.
   */
  public static native void Imagecmd(int num, int cmd);

  public static native void SCANSTART();

  public static native void SCANPSET(long wNo, int mode, int opt);

  public static native void SCANPSETJOBSTART();

  public static native void SCANPSETJOBSET(String fieldSet, String dataSet);

  public static native void SCANJOBSETBYFILE(String filename);

  public static native void SCANPSETJOBEND();

  public static native void SCANCONT(int cont);

  public static native void SCANPEND();

  public static native void SCANSTOP();

  public static native void SCANCANCEL();

  public static native void SCANENDALL();

  public static native void PRINTSTART();

  public static native void PRINTPSET(int mode);

  public static native void PRINTPSETJOBSTART();

  public static native void PRINTPSETJOBSET(String fieldSet, String dataSet);

  public static native void PRINTJOBSETBYFILE(String filename);

  public static native void PRINTPSETJOBEND();

  public static native void PRINTCONT(int cont);

  public static native void PRINTPEND();

  public static native void PRINTSTOP();

  public static native void PRINTCANCEL();

  public static native void PRINTCANCELSTPL();

  public static native void PRINTENDALL();

  public static native void COPYSTART();

  public static native void COPYPSET(String option, String setting,
      long flongdata1, int flongdata2, int flongdata3, String extendData);

  public static native void COPYCONT(int order);

  public static native void COPYPEND();

  public static native void COPYSTOP();

  public static native void COPYCANCEL();

  public static native void SEARCHSTART(
      int dir, short topNum, short maxNum, char type, char owner, int getAreaSize);

  public static native void SEARCHSTARTV3(
      short fileNum, byte searOption);

  public static native void SEARCHPSET(int dir, long cookie);

  public static native void SEARCHPSETV3(int option);

  public static native void SEARCHPEND();

  public static native void DELFILESTART(int fileID, String passWord);

  public static native void MODFILEINFOSTART(
      int fileID,
      String fileName,
      short kind,
      String owner,
      String passWord,
      String extProperty,
      long fileSize);

  public static native void GETFILEINFOSTART(int fileID);

  public static native void GETFILEINFOSTART2FAX(int fileID);

  public static native void FILEINFOFREE();

  public static native void CMDR2FSTART();

  public static native void CMDR2FPSET(int num, String param, String fSrcScanMode, String fSrcAddMode,
      String fDstProtocol, boolean fIsParameterCheck);

  public static native void CMDR2FPEND();

  public static native void CMDR2FEXEC();

  public static native void CMDR2FSKIP();

  public static native void CMDR2FSTOP();

  public static native void rPRINTSTART();

  public static native void rPRINTEND();

  public static native boolean rPRINTJOBSTART(String param);

  public static native void rPRINTATTRSET(long mode, String jobKind);

  public static native byte[] rPRINTDEVSTATUS();

  public static native byte[] rPRINTJOBSTATUS();

  public static native int rPRINTJOBCANCEL(String fileName);

  public static native int rPRINTDEVCAPABILITY(String command);

  public static native int GETFILENUM();

  /**
   * コミュニティーの情報を取得します
   * @return コミュニティー情報の配列
   */
  public static native CommunityInfo[] getCommunityInfo();

  /**
   * コミュニティーの設定をします
   * @param name コミュニティー
   */
  public static native void setCommunityName(String name);

  /**
   * HDDの状態を確認します
   * @return status status
   */
  public static native boolean chkHddReady();

  /**
   * EJOB向け再起動要求
   * @param mode mode
   * @return mode mode
   */
  public static native int EjobSetOrgExitMode(int mode);

  /**
   * Returns EventFilter's community list unchanged, which may be null; setNativeCommunityName
   * below handles that case.
   */
  public static CommunityInfo[] getCommunity(){
    return eventFilter.getCommunityInfo();
  }
  /**
   * Takes the name of the first community whose type is 3, passes it to EventFilter, and reports
   * whether one was found. For types [1, 3, 3] with names [a, b, c] it stores b and returns true;
   * for a null list or one without type 3 it still passes null to EventFilter, then returns false.
   */
  public static boolean setNativeCommunityName() {
    CommunityInfo[] info = getCommunity();
    String name = null;
    if (info != null) {
      // Scans in array order and stops at the first match, so later type-3 entries are ignored.
      for (int i=0; i<info.length; i++) {
        // 種別3のコミュニティ名を採用
        if (info[i].getType() == 3) {
          name = info[i].getName();
          break;
        }
      }
    }
    // 公開コミュニティ名をNativeに保存
    eventFilter.setCommunityName(name);

    if (name != null) {
      System.out.println("set community name= "+  name);
    } else {
      System.out.println("set community failed");
      return false;
    }
    return true;
  }
  
  public static int getFileNum() {
    return eventFilter.getFileNum();
  }
  
  public static void sendImageCmd(int callNum,int cmd){
    eventFilter.imagecmd(callNum, cmd);
  }
  
  public static void sendEjobSetOrgExitMode(int cmd){
    eventFilter.eJobSetOrgExitMode(cmd);
  }
  
  public static void sendScanStart(){
    eventFilter.scanStart();
  }
  
  /**
   * Arguments go through positionally to EventFilter.scanPset; the names here differ from those of
   * the native SCANPSET declaration, but no conversion is made.
   */
  public static void sendScanPset(long message_id,int length,int value){
    eventFilter.scanPset(message_id, length, value);
  }
  
  public static void sendScanPsetJobStart(){
    eventFilter.scanPsetJobStart();
  }
  
  public static void sendScanPsetJobSet(String key,String value){
    eventFilter.scanPsetJobSet(key, value);
  }
  
  public static void sendScanJobSetByFile(String path){
    eventFilter.scanJobSetByFile(path);
  }
  
  public static void sendScanPsetJobEnd(){
    eventFilter.scanPsetJobEnd();
  }
  
  /**
   * Converts the flag to the int EventFilter expects: true becomes 1, false becomes 0.
   */
  public static void sendScanCont(boolean flag){
    int contFlag = 0;
    if(flag){
      contFlag = 1;
    }
    eventFilter.scanCont(contFlag);
  }
  
  public static void sendScanPend(){
    eventFilter.scanPend();
  }
  
  public static void sendScanStop(){
    eventFilter.scanStop();
  }
  
  public static void sendScanCancel(){
    eventFilter.scanCancel();
  }
  
  /**
   * The Plot wrappers from here on map onto EventFilter's print commands one to one, e.g.
   * sendPlotStart to printStart.
   */
  public static void sendPlotStart(){
    eventFilter.printStart();
  }
  
  public static void sendPlotPset(int message_id){
    eventFilter.printPset(message_id);
  }
  
  public static void sendPlotPsetJobStart(){
    eventFilter.printPsetJobStart();
  }
  
  public static void sendPlotPsetJobSet(String key,String value){
    eventFilter.printPsetJobSet(key, value);
  }
  
  public static void sendPlotJobSetByFile(String path){
    eventFilter.printJobSetByFile(path);
  }
  
  public static void sendPlotPsetJobEnd(){
    eventFilter.printPsetJobEnd();
  }
  
  /**
   * Same 1/0 conversion as sendScanCont, applied to the print continue command.
   */
  public static void sendPlotCont(boolean flag){
    int contFlag = 0;
    if(flag){
      contFlag = 1;
    }
    eventFilter.printCont(contFlag);
  }
  
  public static void sendPlotPend(){
    eventFilter.printPend();
  }
  
  public static void sendPlotStop(){
    eventFilter.printStop();
  }
  
  public static void sendPlotCancel(){
    eventFilter.printCancel();
  }
  
  public static void sendPlotCancelStpl(){
    eventFilter.printCancelStpl();
  }
  
  /**
   * Forwards all six search parameters unchanged after logging one of them.
   */
  public static void PFSearchStart(int dir,short topNum,short maxNum,char type,char owner,int getAreaSize){
    System.out.println("PFSearchStart topNum=" + maxNum);
    eventFilter.searchStart(dir, topNum, maxNum, type, owner, getAreaSize);
  }
  
  public static void PFSearchStartV3(short fileNum,byte searOption){
    System.out.println("PFSearchStart topNum=" + fileNum);
    eventFilter.searchStartV3(fileNum, searOption);
  }
  
  public static void PFSearchPSet(int dir,long cookie){
    eventFilter.searchPset(dir, cookie);
  }
  
  public static void PFSearchPSetV3(int option){
    eventFilter.searchPsetV3(option);
  }
  
  public static void PFSearchPEnd(){
    eventFilter.searchPend();
  }
  
  /**
   * The password is masked in the log, and the two log lines bracket the call, so a missing second
   * line shows delFileStart did not return.
   */
  public static void PFDelFileStart(int fileID,String passWord){
    System.out.println("DELFILESTART 1 fileId=" + fileID +"  passwd=[***]");
    eventFilter.delFileStart(fileID, passWord);
    System.out.println("DELFILESTART 2");
  }
  
  /**
   * All seven file attributes are passed straight through; no value is checked here.
   */
  public static void PFModFileInfoStart(int fileID,String fileName,short kind,String owner,String passWord,String extProperty,long fileSize){
    eventFilter.modFileInfoStart(fileID, fileName, kind, owner, passWord, extProperty, fileSize);
  }
  
  /**
   * With fax true the request uses EventFilter's fax-specific file-info call, otherwise the
   * ordinary one; either way the fileID is passed unchanged.
   */
  public static void PFGetFileInfoStart(int fileID,boolean fax){
    // FAX用は専用のコマンドで取得
    if(fax){
      eventFilter.getFileInfoStart2Fax(fileID);
      
    }else{
      eventFilter.getFileInfoStart(fileID);
    }
  }
  
  public static void PFFileInfoFree(){
    eventFilter.fileInfoFree();
  }
  
  public static void CmdR2FStart(){
    eventFilter.cmdR2fStart();
  }
  
  /**
   * Forwards the six R2F settings in the same order as the native CMDR2FPSET declaration.
   */
  public static void CmdR2FPset(int num, String param, String fSrcScanMode, String fSrcAddMode,
      String fDstProtocol, boolean fIsParameterCheck){
    eventFilter.cmdR2fPset(num, param, fSrcScanMode, fSrcAddMode, fDstProtocol, fIsParameterCheck);
  }
  
  public static void CmdR2FPend(){
    eventFilter.cmdR2fPend();
  }
  
  public static void CmdR2FExec(){
    eventFilter.cmdR2fExec();
  }
  
  public static void CmdR2FSkip(){
    eventFilter.cmdR2fSkip();
  }
  
  public static void CmdR2FStop(){
    eventFilter.cmdR2fStop();
  }
  
  public static void RPrintStart(){
    eventFilter.rPrintStart();
  }
  
  public static void RPrintEnd(){
    eventFilter.rPrintEnd();
  }
  
  /**
   * Unlike most wrappers this one returns EventFilter's result directly, here the job-start
   * outcome as a boolean.
   */
  public static boolean RPrintJobStart(String param){
    return eventFilter.rPrintJobStart(param);
  }
  
  public static void RPrintAttrSet(long mode, String jobKind){
    eventFilter.rPrintAttrSet(mode, jobKind);
  }
  
  /**
   * The status bytes come back exactly as EventFilter returns them; their layout is not
   * interpreted in this class.
   */
  public static byte[] RPrintDevStatus(){
    return eventFilter.rPrintDevStatus();
  }
  
  public static byte[] RPrintJobStatus(){
    return eventFilter.rPrintJobStatus();
  }
  
  /**
   * The int status from EventFilter is returned without translation.
   */
  public static int RPrintJobCancel(String fileName){
    return eventFilter.rPrintJobCancel(fileName);
  }
  
  public static int RPrintDevCapability(String command){
    return eventFilter.rPrintDevCapability(command);
  }
  /**
   * Returns EventFilter's HDD readiness flag as is.
   */
  public static boolean checkHddReady(){
    return eventFilter.chkHddReady();
  }
}
