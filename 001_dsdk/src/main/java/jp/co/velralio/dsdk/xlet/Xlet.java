/*
 * Lifecycle callbacks an xlet implements: init with its context, start, pause and destroy.
 */
package jp.co.velralio.dsdk.xlet;

public interface Xlet {
    public void initXlet(XletContext ctx) throws XletStateChangeException;
    public void startXlet() throws XletStateChangeException;
    public void pauseXlet();
    public void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
