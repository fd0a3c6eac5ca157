package jp.co.velralio.dsdk.framework.panel;

import java.util.Vector;

import jp.co.velralio.dsdk.framework.util.AppConfig;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.ImageIconAppendException;
import jp.co.velralio.dsdk.panel.Window;

/**
 * Wraps a panel Window and keeps the component handlers that are placed on it, so they can be
 * looked up by their text, created together and removed together.
 */
public class WindowContainer {
	private Window theParent = null;
	private Vector handlersContainer = null;
	private Font defaultFont=null;
	
/*******************************************************************************************
*	Method:				WindowContainer (Public)
*	Parameters:
*	  Window			parent:		パネルを所有するウィンドウ
*	Returns:			なし
*	Description:		インスタンスの生成を行う
*	Note:				なし
********************************************************************************************/
	public WindowContainer(Window parent) {
		theParent = parent;
		handlersContainer=new Vector();
		// F12 is the default font until setFont is called; getFontLocale gives the locale-specific
		// choice.
		defaultFont=Font.F12;
	}

/*******************************************************************************************
*	Method:				setAppearanceType	(Public)
*	Parameters:
*	  Window.Appearance	ap:			Window外観
*	Returns:			なし
*	Description:		ウィンドウオブジェクトの外観を設定します。
*	Note:				なし
********************************************************************************************/
	public void setAppearanceType(Window.Appearance ap){
		theParent.setAppearance(ap);
	}
/*******************************************************************************************
*	Method:				setBoundsWindow	(Public)
*	Parameters:
*	  Rect			rect:			座標(Dimension)
*	Returns:			なし
*	Description:		ウィンドウオブジェクトの表示座標（左端上角とＷＨ)を設定します
*	Note:				なし
********************************************************************************************/
	public void setBoundsWindow(Rect rect ) {
		theParent.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());	
	}
	
/* **********************************************************
*	Method		:	update	(public)
*	Parameters	:
*				:		なし
*	Returns		:		なし
*	Description	:	Windowオブジェクトを更新する
*	Attention	:	なし
***********************************************************/
	public void update() {
		if (theParent == null) {
			return;
		}
		theParent.repaint();
	}
/* **********************************************************
*	Method		:	getParent	(public)
*	Parameters	:
*				:		なし
*	Returns		:		Window
*	Description	:	コンテナを所有するWindowを取得する
*	Attention	:	なし
***********************************************************/
	public Window getParent() {
		return theParent;
	}
/* **********************************************************
*	Method		:	getContainer	(public)
*	Parameters	:
*				:		なし
*	Returns		:		Vector
*	Description	:	コンテナオブジェクトを取得する
*	Attention	:	なし
***********************************************************/
	public Vector getContainer() {
		return handlersContainer;
	}
/* **********************************************************
*	Method		:	getComponent	(public)
*	Parameters	:
*				:		text	コンポーネントのテキスト
*	Returns		:		Component
*	Description	:	Componentオブジェクトを取得する
*	Attention	:	なし
***********************************************************/
	public Component getComponent(String text ) {
		ComponentHandler handler = null;
		for (int Idx = 0; Idx < handlersContainer.size(); Idx++) {
			handler = (ComponentHandler) handlersContainer.get(Idx);
			// The first handler whose text matches wins, so duplicate texts hide the later ones. A
			// handler whose info text is null throws here.
			if (handler.getComponentInfo().getText().equals(text)) {
				return handler.getComponent();
			}
		}
		return null;
	}
/* **********************************************************
*	Method		:	getComponent	(public)
*	Parameters	:
*				:		text			コンポーネントのテキスト
*				:		ComponentType	コンポーネントの種別
*	Returns		:		Component
*	Description	:	Componentオブジェクトを取得する
*	Attention	:	なし
***********************************************************/
	public Component getComponent(String text,int ComponentType ) {
		ComponentHandler handler = null;
		for (int Idx = 0; Idx < handlersContainer.size(); Idx++) {
			handler = (ComponentHandler) handlersContainer.get(Idx);
			// Both the text and the component type must match; the first match in insertion order
			// is returned.
			if (handler.getComponentInfo().getText().equals(text) &&handler.getComponentType()==ComponentType) {
				return handler.getComponent();
			}
		}
		return null;
	}
