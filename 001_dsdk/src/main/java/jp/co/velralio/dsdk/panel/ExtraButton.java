/*
 * Keeps an ordered list of Text labels and a list of AttributeIcon entries for one button, and
 * turns them into a widget through ComponentFilter. The public mutators only edit these in-memory
 * lists. Icons pushed out by a set or remove call are parked in arrayOldIcons. The package-private
 * createData gets a key code once, creates the widget under a window handle, then calls
 * remove(this) on each parked icon. updateData either rebuilds the widget, when icons were parked,
 * or updates it in place. Both send every label, resolved through the panel's ResourceBundle when
 * one is set, but only the first icon.
 */
package jp.co.velralio.dsdk.panel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.panel.AttributeColor.Attribute;

/**
 * Inherits geometry, colors, font, the centering box, the attribute type and the widget handle
 * (getOcsHdl/setOcsHdl) from Button; createButton and updateButton read all of them when building
 * the widget call.
 */
public class ExtraButton extends Button {
	/**
	 * Source of the ResourceBundle that getLabel() and getStrData() pass to Text.getText; while it
	 * is null they pass a null bundle. It is set only through setPanelInfo.
	 */
	private transient XletPanelInfo panelInfo = null;
	/************************定数フィールド定義************************/
	public static final int ICON_MAX = 1;				//アイコン最大保持数
	public static final int LINE_MAX = 20;

	/**
	 * Zero means no key code has been assigned yet, so createData asks setKeyCode for one;
	 * initKeyCode puts it back to zero so the next createData fetches a fresh one.
	 */
	private transient int keycode = 0;
	/**
	 * setShape falls back to NMLB when given null; the value is read only when createButton or
	 * updateButton runs.
	 */
	private Shape shape = Shape.NMLB;

	/**
	 * Registered icons in insertion order; only index 0 is drawn and returned by getIcon() and
	 * getAttributeIcon(), even when addAttributeIcon has appended more.
	 */
	private ArrayList arrayAttIcon = new ArrayList();
	/**
	 * Icons taken out of arrayAttIcon by remove, set or replace calls; they stay here until
	 * createData or updateData calls remove(this) on them, and while non-empty they make
	 * updateData destroy and recreate the widget.
	 */
	private ArrayList arrayOldIcons = new ArrayList();
	/**
	 * Labels in display order; getStrData sends all of them as one String array.
	 */
	private ArrayList arrayText = new ArrayList();
	private VerticalAlignment valign = null;

	/**
	 * Every public constructor reaches this one through this(...), so all three lists exist before
	 * any label or icon is stored.
	 */
	private ExtraButton() {
		super();
		arrayAttIcon = new ArrayList();
		arrayOldIcons = new ArrayList();
		arrayText = new ArrayList();
	}

	/**
	 * 属性変更時に利用されるボタン
	 * @param attIcon 属性アイコンを登録する。nullを指定した場合、アイコン無しの指定となる。
	 */
	public ExtraButton(AttributeIcon attIcon) {
		this();

		// A null attIcon leaves the icon list empty, which makes createButton take the no-icon
		// branch.
		setAttributeIcon(attIcon);
	}

	/**
	 * ボタンアイコン用のImageIconを指定してボタンを初期化する
	 * @param icon 表示用アイコン。nullを指定した場合、アイコン無し扱いとなる。
	 */
	public ExtraButton(ImageIcon icon) {
		this();

		setIcon(icon);
	}

	/**
	 * ボタンアイコン用の文字列を指定してボタンを初期化する
	 * @param label 表示用文字列
	 */
	public ExtraButton(String label) {
		// Wraps the string with second argument false, as every String-based method in this class
		// does, then follows the Text path.
		this(new Text(label,false));
	}

	/**
	 * ボタンアイコン用の文字列を指定してボタンを初期化する
	 * @param str 表示用文字列群
	 */
	public ExtraButton(String[] str) {
		this();

		// addLabel(String[]) clears the list before adding; a null array throws
		// NullPointerException at str.length.
		addLabel(str);
	}

