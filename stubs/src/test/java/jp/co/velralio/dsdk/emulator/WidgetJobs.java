package jp.co.velralio.dsdk.emulator;

import java.util.Arrays;
import java.util.concurrent.Callable;

import jp.co.velralio.dsdk.apps.widgets.AppWindow;
import jp.co.velralio.dsdk.apps.widgets.IPAddress;
import jp.co.velralio.dsdk.apps.widgets.KBoardWindow;
import jp.co.velralio.dsdk.apps.widgets.List;
import jp.co.velralio.dsdk.apps.widgets.OptionPane;
import jp.co.velralio.dsdk.apps.widgets.TabbedPane;
import jp.co.velralio.dsdk.apps.widgets.Table;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.ComponentFinder;
import jp.co.velralio.dsdk.panel.Frame;
import jp.co.velralio.dsdk.panel.Label;
import jp.co.velralio.dsdk.panel.Window;

/**
 * Widget jobs on an application's frame. A line "press <label>" asks the test to touch the
 * button of that label, "hard key <code>" to press a hard key.
 */
class WidgetJobs {
	static Window window() throws Exception {
		Frame frame = PanelJobs.frame();
		Window window = new Window(frame, 600, 400);
		window.show();
		return window;
	}

	/** Waits until the condition holds, ten seconds at most. */
	static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++)
			Thread.sleep(100);
	}

	static void list() throws Exception {
		List list = new List(window(), 10, 10, 200, 150);
		list.setHasSelection(true);
		list.setSelectionMode(1);
		list.addItemValues(new String[] { "apple", "banana", "cherry" });
		list.setSelectionListener(new List.ListSelListener() {
			public void selectionOccured(boolean on, int index, Object source, String value) {
				PanelJobs.heard.add("selection " + on + " " + index + " " + value);
			}
		});
		list.setVisible(true);
		System.out.println("press banana");
		System.out.println("heard " + PanelJobs.next() + ", selected " + list.getSelectedItemValue());
	}

	/** Whether the window (a widget's own window) shows a button of that label. */
	static boolean shows(Window window, String label) {
		return Arrays.stream(window.getComponents()).anyMatch(part -> part instanceof Button && label.equals(((Button) part).getLabel()));
	}

	/** A list longer than it is high, scrolled down twice (the button without a label), then an item pressed. */
	static void scrolledList() throws Exception {
		Window outer = window();
		List list = new List(outer, 10, 10, 200, 100);
		Window window = outer.getOwnedWindows()[0];
		list.setHasSelection(true);
		list.setSelectionMode(1);
		list.addItemValues(new String[] { "one", "two", "three", "four", "five", "six", "seven", "eight" });
		list.setSelectionListener(new List.ListSelListener() {
			public void selectionOccured(boolean on, int index, Object source, String value) {
				PanelJobs.heard.add("selection " + on + " " + index + " " + value);
			}
		});
		list.setVisible(true);
		for (String gone : new String[] { "one", "two" }) {
			System.out.println("press ");
			until(() -> !shows(window, gone) && shows(window, "eight"));
		}
		System.out.println("shows one=" + shows(window, "one") + " two=" + shows(window, "two") + " three=" + shows(window, "three"));
		System.out.println("press four");
		System.out.println("heard " + PanelJobs.next());
	}

	static void optionPanes() throws Exception {
		Window window = window();
		final OptionPane first = new OptionPane(window);
		final OptionPane second = new OptionPane(window);
		first.setBounds(50, 50, 300, 150);
		second.setBounds(100, 100, 300, 150);
		Thread asking = new Thread() {
			public void run() {
				PanelJobs.heard.add("first answered " + first.showConfirmDialog("First?", OptionPane.OK_CANCEL_OPTION));
			}
		};
		asking.start();
		Thread.sleep(500);
		Thread askingToo = new Thread() {
			public void run() {
				PanelJobs.heard.add("second answered " + second.showConfirmDialog("Second?", OptionPane.YES_NO_OPTION));
			}
		};
		askingToo.start();
		Thread.sleep(500);
		System.out.println("press Yes");
		System.out.println("heard " + PanelJobs.next());
		System.out.println("press Cancel");
		System.out.println("heard " + PanelJobs.next());
	}

	static void ipAddress() throws Exception {
		Window window = window();
		final IPAddress address = new IPAddress(window, new KBoardWindow(window), null, 10, 10, 300, 60);
		address.setVisible(true);
		System.out.println("hard key 1");
		until(() -> address.getValueAsString().charAt(0) == '1');
		System.out.println("press N ->");
		Thread.sleep(500);
		System.out.println("hard key 9");
		until(() -> address.getValueAsString().charAt(1) == '9');
		System.out.println("value " + address.getValueAsString());
		address.setValue("192.168.001.010");
		System.out.println("value " + address.getValueAsString() + " " + Arrays.toString(address.getValueAsBinary()));
	}

	static void keyboardWindow() throws Exception {
		Window window = window();
		KBoardWindow keyboard = new KBoardWindow(window);
		keyboard.init();
		AppWindow caller = new AppWindow(window) {
			public void init() {
			}

			public void keyboardEntryOccured(String originator, boolean okayed, String value) {
				PanelJobs.heard.add(originator + " " + okayed + " " + value);
			}
		};
		keyboard.map(caller, "name", "Name:", 1, 20, null);
		System.out.println("heard " + PanelJobs.next());
		final Frame frame = (Frame) window.getParent();
		until(() -> ComponentFinder.getSoftKeyboardInstance(frame) == null);
		keyboard.map(caller, "name", "Name:", 1, 20, null);
		System.out.println("heard " + PanelJobs.next());
	}

	static void table() throws Throwable {
		Window outer = window();
		Table table = new Table(outer, 10, 10, 400, 200);
		table.setHasSelection(true);
		table.setSelectionMode(1);
		table.addColumn(new Table.TableColumn("fruit", 180));
		table.addColumn(new Table.TableColumn("colour", 180));
		table.addItemValue(new String[] { "apple", "red" });
		table.addItemValue(new String[] { "banana", "yellow" });
		table.setSelectionListener(new Table.TableSelListener() {
			public void selectionOccured(boolean on, int row, int column, Object source, String cell, String[] rowValues) {
				PanelJobs.heard.add("cell " + on + " " + row + "," + column + " " + cell + " " + Arrays.toString(rowValues));
			}
		});
		table.setVisible(true);
		for (Component part : outer.getOwnedWindows()[0].getComponents())
			if (part instanceof Label && "colour".equals(((Label) part).getText()) || part instanceof Button && "yellow".equals(((Button) part).getLabel()))
				System.out.println("x " + part.getX() + " " + part.getWidth());
		System.out.println("press yellow");
		System.out.println("heard " + PanelJobs.next());
	}

	static void tabbedPane() throws Exception {
		Window window = window();
		TabbedPane pane = new TabbedPane(window, 0, 0, 600, 300);
		for (int i = 1; i <= 2; i++) {
			AppWindow tab = new AppWindow(window, 0, 40, 600, 260) {
				public void init() {
				}
			};
			tab.setHasTab(true);
			tab.setTabValue(i == 1 ? "One" : "Two");
			pane.addPane(tab);
		}
		pane.setClearAdded(true);
		pane.setClearValue("Clear");
		pane.setSelectionListener(new TabbedPane.TabbedSelListener() {
			public void selectionOccured(int index, Object item, String tabbedID) {
				PanelJobs.heard.add("tab " + index + " " + ((AppWindow) item).getTabValue());
			}
		});
		pane.setClearListener(new TabbedPane.TabbedClrListener() {
			public void clearOccured() {
				PanelJobs.heard.add("clear");
			}
		});
		pane.setVisible(true);
		System.out.println("press Two");
		System.out.println("heard " + PanelJobs.next() + ", selected " + pane.getSelectedIndex());
		System.out.println("press Clear");
		System.out.println("heard " + PanelJobs.next());
	}
}
