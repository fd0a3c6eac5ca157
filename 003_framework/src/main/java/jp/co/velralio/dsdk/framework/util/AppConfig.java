package jp.co.velralio.dsdk.framework.util;

import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.panel.PanelMode;

/**
 * What the screens take from the machine: its language and whether its panel shows colours.
 */
public class AppConfig {
	public static String getLocalelanguage() {
		// This is read again on every call, so a language change shows at once.
		return SystemParameter.getLocale().getLanguage();
	}

	public static boolean isColorModel() {
		// Any mode other than LC_COLOR counts as monochrome.
		return PanelMode.getColorMode() == PanelMode.ColorMode.LC_COLOR;
	}
}
