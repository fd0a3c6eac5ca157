/*
 * Shows a density selector for wide scanning: an Auto toggle, Lighter and Darker step buttons, and
 * eight icon buttons stacked on one rectangle. The code makes visible only the icon at
 * selectIndex. The constructor reads the stored density and Auto state from the WideScanData
 * supplied by the window control, then builds the parts, whose starting attributes depend on those
 * values. Each button press updates the shown icon or the Auto attribute, writes both values back
 * to WideScanData and asks the parent container to refresh its settings display through
 * showConfig(2).
 */
package jp.co.velralio.dsdk.framework.panel.scan.wide;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * 広幅向けの濃度条件クラス。
 * <br>
 */
public final class WideImageDensity
extends WindowContainer
implements ActionListener {


	/**
	 * 設定値格納用コンテナ
	 */
	private WideScanWindowControl rightWindowContainer = null;

	/**
	 * 各種データ格納用コンテナ
	 */
	private WideScanData wideScanData = null;

	/**
	 * 濃度アイコン
	 */
	private ImageIcon[] icon = {new ImageIcon(ImageIcon.Builtin.C0019NN4),
								new ImageIcon(ImageIcon.Builtin.C0016NN1),
								new ImageIcon(ImageIcon.Builtin.C0017NN2),
								new ImageIcon(ImageIcon.Builtin.C0018NN3),
								new ImageIcon(ImageIcon.Builtin.C0019NN4),
								new ImageIcon(ImageIcon.Builtin.C001ANN5),
								new ImageIcon(ImageIcon.Builtin.C001BNN6),
								new ImageIcon(ImageIcon.Builtin.C001CNN7)};

	/**
	 * 濃度アイコン配置用
	 */
	private ButtonHandler[] btnParts = {new ButtonHandler(),
												new ButtonHandler(),
												new ButtonHandler(),
												new ButtonHandler(),
												new ButtonHandler(),
												new ButtonHandler(),
												new ButtonHandler(),
												new ButtonHandler()};

	/**
	 * 「自動」ボタンリソースID
	 */
	private static final String AUTO_BTN_NAME = "imagedensity.button.auto";
	/**
	 * 「Lighter」ボタンリソースID
	 */
	private static final String LIGHTER_BTN_NAME = "imagedensity.button.lighter";
	/**
	 * 「Darker」ボタンリソースID
	 */
	private static final String DARKER_BTN_NAME = "imagedensity.button.darker";

	/**
	 * 「自動」ボタン
	 */
	private ButtonHandler btnAutoParts = null;
	/**
	 * 「Lighter」ボタン
	 */
	private ButtonHandler btnLighterParts = null;
	/**
	 * 「Darker」ボタン
	 */
	private ButtonHandler btnDarkerParts = null;

	/**
	 * 濃度選択値格納用
	 */
	private int _SELECT ;

	/**
	 * 濃度選択Index値格納用
	 */
	private int selectIndex ;


	/**
	 * 自動ボタン表示モード格納用
	 * (0:初期時はNone属性。1:反転時はinverse属性)
	 */
	private int autoBtnAttrFlg = 0;


	/**
	 * コンストラクタ。
	 *
	 * @param windowCtrl 広幅用画面制御クラス
	 */
	public WideImageDensity(WideScanWindowControl windowCtrl) {

		// Places this panel in the window obtained from the control that creates it.
		super(windowCtrl.getParentWindow());
		super.setFont(super.getFontLocale());

		rightWindowContainer = windowCtrl;
		wideScanData = rightWindowContainer.getWideScanerData();

	    // _SELECT keeps the stored density exactly as read; a stored 0 stays 0 here but is mapped
	    // to index 4 for display below.
	    _SELECT = wideScanData.getImageDensity();

		// A stored 0 shows icon 4; any other value is used directly as the icon index, so a stored
		// 3 shows btnParts[3].
		if (_SELECT == 0) {
			selectIndex = 4;
		} else {
			selectIndex = _SELECT;
		}

		// Read before createParts because createAutoBtnParts picks the Auto button's first
		// attribute from this flag, just as the Lighter and Darker creators read _SELECT.
		autoBtnAttrFlg = wideScanData.getAutoBtnType();

		//
		// UIパーツの作成
		//
		createParts();
	}


	/**
	 * UIパーツを作成する。
	 */
	private void createParts() {

		// Each part is registered with add before setFontComponent and create are called.
		createAutoBtnParts();
		createLighterBtnParts();
		createDarkerBtnParts();
		createIconParts();

		// フォント設定
		setFontComponent();

		// 画面パーツの配置を直す
		create();
	}

	/**
	 * 自動ボタンパーツ生成。
	 * <br>
	 */
	private void createAutoBtnParts() {

		btnAutoParts = new ButtonHandler();
		// The parts sit left to right on row y=60: Auto spans x 70–190, Lighter 195–255, icons
		// 260–378 and Darker 383–443.
		btnAutoParts.setRect(new Rect(70, 60, 120, 25));
      	btnAutoParts.setComponentInfo(new ComponentInfo(AUTO_BTN_NAME, 4));
      	btnAutoParts.setBtnShape(Button.Shape.NMLB);

      	// Flag 1 restores the Auto button in its inverted state; any other value shows it normal.
      	if (autoBtnAttrFlg == 1) {
      		// 反転表示
      		btnAutoParts.setAttribute(AttributeType.INVERSE);
      	} else {
      		btnAutoParts.setAttribute(AttributeType.NONE);
      	}

      	// イベントリスナの設定
      	btnAutoParts.setActionListener(this);

      	// コンポーネントの登録
      	add(btnAutoParts);

	}


    /**
     * Lighterボタンパーツ生成。
     * <br>
     */
    private void createLighterBtnParts() {

        btnLighterParts = new ButtonHandler();
        btnLighterParts.setRect(new Rect(195, 60, 60, 25));
        btnLighterParts.setComponentInfo(new ComponentInfo(LIGHTER_BTN_NAME, 4));
        btnLighterParts.setBtnShape(Button.Shape.NMLB);
        // At density 1 Lighter starts grayed because index 1 is the lowest step; a stored 0 leaves
        // both step buttons ungrayed.
        if (_SELECT == 1) {
        	btnLighterParts.setAttribute(AttributeType.GRAY);
        } else {
            btnLighterParts.setAttribute(AttributeType.NONE);
        }


        // イベントリスナの設定
        btnLighterParts.setActionListener(this);

        // コンポーネントの登録
        add(btnLighterParts);

    }

    /**
     * アイコンパーツ生成
     */
    private void createIconParts() {

        // All eight icon buttons share one rectangle and overlap, so the step handlers hide the
        // old icon before showing the new one.
        for(int i=0; i<btnParts.length; i++) {
            btnParts[i].setRect(new Rect(260, 60, 118, 25));
            // Button i gets icon i, so btnParts and icon must keep the same length; icon[0] and
            // icon[4] use the same builtin image.
            btnParts[i].setImageIcon(icon[i]);
            btnParts[i].setComponentInfo(new ComponentInfo("", 4));
            btnParts[i].setBtnShape(Button.Shape.NONE);

            // コンポーネントの登録
            add(btnParts[i]);
        }
    }

    /**
     * Darkerボタンパーツ生成。
     * <br>
     */
    private void createDarkerBtnParts() {

        btnDarkerParts = new ButtonHandler();
        btnDarkerParts.setRect(new Rect(383, 60, 60, 25));
        btnDarkerParts.setComponentInfo(new ComponentInfo(DARKER_BTN_NAME, 4));
        btnDarkerParts.setBtnShape(Button.Shape.NMLB);

        // Mirrors Lighter: at density 7, the last icon index, Darker starts grayed.
        if (_SELECT == 7) {
        	btnDarkerParts.setAttribute(AttributeType.GRAY);
        } else {
            btnDarkerParts.setAttribute(AttributeType.NONE);
        }

        // イベントリスナの設定
        btnDarkerParts.setActionListener(this);

        // コンポーネントの登録
        add(btnDarkerParts);

    }

	/**
	 * コンポーネントの表示/非表示。
	 * <br>
	 *
	 * @param visible true:表示、false:非表示に設定
	 */
	protected void setComponentVisible(boolean visible) {

		// Only the icon at the current index is toggled; the other icon buttons are not touched.
		DButton imgBtn = (DButton)btnParts[selectIndex].getComponent();
		imgBtn.setVisible(visible);

		//
		// 自動ボタン
		//
		DButton autoBtn = (DButton)btnAutoParts.getComponent();
		autoBtn.setVisible(visible);
		autoBtn.setEnabled(visible);

        //
        // LIGHTERボタン
        //
        DButton lighterBtn = (DButton)btnLighterParts.getComponent();

		// At density 1 Lighter keeps its disabled state even when the panel is shown, so showing
		// it cannot re-enable a step that would move selectIndex below 1.
		if(_SELECT == 1) {
			//
			// そのまま
			//
		} else {
			lighterBtn.setEnabled(visible);
		}

        lighterBtn.setVisible(visible);


        //
        // DARKERボタン
        //
        DButton darkerBtn = (DButton)btnDarkerParts.getComponent();

        // Likewise Darker stays disabled at density 7, which keeps selectIndex from passing 7.
        if(_SELECT == 7) {
			//
        	// そのまま
        	//
        } else {
        	darkerBtn.setEnabled(visible);
        }
        darkerBtn.setVisible(visible);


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

		// The event source is compared by identity with each handler's component; a source
		// matching none of the three is ignored.
		if (selectBtn == (DButton)btnAutoParts.getComponent()) {
			//
			// 自動ボタン押下時の処理
			//
			autoBtnControl();
		} else if (selectBtn == (DButton)btnLighterParts.getComponent()) {
			//
			// LIGHTERボタン押下時の処理
			//
			lighterBtnControl();

		} else if (selectBtn == (DButton)btnDarkerParts.getComponent()) {
			//
			// DARKERボタン押下時の処理
			//
			darkerBtnControl();

		}
	}


	/**
	 * 自動ボタン押下時の制御。
	 * <br>
	 */
	private void autoBtnControl() {

		DButton btnAuto = (DButton)btnAutoParts.getComponent();
		// Toggles between NONE and INVERSE, recording 1 or 0 in autoBtnAttrFlg; an attribute that
		// is neither leaves the flag unchanged, though the data is still written.
		if (btnAuto.getAttributeType() == AttributeType.NONE) {
			//
			// 反転
			//
			btnAuto.reverse();
			autoBtnAttrFlg = 1;

		} else if (btnAuto.getAttributeType() == AttributeType.INVERSE) {
			//
			// 正転
			//
			btnAuto.normal();
			autoBtnAttrFlg = 0;
		}

		// Auto does not change the density; the current _SELECT is written again together with the
		// new flag.
		setImageDensityData();
	}

    /**
     * Lighterボタン押下時の制御。
     * <br>
     */
    private void lighterBtnControl() {

    	// The current icon is hidden before the index moves, so one stacked icon is shown at a
    	// time; from index 4 the icon at 4 is hidden and the one at 3 shown.
    	btnParts[selectIndex].update(false);
        selectIndex--;
        DButton imageBtn = (DButton)btnParts[selectIndex].getComponent();
        imageBtn.setVisible(true);
        imageBtn.repaint();

        // Reaching 6 means the index just left 7, where Darker was disabled, so Darker is enabled
        // again.
        if (selectIndex == 6) {
            //
            // Disable -> Enable
            //
            DButton btnDarker = (DButton)btnDarkerParts.getComponent();
            btnDarker.enable();
        }

        // At 1 Lighter is disabled, which keeps selectIndex from reaching 0.
        if (selectIndex == 1) {
            //
            // Enable -> Disable
            //
            DButton btnLighter = (DButton)btnLighterParts.getComponent();
            btnLighter.disable();
        }

        // After any step _SELECT equals selectIndex, so a stored 0 is replaced by a value from 1
        // to 7.
        _SELECT = selectIndex;

        setImageDensityData();
    }

    /**
     * Darkerボタン押下時の制御。
     * <br>
     */
    private void darkerBtnControl() {

    	// Same sequence as lighterBtnControl in the other direction: from 6 the index becomes 7
    	// and Darker is disabled, while reaching 2 re-enables Lighter, which was disabled at 1.
    	btnParts[selectIndex].update(false);
        selectIndex++;
        DButton imageBtn = (DButton)btnParts[selectIndex].getComponent();
        imageBtn.setVisible(true);
        imageBtn.repaint();

        if (selectIndex == 2) {
            //
            // Disable -> Enable
            //
            DButton btnLighter = (DButton)btnLighterParts.getComponent();
            btnLighter.enable();
        }

        if (selectIndex == 7) {
            //
            // Enable -> Disable
            //
            DButton btnDarker = (DButton)btnDarkerParts.getComponent();
            btnDarker.disable();
        }

        _SELECT = selectIndex;

        setImageDensityData();
    }

    /**
     * 新設定をImageDensityへ登録
     *
     */
    private void setImageDensityData() {

        // Both values are written on every press, so WideScanData holds the density and Auto flag
        // as last shown.
        wideScanData.setImageDensity(_SELECT);
        wideScanData.setAutoBtnType(autoBtnAttrFlg);

		//
		// 設定表示を更新
		//
		rightWindowContainer.getWideParentContainer().showConfig(2);

    }

	/**
	 * コンポーネントクリア
	 */
	protected void clear(){
		// After this the handler fields are null, and actionPerformed reads them without checks,
		// so clear belongs after the panel stops taking button events.
		rightWindowContainer = null;
		wideScanData = null;
		icon = null;
		btnParts = null;
		btnAutoParts = null;
		btnLighterParts = null;
		btnDarkerParts = null;
		super.clear();
	}

}
