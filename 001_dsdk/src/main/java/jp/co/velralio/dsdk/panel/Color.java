package jp.co.velralio.dsdk.panel;

import java.io.Serializable;

/**
 * A colour of the panel, given in red, green and blue. The device knows colours by the code of
 * the nearest entry of its colour table, 256 colours on a colour panel and 16 otherwise.
 */
public class Color implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final Color BLACK = new Color(0, 0, 0);

	public static final Color WHITE = new Color(255, 255, 255);

	private static ColorTable deviceTable = null;

	private int rgb;

	public Color(int r, int g, int b) {
		// Each channel is cut to 8 bits, so Color(1, 2, 3) gives 0x010203 and Color(300, 0, 0)
		// gives red 44.
		this(((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	/**
	 * @param rgb red in bits 16 to 23, green in bits 8 to 15, blue in bits 0 to 7
	 */
	public Color(int rgb) {
		// The top byte is dropped, so 0xFF102030 and 0x102030 are the same colour and equal each
		// other.
		this.rgb = rgb & 0xFFFFFF;
	}

	public int getRGB() {
		return rgb;
	}

	/**
	 * @return the device's code of this colour
	 */
	public int getColorID() {
		synchronized (Color.class) {
			if (deviceTable == null) {
				// The table is chosen once, on the first call, and is kept for every colour after
				// that, even if the colour mode changes.
				deviceTable = PanelMode.getColorMode() == PanelMode.ColorMode.LC_COLOR ? (ColorTable) new Color256Table()
						: new Color16Table();
			}
		}
		return deviceTable.getCode(this);
	}

	public boolean equals(Object obj) {
		return obj instanceof Color && ((Color) obj).rgb == rgb;
	}

	public int hashCode() {
		return rgb;
	}
}
