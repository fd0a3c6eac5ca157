package jp.co.velralio.dsdk.framework.panel.scan;

/**
 * Whether the density choice offers automatic density.
 */
public class ImageDensityInfo {
	/**
	 * Read by RightWindowControl to decide whether it makes the auto button.
	 */
	protected boolean autoButton = true;

	public boolean isAutoButton() {
		return autoButton;
	}
}
