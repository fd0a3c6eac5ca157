/*
 * Connects fax operations between native declarations and the shared EventFilter singleton. The
 * class declares native fax entry points. Beside most of them sits a static Java method with a
 * similar name that prints a "[FAX] FaxJniCall : <NAME>" trace line to standard output. It then
 * hands the same arguments to the matching EventFilter method and returns that method's result
 * unchanged. Job entry is split into start, address-set, detail and end calls, and sending into
 * start, address-set and end calls, on both the native and the Java side.
 */
package jp.co.velralio.dsdk.core.common;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;

public class FaxJniCall
{
	/**
	 * Obtained once when the class is initialized, so every wrapper talks to the same EventFilter
	 * instance; the wrappers keep no state of their own.
	 */
	private static EventFilter ef = EventFilter.getInstance();

	public static native boolean FAXSTART();

	public static native void FAXEND();

	public static native void FAXFCSENTRY();

	public static native void FAXGETCAPA();

	public static native boolean ISIPFAX();

	public static native boolean ISIFAX();

	public static native void FAXGETSTATUS();

	public static native boolean FAXJOBENTRYSTART(short num, char jobid, int option);

	public static native boolean FAXJOBENTRYADDRSET(int index, char type, byte[] data, char length);

	/**
	 * Two overloads share this name. The one above takes an index, a type char and a raw byte
	 * buffer with its length. This one takes the full per-destination field list, the same list
	 * FaxSendEntryAddrset passes to EventFilter.
	 */
	public static native int FAXJOBENTRYADDRSET(char line_num, char dest_id, boolean rea_flag, char index, short index2, byte[] sender, char bank_num, byte[] sub_adr, char notice_num, byte[] fnotice_adr, byte[] notic_adr, char notic_disp, int decoratetype, short printowid, int memja, int tokuja, char ownerreg, char targettimefr, char targettimeto);

	public static native boolean FAXJOBDETAILSETENTRY(short average_mode, short charg, char tx_dotsel, char product_str, char addr_separation, char daymod, int destoption_PC, short firstsendtractvalue, char credit_value, byte[] ccapiadr, char credit_value2, byte[] snd_posnum, byte[] tran_posnum, char fax_rsd, char manual_position, byte[] user_information, double spcl_yjh, int enfcConfigFlag_PC);

	public static native boolean FAXJOBENTRYEND();

	public static native boolean FAXJOBSENDSTART(short line_number, short buff_page_cnt);

	public static native boolean FAXJOBSENDADDRSET(short line_number, byte focus_flag, byte event, byte fretflg, byte dialtype, byte scanpageflg, byte[] scanpageflgary);

	public static native boolean FAXJOBSENDEND();

	public static native void FAXSENDCANCEL(short dsdkJobNo);

	public static native void FAXRCVSTART();

	public static native void FAXGETOPTION();

	public static native void FAXCMNDSTART();

	public static native String getCtime(int dsdkCurrentTime);

	/**
	 * Converts a time value to text by calling EventFilter.getCtime, not the native getCtime
	 * declared above; the value is passed through unchanged.
	 */
	public static String FaxGetCtime(int dsdkCurrentTime)
	{
		System.out.println("[FAX] FaxJniCall : getCtime");
		return ef.getCtime(dsdkCurrentTime);
	}

	public static void FaxFcsEntry()
	{
		System.out.println("[FAX] FaxJniCall : FAXFCSENTRY");
		ef.faxFcsEntry();
	}

	public static void FaxCapaGet() {
		System.out.println("[FAX] FaxJniCall : FAXGETCAPA");
		ef.faxGetCapa();
	}

	public static boolean IsIPFax() {
		System.out.println("[FAX] FaxJniCall : ISIPFAX");
		return ef.isIpFax();
	}

	public static boolean IsIFax() {
		System.out.println("[FAX] FaxJniCall : ISIFAX");
		return ef.isIfax();
	}

	public static void FaxGetStatus() {
		System.out.println("[FAX] FaxJniCall : FAXGETSTATUS");
		ef.faxGetStatus();
	}

	public static void FaxGetOption() {
		System.out.println("[FAX] FaxJniCall : FAXGETOPTION");
		ef.faxGetOption();
	}

