package jp.co.velralio.dsdk.framework.panel.scan;

/**
 * Whether a two-sided scan asks for the side of the last page.
 */
public class TwoSidesInfo {
	/**
	 * True unless a subclass sets it to false.
	 */
	protected boolean twoSideLastPage = true;

	public boolean isTwoSideLastPage() {
		return twoSideLastPage;
	}
}
