package jp.co.velralio.dsdk.apps.widgets;

import java.util.StringTokenizer;

import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;

public class IPAddress extends Widget implements
                        ActionListener,
                        KBoardWindow.KeyboardListener,
                        KeyListener {

  /*
   * Component names referred-to in this class.
   */
  private static final String _CN_Button_Octet = "OCTET_Button";
  private static final String _CN_Button_POctet = "P_OCTET_Button";
  private static final String _CN_Button_NOctet = "N_OCTET_Button";
  private static final String _CN_Button_Clear = "Clear_Button";
  private static final String _POctetButton_String = "<- P";
  private static final String _NOctetButton_String = "N ->";
  private static final String _ClearButton_String = "CLR";
  /**
   * Template of 15 characters: four three-digit octets with dots at indexes 3, 7 and 11.
   */
  private static final char _NullOctet_String[] = { '0', '0', '0', '.', 
                                                    '0', '0', '0', '.', 
                                                    '0', '0', '0', '.', 
                                                    '0', '0', '0' };

  private boolean _hasBorder = false;

  private Font _itemFont = null;                              // Font to use

  private KBoardWindow _kbWindow = null;         // On-Screen Key Board to use
  private AppWindow _caller = null;                  // Window that hosts the Component using this instance - for callback


  private Text _octetButtonText = null;
  private Button _octetButton = null;                          // Value Button
  private Button _markerButton = null;                         // Marker
  private int _currOctet = 0;
  private Text _pOctetButtonText = null;
  private Button _pOctetButton = null;                         // P Octet Btn
  private Text _nOctetButtonText = null;
  private Button _nOctetButton = null;                         // N Octet Btn
  private Text _clearButtonText = null;
  private Button _clearButton = null;                          // Clear Sel Btn

  private int _currentMarker = 0;
  private int _initialOffset = 0;
  private int _fontWidth = 0;
  /**
   * One char per display position, matching the 15-character template.
   */
  private char _octetValue[] = new char[15];

  public IPAddress(Window parent,
                   KBoardWindow kbWin,
                   AppWindow caller,
                   int xloc, int yloc, 
                   int width, int height) {

    super(parent, xloc, yloc, width, height);
    _kbWindow = kbWin;
    _caller = caller;

    _itemFont = Font.F12;     // Use a smaller font

    // Listens on the field's own window, which hard keys reach, so digit keys reach this field even
    // when it does not have focus.
    _outerWindow.addKeyListener(this);


    /*
     * Everything else is done in the post-construction render() method
     */

  }

  public boolean getHasBorder() {
    return _hasBorder;
  }

  public void setHasBorder(boolean value) {
    _hasBorder = value;
  }

  public void clearAll() {
     if(_octetButton != null) {
       _octetButtonText = new Text(new String(_NullOctet_String));
       _octetButton.setLabel(_octetButtonText);
       _octetButton.repaint();
     }
     // Copy so that later key entries do not modify the shared template
     _octetValue = (char[]) _NullOctet_String.clone();
  }

  /* * * * * * * * * * * * * * * * * * rendering * * * * * * * * * * * * * */
  protected void render() {
    System.out.println("---Rendering IPAddress Field---");

    /* Initial Window Draw */
    if(_hasBorder) {
      _outerWindow.setAppearance(Window.Appearance.SIN_EDGE);
    }
    else {
      _outerWindow.setAppearance(Window.Appearance.NONE);
    }

    _octetButtonText = new Text(new String(_NullOctet_String));
    _octetButton = new Button(_octetButtonText);
    // Leaves 30 pixels on the right for the CLR button placed at _width-30.
    _octetButton.setBounds(1, 1, _width-30, 20);
    _octetButton.setAttributeType(AttributeType.NONE);
    _octetButton.setShape(Button.Shape.NONE);
    _octetButton.setName(_CN_Button_Octet);
    _octetButton.addActionListener(this);
    _outerWindow.add(_octetButton);

    _pOctetButtonText = new Text(_POctetButton_String);
    _pOctetButton = new Button(_pOctetButtonText);
    _pOctetButton.setBounds(30, 32, 60, 20);
    _pOctetButton.setAttributeType(AttributeType.NONE);
    _pOctetButton.setName(_CN_Button_POctet);
    _pOctetButton.addActionListener(this);
    _outerWindow.add(_pOctetButton);

    _nOctetButtonText = new Text(_NOctetButton_String);
    _nOctetButton = new Button(_nOctetButtonText);
    _nOctetButton.setBounds(100, 32, 60, 20);
    _nOctetButton.setAttributeType(AttributeType.NONE);
    _nOctetButton.setName(_CN_Button_NOctet);
    _nOctetButton.addActionListener(this);
    _outerWindow.add(_nOctetButton);

    _clearButtonText = new Text(_ClearButton_String);
    _clearButton = new Button(_clearButtonText);
    _clearButton.setBounds(_width-30, 0, 28, 20);
    _clearButton.setAttributeType(AttributeType.NONE);
    _clearButton.setName(_CN_Button_Clear);
    _clearButton.addActionListener(this);
    _outerWindow.add(_clearButton);

    drawMarker(0);  // Draw Starting Marker
    // Filled after the buttons are added; the array starts zeroed, so before this point it does
    // not match the template.
    for(int ii = 0; ii < _NullOctet_String.length; ii++) {
       _octetValue[ii] = _NullOctet_String[ii];
    }

    _outerWindow.setVisible(true);

  }

  public void destroy() {
  }


  public String getValueAsString() {
    return new String(_octetValue);
  }

  public byte[] getValueAsBinary() {
    byte returnByteArray[] = convertIPStringToBinary(new String(_octetValue));
    return returnByteArray;
  }

  public void setValue(String value) {

    // Any value that is not exactly 15 characters is ignored silently, leaving the label and the
    // value unchanged.
    if(value.length() != 15) { return; }       // Device Must be 15 char octet

    _octetButtonText = new Text(value);
    _octetButton.setLabel(_octetButtonText);
    _octetButton.repaint();

    // The value is not checked for dots or digits, so a malformed 15-character string is stored as
    // given.
    _octetValue = value.toCharArray();

  }

  /* * * * * * other internal "private" functions * * * * * */

  private void drawMarker(int index) {
    //Calculate the offset of the center of the label
    _fontWidth = getFontWidth(_itemFont);
    // Assumes a fixed-width font: the 15 characters take 15 times the font width, and the text is
    // centered within the button.
    int txtavg = 15 * _fontWidth;

    // This button *should* be horizontally centered within the parent

    _initialOffset = _octetButton.getX() + (_octetButton.getWidth() - txtavg) / 2;

    int mwidth = 0;
    int voffset = 0;

    int mKWidth = _fontWidth * 1; 
    // Marker x is the left edge of the centered text plus one character width per index, e.g.
    // index 4 is four widths in.
    int xloc = _initialOffset + mKWidth * index;
 
    if (_markerButton == null) {
       _markerButton = new Button();
    }
    else {
       // The marker is removed before it is added again so that only one copy stays in the window.
       _outerWindow.remove(_markerButton);
    }
 
    _markerButton.setBounds(xloc, 25, mKWidth, 2);
    _markerButton.setShape(Button.Shape.NOCNR);
    _outerWindow.add(_markerButton);
    _markerButton.setVisible(true);
    _markerButton.repaint();
    _currentMarker = index;
  }

  /* * * * * * * * * * * CallBack Hander Method Area  * * * * * * * * * * */

  public void actionPerformed(ActionEvent ae) {

    Component src = (Component) ae.getSource();
    String name = src.getName();

    int mval = _currentMarker;
    /* Note: This could have been done in a switch statement */
    if (name.equalsIgnoreCase(_CN_Button_Octet)) {
      _kbWindow.map(_caller,
                    _CN_Button_Octet,
                    "IP Octet :",
                    20, 30,
                    null);

    } else if (name.equalsIgnoreCase(_CN_Button_POctet)) {
       // Moving back skips over the dots at indexes 3, 7 and 11, and wraps from 0 to 14.
       if(mval == 0) { drawMarker(14); }
       else if(mval == 4 || mval == 8 || mval == 12) {
          drawMarker(mval - 2);
       }
       else {
          drawMarker(mval - 1);
       }
    } else if (name.equalsIgnoreCase(_CN_Button_NOctet)) {
       // Moving forward skips the dots at 3, 7 and 11, and wraps from 14 to 0.
       if(mval == 14) { drawMarker(0); }
       else if(mval == 2 || mval == 6 || mval == 10) {
          drawMarker(mval + 2);
       }
       else {
          drawMarker(mval + 1);
       }
    } else if (name.equalsIgnoreCase(_CN_Button_Clear)) {
       clearAll();
    }
    return;
  }


  /*
   * Method(s) for use to manage Modal Boxes (like the On-Screen Keyboard)
   * overlaid on top of an AppWindow. This implementation does nothing.
   */
  public void keyboardEntryOccured(String originator, boolean okayed,
    String value) {
  }

  /* * * * * * * * * * * * * * "Key Listener" callback handlers * * * * * * 
   *
   * Key codes 0-9 overwrite the digit under the current marker.
   */

  public void keyPressed(KeyEvent ke) {
    System.out.println("Key Pressed Occurred: " + ke);
    int keyval = ke.getKeyCode();
    // A space marks a key that is not a digit; only key codes 0 to 9 change the value.
    int val = ' ';
    switch(keyval) {
       case 0: 
          val = '0'; 
          break;
       case 1: 
          val = '1'; 
          break;
       case 2: 
          val = '2'; 
          break;
       case 3: 
          val = '3'; 
          break;
       case 4: 
          val = '4'; 
          break;
       case 5: 
          val = '5'; 
          break;
       case 6: 
          val = '6'; 
          break;
       case 7: 
          val = '7'; 
          break;
       case 8: 
          val = '8'; 
          break;
       case 9: 
          val = '9'; 
          break;
       default:
          val = ' ';
          break;
    }
    if(val != ' ') {
       // The marker never rests on a dot, so a key press overwrites only digit positions.
       _octetValue[_currentMarker] = (char)val;
       String valueOut = new String(_octetValue);
       // Goes through setValue so the label is redrawn; the 15-character length always holds here.
       setValue(valueOut);
    }
  }
  public void keyReleased(KeyEvent ke) { }
  public void keyTyped(KeyEvent ke) { }

  /* * * * * * * * * * * * * * * * private Methods * * * * * * * * * * * * 
   *
   * Method to convert 15 characters of IP Address entries (eg,
   *                      '192.168.020.007') into a byte[] of 4 items. 
   *                      This is used as the storage for this component
   * ( Arguments )   String value to be parsed into byte[] elements
   * ( Returns )     null if the string is null or does not have 4 parts,
   *                 else a byte[] of length 4 containing 'bit values' of 
   *                 the IP String passed in.  Use with caution if using a
   *                 byte for storage values > 127 (eg, the sign bit would
   *                 be set, indicating a neg numerical value - you can use
   *                 an int[] array to get around this)
   */
  private byte[] convertIPStringToBinary(String ipstring) {

    if(ipstring == null) { return null; }
    StringTokenizer st = new StringTokenizer(ipstring, ".");
    // Needs exactly four dot-separated parts; parseInt throws on any part that is not numeric.
    if(st.countTokens() != 4) { return null; }
    byte[] ipaddr = new byte[4];
    int ii = 0;
    while(st.hasMoreTokens()) {
      // Values above 127 wrap negative in the byte, e.g. 192 becomes -64, but the bit pattern is
      // kept.
      ipaddr[ii] = (byte) Integer.parseInt(st.nextToken());
      ii++;
    }
    return ipaddr;
  }

}
