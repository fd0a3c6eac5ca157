/*
 * Shows an IPv4 address as one label per character and lets the user overwrite it one octet at a
 * time with numeric keys. For a four-octet address there are fifteen labels, and nCursorPos always
 * points at the last digit cell of the current octet (2, 6, 10 or 14). moveCursor steps it by 4
 * and keeps the underline and the [前へ]/[次へ] buttons in step. Digits go onto the inputData stack;
 * update redraws them right-aligned at the cursor, clamps three digits to 255 and moves on.
 * getIPAddress reads the labels back and zero-pads each octet.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.co.velralio.dsdk.framework.panel.BuzzerManager;
import jp.co.velralio.dsdk.framework.panel.CodeTable;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.DDialog;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.Size;
import jp.co.velralio.dsdk.framework.util.AppConfig;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.Frame;
import jp.co.velralio.dsdk.panel.HorizontalAlignment;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

/**
 *
 * IPアドレス(IPv4)を編集するためのダイアログです。<br>
 * テンキーで各オクテットの数値を入力し、カーソルボタンで編集対象のオクテットを移動します。<br><br>
 *
 * IPアドレス編集ダイアログは入力されたIP文字列に対して、<br>
 * 以下に定義されるルールで評価、整形処理を行った後、呼び出し元プログラムにIPアドレス文字列を返します。<br>
 *
 * <ol>
 * <li>
 * IPアドレスは整数値に対して評価処理を実施します。
 * </li>
 *
 * <li>
 * 255を超える整数値は無効と評価し、自動的に255に置き換えます。
 * </li>
 *
 * <li>
 *  本ダイアログは、各オクテットを3桁にゼロ詰めしたIPアドレスとして、
 *  呼び出し元に返却します。<br>
 * </li>
 *</ol>
 *
 *<b>&#35;キーによるダイアログの終了：</b><br>
 * 本ダイアログは、<code>&#35;キー</code>による終了、コールバック処理は実装しません。<br>
 *
 * @see
 * jp.co.velralio.dsdk.framework.panel.DDialog<br>
 *
 */
public class IPAddressEditDialog extends DDialog {

	/** 親フレームを保持します。 */
	private Frame parentWnd = null;

	/** ダイアログ幅です。 */
	private static final int DIALOG_W = 338;
	/** ダイアログ高さです。 */
	private static final int DIALOG_H = 180;

	/** ダイアログに適用する左マージンを意味します。 */
	private static final int LEFT_MARGIN = 5;

	/** ダイアログに適用する右マージンを意味します。 */
	private static final int RIGHT_MARGIN = 5;

	/** ダイアログに適用する上マージンを意味します。 */
	private static final int TOP_MARGIN = 5;

	/** ダイアログに適用する下マージンを意味します。 */
	private static final int BOTTOM_MARGIN = 175;

	/** ダイアログの余白を指定します。 */
	private static final int MARGIN = 3;

	/** 区切り線のX位置を定義します。 */
	private static final int DOTTED_LINE_X = 5;
	/** 区切り線のY位置を定義します。 */
	private static final int DOTTED_LINE_Y = 25;
	/** 区切り線の幅を定義します。 */
	private static final int DOTTED_LINE_W = 327;
	/** 区切り線の高さを定義します。 */
	private static final int DOTTED_LINE_H = 1;

	/** IPアドレス文字ラベルの開始X位置を定義します。 */
	private static final int IP_AREA_START_X = 14;
	/** IPアドレス文字ラベルのY位置を定義します。 */
	private static final int IP_AREA_START_Y = 54;
	/** IPアドレス文字ラベルの幅を定義します。 */
	private static final int IP_ADD_W = 12;
	/** IPアドレス文字ラベルの高さを定義します。 */
	private static final int IP_ADD_H = 18;
	/** IPアドレス入力枠の左上角のX位置です。 */
	private static final int IP_AREA_X = 12;
	/** IPアドレス入力枠の左上角のY位置です。 */
	private static final int IP_AREA_Y = 52;
	/** IPアドレス入力枠の幅です。 */
	private static final int IP_AREA_W = 184;
	/** IPアドレス入力枠の高さです。 */
	private static final int IP_AREA_H = 26;

	/** カーソルボタンの左上角のX位置です。 */
	private static final int CURSOR_BUTTON_X = 206;
	/** カーソルボタンの左上角のY位置です。 */
	private static final int CURSOR_BUTTON_Y = 52;
	/** カーソルボタンの幅です。 */
	private static final int CURSOR_BUTTON_W = 50;
	/** カーソルボタンの高さです。 */
	private static final int CURSOR_BUTTON_H = 24;

