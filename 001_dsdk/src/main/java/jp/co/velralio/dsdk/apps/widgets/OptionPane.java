/*
 * Shows a message dialog or a two-button confirm dialog on a window and blocks the calling thread
 * until a button is pressed. Single Text messages are first wrapped into lines by
 * splitMessageIntoLines, and every overload ends in one of the two Text[] methods. Those methods
 * clear the pane, lay out the message area and the reused buttons, reset the answered flag under
 * the lock, show the window and then wait on that lock. The button listeners set confirm and
 * answered and notify the same lock, which is how the waiting caller gets its result.
 */
package jp.co.velralio.dsdk.apps.widgets;

import java.util.ArrayList;

import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.HilightDuplicationException;
import jp.co.velralio.dsdk.panel.HorizontalAlignment;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

public class OptionPane extends Window
{
  /**
   * Records which button ended the last dialog: true for OK/Yes, false for Cancel/No. The
   * listeners write it and the shown dialog reads it after the wait.
   */
  private boolean confirm = false;
  /**
   * Reset before each dialog and set by a listener. The wait loop tests it, so a press that lands
   * before the caller reaches wait is not lost.
   */
  private boolean answered = false;
  private LabelArea msg = new LabelArea();
  private Button okButton = new Button();
  private Button cancelButton = new Button();
  /**
   * Each OptionPane has its own lock, so a button press wakes the dialog it belongs to.
   */
  private final Object lock = new Object();
  public static final int YES_NO_OPTION = 0;
  public static final int OK_CANCEL_OPTION = 1;

