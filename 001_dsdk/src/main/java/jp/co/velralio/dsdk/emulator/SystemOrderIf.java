/*
 * Declares system-level calls an emulator exposes: machine and environment queries such as
 * version, serial code, MAC address, free disk space and open descriptors, RiMAP setup with
 * event-handler start and end, window and logo display, and the vas_sys answers to power, offline
 * and owner requests. Every method named ...Ans takes the reply as arguments and returns nothing,
 * while SysApliOfflineReq and sysStatReq return a value. No state or call order is fixed here.
 */
package jp.co.velralio.dsdk.emulator;

public interface SystemOrderIf {

	// その他
	public byte[] getNativeMC();
	public String getVasVersion();
	/**
	 * A long return leaves room for sizes past the int range.
	 */
	public long SysGetFreeDiskSize(String target);
	public long SysGetFreeiNode(String target);
	public int getApliId();
	public boolean initRiMAP(String name);
	public boolean initRiMAP2(String name, int flag, int mode);
	public void startRiMAPEventHandler();
	public void endRiMAPEventHandler();
	public void setMachineCompo();
	public int[] getVmPages();
	public void initWindow();
	public void destroyRootWindow();
	public byte getLangInfo();
	public String getCurrentDirectory();
	public String getSerialCode();
	public void statReqA();
	public long getOpenFDs();
	public String getMACAddress();
	public void setMachineConfig(boolean use_dsdk_standard);
	public void setIsServer();
	public void setCcsCondBreakReq(int ccsAuthid);
	public int chmod(String name);

	// vas_sys
	public void SysInitScrnReady(boolean skip_init);
	public void SysOpOwnerAns(boolean owner);
	public void SysOpReleaseAns(boolean suppress);
	public void SysPowerModeAns(byte suppress, byte power_mode);
	public void SysApliOfflineAns(byte apliId, byte command_mode, boolean offline);
	public void SysIntShiftAns(byte suppress, boolean offline);
	public boolean SysSuppress();
	public boolean UpInitExit();
	public boolean sysStatReq(int type);
	public void dispUpInitWindow(String fontpath);
	public void destroyUpInitWindow();
	public void upInitExit();
	public void dispLogoWindow(String filepath);
	public void destroyLogoWindow();
	public void raiseLogoWindow();
	public void dispJavaIcon();
	public void dispDsdkIcon(boolean dsdkMode);
	public void VasEventHandleRelease(int id, int event, int data);
	public int OpePanelResourceStatGetStat(int type);
	public int SystemReBoot();
	public int SysApliOfflineReq(byte next_state);

}