	/** [決定][キャンセル]ボタンの幅です。 */
	private static final int SUBMIT_BUTTON_W = 55;
	/** [決定][キャンセル]ボタンの高さです。 */
	private static final int SUBMIT_BUTTON_H = 24;

	/** [決定][キャンセル]ボタンのx<code>location</code>です。 */
	private static final int SUBMIT_BUTTON_X = 206;
	/** [決定][キャンセル]ボタンのy<code>location</code>です。 */
	private static final int SUBMIT_BUTTON_Y = 148;

	/** 下部ボタン領域パターンのX位置です。 */
	private static final int DOTTED_SQUARE_X = 5;
	/** 下部ボタン領域パターンのY位置です。 */
	private static final int DOTTED_SQUARE_Y = 144;
	/** 下部ボタン領域パターンの幅です。 */
	private static final int DOTTED_SQUARE_W = 327;
	/** 下部ボタン領域パターンの高さです。 */
	private static final int DOTTED_SQUARE_H = 30;

	/** IPアドレスViewのカーソル位置を指定します。 */
	private int nCursorPos = CURSOR_LEFT_MIN_POS;
	/** テンキーで入力された数字を保持します。 */
	private Stack inputData;

	/** カーソルの移動方向＝next - 右側カーソル移動を意味します。 */
	private static final int DIRECTION_NEXT = 1;
	/** カーソルの移動方向＝prev - 左側カーソル移動を意味します。 */
	private static final int DIRECTION_PREV = 2;

	/** <code>[次へ]</code>ボタンです。 */
	private DButton btnNext;
	/** <code>[前へ]</code>ボタンです。 */
	private DButton btnPrev;
	/** <code>[OK]</code>ボタンです。 */
	private DButton btnOK;
	/** <code>[キャンセル]</code>ボタンです。 */
	private DButton btnCancel;

	/** 初期表示するIPアドレス文字列です。 */
	private String strIPAddress = "000.000.000.000";
	/** オクテット単位に分割したIPアドレス文字列の配列です。 */
	private Vector strIPAddressArray;
	/** ハードキーコード - 文字列Data <code>Vector</code>配列です。 */
	Vector vKeyCodeArray;

	/** IPアドレスラベル配列です。 */
	private Vector labelIPAddArray;

	/** IPv4アドレスのオクテットの出力フォーマットです。 */
	private DecimalFormat ipFormat = new DecimalFormat("000");

	/** "IPアドレス編集"画面のヘッダ文字列のキーです。 */
	private static final String HEADER_TITLE = "ipAddress.editdialog.title.label.name";

	/** "IPアドレス編集"画面のDetail文字列のキーです。 */
	private static final String MESSAGE_LABEL = "ipAddress.editdialog.message.label.name";

	/** "IPアドレス編集"画面の[次へ]ボタン名のキーです。 */
	private static final String BTN_NEXT_NAME = "ipAddress.editdialog.cursor.right.button.label.name";

	/** "IPアドレス編集"画面の[前へ]ボタン名のキーです。 */
	private static final String BTN_BACK_NAME = "ipAddress.editdialog.cursor.left.button.label.name";

	/** 決定[OK]ボタンの表示文字列のキーです。 */
	private static final String BTN_OK_NAME = "ipAddress.editdialog.ok.button.label.name";

	/** キャンセルボタンの表示文字列のキーです。 */
	private static final String BTN_CANCEL_NAME = "ipAddress.editdialog.cancel.button.label.name";

	/** カーソルが左側に移動できる許容値を定義します。 */
	private static final int CURSOR_LEFT_MIN_POS = 2;

	/** カーソルが右側に移動できる許容値を定義します。 */
	private static final int CURSOR_RIGHT_MAX_POS = 14;

	/** 空文字列です。 */
	private static final String SPACE_TEXT = "";

	/** IPアドレスのセパレータを定義します。 */
	private static final String DELIMITTER = ".";

	/** 決定押下ボタン時のコールバックリスナです。 */
	ActionListener okCallback = null;
	/** キャンセルボタン時のコールバックリスナです。 */
	private ActionListener cancelCallback = null;

	/** IPアドレス編集ダイアログで使用するデフォルトのフォントです。 */
	private Font font = Font.F12;

