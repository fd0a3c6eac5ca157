package jp.co.velralio.dsdk.framework.panel;

/**
 * Text helpers of the screens.
 */
public class StringUtility {
	/** n times the character c. */
	public static String Fill(int n, char c) {
		StringBuffer text = new StringBuffer();
		// An n of zero or less gives an empty string.
		for (int i = 0; i < n; i++)
			text.append(c);
		return text.toString();
	}
}