/* **********************************************************
*	Method		:	getComponentHandler	(public)
*	Parameters	:
*				:		text	コンポーネントのテキスト
*	Returns		:		ComponentHandler
*	Description	:	ComponentHandlerオブジェクトを取得する
*	Attention	:	なし
***********************************************************/
	public ComponentHandler getComponentHandler(String text ) {
		ComponentHandler handler = null;
		for (int Idx = 0; Idx < handlersContainer.size(); Idx++) {
			handler = (ComponentHandler) handlersContainer.get(Idx);
			if (handler.getComponentInfo().getText().equals(text)) {
				return handler;
			}
		}
		return null;
	}
/* **********************************************************
*	Method		:	getComponentHandler	(public)
*	Parameters	:
*				:		text			コンポーネントのテキスト
*				:		ComponentType	コンポーネントの種別
*	Returns		:		ComponentHandler
*	Description	:	ComponentHandlerオブジェクトを取得する
*	Attention	:	なし
***********************************************************/
	public ComponentHandler getComponentHandler(String text,int ComponentType ) {
		ComponentHandler handler = null;
		for (int Idx = 0; Idx < handlersContainer.size(); Idx++) {
			handler = (ComponentHandler) handlersContainer.get(Idx);
			if (handler.getComponentInfo().getText().equals(text) &&handler.getComponentType()==ComponentType) {
				return handler;
			}
		}
		return null;
	}
/* **********************************************************
*	Method		:	add	(public)
*	Parameters	:
*				:		handler	追加するComponentHandler
*	Returns		:		なし
*	Description	:	Vectorオブジェクトに ComponentHandlerを加える
*	Attention	:	なし
***********************************************************/
	public void add(ComponentHandler handler) {
		handlersContainer.add(handler);
	}
/* **********************************************************
*	Method		:	add	(public)
*	Parameters	:
*				:		wndContainer	連結するWindowContainer
*	Returns		:		なし
*	Description	:	Vector同士の連結
*	Attention	:	なし
***********************************************************/
	public void add(WindowContainer wndContainer) {
		// The other container's handlers are added by reference, so both containers hold the same
		// handler objects.
		handlersContainer.addAll(wndContainer.getContainer());
	}
/* **********************************************************
*	Method		:	add	(public)
*	Parameters	:
*				:		rectangle	追加するRectPattern
*	Returns		:		なし
*	Description	:	RectPatternオブジェクトの PatternHandlerをコンテナに加える
*	Attention	:	なし
***********************************************************/
	public void add(RectPattern rectangle) {
		PatternHandler[] handler=null;
		handler=rectangle.getPatternHandler();
		for (int i=0;i<handler.length;i++)
		{
			handlersContainer.add(handler[i]);
		}
	}
/* **********************************************************
*	Method		:	add	(public)
*	Parameters	:
*				:		list	追加するComponentList
*	Returns		:		なし
*	Description	:	ComponentList オブジェクトの ComponentHandlerをコンテナに加える
*	Attention	:	なし
***********************************************************/
	public void add(ComponentList list) {
		ComponentHandler[] handler=null;
		handler=list.getComponentHandler();
		for (int i=0;i<handler.length;i++)
		{
			handlersContainer.add(handler[i]);
		}
	}
	
/* **********************************************************
*	Method		:	dispose	(public)
*	Parameters	:
*				:		なし
*	Returns		:		なし
*	Description	:	Windowオブジェクトを破棄する
*	Note		:	Windowクラス上で定義されている
***********************************************************/
	public void dispose() {
		if (theParent !=null){
			theParent.dispose();
		}
	}
/* **********************************************************
*	Method		:	show	(public)
*	Parameters	:
*				:		なし
*	Returns		:		なし
*	Description	:	Windowオブジェクトを表示する
*	Note		:	Windowクラス上で定義されている
***********************************************************/
	public void show() {
		if (theParent !=null ){
			theParent.show();
		}
	}

	