	/**
	 * コンストラクタです。IPアドレス文字列をセットします。
	 * @param parent ダイアログのオーナー<br>
	 * @param sIPAddress IPアドレス文字列(空文字列の場合は"000.000.000.000")<br>
	 */
	public IPAddressEditDialog(final Window parent, final String sIPAddress) {
		// The dialog size is fixed at 338x180, and every component below is placed at absolute
		// coordinates inside that area.
		super(parent, new Size(DIALOG_W, DIALOG_H));
		strIPAddressArray = new Vector();
		labelIPAddArray = new Vector();
		if (sIPAddress.length() != 0) {
			strIPAddress = sIPAddress;
		}
		//------------------------------
		// 文字列を分離＝IPアドレスの分離
		sepIPAddress(strIPAddress);
		// キーボードの入力キャッシュ
		inputData = new Stack();

		// デフォルトフォントを設定
		initFont();

		// Must run last: it builds the labels from strIPAddressArray and uses the font chosen by
		// initFont.
		createWnd();
	}

	/**
	 * コンストラクタです。IPアドレス文字列をセットします。
	 * <p>引数<code>Frame</code>は<code>Window</code>として処理します。</p>
	 * @param parent ダイアログの<code>Frame</code>オーナー<br>
	 * @param sIPAddress IPアドレス文字列<br>
	 */
	public IPAddressEditDialog(final Frame parent, final String sIPAddress) {
		// Frame+String => window,String呼び出しに統制をとる
		this((Window) parent, sIPAddress);
	}

	/**
	 * デフォルトフォントの初期化を実行します。
	 * ロケール言語が英語の場合はHCL12を使用します。
	 */
	private void initFont() {
		// Only the header labels and the OK/Cancel buttons use this font. The digit labels always
		// use HB18, and the cursor buttons get no font.
		if (AppConfig.getLocalelanguage().equals("en")) {
			font = Font.HCL12;
		}
	}

	//---------------------------------------------------
	// String1.String2.String3
	/**
	 * IPアドレスを分割します。
	 * IPアドレス文字列を"."で区切り、オクテット単位の文字列として<code>strIPAddressArray</code>に保持します。
	 * @param strIPAddress IPアドレス文字列<br>
	 *
	 */
	private void sepIPAddress(final String strIPAddress) {
		// Splitting on "." skips empty tokens, so "1..2" yields two octets rather than three.
		strIPAddressArray = getTokenArray(strIPAddress);
	} /* sepIPAddress */


	/**
	 * 整形したIPアドレスを<code>String</code>形式で返却します。
	 * <p>
	 * 本メソッドをコールすることで、ダイアログでのIP編集結果文字列を取得できます。<br>
	 * 各オクテットは3桁にゼロ詰めされ、"."で区切られます。<br>
	 * @return IPアドレス文字列<br>
	 *
	 */
	public String getIPAddress() {
		// Rebuilds the address from what is on screen, not from strIPAddressArray, so it reflects
		// every edit made so far.
		String strIP = "";

		/* 文字列の連結 */
		for (int i = 0; i < labelIPAddArray.size(); i++) {
			// Each label holds one character, dots included. The text returned for index 0 is
			// appended in label order.
			strIP = strIP + ((LabelArea) labelIPAddArray.get(i)).getText(0);
		} /* for */
		return paddingIPaddress(strIP);
	} /* getIPAddress */

	/**
	 * IPアドレス編集ダイアログの表示処理で、GUI部品を作成します。<br>
	 * 以下のGUI部品を作成、ダイアログ上に配置する。<br><br>
	 *
	 * <ul>
	 * <li>ヘッダラベル群(LabelArea形式)</li>
	 * <li>入力されたIPアドレスを表示するラベルです(LabelArea形式)</li>
	 * <li>カーソルボタンです(DButton形式)</li>
	 * <li>決定ボタンです(DButton形式)</li>
	 * <li>キャンセルボタンです(DButton形式)</li>
	 * </ul><br>
	 *
	 * 各部品の配置座標は、絶対値で指定します。<br>
	 */
	private void createWnd() {

		//--------------------------------------------------------------------------
		// 最上部のヘッダ領域です
		createHeaderArea();

		// ダイアログ領域にIPの入力デザインを実施します。
		createIPWnd();

		// カーソルボタンの描画
		createCursorButton();

		// 決定＠キャンセルボタンの表示
		createFuncButton();

	} /* createWnd */

