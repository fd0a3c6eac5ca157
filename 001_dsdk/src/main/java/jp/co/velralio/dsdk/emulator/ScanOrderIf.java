/*
 * Declares scan commands mirroring the print ones: Imagecmd, then start, page and job-attribute
 * setting, continue, end, stop, cancel and end-all, with no call order enforced.
 */
package jp.co.velralio.dsdk.emulator;

public interface ScanOrderIf {
	public void Imagecmd(int dest, int continueMode);
	public void SCANSTART();
	public void SCANPSET(long addr_id, int size_width, int size_height);
	public void SCANPSETJOBSTART();
	public void SCANPSETJOBSET(String key, String data);
	public void SCANJOBSETBYFILE(String filename);
	public void SCANPSETJOBEND();
	public void SCANCONT(int page_count);
	public void SCANPEND();
	public void SCANSTOP();
	public void SCANCANCEL();
	public void SCANENDALL();
}
