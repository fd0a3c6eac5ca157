package jp.co.velralio.dsdk.framework.panel.scan;

import java.util.HashMap;

import jp.co.velralio.dsdk.framework.util.Pair;

/**
 * The scan size choices, in the order of ScanData's media sizes: automatic detection (0) and
 * the paper sizes, each with its label and its feed ("V" short edge, "H" long edge).
 */
public class MediaSidesInfo {
	private static final String[] LABELS = { "auto", "a3", "a4", "a4", "a5", "a5", "ledger", "legal", "folio",
			"letter", "letter", "invoice", "invoice", "b4", "b5", "b5", "postcard", "postcard", "double.postcard",
			"double.postcard", "a6", "a6", "a7", "a7", "b6", "b6", "b7", "b7", "8x10", "8x10", "executive",
			"executive" };
	/**
	 * One feed letter per label, at the same index, so both must keep the same length or substring
	 * throws. Index 0 is a space, which trim turns into an empty feed for auto.
	 */
	private static final String FEEDS = " VHVHVVVVHVHVVHVHVHVHVHVHVHVHVHV";

	protected HashMap attribute = new HashMap();
	protected int defaultIndex = 0;
	protected boolean autoDetect = false;

	public MediaSidesInfo() {
		for (int i = 0; i < LABELS.length; i++) {
			// The keys run "0" to "31", so the button count equals the number of labels.
			attribute.put(String.valueOf(i), new Pair("mediasize.label." + LABELS[i], FEEDS.substring(i, i + 1).trim()));
		}
	}

	public int getCreateButtonCnt() {
		return attribute.size();
	}

	public int getDefault() {
		return defaultIndex;
	}

	public HashMap getAttribute() {
		return attribute;
	}

	public boolean isAutoDetect() {
		return autoDetect;
	}
}
