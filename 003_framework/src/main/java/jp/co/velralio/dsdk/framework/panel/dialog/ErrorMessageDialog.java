package jp.co.velralio.dsdk.framework.panel.dialog;

import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.Size;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

/**
 * エラーメッセージを表示するダイアログです。
 * <p>
 * 任意のメッセージ、及び<code>OK</code>ボタンから構成される、<code>エラー</code>ダイアログです。<br>
 * <code>OK</code>ボタン以外のボタンはありません。
 * </p>
 * <p>
 * <b>&#35;キーによるダイアログの終了</b><br>
 * このダイアログでは、<code>&#35;キー</code>の押下が<code>OK</code>ボタンの押下と同じ動作になります。<br>
 * <code>&#35;キー</code>の機能を一時的に無効にしたい場合には、アプリケーション側で
 * <code>removeSharpKeyEventHandler()</code>を呼び出してください。<br>
 * 再度有効にしたい場合には、<code>addSharpKeyEventHandler()</code>を呼び出してください。<br>
 * デフォルトでは、<code>&#35;キー</code>の機能が利用可能になっています。
 * </p>
 */
public class ErrorMessageDialog extends CommonMessageDialog {

	/** <code>OK</code>ボタンの表示文字列です。 */
	protected String okDButtonText = "common.message.dialog.ok.button.text";

	/** <code>OK</code>ボタンです。 */
	protected DButton okDButton = null;
	/** <code>OK</code>ボタンの位置とサイズです。 */
	protected Rect okDButtonRect = null;

	/** コールバックを受け取る為の<code>ActionListener</code>です。 */
	private ActionListener callBackActionListener = null;

	/** <code>&#35;キー</code>押下時に<code>OK</code>ボタンと同じ処理を行うためのアクションリスナーです。 */
	private OkButtonActionListener okBtnActListener = null;

	/** <code>&#35;キー</code>のキーイベントハンドラです。 */
	protected KeyEventHandler sharpKeyEventHandler = null;

