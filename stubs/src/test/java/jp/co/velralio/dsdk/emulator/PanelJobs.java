package jp.co.velralio.dsdk.emulator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import jp.co.velralio.dsdk.core.common.StartEnum;
import jp.co.velralio.dsdk.core.dalp.DALPParser;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.Environment;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManager;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletManager;
import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Buzzer;
import jp.co.velralio.dsdk.panel.ComponentFinder;
import jp.co.velralio.dsdk.panel.Dialog;
import jp.co.velralio.dsdk.panel.Frame;
import jp.co.velralio.dsdk.panel.HilightDuplicationException;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.Label;
import jp.co.velralio.dsdk.panel.LED;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.PanelMode;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.SoftKeyboard;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;

/**
 * Panel jobs, as an application builds its screens on the frame that the platform gives it.
 * PlatformJobs runs them; the test answers the printed prompts on standard input.
 */
class PanelJobs {
	private static final String DALP = "<dalp spec=\"1.0\"><information><title>panel test</title>"
			+ "<product-id>%s</product-id></information>"
			+ "<application-desc main-class=\"" + PanelXlet.class.getName() + "\"/>"
			+ "<display-mode size=\"WVGA\"/></dalp>";

	/** What the listeners heard, in order. */
	static final BlockingQueue<String> heard = new ArrayBlockingQueue<String>(100);

	/**
	 * The frame of an application, made as the platform makes it: the environment (DSDKBase), the
	 * xlet (MultiXletManager) and its frame (PanelManager.createXletPanel).
	 */
	static Frame frame() throws Exception {
		RunningXlet xlet = xlet();
		XletPanelInfo info = new XletPanelInfo(xlet, null);
		Frame frame = Frame.createFrame(xlet, PanelMode.getDisplayWidth(), PanelMode.getDisplayHeight(), 0, 0, info);
		info.setRootWindow(frame);
		frame.show();
		return frame;
	}

	/** The running application, made as MultiXletManager makes it. */
	static RunningXlet xlet() throws Exception {
		return xlet("12345678");
	}

	static RunningXlet xlet(String productId) throws Exception {
		new Environment(StartEnum.MFP_WITH_GUI, Locale.US, new String[0], "", System.getProperty("dsdk.home"), "12345678");
		DalpInfo dalp = new DALPParser().parse(new StringReader(String.format(DALP, productId)), new File("panel.dalp").toURI().toURL());
		if (AppManager.getInstance() != null) {
			dalp.workDir_path = AppManager.getInstance().getHome(dalp).getAbsolutePath();
		}
		XletManager xm = XletManager.createXlet(dalp, null, Locale.US,
				new Object[] { PanelXlet.class.getProtectionDomain().getCodeSource().getLocation() }, PanelJobs.class.getClassLoader());
		return new RunningXlet(xm);
	}

	static String next() throws InterruptedException {
		return next(10);
	}

	static String next(int seconds) throws InterruptedException {
		String heardNext = heard.poll(seconds, TimeUnit.SECONDS);
		return heardNext == null ? "nothing" : heardNext;
	}

	static KeyListener keys(final String who) {
		return new KeyListener() {
			public void keyPressed(KeyEvent e) {
				heard.add(who + " pressed " + e.getKeyCode());
			}

			public void keyReleased(KeyEvent e) {
				heard.add(who + " released " + e.getKeyCode());
			}
		};
	}

	static void window() throws Exception {
		Window window = new Window(frame(), 400, 200);
		Button button = new Button("OK");
		button.setBounds(10, 10, 100, 40);
		window.add(button);
		Label label = new Label("Hello");
		label.setBounds(120, 10, 100, 20);
		window.add(label);
		LabelArea area = new LabelArea(new String[] { "first line", "second line" });
		area.setBounds(120, 40, 200, 40);
		window.add(area);
		window.add(new Pattern(10, 100, 380, 2, Pattern.Type.ALL1));
		new ImageIcon(ImageIcon.Builtin.C0011PT).paintIcon(window, 10, 120);
		window.show();
		window.dispose();
		System.out.println("disposed");
	}

	static void buttonPress() throws Exception {
		Window window = new Window(frame(), 400, 200);
		final Button button = new Button("OK");
		button.setBounds(10, 10, 100, 40);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				heard.add("action from " + ((Button) e.getSource()).getLabel());
			}
		});
		window.add(button);
		window.show();
		System.out.println("press " + button.getKeyCode());
		System.out.println("heard " + next());
		button.setEnabled(false);
		System.out.println("press " + button.getKeyCode());
		System.out.println("heard when disabled " + next(2));
	}

	static void hardKeys() throws Exception {
		Frame frame = frame();
		Window window = new Window(frame, 400, 200);
		window.addKeyListener(keys("window"));
		window.show();
		System.out.println("hard key 5");
		System.out.println("heard " + next() + ", " + next());
		Dialog dialog = new Dialog(frame, true);
		dialog.setBounds(50, 50, 200, 100);
		dialog.addKeyListener(keys("dialog"));
		dialog.show();
		System.out.println("hard key 7");
		System.out.println("heard " + next() + ", " + next());
		dialog.dispose();
		System.out.println("hard key 9");
		System.out.println("heard after dispose " + next() + ", " + next() + ", " + next(2));
	}

	static void softKeyboard() throws Exception {
		final Frame frame = frame();
		Window window = new Window(frame, 400, 200);
		window.show();
		final SoftKeyboard keyboard = new SoftKeyboard(window, new Text("Name"));
		keyboard.addKeyListener(keys("keyboard"));
		keyboard.show();
		System.out.println("heard " + next() + ", text " + keyboard.getStrdata());
		WidgetJobs.until(() -> ComponentFinder.getSoftKeyboardInstance(frame) == null);
		keyboard.show();
		System.out.println("heard " + next() + ", text " + keyboard.getStrdata());
	}

	static void buzzerLedHighlight() throws Exception {
		Frame frame = frame();
		Window window = new Window(frame, 400, 200);
		window.show();
		new Buzzer(window, Buzzer.Beep.KEY_REJECT).play();
		new LED(window, LED.Type.START, LED.Operation.GRN_BLINK).blink();
		window.setHighlightOn();
		try {
			window.setHighlightOn();
		} catch (HilightDuplicationException e) {
			System.out.println("second highlight refused");
		}
		try {
			window.setHighlightOn(new Window[] { window });
		} catch (HilightDuplicationException e) {
			System.out.println("highlight of the same window refused");
		}
		window.setHighlightOff();
	}

	static void iconsAndFacts() throws Exception {
		File bmp = new File("icon.bmp");
		BufferedImage pixels = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
		// a pixel that the bitmap stores as the bytes FF D8 FF, as a JPEG file begins
		pixels.setRGB(3, 3, 0xFFD8FF);
		ImageIO.write(pixels, "bmp", bmp);
		ImageIcon file = new ImageIcon(bmp.getAbsolutePath());
		System.out.println("file icon " + file.getWidth() + "x" + file.getHeight());
		System.out.println("bitmap format " + new jp.co.velralio.dsdk.panel.Image(bmp).getFormat());
		System.out.println("panel " + PanelMode.getDisplayWidth() + "x" + PanelMode.getDisplayHeight() + " "
				+ PanelMode.getPanelMode() + " " + PanelMode.getColorMode() + " banner " + PanelMode.getBannerHeight());
	}
}
