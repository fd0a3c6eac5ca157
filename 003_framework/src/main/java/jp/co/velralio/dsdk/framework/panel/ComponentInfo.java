package jp.co.velralio.dsdk.framework.panel;

/**
 * The text of a screen part and how it is made: 0 not made, 1 normal, 2 shown disabled,
 * 3 shown only (disabled), 4 made but hidden.
 */
public class ComponentInfo {
	private String text;
	private final int kind;

	public ComponentInfo(String text, int kind) {
		this.text = text;
		this.kind = kind;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isCreate() {
		// Only kind 0 is not made.
		return kind != 0;
	}

	boolean isVisible() {
		// Only kind 4 hides a part; kind 0 counts as visible although it is never made.
		return kind != 4;
	}

	boolean isEnable() {
		// Kinds 2 and 3 both count as disabled here.
		return kind != 2 && kind != 3;
	}
}