	/**
	 * ボタンアイコン用の文字列、およびImageIconを指定してボタンを初期化する
	 * @param label 表示用文字列
	 * @param icon 表示用画像。nullを指定された場合、登録無し扱いとなる。
	 */
	public ExtraButton(String label, ImageIcon icon) {
		this(new Text(label,false),icon);
	}

	/**
	 * ボタンアイコン用の文字列を指定してボタンを初期化する
	 * @param label 表示用文字列
	 */
	public ExtraButton(Text label) {
		this();

		addLabel(label);
	}

	/**
	 * ボタンアイコン用の文字列を指定してボタンを初期化する
	 * @param text 表示用文字列群
	 */
	public ExtraButton(Text text[]) {
		this();

		addLabel(text);

	}

	/**
	 * ボタンアイコン用の文字列、およびImageIconを指定してボタンを初期化する
	 * @param text 表示用文字列
	 * @param icon 表示用画像
	 */
	public ExtraButton(Text text, ImageIcon icon) {
		this();

		addLabel(text);
		// The label is stored first; a null icon leaves the icon list empty.
		setIcon(icon);
	}

	/**
	 * 文字列を末尾に登録する。
	 *
	 * <p>登録された文字列は、登録された順番に沿って表示される。
	 * </p>
	 *
	 * @param str 表示文字列
	 * @return 登録位置。登録できなかった場合は-1
	 */
	public int addLabel(String str) {
		// Returns the index of the new label, so with two labels already stored the result is 2.
		return this.addLabel(new Text(str,false));
	}

	/**
	 * 指定された位置に文字列を登録する。
	 *
	 * @param index リストの位置
	 * @param str 表示文字列
	 */
	public void addLabel(int index, String str) {
		// index must be between 0 and the current size inclusive, or ArrayList.add throws
		// IndexOutOfBoundsException.
		this.addLabel(index, new Text(str,false));
	}

	/**
	 * Appends to the existing labels without clearing them, unlike addLabel(String[]); a null
	 * array throws NullPointerException.
	 */
	public void addText(String[] texts){
		for(int i = 0; i < texts.length; i ++){
			arrayText.add(new Text(texts[i],false));
		}
	}

	/**
	 * 文字列を末尾に登録する。
	 *
	 * <p>登録された文字列は、登録された順番に沿って表示される。
	 * </p>
	 *
	 * @param text 表示文字列
	 * @return 登録位置。登録できなかった場合は-1
	 */

	public int addLabel(Text text) {
		// The size taken before the add is the new element's index; ArrayList.add returns true, so
		// with 3 labels stored the result is 3.
		int count = arrayText.size();
		if (arrayText.add(text)) {
			return count;
		} else {
			return -1;
		}
	}

	/**
	 * 指定された位置に文字列を登録する。
	 *
	 * @param index リストの位置
	 * @param text 表示文字列
	 */

	public void addLabel(int index, Text text) {
		// Labels at index and after shift up by one; index may equal size to append.
		arrayText.add(index, text);
	}

	/**
	 * 登録済みの文字列をクリアし、文字列配列を登録する。
	 *
	 * @param str 表示文字列配列
	 */

	public void addLabel(String[] str) {
		// The clear runs before str.length is read, so a null array leaves the list empty and then
		// throws NullPointerException.
		arrayText.clear();
		for (int i = 0; i < str.length; i++) {
			arrayText.add(new Text(str[i],false));
		}
	}

	/**
	 * 登録済みの文字列をクリアし、文字列配列を登録する。
	 *
	 * @param texts 表示文字列配列
	 */
	public void addLabel(Text[] texts){
		// As in the String[] variant, the elements are stored as given and the previous labels are
		// dropped first.
		arrayText.clear();
		for(int i = 0; i < texts.length; i++){
			arrayText.add(texts[i]);
		}
	}

	/**
	 * アイコンを登録する。
	 *
	 * @param icon アイコン画像
	 * @return 登録位置。iconがnullの場合は-1
	 */

