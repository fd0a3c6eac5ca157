package jp.co.velralio.dsdk.apps.widgets;

import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Language;
import jp.co.velralio.dsdk.panel.PanelMode;
import jp.co.velralio.dsdk.panel.SoftKeyboard;
import jp.co.velralio.dsdk.panel.SoftKeyboardOpenException;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

/* ************************************************************************* 
 *
 * This class provides a LCD Window + Soft Keyboard, by encapsulating it in a 
 * single Application Construct.  It essentially is wrapping the Keyboard Class
 *
 */ 
public class KBoardWindow extends AppWindow implements Runnable,
  ActionListener {

  /*
   * KBoardWin Geometry(s)
   */
  static final String _DefTitle_String = "Enter String:";
  static final int KEYW_MainWin_XP = 0; 
  static final int KEYW_MainWin_YP = 0; 
  /**
   * Read when the class is initialized, so the window covers the whole panel.
   */
  static final int KEYW_MainWin_WD = PanelMode.getDisplayWidth();
  static final int KEYW_MainWin_HT = PanelMode.getDisplayHeight();

  static final int _StdMinLength = 1;
  static final int _StdMaxLength = 20;


  private Thread _myThread = null;
  private SoftKeyboard _keyboard = null;

  private String _valueEntered = null;
  /** true once the keyboard has closed with OK or Cancel */
  private boolean _closed = false;
  private String _title = _DefTitle_String;
  private int _minLength = _StdMinLength;
  private int _maxLength = _StdMaxLength;
  private String _echoCharacter = null;

  private AppWindow _callerWindow = null;
  private String _callingComponent = null;

  /********************** constructor *******************************************/
  public KBoardWindow(Window rootWin) {
    super(rootWin);

    _mainWindow.setBounds(KEYW_MainWin_XP,
                          KEYW_MainWin_YP,
                          KEYW_MainWin_WD,
                          KEYW_MainWin_HT);

    _mainWindow.setAppearance(Window.Appearance.SIN_EDGE);

    System.out.println("*** Finished constructing KBoardWin ***");
  }


  @Override
  public void init() {

    // Init runs only once, so the title and maximum length set here are overridden later by map
    // and run.
    if(_inited == true) { return; }

    _keyboard = new SoftKeyboard(_mainWindow, new Text(""));
    _keyboard.setLanguage(Language.en);
    _keyboard.setTitle(_title);
    _keyboard.setMaxLength(_maxLength);
    // OK (1) keeps the text entered on the keyboard, Cancel (2) leaves no value.
    _keyboard.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        synchronized (KBoardWindow.this) {
          _valueEntered = e.getKeyCode() == 1 ? _keyboard.getStrdata() : null;
          _closed = true;
          KBoardWindow.this.notifyAll();
        }
      }
    });

    _inited = true;
  }

  /* 
   * Method to retrieve Keyboard Title of Parent Subwindow
   */
  public String getTitle() {
    return _title;
  }

  /* 
   * Method to Set Keyboard Title of Parent Subwindow
   * ( Arguments ) String value containing title of the Key Board.
   */
  public void setTile(String value) {
    _title = value;
  }

  public int getMinLength() {
    return _minLength;
  }

  public void setMinLength(int value) {
      _minLength = value;
  }

  public int getMaxLength() {
    return _maxLength;
  }

  public void setMaxLength(int value) {
      _maxLength = value;
  }


  /* 
   * Password Mode Character [optional]
   * ( Arguments ) String echo character to use instead of real value per 
   *               key entry.  If NULL used, do not mask
   */
  public String getEchoCharacter() {
    return _echoCharacter;
  }

  public void setEchoCharacter(String value) {
      _echoCharacter = value;
  }

  public String getEnteredValue() {
    return _valueEntered;
  }

  /**
   * Each map starts a new thread that blocks in show() until the keyboard closes.
   */
  public void map() {
    super.map();

    _myThread = new Thread(this);
    _myThread.start();
  }


  /* Special Case: Map has Callback Functionality enabled by this
   *               Variant of the Map Method 
   */ 
  public void map(AppWindow caller, 
                  String componentName,
                  String windowTitle,
                  int minSize, 
                  int maxSize,
                  String passwordChar) {

    _callerWindow = caller;
    _callingComponent = componentName;

    if(windowTitle != null) {
      _title = windowTitle;
      // _keyboard is created in init(), so calling this before the first map() throws a
      // NullPointerException.
      _keyboard.setTitle(_title);
    }
    else {  
      _title = _DefTitle_String;
      _keyboard.setTitle(_title);
    }
    if(minSize != -1) {
       _minLength = minSize;
    }
    else {
       _minLength = _StdMinLength;
    }

    // Only the default maximum is pushed right away; an explicit maximum reaches the keyboard in
    // run().
    if(maxSize != -1) {
      _maxLength = maxSize;
    }
    else {
      _maxLength = _StdMaxLength;
      _keyboard.setMaxLength(_maxLength);
    }

    _echoCharacter = passwordChar;
    if(passwordChar != null) {
      // Set directly on the keyboard and kept in _echoCharacter, which run() applies again.
      _keyboard.setEcho(passwordChar);
    }
    else {
      _keyboard.setEcho(null);
    }

    super.map();
    _myThread = new Thread(this);
    _myThread.start();

  }

  @Override
  public void unMap() {
    // Only drops the reference; the thread that is still running goes on to finish run().
    _myThread = null;
    super.unMap();
  }

  @Override
  public void run() {

    // Define everything again at the start of this thread, so that
    // previous attributes are not carried over between independent
    // key board events.
    if(_title != null) {
      _keyboard.setTitle(_title); 
    }
    // _maxLength is never -1 here because map() replaces -1 with the default.
    if(_maxLength != -1) {
      _keyboard.setMaxLength(_maxLength); 
    }
    _keyboard.setEcho(_echoCharacter);

    // If the keyboard fails to open, the exception is ignored and the window is still unmapped and
    // the callback still runs, with no value. Otherwise it waits for OK or Cancel.
    synchronized (this) {
      _valueEntered = null;
      _closed = false;
      try {
        _keyboard.show();
        while (!_closed) {
          wait();
        }
      }
      catch(SoftKeyboardOpenException ske) {
      }
      catch(InterruptedException ie) {
      }
    }

    unMap();
    // If a caller window was registered, call it back.
    if(_callerWindow != null) {
       // okayed is true when the keyboard closed with OK.
       _callerWindow.keyboardEntryOccured(_callingComponent,
                                          _valueEntered != null,
                                          _valueEntered);
    }
  }


  /*
   * Handler Method to capture component Actions - currently only reads
   * the source component's name.
   */
  public synchronized void actionPerformed(ActionEvent ae) {

    Component src = (Component) ae.getSource();
    String name = src.getName();

  }

  // Define Callback Interface
  public interface KeyboardListener {
    // Called when the OnScreen KeyBoard closes; okayed tells if a value was returned
    public void keyboardEntryOccured(String originator,
                                     boolean okayed, String value);
  }

}