	/**
	 * IPアドレス編集用ヘッダ領域を作成します。<br>
	 */
	private void createHeaderArea() {
		// Title row at (7,7), 324 px wide and one line high, above the separator line drawn at
		// y=25.
		LabelArea labelHeader = new LabelArea(new Text(HEADER_TITLE));
		labelHeader.setFont(font);
		labelHeader.setLocation(7, 7);
		labelHeader.setSize(324, 16);
		labelHeader.setHorizontalAlignment(HorizontalAlignment.LEFT);
		labelHeader.setBox(new LabelArea.Box(LabelArea.Box.Decoration.NONE));
		labelHeader.setDisplayedLines(1);
		add(labelHeader);
		// One-pixel separator between the title and the message line.
		add(new Pattern(DOTTED_LINE_X, DOTTED_LINE_Y, DOTTED_LINE_W, DOTTED_LINE_H, Pattern.Type.P1_0));

		// Message row at y=27, just below the separator, with the same width and alignment as the
		// title.
		LabelArea labelDetail = new LabelArea(new Text(MESSAGE_LABEL));
		labelDetail.setFont(font);
		labelDetail.setLocation(7, 27);
		labelDetail.setSize(324, 16);
		labelDetail.setHorizontalAlignment(HorizontalAlignment.LEFT);
		labelDetail.setBox(new LabelArea.Box(LabelArea.Box.Decoration.NONE));
		labelDetail.setDisplayedLines(1);

		add(labelDetail);
		// Patterned band from y=144 to 174; the OK and Cancel buttons at y=148 with height 24 sit
		// inside it.
		add(new Pattern(DOTTED_SQUARE_X, DOTTED_SQUARE_Y, DOTTED_SQUARE_W, DOTTED_SQUARE_H, Pattern.Type.P0_1_EVEN));

	} /* createHeaderArea */

	/**
	 * IPアドレス編集パネルを作成します。【LabelArea形式】<br>
	 *
	 * 1文字につき1つのラベルを作成し、"."も含めてIPアドレスを表示します。<br>
	 * 初期カーソル位置のラベルには下線を付けます。<br>
	 */
	private void createIPWnd() {

		// The frame is added before the digit labels are created.
		createLabelAreaBox();

		for (int nIP = 0; nIP < strIPAddressArray.size(); nIP++) {
			// Each octet is normalised to three digits first, so "1" becomes "001". This keeps
			// every octet plus its dot exactly four cells wide.
			String strIP = getIpPartsFormat((String) strIPAddressArray.get(nIP));

			// A dot follows every octet except the last.
			if (nIP < (strIPAddressArray.size() - 1)) {
				strIP += DELIMITTER;
			} /* if */

			for (int i = 0; i < strIP.length(); i++) {
				LabelArea labelIPAddress = new LabelArea(String.valueOf(strIP.charAt(i)));
				labelIPAddress.setFont(Font.HB18);
				// x = 14 + 12 × (i + 4 × nIP), which is 14 + 12 times the overall character index.
				// For example, the first digit of the second octet (index 4) lands at x=62, and
				// index 14 ends at 194, inside the frame edge at 196.
				labelIPAddress.setLocation(IP_AREA_START_X + (i * IP_ADD_W + nIP * 4 * IP_ADD_W), IP_AREA_START_Y);
				labelIPAddress.setSize(IP_ADD_W, IP_ADD_H);
				labelIPAddress.setHorizontalAlignment(HorizontalAlignment.CENTER);
				labelIPAddress.setBox(new LabelArea.Box(LabelArea.Box.Decoration.NONE));
				labelIPAddress.setDisplayedLines(1);

				// A label's position in labelIPAddArray equals its character index, which is what
				// nCursorPos, clearText and update address.
				labelIPAddArray.add(labelIPAddress);
				add(labelIPAddress);
			}
		} /* for */

		// 初期カーソル位置のラベルのBox DecorationをUNDERLINEDに変更
		LabelArea la = (LabelArea) labelIPAddArray.get(nCursorPos);
		// nCursorPos starts at 2, the last digit cell of the first octet.
		la.setBox(new LabelArea.Box(LabelArea.Box.Decoration.UNDERLINED));

	} /* createIPWnd */

	/**
	 * IPアドレス入力枠の線を作成します。
	 */
	private void createLabelAreaBox() {
		// 枠生成
		add(new Pattern(IP_AREA_X, IP_AREA_Y, IP_AREA_W, 2, Pattern.Type.ALL1));
		// Bottom edge at y=73.
		add(new Pattern(IP_AREA_X, 73, IP_AREA_W, 2, Pattern.Type.ALL1));
		// Left edge of the frame.
		add(new Pattern(IP_AREA_X, IP_AREA_Y, 2, 21, Pattern.Type.ALL1));
		// Right edge at x=196, just past the last label.
		add(new Pattern(IP_AREA_X + IP_AREA_W, IP_AREA_Y, 2, 23, Pattern.Type.ALL1));
	}

