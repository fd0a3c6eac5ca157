package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.PinData;
import jp.co.velralio.dsdk.framework.panel.window.PinChangeWindow;
import jp.co.velralio.dsdk.framework.panel.dialog.DateEditDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.ErrorMessageDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.IPAddressEditDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.MfpMessageDialog;
import jp.co.velralio.dsdk.framework.panel.dialog.PinInputDialog;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;
import jp.co.velralio.dsdk.framework.panel.GridPosition;
import jp.co.velralio.dsdk.framework.panel.LabelAreaHandler;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.RectPattern;
import jp.co.velralio.dsdk.framework.panel.TenkeyEditSet;
import jp.co.velralio.dsdk.framework.panel.ToggleButtonSet;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/** Screens of the application framework, built as an application builds them and pressed through the stand-in. */
class FrameworkJobs {
	/** A screen of a toggle button, a label area and a frame: each press flips the button between normal and reversed. */
	static void toggle() throws Exception {
		WindowContainer screen = new WindowContainer(new Window(PanelJobs.frame(), 400, 200));
		ToggleButtonSet toggle = new ToggleButtonSet(screen, new GridPosition(10, 10, 24), 100, "Staple");
		screen.add(toggle);
		LabelAreaHandler label = new LabelAreaHandler();
		label.setComponentInfo(new ComponentInfo("Copies: 2", 1));
		label.setRect(new Rect(120, 10, 150, 24));
		screen.add(label);
		screen.add(new RectPattern(new Rect(5, 5, 300, 40)));
		screen.create();
		screen.show();
		System.out.println("label " + screen.getComponent("Copies: 2").getClass().getSimpleName());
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
	 * above the maximum is refused by # and by the OK button, clear empties it, a value within is
	 * stored with OK and shown.
	 */
	static void tenkey() throws Exception {
		WindowContainer screen = new WindowContainer(new Window(PanelJobs.frame(), 400, 200));
		TenkeyEditSet field = new TenkeyEditSet(screen, new GridPosition(10, 10, 24), "Amount", "100", true, "JPY ", " yen", 6,
				"5000", "100");
		screen.add(field);
		screen.create();
		screen.show();
		System.out.println("press Amount");
		Thread.sleep(1000);
		for (String key : new String[] { "13", "9", "9", "9", "9", "11", "OK", "13", "1", "2", "3", "4", "OK" }) {
			System.out.println(key.equals("OK") ? "press common.editdialog.ok.button.label.name" : "hard key " + key);
			Thread.sleep(key.equals("OK") ? 1000 : 300);
		}
		System.out.println("stored " + (screen.getComponentHandler("JPY 1,234 yen") != null));
	}

	/** A message dialog of an application whose message bundle is the framework's. */
	static void texts() throws Exception {
		org.osgi.framework.BundleContext bc = jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseActivator.context;
		jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService pam = (jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService) bc
				.getService(bc.getServiceReference(jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService.class.getName()));
		Window frame = pam.createXletPanel(PanelJobs.xlet(), "framework");
		frame.show();
		Window window = new Window(frame, 400, 200);
		window.show();
		new ErrorMessageDialog(window, "Paper jam").show();
		Thread.sleep(500);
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
		DateEditDialog dialog = new DateEditDialog(window, "20240305");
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

	/** Presses the button, types the digits into the PIN dialog it opens and confirms them with #. */
	static void enterPin(DButton button, String digits) throws Exception {
		System.out.println("press " + button.getKeyCode());
		Thread.sleep(800);
		for (char digit : digits.toCharArray()) {
			System.out.println("hard key " + digit);
			Thread.sleep(200);
		}
		System.out.println("hard key 11");
		Thread.sleep(800);
	}

	/** A PIN change screen on a new window, for that PIN. */
	static java.util.List<DButton> pinChangeScreen(PinData data) throws Exception {
		PinChangeWindow change = new PinChangeWindow(new Window(PanelJobs.frame(), 600, 226), data);
		change.addOKButtonActionListener(heard("changed"));
		change.create();
		change.show();
		java.util.List<DButton> buttons = new java.util.ArrayList<DButton>();
		for (Object handler : change.getContainer())
			if (handler instanceof ButtonHandler)
				buttons.add((DButton) ((ButtonHandler) handler).getComponent());
		return buttons;
	}

	/**
	 * The PIN change screen: the right current PIN and the new one twice change the PIN and call
	 * back; then a wrong current PIN is refused with a warning and the PIN stays.
	 */
	static void pinChange() throws Exception {
		PinData data = new PinData();
		data.setPassword("1234");
		for (String current : new String[] { "1234", "9999" }) {
			java.util.List<DButton> buttons = pinChangeScreen(data);
			enterPin(buttons.get(0), current);
			enterPin(buttons.get(1), "5678");
			enterPin(buttons.get(2), "5678");
			System.out.println("press " + buttons.get(4).getKeyCode());
			System.out.println("heard " + PanelJobs.next(2) + " pin " + data.getPassword());
		}
	}
}
