/*
 * Models a panel push button that is backed by a native item handle obtained through
 * ComponentFilter, and turns matching key or action input into ActionEvents for its listeners.
 * Most setters only store state and invalidate the component. createData then takes a key code if
 * none is held, builds the native button and registers the event handler with EventManager under
 * the captured thread group. Later, updateData either edits that item in place or, after an icon
 * has been replaced, destroys and rebuilds it. Events pass through fire, then processEvent, then
 * processActionEvent. Custom serialization keeps only serializable user listeners, and the nested
 * Shape type maps style names to ids loaded from a properties file when the class initializes.
 */
package jp.co.velralio.dsdk.panel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.system.struct.ActionInfo;
import jp.co.velralio.dsdk.core.system.struct.KeyEvent;
import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 *
 * ボタンコンポーネントクラスです。<br>
 * <br>
 *
 */
public class Button extends Component {
 	/** ラベル文字列。 */
	private Text label = new Text("");

	/**
	 * True only when a label was supplied; getLabel returns null while this is false, even though
	 * label still holds an empty Text.
	 */
	private boolean labelset;

	/** キーコード。 */
	private transient int keycode = 0;

	/** ボタンスタイル。 */
	private Shape shape;

	/** ウインクの設定。 */
	private boolean wink = false;

	/** アイコンリソース。 */
	private ImageIcon icon = null;

	/**
	 * Holds the icon that setIcon replaced or cleared. While it is non-null, the next updateData
	 * rebuilds the native button instead of updating it, and createData or updateData then calls
	 * IconRemove on it with the parent window and clears it.
	 */
	private ImageIcon oldicon = null;

	/** 文字属性を反映したボタンアイコンです。 */
	private AttributeIcon atticon = null;

	/**
	 * Holds the attribute icon that setAttributeIcon replaced; it is assigned only when a previous
	 * attribute icon existed.
	 */
	private AttributeIcon oldatticon = null;

	/** アクションコマンド。 */
	private String command = null;

	/** パネル一元管理情報。 */
	private transient XletPanelInfo panelInfo = null;

	/**
	 * Sounded by the default listener on every action; setting it to null keeps the button silent
	 * without removing that listener.
	 */
	private Buzzer buzzer = new Buzzer(null);

	/**
	 * Never null, because setHorizontalAlignment ignores null; it starts at CENTER.
	 */
	private HorizontalAlignment halign = HorizontalAlignment.CENTER;

	/**
	 * Centering box for the label area inside the button. createButton and updateButton treat a
	 * position of 1 or less as 1, and a width or height of 0 or less as "the rest of the button",
	 * so these defaults fill the whole button from offset 1.
	 */
	private int centeringPosX = 1;
	private int centeringPosY = 1;
	private int centeringWidth = 0;
	private int centeringHeight = 0;

