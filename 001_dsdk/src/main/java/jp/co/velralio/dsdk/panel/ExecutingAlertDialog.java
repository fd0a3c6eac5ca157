/*
 * Shows a one-line alert dialog on the panel: a window holding a built-in icon and a text line,
 * with the rest of the screen darkened. One lazily created instance holds the window, icon and
 * message handles, and the positive-or-zero window handle decides whether the dialog counts as
 * shown. show() builds the window, then the icon, then the messages, repaints the whole panel and
 * darkens it; update() resends the text; destroy() lifts the darkening, destroys the window and
 * resets every handle and message through init(). Text is encoded as MS932 for Japanese locales
 * and Cp1252 otherwise, and window geometry is scaled when the panel mode asks for magnification.
 */
package jp.co.velralio.dsdk.panel;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelData;

public class ExecutingAlertDialog {

	//単一インスタンス
	private static ExecutingAlertDialog eaDialog = null;

	/** メッセージの行数 */
	private static final int messageLength = 1;

	//ウィンドウハンドル
	private long win_handle = 0;

	//アイコンハンドル
	private long img_handle = 0;

	//メッセージハンドル
	private long[] msg_handles = new long[messageLength];

	//メッセージ文字列
	private String[] messages = new String[messageLength];
	
	/**
	 * Read once here, replaced by initialize() or setLocale(); it selects both the byte charset in
	 * encode() and the language code in getEncodeLanguage().
	 */
	private Locale locale = SystemParameter.getLocale();

	/**
	 * ダイアログの表示アトリビュート
	 */
	//ウィンドウの表示定数
	private final int win_x = 92;
	/**
	 * The window values are in unscaled coordinates and go through magnifyX/Y/Width/Height, while
	 * the icon and message values below are passed as given.
	 */
	private final int win_y = 16;
	private final int win_width = 416;
	private final int win_height = 203;
	//アイコンの表示定数
	private final int img_x = 40;
	private final int img_y = 37;
	private final int img_width = 47;
	private final int img_height = 47;
	//メッセージの表示定数
	private final int msg_x = 107;
	private final int msg_y = 57;
	private final int msg_width = 376;
	private final int msg_height = 25;
	private final int msg_mgn_y = 7;

	/**
	 * checkMagnification() switches this to F24 in magnified panel modes.
	 */
	private Font font = Font.F16;
	

	/**
	 * サイズ変換用
	 */
	private boolean flgMagnifyOn = false;
	/**
	 * Used only while flgMagnifyOn is true.
	 */
	private float xrate = 1.0f;
	private float yrate = 1.0f;

	/**
	 * Caches the reflectively loaded PanelData class for checkMagnification().
	 */
	static Class panelDataClass; 

	/**
	 * コンストラクタ
	 * 1行メッセージ限定
	 */
	private ExecutingAlertDialog(){
		// The panel mode is read only here, so the scale chosen at the first getInstance() call
		// holds for the life of the instance.
		checkMagnification();
	}

	/**
	 * シングルトン
	 * @return ExecutingAlertDialog
	 */
	public static ExecutingAlertDialog getInstance(){
		if( eaDialog == null ){ 
			eaDialog = new ExecutingAlertDialog();
		}
		return eaDialog;
	}
	
