/*
 * Builds a message dialog with a disabled, shapeless image icon on the left, a message area and an
 * OK and a Cancel button along the bottom. The constructors compute every rectangle from the
 * dialog size, then call initialize(), which creates the buttons from those rectangles and the
 * stored texts. Presses on either button go through SubmitButtonActionListener to the single OK or
 * Cancel callback the caller registered. Releasing the key with code 11 (the # key) also fires the
 * OK callback, but only while sharpKeyFlag is set. The update methods resize, relabel, show or
 * hide the buttons later and keep the stored rectangles and texts in step.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.Size;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

/**
 * The class is a panel for the dialog which shows the message and buttons.
 */
public class MfpMessageDialog extends CommonMessageDialog {
	
	//default size of the dialog
	protected static int DEFAULT_DIALOG_WIDTH = 400;
	/**
	 * Default size (400 x 180) used by the constructors that take no Size; these statics are not
	 * final, so a change only affects dialogs built after it.
	 */
	protected static int DEFAULT_DIALOG_HIGHT = 180;
	
	
	/**
	 * OK and Cancel are both 110 wide; with the default width the OK button spans x 275 to 385.
	 */
	protected static int SUBMIT_BUTTON_W = 110;//submit button width
	
	/**
	 * Cancel sits this far from the left edge and OK this far from the right edge.
	 */
	protected static int SUBMIT_BUTTON_M = 15;//submit button margin from the dialog edge
	
	/**
	 * The message area is inset by this x on both sides, so its width is the dialog width minus
	 * twice this value.
	 */
	protected static int MESSAGE_LABELAREA_X = 50; //start x for message label area 
	protected static int MESSAGE_LABELAREA_Y = 30; //start y for message label area
		
	protected static int ICON_BUTTON_X = 10; //start x for icon button
	/**
	 * Copied once when the class is initialised, so a later change to MESSAGE_LABELAREA_Y does not
	 * move the icon.
	 */
	protected static int ICON_BUTTON_Y = MESSAGE_LABELAREA_Y; //start y for icon button
	protected static int ICON_BUTTON_W = 30;
	protected static int ICON_BUTTON_H = 40;

	/**
	 * Used as the label when the constructor gets a null OK text; updateOkButtonText also
	 * overwrites it.
	 */
	protected String okDButtonText = "common.message.dialog.ok.button.text";
	
	protected String cancelDButtonText = "common.message.dialog.cancel.button.text";
	
	protected DButton okDButton = null;
	
	protected DButton cancelDButton = null;
	
	protected Rect okDButtonRect = null;
	
	protected Rect cancelDButtonRect = null;

	/**
	 * Created in initialize() and left null after clear(), which is why the icon update methods
	 * check it first.
	 */
	private DButton iconDButton = null;//View DButton
	
	protected Rect iconRect = null;

	/**
	 * Each button keeps one callback slot; registering again replaces it and null means a press
	 * does nothing.
	 */
	private ActionListener callBackOkActionListener = null;//OK button event listener
	private ActionListener callBackCancelActionListener = null;//Cancel button event listener
	//event handler
	private SubmitButtonActionListener  submitButtonActListener = null;//Action listener
	
