/*
 * Declares the fax operations: service start and end, capability, type and status queries,
 * building a job entry and a send job through start, address-set and end calls, cancel, receive,
 * option and command calls, plus getCtime.
 */
package jp.co.velralio.dsdk.emulator;

public interface FaxOrderIf {
	public boolean FAXSTART();
	public void FAXEND();
	public void FAXFCSENTRY();
	public void FAXGETCAPA();
	public boolean ISIPFAX();
	public boolean ISIFAX();
	public void FAXGETSTATUS();
	public boolean FAXJOBENTRYSTART(short shParallelRcvNum,char cRcvPrintOutMode,int nJobEntId);
	public boolean FAXJOBENTRYADDRSET(int nAddrNo,char cAddrType,byte[] cAddrStr,char cModeBit);
	/**
	 * Overloads the four-argument FAXJOBENTRYADDRSET by its nineteen-item parameter list alone,
	 * and returns int rather than boolean.
	 */
	public int FAXJOBENTRYADDRSET(char c9BitAvailable,char cDirectTxTime,boolean bParallelTxOrg9,char cTxPrsId,short sCap64,byte[] cPwd,char cCoverType,byte[] cSub,char cAppendix ,byte[] cAppDestName,byte[] cAppSender,char cStartDocNum,int nRcvNum,short sRes,int nUnsupFormatRes,int nBodyRes,char cCpdSend,char cBinary1Send,char cBinary2Send);
	public boolean FAXJOBDETAILSETENTRY(short sRatio, short sCoverSheetDate,char cCoverSheetInfo1,char cCoverSheetInfo2,char cCoverSheetInfo3,char cPaperSelMode,int nCoverSheetPaperSize,short shSndPaperNo,char cSndPaperSize,byte[] cCoverSheetPaperName,char cCoverSheetType,byte[] cCoverSheetStyle,byte[] cSttlStr,char cCoverSheetComent1,char cCoverSheetComent2,byte[] cCoverSheetPrintMode,double dNumOfData,int iLocalMode);
	public boolean FAXJOBENTRYEND();
	public boolean FAXJOBSENDSTART(short shJobEntId,  short shTxResultOutMode);
	public boolean FAXJOBSENDADDRSET(short shAddrNo, byte cAddrType, byte cAddrCategory1, byte cAddrStatus,  byte cAddrCategory2, byte cAddrCategory3, byte[] cAddrStr);
	public boolean FAXJOBSENDEND();
	public void FAXSENDCANCEL( short shRsrvOutMode);
	public void FAXRCVSTART();
	public void FAXGETOPTION();
	public void FAXCMNDSTART();
	/**
	 * JniFunction answers this with an empty string for every i.
	 */
	public String getCtime(int i); 
}
