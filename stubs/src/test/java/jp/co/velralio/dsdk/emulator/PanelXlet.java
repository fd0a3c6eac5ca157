package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.xlet.Xlet;
import jp.co.velralio.dsdk.xlet.XletContext;

/** The application whose frame the panel jobs draw in. */
public class PanelXlet implements Xlet {
	public void initXlet(XletContext ctx) {
	}

	public void startXlet() {
	}

	public void pauseXlet() {
	}

	public void destroyXlet(boolean unconditional) {
	}
}