	/**
	 * Built-in listener added by every constructor and by readObject. removeActionListener refuses
	 * to remove it and writeObject skips it. It plays the buzzer and ignores
	 * BuzzerExecutionException, so a failed sound never stops the remaining listeners. Because it
	 * is transient, readObject must create it again.
	 */
	private transient ActionListener defListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			// The null check is what makes setBuzzer(null) silence the button.
			if (buzzer != null) {
			    Button btn = (Button) e.getSource();
				try {
					buzzer.play();
				} catch (BuzzerExecutionException ex) {}
			}

		}
	};

	/**
	 * Event handler from Component.createEvHandler. createData and addMultiListener add it to
	 * EventManager under thEventGroup, and initKeyCode removes it with the same group, so both
	 * values must stay paired.
	 */
	private transient MultiEventListener MultiList = null;

    /**
     * Thread group of the thread that ran the constructor, or of the thread that deserialized the
     * button through ListnerSet. EventManager registrations are keyed by it.
     */
    private transient ThreadGroup thEventGroup = null;

	/** シリアライズ時にActionListenerを識別するキーです。 */
	static final String buttonListner = "buttonListner";

	/**
	 * コンストラクタ。ボタンのラベルが無指定時には空文字を設定します。
	 * デフォルトの属性（NONE）で生成します。
	 * @param attIcon 文字属性を反映したボタンアイコンです。
	 */
	public Button(AttributeIcon attIcon) {
		// The chained constructor sets labelset to true for the empty string, so it is reset here
		// to mark the label as unset.
		this("", attIcon);
		this.labelset = false;
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 * @param string Label部に配置する文字列です。
	 * @param attIcon 文字属性を反映したボタンアイコンです。
	 */
	public Button(String string, AttributeIcon attIcon) {
		this(new Text(string, false), attIcon);
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 * @param text Label部に配置するTextです。
	 * @param attIcon 文字属性を反映したボタンアイコンです。
	 */
	public Button(Text text, AttributeIcon attIcon) {

	   	// The handler and thread group are captured first, before any setter runs, so a later
	   	// createData can register them.
	   	super();
	    MultiList = super.createEvHandler();
	    thEventGroup = Thread.currentThread().getThreadGroup();
	    
		// Every button starts with the NONE attribute type, whichever constructor is used.
		setAttributeType(AttributeType.NONE);

		// A null text leaves the field initializer's empty Text in place with labelset false, so
		// getLabel returns null.
		this.labelset = false;
		if (text != null) {
			this.label = text;
			this.labelset = true;
		}
		
		setAttributeIcon(attIcon);

		// Passing null selects the default style NMLB; see setShape.
		setShape(null);

		// The default buzzer listener is always registered, so getActionListeners is never empty
		// for a freshly built button.
		addActionListener(defListener);
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 */
	public Button() {
		// Chains through Button(Text) to Button(Text, ImageIcon) with both arguments null, which
		// gives an unset label and no icon.
		this((Text) null);
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 * @param text Label部に配置するTextです。
	 */
	public Button(Text text) {
		this(text, (ImageIcon) null);
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 * @param string Label部に配置する文字列です。
	 */
	public Button(String string) {
		this(new Text(string, false));
	}

	/**
	 * コンストラクタ。ボタンのラベルが無指定時には空文字を設定します。
	 * デフォルトの属性（NONE）で生成します。
	 * @param ico ボタンアイコンです。
	 */
	public Button(ImageIcon ico) {
		// Same label reset as the AttributeIcon variant: the empty string chained here would
		// otherwise count as a set label.
		this("", ico);
		this.labelset = false;
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 * @param string Label部に配置する文字列です。
	 * @param ico ボタンアイコンです。
	 */
	public Button(String string, ImageIcon ico) {
		this(new Text(string, false), ico);
	}

	/**
	 * コンストラクタ。
	 * デフォルトの属性（NONE）で生成します。
	 * @param text Label部に配置するTextです。
	 * @param ico ボタンアイコンです。
	 */
	public Button(Text text, ImageIcon ico) {

	   	// This sequence matches the AttributeIcon constructor, except that the image goes through
	   	// setIcon rather than setAttributeIcon.
	   	super();
        MultiList = super.createEvHandler();
        thEventGroup = Thread.currentThread().getThreadGroup();

		setAttributeType(AttributeType.NONE);

		this.labelset = false;
		if (text != null) {
			this.label = text;
			this.labelset = true;
		}

		setIcon(ico);

		setShape(null);

		addActionListener(defListener);
	}

	/**
	 * 文字属性を反映したボタンアイコンを設定します。<br>
	 * @param atticon 文字属性を反映したボタンアイコンです。
	 */
	public void setAttributeIcon(AttributeIcon atticon) {
		// The previous value is kept only when one existed. Setting A, then null, then B therefore
		// leaves oldatticon at A.
		if (this.atticon != null) {
			oldatticon = this.atticon;
		}
		this.atticon = atticon;

		// Setters in this class invalidate only when the component currently reports itself valid.
		if (isValid()) {
			invalidate();
		}
	}

	/**
	 * 文字属性を反映したボタンアイコンを取得します。<br>
	 * @return 文字属性を反映したボタンアイコンを返します。
	 */
	public AttributeIcon getAttributeIcon() {
		return this.atticon;
	}

	/**
	 * ボタンのLabel部の水平方向の配置を取得します。<br>
	 * @return ボタンのLabel部の水平方向の配置を返します。
	 */
	public HorizontalAlignment getHorizontalAlignment() {
		return this.halign;
	}

	/**
	 * ボタンのLabel部の水平方向の配置を設定します。<br>
	 * @param halign 設定する水平方向の配置です。nullの場合は変更しません。
	 */
	public void setHorizontalAlignment(HorizontalAlignment halign) {
		// A null alignment is ignored rather than stored, so getHorizontalAlignment never returns
		// null.
		if(halign != null) {
			this.halign = halign;
		}
	}

	/**
	 * ボタンのブザーを設定します。<br>
	 * <br>
	 * @param buzzer ブザーオブジェクト。nullで鳴らさない。
	 *
	 */
	public void setBuzzer(Buzzer buzzer) {
		// No invalidation happens here; the new buzzer is used at the next action event.
		this.buzzer = buzzer;
	}

	/**
	 * ボタンのブザーを取得します。<br>
	 * <br>
	 * @return ブザーオブジェクト。
	 *
	 */
	public Buzzer getBuzzer() {
		return this.buzzer;
	}

	/**
	 * ボタンコンポーネントを描画します。<br>
	 * 
	 * @param win ボタンを配置するWindowです。
     * @throws WindowOpenException
	 */
	void Draw(Window win) throws WindowOpenException {
		// Drawing is delegated entirely to Component; the native button itself is built later
		// through createData.
		super.Draw(win);
	}

	/**
	 * Pushes the current state to an existing native button. A handle of 0 means createData has
	 * not run yet, so nothing happens. When an old icon is pending, the native item is destroyed
	 * and rebuilt; otherwise it is updated in place. In both cases the parent is invalidated if it
	 * is valid.
	 */
	synchronized void updateData() {
		ComponentFilter filter;
		long hdl;

		hdl = super.getOcsHdl();
		if (hdl == 0) {
			return;
		}

		// The filter is bound to this button and performs all native item operations for it.
		filter = new ComponentFilter(this);

		// Only an icon replacement forces a rebuild, because the in-place update paths take the
		// new icon id but cannot release the old icon's resource.
		if (oldicon != null) {
			// 削除
			filter.itemDestroy(super.getOcsHdl());
			// The stored handle is zeroed right after destroying the item, so no stale handle
			// stays recorded while createButton stores the new one.
			super.setOcsHdl(0);

			// 生成
			createData_again(((Window) getParent()).getOcsHdl());

			// 古いﾊﾝﾄﾞﾙﾘｿｰｽ削除
			oldicon.IconRemove((Window) getParent());
			// Clearing the field makes the next updateData take the in-place path again.
			oldicon = null;

			// The parent may be null here, so it is checked before being invalidated.
			if (getParent() != null && getParent().isValid()) {
				getParent().invalidate();
			}
		} else {
			updateButton();
			if (getParent() != null && getParent().isValid()) {
				getParent().invalidate();
			}
		}
	}
	
	/**
	 * ボタンのLabel部に設定された文字列を取得します。
	 * @return ボタンのLabel部に設定された文字列を返します。
	 *         ボタンのLabel部未設定の場合はnullを返します。
	 */
	public String getLabel() {
        // Resolves the label through the panel's ResourceBundle when panel info is set; otherwise
        // getText receives null. The labelset test comes after the bundle lookup, so an unset
        // label returns null whatever the bundle.
        ResourceBundle rb = null;
        if (panelInfo != null) {
        	rb = panelInfo.getRb();
		}
        if (!labelset) {
        	return null;
        }
		return label.getText(rb);
	}

	/**
	 * ボタンのLabel部に文字列を設定します。
	 * @param string Label部に配置する文字列です。
	 */
	public void setLabel(String string) {
	    // A null string clears the label and returns at once, so this branch does not reach the
	    // invalidation below.
	    if (string == null) {
            label = null;
    		labelset = false;
    		return;
	    } else {
    		// Wraps the raw string with the same Text(string, false) form the String constructors
    		// use.
    		label = new Text(string, false);
    		labelset = true;
	    }

		if (isValid()) {
			invalidate();
		}
	}
	
	/**
	 * ボタンのLabel部にTextを設定します。
	 * @param text ボタンのLabel部に配置されるTextです。
	 */
	public void setLabel(Text text) {
        // Same rule as the String overload: null clears the label and leaves without invalidating,
        // while any Text is stored as given.
        if (text == null) {
            label = null;
    		labelset = false;
    		return;
        } else {
            label = text;
    		labelset = true;
        }
        
		if (isValid()) {
			invalidate();
		} 
	}

	/**
	 * Returns 0 until createData has taken a code, and again after initKeyCode or deserialization.
	 */
	public int getKeyCode() {
		return keycode;
	}

	/**
	 * Releases this button's key code. The handler is removed from EventManager first, then the
	 * code is returned through keyCodeRemove, then the field is reset to 0 so the next createData
	 * takes a fresh code.
	 */
	void initKeyCode() {

		ComponentFilter filter = new ComponentFilter(this);
		EventManager.remove(thEventGroup, MultiList);
		filter.keyCodeRemove(keycode);
		keycode = 0;
	}

	/**
	 * ボタンコンポーネントのスタイルを取得します。
	 * @return ボタンに設定されたスタイルを返します。
	 */
	public Shape getShape() {
		return this.shape;
	}

	/**
	 * ボタンコンポーネントのスタイルを設定します。
	 * @param shape ボタンに設定するスタイルを指定します。nullの場合はNMLBになります。
	 */
	public void setShape(Shape shape) {
		// A null shape becomes NMLB, so shape is never null afterwards and createButton can call
		// shape.getValue() safely.
		this.shape = (shape != null ? shape : Shape.NMLB);

		if (isValid()) {
			invalidate();
		}
	}

	/**
	 * ボタンコンポーネントのウインク有無を取得します。
	 * @return <i>ウインクするとtrue、ウインクしない場合false</i>を返します。
	 */
	public boolean getWink() {
		return wink;
	}

	/**
	 * ボタンコンポーネントのウインク設定をします。
	 * @param isWink <i>ウインクする場合true、しない場合false</i>を指定します。
	 */
	public void setWink(boolean isWink) {
		// Takes effect on the native item at the next createData or updateData, since both pass
		// getWink().
		wink = isWink;

		if (isValid()) {
			invalidate();
		}
	}

	/**
	 * ボタンアイコンを設定します。
	 * @param newicon 設定するボタンアイコンを指定します。
	 */
	public void setIcon(ImageIcon newicon) {
		// As with attribute icons, only a non-null previous icon is recorded. Going from no icon
		// to an icon updates in place, while replacing or clearing an existing icon causes a
		// rebuild in updateData.
		if (icon != null) {
			oldicon = icon;
		}

		icon = newicon;

		if (isValid()) {
			invalidate();
		}
	}

	/**
	 * ボタンアイコンを取得します。
	 * @return 設定されたボタンアイコンを返します。
	 *         存在しない場合はnullを返します。
	 */
	public ImageIcon getIcon() {
		return icon;
	}

	/**
	 * 指定されたActionListenerをこのボタンに追加します。
	 * @param l イベントが発生した時、呼び出されるリスナです。
	 */
	public void addActionListener(ActionListener l) {
		// addListener comes from Component; this method only narrows the parameter type to
		// ActionListener.
		addListener(l);
	}

	/**
	 * 指定されたActionListenerをこのボタンから削除します。
	 * @param l 削除対象のリスナです。
	 */
	public void removeActionListener(ActionListener l) {
		// The default buzzer listener cannot be removed this way; the call returns silently and
		// leaves the listener set unchanged.
		if (defListener.equals(l)) {
			return;
		}
		removeListener(l);
	}

	/**
	 * このボタンのすべてのActionListenerを取得します。
	 * @return このボタンに現在登録されているすべてのActionListenerが含まれている配列を返します。
	 */
	public ActionListener[] getActionListeners() {
		// Asks Component for listeners of the ActionListener class; the result includes
		// defListener.
		return (ActionListener[]) getListeners(ActionListener.class);
	}

	/**
	 * アクションコマンドを取得します。<br>
	 * <br>
	 * @return 設定されたアクションコマンドを返します。
	 *         未設定の場合はラベルの文字列を返します。
	 */
	public String getActionCommand() {
		// With no command set, this falls back to getLabel, so it can return null when neither a
		// command nor a label has been set.
		if (this.command != null) {
			return this.command;
		} else {
			return getLabel();
		}
	}

	/**
	 * アクションコマンドを設定します。<br>
	 * デフォルトではnull（未設定）になっています。<br>
	 * @param command 設定するアクションコマンドを指定します。
	 */
	public void setActionCommand(String command) {
		this.command = command;
	}

	public int getCenteringPosX() {
		return centeringPosX;
	}

	/**
	 * None of the centering setters clamp or invalidate; clamping against the button size happens
	 * only when the native button is built or updated.
	 */
	public void setCenteringPosX(int centeringPosX) {
		this.centeringPosX = centeringPosX;
	}

	public int getCenteringPosY() {
		return centeringPosY;
	}

	public void setCenteringPosY(int centeringPosY) {
		this.centeringPosY = centeringPosY;
	}

	public int getCenteringWidth() {
		return centeringWidth;
	}

	public void setCenteringWidth(int centeringWidth) {
		this.centeringWidth = centeringWidth;
	}

	public int getCenteringHeight() {
		return centeringHeight;
	}

	public void setCenteringHeight(int centeringHeight) {
		this.centeringHeight = centeringHeight;
	}

	/**
	 * Sets all four centering values at once, with the same lack of checks as the single setters.
	 */
	public void setCentringBounds(int centeringPosX, int centeringPosY, int centeringWidth, int centeringHeight) {
		this.centeringPosX = centeringPosX;
		this.centeringPosY = centeringPosY;
		this.centeringWidth = centeringWidth;
		this.centeringHeight = centeringHeight;
	}

	/**
	 * Builds the native button under ownerhdl. A key code is taken only when none is held, so a
	 * code set through setKeycode, or kept from an earlier build, is reused. The handler is
	 * registered after the item exists. Any pending old icon is then released and the parent
	 * invalidated. setKeyCode may throw IllegalArgumentException before anything is built.
	 */
	synchronized void createData(long ownerhdl) {

		// ﾊﾝﾄﾞﾙﾘｿｰｽ生成
		if (keycode == 0) {
			setKeyCode();
		}

		createButton(ownerhdl);

	    // Registration happens on every createData call; initKeyCode is the place that removes it.
	    EventManager.add(thEventGroup, MultiList);

		// 古いﾊﾝﾄﾞﾙﾘｿｰｽ削除
		if (oldicon != null) {
			// The old icon's resource is released only after the new item has been built with the
			// current icon.
			oldicon.IconRemove((Window) getParent());
			oldicon = null;
		}

		if (getParent() != null && getParent().isValid()) {
			getParent().invalidate();
		}
	}

	/*
	 * シリアライズするためのwriteObjectメソッド
	 */

	private void writeObject(ObjectOutputStream s) throws IOException {

		// Default serialization covers the non-transient fields, such as label, shape, icons,
		// buzzer and centering values. Each remaining listener except defListener is then written
		// as a key and listener pair through eventSave, and a null terminator ends the list so
		// readObject knows where to stop.
		s.defaultWriteObject();

		// リスナーの処理
		ActionListener[] listeners = getActionListeners();

		for (int i = 0; i < listeners.length; i++) {
			if (!defListener.equals(listeners[i])) {
				eventSave(s, buttonListner, listeners[i]);
			}
		}

		// 終端としてnullを書き込む
		s.writeObject(null);

	}

	/**
	 * Writes nothing for a null listener, and also nothing for a listener that is not
	 * Serializable, so such listeners are dropped silently from the stream. Each written entry is
	 * the key string followed by the listener object.
	 */
	void eventSave(ObjectOutputStream s, String key, EventListener l) throws IOException {

		if (l == null) {
			return;
		} else if (l instanceof Serializable) {
			s.writeObject(key);
			s.writeObject(l);
		}
	}

	/**
	 * Registers the current handler with EventManager again under the stored thread group, which
	 * is the same call createData makes.
	 */
	protected void addMultiListener(){
	    EventManager.add(thEventGroup, MultiList);
	}
	
	/**
	 * Transient fields come back as 0 or null after defaultReadObject, so this method rebuilds
	 * them. It recreates the buzzer listener, clears the key code and native handle so createData
	 * builds from scratch, rebuilds the handler and thread group for the current thread, and
	 * clears panel info. It then adds the default listener and reads key and listener pairs until
	 * the null terminator written by writeObject.
	 */
	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {

		s.defaultReadObject();

		Object keyo;
		ListnerAgain();

		// Field initializers do not run during deserialization, so without this step defListener
		// would be null and removeActionListener would fail on defListener.equals.
		defListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (buzzer != null) {
				    Button btn = (Button) e.getSource();
					try {
						buzzer.play();
					} catch (BuzzerExecutionException ex) {}
				}

			}
		};

		// Both the key code and the handle are reset, so a deserialized button never reuses a
		// native item or code from the stream's origin.
		keycode = 0;
		setOcsHdl(0);
		ListnerSet();
		setPanelInfo(null);

		addActionListener(defListener);

		// Stops at the null that writeObject appends. An unknown key skips only the key object;
		// its value would then be read as the next key.
		while (null != (keyo = s.readObject())) {
			// Interning lets the reference comparison match the interned constant buttonListner
			// whenever the text is equal.
			if (((String) keyo).intern() == buttonListner) {
				addActionListener((ActionListener) s.readObject());
			}
		}

	}

	/**
	 * Replaces the handler and thread group; the group is the calling thread's, so deserializing
	 * on another thread moves the registration key.
	 */
	void ListnerSet() {
	    MultiList = super.createEvHandler();
	    thEventGroup = Thread.currentThread().getThreadGroup();
	}

	/**
	 * Rebuild path used by updateData: it only creates the item, because the key code and the
	 * EventManager registration survive the destroy.
	 */
	void createData_again(long handle) {
		createButton(handle);
	}

	/**
	 * Creates the native item and stores the returned handle. It resolves the font (F12 when none
	 * is set) and clamps the centering box. It then picks one of three calls. An attribute icon
	 * wins over a plain icon and sends seven icons, one per attribute type. With no icon, zeros
	 * are sent for the icon id and position. A plain icon sends its id and position.
	 */
	private void createButton(long ownerhdl) {
		
		ImageIcon icon;
		ComponentFilter filter;
		Font font;
		int fontId = Font.F12.getValue();

		icon = getIcon();

		filter = new ComponentFilter(this);
		font = getFont();
		if (font != null) {
			fontId = font.getValue();
		}

		// The color set must be bound to the parent window before getDispColor is asked for the
		// fourteen foreground and background ids.
		AttributeColor attcolor = this.getAttributeColor();
		attcolor.setWindow((Window)getParent());

		// Local copies shadow the fields, so clamping never changes the values the caller set.
		int centeringPosX = 1;
		int centeringPosY = 1;
		int centeringWidth = 0;
		int centeringHeight = 0;

		// Example: a 100-wide button with centeringPosX 4 gives width 96 when centeringWidth is 0
		// or 120, and 50 when it is 50. A position of 0 or 1 stays 1. Heights follow the same rule
		// with getHeight().
		if(this.centeringPosX > 1) {
			centeringPosX = this.centeringPosX;
		}
		if(this.centeringPosY > 1) {
			centeringPosY = this.centeringPosY;
		}
		if(this.centeringWidth > 0) {
			centeringWidth = this.centeringWidth;
			if(centeringWidth > super.getWidth() - centeringPosX) {
				centeringWidth = super.getWidth() - centeringPosX;
			}
		} else {
			centeringWidth  = super.getWidth() - centeringPosX;
		}
		if(this.centeringHeight > 0) {
			centeringHeight = this.centeringHeight;
			if(centeringHeight > super.getHeight() - centeringPosY) {
				centeringHeight = super.getHeight() - centeringPosY;
			}
		} else {
			centeringHeight = super.getHeight() - centeringPosY;
		}

		// Each attribute icon must be non-null for all seven types, because IconReturn and
		// getIconID are called on them without checks.
		if(atticon != null) {
			ImageIcon atticonNONE = atticon.getIcon(AttributeType.NONE);
			ImageIcon atticonINVERSE = atticon.getIcon(AttributeType.INVERSE);
			ImageIcon atticonGRAY = atticon.getIcon(AttributeType.GRAY);
			ImageIcon atticonINV_GRAY = atticon.getIcon(AttributeType.INV_GRAY);
			ImageIcon atticonEXTEND1 = atticon.getIcon(AttributeType.EXTEND1);
			ImageIcon atticonEXTEND2 = atticon.getIcon(AttributeType.EXTEND2);
			ImageIcon atticonEXTEND3 = atticon.getIcon(AttributeType.EXTEND3);
			// Each icon is passed the parent window through IconReturn before its id and position
			// are read for the native call.
			atticonNONE.IconReturn((Window)getParent());
			atticonINVERSE.IconReturn((Window)getParent());
			atticonGRAY.IconReturn((Window)getParent());
			atticonINV_GRAY.IconReturn((Window)getParent());
			atticonEXTEND1.IconReturn((Window)getParent());
			atticonEXTEND2.IconReturn((Window)getParent());
			atticonEXTEND3.IconReturn((Window)getParent());
			// This branch goes through filter.createButton, passes shape.getValue() rather than
			// the Shape, and orders its arguments differently from the other branches (keycode
			// second, wink and visibility before the colors). Check the parameter list of the call
			// being edited before moving an argument.
			super.setOcsHdl(filter.createButton(ownerhdl,		// 親コンポーネントのハンドル。
			  		keycode,									// キーコード。
			  	    super.getWidth(),							// ボタンの幅大きさ。
			  		super.getHeight(),							// ボタンの高さ大きさ。
			  		super.getX(),								// ボタンのX座標。
			  		super.getY(),								// ボタンのY座標。
			  		shape.getValue(),								// ボタンスタイル。
				  	getWink(),									// ウインクの設定。
				  	super.isVisible(),														// 表示/非表示の設定。
					super.getAttributeType().getValue(),									// 文字属性。
					attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
					attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.BG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.FG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.BG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					getLabel(),									// 表示テキスト。
					fontId,										// フォントID。
				  	centeringPosX,								// 配置X座標。
				  	centeringPosY,								// 配置Y座標。
				  	centeringWidth,								// 配置幅大きさ。
				  	centeringHeight,							// 配置高さ大きさ。
				  	atticonNONE.getIconID(),					// 文字属性を反映したボタンアイコン（NONE用）
					atticonNONE.getX(),							//
					atticonNONE.getY(),							//
					atticonINVERSE.getIconID(),					// 文字属性を反映したボタンアイコン（INVERSE用）
					atticonGRAY.getIconID(),					// 文字属性を反映したボタンアイコン（GRAY用）
					atticonINV_GRAY.getIconID(),				// 文字属性を反映したボタンアイコン（INV_GRAY用）
					atticonEXTEND1.getIconID(),					// 文字属性を反映したボタンアイコン（EXTEND1用）
					atticonEXTEND2.getIconID(),					// 文字属性を反映したボタンアイコン（EXTEND2用）
					atticonEXTEND3.getIconID()					// 文字属性を反映したボタンアイコン（EXTEND3用）
			  		));
		} else if (icon == null) {
	  		// No-icon branch: the icon id and its x and y are all sent as 0.
	  		super.setOcsHdl(filter.updateButton(ownerhdl,		// 親コンポーネントのハンドル。
			  	    super.getWidth(),							// ボタンの幅大きさ。
			  		super.getHeight(),							// ボタンの高さ大きさ。
			  		super.getX(),										// ボタンのX座標。
			  		super.getY(),										// ボタンのY座標。
			  		shape,										// ボタンスタイル。
				  	super.getAttributeType().getValue(),									// 文字属性。
					attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
					attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.BG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.FG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.BG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
				  	keycode,									// キーコード。
				  	getLabel(),									// 表示テキスト。
				  	fontId,										// フォントID。
				  	0,											// アイコンID。
				  	0,											// X座標。
				  	0, 											// Y座標。
				  	centeringPosX,								// 配置X座標。
				  	centeringPosY,								// 配置Y座標。
				  	centeringWidth,								// 配置幅大きさ。
				  	centeringHeight,							// 配置高さ大きさ。
					super.isVisible(),							// 表示/非表示の設定。
				  	getWink()									// ウインクの設定。
	  				));
		} else {
			// The plain icon gets the same IconReturn step before its id and x, y position are
			// sent.
			icon.IconReturn((Window) getParent());
			super.setOcsHdl(filter.updateButton(ownerhdl,		// 親コンポーネントのハンドル。
			  	    super.getWidth(),							// ボタンの幅大きさ。
			  		super.getHeight(),							// ボタンの高さ大きさ。
			  		super.getX(),										// ボタンのX座標。
			  		super.getY(),										// ボタンのY座標。
			  		shape,										// ボタンスタイル。
				  	super.getAttributeType().getValue(),									// 文字属性。
					attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
					attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.BG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.FG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.BG).getColorID(),		// （文字色）
					attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.FG).getColorID(),	// （文字色）
					attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.BG).getColorID(),	// （文字色）
				  	keycode,									// キーコード。
				  	getLabel(),									// 表示テキスト。
				  	fontId,										// フォントID。
				  	icon.getIconID(),							// アイコンID。
				  	icon.getX(),									// X座標。
				  	icon.getY(), 									// Y座標。
				  	centeringPosX,								// 配置X座標。
				  	centeringPosY,								// 配置Y座標。
				  	centeringWidth,								// 配置幅大きさ。
				  	centeringHeight,							// 配置高さ大きさ。
					super.isVisible(),							// 表示/非表示の設定。
				  	getWink()									// ウインクの設定。
	  				));
		}
	}

	/**
	 * Same state gathering and branch order as createButton, but it edits the existing handle and
	 * never replaces it. It is reached from updateData only when no old icon is pending, so the
	 * handle is known to be non-zero.
	 */
	private void updateButton() {
		ComponentFilter filter;
		Font font;
		ImageIcon icon;

		filter = new ComponentFilter(this);
		AttributeColor attcolor = this.getAttributeColor();
		attcolor.setWindow((Window)getParent());

		icon = getIcon();

		font = getFont();
		int fontId = Font.F12.getValue();
		if (font != null) {
			fontId = font.getValue();
		}

		// The centering clamp here must stay identical to the one in createButton, or a rebuilt
		// button and an updated button would lay out their labels differently.
		int centeringPosX = 1;
		int centeringPosY = 1;
		int centeringWidth = 0;
		int centeringHeight = 0;

		if(this.centeringPosX > 1) {
			centeringPosX = this.centeringPosX;
		}
		if(this.centeringPosY > 1) {
			centeringPosY = this.centeringPosY;
		}
		if(this.centeringWidth > 0) {
			centeringWidth = this.centeringWidth;
			if(centeringWidth > super.getWidth() - centeringPosX) {
				centeringWidth = super.getWidth() - centeringPosX;
			}
		} else {
			centeringWidth  = super.getWidth() - centeringPosX;
		}
		if(this.centeringHeight > 0) {
			centeringHeight = this.centeringHeight;
			if(centeringHeight > super.getHeight() - centeringPosY) {
				centeringHeight = super.getHeight() - centeringPosY;
			}
		} else {
			centeringHeight = super.getHeight() - centeringPosY;
		}
		
		if(atticon != null) {
			// 文字属性を反映したボタンアイコンの設定
			ImageIcon atticonNONE = atticon.getIcon(AttributeType.NONE);
			ImageIcon atticonINVERSE = atticon.getIcon(AttributeType.INVERSE);
			ImageIcon atticonGRAY = atticon.getIcon(AttributeType.GRAY);
			ImageIcon atticonINV_GRAY = atticon.getIcon(AttributeType.INV_GRAY);
			ImageIcon atticonEXTEND1 = atticon.getIcon(AttributeType.EXTEND1);
			ImageIcon atticonEXTEND2 = atticon.getIcon(AttributeType.EXTEND2);
			ImageIcon atticonEXTEND3 = atticon.getIcon(AttributeType.EXTEND3);
			// Attribute icons are again passed the parent window before their ids are read,
			// exactly as on creation.
			atticonNONE.IconReturn((Window)getParent());
			atticonINVERSE.IconReturn((Window)getParent());
			atticonGRAY.IconReturn((Window)getParent());
			atticonINV_GRAY.IconReturn((Window)getParent());
			atticonEXTEND1.IconReturn((Window)getParent());
			atticonEXTEND2.IconReturn((Window)getParent());
			atticonEXTEND3.IconReturn((Window)getParent());
			// updButton mirrors the createButton attribute branch: shape as an int, wink and
			// visibility early, and icon ids last.
			filter.updButton(super.getOcsHdl(),									// ボタンのハンドル。
			  	    super.getWidth(),											// ボタンの幅大きさ。
			  		super.getHeight(),											// ボタンの高さ大きさ。
			  		super.getX(),										// ボタンのX座標。
			  		super.getY(),										// ボタンのY座標。
			  		shape.getValue(),								// ボタンスタイル。
					getWink(),													// ウインクの設定。
				  	super.isVisible(),														// 表示/非表示の設定。
				  	super.getAttributeType().getValue(),									// 文字属性。
				  	attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.BG).getColorID(),		// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.BG).getColorID(),		// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.BG).getColorID(),						// 文字色。（背景色）
				  	getLabel(),													// 表示テキスト。
				  	fontId,														// フォントID。
				  	centeringPosX,												// 配置X座標。
				  	centeringPosY,												// 配置Y座標。
				  	centeringWidth,												// 配置幅大きさ。
				  	centeringHeight, 											// 配置高さ大きさ。
				  	atticonNONE.getIconID(),					// 見出しアイコンの設定（NONE用）
					atticonNONE.getX(),							// X座標。
					atticonNONE.getY(),							// Y座標。
					atticonINVERSE.getIconID(),					// 見出しアイコンの設定（INVERSE用）
					atticonGRAY.getIconID(),					// 見出しアイコンの設定（GRAY用）
					atticonINV_GRAY.getIconID(),				// 見出しアイコンの設定（INV_GRAY用）
					atticonEXTEND1.getIconID(),					// 見出しアイコンの設定（EXTEND1用）
					atticonEXTEND2.getIconID(),					// 見出しアイコンの設定（EXTEND2用）
					atticonEXTEND3.getIconID()					// 見出しアイコンの設定（EXTEND3用）
			  		);
		} else if (icon == null) {
			// setButton takes the Shape object and places keycode nowhere, unlike the creation
			// call; the icon fields are sent as zeros.
			filter.setButton(super.getOcsHdl(),									// ボタンのハンドル。
			  	    super.getWidth(),											// ボタンの幅大きさ。
			  		super.getHeight(),											// ボタンの高さ大きさ。
			  		super.getX(),										// ボタンのX座標。
			  		super.getY(),										// ボタンのY座標。
			  		shape,								// ボタンスタイル。
					super.getAttributeType().getValue(),									// 文字属性。
				  	attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.BG).getColorID(),		// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.BG).getColorID(),		// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.BG).getColorID(),						// 文字色。（背景色）
				  	getLabel(),													// 表示テキスト。
				  	fontId,														// フォントID。
				  	0,															// アイコンID。
				  	0,															// X座標。
				  	0,															// Y座標。
				  	centeringPosX,												// 配置X座標。
				  	centeringPosY,												// 配置Y座標。
				  	centeringWidth,												// 配置幅大きさ。
				  	centeringHeight, 											// 配置高さ大きさ。
				  	super.isVisible(),														// 表示/非表示の設定。
					getWink()														// ウインクの設定。
					);
		} else {
			// The plain icon gets IconReturn before its id and position are read, as on creation.
			icon.IconReturn((Window) getParent());
			filter.setButton(super.getOcsHdl(),									// ボタンのハンドル。
			  	    super.getWidth(),											// ボタンの幅大きさ。
			  		super.getHeight(),											// ボタンの高さ大きさ。
			  		super.getX(),												// ボタンのX座標。
			  		super.getY(),												// ボタンのY座標。
			  		shape,														// ボタンスタイル
					super.getAttributeType().getValue(),						// 文字属性。
				  	attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.NONE,AttributeColor.Attribute.BG).getColorID(),		// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.INVERSE,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.FG).getColorID(),		// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.GRAY,AttributeColor.Attribute.BG).getColorID(),		// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.INV_GRAY,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND1,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND2,AttributeColor.Attribute.BG).getColorID(),	// 文字色。（背景色）
				  	attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.FG).getColorID(),	// 文字色。（前景色）
				  	attcolor.getDispColor(AttributeType.EXTEND3,AttributeColor.Attribute.BG).getColorID(),						// 文字色。（背景色）
				  	getLabel(),													// 表示テキスト。
				  	fontId,														// フォントID。
				  	icon.getIconID(),											// アイコンID。
				  	icon.getX(),												// X座標。
				  	icon.getY(),					 							// Y座標。
				  	centeringPosX,												// 配置X座標。
				  	centeringPosY,												// 配置Y座標。
				  	centeringWidth,												// 配置幅大きさ。
				  	centeringHeight, 											// 配置高さ大きさ。
				  	super.isVisible(),														// 表示/非表示の設定。
					getWink()														// ウインクの設定。
					);
		}
	}

	/**
	 * The panel info supplies the ResourceBundle that getLabel uses; readObject resets it to null.
	 */
	void setPanelInfo(XletPanelInfo panelInfo) {
		this.panelInfo = panelInfo;
	}

	/*
	 * ボタンと親が有効かつ表示中の場合のみイベントを処理する。
	 */
	void fire(Object object) {
		// Events are dropped silently unless this button and its parent are both enabled and
		// visible. Only then are KeyEvent and ActionInfo objects handled here; anything else goes
		// to Component.fire.
		if (!super.isEnabled()) {
			return;
		}

		if (!super.isVisible()) {
			return;
		}

		// The parent is dereferenced without a null check, so this path relies on the rule stated
		// just below.
		Container parent = super.getParent();

		// A removed button has no parent; its handler (Component.createEvHandler) takes no events.
		if (!parent.isEnabled()) {
			return;
		}

		if (!parent.isVisible()) {
			return;
		}

		// Both recognised input types share processEvent, which decides whether they become an
		// ActionEvent.
		if (object instanceof KeyEvent) {
			processEvent(object);
		} else if (object instanceof ActionInfo) {
			processEvent(object);
		} else {
			super.fire(object);
		}
	}

	/**
	 * イベントを処理します。
	 * @param object イベント。
	 */
	protected void processEvent(Object object) {

		// A KeyEvent becomes an ActionEvent only when its key code equals this button's, keyPress
		// is 0x01 and keyType is 0; any other KeyEvent goes to Component.fire. A matching
		// ActionInfo needs the same key code and the ITEMKEY type.
		if (object instanceof KeyEvent) {
			byte keyPress = ((KeyEvent) object).getKeyPress();
			byte keyType = ((KeyEvent) object).getKeyType();

			//KeyEventのキーコードが一致した場合に対して処理
			if ((((KeyEvent) object).getKeyCode() == keycode) && (keyPress == 0x01) && (keyType == 0) ) {

				// With keycode still 0 (not yet created), a KeyEvent carrying code 0 and the same
				// press and type values would also match here.
				processActionEvent(new ActionEvent(this));

			} else {
				// Non-matching key events are forwarded, unlike non-matching ActionInfo objects,
				// which are dropped.
				super.fire(object);
			}

		} else if (object instanceof ActionInfo) {

			// An ActionInfo that fails the test below is neither processed nor forwarded.
			ActionInfo info = (ActionInfo) object;

			//ActionInfoのキーコードが一致した場合に対して処理
			if ((info.getKeycode() == keycode) && (info.getKeytype() == ActionInfo.OppKeyType.ITEMKEY)) {

				processActionEvent(new ActionEvent(this));
			}

		} else {
			super.fire(object);
		}


	}

	/**
	 * ActionListerへイベントを伝達します。
	 * @param e イベント。
	 */
	protected void processActionEvent(ActionEvent e) {

		Iterator i;
		ActionListener listner;

		// Calls each listener in the order getActionListeners returns them, on the calling thread.
		// An exception thrown by one listener propagates and skips the rest, while the default
		// listener already swallows buzzer failures.
		for (i = Arrays.asList(getActionListeners()).iterator(); i.hasNext();) {
			listner = (ActionListener) i.next();
			listner.actionPerformed(e);
		}
	}

	/**
	 * Takes a key code from the filter; a returned 0 is treated as exhaustion and raises
	 * IllegalArgumentException, leaving keycode at 0 and no native item built.
	 */
	private void setKeyCode() {
		ComponentFilter filter = new ComponentFilter(this);
		keycode = filter.keyCodeGet();

		if (keycode == 0) {
			throw new IllegalArgumentException("Button Keycode Overflow");
		}
	}

	/**
	 * Sets the key code directly without the filter. createData keeps a non-zero value set here
	 * instead of allocating one.
	 */
	void setKeycode(int kc) {
		keycode = kc;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// ButtonStyle(Shape)
	//
	///////////////////////////////////////////////////////////////////////////

    public static final class Shape extends IntEnum {
        /**
         * Maps each public field name of Shape to its raw property string. It is declared before
         * the static block, so it is already initialized when that block fills it and the
         * constructors read it.
         */
        private static HashMap table = new HashMap();

        /**
         * Blank finals assigned in the static block after the table is loaded. Each constructor
         * argument must equal its field name, because that name is the key getShapeID looks up.
         */
        public static final Shape NONE;
        public static final Shape BGW;
        public static final Shape BGW_INV;
        public static final Shape BGB;
        public static final Shape BGB_INV;
        public static final Shape NOCNR;
        public static final Shape NOCNR2;
        public static final Shape NMLB;
        public static final Shape NMLB2;
        public static final Shape NMLB3;
        public static final Shape TAB_C_NORMAL;
        public static final Shape TAB_C_SELECT;
        public static final Shape TAB_F_NORMAL;
        public static final Shape TAB_F_SELECT;
        public static final Shape TAB_U_NORMAL;
        public static final Shape TAB_U_SELECT;
        public static final Shape ENTER;
        public static final Shape ZAB;
        public static final Shape LIST_WKS;
        public static final Shape LIST_SWS;
        public static final Shape LIST_USI;
        public static final Shape LIST_SKG;
        public static final Shape LIST_YIY;
        public static final Shape LIST_YTK;
        public static final Shape LIST_PRG;
        public static final Shape LIST_DOC;
        public static final Shape LIST_ATE;
        public static final Shape LIST_YSY;
        public static final Shape LIST_TIJ;
        public static final Shape LIST_BTP;
        public static final Shape LIST_PGF;
        public static final Shape LIST_STB;
        public static final Shape LIST_FBX;
        public static final Shape LIST_MDA;
        public static final Shape LIST_MDB;
        public static final Shape LIST_PEP;
        public static final Shape LIST_PPC;
        public static final Shape LIST_PTS;
        public static final Shape LIST_SLT;
        public static final Shape LIST_SZE;
        public static final Shape LIST_PSS;
        public static final Shape LIST_UCC;
        public static final Shape LIST_CLJ;
        public static final Shape LIST_UST;
        public static final Shape NMLB4;
        public static final Shape LIST_DBK;
        public static final Shape NML_FRAME;
        public static final Shape NML_NYK;
        public static final Shape NML_YGK;
        public static final Shape NML_YNH;
        public static final Shape LIST_YLG;
        public static final Shape LIST_YLT;
        public static final Shape LIST_USS;
        public static final Shape LIST_DLK;
        public static final Shape LIST_HLK;
        public static final Shape NML_UDRLN;
        public static final Shape LIST_KIB;
        public static final Shape LIST_KLK;
        public static final Shape LIST_JBI;
        public static final Shape LIST_PRT;
        public static final Shape LIST_JOB;
        public static final Shape LIST_ERR;
        public static final Shape NML_RC;
        public static final Shape LIST_LDS;
        public static final Shape LIST_FJH;
        public static final Shape LIST_SDK;
        public static final Shape LIST_SKG2;
        public static final Shape LIST_SKT;
        public static final Shape COL_NML_BK1;
        public static final Shape COL_NML_CCK;
        public static final Shape COL_NML_DCK;
        public static final Shape COL_NML_SYK;
        public static final Shape COL_NML_SKB;
        public static final Shape COL_NML_SPS;
        public static final Shape COL_TAB_NML;
        public static final Shape COL_TAB_SLT;
        public static final Shape COL_TAB_CJT_NML;
        public static final Shape COL_TAB_CJT_SLT;
        public static final Shape COL_TAB_DJT_NML;
        public static final Shape COL_TAB_DJT_SLT;
        public static final Shape COL_TAB_AJT_NML;
        public static final Shape COL_TAB_CIJ_NML;
        public static final Shape COL_TAB_CIJ_SLT;
        public static final Shape COL_TAB_DIJ_NML;
        public static final Shape COL_TAB_DIJ_SLT;
        public static final Shape COL_LIST_FTK;
        public static final Shape COL_LIST_SKG;
        public static final Shape COL_LIST_USM;
        public static final Shape COL_LIST_PGM;
        public static final Shape COL_LIST_DBD;
        public static final Shape COL_LIST_KRK;
        public static final Shape COL_LIST_SJK;
        public static final Shape COL_LIST_SSS;
        public static final Shape COL_LIST_PSS;
        public static final Shape COL_LIST_MSX;
        public static final Shape COL_LIST_MSV;
        public static final Shape COL_LIST_YSF;
        public static final Shape COL_LIST_KNM;
        public static final Shape COL_LIST_ATS;
        public static final Shape COL_NML_FBA;
        public static final Shape COL_NML_SAF;
        public static final Shape COL_NML_MSA;
        public static final Shape COL_NML_MAD;
        public static final Shape COL_TAB_SST_NML;
        public static final Shape COL_TAB_SST_SLT;
        public static final Shape COL_LIST_SKH;
        public static final Shape COL_LIST_SKH_FIX;
        public static final Shape COL_LIST_KKH;
        public static final Shape COL_LIST_DBL;
        public static final Shape COL_LIST_SSF;
        public static final Shape COL_LIST_YLT;
        public static final Shape COL_LIST_BIT;
        public static final Shape COL_LIST_ERH;
        public static final Shape COL_LIST_JSI;
        public static final Shape COL_LIST_PRP;
        public static final Shape COL_NML_HBR;
        public static final Shape COL_NML_WSK;
        public static final Shape COL_LIST_PPGM;
        public static final Shape COL_LIST_PERH;
        public static final Shape COL_LIST_PPRP;
        public static final Shape LIST_SPR;
        public static final Shape LIST_GWK;
        public static final Shape LIST_LDP;
        public static final Shape LIST_PJL;
        public static final Shape LIST_KKS;
        public static final Shape COL_XB_B_01B;
        public static final Shape COL_XB_B_02B;
        public static final Shape COL_XB_C_01B;
        public static final Shape COL_XB_C_02B;
        public static final Shape COL_XB_C_03B;
        public static final Shape COL_XB_C_04B;
        public static final Shape COL_XB_D_01B;
        public static final Shape COL_XB_D_02B;
        public static final Shape COL_XB_E_01B;
        public static final Shape COL_XB_K_01B;
        public static final Shape COL_XB_R_01B;
        public static final Shape COL_XB_S_01B;
        public static final Shape COL_XB_Z_01B;
        public static final Shape COL_XB_P_01B;
        public static final Shape COL_XB_L_01B;
        public static final Shape COL_XB_L_02B;
        public static final Shape COL_XB_L_03B;
        public static final Shape COL_XB_L_04B;
        public static final Shape COL_XB_L_05B;
        public static final Shape COL_XB_L_06B;
        public static final Shape COL_XB_L_08B;
        public static final Shape COL_XB_L_09B;
        public static final Shape COL_XB_L_0AB;
        public static final Shape COL_XB_L_0BB;
        public static final Shape COL_XB_L_0CB;
        public static final Shape COL_XB_L_0DB;
        public static final Shape COL_XB_L_0EB;
        public static final Shape COL_XB_L_10B;
        public static final Shape COL_XB_L_11B;
        public static final Shape COL_XB_L_12B;
        public static final Shape COL_XB_L_13B;
        public static final Shape COL_XB_L_14B;
        public static final Shape COL_XB_L_15B;
        public static final Shape COL_XB_L_16B;
        public static final Shape COL_XB_L_17B;
        public static final Shape COL_XB_L_18B;
        public static final Shape COL_XB_L_19B;
        public static final Shape COL_XB_L_1AB;
        public static final Shape COL_XB_L_1BB;
        public static final Shape COL_XB_L_1FB;
        public static final Shape COL_XB_L_1DB;
        public static final Shape COL_XB_L_1EB;
        public static final Shape COL_XF_N_01B;
        public static final Shape COL_XF_N_02B;
        public static final Shape COL_XF_N_03B;
        public static final Shape COL_XF_N_04B;
        public static final Shape COL_XF_N_05B;
        public static final Shape COL_XF_N_06B;
        public static final Shape COL_XF_S_01B;
        public static final Shape COL_XX_T_01B;
        public static final Shape COL_XB_T_01B;
        public static final Shape COL_XB_T_02B;
        public static final Shape COL_XB_T_03B;
        public static final Shape COL_XB_T_04B;
        public static final Shape COL_XB_T_05B;
        public static final Shape COL_XB_T_06B;
        public static final Shape COL_XB_T_07B;
        public static final Shape COL_XB_T_08B;
        public static final Shape COL_XS_N_01B;
        public static final Shape COL_XS_N_02B;
        public static final Shape COL_XS_N_03B;
        public static final Shape COL_XF_X_01B;
        public static final Shape COL_XK_N_01B;
        public static final Shape COL_XXAX_01B;
        public static final Shape COL_XBAB_01B;
        public static final Shape COL_XBAE_01B;
        public static final Shape COL_XBAK_01B;
        public static final Shape COL_XBAC_01B;
        public static final Shape COL_XBAC_03B;
        public static final Shape COL_XBAC_02B;
        public static final Shape COL_XBAL_01B;
        public static final Shape COL_XBAT_01B;
        public static final Shape COL_XB_T_09B;
        public static final Shape COL_XB_T_0AB;
        public static final Shape COL_XB_T_0CB;
        public static final Shape COL_XB_T_0FB;
        public static final Shape COL_XFAN_02B;
        public static final Shape COL_XFAN_03B;
        public static final Shape COL_XFAX_01B;
        public static final Shape COL_XF_X_02B;
        public static final Shape COL_XBAT_02B;
        public static final Shape COL_XB_L_26B;
        public static final Shape COL_XB_L_27B;
        public static final Shape COL_XB_L_28B;
        public static final Shape COL_XB_T_0BB;
        public static final Shape COL_XB_L_2AB;
        public static final Shape COL_XB_T_0DB;
        public static final Shape COL_XB_T_0EB;
        public static final Shape COL_XX_X_01B;
        public static final Shape COL_XX_X_02B;
        public static final Shape COL_XB_L_2BB;
        public static final Shape COL_XFAN_01B;
        public static final Shape COL_XFAN_04B;
        public static final Shape COL_XB_F_01B;

		/**
		 * Assigned only after every constant is constructed; family and both valueOf methods read
		 * it.
		 */
		protected static final List VALUES;

		private static final long serialVersionUID = -5802579366611515396L;
		
        static {
            // ************** Button个別Property保持 ******************
    		FileInputStream in = null;
    		try {
                // The file name comes from machine definition key BUTTON_TABLE. It is joined to
                // the application location with the sdk, common and component directories using
                // Home.FILE_SEPARATOR.
                String propertyPath = MachineDef.getValue("BUTTON_TABLE");
        		Properties prop = new Properties();

    			String btnTable =
    				Session.getApliLoc()
    				+ "sdk"
    				+ Home.FILE_SEPARATOR
    				+ "common"
    				+ Home.FILE_SEPARATOR
    				+ "component"
    				+ Home.FILE_SEPARATOR
    				+ propertyPath;
    			System.out.println("[Button] BUTTON_TABLE = " + btnTable);

    			in = new FileInputStream(btnTable);
    		    // Standard Properties loading of key=value lines; a later duplicate key overwrites
    		    // an earlier one.
    		    prop.load(in);

    		    // 公開フィールド名ごとにスタイルIDを読み込む（未定義は"0"）
                Field[] fields = Shape.class.getFields();
    		    // getFields returns every public field Shape exposes, including each Shape
    		    // constant declared here, so every constant name gets an entry.
    		    for(int count = 0; count < fields.length; count++){
    		        if(Modifier.isPublic(fields[count].getModifiers())){
    		            String fieldName = fields[count].getName();
    		            // A name missing from the file maps to "0", so that style gets id 0 rather
    		            // than -1.
    		            table.put(fieldName, prop.getProperty(fieldName, "0"));
    		        }
    		    }
            } catch(FileNotFoundException e) {
                // Load failures are only printed, and construction of the constants still goes
                // ahead. If the file cannot be opened the table stays empty, and every style then
                // gets id -1 from getShapeID.
                e.printStackTrace();
                System.out.println(e.toString());
    		} catch (IOException e) {
                e.printStackTrace();
                System.out.println(e.toString());
            } finally {
                try {
                    // The stream is closed whether or not loading succeeded; a close failure is
                    // printed as well.
                    if(in != null) in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println(e.toString());
                }
            }

            // Each constructor call resolves its id from the table immediately, so these must run
            // after the loading above.
            NONE = new Shape("NONE");
            BGW = new Shape("BGW");
            BGW_INV = new Shape("BGW_INV");
            BGB = new Shape("BGB");
            BGB_INV = new Shape("BGB_INV");
            NOCNR = new Shape("NOCNR");
            NOCNR2 = new Shape("NOCNR2");
            NMLB = new Shape("NMLB");
            NMLB2 = new Shape("NMLB2");
            NMLB3 = new Shape("NMLB3");
            TAB_C_NORMAL = new Shape("TAB_C_NORMAL");
            TAB_C_SELECT = new Shape("TAB_C_SELECT");
            TAB_F_NORMAL = new Shape("TAB_F_NORMAL");
            TAB_F_SELECT = new Shape("TAB_F_SELECT");
            TAB_U_NORMAL = new Shape("TAB_U_NORMAL");
            TAB_U_SELECT = new Shape("TAB_U_SELECT");
            ENTER = new Shape("ENTER");
            ZAB = new Shape("ZAB");
            LIST_WKS = new Shape("LIST_WKS");
            LIST_SWS = new Shape("LIST_SWS");
            LIST_USI = new Shape("LIST_USI");
            LIST_SKG = new Shape("LIST_SKG");
            LIST_YIY = new Shape("LIST_YIY");
            LIST_YTK = new Shape("LIST_YTK");
            LIST_PRG = new Shape("LIST_PRG");
            LIST_DOC = new Shape("LIST_DOC");
            LIST_ATE = new Shape("LIST_ATE");
            LIST_YSY = new Shape("LIST_YSY");
            LIST_TIJ = new Shape("LIST_TIJ");
            LIST_BTP = new Shape("LIST_BTP");
            LIST_PGF = new Shape("LIST_PGF");
            LIST_STB = new Shape("LIST_STB");
            LIST_FBX = new Shape("LIST_FBX");
            LIST_MDA = new Shape("LIST_MDA");
            LIST_MDB = new Shape("LIST_MDB");
            LIST_PEP = new Shape("LIST_PEP");
            LIST_PPC = new Shape("LIST_PPC");
            LIST_PTS = new Shape("LIST_PTS");
            LIST_SLT = new Shape("LIST_SLT");
            LIST_SZE = new Shape("LIST_SZE");
            LIST_PSS = new Shape("LIST_PSS");
            LIST_UCC = new Shape("LIST_UCC");
            LIST_CLJ = new Shape("LIST_CLJ");
            LIST_UST = new Shape("LIST_UST");
            NMLB4 = new Shape("NMLB4");
            LIST_DBK = new Shape("LIST_DBK");
            NML_FRAME = new Shape("NML_FRAME");
            NML_NYK = new Shape("NML_NYK");
            NML_YGK = new Shape("NML_YGK");
            NML_YNH = new Shape("NML_YNH");
            LIST_YLG = new Shape("LIST_YLG");
            LIST_YLT = new Shape("LIST_YLT");
            LIST_USS = new Shape("LIST_USS");
            LIST_DLK = new Shape("LIST_DLK");
            LIST_HLK = new Shape("LIST_HLK");
            NML_UDRLN = new Shape("NML_UDRLN");
            LIST_KIB = new Shape("LIST_KIB");
            LIST_KLK = new Shape("LIST_KLK");
            LIST_JBI = new Shape("LIST_JBI");
            LIST_PRT = new Shape("LIST_PRT");
            LIST_JOB = new Shape("LIST_JOB");
            LIST_ERR = new Shape("LIST_ERR");
            NML_RC = new Shape("NML_RC");
            LIST_LDS = new Shape("LIST_LDS");
            LIST_FJH = new Shape("LIST_FJH");
            LIST_SDK = new Shape("LIST_SDK");
            LIST_SKG2 = new Shape("LIST_SKG2");
            LIST_SKT = new Shape("LIST_SKT");
            COL_NML_BK1 = new Shape("COL_NML_BK1");
            COL_NML_CCK = new Shape("COL_NML_CCK");
            COL_NML_DCK = new Shape("COL_NML_DCK");
            COL_NML_SYK = new Shape("COL_NML_SYK");
            COL_NML_SKB = new Shape("COL_NML_SKB");
            COL_NML_SPS = new Shape("COL_NML_SPS");
            COL_TAB_NML = new Shape("COL_TAB_NML");
            COL_TAB_SLT = new Shape("COL_TAB_SLT");
            COL_TAB_CJT_NML = new Shape("COL_TAB_CJT_NML");
            COL_TAB_CJT_SLT = new Shape("COL_TAB_CJT_SLT");
            COL_TAB_DJT_NML = new Shape("COL_TAB_DJT_NML");
            COL_TAB_DJT_SLT = new Shape("COL_TAB_DJT_SLT");
            COL_TAB_AJT_NML = new Shape("COL_TAB_AJT_NML");
            COL_TAB_CIJ_NML = new Shape("COL_TAB_CIJ_NML");
            COL_TAB_CIJ_SLT = new Shape("COL_TAB_CIJ_SLT");
            COL_TAB_DIJ_NML = new Shape("COL_TAB_DIJ_NML");
            COL_TAB_DIJ_SLT = new Shape("COL_TAB_DIJ_SLT");
            COL_LIST_FTK = new Shape("COL_LIST_FTK");
            COL_LIST_SKG = new Shape("COL_LIST_SKG");
            COL_LIST_USM = new Shape("COL_LIST_USM");
            COL_LIST_PGM = new Shape("COL_LIST_PGM");
            COL_LIST_DBD = new Shape("COL_LIST_DBD");
            COL_LIST_KRK = new Shape("COL_LIST_KRK");
            COL_LIST_SJK = new Shape("COL_LIST_SJK");
            COL_LIST_SSS = new Shape("COL_LIST_SSS");
            COL_LIST_PSS = new Shape("COL_LIST_PSS");
            COL_LIST_MSX = new Shape("COL_LIST_MSX");
            COL_LIST_MSV = new Shape("COL_LIST_MSV");
            COL_LIST_YSF = new Shape("COL_LIST_YSF");
            COL_LIST_KNM = new Shape("COL_LIST_KNM");
            COL_LIST_ATS = new Shape("COL_LIST_ATS");
            COL_NML_FBA = new Shape("COL_NML_FBA");
            COL_NML_SAF = new Shape("COL_NML_SAF");
            COL_NML_MSA = new Shape("COL_NML_MSA");
            COL_NML_MAD = new Shape("COL_NML_MAD");
            COL_TAB_SST_NML = new Shape("COL_TAB_SST_NML");
            COL_TAB_SST_SLT = new Shape("COL_TAB_SST_SLT");
            COL_LIST_SKH = new Shape("COL_LIST_SKH");
            COL_LIST_SKH_FIX = new Shape("COL_LIST_SKH_FIX");
            COL_LIST_KKH = new Shape("COL_LIST_KKH");
            COL_LIST_DBL = new Shape("COL_LIST_DBL");
            COL_LIST_SSF = new Shape("COL_LIST_SSF");
            COL_LIST_YLT = new Shape("COL_LIST_YLT");
            COL_LIST_BIT = new Shape("COL_LIST_BIT");
            COL_LIST_ERH = new Shape("COL_LIST_ERH");
            COL_LIST_JSI = new Shape("COL_LIST_JSI");
            COL_LIST_PRP = new Shape("COL_LIST_PRP");
            COL_NML_HBR = new Shape("COL_NML_HBR");
            COL_NML_WSK = new Shape("COL_NML_WSK");
            COL_LIST_PPGM = new Shape("COL_LIST_PPGM");
            COL_LIST_PERH = new Shape("COL_LIST_PERH");
            COL_LIST_PPRP = new Shape("COL_LIST_PPRP");
            LIST_SPR = new Shape("LIST_SPR");
            LIST_GWK = new Shape("LIST_GWK");
            LIST_LDP = new Shape("LIST_LDP");
            LIST_PJL = new Shape("LIST_PJL");
            LIST_KKS = new Shape("LIST_KKS");
            COL_XB_B_01B = new Shape("COL_XB_B_01B");
            COL_XB_B_02B = new Shape("COL_XB_B_02B");
            COL_XB_C_01B = new Shape("COL_XB_C_01B");
            COL_XB_C_02B = new Shape("COL_XB_C_02B");
            COL_XB_C_03B = new Shape("COL_XB_C_03B");
            COL_XB_C_04B = new Shape("COL_XB_C_04B");
            COL_XB_D_01B = new Shape("COL_XB_D_01B");
            COL_XB_D_02B = new Shape("COL_XB_D_02B");
            COL_XB_E_01B = new Shape("COL_XB_E_01B");
            COL_XB_K_01B = new Shape("COL_XB_K_01B");
            COL_XB_R_01B = new Shape("COL_XB_R_01B");
            COL_XB_S_01B = new Shape("COL_XB_S_01B");
            COL_XB_Z_01B = new Shape("COL_XB_Z_01B");
            COL_XB_P_01B = new Shape("COL_XB_P_01B");
            COL_XB_L_01B = new Shape("COL_XB_L_01B");
            COL_XB_L_02B = new Shape("COL_XB_L_02B");
            COL_XB_L_03B = new Shape("COL_XB_L_03B");
            COL_XB_L_04B = new Shape("COL_XB_L_04B");
            COL_XB_L_05B = new Shape("COL_XB_L_05B");
            COL_XB_L_06B = new Shape("COL_XB_L_06B");
            COL_XB_L_08B = new Shape("COL_XB_L_08B");
            COL_XB_L_09B = new Shape("COL_XB_L_09B");
            COL_XB_L_0AB = new Shape("COL_XB_L_0AB");
            COL_XB_L_0BB = new Shape("COL_XB_L_0BB");
            COL_XB_L_0CB = new Shape("COL_XB_L_0CB");
            COL_XB_L_0DB = new Shape("COL_XB_L_0DB");
            COL_XB_L_0EB = new Shape("COL_XB_L_0EB");
            COL_XB_L_10B = new Shape("COL_XB_L_10B");
            COL_XB_L_11B = new Shape("COL_XB_L_11B");
            COL_XB_L_12B = new Shape("COL_XB_L_12B");
            COL_XB_L_13B = new Shape("COL_XB_L_13B");
            COL_XB_L_14B = new Shape("COL_XB_L_14B");
            COL_XB_L_15B = new Shape("COL_XB_L_15B");
            COL_XB_L_16B = new Shape("COL_XB_L_16B");
            COL_XB_L_17B = new Shape("COL_XB_L_17B");
            COL_XB_L_18B = new Shape("COL_XB_L_18B");
            COL_XB_L_19B = new Shape("COL_XB_L_19B");
            COL_XB_L_1AB = new Shape("COL_XB_L_1AB");
            COL_XB_L_1BB = new Shape("COL_XB_L_1BB");
            COL_XB_L_1FB = new Shape("COL_XB_L_1FB");
            COL_XB_L_1DB = new Shape("COL_XB_L_1DB");
            COL_XB_L_1EB = new Shape("COL_XB_L_1EB");
            COL_XF_N_01B = new Shape("COL_XF_N_01B");
            COL_XF_N_02B = new Shape("COL_XF_N_02B");
            COL_XF_N_03B = new Shape("COL_XF_N_03B");
            COL_XF_N_04B = new Shape("COL_XF_N_04B");
            COL_XF_N_05B = new Shape("COL_XF_N_05B");
            COL_XF_N_06B = new Shape("COL_XF_N_06B");
            COL_XF_S_01B = new Shape("COL_XF_S_01B");
            COL_XX_T_01B = new Shape("COL_XX_T_01B");
            COL_XB_T_01B = new Shape("COL_XB_T_01B");
            COL_XB_T_02B = new Shape("COL_XB_T_02B");
            COL_XB_T_03B = new Shape("COL_XB_T_03B");
            COL_XB_T_04B = new Shape("COL_XB_T_04B");
            COL_XB_T_05B = new Shape("COL_XB_T_05B");
            COL_XB_T_06B = new Shape("COL_XB_T_06B");
            COL_XB_T_07B = new Shape("COL_XB_T_07B");
            COL_XB_T_08B = new Shape("COL_XB_T_08B");
            COL_XS_N_01B = new Shape("COL_XS_N_01B");
            COL_XS_N_02B = new Shape("COL_XS_N_02B");
            COL_XS_N_03B = new Shape("COL_XS_N_03B");
            COL_XF_X_01B = new Shape("COL_XF_X_01B");
            COL_XK_N_01B = new Shape("COL_XK_N_01B");
            COL_XXAX_01B = new Shape("COL_XXAX_01B");
            COL_XBAB_01B = new Shape("COL_XBAB_01B");
            COL_XBAE_01B = new Shape("COL_XBAE_01B");
            COL_XBAK_01B = new Shape("COL_XBAK_01B");
            COL_XBAC_01B = new Shape("COL_XBAC_01B");
            COL_XBAC_03B = new Shape("COL_XBAC_03B");
            COL_XBAC_02B = new Shape("COL_XBAC_02B");
            COL_XBAL_01B = new Shape("COL_XBAL_01B");
            COL_XBAT_01B = new Shape("COL_XBAT_01B");
            COL_XB_T_09B = new Shape("COL_XB_T_09B");
            COL_XB_T_0AB = new Shape("COL_XB_T_0AB");
            COL_XB_T_0CB = new Shape("COL_XB_T_0CB");
            COL_XB_T_0FB = new Shape("COL_XB_T_0FB");
            COL_XFAN_02B = new Shape("COL_XFAN_02B");
            COL_XFAN_03B = new Shape("COL_XFAN_03B");
            COL_XFAX_01B = new Shape("COL_XFAX_01B");
            COL_XF_X_02B = new Shape("COL_XF_X_02B");
            COL_XBAT_02B = new Shape("COL_XBAT_02B");
            COL_XB_L_26B = new Shape("COL_XB_L_26B");
            COL_XB_L_27B = new Shape("COL_XB_L_27B");
            COL_XB_L_28B = new Shape("COL_XB_L_28B");
            COL_XB_T_0BB = new Shape("COL_XB_T_0BB");
            COL_XB_L_2AB = new Shape("COL_XB_L_2AB");
            COL_XB_T_0DB = new Shape("COL_XB_T_0DB");
            COL_XB_T_0EB = new Shape("COL_XB_T_0EB");
            COL_XX_X_01B = new Shape("COL_XX_X_01B");
            COL_XX_X_02B = new Shape("COL_XX_X_02B");
            COL_XB_L_2BB = new Shape("COL_XB_L_2BB");
            COL_XFAN_01B = new Shape("COL_XFAN_01B");
            COL_XFAN_04B = new Shape("COL_XFAN_04B");
            COL_XB_F_01B = new Shape("COL_XB_F_01B");

            // Called last, once every constant exists; the result backs family and the valueOf
            // lookups.
            VALUES = freezeEnum(Shape.class);
        }

        /**
         * Holds fixed integer constants for style names and looks them up by name through
         * reflection in getConst.
         */
        private static final class Const implements Serializable {
            private static final int BTN_NONE = 0;
            private static final int BTN_BGW = 1;
            private static final int BTN_BGW_INV = 2;
            private static final int BTN_BGB = 3;
            private static final int BTN_BGB_INV = 4;
            private static final int BTN_NOCNR = 5;
            private static final int BTN_NOCNR2 = 6;
            private static final int BTN_NMLB = 7;
            private static final int BTN_NMLB2 = 8;
            private static final int BTN_NMLB3 = 9;
            private static final int BTN_TAB_C_NORMAL = 10;
            private static final int BTN_TAB_C_SELECT = 11;
            private static final int BTN_TAB_F_NORMAL = 12;
            private static final int BTN_TAB_F_SELECT = 13;
            private static final int BTN_TAB_U_NORMAL = 14;
            private static final int BTN_TAB_U_SELECT = 15;
            private static final int BTN_ENTER = 16;
            private static final int BTN_ZAB = 17;
            private static final int BTN_LIST_WKS = 18;
            private static final int BTN_LIST_SWS = 19;
            private static final int BTN_LIST_USI = 20;
            private static final int BTN_LIST_SKG = 21;
            private static final int BTN_LIST_YIY = 22;
            private static final int BTN_LIST_YTK = 23;
            private static final int BTN_LIST_PRG = 24;
            private static final int BTN_LIST_DOC = 25;
            private static final int BTN_LIST_ATE = 26;
            private static final int BTN_LIST_YSY = 27;
            private static final int BTN_LIST_TIJ = 28;
            private static final int BTN_LIST_BTP = 29;
            private static final int BTN_LIST_PGF = 30;
            private static final int BTN_LIST_STB = 31;
            private static final int BTN_LIST_FBX = 32;
            private static final int BTN_LIST_MDA = 33;
            private static final int BTN_LIST_MDB = 34;
            private static final int BTN_LIST_PEP = 35;
            private static final int BTN_LIST_PPC = 36;
            private static final int BTN_LIST_PTS = 37;
            private static final int BTN_LIST_SLT = 38;
            private static final int BTN_LIST_SZE = 39;
            private static final int BTN_LIST_PSS = 40;
            private static final int BTN_LIST_UCC = 41;
            private static final int BTN_LIST_CLJ = 42;
            private static final int BTN_LIST_UST = 43;
            private static final int BTN_NMLB4 = 44;
            private static final int BTN_LIST_DBK = 45;
            private static final int BTN_STD1_GY3 = 70;

            /**
             * Reads the static int field named s. Any failure, including an unknown name, is
             * printed and rethrown wrapped in Causable.RuntimeException.
             */
            private static int getConst(String s) {
                try {
                    return Const.class.getDeclaredField(s).getInt(null);
                } catch (Throwable e) {
                    e.printStackTrace();

                    throw new Causable.RuntimeException(e);
                }
            }
        }

        /**
         * Passes the name and the id resolved from the loaded table to IntEnum.
         */
        private Shape(String s) {
            super(s, getShapeID(s));
        }

        /**
         * Every Shape instance returns the same shared VALUES list.
         */
        public final List family() {
            return VALUES;
        }

        private static Shape valueOf(String name) {
            return (Shape) getValueOf(name, VALUES);
        }

        private static Shape valueOf(int iVal) {
            return (Shape) getValueOf(iVal, VALUES);
        }

        /**
         * Parses the table entry for s as an int, and returns -1 when the name is absent. A
         * non-numeric entry is treated as another style name and resolved again. For example, with
         * the lines NMLB2=NMLB and NMLB=7, NMLB2 resolves to 7, and an alias pointing at a missing
         * name ends at -1.
         */
        private static int getShapeID(String s) {

            Object obj = table.get(s);
            int count = 1;
            int temp = -1;

            try {
                if(null != obj) {
                    // Only a non-null entry is parsed, so an absent name keeps the initial -1.
                    temp = Integer.parseInt(obj.toString());
                }
            } catch (NumberFormatException e) {
                // The parse error is printed before falling back to an alias lookup.
                System.out.println(e.toString());
                if(count > 5) {
                    return temp;
                }
                // 数値でない値は別のスタイル名として再度引く
                return getShapeID(obj.toString());
            }

            // Reached with the parsed id, or with -1 when the name was not in the table.
            return temp;

        }

    }

}