/*******************************************************************************************
*	Method:				create (public)
*	Parameters:			なし
*	Returns:			なし
*	Description:		コンテナのハンドラからコンポーネントを作成し、Windowに追加する
*	Note:				なし
********************************************************************************************/
	public void create() {
		if (theParent == null) {return;}
		ComponentHandler handler = null;
		for (int i=0;i<handlersContainer.size();i++){
			handler=(ComponentHandler) handlersContainer.get(i);
	
			// ImageIconHandler adds itself to the window. If appending the image fails, the
			// exception is dropped and that icon is skipped, and the rest of the handlers are
			// still created.
			if (handler instanceof ImageIconHandler) {
				try {
					((ImageIconHandler) handler).create(theParent);					 					 
				}
				catch (ImageIconAppendException ex) {
				}
			}
			else
			{
				// Each handler's create() is added directly, including a null result when its
				// create flag is off.
				theParent.add(handler.create());	
			}
		}	
	}
/*******************************************************************************************
*	Method:				setFontComponent (protected)
*	Parameters:			なし
*	Returns:			なし
*	Description:		パネルが所有するコンポーネントに対してフォントを適用する
*	Note:				なし
********************************************************************************************/
	protected void setFontComponent() {
		if (theParent == null) {return;}
		ComponentHandler handler = null;
		for (int i=0;i<handlersContainer.size();i++){
			handler=(ComponentHandler) handlersContainer.get(i);			
			// Image and pattern handlers take no font, so they are skipped.
			if(handler instanceof ImageIconHandler) continue;
			if (handler instanceof PatternHandler) continue;
			handler.setFont(defaultFont);
		}		
	}
	public void removeAll() {
		if (theParent == null) return;
		theParent.removeAll();
		// The window is emptied before the handler list, so the two stay in step. When there is no
		// window, the list is left untouched.
		handlersContainer.removeAllElements();	
	}
	
	public void setEnabledOwnerWindow(boolean flg){
		if (theParent==null) return;
		theParent.getOwner().setEnabled(flg);
	}
	
/*******************************************************************************************
*	Method:				setFont (public)
*	Parameters:
*	  Font			font:		デフォルトフォント
*	Returns:			なし
*	Description:		デフォルトフォントを設定する
*	Note:				なし
********************************************************************************************/
	public void setFont(Font font) {
		defaultFont = font;
	}
/*******************************************************************************************
*	Method:				getFont (public)
*	Parameters:			なし
*	Returns:			Font
*	Description:		デフォルトフォントを取得する
*	Note:				なし
********************************************************************************************/
	public Font getFont() {
		return defaultFont;
	}
/* **********************************************************
*	Method		:	getLocale(public)
*	Parameters	:	
*				:		なし
*	Returns		:		String
*	Description	:	AppConfigからロケールの言語を取得します
*	Attention	:	なし
***********************************************************/
	public String getLocale(){
		return AppConfig.getLocalelanguage();
	}
/* **********************************************************
*	Method		:	getFontLocale(public)
*	Parameters	:	
*				:		なし
*	Returns		:		Font
*	Description	:	ロケールの言語から設定すべきフォントを返します
*				:   "en"の場合はHCL12、それ以外はF12
*	Attention	:	なし
***********************************************************/
	public Font getFontLocale(){
		Font result=Font.F12;

		// Only the language code "en" selects HCL12; every other language gets F12.
		if( AppConfig.getLocalelanguage().equals("en")){
			result=Font.HCL12;
		}
		return result;
	}	
/* **********************************************************
*	Method		:	clear	(protected)
*	Parameters	:	
*				:		なし
*	Returns		:		なし
*	Description	:	Windowとハンドラコンテナへの参照を解放する
*	Attention	:	なし
***********************************************************/
	protected void clear() {
		// After this, theParent and handlersContainer are null; the window methods return early,
		// but getComponent and add would throw on the null list.
		theParent=null;
		handlersContainer=null;
	}

	public void destroyWindow() {
		if(theParent != null) {
			// Order matters: components are removed and the window is detached from its owner
			// first, and only then are the references dropped, since each step needs theParent.
			removeAll();
			theParent.getOwner().remove(theParent);
			clear();
		}
	}



}
