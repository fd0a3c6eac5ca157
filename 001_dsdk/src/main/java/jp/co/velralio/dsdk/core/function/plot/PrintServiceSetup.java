/*
 * Builds a plot service through the setup object that PlotCoreSystem supplies. Every failure
 * reaches the caller as null.
 */
package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.function.PlotCoreSystem;
import jp.co.velralio.dsdk.function.DeviceException;

/**
 *描画サービスのセットアップクラス。
 */
public abstract class PrintServiceSetup {

	/**
	 * 描画サービスを作成する。
	 * 
	 * @return 作成された描画サービス。
	 */
	public static PrintService setupMfpPlotService() {

		PrintServiceSetup setupService = getSetupService();

		if (null == setupService) {

			return null;
		}

		try {

			PrintService plotService = setupService.getMfpPlotService();

			if (null == plotService) {
				
				return null;
			}

			return plotService;

		} catch (DeviceException e) {

			// A DeviceException from the subclass is swallowed, so callers get the same null as
			// when no setup object or service exists.
			return null;
		}
	}

	public abstract PrintService getMfpPlotService() throws DeviceException;

	/**
	 * 描画サービスセットアップオブジェクトを取得する。
	 * 
	 * @return プリントサービスセットアップオブジェクト。
	 */
	private static PrintServiceSetup getSetupService() {

		return PlotCoreSystem.getSetupService();
	}

}
