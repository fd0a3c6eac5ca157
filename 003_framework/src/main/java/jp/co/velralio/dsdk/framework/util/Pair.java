package jp.co.velralio.dsdk.framework.util;

/**
 * Two values kept together.
 */
public class Pair {
	private final Object first;
	private final Object second;

	/**
	 * Both values are kept as given, not copied, and either may be null.
	 */
	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}
}
