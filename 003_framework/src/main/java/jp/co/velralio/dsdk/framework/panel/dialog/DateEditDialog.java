/*
 * Edits a year, month and day in a dialog and returns them as a separated string such as
 * 2024.01.05. The constructors normalize the input date, falling back to the current date when it
 * is not eight digits. They then split it on a one-character separator and build one label per
 * character, ten in all: digits sit at label indices 0-3, 5-6 and 8-9, and the separator at 4 and
 * 7. Digit key presses go to update, which stacks the digits typed into the field under the
 * cursor, redraws them right-aligned, clamps month and day, and advances the cursor when a field
 * is full. moveCursor, driven by the Prev/Next buttons or by update, fixes up the field being left
 * and empties the digit stack; getValue and the year/month/day accessors read the labels back.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import java.io.UnsupportedEncodingException;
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
import jp.co.velralio.dsdk.framework.util.DateTimeUtility;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.Frame;
import jp.co.velralio.dsdk.panel.HorizontalAlignment;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.LabelArea.Box;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;

public class DateEditDialog extends DDialog {

	/**
	 * Label index of the field under the cursor, kept at CURSOR_YEAR_POS, CURSOR_MONTH_POS or
	 * CURSOR_DAY_POS; it starts on the year.
	 */
	private int nCursorPos = 3;
	private static final int DIRECTION_NEXT = 1;
	private static final int DIRECTION_PREV = 2;
	private DButton btnNext;
	private DButton btnPrev;
	private DButton btnOK;
	private DButton btnCancel;

	private static final int DIALOG_W                       = 338;
	private static final int DIALOG_H                       = 180;

    private Frame parentWnd = null;
    
    // YYYY MM DD 日付文字列の保存変数
    private String              strDate                    = "";
    /**
     * Year, month and day tokens from sepDateYYMMDD in that order; createDATEWnd treats index 0 as
     * year, 1 as month and any later index as day.
     */
    private Vector<String>      strDateArray               = new Vector<String>();
    /**
     * Filled by createHardKeyCodeInfo; each entry pairs a key code with the digit text passed to
     * update.
     */
    Vector<CodeTable>           vKeyCodeArray;
	
	/**
	 * One single-character label per position of the displayed date, indices 0-9 for YYYY.MM.DD;
	 * the cursor constants and getValue index into it directly.
	 */
	private Vector<LabelArea>   labelDATEAddArray           = new Vector<LabelArea>();
    
    //カレントカーソル位置定義
    private static final int CURSOR_YEAR_POS = 3;
    /**
     * Each cursor position is the units digit of its field, and the field's other digits lie to
     * its left (year 0-3, month 5-6, day 8-9), which update and clearText rely on when counting
     * back.
     */
    private static final int CURSOR_MONTH_POS = 6;
    private static final int CURSOR_DAY_POS = 9;
    
    // 入力データ格納領域
    private Stack<String> inputData;
    /**
     * Text written into blanked digit labels; getValue reads such a label as 0.
     */
    private static final String SPACE_TEXT = "";
    
    // Window間マージン
    private static final int LEFT_MARGIN                      = 5;
    private static final int RIGHT_MARGIN                     = 5;
    private static final int TOP_MARGIN                       = 5;
    private static final int BOTTOM_MARGIN                    = 170 + 5;
    private static final int MARGIN                           = 3;
    
    // 1番目点線
    private static final int DOTTED_LINE_X                    = LEFT_MARGIN;
    private static final int DOTTED_LINE_Y                    = TOP_MARGIN + 20;
    private static final int DOTTED_LINE_W                    = 327;
    private static final int DOTTED_LINE_H                    = 1;
    
    // YYYY年MM月DD日表示領域
    private static final int DATE_START_X                     = LEFT_MARGIN + 9;
    /**
     * Works out to y = 54, below the first dotted line at y = 25.
     */
    private static final int DATE_START_Y                     = DOTTED_LINE_Y + MARGIN + 26;
    private static final int DATE_LABELAREA_W                 = 12;
    private static final int DATE_LABELAREA_H                 = 18;
    private static final int DATE_AREA_X                      = LEFT_MARGIN + 7;
    private static final int DATE_AREA_Y                      = DATE_START_Y - 2;
    private static final int DATE_AREA_W                      = DATE_LABELAREA_W * 15 + 4;
    private static final int DATE_AREA_H                      = 24 + 2;
    
    // カーソル移動ボタン
    private static final int CURSOR_BUTTON_X                  = LEFT_MARGIN + 201;
    /**
     * Prev sits at x = 206 and Next 60 pixels to its right, level with the top of the date frame.
     */
    private static final int CURSOR_BUTTON_Y                  = DATE_AREA_Y;
    private static final int CURSOR_BUTTON_W                  = 50;
    private static final int CURSOR_BUTTON_H                  = 24;
	
	// SC ButtonのSize
	private static final int SUBMIT_BUTTON_W                  = 55;
	private static final int SUBMIT_BUTTON_H                  = 24;
	/**
	 * Cancel is placed here and OK at 271 (206 + 55 + 10), both inside the 338-pixel dialog.
	 */
	private static final int SUBMIT_BUTTON_X                  = 206;
	private static final int SUBMIT_BUTTON_Y                  = 148;
    
	// 2番目点線
    private static final int DOTTED_SQUARE_X                  = LEFT_MARGIN;
    private static final int DOTTED_SQUARE_Y                  = SUBMIT_BUTTON_Y - 4;
    private static final int DOTTED_SQUARE_W                  = 327;
    private static final int DOTTED_SQUARE_H                  = 30;
    
    // OKボタンコールバック
    ActionListener okCallback = null;
    
    // Cancelボタンコールバック
    private ActionListener cancelCallback = null;
    
    // 区切り文字
    private static final String PATTERN = ".";
    /**
     * Replaced only by the constructors that take a pattern, through checkPattern, and it must be
     * set before the date is converted and split.
     */
    private String pattern = PATTERN;
    
    // 日付数字列フォーマット
    private DecimalFormat fyear = new DecimalFormat("0000");
    private DecimalFormat fmondate   = new DecimalFormat("00");
    /**
     * Charset isPattern uses to count the separator's bytes.
     */
    private static final String ENC = "MS932";
    
    //リソース ID
    private static final String HEADER_TITLE = "date.editdialog.label.header.name";
    private static final String MESSAGE_LABEL = "date.editdialog.label.detail.name";
    private static final String BTN_NEXT_NAME = "date.editdialog.cursor.right.button.label.name";
    private static final String BTN_BACK_NAME = "date.editdialog.cursor.left.button.label.name";
    private static final String BTN_OK_NAME = "date.editdialog.ok.button.text.name";
    private static final String BTN_CANCEL_NAME = "date.editdialog.cancel.button.text.name";
    
    // 画面表示フォント
    protected Font font = Font.F12;
    
	/**
	 * Order matters: replaceParam and sepDateYYMMDD must fill strDateArray before createWnd builds
	 * labels from it, and initFont must pick the font before createWnd applies it.
	 */
	public DateEditDialog(Window parent, final String stringDate) {
        super(parent, new Size(338, 180));
        strDate = replaceParam(stringDate);
        sepDateYYMMDD(strDate);
        inputData = new Stack<String>();
        
        // 表示フォント処理
        initFont();
        
        // ウィンドウ作成
        createWnd();
	}
	
	public DateEditDialog(Frame parent, final String stringDate) {
		this((Window)parent, stringDate);
	}
	
	public DateEditDialog(Window parent, final String stringDate,final String stringPattern) {
        super(parent, new Size(338, 180));
        // The separator is settled first because replaceParam inserts it and sepDateYYMMDD splits
        // on it.
        pattern = checkPattern(stringPattern);
        strDate = replaceParam(stringDate);
        sepDateYYMMDD(strDate);
        inputData = new Stack<String>();
        
        // 表示フォント処理
        initFont();        
        
        // ウィンドウ作成
        createWnd();
	}
	
	public DateEditDialog(Frame parent, final String stringDate,final String stringPattern) {
		this((Window)parent,stringDate,stringPattern);
	}
	
	/**
	 * Only the header labels and the OK/Cancel buttons use this font; the date digits always use
	 * HB18.
	 */
	private void initFont() {
		// ロケールがENの場合、フォントを変更
		 if(AppConfig.getLocalelanguage().equals("en")){
			 font = Font.HCL12;
		}		
	}
	
	/**
	 * Returns the date with separators inserted, e.g. 20240105 with '.' becomes 2024.01.05; null
	 * or any input that is not eight digits is replaced by the current date.
	 */
	private String replaceParam(final String date){
		if(validateDate(date)){
			return convertDate(date);	
		}
		return convertDate(getCurrentDate());
	}
	
	public String getValue() {
		String strDATE = "";
		// Reads labels 0-9 in order, so the separators at indices 4 and 7 pass through and the
		// result keeps the displayed YYYY.MM.DD layout.
		for (int i = 0; i < labelDATEAddArray.size(); i++) {
			String szWord = new String("");
			szWord = labelDATEAddArray.get(i).getText(0);
			if (szWord == SPACE_TEXT) {
				szWord = "0";
			}
			// A month or day whose tens digit is already 0 and whose units digit is 0 is reported
			// as 01, so labels showing 2024.00.00 yield 2024.01.01 without the labels changing; a
			// month of 10 stays 10 because the preceding character is 1.
			if (szWord == "0" && (i == CURSOR_MONTH_POS ||i == CURSOR_DAY_POS)) {
				if (strDATE.lastIndexOf("0") == strDATE.length() - 1) {
					szWord = "1";
				}
			}
			strDATE += szWord;
		}
		return strDATE;
	}

	public String getYear() {
		String date = getValue();
		// These substrings rely on a one-character separator, which checkPattern ensures: year is
		// 0-3, month 5-6 and day from 8 on.
		return date.substring(0,4);
	}
	
	public String getMonth() {
		String date = getValue();
		return date.substring(5,7);
	}
	
	public String getDay() {
		String date = getValue();
		return date.substring(8);
	}
	
	/**
	 * OKボタンコールバック関数
 	 *
 	 */
 	public void addOKButtonActionListener(ActionListener actListener) {
 		// btnOK already exists here because every constructor runs createWnd.
 		okCallback = actListener;
 		btnOK.addActionListener(actListener);
	}
 	
	/**
	 * Cancelボタンコールバック関数
 	 *
 	 */
 	public void addCancelButtonActionListener(ActionListener actListener) {
 		cancelCallback = actListener;
 		btnCancel.addActionListener(actListener);
	}

	// 日付文字列を区切り文字で年・月・日に分割する
	private void sepDateYYMMDD(String strDate) {
		// StringTokenizer skips empty tokens, and because the date is all digits and the separator
		// is never a digit, this yields exactly year, month and day.
		String strDelimitter = pattern;
		StringTokenizer st = new StringTokenizer(strDate, strDelimitter);
		
		while (st.hasMoreTokens()) {
			String szDate = st.nextToken();
			strDateArray.add(szDate);
		}
	}
	
	/**
	 * ウィンドウを作成します。
	 * 
	 */
	private void createWnd() {
		// ヘッダー描画
		createHeaderArea();
		
		// 現在日付設定
		createDATEWnd();

		// カーソル移動ボタン
		createCursorButton();
		
		// ボタン生成
		createFuncButton();
	}
	
	/**
	 * ヘッダー設定 
	 * 
	 */
	private void createHeaderArea() {
	    // LabelArea 1
	    LabelArea labelHeader = new LabelArea(new Text(HEADER_TITLE));
	    labelHeader.setFont(font);
	    labelHeader.setLocation(LEFT_MARGIN + 2, TOP_MARGIN + 2);
	    // The header spans the dialog width less a 7-pixel inset on each side, 324 pixels.
	    labelHeader.setSize(DIALOG_W - (LEFT_MARGIN + 2) * 2, 16);
	    labelHeader.setHorizontalAlignment(HorizontalAlignment.LEFT);
	    labelHeader.setBox(new Box(Box.Decoration.NONE));
	    labelHeader.setDisplayedLines(1);
	    add(labelHeader);
	    
	    // 1行目の点線
	    add(new Pattern(DOTTED_LINE_X, DOTTED_LINE_Y, DOTTED_LINE_W, DOTTED_LINE_H ,
	    		Pattern.Type.P1_0));
	    
	    // LabelArea 2
	    LabelArea labelDetail = new LabelArea(new Text(MESSAGE_LABEL));
	    labelDetail.setFont(font);
	    labelDetail.setLocation(LEFT_MARGIN + 2, DOTTED_LINE_Y + 2);
	    labelDetail.setSize(DIALOG_W - (LEFT_MARGIN + 2) * 2, 16);
	    labelDetail.setHorizontalAlignment(HorizontalAlignment.LEFT);
	    labelDetail.setBox(new Box(Box.Decoration.NONE));
	    labelDetail.setDisplayedLines(1);
	    add(labelDetail);
	    
	    // 2行目の点線
	    add(new Pattern(DOTTED_SQUARE_X, DOTTED_SQUARE_Y, DOTTED_SQUARE_W, DOTTED_SQUARE_H,
	    		Pattern.Type.P0_1_EVEN));
	}
	
	/**
	 * YYYY年MM月DD日 表示領域
	 * 
	 */
	private void createDATEWnd() {
		// 枠黒線設定
		createLabelAreaBox();
		
		int startX = 0;
		int lastX = 0;
		
		for (int nDATE = 0; nDATE < strDateArray.size(); nDATE++) {
            // 年フォーマット設定
			if (nDATE == 0) {
				String strYEAR = strDateArray.get(nDATE);
				
                // 年数字列フォーマット
				strYEAR = fyear.format(new Integer(strYEAR));
                strYEAR = strYEAR + pattern;
				
	            // Address
	            for (int i = 0; i < strYEAR.length(); i++) {
	                LabelArea labelDATEAddress = new LabelArea(String.valueOf(strYEAR.charAt(i)));
	                labelDATEAddress.setFont(Font.HB18);
	                labelDATEAddress.setLocation(DATE_START_X + i*DATE_LABELAREA_W, DATE_START_Y);
	                labelDATEAddress.setSize(DATE_LABELAREA_W, DATE_LABELAREA_H);
	                labelDATEAddress.setHorizontalAlignment(HorizontalAlignment.CENTER);
	                labelDATEAddress.setBox(new Box(Box.Decoration.NONE));
	                labelDATEAddress.setDisplayedLines(1);
	                labelDATEAddArray.add(labelDATEAddress);
	                add(labelDATEAddress);
	                // lastX ends on the separator cell, so the month starts one 12-pixel cell
	                // further right.
	                lastX = DATE_START_X + i*DATE_LABELAREA_W;
	            }				
			}

            // 月日付フォーマット設定
			else if (nDATE == 1) {
				String strMONTH = strDateArray.get(nDATE);
                
                // 月数字列フォーマット
				strMONTH = fmondate.format(new Integer(strMONTH));
                strMONTH = strMONTH + pattern;
	    		// Month cells start at DATE_START_X + 60, right after the year's five cells, and
	    		// take labels 5-7 with their separator.
	    		lastX = lastX + DATE_LABELAREA_W;
	    		startX = lastX;
	            for (int i = 0; i < strMONTH.length(); i++) {
	                LabelArea labelDATEAddress = new LabelArea(String.valueOf(strMONTH.charAt(i)));
	                labelDATEAddress.setFont(Font.HB18);
	                labelDATEAddress.setLocation(startX + i*DATE_LABELAREA_W, DATE_START_Y);
	                labelDATEAddress.setSize(DATE_LABELAREA_W, DATE_LABELAREA_H);
	                labelDATEAddress.setHorizontalAlignment(HorizontalAlignment.CENTER);
	                labelDATEAddress.setBox(new Box(Box.Decoration.NONE));
	                labelDATEAddress.setDisplayedLines(1);	                
	                labelDATEAddArray.add(labelDATEAddress);
	                add(labelDATEAddress);
	                lastX = startX + i*DATE_LABELAREA_W;
	            }
			}
			else {
				String strDATE = strDateArray.get(nDATE);
                // The day gets no trailing separator, so it fills labels 8 and 9 only.
                strDATE = fmondate.format(new Integer(strDATE));
	            lastX = lastX + DATE_LABELAREA_W;
	            startX = lastX;
	            for (int i = 0; i < strDATE.length(); i++) {
	                LabelArea labelDATEAddress = new LabelArea(String.valueOf(strDATE.charAt(i)));
	                labelDATEAddress.setFont(Font.HB18);
	                labelDATEAddress.setLocation(startX + i*DATE_LABELAREA_W, DATE_START_Y);
	                labelDATEAddress.setSize(DATE_LABELAREA_W, DATE_LABELAREA_H);
	                labelDATEAddress.setHorizontalAlignment(HorizontalAlignment.CENTER);
	                labelDATEAddress.setBox(new Box(Box.Decoration.NONE));
	                labelDATEAddress.setDisplayedLines(1);
	                labelDATEAddArray.add(labelDATEAddress);	                
	                add(labelDATEAddress);	      		
	            }
			}
		}
		
		// Underlines the year's units digit, the starting cursor field.
		LabelArea la = labelDATEAddArray.get(nCursorPos);
		la.setBox(new Box(Box.Decoration.UNDERLINED));
	}
	
	/**
	 * Draws a two-pixel black frame around the date digits, DATE_AREA_W (12 * 15 + 4 = 184) wide.
	 */
	private void createLabelAreaBox() {
		// 上線
		add(new Pattern(DATE_AREA_X + 0, DATE_AREA_Y + 0, DATE_AREA_W, 2, Pattern.Type.ALL1));
		// 下線
		add(new Pattern(DATE_AREA_X + 0, DATE_AREA_Y + 21, DATE_AREA_W, 2, Pattern.Type.ALL1));
		// 左線
		add(new Pattern(DATE_AREA_X + 0, DATE_AREA_Y + 0, 2, 21, Pattern.Type.ALL1));
		// 右線
		add(new Pattern(DATE_AREA_X + 184, DATE_AREA_Y + 0, 2, 23, Pattern.Type.ALL1));
		
	}
		
	/**
	 * カーソル移動ボタン 
	 * 
	 */
	private void createCursorButton() {
		int nBaseX = CURSOR_BUTTON_X;
		btnPrev = new DButton(new Text(BTN_BACK_NAME), new Rect(nBaseX, CURSOR_BUTTON_Y,
				CURSOR_BUTTON_W, CURSOR_BUTTON_H));
		btnNext = new DButton(new Text(BTN_NEXT_NAME), new Rect(nBaseX +
				CURSOR_BUTTON_W + 10, CURSOR_BUTTON_Y, CURSOR_BUTTON_W, CURSOR_BUTTON_H));
		
		// The cursor starts on the year, so there is no earlier field to move to.
		btnPrev.disable();
		
		btnPrev.addActionListener(new PrevButtonListener());
		btnNext.addActionListener(new NextButtonListener());
		
		// ボタン追加
		add(btnPrev);
		add(btnNext);
		
		// ハードキーコード生成
		createHardKeyCodeInfo();
	}
	
	/**
	 * ボタン生成(OK, Cancel) 
	 * 
	 */
	private void createFuncButton() {
	    // Cancel ボタン
		btnCancel =  new DButton(new Text(BTN_CANCEL_NAME), new Rect(SUBMIT_BUTTON_X, SUBMIT_BUTTON_Y,
				SUBMIT_BUTTON_W, SUBMIT_BUTTON_H));       
	    
	    // OKボタン描画
	    btnOK =  new DButton(new Text(BTN_OK_NAME), new Rect(SUBMIT_BUTTON_X +
	    		SUBMIT_BUTTON_W + 10, SUBMIT_BUTTON_Y, SUBMIT_BUTTON_W, SUBMIT_BUTTON_H)); 
	    
	    // ボタンデザイン設定
	    btnCancel.setShape(Button.Shape.NMLB2);
	    btnOK.setShape(Button.Shape.NMLB2);
	    
	    // 表示フォント変更
	    btnCancel.setFont(font);
	    btnOK.setFont(font);
	    
	    // add buttons
	    add(btnOK);
		add(btnCancel);
	}
	
	private void createHardKeyCodeInfo(){
		// Entries map key codes 0 through 9 to the matching digit string that update writes into a
		// label.
		vKeyCodeArray           = new Vector<CodeTable>();
	    // ハードキー 0 - 9 対応
	    vKeyCodeArray.add(new CodeTable(0, "0"));
	    vKeyCodeArray.add(new CodeTable(1, "1"));
	    vKeyCodeArray.add(new CodeTable(2, "2"));
	    vKeyCodeArray.add(new CodeTable(3, "3"));
	    vKeyCodeArray.add(new CodeTable(4, "4"));
	    vKeyCodeArray.add(new CodeTable(5, "5"));
	    vKeyCodeArray.add(new CodeTable(6, "6"));
	    vKeyCodeArray.add(new CodeTable(7, "7"));
	    vKeyCodeArray.add(new CodeTable(8, "8"));
	    vKeyCodeArray.add(new CodeTable(9, "9"));
	    
	    // ハードキー連携スレッド登録
	    entryHardKeyEvent();
	}
	
	/**
	 * ハードキー連携スレッド登録
	 * 
	 */
	private void entryHardKeyEvent() {
	    KeyListener hardKeyListener = new KeyListener(){
	        
	        // Each table entry whose code matches is passed to update; keys that match no entry
	        // have no effect.
	        public void keyPressed(KeyEvent e) {
	            for(Object kv: vKeyCodeArray) {
	                if(e.getKeyCode() == ((CodeTable)kv).getKeyCode()) {
	                    // 入力可能か判断
	                    update(((CodeTable)kv).getValue());
	                }
	            }
	        }
	        
	        public void keyReleased(KeyEvent e) {
	        }
	        
	    };
	    addKeyListener(hardKeyListener);
	}
	
	
	/**
	 * ハードキーイベントが発生した時のデータ処理を行う。
	 * 
	 */
	final void update(String szValue){
	    // The digit is pushed before the length check, so a digit beyond the field width stays on
	    // the stack and every later digit is refused too, until moveCursor empties it.
	    inputData.push(szValue);
	    int dataSize = inputData.size();
	    // Year takes four digits, month and day two.
	    int limitSize = (nCursorPos == CURSOR_YEAR_POS) ? 4 : 2;
	    // 入力数が3桁（年入力の時は5桁）の時は入力を受け付けない。
	    if (dataSize >= limitSize + 1) {
	    	return;
	    }else {
	    	// 入力数が上限数に達した場合、月、日の場合値のチェックを行う。
		    if (dataSize == limitSize && nCursorPos != CURSOR_YEAR_POS) {
		    	chkInputValue();
		    }
	    	Stack<String> tmpStack = new Stack<String>();
	    	String popData = "";
	    	int inPosition = nCursorPos;
	    	
	    	// 入力位置から遡りテキストのみを更新する。
		    if (dataSize == 1) {
		    	clearText();
		    }
	    	// Writes the newest digit into the units cell and older ones leftward, so digits shift
	    	// in from the right: typing 2, 0, 2, 4 into the year shows 2 at label 3, then 20 at
	    	// 2-3, then 2024 at 0-3. Popping empties the stack, so tmpStack collects the digits
	    	// reversed and pushes them back in typed order.
	    	for (int i = 0; i < dataSize; i++) {
	    		LabelArea la = labelDATEAddArray.get(inPosition);
	    		popData = inputData.pop();
	    		la.setText(popData, 0);
	    		la.repaint();
	    		inPosition--;
	    		tmpStack.push(popData);
	    	}

	    	int tmpSize = tmpStack.size();
	    	for (int j = 0; j < tmpSize; j++) {
	    		inputData.push(tmpStack.pop());
	    	}
	    	
	    	// 入力数が上限に達した場合、次の項目へカーソルを移動する
	    	if (dataSize == limitSize && nCursorPos != CURSOR_DAY_POS) {
	    		moveCursor(DIRECTION_NEXT);
	    	}
	    }
	}
	
	/**
	 * カーソルの移動を行う。
	 * 
	 */
	private void moveCursor(int direction) {
		
		// 入力値が正しいかチェック
		setValidValue();
		
		// The field being left is fixed up first, while nCursorPos still points at it. The cursor
		// then jumps three labels, from one units digit to the next, with no bounds check here:
		// Prev is disabled on the year, Next on the day, and update never moves forward from the
		// day.
		if (direction == DIRECTION_NEXT) {
			LabelArea la = labelDATEAddArray.get(nCursorPos);
			la.setBox(new Box(Box.Decoration.NONE));
			la.repaint();
			nCursorPos = nCursorPos + 3;
			la = labelDATEAddArray.get(nCursorPos);
			la.setBox(new Box(Box.Decoration.UNDERLINED));
			la.repaint();
			if (nCursorPos == CURSOR_DAY_POS) {
				btnNext.disable();
			}
			btnPrev.enable();
		} else {
			LabelArea la = labelDATEAddArray.get(nCursorPos);
			la.setBox(new Box(Box.Decoration.NONE));
			la.repaint();
			nCursorPos = nCursorPos - 3;
			la = labelDATEAddArray.get(nCursorPos);
			la.setBox(new Box(Box.Decoration.UNDERLINED));
			la.repaint();
			if (nCursorPos == CURSOR_YEAR_POS) {
				btnPrev.disable();
			}
			btnNext.enable();
		}
		// With the stack empty, the next key press in the new field counts as its first digit and
		// blanks the field before writing.
		inputData.clear();
	}
	
	/**
	 * 月、日入力値が正しいかチェックを行う。
	 * 　ー＞正しくない場合、範囲上限範囲の値を設定。
	 *
	 */
	private void chkInputValue() {
	    // 月、日のみチェック実行
		if (nCursorPos == CURSOR_YEAR_POS) {
			return;
		} else {
			StringBuffer tmpBuff = new StringBuffer();
			// The stack is read bottom to top, in typed order, so pushes of 1 then 2 give 12.
			Enumeration<String> enm = inputData.elements();
			while(enm.hasMoreElements()){
				tmpBuff.append((String)enm.nextElement());
			}
			int inData = 0;
			// If parsing fails, inData stays 0, which the checks below turn into 01.
			try {
			inData = Integer.parseInt(tmpBuff.toString());
			} catch (NumberFormatException e) {
				System.out.println("Input Data NumberFormatException!!");
				e.printStackTrace();
			}
			
			if (nCursorPos == CURSOR_MONTH_POS) {
				// A month above 12 becomes 12 and 00 becomes 01; the tens digit is pushed first so
				// update writes it into the left cell.
				if (inData >= 13) {
					inputData.clear();
					inputData.push("1");
					inputData.push("2");
				} else if (inData <= 0) {
					inputData.clear();
					inputData.push("0");
					inputData.push("1");
				}
			} else if (nCursorPos == CURSOR_DAY_POS) {
				// A day above 31 becomes 31 and 00 becomes 01; the day is not checked against the
				// month's length.
				if (inData >= 32) {
					inputData.clear();
					inputData.push("3");
					inputData.push("1");
				} else if (inData <= 0) {
					inputData.clear();
					inputData.push("0");
					inputData.push("1");
				}
			}
		}
	}
		
	/**
	 * 最大桁分のテキストをクリアする。
	 */
	private void clearText(){
		// Blanks the field ending at the cursor: labels 0-3 for the year, 5-6 for the month, 8-9
		// for the day.
		int clearSize = (nCursorPos == CURSOR_YEAR_POS) ? 4 : 2;
		for(int clearPos = nCursorPos + 1 - clearSize;
			clearPos <= nCursorPos;
			clearPos++){
			LabelArea la = labelDATEAddArray.get(clearPos);
			la.setText(SPACE_TEXT, 0);
			la.repaint();
		}
		
	}
	
	/**
	 * beep音を鳴らす。
	 */
	final void beep(){
	    BuzzerManager.play(this, 0);
	}
	
	/**
	 * 入力値が正しいかチェックを行う。
	 * 　ー＞正しくない場合、範囲上限範囲の値を設定。
	 *
	 */
	private void setValidValue() {
		// Year cells are left as typed. For month and day, a blank tens cell becomes 0 and a
		// resulting 00 becomes 01, so leaving a field after typing only 5 shows 05, and after
		// typing only 0 shows 01.
		if (nCursorPos == CURSOR_YEAR_POS) {
			return;
		} else {
			String szWord = new String("");
			int iCur = nCursorPos;
			LabelArea laCur = labelDATEAddArray.get(iCur);
			szWord = laCur.getText(0);
			
			String szLastWord = new String("");
			LabelArea laLast = labelDATEAddArray.get(iCur - 1);
			szLastWord = laLast.getText(0);
			
			if (szLastWord == "") {
				szLastWord = "0";
				laLast.setText(szLastWord, 0);
				laLast.repaint();
			}
			
			if (szWord == "0" && (iCur == CURSOR_MONTH_POS ||iCur == CURSOR_DAY_POS)) {
				if (szLastWord == "0")  {
					szWord = "1";
					laCur.setText(szWord, 0);
					laCur.repaint();
				}
			}
		}
	}
	
	/**
	 * Prev and Next only call moveCursor; their enabled state, kept by moveCursor, is what holds
	 * the cursor between the year and day fields.
	 */
	private class PrevButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			moveCursor(DIRECTION_PREV);
		}
	}
	
	/**
	 * Next ボタンの ActionListner
	 *
	 */
	private class NextButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			moveCursor(DIRECTION_NEXT);
		}
	}
	
	private String checkPattern(String strPattern){
	    String pattern = ".";
		// Anything other than one character accepted by isPattern falls back to '.', so getMonth
		// and getDay can count on a one-character separator.
		if (strPattern == null || strPattern.length() != 1 ){
			return pattern;
		}else{
			if (!isPattern(strPattern)){
				return pattern;
			}else {
				return strPattern;
			}
		}
		
	}
	
	private boolean validateDate(final String strDate){
	    // Checks format only: exactly eight characters, each from '0' to '9'.
	    if (strDate == null || strDate.length() != 8){
	        return false;
	    }
	    
	    for (int i = 0; i < strDate.length(); i++){
	        if (strDate.charAt(i) < '0' || strDate.charAt(i) > '9' ){
	            return false;
	        }
	    }
	    
	    return true;
	}
	
	private String getCurrentDate(){
        // Pads the year to four digits and month and day to two, giving the eight-character form
        // that convertDate slices.
        String year = fyear.format(DateTimeUtility.getRealTime().getYear());
        String month = fmondate.format(DateTimeUtility.getRealTime().getMonth());
        String day = fmondate.format(DateTimeUtility.getRealTime().getDay());
		return year+month+day;
	}
	
	private String convertDate(final String strDate){
		StringBuffer buff = new StringBuffer();
        // Slices 4, 2 and the remaining characters, e.g. 20240105 with '-' becomes 2024-01-05.
        buff.append(strDate.substring(0,4)).append(pattern)
        .append(strDate.substring(4,6)).append(pattern)
        .append(strDate.substring(6));
        return buff.toString();
	}
	
	public boolean isPattern(String str){
		byte[] by;
		// Counting bytes in MS932 rejects any multi-byte character; if the runtime lacks that
		// charset, the platform default is used instead.
		try {
			by = str.getBytes(ENC);
		} catch (UnsupportedEncodingException e1) {
			by = str.getBytes();
		}
		int num = by.length;
		if (num != 1)
			return false;
		// Digits are excluded because sepDateYYMMDD splits the all-digit date on this character
		// and a digit separator would split it into the wrong tokens. Java bytes are signed, so
		// non-ASCII bytes, being negative, fall outside both ranges.
		byte src = by[0];
		// 数字を除く表示可能なASCII文字（0x20-0x2f, 0x3a-0x7e）
		if ((src >= 0x20 && src <= 0x2f) || (src >= 0x3a && src <= 0x7e))
			return true;
		return false;
	}
}