  public OptionPane(Window inWin){
    super(inWin);
    this.setAppearance(Window.Appearance.DIALOG);
    
    // Listeners are registered once, here. The same button objects serve every dialog, so each
    // call only relabels them and never adds a listener again.
    okButton.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent e)
          {
            synchronized(lock)
            {
              try{
                confirm = true;
                answered = true;
                lock.notify();
              }catch(Exception exe){
                exe.printStackTrace();
              } 
            }
          }
        });

    cancelButton.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent e) 
          {
            synchronized(lock)
            {
              try{
                confirm = false;
                answered = true;
                lock.notify();
              }catch(Exception exe){
                exe.printStackTrace();
              }
            }
          }
        });
  }
  
  /**
   * Only a space or a newline counts as a break point; tabs and other characters do not.
   */
  private boolean isLineTerminatingCharacter(char ch)
  {
    if (ch == ' '||ch == '\n')
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  // breaks the message into lines that fit the dialog width, preferring to break at spaces or newlines
  private Text[] splitMessageIntoLines(Text message)
  {
    ArrayList<Text> resultBuffer = new ArrayList<Text>();
    // Usable width in characters, at 8 pixels per character after 48 pixels of margin; a 240-pixel
    // window gives (240-48)/8 = 24.
    int effectiveWindowWidth = ((getWidth()-48)/8);
    int startingIndex = 0;
    int endIndex = 0;
    int length = message.getText(null).length();
    while(endIndex < length)
    {
      // A line holds at most effectiveWindowWidth-1 characters, because substring stops before
      // endIndex.
      endIndex = Math.min(startingIndex + effectiveWindowWidth - 1, length);
      if (endIndex < length)
      {
        boolean isSafeIndexFound = false;
        // Scans back from the tentative end toward the line start for a break point. The break
        // character is not dropped; it becomes the first character of the next line, so with a
        // width of 7, "abc defgh ij" gives "abc", " defgh" and " ij".
        do
        {
          if (isLineTerminatingCharacter(message.getText(null).charAt(endIndex)))
          {
            isSafeIndexFound = true;
            break;
          }
          endIndex--;
        }while(endIndex != startingIndex);
        
        // No break point in this stretch, so the line is cut at full width.
        if (isSafeIndexFound == false)
        {
          endIndex = Math.min(startingIndex + effectiveWindowWidth - 1, length);
        }
      }
      
      Text textColumn = new Text(message.getText(null).substring(startingIndex,endIndex));
      resultBuffer.add(textColumn);
      startingIndex = endIndex;
    }
    
    Text[] resultList = resultBuffer.toArray(new Text[0]);
    return resultList;
  }
  
  public boolean showConfirmDialog(String message, int option){
    return showConfirmDialog(new Text(message), option);
  }
  
  public boolean showConfirmDialog(Text targetMessage, int option){
    if (option == YES_NO_OPTION){
      return showConfirmDialog(targetMessage, new Text("Yes"), new Text("No"));
    }else if (option == OK_CANCEL_OPTION){
      return showConfirmDialog(targetMessage, new Text("Ok"), new Text("Cancel"));
    }else{
      // An unknown option value returns false at once and shows nothing.
      return false;
    }
  }
  
  public boolean showConfirmDialog(Text longMessage, Text optionFor_Yes_OR_Ok, Text optionFor_No_OR_Cancel)
  {
    Text[] formattedLongStr = splitMessageIntoLines(longMessage);
    return showConfirmDialog(formattedLongStr, optionFor_Yes_OR_Ok, optionFor_No_OR_Cancel);
  }
  
  public boolean showConfirmDialog(Text[] targetMessage, int option){
    if (option == YES_NO_OPTION){
      return showConfirmDialog(targetMessage, new Text("Yes"), new Text("No"));
    }else if (option == OK_CANCEL_OPTION){
      return showConfirmDialog(targetMessage, new Text("Ok"), new Text("Cancel"));
    }else{
      return false;
    }
  }

  public boolean showConfirmDialog(Text[] targetMessage, Text optionFor_Yes_OR_Ok, Text optionFor_No_OR_Cancel)
  {
    //remove all component of optionPane
    Component[] cList = this.getComponents();
    // Everything is removed and rebuilt on each call, so the same pane can be shown again with a
    // different message.
    for(int i=0; i<cList.length; i++) this.remove(cList[i]);

    //remove msg text
    Text textList[] = this.msg.getTextList();
    for (int i=0; i<textList.length; i++) this.msg.removeText((Text)textList[i]);

    //add showing msg
    msg.setBounds(30,20,getWidth()-2*24,getHeight()-3*20);
    msg.setHorizontalAlignment(HorizontalAlignment.LEFT);
    msg.addText(targetMessage);

    // Shows exactly as many lines as were passed in.
    int numLinesToDisplay = targetMessage.length;
    msg.setDisplayedLines(numLinesToDisplay);
    this.add(msg);

    //for okButton
    removeButtonElements(okButton);
    // Two buttons, each a fifth of the window wide, sit at the first and third fifths, 35 pixels
    // above the bottom; a 250-pixel window puts 50-pixel buttons at x 50 and 150.
    okButton.setBounds(getWidth()/5,getHeight()-35,getWidth()/5,20);
    okButton.setLabel(optionFor_Yes_OR_Ok);
    this.add(okButton);

    //for cancelButton
    removeButtonElements(cancelButton);
    cancelButton.setBounds(3*getWidth()/5,getHeight()-35,getWidth()/5,20);
    cancelButton.setLabel(optionFor_No_OR_Cancel);
    this.add(cancelButton);
    // Reset under the lock so this thread and the listeners see the same flag.
    synchronized(lock)
    {
      answered = false;
    }

    this.setVisible(true);
    // If the highlight cannot be set, the exception is ignored and the dialog is still shown and
    // waited on.
    try
    {
      this.setHighlightOn();
    }
    catch ( HilightDuplicationException e )
    {
    }
    this.toFront();
    
    synchronized(lock)
    {
      // An interrupt or any other exception here is printed, and the method then returns confirm
      // as it stands.
      try{
        // Blocks the calling thread until OK or Cancel notifies the lock, so this must not
        // run on the thread that delivers button events or nothing can wake it.
        while(!answered) lock.wait();
        // The dialog is hidden and its highlight dropped while the lock is still held, once the
        // answer is in.
        this.setVisible(false);
        this.repaint();
        this.setHighlightOff();
      }catch(Exception e){
        e.printStackTrace();
      }
    }

    return confirm;
  }

  public void showMessageDialog(String[] targetMessage){
    showMessageDialog(targetMessage,"Ok");
  }
  
  public void showMessageDialog(String[] targetMessage, String okMsg)
  {
    // Each string becomes one display line as given; these lines are not wrapped.
    Text[] targetMsgText = new Text[targetMessage.length];
    for (int i=0;i<targetMessage.length;i++) {
      targetMsgText[i] = new Text(targetMessage[i]);
    }
    showMessageDialog(targetMsgText,new Text(okMsg));
  }
    
  public void showMessageDialog(Text[] targetMessage){
    showMessageDialog(targetMessage, new Text("Ok"));
  }
  
  public void showMessageDialog(String message){
    showMessageDialog(new Text(message), new Text("Ok"));
  }
  
  public void showMessageDialog(String message, String okMessage){
    showMessageDialog(new Text(message), new Text(okMessage));
  }
  
  public void showMessageDialog(Text targetMessage, Text oKMessage)
  {
    // Only single-Text messages are wrapped; callers passing an array choose the lines themselves.
    Text[] formattedMessage = splitMessageIntoLines(targetMessage);
    showMessageDialog(formattedMessage, oKMessage);
  }
  
  /**
   * Takes the same steps as the confirm dialog, but only the OK button is added, so confirm is set
   * yet never returned.
   */
  public void showMessageDialog(Text[] targetMessage, Text oKMessat)
  {
    //remove all component of optionPane
    Component[] cList = this.getComponents();
    for(int i=0;i<cList.length;i++) this.remove(cList[i]);

    //remove msg text
    Text textList[] = this.msg.getTextList();
    for (int i=0; i<textList.length; i++)this.msg.removeText(textList[i]);

    //add showing msg
    msg.setBounds(30,20,getWidth()-2*24,getHeight()-3*20);
    msg.setHorizontalAlignment(HorizontalAlignment.LEFT);
    msg.addText(targetMessage);

    int numLinesToDisplay = targetMessage.length;
    msg.setDisplayedLines(numLinesToDisplay);

    this.add(msg);

    //for okButton
    removeButtonElements(okButton);
    // The single button is a third of the window wide and centred; a 300-pixel window puts a
    // 100-pixel button at x 100.
    okButton.setBounds(getWidth()/3,getHeight()-35,getWidth()/3,20);
    okButton.setLabel(oKMessat);
    this.add(okButton);
    synchronized(lock)
    {
      answered = false;
    }
    
    this.setVisible(true);
    
    try
    {
      this.setHighlightOn();
    }
    catch ( HilightDuplicationException e )
    {
    }
    this.toFront();
    
    synchronized(lock){
      try{
        while(!answered) lock.wait();
        this.setVisible(false);
        this.repaint();
        this.setHighlightOff();
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }

  /**
   * Clears any label and icon left from the previous dialog before the new label is set.
   */
  private void removeButtonElements(Button button)
  {
    button.setLabel("");
    button.setIcon(null);
  }
}
