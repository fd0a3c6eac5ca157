/*
 * Declares the command set a print-side emulator handler offers to callers: print jobs, copy, file
 * search, file delete and info edit, CMDR2F transfers, r-prefixed print calls and a few system
 * queries. Each family is split into START, PSET, CONT or PEND, STOP and CANCEL style methods, but
 * the interface itself fixes no call order and keeps no state; that lives in whatever class
 * implements it.
 */
package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.core.common.CommunityInfo;

public interface PrintOrderIf {
	public void PRINTSTART();
	public void PRINTPSET(int page_count);
	public void PRINTPSETJOBSTART();
	/**
	 * Key and value are plain strings, so the interface checks neither; any validation is left to
	 * the implementing class.
	 */
	public void PRINTPSETJOBSET(String key, String data);
	public void PRINTJOBSETBYFILE(String filename);
	public void PRINTPSETJOBEND();
	public void PRINTCONT(int page_count);
	public void PRINTPEND();
	public void PRINTSTOP();
	public void PRINTCANCEL();
	public void PRINTCANCELSTPL();
	public void PRINTENDALL();
	public void COPYSTART();
	public void COPYPSET(String device_name, String devicetype_name, 
				long pagenum, int copynum, int pagerate, String format);
	public void COPYCONT(int page_count);
	public void COPYPEND();
	public void COPYSTOP();
	public void COPYCANCEL();
	public void SEARCHSTART(int file_attr, short target_type, short denom, char device_mark, 
				char wild_card, int search_num);
	public void SEARCHSTARTV3(short target_type, byte point_enable);
	public void SEARCHPSET(int search_num, long search_flag);
	public void SEARCHPSETV3(int point_enable);
	public void SEARCHPEND();
	public void DELFILESTART(int filenum, String errfilename);
	public void MODFILEINFOSTART(int filenum, String errfilename, short info_mask, String title, 
				String user, String extname, long creatdate);
	public void GETFILEINFOSTART(int info_mask);
	public void GETFILEINFOSTART2FAX(int ack);
	public void FILEINFOFREE();

	public void CMDR2FSTART();
	public void CMDR2FPSET(int num, String transfile_name, String tmp_filename, 
				String user, String account, boolean parsenewformat);
	public void CMDR2FPEND();
	public void CMDR2FEXEC();
	public void CMDR2FSKIP();
	public void CMDR2FSTOP();

	public void rPRINTSTART();
	public void rPRINTEND();
	/**
	 * No method here declares a checked exception, so a failed start can surface only through this
	 * boolean or an unchecked exception.
	 */
	public boolean rPRINTJOBSTART(String filename);
	public void rPRINTATTRSET(long pagenum, String filename);
	public byte[] rPRINTDEVSTATUS();
	public byte[] rPRINTJOBSTATUS();
	public int rPRINTJOBCANCEL(String job_name);
	public int rPRINTDEVCAPABILITY(String file_name);

	// setDataBySystem
	public int GETFILENUM();
	public CommunityInfo[] getCommunityInfo();
	public void setCommunityName(String community);
	public boolean chkHddReady();
	public int EjobSetOrgExitMode(int exit_mode);
}
