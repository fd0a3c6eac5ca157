/*
 * Builds a column of three buttons for wide scan setup: reading conditions, next-original wait and
 * the set-face/back-side dialog. The reading-condition button disables itself and the sides button
 * and has the parent WideScanSetupWindow show the right window, while readingConditionRefresh
 * enables both again. The wait button toggles sourceMode in the shared WideScanData between 0 and
 * 1. The sides button opens a WideSides dialog whose OK listener disposes it. As a
 * WideScanWindowControl it also gives the parent window, the data and the setup window to panels
 * such as WideImageDensity.
 */
package jp.co.velralio.dsdk.framework.panel.scan.wide;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * 広幅向けの左画面表示クラス。
 * <br>
 */
public final class WideLeftWindowControl
extends WindowContainer
implements WideScanWindowControl, ActionListener {


	/**
	 * 親画面格納用
	 */
	private WideScanSetupWindow parentWindowContainer = null;

	/**
	 * 各種データ格納用コンテナ
	 */
	private WideScanData wideScanData = null;

	/**
	 * 原稿セット面/ 裏面モード設定画面
	 */
	private WideSides wideSides = null;

	/**
	 * 「SD読取条件」ボタンリソースID
	 */
	private static final String SD_READING_CONDITION = "leftwindowcontrol.button.condition";

	/**
	 * 「次原稿待機」ボタンリソースID
	 */
	private static final String SD_NEXT_ORIGINAL_WAIT = "leftwindowcontrol.button.next.original.wait";

	/**
	 * 「原稿セット面・裏面」ボタンリソースID
	 */
	private static final String SOURCEMODE_DIRECT_TITLE = "sourcemode.direct.title";


	/**
	 * 「SD読取条件」ボタン
	 */
	private ButtonHandler readConditionButton = null;

	/**
	 * 「次原稿待機」ボタン
	 */
	private ButtonHandler nextOriginalWaitButton = null;

	/**
	 * 「原稿セット面・裏面」ボタン
	 */
	private ButtonHandler sidesButton = null;


	/***************************************************************
	 * 原稿セット面・裏面モード/Sides用データ定義
	 ***************************************************************/
	/**
	 * 原稿セット面・裏面モード格納用
	 */
	private int _SIDES_SELECT = 0;


	/**
	 * コンストラクタ。
	 *
	 * @param parentWindow WideScanSetupWindowオブジェクト
	 * @param wideScanData WideScanDataオブジェクト
	 */
	public WideLeftWindowControl(WideScanSetupWindow parentWindow, WideScanData wideScanData) {

		// Uses the setup window's parent as this container's window.
		super(parentWindow.getParent());
		super.setFont(super.getFontLocale());

		parentWindowContainer = parentWindow;
		this.wideScanData = wideScanData;

 		//
		// Sides定数格納
		//
		_SIDES_SELECT = wideScanData.getSourceSet();

		//
		// UIパーツの作成
		//
		createParts();

		// WideSides is created last; its OK listener reads the wideSides field when pressed, so OK
		// must not fire before this assignment.
		wideSides = new WideSides(this, new SidesOkButtonListener());
	}


	/**
	 * UIパーツを作成する。
	 */
	private void createParts() {

		// All three buttons are added before setFontComponent and create run.
		createReadConditionButton();
		createNextOriginalWaitButton();
		createSidesButton();
		setFontComponent();
		create();

		// 親Windowのdisposeを呼ぶ
		getParent().dispose();
	}

    /**
     *「読取条件」ボタンパーツ生成。
     */
	private void createReadConditionButton() {

		readConditionButton = new ButtonHandler();
		// The buttons stack in one column at x 4, width 122: reading condition at y 102,
		// next-original wait at 132 and sides at 190.
		readConditionButton.setRect(new Rect(4, 102, 122, 25));
		readConditionButton.setComponentInfo(new ComponentInfo(SD_READING_CONDITION, 1));
		readConditionButton.setBtnShape(Button.Shape.NMLB);

      	// イベントリスナの設定
      	readConditionButton.setActionListener(this);

      	// コンポーネントの登録
      	add(readConditionButton);

	}

	/**
     *「次原稿待機」ボタンパーツ生成。
     */
	private void createNextOriginalWaitButton() {

		nextOriginalWaitButton = new ButtonHandler();
		nextOriginalWaitButton.setRect(new Rect(4, 132, 122, 25));
		nextOriginalWaitButton.setComponentInfo(new ComponentInfo(SD_NEXT_ORIGINAL_WAIT, 1));
		nextOriginalWaitButton.setBtnShape(Button.Shape.NMLB);

      	// イベントリスナの設定
      	nextOriginalWaitButton.setActionListener(this);

        // ボタンの状態を変更(反転)
		if (wideScanData.getSourceMode() == 1) {
			// Only sourceMode 1 starts inverted; any other value keeps the default attribute,
			// which matches the toggle writing 1 on inverse and 0 on normal.
			nextOriginalWaitButton.setAttribute(AttributeType.INVERSE);
		}

      	// コンポーネントの登録
      	add(nextOriginalWaitButton);

	}

    /**
     *「原稿セット面・裏面」ボタンパーツ生成。
     */
	private void createSidesButton() {

		sidesButton = new ButtonHandler();
		sidesButton.setRect(new Rect(4, 190, 122, 25));
		sidesButton.setComponentInfo(new ComponentInfo(SOURCEMODE_DIRECT_TITLE, 1));
		sidesButton.setBtnShape(Button.Shape.NMLB);

      	// イベントリスナの設定
      	sidesButton.setActionListener(this);

      	// コンポーネントの登録
      	add(sidesButton);

	}


	/**
	 * アクションイベント制御。
	 * <br>
	 * 各ボタン押下時の制御。
	 *
	 * @param ae
	 * 	ActionEventオブジェクト
	 */
	public void actionPerformed(ActionEvent ae) {

		// 選択されたオブジェクトを取得
		DButton selectBtn = (DButton)ae.getSource();

	// Once clear has nulled the button fields, events are ignored here rather than dereferencing
	// them.
	if ((readConditionButton != null) && (nextOriginalWaitButton != null) && (sidesButton != null)) {

		if (selectBtn == (DButton)readConditionButton.getComponent()) {
			//
			// SD読取条件ボタン押下時の処理
			//
			readingConditionControl();
		} else if (selectBtn == (DButton)nextOriginalWaitButton.getComponent()) {
			//
			// 次原稿待機ボタン押下時の処理
			//
			nextOriginalWaitControl();

		} else if (selectBtn == (DButton)sidesButton.getComponent()) {
			//
			// 原稿セット面・裏面モードボタン押下時の処理
			//
			sidesControl();

		}
	}
	}


	/**
	 * SD読取条件ボタン押下時の制御。
	 * <br>
	 */
	private void readingConditionControl() {

		//
		// 画面パーツを更新
		//
		DButton readConBtn = (DButton)readConditionButton.getComponent();
		// The button stays disabled and inverted while the right window is open, so it cannot be
		// pressed again until readingConditionRefresh enables it.
		readConBtn.setEnabled(false);
		readConBtn.reverse();

		//
		// 画面を更新する
		//
		parentWindowContainer.showRightWindow();

		//
		// 原稿セット面・裏面モード/Sidesボタンの状態制御
		//
		DButton sidesBtn = (DButton)sidesButton.getComponent();
		// Sides is locked too while reading conditions are shown; readingConditionRefresh undoes
		// both changes.
		sidesBtn.disable();



	}


	/**
	 * 次原稿待機ボタン押下時の制御。
	 * <br>
	 */
	private void nextOriginalWaitControl() {

		//
		// 次原稿待機ボタンの反転/正転ルーティン
		//
		DButton nextOriginalWaitBtn = (DButton)nextOriginalWaitButton.getComponent();
		// NONE switches to inverse with sourceMode 1; any other attribute switches to normal with
		// sourceMode 0, so the data follows the button.
		if (nextOriginalWaitBtn.getAttributeType() == AttributeType.NONE) {
			//
			// 反転
			//
			nextOriginalWaitBtn.reverse();
			wideScanData.setSourceMode(1);
		} else {
			//
			// 正転
			//
			nextOriginalWaitBtn.normal();
			wideScanData.setSourceMode(0);
		}

	}


	/**
	 * 原稿セット面・裏面モードボタン押下時の制御。
	 * <br>
	 */
	private void sidesControl() {

		//
		// Sides画面を表示する
		//
		wideSides.show();
	}


	/**
	 * 読取条件ボタンの状態変更
	 * <br>
	 */
	protected void readingConditionRefresh() {

		//
		// 「SD読取条件」ボタンを有効化
		//
		if (readConditionButton != null)
		{
			// The null checks skip any button whose field clear has already set to null.
			DButton readConBtn = (DButton)readConditionButton.getComponent();
			readConBtn.enable();
		}

		//
		// 原稿セット面・裏面モード/Sidesボタンの状態制御
		//
		if (sidesButton != null)
		{
			DButton sidesBtn = (DButton)sidesButton.getComponent();
			sidesBtn.enable();
		}

	}

	//---------------------------
	// ゲッタ
	//---------------------------
	/**
	 * 親画面格納用のゲッタメソッド
	 *
	 * @return WideScanSetupWindowオブジェクト
	 */
	public WideScanSetupWindow getWideParentContainer() {
		// WideImageDensity reaches this through WideScanWindowControl to call showConfig.
		return parentWindowContainer;
	}


	/**
	 * 各種データ格納用のゲッタメソッド
	 *
	 * @return WideScanDataオブジェクト
	 */
	public WideScanData getWideScanerData() {
		// Returns the shared data object given by the setup window; WideImageDensity reads and
		// writes its density settings here.
		return wideScanData;
	}

	/**
	 * 親Windowのdisposeを呼ぶ。
	 */
	public void dispose() {
		// Disposes the parent window, the same call createParts makes after building.
		getParent().dispose();
	}

	/**
	 * 親Windowを取得。
	 */
	public Window getParentWindow() {
		// WideImageDensity's constructor passes this window to its superclass, so both panels
		// share one parent window.
		return super.getParent();
	}

	/**
	 * 親Window破棄時に破棄処理を行う。
	 * <br>
	 * Sides画面を破棄し、スーパークラスのdestroyWindowメソッドを呼び出す。
	 */
	protected void deleteWindow() {

		// The sides dialog is destroyed before this container, and is skipped when clear has
		// already dropped it.
		if (wideSides != null)
			wideSides.destroyWindow();

		super.destroyWindow();
	}

	/**
	 * クリアメソッド。
	 * <br>
	 *
	 * 使用中のオブジェクトを明示的にクリア
	 *
	 */
	protected void clear(){
		// Because wideSides is nulled here, deleteWindow must run before clear for the sides
		// dialog to be destroyed.
		parentWindowContainer = null;
		wideScanData = null;
		readConditionButton = null;
		nextOriginalWaitButton = null;
		sidesButton = null;
		wideSides = null;
		super.clear();
	}


	/**
	 * 原稿セット面・裏面画面OKボタンアクションリスナ。
	 */
	private class SidesOkButtonListener implements ActionListener
	{
		SidesOkButtonListener() {}

		public void actionPerformed(ActionEvent ae){

			// Closes the sides dialog through the outer class's wideSides field, which clear sets
			// to null.
			wideSides.dispose();

		}
	}

}
