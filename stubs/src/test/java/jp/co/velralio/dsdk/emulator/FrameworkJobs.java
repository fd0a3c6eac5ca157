package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.dialog.DateEditDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.ErrorMessageDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.IPAddressEditDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.MfpMessageDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.PinInputDialog;
import jp.co.velralio.dsdk.framework.panel.GridPosition;
import jp.co.velralio.dsdk.framework.panel.TenkeyEditSet;
import jp.co.velralio.dsdk.framework.panel.ToggleButtonSet;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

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

	static ActionListener heard(final String what) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PanelJobs.heard.add(what);
			}
		};
	}

	/** An error message closed with #; a question answered with its Cancel button, then with #. */
	static void messages() throws Exception {
		Window window = new Window(PanelJobs.frame(), 400, 200);
		window.show();
		ErrorMessageDialog error = new ErrorMessageDialog(window, "Paper jam");
		error.addOKButtonActionListener(heard("error ok"));
		error.show();
		System.out.println("hard key 11");
		System.out.println("heard " + PanelJobs.next());
		MfpMessageDialog question = new MfpMessageDialog(window, "Delete?", "Yes", "No");
		question.addOKButtonActionListener(heard("question ok"));
		question.addCancelButtonActionListener(heard("question cancel"));
		question.show();
		System.out.println("press " + question.getCancelDButton().getKeyCode());
		System.out.println("heard " + PanelJobs.next());
		System.out.println("hard key 11");
		System.out.println("heard " + PanelJobs.next());
	}

	/** Digits typed into the PIN dialog, one deleted, then confirmed with #. */
	static void pin() throws Exception {
		Window window = new Window(PanelJobs.frame(), 400, 200);
		window.show();
		final PinInputDialog dialog = new PinInputDialog(window, "", 8);
		dialog.addOKButtonActionListener(heard("pin ok"));
		dialog.show();
		for (String key : new String[] { "4", "7", "1", "1" }) {
			System.out.println("hard key " + key);
			Thread.sleep(300);
		}
		System.out.println("heard " + PanelJobs.next(3) + " value " + dialog.getValue());
	}

	/** A date typed over the one shown, with the cursor moved by the device's keys. */
	static void date() throws Exception {
		Window window = new Window(PanelJobs.frame(), 400, 200);
		window.show();
		DateEditDialog dialog = new DateEditDialog(window, "2026.12.12");
		dialog.addOKButtonActionListener(heard("date ok"));
		dialog.show();
		System.out.println("value " + dialog.getValue());
		for (String key : new String[] { "2", "0", "2", "7", "0", "1", "3", "1" }) {
			System.out.println("hard key " + key);
			Thread.sleep(300);
		}
		System.out.println("value " + dialog.getValue());
		System.out.println("value when not 8 digits " + new DateEditDialog(window, "12.12").getValue().length());
	}

	/** Digits typed into the address dialog: each part is capped at 255. */
	static void address() throws Exception {
		Window window = new Window(PanelJobs.frame(), 400, 200);
		window.show();
		IPAddressEditDialog dialog = new IPAddressEditDialog(window, "192.168.0.1");
		dialog.show();
		System.out.println("address " + dialog.getIPAddress());
		for (String key : new String[] { "9", "9", "9" }) {
			System.out.println("hard key " + key);
			Thread.sleep(300);
		}
		System.out.println("address " + dialog.getIPAddress());
	}
}