	/**
	 * カーソルボタンを作成します。
	 */
	private void createCursorButton() {
		//---------------------------------------------------------------
		// カーソルボタンを作成
		//---------------------------------------------------------------
		btnPrev = new DButton(new Text(BTN_BACK_NAME), new Rect(CURSOR_BUTTON_X, CURSOR_BUTTON_Y, CURSOR_BUTTON_W, CURSOR_BUTTON_H));
		// [次へ] sits 10 px right of [前へ], at x=266. Both buttons are 50x24 at y=52.
		btnNext = new DButton(new Text(BTN_NEXT_NAME), new Rect(CURSOR_BUTTON_X + CURSOR_BUTTON_W + 10, CURSOR_BUTTON_Y, CURSOR_BUTTON_W, CURSOR_BUTTON_H));

		//デフォルト状態では、「前へ」ボタンは無効(disable)状態
		btnPrev.disable();

		// The buttons call moveCursor directly and do not check the range; this relies on each
		// button being disabled at its end position.
		btnPrev.addActionListener(new PrevButtonListener());
		btnNext.addActionListener(new NextButtonListener());

		add(btnPrev);
		add(btnNext);

		// ハードキーの押下Eventハンドラを追加する
		createHardKeyCodeInfo();
	} /* createCursorButton */

	/**
	 * ファンクションキーエリアを作成します。
	 */
	private void createFuncButton() {
		//---------------------------------------------------------------
		// 決定[OK]＠キャンセルボタンの表示です。
		//---------------------------------------------------------------
		int nBaseX = CURSOR_BUTTON_X;
		// Cancel uses the cursor-button column (x=206), and OK is 10 px to its right (x=271), both
		// at y=148.
		btnCancel = new DButton(new Text(BTN_CANCEL_NAME), new Rect(nBaseX, SUBMIT_BUTTON_Y, SUBMIT_BUTTON_W, SUBMIT_BUTTON_H));
		btnOK = new DButton(new Text(BTN_OK_NAME), new Rect(nBaseX + SUBMIT_BUTTON_W + 10, SUBMIT_BUTTON_Y, SUBMIT_BUTTON_W, SUBMIT_BUTTON_H));

		btnOK.setShape(Button.Shape.NMLB2);
		btnCancel.setShape(Button.Shape.NMLB2);
		// 多言語化に対応するフォント処理
		btnCancel.setFont(font);
		btnOK.setFont(font);
		//------------------------------------------
		add(btnOK);
		add(btnCancel);

	} /* createFuncButton */

	/**
	 * 0～9のハードキーのキーコード表を作成します。
	 */
	private void createHardKeyCodeInfo() {

		// Entry i pairs key code i with the digit string "i". keyReleased matches getKeyCode()
		// against nCode, and the matched name is what update displays.
		vKeyCodeArray = new Vector();
		vKeyCodeArray.add(new CodeTable(0, "0")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(1, "1")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(2, "2")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(3, "3")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(4, "4")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(5, "5")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(6, "6")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(7, "7")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(8, "8")); //$NON-NLS-2$
		vKeyCodeArray.add(new CodeTable(9, "9")); //$NON-NLS-2$
		// Runs during construction, via createCursorButton, so the key listener is registered
		// exactly once.
		entryHardKeyEvent();

	} /* createHardKeyCodeInfo */

