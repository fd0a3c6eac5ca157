/*
 * Shows a pop-up PIN entry dialog that is driven by numeric key codes. The constructors set the
 * labels and limits, then initialize builds the message label, a one-line masked display framed by
 * four line patterns, a digit lookup table and a key listener. Key releases go to update,
 * clearStop or reset. These edit inputDataBuff, which holds the digits, and in asterisk mode also
 * sysPinBuff, which holds the same digits with '*' markers mixed in. They then redraw the display
 * as one '*' per digit. getValue and getSystemPasswordValue return the two buffers, and clear
 * drops the references to both.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import java.util.Vector;

import jp.co.velralio.dsdk.framework.panel.CodeTable;
import jp.co.velralio.dsdk.framework.panel.DLabel;
import jp.co.velralio.dsdk.framework.panel.DLabelArea;
import jp.co.velralio.dsdk.framework.panel.PinConsts;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.Size;
import jp.co.velralio.dsdk.framework.panel.StringUtility;
import jp.co.velralio.dsdk.panel.LabelArea.Box;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.Window.Appearance;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

/**
 * パスワード入力ダイアログのコンポーネント<br>
 * 10キーを用いたパスワード用ダイアログコンテナ
 */
public class PinInputDialog extends CommonEditDialog implements PinConsts {

    /**
     * タイトルバーに表示する文字列キー
     */
    private static final String TITLE_TEXT = "pininput.dialog.title.label.text";

    /**
     * OKボタンに表示する文字列キー
     */
    protected static String OK_BUTTON_TEXT = "pininput.dialog.ok.button.text";

    /**
     * キャンセルボタンに表示する文字列キー
     */
    protected static String CANCEL_BUTTON_TEXT = "pininput.dialog.cancel.button.text";

    /**
     * メッセージラベルに表示する文字列キー
     */
    private static final String MESSAGE_TEXT = "pininput.dialog.message.label.text";

    /**
     * Left inset of the message label; rectTitleWidth subtracts it on both sides, so the label
     * keeps an equal 7-pixel margin left and right.
     */
    private static final int MESSAGE_LABEL_X = 7;

    private static final int MESSAGE_LABEL_Y = 27;

    private static final int MESSAGE_LABEL_H = 24;

    /**
     * 桁表示をクリアする際に使用します。
     */
    private static final String SPACE = "";

    /**
     * 入力された文字列を* で表示する切り替えのＰＩＮが有効である場合に * に変える文字数の制限数
     */
    private static final int ASTER_LIMIT = 5;

    /**
     * 入力された文字列を * で表示する切り替えのＰＩＮが有効である場合に 入力されたデータを * で登録するのに使用します。
     */
    private static final String ASTER = "*";

    /**
     * 基底クラスから使用する値をメンバ変数にて保持します。（最大入力文字数）
     */
    private int maxWord = 10;

    /**
     * 基底クラスから使用する値をメンバ変数にて保持します。（初期値）
     */
    private String value = "";

    /**
     * 入力された文字列を * で表示する切り替えのＰＩＮが有効である場合
     */
    boolean asterFlag = false;

    /**
     * 入力された文字列を表示管理するバッファ
     */
    private StringBuffer inputDataBuff = null;

    /**
     * 入力された文字列を別バッファで管理するバッファ
     */
    private StringBuffer sysPinBuff = null;

    /**
     * キーコードに対応する入力文字列を保持します。
     */
    Vector keyCodeVector = null;

    /**
     * メッセージラベルに表示するテキスト文字列
     */
    protected String messageText = MESSAGE_TEXT;

    /**
     * メッセージラベル表示領域
     */
    protected Rect messageRect = null;

    /**
     * メッセージラベルクラス
     */
    protected DLabel messageLabel = null;

    /**
     * ラベルエディットエリア
     */
    protected DLabelArea pinDLabelArea = null;

    /**
     * バックパターンの矩形サイズ
     */
    protected Rect rectPinLabelArea = new Rect(77, 72, 184, 22);

    /**
     * バックパターン：上(線)
     */
    protected Pattern topPattern = new Pattern(75, 71, 188, 2, jp.co.velralio.dsdk.panel.Pattern.Type.ALL1);