	public int addIcon(ImageIcon icon) {
		// Wraps the image in a new AttributeIcon and appends it, returning its index.
		if(icon == null)return -1;
		return addAttributeIcon(new AttributeIcon(icon));
	}

	/**
	 * Appends with no size check; with one icon stored the result is 1, but that second icon is
	 * never drawn because only index 0 is sent.
	 */
	public int addAttributeIcon(AttributeIcon icon) {
		if(icon == null)return -1;
		int ret = 0;
		ret = arrayAttIcon.size();

		arrayAttIcon.add(icon);
		return ret;
	}

	/**
	 * 格納されている文字列の一覧を取得する。
	 *
	 * @return 文字列の配列。文字列が格納されていない場合はnull
	 * @see #addLabel(String)
	 */
	public String[] getStringList() {

		int ret = arrayText.size();
		if(ret <=0 ){
			// An empty list yields null rather than a zero-length array, unlike getStrData.
			return null;
		}

		String[] list = new String[ret];

		for(int i = 0; i < ret; i++){
			// Uses Text.toString, not getText with the ResourceBundle, so no bundle lookup is done
			// here, unlike getLabel().
			list[i] = arrayText.get(i).toString();
		}
		return list;

	}

	/**
	 * 指定された位置の文字列を取得する
	 *
	 * @param listPos 指定位置
	 *
	 * @exception IllegalArgumentException listPosの指定値エラー(<0)
	 * @exception IndexOutOfBoundsException listPosで指定された値が文字列リストのサイズを
	 * 超えている
	 *
	 * @see #getStringList()
	 */
	public String getLabel(int listPos) {
		if(listPos < 0 )throw new IllegalArgumentException("index is illegal.");
		// Negative positions are rejected above; positions at or past the size are left to
		// ArrayList.get to reject.
		return arrayText.get(listPos).toString();
	}

	/**
	 * 文字列一覧を取得する。
	 *
	 * <p>現在格納されている文字列一覧のText配列型のデータを取得する。<br>
	 * 格納されている文字列数に変化があった場合は、その都度文字列一覧を再取得すること。
	 * </p>
	 *
	 * @return 文字列一覧。文字列が格納されていない場合はnull
	 * @see #getStringList()
	 * @see #getLabel(int)
	 */
	public Text[] getTextList(){
		if (arrayText.size() <=0){
			return null;
		}

		// Returns a new array, so later additions or removals are not reflected in it.
		return (Text[]) arrayText.toArray(new Text[0]);
	}

	/**
	 * 指定された位置のアイコンを取得する
	 *
	 * @param iconId 指定位置
	 */
	public ImageIcon getIcon(int iconId) {
		if(iconId < 0)throw new IllegalArgumentException("Icon ID is illegal.");
		// Returns the NONE-attribute image of the icon at iconId; ArrayList.get throws for an
		// index at or past the size.
		return ((AttributeIcon)arrayAttIcon.get(iconId)).getIcon(AttributeType.NONE);
	}

	/**
	 * 指定された位置の文字列を削除する
	 *
	 * @param listPos 指定位置
	 */
	public void removeLabel(int listPos) {
		if(listPos < 0 ) throw new IllegalArgumentException("index is illegal.");
		// Labels after listPos shift down by one, so earlier indexes obtained from getStringList
		// become stale.
		arrayText.remove(listPos);
	}

	/**
	 * 指定された文字列を削除する。
	 *
	 * <p>指定された文字列と内容が一致する物を全て削除する。
	 * </p>
	 * @param labels 文字列
	 */
	public void removeLabel(String labels) {
		if(labels == null)return;

		// Iterates over a shallow copy so arrayText can be changed inside the loop without a
		// ConcurrentModificationException; for labels "A","B","A" and the argument "A", both "A"
		// entries go and only "B" remains.
		ArrayList cloneArray = (ArrayList)arrayText.clone();
		Iterator it = cloneArray.iterator();
		while (it.hasNext()){
			Text text = (Text) it.next();
			if (labels.equals(text.getValue())){
				arrayText.remove(text);
			}
		}

	}

