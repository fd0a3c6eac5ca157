package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.GridPosition;
import jp.co.velralio.dsdk.framework.panel.TenkeyEditSet;
import jp.co.velralio.dsdk.framework.panel.ToggleButtonSet;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.Window;

/** Screens of the application framework, built as an application builds them and pressed through the stand-in. */
class FrameworkJobs {
	/** A screen with a toggle button: each press flips it between normal and reversed. */
	static void toggle() throws Exception {
		WindowContainer screen = new WindowContainer(new Window(PanelJobs.frame(), 400, 200));
		ToggleButtonSet toggle = new ToggleButtonSet(screen, new GridPosition(10, 10, 24), 100, "Staple");
		screen.add(toggle);
		screen.create();
		screen.show();
		DButton button = (DButton) screen.getComponent("Staple");
		System.out.println("press " + button.getKeyCode());
		Thread.sleep(1000);
		System.out.println("reversed " + toggle.isReverse());
		System.out.println("press " + button.getKeyCode());
		Thread.sleep(1000);
		System.out.println("reversed " + toggle.isReverse());
		screen.destroyWindow();
		System.out.println("destroyed");
	}

	/**
	 * A ten-key field between 100 and 5000 shown with a separator, "JPY " and " yen": a value
	 * above the maximum is refused, clear empties it, a value within is stored and shown.
	 */
	static void tenkey() throws Exception {
		WindowContainer screen = new WindowContainer(new Window(PanelJobs.frame(), 400, 200));
		TenkeyEditSet field = new TenkeyEditSet(screen, new GridPosition(10, 10, 24), "Amount", "100", true, "JPY ", " yen", 6,
				"5000", "100");
		screen.add(field);
		screen.create();
		screen.show();
		DButton button = (DButton) screen.getComponent("Amount");
		System.out.println("press " + button.getKeyCode());
		Thread.sleep(1000);
		for (String key : new String[] { "13", "9", "9", "9", "9", "11", "13", "1", "2", "3", "4", "11" }) {
			System.out.println("hard key " + key);
			Thread.sleep(300);
		}
		Thread.sleep(1000);
		System.out.println("stored " + (screen.getComponentHandler("JPY 1,234 yen") != null));
	}
}
