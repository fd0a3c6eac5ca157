/*
 * Defines the service contract that the activator registers. It covers lifecycle calls,
 * per-ThreadGroup resource tracking, listener registration, and the system-transition queries that
 * FunctionManager answers by polling its listeners.
 */
package jp.co.velralio.dsdk.osgi.service.functionManager;

import jp.co.velralio.dsdk.core.manager.CheckSysEvent;

public interface FunctionManagerService {

    public void init();

    public void end();

    public void addAppResource( FunctionResource resource, ThreadGroup tg );

    public void removeAppResource( FunctionResource resource, ThreadGroup tg );

    public void addFucntion( CheckSysEvent funcEvent );

    public void removeFucntion( CheckSysEvent funcEvent );

    public void releaseAppResource( ThreadGroup tg );

    public void reboot();

    public boolean checkSysReboot();

    public byte checkPowerMode( int regDmd );

    public boolean checkOffLine();

    public boolean checkIntShift();
}