	/**
	 * IPアドレス編集ダイアログのキーイベント処理を定義します。<br>
	 * <br>
	 * 数値キーは入力として処理し、左右移動キーはカーソルを移動します。<br>
	 * 左右移動キーの押下で、指定ポジションが最大または最小の場合は、ビープ音を発生させる。<br>
	 */
	private void entryHardKeyEvent() {

		// Handles every released key: digits go to update, left/right move the cursor, and
		// anything else beeps.
		KeyAdapter l = new KeyAdapter() {
			/**
			 * キー離上時のアクション操作です。
			 */
			@Override
			public void keyReleased(final KeyEvent e) {
				boolean isEdge = false;
				boolean isDefaultStatus = false;
				// 数値キーに限って受け付ける。番号テーブルに(キーコード)にエントリされていなければ無視する処理です。
				for (int i = 0; i < vKeyCodeArray.size(); i++) {
					CodeTable entry = (CodeTable) (vKeyCodeArray.get(i));
					if (entry.nCode == e.getKeyCode()) {
						// キー処理実行
						update(entry.szName);
						isDefaultStatus = true;
						break;
					} /* if */
				} /* for */

				// 右側カーソルの移動を許可しない条件判定
				if (nCursorPos == CURSOR_RIGHT_MAX_POS && (e.getKeyCode() == 9) && (inputData.size() == 3)) {
					isDefaultStatus = false;
				} /* if */

				// 最大位置での右移動か
				if ((e.getKeyCode() == KeyEvent.VK_RIGHT) && (nCursorPos == CURSOR_RIGHT_MAX_POS)) {
					// A right move at position 14 would index past the last label.
					isEdge = true;
				} /* if */
				// 最小位置での左移動か
				if ((e.getKeyCode() == KeyEvent.VK_LEFT) && (nCursorPos == CURSOR_LEFT_MIN_POS)) {
					// A left move at position 2 would go below the first octet.
					isEdge = true;
				} /* if */

				// Digit keys that were handled produce no beep.
				if (isDefaultStatus) {
					return;
				} /* if */

				// At either end, the cursor stays put and the user hears a beep.
				if (isEdge) {
					beep();
					return;
				} /* if */

				// Only the arrow keys move the cursor; every other unmatched key reaches default
				// and beeps.
				switch (e.getKeyCode()) {
				// 右方向への数字カーソル移動です。
				case KeyEvent.VK_RIGHT:
					moveCursor(DIRECTION_NEXT);
					break;

				// 左方向への数字カーソル移動です。
				case KeyEvent.VK_LEFT:
					moveCursor(DIRECTION_PREV);
					break;

				default:
					beep(); // beep音を生成
				} /* switch */

			} /* keyReleased */

		};
		// Registered on the dialog itself, not on a single component.
		addKeyListener(l);
	} /* entryHardKeyEvent */

	//------------------------------------------------------------------
	// キー処理:番号入力時の処理です
	//------------------------------------------------------------------

	/**
	 * テンキーで入力された数字をカーソル位置のオクテットに右詰めで表示します。
	 * <p>
	 * 3桁入力された時点で255を超える値は255に置き換え、
	 * 最大位置でなければカーソルを次のオクテットへ移動します。<br>
	 * 4桁目以降の入力は表示に反映しません。
	 *
	 * @param szValue 入力された数字
	 */
	final void update(final String szValue) {
		// The digit is pushed before the size check, so a fourth or later digit is still stored
		// but never drawn. Only moveCursor clears the stack.
		inputData.push(szValue);
		int dataSize = inputData.size();
		if (dataSize >= 4) {
			return;
		} /* if */
		// The third digit triggers the 255 clamp before drawing, so "300" is shown as "255".
		if (dataSize == 3) {
			chkInputValue();
		} /* if */
		Stack tmpStack = new Stack();
		String popData = "";
		// Drawing walks leftward from the cursor, i.e. from the octet's last cell.
		int inPosition = nCursorPos;
		// 最初の入力時はオクテットの表示をクリア
		if (dataSize == 1) {
			// On the first digit, all three cells of the octet are blanked so old digits do not
			// remain. For example, "192" followed by typing 5 shows two blanks and then "5".
			clearText();
		} /* if */
		// 入力済みの数字をカーソル位置から左へ表示
		for (int i = 0; i < dataSize; i++) {
			// Popping yields the newest digit first, and it lands at the cursor; older digits go
			// further left. For example, a stack of [1,2] shows "12" in the two rightmost cells.
			LabelArea la = (LabelArea) labelIPAddArray.get(inPosition);
			popData = (String) inputData.pop();
			la.setText(popData, 0);
			la.repaint();
			inPosition--;
			// Popped digits are kept so that the stack can be restored.
			tmpStack.push(popData);
		} /* for */
		// 入力データを元の順序に戻す
		int tmpSize = tmpStack.size();
		for (int j = 0; j < tmpSize; j++) {
			// Popping tmpStack reverses the order again, which restores inputData to its original
			// input order for the next call.
			inputData.push((String) tmpStack.pop());
		} /* for */
		// A completed octet advances automatically, except on the last octet, where a further
		// advance would go past index 14.
		if (dataSize == 3 && nCursorPos != CURSOR_RIGHT_MAX_POS) {
			moveCursor(DIRECTION_NEXT);
		} /* if */
	} /* update */