	public static void FaxReceiveStart() {
		System.out.println("[FAX] FaxJniCall : FAXRCVSTART");
		ef.faxRcvStart();
	}

	/**
	 * Returns EventFilter.faxStart's result; a false result is passed straight back to the caller
	 * with no retry or extra logging.
	 */
	public static boolean FaxSendInit() {
		System.out.println("[FAX] FaxJniCall : FAXSTART");
		return ef.faxStart();
	}
	public static void FaxSendEnd() {
		System.out.println("[FAX] FaxJniCall : FAXEND");
		ef.faxEnd();
	}

	public static boolean FaxSendEntryStart(short num, char jobid, int option)
	{
		System.out.println("[FAX] FaxJniCall: FAXJOBENTRYSTART");
		return ef.faxJobEntryStart(num, jobid, option);
	}

	/**
	 * Forwards all nineteen destination fields, in the same order, to
	 * EventFilter.faxJobEntryAddrSet and returns its int result as is. Many neighbouring
	 * parameters are chars, so the order must match that method's parameter list exactly.
	 */
	public static int FaxSendEntryAddrset(char line_num, char dest_id, boolean rea_flag, char index, short index2, byte[] sender, char bank_num, byte[] sub_adr, char notice_num, byte[] fnotice_adr, byte[] notic_adr, char notic_disp, int decoratetype, short printowid, int memja, int tokuja, char ownerreg, char targettimefr, char targettimeto) {
	    new String(notic_adr);
		System.out.println("[FAX] FaxJniCall : FAXJOBENTRYADDRSET");
		return ef.faxJobEntryAddrSet(line_num, dest_id, rea_flag, index, index2, sender, bank_num, sub_adr, notice_num, fnotice_adr, notic_adr, notic_disp, decoratetype, printowid, memja, tokuja, ownerreg, targettimefr, targettimeto);
	}

	/**
	 * Passes the eighteen job-detail fields unchanged to EventFilter.faxJobDettailSetEntry.
	 * Several neighbouring parameters share a type, so a swapped argument would still compile.
	 */
	public static boolean FaxJobDetailSetEntry(short average_mode, short charg, char tx_dotsel, char product_str, char addr_separation, char daymod, int destoption_PC, short firstsendtractvalue, char credit_value, byte[] ccapiadr, char credit_value2, byte[] snd_posnum, byte[] tran_posnum, char fax_rsd, char manual_position, byte[] user_information, double spcl_yjh, int enfcConfigFlag_PC) {
		System.out.println("[FAX] FaxJniCall : FAXJOBDETAILSETENTRY");
		return ef.faxJobDettailSetEntry(average_mode, charg, tx_dotsel, product_str, addr_separation, daymod, destoption_PC, firstsendtractvalue, credit_value, ccapiadr, credit_value2, snd_posnum, tran_posnum, fax_rsd, manual_position, user_information, spcl_yjh, enfcConfigFlag_PC);
	}

	public static boolean FaxSendEntryEnd() {
		System.out.println("[FAX] FaxJniCall : FAXJOBENTRYEND");
		return ef.faxJobEntryEnd();
	}

	public static boolean FaxSendJobsendStart(short line_number, short buff_page_cnt) {
		System.out.println("[FAX] FaxJniCall : FAXJOBSENDSTART");
		return ef.faxJobSendStart(line_number, buff_page_cnt);
	}

	public static boolean FaxSendJobsendAddrset(short line_number, byte focus_flag, byte event, byte fretflg, byte dialtype, byte scanpageflg, byte[] scanpageflgary) {
		System.out.println("[FAX] FaxJniCall : FAXJOBSENDADDRSET");
		return ef.faxJobSendAddrSet(line_number, focus_flag, event, fretflg, dialtype, scanpageflg, scanpageflgary);
	}

	public static boolean FaxSendJobsendEnd() {
		System.out.println("[FAX] FaxJniCall : FAXJOBSENDEND");
		return ef.faxJobSendEnd();
	}

	/**
	 * Cancels by DSDK job number. Nothing is returned, so callers get no sign of whether
	 * EventFilter found the job.
	 */
	public static void FaxSendJobCancel(short dsdkJobNo) {
		System.out.println("[FAX] FaxJniCall : FAXSENDCANCEL");
		ef.faxSendCancel(dsdkJobNo);
	}
}
