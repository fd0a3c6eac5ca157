/*
 * Builds a dialog with an inverse-video title label above a three-line message area, both placed
 * from the dialog width, and lets callers replace the title or lines, toggle visibility, repaint,
 * show or dispose it while enabling or disabling the owner window, and sound a buzzer. The
 * constructors only compute the two rectangles and choose the font; the widgets are created and
 * added by initialize(), so texts set with initTitleText or initMessageString must come first.
 * Until initialize() runs, and again after clear(), the widget fields are null and the
 * null-guarded update methods do nothing. Message lines are always normalised to exactly three
 * entries, truncating longer input and padding shorter input with empty strings.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import jp.co.velralio.dsdk.framework.panel.BuzzerManager;
import jp.co.velralio.dsdk.framework.panel.DDialog;
import jp.co.velralio.dsdk.framework.panel.DLabel;
import jp.co.velralio.dsdk.framework.panel.DLabelArea;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.Size;
import jp.co.velralio.dsdk.framework.util.AppConfig;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;

/**
 * タイトルとメッセージを表示する共通ダイアログ
 *
 */
public class CommonMessageDialog extends DDialog implements MessageDialogConsts{
	/**
	 * Not final, so assigning it changes the size used by every later dialog built through the
	 * one-argument constructor.
	 */
	protected static int DEFAULT_DIALOG_WIDTH = 318;
	protected static int DEFAULT_DIALOG_HIGHT = 130;


	/**
	 * rectTitleWidth subtracts this inset on both sides, so at the default width of 318 the title
	 * is 318 - 2*7 = 304 wide.
	 */
	private static final int TITLE_LABEL_X = 7;
	private static final int TITLE_LABEL_Y = 5;
	private static final int TITLE_LABEL_H = 20;

	/**
	 * The same inset is taken from both sides: at the default width the message area is 318 - 2*10
	 * = 298 wide.
	 */
	protected static int MESSAGE_LABELAREA_X = 10;
	protected static int MESSAGE_LABELAREA_Y = 35;
	protected static int MESSAGE_LABELAREA_H = 48;

	protected static int SUBMIT_BUTTON_W = 60;
	protected static int SUBMIT_BUTTON_H = 25;
	protected static int SUBMIT_BUTTON_MARGIN_W = 20;	//幅マージン
	protected static int SUBMIT_BUTTON_MARGIN_H = 10;	//高さマージン

	public static final String[] DEF_MESSAGE_TEXT = {"","",""};
	/**
	 * Cap on how many caller lines are kept; it matches the three lines the message area displays.
	 */
	public static final int MAX_MSG_LENGTH = 3;		//messageStringの配列最大数

	protected  String titleText = "";
	/**
	 * Holds the current lines; initMessageString(String[]) and the String[] updater can replace it
	 * with the caller's own array, so later writes into it also change that array.
	 */
	protected  String[] messageString = {"","",""};
	protected Font font = Font.F12;

	protected DLabel titleLabel = null;
	protected DLabelArea messageDLabelArea = null;

	protected Rect titleRect = null;
	protected Rect messageLabelAreaRect = null;

	/**
	 * Points to this dialog once the constructor has finished; clear() nulls it, after which show,
	 * dispose and destroyDialog no longer touch the owner window.
	 */
	private CommonMessageDialog commonMessageDialog = null;