	/**
	 * カーソル位置のオクテットの3文字をクリアします。
	 */
	private void clearText() {
		// Clears cursor, cursor-1 and cursor-2; this is valid because the cursor is never below 2.
		for (int clearPos = nCursorPos; clearPos >= nCursorPos - 2; clearPos--) {
			LabelArea la = (LabelArea) labelIPAddArray.get(clearPos);
			la.setText(SPACE_TEXT, 0);
			la.repaint();
		} /* for */
	} /* clearText */

	/**
	 * カーソルを右側もしくは左側のオクテットへ移動します。
	 * <br><br>
	 * <p>
	 * 移動前のラベルの下線を消し、移動先のラベルに下線を付けます。<br>
	 * 最大/最小位置に到達した場合は、対応するカーソルボタンを無効にします。<br>
	 * 移動後、<code>inputData</code>の入力キャッシュをクリアします。
	 * </p>
	 *
	 * @param direction 左右移動のためのDirection定数を指定します（DIRECTION_NEXT,DIRECTION_PREV）
	 */
	private void moveCursor(final int direction) {

		// No range check is made here. Callers stop at the ends through isEdge, disabled buttons,
		// or the max check in update.
		if (direction == DIRECTION_NEXT) {
			// 移動前カーソルポジションを描画＝何もなし

			LabelArea la = (LabelArea) (labelIPAddArray.get(nCursorPos));
			// The underline is removed from the old position before the index changes.
			la.setBox(new LabelArea.Box(LabelArea.Box.Decoration.NONE));
			la.repaint();

			// カーソルを進める
			nCursorPos += 4;
			// Steps of 4 skip three digits and a dot, so positions go 2, 6, 10, 14.
			la = (LabelArea) (labelIPAddArray.get(nCursorPos));
			la.setBox(new LabelArea.Box(LabelArea.Box.Decoration.UNDERLINED));
			la.repaint();

			// 最大右位置に到達したことを判定させる
			if (nCursorPos == CURSOR_RIGHT_MAX_POS) {
				// At the last octet the Next button is disabled, because the button path depends
				// on this to stay in range.
				btnNext.disable();
			} /* if */

			// 無条件で前へボタンを有効化
			btnPrev.enable();
		}
		else {

			// The left move mirrors the right move, with a step of −4.
			LabelArea la = (LabelArea) (labelIPAddArray.get(nCursorPos));
			// 移動前カーソルポジションを描画＝何もなし
			la.setBox(new LabelArea.Box(LabelArea.Box.Decoration.NONE));
			la.repaint();
			//-------------------------------------------
			// カーソルを戻します
			nCursorPos -= 4;
			la = (LabelArea) (labelIPAddArray.get(nCursorPos));
			la.setBox(new LabelArea.Box(LabelArea.Box.Decoration.UNDERLINED));
			la.repaint();

			if (nCursorPos == CURSOR_LEFT_MIN_POS) {
				// At the first octet the Prev button is disabled for the same reason.
				btnPrev.disable();
			} /* if */

			// 無条件で次へボタンを有効化
			btnNext.enable();

		} /* if */
		// Clearing the stack makes the next digit count as the first one, which blanks the new
		// octet before drawing.
		inputData.clear();
	} /* moveCursor */

