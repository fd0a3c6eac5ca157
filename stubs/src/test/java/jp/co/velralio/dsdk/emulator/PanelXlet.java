package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.xlet.UnavailableContainerException;
import jp.co.velralio.dsdk.xlet.Xlet;
import jp.co.velralio.dsdk.xlet.XletContext;
import jp.co.velralio.dsdk.xlet.XletStateChangeException;

/** The application of the panel and life-cycle jobs; it tells what the platform calls. */
public class PanelXlet implements Xlet {
	static XletContext context;

	public void initXlet(XletContext ctx) throws XletStateChangeException {
		context = ctx;
		try {
		PanelJobs.heard.add("init " + ctx.getXletProperty("jp.co.velralio.dsdk.xlet.productID") + " home "
				+ (ctx.getXletProperty("jp.co.velralio.dsdk.xlet.home") != null) + " container "
				+ ctx.getContainer().getClass().getSimpleName());
		} catch (UnavailableContainerException e) {
			throw new XletStateChangeException(e.toString());
		}
	}

	public void startXlet() {
		PanelJobs.heard.add("start");
	}

	public void pauseXlet() {
		PanelJobs.heard.add("pause");
	}

	public void destroyXlet(boolean unconditional) {
		PanelJobs.heard.add("destroy " + unconditional);
	}
}
