package jp.co.velralio.dsdk.apps.widgets;

import jp.co.velralio.dsdk.panel.Window;

/*
 * このウィンドウは、ほかのアプリケーションウィンドウの基底クラスです。
 * ブランクのウィンドウを編集・表示するほか、タブウィンドウの中の
 * ウィンドウとして機能します。
 */
public abstract class AppWindow {

  protected Window _rootWindow = null;      // My Root Window (UI Root)
  protected Window _mainWindow = null;      // My Primary Window
  /**
   * Static, so one cursor window is shared by every AppWindow and brought to the front by
   * whichever one maps last.
   */
  protected static Window _cursorWindow = null; // Top Popup Window with Cursor

  protected int _compIndex = 0;

  protected boolean _inited = false;

  /**
   * -1 means the value was not given; the five-argument constructor only applies and records the
   * sides that are not -1.
   */
  protected int _xPos = -1;
  protected int _yPos = -1;
  protected int _width = -1;
  protected int _height = -1;

  protected boolean _hasTab = false;
  protected String _tabValue = null;
  protected int _tabIndex = -1;
  protected TabbedPane _containerPane = null;  // TABバーを抱える親ペイン

  public AppWindow(Window rootWindow) {
    _rootWindow = rootWindow;
    _mainWindow = new Window(_rootWindow);
  }

  public AppWindow(Window rootWindow, int x, int y, int w, int h) {
    _rootWindow = rootWindow;
    _mainWindow = new Window(_rootWindow);

    // Enforce Geometry for non-Border Windows
    if(x != -1) {
       // Each coordinate is set on its own, keeping the other at its current value, so a single -1
       // leaves that side unchanged.
       _mainWindow.setLocation(x, _mainWindow.getY());
       _xPos = x;
       }
    if(y != -1) {
       _mainWindow.setLocation(_mainWindow.getX(), y);
       _yPos = y;
      }
    if(w != -1) {
      _mainWindow.setSize(w, _mainWindow.getHeight());
      _width = w;
    }
    if(h != -1) {
      _mainWindow.setSize(_mainWindow.getWidth(), h);
      _height = h;
    }
  }

  public boolean getHasTab() { return _hasTab; }
  public void setHasTab(boolean tab) { _hasTab = tab; }

  public String getTabValue() { return _tabValue; }
  public void setTabValue(String value) { _tabValue = value; }

  public int getTabIndex() { return _tabIndex; }
  public void setTabIndex(int value) { _tabIndex = value; }

  /*
   * アプリケーションウィンドウ Open/Map 時点のカーソルを保持しておくウィンドウクラス.
   * 本来のカーソルを常に正面に持っていくために使用。
   */
  public static void setCursorWindow(Window w) {
     _cursorWindow = w;
  }

  /* ウィンドウコンテンツインスタンス化 + 初回Open(Map)時の初期化  */
  public abstract void init();

  public boolean getInited() { return _inited; }
  public void setInited(boolean flag) { _inited = flag; }

  /*
   * 管理対象ウィンドウをマップ（表示）します
   *        -- TABパネルと並行してマップされる場合もある
   */
  public void map() {
    // init() is deferred until the first map; subclasses are expected to set _inited themselves so
    // it is not repeated.
    if (_inited == false) {
       init();
    }
    _mainWindow.setVisible(true);
    _mainWindow.toFront();
    // Owned windows are shown and raised after the main window so they stay above it.
    Window[] embopanels = _mainWindow.getOwnedWindows();
    if (embopanels != null) {
       for (int ii = 0; ii < embopanels.length; ii++) {
          embopanels[ii].setVisible(true);
          embopanels[ii].toFront();
       }
    }
    //Give "Local" Precedence over other windows WRT (with regards to) 
    //the cursor - yes pretty hacky !!!
    if (_cursorWindow != null) {
       // Raised last so the cursor window stays in front of everything this map call brought
       // forward.
       _cursorWindow.toFront();
    }
  }

  /*
   * 管理対象ウィンドウをアンマップ（非表示）します.
   * ウィンドウリソースは解放されません。
   */
  public void unMap() {
     Window[] embopanels = _mainWindow.getOwnedWindows();
     if (embopanels != null) {
        for (int ii = 0; ii < embopanels.length; ii++) {
           embopanels[ii].setVisible(false);
        }
     }
     _mainWindow.setVisible(false);
  }
  /*
   * 管理対象ウィンドウをアンマップ（非表示）しリソース開放を行います.
   */
  public void unLoad() {
    Window[] embopanels = _mainWindow.getOwnedWindows();
    if (embopanels != null) {
       for (int ii = 0; ii < embopanels.length; ii++) {
          embopanels[ii].setVisible(false);
          // Only clears the entry in the returned array; the owned windows themselves are just
          // hidden.
          embopanels[ii] = null;
       }
    }
    _mainWindow.setVisible(false);
  }

  public TabbedPane getContainerPane() { return _containerPane; }
  public void setContainerPane(TabbedPane tp) { _containerPane = tp; }


  /*
   * Method(s) for use to manage Modal Boxes (like the On-Screen Keyboard)
   * overlaid on top of an AppWindow. The callback function enables the
   * AppWindow to get the resultant value (or Cancel action), PROVIDED the
   * Modal Box had an external reference to it.
   */
  public void keyboardEntryOccured(String originator, boolean okayed, 
    String value) {

     return;   // Default Implementation Doesn't Do Anything !!!
   }



}