	public void removeText(Text text){
		if(text == null) return;
		// Matching is by value, so every label with the same value is removed, not just this
		// instance.
		removeLabel(text.getValue());
	}

	/**
	 * 指定された位置のアイコンを削除する。
	 *
	 * @param iconId 指定位置
	 */
	public void removeIcon(int iconId) {
		if(iconId < 0) throw new IllegalArgumentException("Icon ID is illegal.");
		// ArrayList.remove returns the removed icon, which is parked for release; later icons
		// shift down by one.
		arrayOldIcons.add(arrayAttIcon.remove(iconId));
	}

	/**
	 * 指定されたアイコンを削除する。
	 *
	 * @param icon アイコン画像
	 */
	public void removeIcon(ImageIcon icon) {
		if(icon == null)return;
		// The new AttributeIcon is found only if indexOf matches it to a stored entry, which
		// depends on AttributeIcon's equality.
		removeAttributeIcon(new AttributeIcon(icon));
	}

	/**
	 * 指定された属性アイコンを削除する。
	 *
	 * @param icon 属性アイコン
	 */
	public void removeAttributeIcon(AttributeIcon icon) {
		if(icon == null)return;
		int removeTarget = arrayAttIcon.indexOf(icon);
		// Nothing is parked when no stored icon matches.
		if(removeTarget < 0)return;
		arrayOldIcons.add(arrayAttIcon.remove(removeTarget));
	}

	/**
	 * 指定された位置の文字列を変更する。
	 *
	 * @param str 表示文字列
	 * @param listPos 指定位置
	 *
	 */
	public void setLabel(String str, int listPos) {
		if (str == null) {
			throw new IllegalArgumentException("Not accept str is null.");
		} else if (listPos < 0) {
			throw new IllegalArgumentException("index is illegal.");
		}

		// Null and negative checks run here first, so the error message names str rather than
		// text.
		setLabel(new Text(str,false), listPos);

	}

	/**
	 * 指定された位置の文字列を変更する。
	 *
	 * @param text 表示文字列
	 * @param listPos 指定位置
	 *
	 */
	public void setLabel(Text text, int listPos) {
		if (text == null) {
			throw new IllegalArgumentException("Not accept text is null.");
		} else if (listPos < 0) {
			throw new IllegalArgumentException("index is illegal.");
		}

		// An out-of-range listPos throws from remove before anything is added, leaving the list
		// unchanged; with 2 labels, listPos 2 throws.
		arrayText.remove(listPos);
		arrayText.add(listPos, text);

	}

	/**
	 * 指定された位置のアイコンを変更する。
	 *
	 * <p>
	 * iconがnullの場合は何もしない。
	 * </p>
	 *
	 * @param icon アイコン画像
	 * @param iconId アイコンID
	 */
	public void setIcon(ImageIcon icon, int iconId) {
		// A null image is ignored silently, whereas setLabel rejects null with an exception.
		if (icon == null){
			return;
		} else if (iconId < 0) {
			throw new IllegalArgumentException("Icon ID is illegal.");
		}
		setIcon(new AttributeIcon(icon),iconId);
	}

	public void setIcon(AttributeIcon icon, int iconId) {
		if(icon == null)return;
		if(iconId < 0) throw new IllegalArgumentException("Icon ID is illegal.");
		// ArrayList.set returns the icon it replaced, which is parked for release; iconId must be
		// below the current size, so this cannot append.
		arrayOldIcons.add(arrayAttIcon.set(iconId,icon));
	}

	/**
	 * アイコンを設定する。
	 *
	 * <p>
	 * 引数に指定したアイコンがnullであった場合は設定されたアイコンのクリアを行う。
	 * 既に設定されているアイコンがあった場合は上書きを行う。
	 * </p>
	 *
	 * @param icon アイコン画像
	 */
	public void setIcon(ImageIcon icon) {
		// Every current icon is parked before the list is cleared, so a null argument leaves the
		// button with no icon.
		if (arrayAttIcon != null && !arrayAttIcon.isEmpty()) {
			arrayOldIcons.addAll(arrayAttIcon);
			arrayAttIcon.clear();
		}
		if (icon == null) {
			return;
		} else {
			setAttributeIcon(new AttributeIcon(icon));
		}
	}

