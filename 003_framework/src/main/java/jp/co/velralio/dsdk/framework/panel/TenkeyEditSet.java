package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.framework.panel.dialog.TenkeyEditDialog;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * テンキーで値を編集し表示するコンポーネントセットです。
 * 
 * @see ButtonLabelAreaPair
 */
public class TenkeyEditSet extends ButtonLabelAreaPair {
	/** ボタンの横幅。スペースを含む */
	private final static int BUTTON_WIDTH= 80;
	/** ラベル領域の横幅。スペースを含む */
	private final static int LABELAREA_WIDTH= 120;
	/** ボタン名 */
	private String buttonName= "";
	/** 編集する値 */
	private String Value= "";
	/** テンキーエディットダイアログ */
	private TenkeyEditDialog dlg= null;
	/** テンキーで入力する値の最大桁数 */
	private int maxWord= 10;
	/** テンキーで入力できる最大値 */
	private String maxValue= "";
	/** テンキーで入力できる最小値 */
	private String minValue= "";
	/** ラベル領域に表示する値 */
	private String labelValue= "";
	/** ラベル領域に表示する値の先頭に付ける文字列 */
	private String headerString= "";
	/** ラベル領域に表示する値の末尾に付ける文字列 */
	private String footerString= "";
	/** 桁区切りコンマの有無 */
	private boolean separateFlag= false;
	/** 区切り文字コンマ */
	private static final String SEPARATOR_COMMMA= ",";

	/** TenkeyEditSet constructor
	 * @param parent     ComponentSetを、所属させるウィンドウコンテナ
	 * @param pos        このコンポーネントの表示遷移におけるコンポーネントの存在位置(左上)
	 * @param title      ボタン名
	 * @param value      デフォルトの値
	 * @param separateFlag  桁区切りコンマ
	 * @param headerString  ラベル領域に表示する値の先頭に付ける文字列
	 * @param footerString  ラベル領域に表示する値の末尾に付ける文字列
	 * @param maxWord       テンキーで入力する値の最大桁数
	 * @param maxValue      テンキーで入力できる最大値
	 * @param minValue      テンキーで入力できる最小値
	 */
	public TenkeyEditSet(final WindowContainer parent,
			GridPosition pos,
			String title,
			String value,
			boolean separateFlag,
			String headerString,
			String footerString,
			int maxWord,
			String maxValue,
			String minValue) {
		// Button and label area are both 24 high; the button is 80 wide and the label area 120
		// wide, each width including its spacing.
		super(parent,
				pos,
				new Size(BUTTON_WIDTH, 24),
				new Size(LABELAREA_WIDTH, 24),
				1);
		// This set registers itself as the button's listener, so a button press reaches
		// actionPerformed below and opens the keypad dialog.
		super.setActionListener(this);
		Value= value;
		buttonName= title;
		this.separateFlag= separateFlag;
		this.headerString= headerString;
		this.footerString= footerString;
		this.maxWord= maxWord;
		this.maxValue= maxValue;
		this.minValue= minValue;
		setButtonText(buttonName);
		// The label shows the decorated form (header, optional commas, footer), while Value keeps
		// the bare digits.
		setLabelText(getDecoratedString(value));
	}

	/** TenkeyEditSet constructor
	 * @param parent    ComponentSetを、所属させるウィンドウコンテナ
	 * @param pos       このコンポーネントの表示遷移におけるコンポーネントの存在位置(左上)
	 * @param title     ボタン名
	 * @param value     デフォルトの値
	*/
	public TenkeyEditSet(final WindowContainer parent, GridPosition pos, String title, String value) {
		// Defaults: no comma grouping, empty header and footer, at most 10 digits, empty max and
		// min strings.
		this(parent,
				pos,
				title,
				value,
				false,
				"",
				"",
				10,
				"",
				"");
	}

	/** 値の末尾に付ける文字列を設定します。
	 * @param footerString     値の末尾に付ける文字列
	 */
	public void setFooterString(String footerString) {
		this.footerString= footerString;
		// The label is redrawn at once so the new footer shows without waiting for the next edit.
		this.setLabelText(getDecoratedString(Value));
	}

	/** 値の先頭に付ける文字列を設定します。
	 * @param headerString     値の先頭に付ける文字列
	 */
	public void setHeaderString(String headerString) {
		this.headerString= headerString;
		this.setLabelText(getDecoratedString(Value));
	}

	/** テンキーで編集する値の最大値を取得します。
	 * @return     テンキーで編集する値の最大値
	 */
	public String getMaxValue() {
		return this.maxValue;
	}