	/**
	 * 既定サイズでダイアログを生成する。
	 * @param owner 親ウィンドウ
	 */
	public CommonMessageDialog(Window owner){
		this(owner, new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}

	/**
	 * 指定サイズでダイアログを生成する。
	 * @param owner 親ウィンドウ
	 * @param size ダイアログサイズ
	 */
	public CommonMessageDialog(Window owner, Size size){
		super(owner, size);
		// Both rectangles are computed once from the constructor size and are not recomputed
		// later.
		titleRect = new Rect(TITLE_LABEL_X, TITLE_LABEL_Y, rectTitleWidth(size), TITLE_LABEL_H);
		messageLabelAreaRect = new Rect(MESSAGE_LABELAREA_X, MESSAGE_LABELAREA_Y, messageLabelAreaWidth(size),
				MESSAGE_LABELAREA_H);
		// Must run before initialize(), which applies font to both widgets.
		initFont();
		commonMessageDialog = this;
	}

	/**
	 * rectTitle画面サイズを取得する。

	 * @param rect
	 * @return タイトルエリアサイズ
	 */
	private int rectTitleWidth(Size rect){
		int width = rect.getWidth() - (TITLE_LABEL_X*2);
		return width;
	}

	/**
	 * メッセージラベルエリアの幅を取得する。

	 * @param rect
	 * @return メッセージラベルエリア幅
	 */
	protected int messageLabelAreaWidth(Size rect){
		int width = rect.getWidth() - (MESSAGE_LABELAREA_X*2);
		return width;
	}

	/**
	 * 言語ロケールにより、表示フォントの設定
	 */
	private void initFont(){
		//地域＝英語
		if (AppConfig.getLocalelanguage().equals("en")) {
			font = Font.HCL12;
		}
	}

	/**
	 *タイトルの設定実施
	 * @param String title: タイトル文字列
	 */
	protected void initTitleText(String title){
		// A null title leaves the previous value, which starts as an empty string.
		if (title != null) {
			titleText = title;
		}
	}

	/**
	 * メッセージ内容に対する設定を行う。
	 * @param String message:	表示したいメッセージ内容。String型。複数行にする場合は、配列を渡す。
	 * 							(上の行から順番に)
	 * 							複数行対応。1行から可変。
	 */
	protected void initMessageString(String message){
		if (message != null) {
			messageString[0] = message;
		}
	}

	/**
	 * メッセージ内容に対する設定を行う。
	 * @param String[] : message:	表示したいメッセージ内容(配列文字列)。複数行にする場合は、配列を渡す。
	 * 								(上の行から順番に)
	 * 								複数行対応。1行から可変。最大行数は定数にて定義。
	 */
	protected void initMessageString(String[] message){
		if (message != null) {
			// Up to three lines are stored by reference and padded later in initMessageText; for a
			// longer array, e.g. five lines, only the first three are copied into the existing
			// array.
			if (message.length<=MAX_MSG_LENGTH) {
				messageString = message;
			}else{
				System.arraycopy(message, 0, messageString, 0, MAX_MSG_LENGTH);
			}
		}
	}

	/**
	 *部品設定共通処理実施
	 *項目１：区画
	 *項目２：部品内容
	 *項目３：フォント
	 *項目４：アトリビュート
	 */
	protected void initialize(){
		//タイトル部エリア作成
		titleLabel = new DLabel(new Text(titleText),titleRect);
		// The label is built from titleText as it is now; later title changes must go through
		// updateTitleText.
		titleLabel.setFont(font);
		titleLabel.setAttributeType(AttributeType.INVERSE);
		add(titleLabel);

		//メッセージ内容
		Text[] messageText = initMessageText();
		messageDLabelArea = new DLabelArea(messageText, messageLabelAreaRect);
		messageDLabelArea.setFont(font);		//フォント
        // Three displayed lines match the three Text entries built by initMessageText.
        messageDLabelArea.setDisplayedLines(3);			//表示行数
        messageDLabelArea.setBox(new LabelArea.Box(LabelArea.Box.Decoration.NONE));			//外枠
        messageDLabelArea.setAlignmentLeftMiddle();		//text位置 左寄せ
        add(messageDLabelArea);

        // Pushes the same Texts back through the Text[] updater without repainting, which also
        // copies the strings the area reports into messageString.
        updateMessageLabelAreaText(messageText,false);
	}

	/**
	 * Normalises messageString to three entries: null gives three empty strings, more than three
	 * keeps the first three, and one or two are padded, so {"A","B"} becomes {"A","B",""}; a
	 * length-0 array also becomes three empty strings.
	 */
	private Text[] initMessageText(){
		//messageText配列の作成。配列要素ごとにインスタンス化。
		Text[] messageText = new Text[MAX_MSG_LENGTH];
		//initMessageStringが未設定(null)時の、初期値設定
		if (messageString==null) {
			messageString = new String[]{"","",""};
		}
		//initMessageStringの配列サイズが、MAXを超える場合のサイズ調整
		else if(messageString.length>MAX_MSG_LENGTH){
			String[] tmpMessageText = messageString;		//配列を一時保存
			messageString = new String[]{"","",""};
			messageString[0] = tmpMessageText[0];
			messageString[1] = tmpMessageText[1];
			messageString[2] = tmpMessageText[2];
		}
		//initMessageStringの配列サイズが、MAXに満たない場合のサイズ調整
		else if(messageString.length<MAX_MSG_LENGTH){
			String[] tmpMessageText = messageString;		//配列を一時保存
			messageString = new String[]{"","",""};
			if (tmpMessageText.length==1) {
				messageString[0] = tmpMessageText[0];
			}else if(tmpMessageText.length==2){
				messageString[0] = tmpMessageText[0];
				messageString[1] = tmpMessageText[1];
			}
		}

		//テキストの属性を指定しないで設定。全て標準テキストとして処理
		messageText[0] = new Text(messageString[0]);
		messageText[1] = new Text(messageString[1]);
		messageText[2] = new Text(messageString[2]);
		return messageText;
	}

	public DLabel getTitleLabel(){
		return  titleLabel;
	}
	public DLabelArea getMessageDLabelArea(){
		return  messageDLabelArea;
	}
	/**
	 * Returns the internal array itself, not a copy, so changes to it alter the dialog's stored
	 * lines.
	 */
	public String[] getMessageText(){
		return  messageString;
	}
	public Font currentFont(){
		return  font;
	}

	/**
	 * updateTitleLabelVisible
	 * タイトルラベルの表示状態を設定する.
	 *
	 * @param  visible:表示状態(true:表示 false:非表示)
	 * @param  repaint:再描画状態(true:再描画する false:しない)
	 */
	public void updateTitleLabelVisible(boolean visible ,boolean repaint){
		// Before initialize() or after clear() the call does nothing, including the repaint.
		if (titleLabel!=null) {
			titleLabel.setVisible(visible);
			updateTitleLabelRepaint(repaint);
		}
	}
	/**
	 * updateTitleText
	 * タイトルラベルのテキストを設定する.言語区別なし。
	 *
	 * @param  text: 設定文字列
	 * @param  repaint:再描画状態(true:再描画する false:しない)
	 */
	public void updateTitleText(String text,boolean repaint){
		if(text==null){
            return;
        }
    	if (titleLabel!=null) {
            titleLabel.setText(new Text(text));
            // The label reports a string for the Text just set, and that string is set back, so
            // the label ends up holding it while titleText keeps the raw argument.
            String localeStr = titleLabel.getText();
            titleLabel.setText(localeStr);

    		// titleText changes only when the label exists; before initialize() the whole call is
    		// a no-op.
    		titleText = text;
    		updateTitleLabelRepaint(repaint);
    	}
	}
	/**
	 * updateTitleLabelRepaint
	 * タイトルラベルの再描画を実施する

	 * @param repaint
	 */
	public void updateTitleLabelRepaint(boolean repaint){
		// Both a live label and repaint == true are required.
		if (titleLabel!=null && repaint) {
			titleLabel.repaint();
		}
	}

	/**
	 * updateMessageLabelAreaVisible
	 * メッセージラベルエリアの表示状態を設定する.
	 *
	 * @param  visible:表示状態(true:表示 false:非表示)
	 * @param  repaint:再描画状態(true:再描画する false:しない)
	 */
	public void updateMessageLabelAreaVisible(boolean visible,boolean repaint){
		if (messageDLabelArea!=null) {
			messageDLabelArea.setVisible(visible);
			updateMessageLabelAreaRepaint(repaint);
		}
	}

	/**
	 * updateMessageLabelAreaText
	 * メッセージラベルエリアのテキストを設定する.複数行
	 *
	 * @param text[]: 設定文字列 --> 言語区別なし。テキストオブジェクトによる指定ではない
	 * @param repaint
	 */
	public void updateMessageLabelAreaText(String[] text,boolean repaint){

		// A null array returns before repaint is considered.
		if(text==null){
			return;
		}

		if (messageDLabelArea!=null) {

			//文字配列に対する安全対策
			String[] message = paddingStringArray(text);

			//ローカルロケール対応
	        messageDLabelArea.setText(new Text(message[0]), 0);
	        messageDLabelArea.setText(new Text(message[1]), 1);
	        messageDLabelArea.setText(new Text(message[2]), 2);
	        // Each line goes in as a Text, its reported string is read back and set again, so the
	        // area holds plain strings.
	        String message0 = messageDLabelArea.getText(0);
	        String message1 = messageDLabelArea.getText(1);
	        String message2 = messageDLabelArea.getText(2);
	        messageDLabelArea.setText(message0, 0);
	        messageDLabelArea.setText(message1, 1);
	        messageDLabelArea.setText(message2, 2);

	        messageString = message;
		}

		// Runs even when the area is null; updateMessageLabelAreaRepaint then does nothing.
		updateMessageLabelAreaRepaint(repaint);

	}

	/**
	 * updateMessageLabelAreaText
	 * メッセージラベルエリアのテキストを設定する.単数行
	 *
	 * @param text: 設定文字列 --> 言語区別なし。テキストオブジェクトによる指定ではない
	 * @param index  設定する行の番号 [0,1,2]
	 * @param repaint
	 */
	public void updateMessageLabelAreaText(String text,int index,boolean repaint){
		if(text==null){
            return;
        }
		//行インデックスチェック
        if ((index)<0 || (index)>2) {
            // An index outside 0..2 returns with no change and no repaint.
            return;
        }
        //ローカルロケール対応
        messageDLabelArea.setText(new Text(text), index);
        // This overload has no null check on messageDLabelArea, so it must be called only after
        // initialize() and before clear().
        String message = messageDLabelArea.getText(index);
        messageDLabelArea.setText(message, index);

        // Stores the raw argument, whereas the Text overloads store the string read back from the
        // area.
        messageString[index] = text;
        updateMessageLabelAreaRepaint(repaint);
	}

	/**
	 * updateMessageLabelAreaText
	 * メッセージラベルエリアのテキストを設定する.複数行
	 *
	 * @param text[]: 設定文字列 --> 　テキストオブジェクトによる指定
	 * @param repaint
	 */
	public void updateMessageLabelAreaText(Text[] text,boolean repaint){
		if(text==null){
            return;
        }

		if (messageDLabelArea!=null) {

			//文字配列に対する安全対策
			Text[] message = paddingTextArray(text);
			//ローカルロケール対応
	        messageDLabelArea.setText(message[0], 0);
	        messageDLabelArea.setText(message[1], 1);
	        messageDLabelArea.setText(message[2], 2);
	        String message0 = messageDLabelArea.getText(0);
	        String message1 = messageDLabelArea.getText(1);
	        String message2 = messageDLabelArea.getText(2);
	        messageDLabelArea.setText(message0, 0);
	        messageDLabelArea.setText(message1, 1);
	        messageDLabelArea.setText(message2, 2);

	        // Written into the existing array in place, which holds three entries once
	        // initialize() has run.
	        messageString[0] = message0;
	        messageString[1] = message1;
	        messageString[2] = message2;
		}
		updateMessageLabelAreaRepaint(repaint);
	}

	/**
	 * updateMessageLabelAreaText
	 * メッセージラベルエリアのテキストを設定する.単数行
	 *
	 * @param text: 設定文字列 --> 　テキストオブジェクトによる指定
	 * @param index  設定する行の番号 [0,1,2]
	 * @param repaint
	 */
	public void updateMessageLabelAreaText(Text text,int index,boolean repaint){
		if(text==null){
            return;
        }
		//行インデックスチェック
        if ((index)<0 || (index)>2) {
            return;
        }
        //ローカルロケール対応
        messageDLabelArea.setText(text, index);
        String message = messageDLabelArea.getText(index);
        messageDLabelArea.setText(message, index);

        // This overload never repaints; callers must call updateMessageLabelAreaRepaint(true)
        // themselves.
        messageString[index] = messageDLabelArea.getText(index);
	}

	/**
	 * updateMessageLabelAreaRepaint
	 *　メッセージラベルの再描画を実施する
	 * @param repaint
	 */
	public void updateMessageLabelAreaRepaint(boolean repaint){
		if (messageDLabelArea!=null && repaint) {
			messageDLabelArea.repaint();
		}
	}

	/**
	 *文字配列に対するパディング処理を行う
	 * @param String[]
	 * @return String[]
	 */
	private String[] paddingStringArray(String[] text){
		// The local array hides the field of the same name; only this local copy is built and
		// returned.
		String[] messageString = new String[3];			//安全対策用

		//updateMessageLabelAreaTextの入力パラメータに対する事前チェック
		if(text==null){
			//全要素に対して、空文字を設定
			messageString = new String[]{"", "", ""};
		}
		//updateMessageLabelAreaTextの配列サイズが、MAXを超える場合のサイズ調整
		else if(text.length>3){
			//サイズ分、文字列の場所を行ごとに指定
			messageString[0] = text[0];
			messageString[1] = text[1];
			messageString[2] = text[2];
		}
		//updateMessageLabelAreaTextの配列サイズが、MAXに満たない場合のサイズ調整
		else if(text.length<3){
			if (text.length==1) {
				//サイズ分、文字列の場所を行ごとに指定
				messageString[0] = text[0];
				messageString[1] = "";
				messageString[2] = "";
			}else if(text.length==2){
				//サイズ分、文字列の場所を行ごとに指定
				messageString[0] = text[0];
				messageString[1] = text[1];
				messageString[2] = "";
			}
		}else{
			// Exactly three lines are returned unchanged, as the caller's own array.
			messageString = text;
		}

		return messageString;
	}
	/**
	 *文字配列に対するパディング処理を行う
	 * @param  Text[]
	 * @return Text[]
	 */
	private Text[] paddingTextArray(Text[] text){
		// Same branching as paddingStringArray, but filler entries are new empty Text objects.
		Text[] messageText = new Text[3];

		//updateMessageLabelAreaTextの入力パラメータに対する事前チェック
		if(text==null){
			//全要素に対して、空文字を設定
			messageText[0] = new Text("");
			messageText[1] = new Text("");
			messageText[2] = new Text("");
		}
		//updateMessageLabelAreaTextの配列サイズが、MAXを超える場合のサイズ調整
		else if(text.length>3){
			//サイズ分、文字列の場所を行ごとに指定
			messageText[0] = text[0];
			messageText[1] = text[1];
			messageText[2] = text[2];
		}
		//updateMessageLabelAreaTextの配列サイズが、MAXに満たない場合のサイズ調整
		else if(text.length<3){
			if (text.length==1) {
				//サイズ分、文字列の場所を行ごとに指定
				messageText[0] = text[0];
				messageText[1] = new Text("");
				messageText[2] = new Text("");
			}else if(text.length==2){
				//サイズ分、文字列の場所を行ごとに指定
				messageText[0] = text[0];
				messageText[1] = text[1];
				messageText[2] = new Text("");
			}
		}else{
			messageText = text;
		}

		return messageText;
	}

	/**
	 * ダイアログ表示処理
	 *
	 * @param enable true：アプリケーション制御可、false：アプリケーション制御不可
	 */
	public void show(boolean enable){
		if (commonMessageDialog!=null) {
			// Passing false leaves the owner disabled while the dialog is up; dispose(true) or
			// destroyDialog() enables it again.
			commonMessageDialog.getOwner().setEnabled(enable);
		}
		super.show();
	}

	/**
	 * ダイアログ表示処理
	 *
	 * @buzzerType ブザーのタイプ
	 */
	public void show(int buzzerType){
		// Only buzzer types 0 through 6 sound; any other value shows the dialog silently.
		if (buzzerType >= 0 && buzzerType <= 6) {
			beep(buzzerType);
		}
		super.show();
	}
	/**
	 * ダイアログ表示処理
	 * @buzzerType ブザーのタイプ
	 */
	public void show(boolean enable, int buzzerType){
		if (commonMessageDialog!=null) {
			commonMessageDialog.getOwner().setEnabled(enable);
		}
		// The owner state is set before the buzzer plays and before the dialog is shown.
		if (buzzerType >= 0 && buzzerType <= 6) {
			beep(buzzerType);
		}
		super.show();
	}
	/**
	 * ブザー音をならす。
	 * @buzzerType ブザーのタイプ
	 */
	public void beep(int buzzerType){
		// The dialog itself is passed along with the type to BuzzerManager.play.
		BuzzerManager.play(this, buzzerType);
	}

	/**
	 * ダイアログdispose処理
	 *
	 * @param enable true：アプリケーション制御可、false：アプリケーション制御不可
	 */
	public void dispose(boolean enable){
		if (commonMessageDialog!=null) {
			// After clear() the owner is left as it is and only the superclass dispose runs.
			commonMessageDialog.getOwner().setEnabled(enable);
		}
		super.dispose();
	}


	/**
	 *クリア処理をさせるためにnullを設定
	 */
	protected void clear(){
		// After this, the null-guarded update methods become no-ops and initMessageText would
		// rebuild messageString as three empty lines.
		font = null;
		messageString = null;
		titleLabel = null;
		messageDLabelArea = null;
		titleRect= null;
		messageLabelAreaRect = null;
		commonMessageDialog = null;
	}
	/**
	 * メンバオブジェクトの解放を行う
	 */
	public void destroyDialog(){
		if (commonMessageDialog!=null) {
			// The owner is always enabled again before the dialog is removed from it; a second
			// call finds the reference null and only repeats clear().
			commonMessageDialog.getOwner().setEnabled(true);
			commonMessageDialog.getOwner().remove(commonMessageDialog);
		}
		clear();
	}
}