	/**
	 * ボタンの形状の設定を行う
	 *
	 * @param shape ボタンの形状
	 */
	public void setShape(Shape shape) {
		// A null shape falls back to NMLB, the same value as the field's initial one.
		this.shape = (shape != null) ? shape : Shape.NMLB;

		// The parent's isValid and invalidate are called only while the component reports itself
		// valid.
		if (super.isValid()) {
			super.invalidate();
		}
	}

	/**
	 * アイコンを取得する。
	 *
	 * <p>
	 * 複数あった場合、一番最初に指定された画像を利用して取得できる。
	 *</p>
	 *
	 * @return 画像アイコン
	 */
	public ImageIcon getIcon() {
		if(arrayAttIcon.isEmpty())return null;
		// Only the first icon's NONE-attribute image is returned.
		return ((AttributeIcon)arrayAttIcon.get(0)).getIcon(AttributeType.NONE);
	}

	/**
	 * 属性アイコンを設定する。
	 *
	 * <p>
	 * 引数に指定したアイコンがnullであった場合は設定されたアイコンのクリアを行う。
	 * 既に設定されているアイコンがあった場合は上書きを行う。
	 *</p>
	 *
	 * @param icon 属性アイコン
	 */
	public void setAttributeIcon(AttributeIcon icon) {
		// Same parking step as setIcon(ImageIcon); the replaced icons are released only at the
		// next createData or updateData.
		if (arrayAttIcon != null && !arrayAttIcon.isEmpty()) {
			arrayOldIcons.addAll(arrayAttIcon);
			arrayAttIcon.clear();
		}

		if (icon == null) {
			return;
		} else {
			if (arrayAttIcon == null) {
				arrayAttIcon = new ArrayList();
			}
			arrayAttIcon.add(icon);
		}
	}


	/**
	 * このボタンに登録されている先頭の属性アイコンを取得する。
	 *
	 * @return 属性アイコン。登録されていない場合はnull
	 */
	public AttributeIcon getAttributeIcon() {
		if(arrayAttIcon.size() > 0){
			return (AttributeIcon) arrayAttIcon.get(0);
		}else{
			return null;
		}
	}



	/**
	 * 登録済みの文字列をクリアし、指定された文字列を登録する。
	 *
	 * @param str 表示文字列
	 */
	public void setLabel(String str) {
		if (str == null) {
			throw new IllegalArgumentException("Not accept str is null.");
		}
		// Same as setLabel(Text) after converting the string; all other labels are dropped.
		setLabel(new Text(str,false));
	}

	/**
	 * 登録済みの文字列をクリアし、指定された文字列を登録する。
	 *
	 * @param text 表示文字列
	 */
	public void setLabel(Text text) {
		if (text == null) {
			throw new IllegalArgumentException("Not accept text is null.");
		}
		// The list is left holding exactly this one label.
		arrayText.clear();
		arrayText.add(text);
	}

	/**
	 * 現在登録されている先頭の文字列を取得する。
	 *
	 * @return 現在登録されている文字列。登録されていない場合はnull
	 */
	public String getLabel() {
		ResourceBundle rb = null;
		if(panelInfo != null){
			rb= panelInfo.getRb();
		}

		if (arrayText.size()<=0){
			return null;
		}
		// Resolves through the panel's bundle via getText, while getLabel(int) uses toString
		// instead.
		return ((Text)arrayText.get(0)).getText(rb);

	}

