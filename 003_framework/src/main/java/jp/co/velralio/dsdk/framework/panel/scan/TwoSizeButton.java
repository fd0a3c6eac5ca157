package jp.co.velralio.dsdk.framework.panel.scan;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;

/**
 * One of the buttons that show the two-sided setting at the same place; its index is the
 * setting it shows.
 */
public class TwoSizeButton extends ButtonHandler {
	private int btnIndex;

	public TwoSizeButton() {
	}

	/**
	 * Stored as given; nothing here checks it against the range of the settings.
	 */
	public void setBtnIndex(int index) {
		this.btnIndex = index;
	}

	/** Its text and how it is made (see ComponentInfo). */
	public void setPartsInfo(String text, int kind) {
		// Replaces any info set before; kind goes to ComponentInfo unchanged.
		setComponentInfo(new ComponentInfo(text, kind));
	}
}