    /**
     * バックパターン：下(線)
     */
    protected Pattern bottomPattern = new Pattern(75, 94, 190, 2, jp.co.velralio.dsdk.panel.Pattern.Type.ALL1);

    /**
     * バックパターン：左(線)
     */
    protected Pattern leftPattern = new Pattern(75, 71, 2, 23, jp.co.velralio.dsdk.panel.Pattern.Type.ALL1);

    /**
     * バックパターン：右(線)
     */
    protected Pattern rightPattern = new Pattern(263, 71, 2, 23, jp.co.velralio.dsdk.panel.Pattern.Type.ALL1);

    /**
     * コンストラクタ
     *
     * @param owner 親ウィンドウ
     * @param value 初期値
     */
    public PinInputDialog(Window owner, String value) {
        // Delegates with a 10-character limit, asterisk mode off and the default dialog size; the
        // next two overloads vary only the limit and the asterisk flag.
        this(owner, value, 10, false, new Size(
                DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
    }

    /**
     * コンストラクタ
     *
     * @param owner   親ウィンドウ
     * @param value   初期値
     * @param maxWord 最大入力文字数
     */
    public PinInputDialog(Window owner, String value, int maxWord) {
        this(owner, value, maxWord, false, new Size(
                DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
    }

    /**
     * コンストラクタ
     *
     * @param owner     親ウィンドウ
     * @param value     初期値
     * @param maxWord   最大入力文字数
     * @param asterFlag 入力された文字列の表示モードが有効であるかの切り替え
     */
    public PinInputDialog(Window owner, String value, int maxWord,
                          boolean asterFlag) {
        this(owner, value, maxWord, asterFlag, new Size(
                DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
    }

    /**
     * コンストラクタ
     *
     * @param owner     親ウィンドウ
     * @param value     初期値
     * @param maxWord   最大入力文字数
     * @param asterFlag 入力された文字列の表示モードが有効であるかの切り替え
     */
    public PinInputDialog(Window owner, String value, int maxWord,
                          boolean asterFlag, Size size) {
        // The size passed to super also sets the width of the message label below.
        super(owner, size);
        super.setAppearance(Appearance.POP);

        // デフォルトのタイトルバー文字列設定を行う
        super.initTitleText(TITLE_TEXT);
        // The message rectangle spans the dialog width minus both insets, with a fixed y of 27 and
        // a height of 24.
        messageRect = new Rect(MESSAGE_LABEL_X, MESSAGE_LABEL_Y, rectTitleWidth(size),
                MESSAGE_LABEL_H);

        // デフォルトのメッセージ文字列設定を行う
        initMessageText(MESSAGE_TEXT);

        // デフォルトのＯＫボタン文字列設定を行う
        super.initOkButtonText(OK_BUTTON_TEXT);

        // デフォルトのキャンセルボタン文字列設定を行う
        super.initCancelButtonText(CANCEL_BUTTON_TEXT);

        // asterFlag must be set before the buffers, because sysPinBuff is created only in asterisk
        // mode and otherwise stays null.
        this.asterFlag = asterFlag;

        // maxWord must be set before valueCheck, which truncates to it; e.g. maxWord 0 becomes 10,
        // and value "123456" with maxWord 4 becomes "1234".
        this.maxWord = maxWordCheck(maxWord);
        this.value = valueCheck(value);

        inputDataBuff = new StringBuffer();
        if (this.asterFlag)
            sysPinBuff = new StringBuffer();

        // initialize reads value, messageText, messageRect and the buffers, so it has to come
        // after all of them are set.
        initialize();
    }

    /**
     * コンストラクタ
     *
     * @param owner            親ウィンドウ
     * @param value            初期値
     * @param title            タイトルバー文字列キー
     * @param message          メッセージ文字列キー
     * @param okButtonText     OKボタンに表示する文字列を指定
     * @param cancelButtonText キャンセルボタンに表示する文字列を指定
     */
    public PinInputDialog(Window owner, String value, String title,
                          String message, String okButtonText, String cancelButtonText) {
        // These overloads take string keys for the title, message and buttons; a null key falls
        // back to the matching default through the init methods.
        this(owner, value, title, message, okButtonText, cancelButtonText,
                10, false, new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
    }

    /**
     * コンストラクタ
     *
     * @param owner            親ウィンドウ
     * @param value            初期値
     * @param title            タイトルバー文字列キー
     * @param message          メッセージ文字列キー
     * @param okButtonText     OKボタンに表示する文字列を指定
     * @param cancelButtonText キャンセルボタンに表示する文字列を指定
     * @param maxWord          最大入力文字数
     */
    public PinInputDialog(Window owner, String value, String title,
                          String message, String okButtonText, String cancelButtonText, int maxWord) {
        this(owner, value, title, message, okButtonText, cancelButtonText,
                maxWord, false, new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
    }

    /**
     * コンストラクタ
     *
     * @param owner            親ウィンドウ
     * @param value            初期値
     * @param title            タイトルバー文字列キー
     * @param message          メッセージ文字列キー
     * @param okButtonText     OKボタンに表示する文字列を指定
     * @param cancelButtonText キャンセルボタンに表示する文字列を指定
     * @param maxWord          最大入力文字数
     * @param asterFlag        入力された文字列の表示モードが有効であるかの切り替え
     */
    public PinInputDialog(Window owner, String value, String title,
                          String message, String okButtonText, String cancelButtonText, int maxWord,
                          boolean asterFlag) {
        this(owner, value, title, message, okButtonText, cancelButtonText, maxWord,
                asterFlag, new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
    }

    /**
     * コンストラクタ
     *
     * @param owner            親ウィンドウ
     * @param value            初期値
     * @param title            タイトルバー文字列キー
     * @param message          メッセージ文字列キー
     * @param okButtonText     OKボタンに表示する文字列を指定
     * @param cancelButtonText キャンセルボタンに表示する文字列を指定
     * @param maxWord          最大入力文字数
     * @param asterFlag        入力された文字列の表示モードが有効であるかの切り替え
     */
    public PinInputDialog(Window owner, String value, String title,
                          String message, String okButtonText, String cancelButtonText, int maxWord,
                          boolean asterFlag, Size size) {
        // Same steps as the 5-argument constructor, but with the caller's keys, each of which may
        // be null to get the default.
        super(owner, size);
        super.setAppearance(Appearance.POP);
        // デフォルトのタイトルバー文字列設定を行う
        initTitleText(title);
        messageRect = new Rect(MESSAGE_LABEL_X, MESSAGE_LABEL_Y, rectTitleWidth(size),
                MESSAGE_LABEL_H);
        // デフォルトのメッセージ文字列設定を行う
        initMessageText(message);
        // デフォルトのＯＫボタン文字列設定を行う
        initOkButtonText(okButtonText);
        // デフォルトのキャンセルボタン文字列設定を行う
        initCancelButtonText(cancelButtonText);
        this.asterFlag = asterFlag;
        this.maxWord = maxWordCheck(maxWord);
        this.value = valueCheck(value);
        inputDataBuff = new StringBuffer();
        if (this.asterFlag)
            sysPinBuff = new StringBuffer();
        initialize();
    }

    /**
     * タイトルバーに表示する文字列を再設定します。 nullが設定されたときだけ、デフォルト値に変更します。
     *
     * @param title
     */
    protected void initTitleText(String title) {
        // Only null selects the default title key; an empty string is kept as given.
        if (title != null) {
            super.titleText = title;
        } else {
            super.titleText = TITLE_TEXT;
        }
    }

    /**
     * E.g. a size 300 wide gives a message width of 300 - 14 = 286.
     */
    private int rectTitleWidth(Size size) {
        int width = size.getWidth() - MESSAGE_LABEL_X * 2;
        return width;
    }

    /**
     * メッセージテキストに表示する文字列を再設定します。 nullが設定されたときだけ、デフォルト値に変更します。
     */
    protected void initMessageText(String message) {
        // Only null selects the default message key.
        if (message == null) {
            messageText = MESSAGE_TEXT;
        } else {
            messageText = message;
        }
    }

    /**
     * OKボタンに表示する文字列を再設定します。 nullが設定されたときだけ、デフォルト値に変更します。
     */
    protected void initOkButtonText(String okButtonText) {
        if (okButtonText != null) {
            super.okDButtonText = okButtonText;
        } else {
            super.okDButtonText = OK_BUTTON_TEXT;
        }
    }

    /**
     * キャンセルボタンに表示する文字列を再設定します。 nullが設定されたときだけ、デフォルト値に変更します。
     */
    protected void initCancelButtonText(String cancelButtonText) {
        if (cancelButtonText != null) {
            super.cancelDButtonText = cancelButtonText;
        } else {
            super.cancelDButtonText = CANCEL_BUTTON_TEXT;
        }
    }

    /**
     * 文字数上限数設定のチェックを行い、異常時は、デフォルト値を返します。（正常時は引数のままの値を返します）
     *
     * @param maxword
     * @return maxWord
     */
    private int maxWordCheck(int maxword) {
        // Values outside 1..10, such as 0, negatives or 11 and above, silently become 10; e.g. 4
        // stays 4 and 15 becomes 10.
        int newMaxWord = 10;
        if (maxword >= 1 && maxword <= 10) {
            newMaxWord = maxword;
        }
        return newMaxWord;
    }

    /**
     * 初期値設定のチェックを行い、異常時は、空文字を返します
     *
     * @param value
     * @return value 初期値
     */
    private String valueCheck(String value) {
        String newValue = "";
        // Null and empty input both give ""; a longer value keeps only its first maxWord
        // characters.
        if (value != null && value.length() != 0) {
            if (value.length() > maxWord) {
                newValue = value.substring(0, maxWord);
            } else {
                newValue = value;
            }
        }
        return newValue;
    }

    protected void initialize() {
        // The superclass initialize runs first, and font below is inherited from the superclass.
        super.initialize();
        messageLabel = new DLabel(new Text(messageText), messageRect);
        messageLabel.setFont(font);
        add(messageLabel);
        // Order matters: the display is seeded from value, the code table must exist before any
        // key arrives, and the listener is registered last.
        createTenKeyLabelArea();
        createTenKeyCodeInfo();
        entryTenKeyEvent();
    }

    /**
     * ＰＩＮ入力ダイアログに表示するラベルエディタエリアを作成します。
     */
    protected void createTenKeyLabelArea() {
        // Seeds both buffers with the initial value one character at a time, so a preset PIN can
        // be erased like typed digits; no '*' markers are added here.
        for (int i = 0; i < value.length(); i++) {
            inputDataBuff.append(value.substring(i, i + 1));
            if (asterFlag) {
                sysPinBuff.append(value.substring(i, i + 1));
            }
        }
        pinDLabelArea = new DLabelArea(rectPinLabelArea);
        pinDLabelArea.setDisplayedLines(1);
        pinDLabelArea.setBox(new Box(jp.co.velralio.dsdk.panel.LabelArea.Box.Decoration.NONE));
        pinDLabelArea.setAlignmentLeftMiddle();
        // Digits are never drawn; e.g. an initial value of "1234" is shown as "****".
        pinDLabelArea.setText(StringUtility.Fill(value.length(), '*'), 0);
        add(pinDLabelArea);
        // The four 2-pixel patterns frame the display rectangle (77,72,184,22): top and left start
        // at (75,71), the bottom sits at y 94 and the right at x 263.
        add(this.topPattern);
        add(this.bottomPattern);
        add(this.leftPattern);
        add(this.rightPattern);
    }

    /**
     * キーコードに対応した文字を登録します。
     */
    protected void createTenKeyCodeInfo() {
        // Each CodeTable pairs a key code with the digit it types, so key codes 0-9 map to
        // "0"-"9"; the listener scans this list in order.
        keyCodeVector = new Vector();
        // 数字キーのキーコード 0～9
        keyCodeVector.add(new CodeTable(0, "0"));
        keyCodeVector.add(new CodeTable(1, "1"));
        keyCodeVector.add(new CodeTable(2, "2"));
        keyCodeVector.add(new CodeTable(3, "3"));
        keyCodeVector.add(new CodeTable(4, "4"));
        keyCodeVector.add(new CodeTable(5, "5"));
        keyCodeVector.add(new CodeTable(6, "6"));
        keyCodeVector.add(new CodeTable(7, "7"));
        keyCodeVector.add(new CodeTable(8, "8"));
        keyCodeVector.add(new CodeTable(9, "9"));
    }

    /**
     * １０キーダイアログにおいて、リスナーを追加します。
     */
    protected void entryTenKeyEvent() {
        addKeyListener(new KeyAdapter() {
            // Runs on key release. Code 11 submits, 12 clears everything, 13 deletes one digit,
            // and 10 adds a '*' marker only in asterisk mode. Any other code is looked up in
            // keyCodeVector and ignored if absent.
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == 11) {
                    // 確定
                    beep(0);
                    // With no submit listener set, code 11 only beeps.
                    if (submitButtonActListener != null) {
                        submitButtonActListener.actionPerformed(e);
                    }
                    return;
                } else if (e.getKeyCode() == 12) {
                    // 全消去
                    beep(0);
                    reset();
                    return;
                } else if (e.getKeyCode() == 13) {
                    // 一文字消去
                    beep(0);
                    clearStop();
                    return;
                }
                if (e.getKeyCode() == 10) {
                    // ASTキーを押下された場合
                    if (asterFlag) {
                        update(ASTER);
                    }
                    return;
                } else {
                    // Linear search that stops at the first entry matching the key code.
                    for (int i = 0; i < keyCodeVector.size(); i++) {
                        if (((CodeTable) keyCodeVector.get(i))
                                .equals(e.getKeyCode())) {
                            update(((CodeTable) keyCodeVector.get(i)).getValue());
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * リセットキー押下時の処理をします。
     */
    final void reset() {
        // 入力された文字列を表示管理するバッファをクリアする
        inputDataBuff.delete(0, inputDataBuff.length());
        // sysPinBuff exists only in asterisk mode.
        if (asterFlag) {
            // 入力された文字列を別バッファで管理するバッファをクリアする
            sysPinBuff.delete(0, sysPinBuff.length());
        }
        // PIN入力ダイアログを画面に再描画する
        repaint(SPACE);
    }

    /**
     * Only the length of the argument matters, because the display shows one '*' per character;
     * e.g. SPACE gives an empty display.
     */
    private void repaint(String value) {
        String data = StringUtility.Fill(value.length(), '*');
        // * による桁表示が出力されます。
        pinDLabelArea.setText(data, 0);
        pinDLabelArea.repaint();
    }

    /**
     * クリアキー押下時の処理をします。
     */
    final void clearStop() {
        // With no digits entered, it returns without touching sysPinBuff or repainting.
        if (inputDataBuff.length() == 0) {
            return;
        }
        // Cuts sysPinBuff from the last occurrence of the digit being removed through to its end,
        // which drops that digit and any '*' markers typed after it; e.g. digits "12" with
        // sysPinBuff "1*2*" become "1" and "1*".
        if (asterFlag) {
            sysPinBuff.delete(sysPinBuff.toString().lastIndexOf(
                    inputDataBuff.substring(inputDataBuff.length() - 1)),
                    sysPinBuff.length());
        }
        inputDataBuff
                .delete(inputDataBuff.length() - 1, inputDataBuff.length());
        // Once the last digit is gone, any markers typed before the first digit are dropped as
        // well; e.g. "*1" becomes "*" after the cut and then "".
        if ((inputDataBuff.length() == 0) && asterFlag) {
            sysPinBuff.delete(0, sysPinBuff.length());
        }
        repaint(inputDataBuff.toString().trim());
    }

    /**
     * 数字入力時の処理をします。
     *
     * @param data
     */
    final void update(String data) {
        // The maxWord limit counts only the digits in inputDataBuff, so '*' markers never use it
        // up.
        if (inputDataBuff.length() < maxWord) {
            // 入力ＰＩＮの最大文字数の制限を越えていない
            if (data.equals(ASTER)) {
                // 入力欄の数字に非表示にする場合
                if (countAsterisk() < ASTER_LIMIT) {
                    // A marker goes only into sysPinBuff, with no beep or repaint, and at most
                    // ASTER_LIMIT (5) are kept, so a sixth '*' is ignored. This needs asterisk
                    // mode, which the listener checks before sending '*', because sysPinBuff is
                    // null otherwise.
                    sysPinBuff.append(data);
                }
            } else {
                // A digit beeps, goes into both buffers and redraws the display from the new digit
                // count.
                beep(0);
                inputDataBuff.append(data);
                if (asterFlag) {
                    sysPinBuff.append(data);
                }
                repaint(this.getValue());
            }
        } else {
            // 入力ＰＩＮの最大文字数の制限を越えている
            if (!data.equals(ASTER)) {
                // At the limit a digit gets beep(1) instead of beep(0) and a '*' is dropped
                // silently; e.g. with maxWord 4 and "1234" entered, a fifth digit only beeps.
                beep(1);
            }
        }
    }

    /**
     * sysPinBuff に含まれる「＊」の数を数えます。
     *
     * @return 「＊」の数
     */
    private int countAsterisk() {
        // Counts the '*' markers in sysPinBuff; e.g. "1**2" gives 2. It reads sysPinBuff directly,
        // so it needs asterisk mode.
        int asterCount = 0;
        char[] chars = sysPinBuff.toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '*') {
                asterCount++;
            }
        }
        return asterCount;
    }

    /**
     * 入力結果の値を取得します。
     *
     * @return inputDataBuff.toString().trim()
     */
    public String getValue() {
        // Returns the digits only, without markers.
        return inputDataBuff.toString().trim();
    }

    /**
     * 別バッファ（sysPinBuff）の値を返します。asterFlagが無効の場合は空文字を返します。
     *
     * @return sysPinBuff.toString()
     */
    public String getSystemPasswordValue() {
        // Returns "" outside asterisk mode, where sysPinBuff was never created; otherwise it
        // returns the digits with their markers, e.g. "1*2".
        if (!asterFlag) {
            return new String("");
        }
        return sysPinBuff.toString();
    }

    /**
     * メッセージラベルオブジェクトを返します。
     *
     * @return messageLabel
     */
    public DLabel getMessageLabel() {
        return messageLabel;
    }

    /**
     * メッセージテキスト文字列を返します。
     *
     * @return messageText
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * メッセージテキストの文字列を設定します。
     *
     * @param text
     */
    public void updateMessageLabelText(String text, boolean repaint) {
        // A null text changes nothing, and nothing happens either while messageLabel is still
        // null.
        if (text == null) {
            return;
        }
        if (messageLabel != null) {
            messageLabel.setText(new Text(text));
            // The label first gets a Text built from the argument; the string it then reports is
            // set on it again, while messageText keeps the argument itself.
            String localeStr = messageLabel.getText();
            messageLabel.setText(localeStr);
            messageText = text;
            // Repaints only when the caller asks for it.
            updateMessageLabelRepaint(repaint);
        }
    }

    /**
     * メッセージテキストの表示/非表示を設定します。
     *
     * @param visible
     */
    public void updateMessageLabelVisible(boolean visible, boolean repaint) {
        if (messageLabel != null) {
            messageLabel.setVisible(visible);
            updateMessageLabelRepaint(repaint);
        }
    }

    /**
     * メッセージテキストの再描画を行います。
     *
     * @param repaint
     */
    public void updateMessageLabelRepaint(boolean repaint) {
        if (messageLabel != null) {
            if (repaint) {
                messageLabel.repaint();
            }
        }
    }

    /**
     * Drops the references to the buffers, the key table, the message objects and the border
     * patterns before the superclass clear. The key handlers, getValue and update read these
     * fields, so this is meant for a dialog that is no longer in use.
     */
    protected void clear() {
        value = null;
        inputDataBuff = null;
        sysPinBuff = null;
        keyCodeVector = null;
        messageText = null;
        messageRect = null;
        messageLabel = null;
        pinDLabelArea = null;
        rectPinLabelArea = null;
        topPattern = null;
        bottomPattern = null;
        leftPattern = null;
        rightPattern = null;
        super.clear();
    }
}