	/**
	 * Extraボタンのデータを生成する。
	 *
	 * <p>キーコードが未取得の場合は取得し、ボタンを生成した後、
	 * 削除済みのアイコンを解放する。
	 * </p>
	 */
	synchronized void createData(long ocsHdl) {

		// The key code is fetched once per instance; later calls reuse it until initKeyCode sets
		// it back to zero.
		if (keycode == 0) {
			setKeyCode();
		}

		// Stores the new widget handle through setOcsHdl; addMultiListener runs only after that.
		createButton(ocsHdl);

		super.addMultiListener();

		// Parked icons are released only after the new widget has been created from the current
		// icons.
		if (!arrayOldIcons.isEmpty()) {
			for (int i = 0; i < arrayOldIcons.size(); i++) {
				((AttributeIcon) arrayOldIcons.get(i)).remove(this);
			}
			arrayOldIcons.clear();
		}

		// Parent invalidation is skipped when there is no parent or the parent is already invalid.
		if (super.getParent() != null && super.getParent().isValid()) {
			super.getParent().invalidate();
		}

	}

	synchronized void updateData() {
		// A zero handle means createData has not yet produced a widget, so there is nothing to
		// update.
		if (super.getOcsHdl() == 0) {
			return;
		}

		ComponentFilter filter = new ComponentFilter(this);

		// 削除済みアイコンがある場合はボタンを作り直す
		if (!arrayOldIcons.isEmpty()) {
			// The old widget is destroyed and the handle zeroed before recreating; the parent must
			// be a Window, and the stored key code is reused rather than fetched again.
			filter.itemDestroy(super.getOcsHdl());
			super.setOcsHdl(0);
			createButton(((Window)super.getParent()).getOcsHdl());
			for (int i = 0; i< arrayOldIcons.size(); i++){
				((AttributeIcon)arrayOldIcons.get(i)).remove(this);
			}
			arrayOldIcons.clear();
			if(super.getParent() != null && super.getParent().isValid()){
				super.getParent().invalidate();
			}
			return;
		}
		// With no parked icons the existing widget is updated in place under the same handle.
		updateButton();
		if(super.getParent() != null && super.getParent().isValid()){
			super.getParent().invalidate();
		}

	}

	/**
	 * Creates the widget under hWindow and stores the returned handle; both branches send 16 color
	 * IDs, one FG and one BG for each of the 7 attribute types.
	 */
	private void createButton(long hWindow){
		ComponentFilter filter = new ComponentFilter(this);
		AttributeColor color = super.getAttributeColor();
		color.setWindow((Window)getParent());
		Font font = super.getFont();
		// F12 is used when no font is set.
		int fontValue = Font.F12.getValue();

		if(font!=null){
			fontValue = font.getValue();
		}

		// Centering offsets at or below 1 become 1. For a width of 100 with no centering settings,
		// the text box width is 99; with a centering width of 150 and a centering X of 10, it is
		// capped to 90.
		int centerX = 1; int centerY = 1;
		int width = 0; int height = 0;
		if(super.getCenteringPosX() > 1){
			centerX = super.getCenteringPosX();
		}
		if(super.getCenteringPosY() > 1){
			centerY = super.getCenteringPosY();
		}

		if(super.getCenteringWidth() > 0){
			width = super.getCenteringWidth();
			if(width > super.getWidth()-centerX){
				width = super.getWidth()-centerX;
			}
		}
		else{
			width = super.getWidth()-centerX;
		}

		if(super.getCenteringHeight() > 0){
			height = super.getCenteringHeight();
			if(height > super.getHeight()-centerY){
				height =super.getHeight()-centerY;
			}
		}
		else{
			height = super.getHeight()-centerY;
		}

		// Only the first icon is used; all seven attribute images are passed to IconReturn with
		// the parent window before their IDs are read, so each must be non-null.
		if(!arrayAttIcon.isEmpty()){
			AttributeIcon attIcon = (AttributeIcon)arrayAttIcon.get(0);
			ImageIcon normal  = attIcon.getIcon(AttributeType.NONE);
			ImageIcon rev = attIcon.getIcon(AttributeType.INVERSE);
			ImageIcon gray = attIcon.getIcon(AttributeType.GRAY);
			ImageIcon inv_gray = attIcon.getIcon(AttributeType.INV_GRAY);
			ImageIcon ext1	= attIcon.getIcon(AttributeType.EXTEND1);
			ImageIcon ext2 = attIcon.getIcon(AttributeType.EXTEND2);
			ImageIcon ext3 = attIcon.getIcon(AttributeType.EXTEND3);
			normal.IconReturn((Window)getParent());
			rev.IconReturn((Window)getParent());
			gray.IconReturn((Window)getParent());
			inv_gray.IconReturn((Window)getParent());
			ext1.IconReturn((Window)getParent());
			ext2.IconReturn((Window)getParent());
			ext3.IconReturn((Window)getParent());
			super.setOcsHdl(filter.createButton(hWindow,keycode, super.getWidth(), super.getHeight(), super.getX(),
					super.getY(), this.shape.getValue() , super.getWink(), super.isVisible(),
					super.getAttributeType().getValue(),color.getDispColor(AttributeType.NONE, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.NONE, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.INVERSE, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.INVERSE, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.GRAY, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.GRAY, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.INV_GRAY, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.INV_GRAY, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND1, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND1, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND2, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND2, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND3, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND3, Attribute.BG).getColorID(),
					getStrData(),fontValue,centerX,centerY,width,height,normal.getIconID(),normal.getX(),normal.getY(),
					rev.getIconID(),gray.getIconID(),inv_gray.getIconID(),ext1.getIconID(),
					ext2.getIconID(),ext3.getIconID()));
		}
		else{
			// Without an icon, every icon ID and the icon offset are sent as zero.
			super.setOcsHdl(filter.createButton(hWindow,keycode, super.getWidth(), super.getHeight(), super.getX(),
					super.getY(), this.shape.getValue(), super.getWink(), super.isVisible(),
					super.getAttributeType().getValue(),color.getDispColor(AttributeType.NONE, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.NONE, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.INVERSE, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.INVERSE, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.GRAY, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.GRAY, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.INV_GRAY, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.INV_GRAY, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND1, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND1, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND2, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND2, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND3, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND3, Attribute.BG).getColorID(),
					getStrData(),fontValue,centerX,centerY,width,height,0,0,0,0,0,0,0,0,0));
		}
	}