	/**
	 * Kept so the same instance can later be removed from the dialog's key listeners.
	 */
	protected KeyEventHandler sharpKeyEventHandler = null;
	/**
	 * Checked by the key handler on every release, so clearing it silences the # key even if a
	 * handler is still registered.
	 */
	private boolean sharpKeyFlag = false;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 * @param message
	 * @param okButtonText
	 * @param cancelButtonText
	 */
	public MfpMessageDialog(Window owner, String message, String okButtonText, String cancelButtonText){
		// Delegates to the sized constructor with the 400 x 180 default.
		this(owner,message,okButtonText,cancelButtonText,new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 * @param message
	 * @param okButtonText
	 * @param cancelButtonText
	 */
	public MfpMessageDialog(Window owner, String[] message, String okButtonText, String cancelButtonText){
		this(owner,message,okButtonText,cancelButtonText,new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 * @param message
	 * @param okButtonText
	 * @param cancelButtonText
	 * @param size
	 */
	public MfpMessageDialog(Window owner, String message, String okButtonText, String cancelButtonText,Size size){
		super(owner,size);
				
		// The height comes from the superclass constant; only the width depends on the dialog
		// size.
		super.messageLabelAreaRect = new Rect(MESSAGE_LABELAREA_X,MESSAGE_LABELAREA_Y,messageLabelAreaWidth(size),MESSAGE_LABELAREA_H);
		
		// Message and button texts must be stored before initialize() runs, because it builds the
		// labels from them.
		super.initMessageString(message);

		initOkButtonText(okButtonText);
		
		initCancelButtonText(cancelButtonText);
		
		// OK goes to the bottom right, Cancel to the bottom left, both at the same y.
		this.iconRect = new Rect(ICON_BUTTON_X,ICON_BUTTON_Y,ICON_BUTTON_W,ICON_BUTTON_H);
		
		this.okDButtonRect = new Rect(okDButtonX(size), submitDButtonY(size.getHeight()), SUBMIT_BUTTON_W,SUBMIT_BUTTON_H);
		this.cancelDButtonRect = new Rect(SUBMIT_BUTTON_M, submitDButtonY(size.getHeight()), SUBMIT_BUTTON_W,SUBMIT_BUTTON_H);

		// This instance is only used by the key handler; the buttons get their own listeners in
		// initialize().
		this.submitButtonActListener = new SubmitButtonActionListener();

		// Called last because it reads every rectangle and text set above.
		initialize();
	}

	
	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 * @param message
	 * @param okButtonText
	 * @param cancelButtonText
	 * @param size
	 */
	public MfpMessageDialog(Window owner, String[] message, String okButtonText, String cancelButtonText,Size size){
		// Same steps as the single-string constructor; only the initMessageString overload for an
		// array differs.
		super(owner,size);
				
		super.messageLabelAreaRect = new Rect(MESSAGE_LABELAREA_X,MESSAGE_LABELAREA_Y,messageLabelAreaWidth(size),MESSAGE_LABELAREA_H);
		
		super.initMessageString(message);
		
		initOkButtonText(okButtonText);
		
		initCancelButtonText(cancelButtonText);
		
		this.iconRect = new Rect(ICON_BUTTON_X,ICON_BUTTON_Y,ICON_BUTTON_W,ICON_BUTTON_H);
		
		this.okDButtonRect = new Rect(okDButtonX(size), submitDButtonY(size.getHeight()), SUBMIT_BUTTON_W,SUBMIT_BUTTON_H);
		this.cancelDButtonRect = new Rect(SUBMIT_BUTTON_M, submitDButtonY(size.getHeight()), SUBMIT_BUTTON_W,SUBMIT_BUTTON_H);

		this.submitButtonActListener = new SubmitButtonActionListener();

		initialize();
	}
	
	/**
	 * messageLabelAreaWidth
	 * 
	 * @param size
	 * @return
	 */
	protected int messageLabelAreaWidth(Size size){
		// For the default width: 400 - 50*2 = 300.
		int width =size.getWidth()-MESSAGE_LABELAREA_X*2;
		return width ;
	}

	/**
	 * initOkButtonText
	 * 
	 * @param okButtonText
	 */
	protected void initOkButtonText(String okButtonText) {
			
		// A null keeps the default OK text instead of clearing it.
		if(okButtonText != null){
			this.okDButtonText = okButtonText;
		}

	}

	/**
	 * initCancelButtonText
	 * 
	 * @param cancelButtonText
	 */
	protected void initCancelButtonText(String cancelButtonText) {
			
		if(cancelButtonText != null){
			this.cancelDButtonText = cancelButtonText;
		}

	}

	/**
	 * okDButtonX
	 * 
	 * @param size
	 * @return
	 */
	private int okDButtonX(Size size) {
		// Default width: 400 - 110 - 15 = 275, leaving a 15 pixel margin on the right.
		int x = size.getWidth() - SUBMIT_BUTTON_W - SUBMIT_BUTTON_M;
		return x;
	}
	
	/**
	 * submitDButtonY
	 * 
	 * @param dialogHeight
	 * @return
	 */
	private int submitDButtonY(int dialogHeight) {
		// The button's bottom edge sits SUBMIT_BUTTON_MARGIN_H above the dialog's bottom; with
		// height 180 the top is 180 minus that margin minus the button height.
		int y = dialogHeight - (SUBMIT_BUTTON_MARGIN_H + SUBMIT_BUTTON_H);
		return y;
	}
	

	@Override
	protected void initialize(){
		
		// The superclass setup runs first; titleLabel, font and add() are used right after it.
		super.initialize();
		
		// The title is hidden; the icon and message take its place.
		this.titleLabel.setVisible(false);

		// view icon
		this.iconDButton = new DButton(new ImageIcon(ImageIcon.Builtin.C002DDIA),iconRect);
		// No shape and disabled, so the icon only shows the built-in image.
		this.iconDButton.setShape(Button.Shape.NONE);
		this.iconDButton.setEnabled(false);
		add( this.iconDButton);
		/*create Cancel button*/
		this.cancelDButton=new DButton(new Text(this.cancelDButtonText),this.cancelDButtonRect);
		this.cancelDButton.setShape(Button.Shape.NMLB2);
		this.cancelDButton.setFont(this.font);
        // Each button gets a separate listener instance; they all dispatch by event source, so
        // sharing one would behave the same.
        this.cancelDButton.addActionListener( new SubmitButtonActionListener() );
        add(this.cancelDButton);
        /*create OK button*/
		this.okDButton=new DButton(new Text(this.okDButtonText),this.okDButtonRect);
		this.okDButton.setShape(Button.Shape.NMLB2);
		this.okDButton.setFont(this.font);
		this.okDButton.addActionListener( new SubmitButtonActionListener() );
        add(this.okDButton);
        
        //add sharp key listener
	    sharpKeyEventHandler = new KeyEventHandler(this);	    
	    // Installs the # key handler as on by default; removeSharpKeyEventHandler turns it off.
	    addKeyListener(sharpKeyEventHandler);
	    sharpKeyFlag = true;

	}

	/**
	 * getOkDButton
	 * 
	 * @return
	 */
	public DButton getOkDButton() {
		return this.okDButton;
	}

	/**
	 * getCancelDButton
	 * 
	 * @return
	 */
	public DButton getCancelDButton() {
		return this.cancelDButton;
	}
	
	/**
	 * updateIconButtonVisible
	 * 
	 * @param enabled
	 * @param repaint
	 */
	public void updateIconButtonVisible(boolean enabled ,boolean repaint) {
		//update
		if (this.iconDButton != null) {
			// The flag named enabled sets visibility here, not enabled state.
			this.iconDButton.setVisible(enabled);
			if (repaint) {
				this.iconDButton.repaint();
			}
		}
	}
	
	/**
	 * updateIconButtonBounds
	 * 
	 * @param buttonRect
	 * @param repaint
	 */
	public void updateIconButtonBounds(Rect buttonRect , boolean repaint) {
		//update
		if (this.iconDButton != null && buttonRect != null) {
			this.iconDButton.setBounds(buttonRect.getX(), buttonRect.getY(), buttonRect.getWidth(), buttonRect.getHeight());
			// Stores the caller's Rect object itself, so the stored rectangle follows later
			// changes the caller makes to it.
			this.iconRect = buttonRect;
			if (repaint) {
				this.iconDButton.repaint();
			}
		}
	}
	
	/**
	 * updateOkButtonEnabled
	 * 
	 * @param enabled
	 * @param repaint
	 */
	public void updateOkButtonEnabled(boolean enabled ,boolean repaint) {
		//update
		if (this.okDButton != null) {
			this.okDButton.setEnabled(enabled);
			// Repaints only when repaint is true, letting callers batch several changes into one
			// repaint.
			updateOkButtonRepaint(repaint);
		}
	}
	
	/**
	 * updateOkButtonVisible
	 * 
	 * @param enabled
	 * @param repaint
	 */
	public void updateOkButtonVisible(boolean enabled ,boolean repaint) {
		//update
		if (this.okDButton != null) {
			this.okDButton.setVisible(enabled);
			updateOkButtonRepaint(repaint);
		}
	}
	
	/**
	 * updateOkButtonText
	 * 
	 * @param text
	 * @param repaint
	 */
	public void updateOkButtonText(String text , boolean repaint) {
		//update
		if(text == null){
			// A null text leaves label and stored text unchanged.
			return;
		}
		if (this.okDButton != null) {
			this.okDButton.setLabel(new Text(text));
			// The stored text is updated only when the button exists, so before initialize() or
			// after clear() nothing changes.
			this.okDButtonText = text;
			updateOkButtonRepaint(repaint);
		}
	}
	
	/**
	 * updateOkButtonBounds
	 * 
	 * @param buttonRect
	 * @param repaint
	 */
	public void updateOkButtonBounds(Rect buttonRect , boolean repaint) {
		//update
		if (this.okDButton != null && buttonRect != null) {
			this.okDButton.setBounds(buttonRect.getX(), buttonRect.getY(), buttonRect.getWidth(), buttonRect.getHeight());
			// Keeps okDButtonRect equal to the bounds just applied.
			this.okDButtonRect = buttonRect;
			updateOkButtonRepaint(repaint);
		}
	}
	
	/**
	 * updateOkButtonRepaint
	 * 
	 * @param repaint
	 */
	public void updateOkButtonRepaint(boolean repaint) {
		//update
		if (this.okDButton != null) {
			// Does nothing if the button is gone or repaint is false.
			if (repaint) {
				this.okDButton.repaint();
			}
		}
	}

	/**
	 * updateCancelButtonEnabled
	 * 
	 * @param enabled
	 * @param repaint
	 */
	public void updateCancelButtonEnabled(boolean enabled ,boolean repaint) {
		//update
		if (this.cancelDButton != null) {
			// Same pattern as the OK button: change the state, then repaint if asked.
			this.cancelDButton.setEnabled(enabled);
			updateCancelButtonRepaint(repaint);
		}
	}

	/**
	 * updateCancelButtonVisible
	 * 
	 * @param enabled
	 * @param repaint
	 */
	public void updateCancelButtonVisible(boolean enabled ,boolean repaint) {
		//update
		if (this.cancelDButton != null) {
			this.cancelDButton.setVisible(enabled);
			updateCancelButtonRepaint(repaint);
		}
	}

	/**
	 * updateCancelButtonText
	 * 
	 * @param text
	 * @param repaint
	 */
	public void updateCancelButtonText(String text , boolean repaint) {
		//update
		if(text == null){
			// A null text leaves label and stored text unchanged.
			return;
		}
		if (this.cancelDButton != null) {
			this.cancelDButton.setLabel(new Text(text));
			this.cancelDButtonText = text;
			updateCancelButtonRepaint(repaint);
		}
	}
	
	/**
	 * updateCancelButtonBounds
	 * 
	 * @param buttonRect
	 * @param repaint
	 */
	public void updateCancelButtonBounds(Rect buttonRect , boolean repaint) {
		//update
		if (this.cancelDButton != null && buttonRect != null) {
			this.cancelDButton.setBounds(buttonRect.getX(), buttonRect.getY(), buttonRect.getWidth(), buttonRect.getHeight());
			this.cancelDButtonRect = buttonRect;
			// Keeps cancelDButtonRect equal to the bounds just applied.
			updateCancelButtonRepaint(repaint);
		}
	}

	/**
	 * updateCancelButtonRepaint
	 * 
	 * @param repaint
	 */
	public void updateCancelButtonRepaint(boolean repaint) {
		//update
		if (this.cancelDButton != null) {		
			if (repaint) {
				this.cancelDButton.repaint();
			}
		}
	}
	
	/**
	 * updateOkButtonCenterAlignment
	 * 
	 * @param center
	 */
	public void updateOkButtonCenterAlignment(boolean center) {
		//update
		if (!center) {
			return;
		}
		
		if (this.okDButton != null) {
			// Hidden without a repaint so the move is not drawn halfway; it is shown and repainted
			// at the end.
			updateOkButtonVisible(false,false);
			// Uses the dialog's current width and height, not the constructor size; a 110-wide
			// button in a 400-wide dialog lands at x 145.
			this.okDButton.setBounds(getCenterPosition(this.okDButton.getWidth()), submitDButtonY(super.getHeight()),this.okDButton.getWidth(),this.okDButton.getHeight());
			// Records the new position so okDButtonRect matches the moved button.
			this.okDButtonRect = new Rect(getCenterPosition(this.okDButton.getWidth()), submitDButtonY(super.getHeight()),this.okDButton.getWidth(),this.okDButton.getHeight());
			updateOkButtonVisible(true,true);
		}
	}
	
	/**
	 * updateCancelButtonCenterAlignment
	 * 
	 * @param center
	 */
	public void updateCancelButtonCenterAlignment(boolean center) {
		//update
		if (!center) {
			// A false argument leaves the button where it is.
			return;
		}
		
		if (this.cancelDButton != null) {
			updateCancelButtonVisible(false,false);
			this.cancelDButton.setBounds(getCenterPosition(this.cancelDButton.getWidth()), submitDButtonY(super.getHeight()),this.cancelDButton.getWidth(),this.cancelDButton.getHeight());
			// Records the new position so cancelDButtonRect matches the moved button.
			this.cancelDButtonRect = new Rect(getCenterPosition(this.cancelDButton.getWidth()), submitDButtonY(super.getHeight()),this.cancelDButton.getWidth(),this.cancelDButton.getHeight());
			updateCancelButtonVisible(true,true);
		}
	}
	
	/**
	 * getCenterPosition
	 * 
	 * @param buttonWidth
	 */
	private int getCenterPosition(int buttonWidth) {
		// Integer division drops a half pixel: (401 - 110) / 2 = 145.
		return (super.getWidth()-buttonWidth)/2;
	}
	
	//OK/キャンセルボタン用
	private class SubmitButtonActionListener implements ActionListener {
		/**
		 * Button presses come here; the KeyEvent overload below is called only by the key handler
		 * and always fires the OK callback.
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent){
			
			//get the selected DButton object
			DButton selectedDButton = (DButton)actionEvent.getSource();
			// Compared by identity; any source that is not the OK button is treated as Cancel.
			if (selectedDButton == okDButton) {
				//OK button pressed
				if (callBackOkActionListener != null) {
					//call call-back function
					callBackOkActionListener.actionPerformed(new ActionEvent(okDButton));
				}
			} else {
				//Cancel button pressed
				if (callBackCancelActionListener != null) {
					//call call-back function
					callBackCancelActionListener.actionPerformed(new ActionEvent(cancelDButton));
				}
			}
		}
		
		//キー用
		public  void actionPerformed(KeyEvent keyEvent)
		{
			//OK button pressed
			if (callBackOkActionListener != null) {
				//call call-back function
				callBackOkActionListener.actionPerformed(new ActionEvent(okDButton));
			}
		}
	}

	/**
	 * KeyEventHandler
	 * 
	 */
	protected static class KeyEventHandler extends KeyAdapter {

		/**
		 * The handler reads the dialog's private flag and listener on every key release.
		 */
		final MfpMessageDialog dialog;
		
		/**
		 * Creates a new instance of KeyEventHandler
		 */
		protected KeyEventHandler( MfpMessageDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void keyReleased(KeyEvent keyEvent){
			// # key acts as the OK button
			if (keyEvent.getKeyCode() == 11
					&& 	this.dialog.submitButtonActListener != null && this.dialog.sharpKeyFlag ){
				// Beeps before firing OK, and only when the key code is 11, the listener exists
				// and the flag is set.
				this.dialog.beep(0);
				this.dialog.submitButtonActListener.actionPerformed(keyEvent);
				
			}
		}		
	}
	
	/**
	 * # キー無効に
	 * 
	 */
	public void removeSharpKeyEventHandler() {
		// Removes the listener and clears the flag, so the # key stops firing OK.
		super.removeKeyListener(sharpKeyEventHandler);
		sharpKeyEventHandler = null;
		sharpKeyFlag = false;
	}
	
	/**
	 * # キー有効に
	 * 
	 */
	public void addSharpKeyEventHandler() {
		// Removes any handler kept in the field first, so repeated calls do not leave two handlers
		// firing OK twice.
		if(sharpKeyEventHandler != null){
			super.removeKeyListener(sharpKeyEventHandler);
		} 
		sharpKeyEventHandler = new KeyEventHandler(this);
		super.addKeyListener(sharpKeyEventHandler);
		sharpKeyFlag = true;
	}

	/**
	 * clear every objects.
	 */
	@Override
	protected void clear() {
		// After these are nulled, every update method does nothing and the key handler ignores
		// keys because submitButtonActListener is null.
		this.iconDButton = null;
		this.iconRect =  null;
		this.okDButton=  null;
		this.cancelDButton =  null;
		this.okDButtonRect =  null;
		this.cancelDButtonRect =  null;
		this.callBackOkActionListener = null;
		this.callBackCancelActionListener =  null;
		this.submitButtonActListener = null;
		this.sharpKeyEventHandler = null;
		// Subclass references are released before the superclass clears its own state.
		super.clear();
	}	
	
	/**
	 * addOKButtonActionListener
	 * 
	 * @param actListener
	 */
	public void addOKButtonActionListener(ActionListener actListener) {
		// Replaces any earlier OK callback; it is called with an ActionEvent whose source is the
		// OK button.
		this.callBackOkActionListener = actListener;
	}	
	
	/**
	 * addCancelButtonActionListener
	 * 
	 * @param actListener
	 */
	public void addCancelButtonActionListener(ActionListener actListener) {
		// Replaces any earlier Cancel callback; it is called with an ActionEvent whose source is
		// the Cancel button.
		this.callBackCancelActionListener = actListener;
	}
}