	/** <code>&#35;キー</code>の機能のON,OFFを行うフラグです。*/
	private boolean sharpKeyFlag = false;

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>タイトル、<code>OK</code>ボタンの文字列、サイズはデフォルト値を使用します。</p>
	 *
	 * @param owner ダイアログの親Window
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列
	 */
	public ErrorMessageDialog(final Window owner, final String message) {
		// Every shorter constructor ends in one of the two full constructors, so the defaults are
		// only the title and button text keys and the default size.
		this(owner,
				message,
				"error.dialog.title.label.text",
				"common.message.dialog.ok.button.text",
				new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>タイトル、<code>OK</code>ボタンの文字列、サイズはデフォルト値を使用します。</p>
	 *
	 * @param owner ダイアログの親<code>Window</code>
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列の<code>String</code>配列
	 */
	public ErrorMessageDialog(final Window owner, final String[] message) {
		this(owner,
				message,
				"error.dialog.title.label.text",
				"common.message.dialog.ok.button.text",
				new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>タイトル、<code>OK</code>ボタンの文字列はデフォルト値を使用します。</p>
	 *
	 * @param owner ダイアログの親Window
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列
	 * @param size ダイアログのサイズ
	 */
	public ErrorMessageDialog(final Window owner, final String message, final Size size) {
		this(owner,
				message,
				"error.dialog.title.label.text",
				"common.message.dialog.ok.button.text",
				size);
	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>タイトル、<code>OK</code>ボタンの文字列はデフォルト値を使用します。</p>
	 *
	 * @param owner ダイアログの親<code>Window</code>
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列の<code>String</code>配列
	 * @param size ダイアログのサイズ
	 */
	public ErrorMessageDialog(final Window owner, final String[] message, final Size size) {
		this(owner,
				message,
				"error.dialog.title.label.text",
				"common.message.dialog.ok.button.text",
				size);
	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>サイズはデフォルト値を使用します。<br>
	 * タイトルやボタンのテキストを指定したい場合は、このコンストラクタを使用してください。</p>
	 *
	 * @param owner ダイアログの親Window
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列
	 * @param title ダイアログのタイトル
	 * @param okButtonText <code>OK</code>ボタンの文字列
	 */
	public ErrorMessageDialog(final Window owner, final String message, final String title, final String okButtonText) {
		this(owner,
				message,
				title,
				okButtonText,
				new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>サイズはデフォルト値を使用します。<br>
	 * タイトルやボタンのテキストを指定したい場合は、このコンストラクタを使用してください。</p>
	 *
	 * @param owner ダイアログの親<code>Window</code>
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列の<code>String</code>配列
	 * @param title ダイアログのタイトル
	 * @param okButtonText <code>OK</code>ボタンの文字列
	 */
	public ErrorMessageDialog(final Window owner, final String[] message, final String title, final String okButtonText) {
		this(owner,
				message,
				title,
				okButtonText,
				new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>タイトルやボタンのテキストを指定したい場合は、このコンストラクタを使用してください。</p>
	 *
	 * @param owner ダイアログの親Window
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列
	 * @param title ダイアログのタイトル
	 * @param okButtonText <code>OK</code>ボタンの文字列
	 * @param size ダイアログのサイズ
	 */
	public ErrorMessageDialog(final Window owner, final String message, final String title, final String okButtonText, final Size size) {
		super(owner, size);
		super.setAppearance(Window.Appearance.ERROR);
		initTitleText(title);
		super.initMessageString(message);
		initOkDButtonText(okButtonText);
		// The button bounds and the listener are set before initialize(), because initialize()
		// builds the button from okDButtonRect and the # key handler calls okBtnActListener.
		okDButtonRect = new Rect(okDButtonX(size), okDButtonY(size), SUBMIT_BUTTON_W, SUBMIT_BUTTON_H);
		okBtnActListener = new OkButtonActionListener();
		initialize();

	}

	/**
	 * <code>エラー</code>ダイアログを構築します。
	 * <p>タイトルやボタンのテキストを指定したい場合は、このコンストラクタを使用してください。</p>
	 *
	 * @param owner ダイアログの親<code>Window</code>
	 * @param message ユーザーに状態またはエラーを伝えるメッセージ文字列の<code>String</code>配列
	 * @param title ダイアログのタイトル
	 * @param okButtonText <code>OK</code>ボタンの文字列
	 * @param size ダイアログのサイズ
	 */
	public ErrorMessageDialog(final Window owner, final String[] message, final String title, final String okButtonText, final Size size) {
		// This keeps the same order as the String constructor: the bounds and the listener are
		// ready before initialize() runs.
		super(owner, size);
		super.setAppearance(Window.Appearance.ERROR);
		initTitleText(title);
		super.initMessageString(message);
		initOkDButtonText(okButtonText);
		okDButtonRect = new Rect(okDButtonX(size), okDButtonY(size), SUBMIT_BUTTON_W, SUBMIT_BUTTON_H);
		okBtnActListener = new OkButtonActionListener();
		initialize();

	}

	/**
	 * <code>エラー</code>ダイアログのタイトルのテキストを初期化します。
	 * <p><code>null</code>の場合はデフォルトのタイトルを使用します。</p>
	 *
	 * @param title ダイアログのタイトルのテキスト
	 */
	protected void initTitleText(final String title) {
		if (title != null) {
			super.titleText = title;
		} else {
			super.titleText = "error.dialog.title.label.text";
		}
	}

	/**
	 * <code>OK</code>ボタンのテキストを初期化します。
	 * <p><code>null</code>の場合はデフォルトの文字列を使用します。</p>
	 *
	 * @param okButtonText <code>OK</code>ボタンの文字列
	 */
	protected void initOkDButtonText(final String okButtonText) {
		if (okButtonText != null) {
			this.okDButtonText = okButtonText;
		} else {
			this.okDButtonText = "common.message.dialog.ok.button.text";
		}
	}

	private int okDButtonX(final Size size) {
		// This centres the button horizontally and uses integer division. For example, a width of
		// 300 with a button width of 80 gives (300 - 80) / 2 = 110.
		final int x = (size.getWidth() - SUBMIT_BUTTON_W) / 2;
		return x;
	}

	private int okDButtonY(final Size size) {
		// This places the button's bottom edge SUBMIT_BUTTON_MARGIN_H above the dialog's bottom
		// edge, so the button moves with the height passed in.
		final int y = size.getHeight() - (SUBMIT_BUTTON_MARGIN_H + SUBMIT_BUTTON_H);
		return y;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// OKボタン
		okDButton = new DButton(new Text(okDButtonText), okDButtonRect);
		okDButton.setShape(Button.Shape.NMLB2);
		okDButton.setFont(font);
		// The button gets its own OkButtonActionListener instance, not okBtnActListener. Both run
		// the same callback and then destroyDialog(), so a mouse press and a # key press behave
		// the same.
		okDButton.addActionListener(new OkButtonActionListener());
		add(okDButton);
		// キーイベントリスナの生成
		sharpKeyEventHandler = new KeyEventHandler(this);
		// The handler is registered on the dialog, not on the button, so # works whatever has
		// focus inside the dialog.
		addKeyListener(sharpKeyEventHandler);
		// The # key is on by default. removeSharpKeyEventHandler() turns it off.
		sharpKeyFlag = true;
	}

	// ■ボタンハンドリング
	/**
	 * <code>OK</code>ボタンに対するアクセサです。
	 * <p>アプリケーション開発者は、主に<code>OK</code>ボタンのテキストやサイズを変更し、動的に画面表示を制御する、などの目的で使用できます。</p>
	 *
	 * @return <code>OK</code>ボタンを返します。
	 */
	public DButton getOkDButton() {
		return okDButton;
	}

	/**
	 * <code>OK</code>ボタン押下時にコールバックされる<code>ActionListener</code>を設定します。
	 * <p>コールバックの後、ダイアログは破棄されます。</p>
	 *
	 * @param actionListener コールバックされる<code>ActionListener</code>
	 */
	public void addOKButtonActionListener(final ActionListener actionListener) {
		// Only one callback is kept. A second call replaces the first one rather than adding to
		// it.
		callBackActionListener = actionListener;
	}

	/**
	 * <code>OK</code>ボタンのEnabledフラグをアップデートします。
	 * <p>再描画フラグを<code>false</code>にした際には、<code>updateOkButtonRepaint()</code>を呼び出して、画面に反映させてください。</p>
	 *
	 * @param enabled 押下可能にするか否か
	 * @param repaint 即座に再描画を行う場合は<code>true</code>、しない場合は<code>false</code>
	 * @see #updateOkButtonText(String text, boolean repaint)
	 * @see #updateOkButtonBounds(Rect rect, boolean repaint)
	 * @see #updateOkButtonVisible(boolean visible, boolean repaint)
	 * @see #updateOkButtonRepaint(boolean repaint)
	 */
	public void updateOkButtonEnabled(final boolean enabled, final boolean repaint) {
		// After clear() the button is null, so these update methods quietly do nothing on a
		// destroyed dialog.
		if (okDButton != null) {
			okDButton.setEnabled(enabled);
			updateOkButtonRepaint(repaint);
		}
	}

	/**
	 * <code>OK</code>ボタンのVisibleフラグをアップデートします。
	 * <p>再描画フラグを<code>false</code>にした際には、<code>updateOkButtonRepaint()</code>を呼び出して、画面に反映させてください。</p>
	 *
	 * @param visible 表示するか否か
	 * @param repaint 即座に再描画を行う場合は<code>true</code>、しない場合は<code>false</code>
	 * @see #updateOkButtonText(String text, boolean repaint)
	 * @see #updateOkButtonBounds(Rect rect, boolean repaint)
	 * @see #updateOkButtonEnabled(boolean enabled, boolean repaint)
	 * @see #updateOkButtonRepaint(boolean repaint)
	 */
	public void updateOkButtonVisible(final boolean visible, final boolean repaint) {
		if (okDButton != null) {
			okDButton.setVisible(visible);
			updateOkButtonRepaint(repaint);
		}
	}

	/**
	 * <code>OK</code>ボタンの文字列をアップデートします。
	 * <p><code>null</code>を指定した場合は何もしません。</p>
	 * <p>再描画フラグを<code>false</code>にした際には、<code>updateOkButtonRepaint()</code>を呼び出して、画面に反映させてください。</p>
	 *
	 * @param text <code>OK</code>ボタンの文字列
	 * @param repaint 即座に再描画を行う場合は<code>true</code>、しない場合は<code>false</code>
	 * @see #updateOkButtonBounds(Rect rect, boolean repaint)
	 * @see #updateOkButtonVisible(boolean visible, boolean repaint)
	 * @see #updateOkButtonEnabled(boolean enabled, boolean repaint)
	 * @see #updateOkButtonRepaint(boolean repaint)
	 */
	public void updateOkButtonText(final String text, final boolean repaint) {
		if (text == null) {
			return;
		}
		if (okDButton != null) {
			okDButton.setLabel(new Text(text));
			// The field is kept in step with the label so okDButtonText always reflects the
			// button's current text.
			okDButtonText = text;
			updateOkButtonRepaint(repaint);
		}
	}

	/**
	 * <code>OK</code>ボタンの位置とサイズをアップデートします。
	 * <p><code>null</code>を指定した場合は何もしません。</p>
	 * <p>再描画フラグを<code>false</code>にした際には、<code>updateOkButtonRepaint()</code>を呼び出して、画面に反映させてください。</p>
	 *
	 * @param rect <code>OK</code>ボタンの位置、幅、高さ
	 * @param repaint 即座に再描画を行う場合は<code>true</code>、しない場合は<code>false</code>
	 * @see #updateOkButtonText(String text, boolean repaint)
	 * @see #updateOkButtonVisible(boolean visible, boolean repaint)
	 * @see #updateOkButtonEnabled(boolean enabled, boolean repaint)
	 * @see #updateOkButtonRepaint(boolean repaint)
	 */
	public void updateOkButtonBounds(final Rect rect, final boolean repaint) {
		if ((okDButton != null) && (rect != null)) {
			okDButton.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			// The stored rectangle is replaced by the caller's object, so later changes to that
			// Rect are not applied to the button unless this method is called again.
			okDButtonRect = rect;
			updateOkButtonRepaint(repaint);
		}
	}

	/**
	 * <code>OK</code>ボタンを<code>repaint()</code>します。
	 * <p>updateOkButtonText(...)等を<code>repaint</code>フラグを<code>false</code>として呼び出した後、
	 *    編集結果を一度に表示させる目的で使用できます。</p>
	 *
	 * @param repaint 再描画を行う場合は<code>true</code>、しない場合は<code>false</code>
	 * @see #updateOkButtonText(String text, boolean repaint)
	 * @see #updateOkButtonBounds(Rect rect, boolean repaint)
	 * @see #updateOkButtonVisible(boolean visible, boolean repaint)
	 * @see #updateOkButtonEnabled(boolean enabled, boolean repaint)
	 */
	public void updateOkButtonRepaint(final boolean repaint) {
		// With repaint false nothing is drawn. This lets several updates share one later repaint.
		if ((okDButton != null) && repaint) {
			okDButton.repaint();
		}
	}

	// キーボードリスナ
	/**
	 * キーイベントハンドラー
	 */
	protected static class KeyEventHandler extends KeyAdapter {
		/**
		 * 当ダイアログ
		 */
		final ErrorMessageDialog dialog;

		/**
		 * コンストラクタ
		 * @param dialog ダイアログ
		 */
		protected KeyEventHandler(final ErrorMessageDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void keyReleased(final KeyEvent keyEvent) {
			// キーコード11は#キー
			if ((keyEvent.getKeyCode() == 11)
					&& (dialog.okBtnActListener != null)
					&& dialog.sharpKeyFlag) {
				// The beep comes before the action because the action destroys the dialog.
				dialog.beep(0);
				// The event built from the key event is only a trigger. The callback always
				// receives an event whose source is okDButton.
				dialog.okBtnActListener.actionPerformed(new ActionEvent(keyEvent));
			}
		}
	}


	/**
	 * ダイアログ上の<code>&#35;キー</code>機能を無効にします。
	 * <p>ダイアログ表示時には、本機能は有効です。</p>
	 */
	public void removeSharpKeyEventHandler() {
		// The flag is also cleared so that a handler which is still registered elsewhere does
		// nothing.
		super.removeKeyListener(sharpKeyEventHandler);
		sharpKeyEventHandler = null;
		sharpKeyFlag = false;
	}

	/**
	 * ダイアログ上の<code>&#35;キー</code>機能を再度設定します。
	 * <p>一度無効にした<code>&#35;キー</code>機能を有効にします。</p>
	 * <p>本メソッドは、ダイアログ表示時には呼び出し不必要です。</p>
	 */
	public void addSharpKeyEventHandler() {
		// 今まで動いていたKeyEventHandlerの破棄
		if (sharpKeyEventHandler != null) {
			// Any existing handler is removed first. Repeated calls would otherwise register
			// several handlers, and one # press would run the callback and destroyDialog() more
			// than once.
			super.removeKeyListener(sharpKeyEventHandler);
		}
		// 再登録
		sharpKeyEventHandler = new KeyEventHandler(this);
		super.addKeyListener(sharpKeyEventHandler);
		sharpKeyFlag = true;
	}

	@Override
	protected void clear() {
		// This drops every reference to the button and listeners. Any pending # press then fails
		// the okBtnActListener null check, even though sharpKeyFlag is left unchanged.
		okDButtonText = null;
		okDButton = null;
		okDButtonRect = null;
		callBackActionListener = null;
		okBtnActListener = null;
		// #キー対応の解除
		sharpKeyEventHandler = null;
		super.clear();
	}

	//-------------------------------------------------------------------------------------
	// ActionListenerの定義
	/**
	 * <code>OK</code>ボタンのアクションリスナです。
	 */
	private class OkButtonActionListener implements ActionListener {

		/**
		 * 設定されたコールバックを呼び出した後、本ダイアログを破棄します。
		 *
		 * @param e アクションが発生したイベントです
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {
			// With no callback set, OK only closes the dialog.
			if (callBackActionListener != null) {
				callBackActionListener.actionPerformed(new ActionEvent(okDButton));
			}
			// The dialog is destroyed only after the callback returns. If the callback throws,
			// destroyDialog() is not reached.
			destroyDialog();
		}
	}

}