	public void initialize()
	{
		// Rereads the system locale and sets message 0 to match; destroy() clears messages, so
		// this or setMessage must run again before the next show().
		locale = SystemParameter.getLocale();
		if(locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE))
		{
			setMessage(0, "言語を切り替えます。");
		}
		else
		{
			setMessage(0, "The language is switched.");
		}
	}
	/**
	 * メッセージを設定します。
	 * @param index
	 * @param text
	 */
	public void setMessage(int index,String text){
		if(index < 0 || index >= messages.length){
			throw new IllegalArgumentException();
		}
		messages[index] = text;
	}

	/**
	 * メッセージを取得します。
	 * @param index
	 * @return
	 */
	public String getMessage(int index){
		if(index < 0 || index >= messages.length){
			throw new IllegalArgumentException();
		}
		return messages[index];
	}
	
	/**
	 * 文字エンコード用 Locale を設定します。
	 * 
	 * @param locale Locale
	 */ 
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * 文字エンコード用 Locale を取得します。
	 * 
	 * @return Locale
	 */ 
	public Locale getLocale()
	{
		return this.locale;
	}

	
	/**
	 * パネルへの表示状態を取得する
	 * ExecutingAlertDialogがパネルに表示されている時はtrueを返す。
	 * @return boolean パネルに表示されている場合true,それ以外はfalse
	 */
	public boolean isDisplay(){

		// Only a positive handle counts as displayed; update() and destroy() use the same test.
		if(win_handle > 0){
			return true;
		}
		return false;
	}

	/**
	 * ダイアログをパネルに表示する
	 */
	public void show(){

		//すでに表示している場合は、新規の表示を行わない。
		if(win_handle != 0){
			return;
		}

		//ウィンドウを作成する
		createWindow();
		// Stops when no window was created, because the icon and messages are created inside
		// win_handle.
		if( win_handle == 0 ){
			return;
		}

		//アイコンを作成する
		createImage();

		//メッセージを作成する
		for(int i = 0; i < messages.length;i++){
			createMessage(i);
		}

		// The whole panel is repainted after all children exist and before darkening, so the
		// dialog is drawn when the dark-on sequence runs.
		allRepaint();

		//暗くする
		darkOnWindow();

	}

	/**
	 * ダイアログ表示内容を更新する
	 */
	public void update(){

		//未表示の場合は、何もしない
		if(win_handle <= 0 ){
			return;
		}

		//メッセージを更新する
		for(int i = 0; i < messages.length;i++){
			updateMessage(i);
		}

		// Only this window is repainted; the icon is not resent by update().
		repaint();

	}

	/**
	 * ダイアログをパネルから破棄する
	 */
	public void destroy(){

		//未表示の場合は、何もしない
		if(win_handle <= 0 ){
			return;
		}

		//ウィンドウを破棄する
		destroyWindow();

		// destroyWindow() has already reset win_handle to 0, so a later show() builds a fresh
		// dialog.
		allRepaint();


	}


	/**
	 * ウインドウの再描画を指示します。
	 */
	private void repaint(){
		
		// No-op when no window exists, since there is nothing to paint.
		if(win_handle == 0) return;

		ComponentFilter componentFilter = new ComponentFilter();
		componentFilter.winPaint(win_handle);
	}
	
	/**
	 * 引数に指定されたウインドウの再描画を指示します。
	 * @param handle ウィンドウハンドル
	 */
	private void repaint(long handle){
		
		if(handle <= 0) return;

		ComponentFilter componentFilter = new ComponentFilter();
		componentFilter.winPaint(handle);
	}

	/**
	 * パネル全体の再描画を指示します。
	 */
	private void allRepaint(){
		ComponentFilter componentFilter = new ComponentFilter();
		componentFilter.winAllPaint();
	}

	/**
	 * ExecutingAlertDialogに管理されているメンバを初期化する
	 */
	private void init(){

		win_handle = 0;
		img_handle = 0;
		msg_handles = new long[messageLength];
		messages = new String[messageLength];
	}

	/**
	 * ダイアログのベースとなるウインドウを作成する
	 *
	 */
	private void createWindow(){

		//ウィンドウを作成する
		ComponentFilter componentFilter = new ComponentFilter();
		// Argument order is width, height, x, y under the root window; with magnification off each
		// magnify call returns its input unchanged, e.g. width 416 and x 92.
		win_handle = componentFilter.createWindow(componentFilter.rootWinHandle(),
				magnifyWidth(win_x, win_width),
				magnifyHeight(win_y, win_height), 
				magnifyX(win_x, win_width), 
				magnifyY(win_y, win_height), 
				Window.Appearance.COL_XW_D_01B, 
				Color.BLACK.getColorID(),
				Color.WHITE.getColorID(), true, true);
	}

	/**
	 * ダイアログのベースとなるウインドウを更新する
	 */
	private void updateWindow(){

		//ウィンドウを更新する
		ComponentFilter componentFilter = new ComponentFilter();
		componentFilter.setWindow(win_handle, 
				magnifyWidth(win_x, win_width),
				magnifyHeight(win_y, win_height), 
				magnifyX(win_x, win_width), 
				magnifyY(win_y, win_height), 
				Window.Appearance.COL_XW_D_01B, 
				Color.BLACK.getColorID(),
				Color.WHITE.getColorID(), true, true);
	}
	/**
	 * ダイアログウインドウを破棄する
	 */
	private void destroyWindow(){

		long handle = 0;
		ComponentFilter componentFilter = new ComponentFilter();

		//暗くしたウインドウを解除する
		componentFilter.windowDarkOff();

			// Resends the same geometry with the last two flags false and repaints it before
			// winDestroy, which is the reverse of the true, true used at creation.
			componentFilter.setWindow(win_handle, 
					magnifyWidth(win_x, win_width),
					magnifyHeight(win_y, win_height), 
					magnifyX(win_x, win_width), 
					magnifyY(win_y, win_height), 
					Window.Appearance.COL_XW_D_01B, 
					Color.BLACK.getColorID(),
					Color.WHITE.getColorID(), false, false);
		repaint(win_handle);

		componentFilter.winDestroy(win_handle);

		//ウインドウの再描画を指示する
		allRepaint();

		// Resets handles and message text so isDisplay() returns false and show() starts over.
		init();

	}

	
	/**
	 * ExecutingAlertDialogのメッセージを作成する
	 */
	private void createMessage(int index){

		ComponentFilter componentFilter = new ComponentFilter();

		// Each line's bytes come from encode() for the current locale, and the declared language
		// code comes from getEncodeLanguage() using the same locale test.
		msg_handles[index] = PSend.PSendCreateMessage(
				win_handle, 
				msg_width, 
				msg_height,
				msg_x, 
				msg_y + msg_height*index + msg_mgn_y*index, 
				true, 
				AttributeType.NONE.getValue(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				getEncodeLanguage().getValue(),
				new byte[][]{encode(messages[index])},
				new int[] {font.getValue()}, 
				new int[] {getEncodeLanguage().getValue()}, 
				2, 
				1,
				false, 
				false, 
				0, 
				0, 
				0, 
				0, 
				0,
				1);

		// The returned handle, cast to int, is compared with the listed negative values, which the
		// existing comment marks as errors; on those the line is not painted but the value still
		// stays in msg_handles.
		switch((int)msg_handles[index]){
		//エラー判定
		case -72:
		case -71:
		case -70:
		case -61:
		case -60:
		case -49:
		case -23:
		case -22:
		case -21:
		case -10:
			break;
		default:
			componentFilter.itemPaint(msg_handles[index]);
		}
		
	}

	/**
	 * ExecutingAlertDialogのメッセージを更新する
	 */
	private void updateMessage(int index){

		ComponentFilter componentFilter = new ComponentFilter();

		// Reuses the handle stored by createMessage with the same geometry and the current text;
		// the result is not checked, and the item is repainted either way.
		PSend.PSendUpdateMessage(
				msg_handles[index], 
				msg_width, 
				msg_height,
				msg_x, 
				msg_y + msg_height*index + msg_mgn_y*index, 
				true, 
				AttributeType.NONE.getValue(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				getEncodeLanguage().getValue(),
				new byte[][]{encode(messages[index])},
				new int[] {font.getValue()}, 
				new int[] {getEncodeLanguage().getValue()},  
				2, 
				1,
				false, 
				false, 
				0, 
				0, 
				0, 
				0, 
				0,
				1);

		//再描画指示
		componentFilter.itemPaint(msg_handles[index]);

	}

	/**
	 * インジケーター 以外のアイコンを作成する
	 */
	private void createImage(){

		ComponentFilter componentFilter = new ComponentFilter();

		// Uses built-in image C002DDIA, so every file-source field is 0, and places it at
		// img_x/img_y without scaling, with steady (non-blinking) display.
		img_handle = componentFilter.createIcon(
				win_handle,
				ImageIcon.Builtin.C002DDIA.getValue(),//画像の再生モード
				0,//画像の種類
				0,//画像ファイルへのインデックス
				0,//ファイルからアイコンのイメージ取得のためのX座標
				0,//ファイルからアイコンのイメージ取得のためのY座標
				0,//ファイルからイメージ取得のための幅
				0,//ファイルからイメージ取得のための高さ
				0,//ファイルからアイコンのイメージ取得のための複数画像におけるインデックス
				img_x, 
				img_y,
				AttributeType.NONE.getValue(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(),
				Color.BLACK.getColorID(),
				Color.WHITE.getColorID(),
				BlinkSettings.Mode.STEADY.getValue(),
				true);

		switch((int)img_handle){
		default:
			break;
		}
		return;
		
	}
	
	/**
	 * インジケーター 以外のアイコンを更新する
	 */
	private void updateIcon(){

		ComponentFilter componentFilter = new ComponentFilter();

		componentFilter.setIcon(
				img_handle,
				ImageIcon.Builtin.C002DDIA.getValue(),//画像の再生モード
				0,//画像の種類
				0,//画像ファイルへのインデックス
				0,//ファイルからアイコンのイメージ取得のためのX座標
				0,//ファイルからアイコンのイメージ取得のためのY座標
				0,//ファイルからイメージ取得のための幅
				0,//ファイルからイメージ取得のための高さ
				0,//ファイルからアイコンのイメージ取得のための複数画像におけるインデックス
				img_x, 
				img_y,
				AttributeType.NONE.getValue(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(), 
				Color.BLACK.getColorID(), 
				Color.WHITE.getColorID(),
				Color.BLACK.getColorID(),
				Color.WHITE.getColorID(),
				BlinkSettings.Mode.STEADY.getValue(),
				true);
	}


	/**
	 * ダイアログ以外の領域を暗くする
	 */
	private void darkOnWindow(){

		// The three dark-on calls must run in this order; a negative result from any step stops
		// the sequence silently, leaving the later steps unsent.
		int result = 0;
		ComponentFilter componentFilter = new ComponentFilter();

		//ダークオン開始指示
		result = componentFilter.windowDarkOnStart();
		if(result < 0){
			//エラーの表示は行なわない
			return;
		}

		//ダークオン設定ウィンドウ指示
		result = componentFilter.windowDarkOnWinSet(win_handle);
		if(result < 0){
			//エラーの表示は行なわない
			return;
		}
		//ダークオン設定実行
		result = componentFilter.windowDarkOnSetRun();
		if(result < 0){
			//エラーの表示は行なわない
			return;
		}

	}
	
	/**
	 * 倍率チェック
	 */
	private void checkMagnification(){
		
		int panelMode = 0;
		// Reads the static int field of PanelData named by PanelMode.getPanelMode(); any
		// reflection failure is printed and leaves panelMode at 0, which keeps the unscaled
		// layout.
		try {

			// panelMode取得
			panelMode = (panelDataClass == null ? (panelDataClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelData")): panelDataClass).getField(jp.co.velralio.dsdk.panel.PanelMode.getPanelMode()).getInt(panelDataClass == null ? (panelDataClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelData")):panelDataClass);				
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (SecurityException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		// Only these three panel modes turn on magnification; all others keep the defaults.
		switch(panelMode){
		// 拡大表示を行うパネルモード
		case 0x00001000:
		case 0x00010000:
		case 0x00100000:
						flgMagnifyOn = true;
						font = Font.F24;
						// Scales a 600x226 design area to the panel width and to the height below
						// the banner; for example, a panel 900 wide would give xrate 1.5.
						xrate = PanelData.DEF_WIDTH/(float)600;
						yrate = (PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT)/(float)226;
						break;
				
		default:
			break;
		}

	}
	

	/**
	 * サイズ変換用
	 */
	public int magnifyX(int x ,int width){
		// With xrate 1.5, x 92 becomes 138; the product is truncated toward zero and clamped at 0,
		// and width is not used.
		if(!flgMagnifyOn) return x;
		int result = 0;
		result = (int)(x*xrate);
		if(result<0)
			result=0;
		return result;
	}
	public int magnifyY(int y ,int height){
		if(!flgMagnifyOn) return y;
		int result = 0;
		result = (int)(y*yrate);
		if(result<0)
			result=0;
		return result;
	}
	/**
	 * With xrate 1.5, width 416 becomes 624; a result wider than DEF_WIDTH is replaced by
	 * DEF_WIDTH minus the unscaled x.
	 */
	public int magnifyWidth(int x ,int width){
		if(!flgMagnifyOn) return width;
		int result = 0;
		result = (int)(width*xrate);
		if(result>PanelData.DEF_WIDTH)
			result = PanelData.DEF_WIDTH -x;
		return result;
	}
	/**
	 * Same rule as magnifyWidth, but clamped against the panel height minus the banner height.
	 */
	public int magnifyHeight(int y ,int height){
		if(!flgMagnifyOn) return height;
		int result = 0;
		result = (int)(height*yrate);
		if(result>PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT)
			result = PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT -y;
		return result;
	}
	
	/**
	 * Null text gives null bytes; only an exact match with Locale.JAPAN or Locale.JAPANESE selects
	 * MS932, and an unsupported charset falls back to the platform default encoding.
	 */
	private byte[] encode(String text)
	{
		if (null == text) return null;
		String charsetName = "MS932";
		if (!locale.equals(Locale.JAPAN) && !locale.equals(Locale.JAPANESE))
		{
			charsetName = "Cp1252";
		}
		try
		{
			return text.getBytes(charsetName);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
			return text.getBytes();
		}
	}

	/**
	 * Uses the same locale test as encode() so the declared language always matches the charset
	 * used for the bytes.
	 */
	private Language getEncodeLanguage()
	{
		Language language = Language.ja;
		if (!locale.equals(Locale.JAPAN) && !locale.equals(Locale.JAPANESE))
		{
			language = Language.en;
		}
		return language;
	}
	
	/**
	 * Class.forName() の呼び出し用
	 */
	static Class loadClass(String name){

		try {
			// The failure is rethrown as the unchecked NoClassDefFoundError, which none of the
			// catch blocks in checkMagnification() handle.
			return Class.forName(name);
		} catch (ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