	/**
	 * Repeats createButton's size and centering computation but updates the existing handle
	 * through updButton, with no key code and no window handle.
	 */
	private void updateButton() {
		ComponentFilter filter= new ComponentFilter(this);
		AttributeColor color = super.getAttributeColor();
		color.setWindow((Window) getParent());
		Font font = super.getFont();
		int fontValue = Font.F12.getValue();

		if (font != null) {
			fontValue = font.getValue();
		}

		int centerX = 1; int centerY = 1;
		int width = 0; int height =0;
		if(super.getCenteringPosX() > 1){
			centerX = super.getCenteringPosX();
		}
		if(super.getCenteringPosY() > 1){
			centerY = super.getCenteringPosY();
		}

		if(super.getCenteringWidth() > 0){
			width = super.getCenteringWidth();
			if(width > super.getWidth()-centerX){
				width = super.getWidth()-centerX;
			}
		}
		else{
			width = super.getWidth()-centerX;
		}

		if(super.getCenteringHeight() > 0){
			height = super.getCenteringHeight();
			if(height > super.getHeight()-centerY){
				height = super.getHeight()-centerY;
			}
		}
		else{
			height = super.getHeight()-centerY;
		}

		if (!arrayAttIcon.isEmpty()) {
			AttributeIcon attIcon = (AttributeIcon) arrayAttIcon.get(0);
			ImageIcon normal = attIcon.getIcon(AttributeType.NONE);
			ImageIcon rev = attIcon.getIcon(AttributeType.INVERSE);
			ImageIcon gray = attIcon.getIcon(AttributeType.GRAY);
			ImageIcon inv_gray = attIcon.getIcon(AttributeType.INV_GRAY);
			ImageIcon ext1 = attIcon.getIcon(AttributeType.EXTEND1);
			ImageIcon ext2 = attIcon.getIcon(AttributeType.EXTEND2);
			ImageIcon ext3 = attIcon.getIcon(AttributeType.EXTEND3);
			normal.IconReturn((Window)getParent());
			rev.IconReturn((Window)getParent());
			gray.IconReturn((Window)getParent());
			inv_gray.IconReturn((Window)getParent());
			ext1.IconReturn((Window)getParent());
			ext2.IconReturn((Window)getParent());
			ext3.IconReturn((Window)getParent());
			filter.updButton(super.getOcsHdl(), super.getWidth(), super.getHeight(), super.getX(),
					super.getY(), this.shape.getValue(), super.getWink(), super.isVisible(),
					super.getAttributeType().getValue(),color.getDispColor(AttributeType.NONE, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.NONE, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.INVERSE, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.INVERSE, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.GRAY, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.GRAY, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.INV_GRAY, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.INV_GRAY, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND1, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND1, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND2, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND2, Attribute.BG).getColorID(),
					color.getDispColor(AttributeType.EXTEND3, Attribute.FG).getColorID(),
					color.getDispColor(AttributeType.EXTEND3, Attribute.BG).getColorID(),
					getStrData(), fontValue,centerX,centerY,width,height,normal.getIconID(),normal.getX(),normal.getY(),
					rev.getIconID(),gray.getIconID(),inv_gray.getIconID(),ext1.getIconID(),
					ext2.getIconID(),ext3.getIconID());
		}
	else {
		filter.updButton(super.getOcsHdl(), super.getWidth(), super.getHeight(), super.getX(),
				super.getY(), this.shape.getValue(), super.getWink(),
				super.isVisible(),super.getAttributeType().getValue(),
				color.getDispColor(AttributeType.NONE, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.NONE, Attribute.BG).getColorID(),
				color.getDispColor(AttributeType.INVERSE, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.INVERSE, Attribute.BG).getColorID(),
				color.getDispColor(AttributeType.GRAY, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.GRAY, Attribute.BG).getColorID(),
				color.getDispColor(AttributeType.INV_GRAY, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.INV_GRAY, Attribute.BG).getColorID(),
				color.getDispColor(AttributeType.EXTEND1, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.EXTEND1, Attribute.BG).getColorID(),
				color.getDispColor(AttributeType.EXTEND2, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.EXTEND2, Attribute.BG).getColorID(),
				color.getDispColor(AttributeType.EXTEND3, Attribute.FG).getColorID(),
				color.getDispColor(AttributeType.EXTEND3, Attribute.BG).getColorID(),
				getStrData(), fontValue,centerX,centerY,width,height,
				0, 0, 0,
				0, 0,0,
				0,0,0);
		}
	}