	/**
	 * テンキーで編集する値の最大値を設定します。
	 * @param maxValue     テンキーで編集する値の最大値
	 */
	public void setMaxValue(String maxValue) {
		// Only stored; the new limit reaches the keypad dialog the next time the button is
		// pressed.
		this.maxValue= maxValue;
	}

	/** テンキーで編集する値の最大桁数を取得します。
	 * @return     テンキーで編集する値の最大桁数
	 */
	public int getMaxWord() {
		return this.maxWord;
	}

	/**
	 * テンキーで編集する値の最大桁数を設定します。
	 * @param maxWord     テンキーで編集する値の最大桁数
	 */
	public void setMaxWord(int maxWord) {
		// Only stored; the new digit limit reaches the keypad dialog the next time the button is
		// pressed.
		this.maxWord= maxWord;
	}

	/** テンキーで編集する値の最小値を取得します。
	 * @return     テンキーで編集する値の最小値
	 */
	public String getMinValue() {
		return this.minValue;
	}

	/**
	 * テンキーで編集する値の最小値を設定します。
	 * @param minValue     テンキーで編集する値の最小値
	 */
	public void setMinValue(String minValue) {
		this.minValue= minValue;
	}

	/** 桁区切りコンマが有無を取得します
	 * @return trueの場合、桁区切りコンマが設定されています。falseの場合、桁区切りコンマが設定されていません。
	 */
	public boolean isSeparateFlag() {
		return this.separateFlag;
	}

	/** 桁区切りコンマの有無を設定します
	 * @param separateFlag     trueは桁区切りコンマ設定、falseは桁区切りコンマ未設定
	 */
	public void setSeparateFlag(boolean separateFlag) {
		this.separateFlag= separateFlag;
		this.setLabelText(getDecoratedString(Value));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The button stays disabled while the dialog is open, so a second press cannot open
		// another dialog over dlg; OK and Cancel re-enable it.
		setEnabled(false);
		// The dialog gets the window that owns this set's container and starts from the current
		// bare value.
		dlg= new TenkeyEditDialog(getParentContainer().getParent(),
								Value,
								maxWord,
								maxValue,
								minValue
							);
		dlg.addOKButtonActionListener(new okActionListener());
		dlg.addCancelButtonActionListener(new cancelActionListener());
		dlg.show();
	}

	private class okActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog is read before it is removed and dlg is cleared, since dlg is null
			// afterwards.
			Value= dlg.getValue();
			dlg.getOwner().remove(dlg);
			dlg= null;
			// The label is refreshed through laHandler, and Value keeps the undecorated input.
			laHandler.getComponentInfo().setText(getDecoratedString(Value));
			laHandler.update(true);
			setEnabled(true);
		}
	}

	private class cancelActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Cancel leaves Value unchanged and only closes the dialog.
			dlg.getOwner().remove(dlg);
			dlg= null;
			setEnabled(true);
		}
	}

	/**
	 * Adds header and footer, plus commas every three digits from the right when separateFlag is
	 * set, e.g. "1234567" becomes "1,234,567". An empty value is returned with no header or
	 * footer.
	 */
	private String getDecoratedString(String nakedValue) {
		if (nakedValue.length() == 0) {
			return nakedValue;
		}
		String decString= new String(nakedValue);
		if (separateFlag) {
			StringBuffer buf= new StringBuffer(decString);
			// The loop walks from the right and stops before index 0, so no comma goes in front.
			// Inserting at i only shifts characters to the right of i, so the smaller indices
			// still to be visited stay valid.
			for (int i= nakedValue.length() - 1; i > 0; i--) {
				if ((nakedValue.length() - i) % 3 == 0) {
					buf.insert(i, SEPARATOR_COMMMA);
				}
			}
			decString= buf.toString();
		}
		decString= headerString + decString + footerString;
		return decString;
	}
	
	/**
	 * 値を設定します
	 * @param value 値
	 */
	public void setValue(String value) {
		// Only stores the value; the label is not redrawn here.
		Value= value;
	}
	
	/**
	 * 整形無しの値を取得します。（整形＝先頭、末尾に文字列を追加)
	 * @return 値
	 */
	public String getNakedValue() {
		return Value;
	}
	
	/**
	 * 値を取得します。
	 * @return 値
	 */
	public String getValue() {
		// Returns the text as displayed, including header, footer and commas, not the bare value.
		return getDecoratedString(Value);
	}

}
