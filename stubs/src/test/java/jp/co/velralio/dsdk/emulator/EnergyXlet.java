package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.xlet.SaveEnergyMode;
import jp.co.velralio.dsdk.xlet.XletContext;
import jp.co.velralio.dsdk.xlet.XletSubStateEnum;

/**
 * An installed application that saves energy; it registers a resource with the function manager,
 * and tells what the platform calls.
 */
public class EnergyXlet extends PanelXlet implements SaveEnergyMode {
	public void initXlet(XletContext ctx) {
		context = ctx;
		PanelJobs.heard.add("init energy save " + ctx.getXletProperty("jp.co.velralio.dsdk.xlet.energy_Save_Mode"));
		FunctionManager.getInstance().addAppResource(() -> PanelJobs.heard.add("resource released"),
				Thread.currentThread().getThreadGroup());
	}

	public void suspend(XletSubStateEnum state) {
		PanelJobs.heard.add("suspend " + state);
	}

	public void resumeActive(XletSubStateEnum state) {
		PanelJobs.heard.add("resume active " + state);
	}

	public void resumePause(XletSubStateEnum state) {
		PanelJobs.heard.add("resume paused " + state);
	}
}
