package jp.co.velralio.dsdk.framework.panel.scan;

import jp.co.velralio.dsdk.framework.util.AppConfig;

/**
 * The original type choices: text, text (OCR), text and photo, photo and gray scale, and full
 * color on a color model; text first.
 */
public class OrgTypeInfo {
	/**
	 * Six choices on a color model, five otherwise; decided once, when the object is built.
	 */
	protected int createButtonCnt = AppConfig.isColorModel() ? 6 : 5;
	protected int defaultIndex = 0;

	public int getCreateButtonCnt() {
		return createButtonCnt;
	}

	public int getDefault() {
		return defaultIndex;
	}
}
