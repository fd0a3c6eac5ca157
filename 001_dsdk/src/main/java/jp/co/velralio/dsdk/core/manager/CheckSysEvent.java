/*
 * Interface of four system-state queries: one maps an int to a byte, and three return a boolean.
 */
package jp.co.velralio.dsdk.core.manager;

public interface CheckSysEvent {

    public byte checkPowerMode(int sysOff);

    public boolean checkOffLine();

    public boolean checkSysReboot();

    public boolean checkIntShift();
}