	/**
	 * IPアドレス入力の際に実入力数値のチェック処理を実施します。<br>
	 * <br>
	 * 3桁入力された時点でコールされ、256以上の値が入力された場合は<br>
	 * 入力キャッシュを上限値255に置き換えます。<br>
	 */
	private void chkInputValue() {
		StringBuffer tmpBuff = new StringBuffer();
		// A Stack enumerates from bottom to top, which is input order. For example, digits 3, 0, 0
		// give "300".
		Enumeration enm = inputData.elements();
		while (enm.hasMoreElements()) {
			tmpBuff.append((String) enm.nextElement());
		} /* while */
		int inData = 0;
		try {
			// The digits come from the code table, so a parse failure is not expected; if one
			// happens, inData stays 0 and nothing is clamped.
			inData = Integer.parseInt(tmpBuff.toString());
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
		// Anything from 256 to 999 becomes 255, pushed as 2, 5, 5 so that update draws "255".
		if (inData >= 256) {
			inputData.clear();
			// 「255」をstackに記憶
			inputData.push("2"); //$NON-NLS-2$
			inputData.push("5"); //$NON-NLS-2$
			inputData.push("5"); //$NON-NLS-2$
		} /* if */
	} /* chkInputValue */


	/**
	 * IPアドレス文字列の各オクテットを3桁にゼロ詰めします。<br>
	 *
	 * @param strIPAddress IPアドレス文字列<br>
	 * @return 0詰めされたIPアドレス文字列<br>
	 *
	 */
	private String paddingIPaddress(final String strIPAddress) {
		Vector vecArray = new Vector();
		StringBuffer buffIP = new StringBuffer();
		// Replaces the empty Vector created just above.
		vecArray = getTokenArray(strIPAddress);
		for (int nIP = 0; nIP < vecArray.size(); nIP++) {
			String strIP = getIpPartsFormat((String) vecArray.get(nIP));

			if (nIP < (vecArray.size() - 1)) {
				strIP += DELIMITTER;
			} /* if */
			buffIP.append(strIP);
		} /* for */
		return buffIP.toString();
	} /* paddingIPaddress */

	/**
	 * IPアドレス文字列を分離し、<code>Vector</code>として値を返却します。<br>
	 * <br>
	 *
	 * @param ipaddress IPアドレス文字列<br>
	 * @return オクテット文字列の<code>Vector</code><br>
	 *
	 */
	private Vector getTokenArray(final String ipaddress) {
		Vector vec = new Vector();
		// StringTokenizer drops empty tokens, so leading, trailing or doubled dots do not create
		// empty octets.
		StringTokenizer st = new StringTokenizer(ipaddress, DELIMITTER);
		while (st.hasMoreTokens()) {
			String szIP = st.nextToken();
			vec.add(szIP);
		} /* while */
		return vec;
	} /* getTokenArray */

	/**
	 * IPアドレスのオクテットを3桁にゼロ詰めした文字列を取得します。
	 * <br><br>
	 *
	 * @param str オクテット文字列
	 * @return 0詰めされたオクテット文字列
	 *
	 */
	private String getIpPartsFormat(final String str) {
		// A non-numeric octet makes new Integer throw NumberFormatException. The "000" pattern
		// pads to at least three digits, but values above 999 keep all their digits.
		String strIP = ipFormat.format(new Integer(str));
		return strIP;

	} /* getIpPartsFormat */

	final void beep() {
		// Used for edge moves and unrecognised keys.
		BuzzerManager.play(this, 0);
	}

	/**
	 * OKボタン押下時のアクションリスナを登録します。<br>
	 *
	 * @param actListener OKボタンのアクションリスナ
	 */
	public void addOKButtonActionListener(final ActionListener actListener) {
		// Each call attaches another listener to btnOK, while okCallback keeps only the latest
		// one.
		okCallback = actListener;
		btnOK.addActionListener(actListener);
	} /* addOKButtonActionListener */

	/**
	 * Cancelボタン押下時のアクションリスナを登録します。<br>
	 *
	 * @param actListener Cancelボタンのアクションリスナ
	 */
	public void addCancelButtonActionListener(final ActionListener actListener) {
		// Same behaviour as the OK variant: listeners accumulate on btnCancel, and the field holds
		// the last one.
		cancelCallback = actListener;
		btnCancel.addActionListener(actListener);
	} /* addCancelButtonActionListener */

	/**
	 * IPアドレス編集ダイアログで現在使用されている<code>Font</code>を取得します。
	 * @return IPアドレス編集ダイアログで現在使用されている<code>Font</code>
	 */
	public Font currentFont() {
		// Returns F12, or HCL12 when the locale language is "en".
		return font;
	}

//-----------------------------------------------
	// 以下プライベートインナークラスの定義です。

	/**
	 * 戻るボタンのアクションリスナのインナークラスです。<br>
	 */
	private class PrevButtonListener implements ActionListener {
		/**
		 * Has no state; the listener calls moveCursor on the enclosing dialog.
		 */
		PrevButtonListener() {
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Moves left with no range check; it relies on the button being disabled at position
			// 2.
			moveCursor(DIRECTION_PREV);
		} /* actionPerformed */

	} /* PrevButtonListener */

	/**
	 * 次へボタンのアクションリスナのインナークラスです。<br>
	 */
	private class NextButtonListener implements ActionListener {
		NextButtonListener() {
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Moves right with no range check; it relies on the button being disabled at position
			// 14.
			moveCursor(DIRECTION_NEXT);

		} /* actionPerformed */

	} /* NextButtonListener */

} /* class IPAddressEditDialog */