	/**
	 * <p>　シェルに引数の文字列セットを渡す際に使用する。
	 * </p>
	 * @return 文字列セット
	 */

	private String[] getStrData() {
		// The array is sized to the label count, so no labels gives a zero-length array, not null.
		String[] data = new String[arrayText.size()];

		if (!arrayText.isEmpty()) {
			ResourceBundle rb = null;
			if(panelInfo != null){
				rb= panelInfo.getRb();
			}
			// Converting to an array fixes the label order for this call.
			Object[] textList = arrayText.toArray();

			for (int i = 0; i < textList.length; i++) {
				data[i] = ((Text)textList[i]).getText(rb);
			}
		}

		return data;
	}

	/**
	 * Package-private; until it is called, labels are resolved with a null bundle.
	 */
	void setPanelInfo(XletPanelInfo panelInfo) {
		this.panelInfo = panelInfo;
	}

	/**
	 * シェルキーコード初期化を行う
	 */
	void initKeyCode() {
		// Resets both the parent's key code and this one, so the next createData requests a new
		// code.
		super.initKeyCode();
		keycode = 0;
	}

	private void setKeyCode() {

		ComponentFilter filter = new ComponentFilter(this);

		// UIキーコードを生成
		keycode = filter.keyCodeGet();
		// ComponentFilter.keyCodeGet returning zero is treated as no code left; keycode stays
		// zero, so a later createData tries again.
		if (keycode == 0) {
			throw new IllegalArgumentException("Button Keycode Overflow");
		}
		// The parent Button receives the same code that createButton sends.
		super.setKeycode(keycode);
	}
}
