/*
 * Shows a column summarising the scan settings held in ScanData. Each entry is a label or icon
 * button: resolution, media size, original type, density, two-sided and source mode. A finish
 * button is added when a listener is given. The constructor builds the components first, then
 * stores the left and right window controls in arrayCtrl at fixed indices. Afterwards
 * showConfig(flag) redraws one entry from scanData, and the right window's OK listener closes that
 * window, refreshes the left one and sends a status event. After clear() has nulled the fields,
 * any method that reads arrayCtrl, the text arrays or the icons can no longer be used.
 */
package jp.co.velralio.dsdk.framework.panel.scan;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.DLabelArea;
import jp.co.velralio.dsdk.framework.panel.LabelAreaHandler;
import jp.co.velralio.dsdk.framework.panel.PatternHandler;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.framework.util.Pair;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

public class ScanSetupWindow extends WindowContainer {
	private ScanData scanData = null;
	/**
	 * Holds the left control at _LEFTWINDOW and the right control at _RIGHTWINDOW; they must be
	 * added in that order because add(index, ...) needs index <= size.
	 */
	private ArrayList arrayCtrl = new ArrayList();
	private final static int _LEFTWINDOW = 0;
	private final static int _RIGHTWINDOW = 1;
	private ButtonHandler finishButtonParts = null;
	private Rect finishButtonRect = null;
	private LabelAreaHandler resolutionLabelParts = null;
	private ButtonHandler mediaSizeButtonParts = null;
	private LabelAreaHandler orgTypeLabelParts = null;
	private LabelAreaHandler imageDensityLabelParts = null;
	private ButtonHandler imgButtonParts = null; 
	/**
	 * Indexed by ScanData.getImageDensity(), so only values 0 to 7 are valid; entries 0 and 4 use
	 * the same builtin icon.
	 */
	private ImageIcon[] densityIcon = { new ImageIcon(ImageIcon.Builtin.C0019NN4),
			new ImageIcon(ImageIcon.Builtin.C0016NN1), new ImageIcon(ImageIcon.Builtin.C0017NN2),
			new ImageIcon(ImageIcon.Builtin.C0018NN3), new ImageIcon(ImageIcon.Builtin.C0019NN4),
			new ImageIcon(ImageIcon.Builtin.C001ANN5), new ImageIcon(ImageIcon.Builtin.C001BNN6),
			new ImageIcon(ImageIcon.Builtin.C001CNN7) };
	private ImageIcon iconLength = new ImageIcon(ImageIcon.Builtin.C0011PT); 
	private ImageIcon iconWidth = new ImageIcon(ImageIcon.Builtin.C0012PY);
	/**
	 * A media size attribute equal to "V" selects iconLength; any other non-empty value selects
	 * iconWidth.
	 */
	private static final String MEDIA_SIZE_V = "V";
	private static final String MEDIA_SIZE_H = "H";
	/**
	 * One button for each twoSides entry, stored at the index equal to its two-sided setting
	 * value, so twoSizeList.get(scanData.getTwoSize()) finds the matching button.
	 */
	private ArrayList twoSizeList = new ArrayList();
	private LabelAreaHandler sourceModeLabelParts;
	private ImageIcon iconOne = new ImageIcon(ImageIcon.Builtin.C008CDT);
	private ImageIcon iconTwo = new ImageIcon(ImageIcon.Builtin.C0090L2T);
	private static final String FINISH_TEXT = "scansetupwindow.finish.button";
	/**
	 * Indexed by getResolution(); any value outside 0 to 4 throws ArrayIndexOutOfBoundsException
	 * when the label is built or updated.
	 */
	private String resolutionText[] = {
			"resolution.label.100dpi", 
			"resolution.label.200dpi",
			"resolution.label.300dpi",
			"resolution.label.400dpi",
			"resolution.label.600dpi" 
		};
	private String orgTypeText[] = { 
			"orgtype.label.text", 
			"orgtype.label.text_ocr",
			"orgtype.label.text_photo", 
			"orgtype.label.photo",
			"orgtype.label.grayscale",
			"orgtype.label.fullcolor" 
		};
	/**
	 * Indexed by getAutoBtnType(); type 0 shows an empty label.
	 */
	private String autoDensityText[] = { 
			"" , 
			"imagedensity.button.auto" 
		};

	/**
	 * Indexed by getTwoSize(); entry 0 is empty text, and its button shows no last-page icon.
	 */
	private String twoSides[] = { 
			"", 
			"scansetupwindow.label.left", 
			"scansetupwindow.label.lower" 
	};
	
	/**
	 * Indexed by getSourceMode(); when only one source button is created, mode 0 is shown as empty
	 * text instead of entry 0.
	 */
	private String srcModeText[] = { 
			"sourcemode.button.adf", 
			"sourcemode.button.sadf", 
			"sourcemode.button.manual" 
	};
	
	private ActionListener listener = null;
	private ActionListener screenEventListener = null;
	private int MEDIA_SIZE_STATE = 0;
	/**
	 * Density index currently shown; it must be set before createImageDensityIcon reads it.
	 */
	private int IMAGE_STATE = 0;
	/**
	 * Two-sided button currently selected; updateTwoSizeLabel uses it to deselect the old button
	 * before selecting the new one.
	 */
	private int TWO_SIZE_STATE = 0;
	
	public ScanSetupWindow(Window parent, ScanData scanData) {
		this(parent, scanData, null, null);	
	}
	
	public ScanSetupWindow(Window parent, ScanData scanData,
			ActionListener listener) {
		this(parent, scanData, listener, null);	
	}

	/**
	 * IMAGE_STATE is read from scanData before createWindow because the density icon is chosen by
	 * it. The controls are built after the components, and endRect may be null to use the default
	 * finish-button position.
	 */
	public ScanSetupWindow(Window parent, ScanData scanData,
			ActionListener listener,Rect endRect) {
		super(parent);
		// Empties the container before this window adds its own components.
		super.removeAll();
		super.setFont(super.getFontLocale());
		this.scanData = scanData;
		this.listener = listener;
		this.finishButtonRect = endRect;
		IMAGE_STATE = scanData.getImageDensity();
		createWindow();
		arrayCtrl.add(_LEFTWINDOW, new LeftWindowControl(this, this.scanData));
		arrayCtrl.add(_RIGHTWINDOW, new RightWindowControl(this, this.scanData,
				new RightWndOkButtonListener()));
	}

	/**
	 * Entries are stacked at y 3, 21, 39, 57 and 75, with separators at y 129 and 177 and a
	 * vertical divider at x 130. setFontComponent runs after every component has been added.
	 */
	private void createWindow() {
		createFinishButton();
		createResolutionLabel();
		createMediaSizeBtnLabel();
		createOrgTypeLabel();
		createImageDensityLabel();
		createImageDensityIcon();
		add(new PatternHandler(4, 129, 122, 1, Pattern.Type.P1_0_EVEN)); // separator
		createTwoSizeLabel();
		add(new PatternHandler(4, 177, 122, 1, Pattern.Type.P1_0_EVEN)); // separator
		createSourceModeLabel();
		add(new PatternHandler(130, 0, 1, 226, Pattern.Type.ALL1)); // vertical divider
		setFontComponent();
	}

	/**
	 * Without a listener no finish button exists and finishButtonParts stays null; a null rect
	 * falls back to 495,5 with size 100x25.
	 */
	private void createFinishButton() {
		if (listener != null) {
			finishButtonParts = new ButtonHandler();
			if(finishButtonRect != null){
				finishButtonParts.setRect(finishButtonRect);
			}else{
				finishButtonParts.setRect(new Rect(495, 5, 100, 25));
			}
			finishButtonParts.setBtnShape(Button.Shape.NMLB);
			finishButtonParts.setAttribute(AttributeType.NONE);
			finishButtonParts
					.setComponentInfo(new ComponentInfo(FINISH_TEXT, 1));
			finishButtonParts.setActionListener(listener);
			add(finishButtonParts);
		}
	}

	/**
	 * When the info reports zero buttons, no label is built and updateResolutionLabel later does
	 * nothing.
	 */
	private void createResolutionLabel() {
		ResolutionInfo resolutionInfo = scanData.getResolutionInfo();
		if (resolutionInfo.getCreateButtonCnt() != 0) {
			resolutionLabelParts = new LabelAreaHandler();
			resolutionLabelParts.setRect(new Rect(4, 3, 122, 16));
			resolutionLabelParts.setPosition(4); 
			resolutionLabelParts.setAttribute(LabelArea.Box.Decoration.NONE);
			resolutionLabelParts.setComponentInfo(new ComponentInfo(
					resolutionText[scanData.getResolution()], 3)); 
			add(resolutionLabelParts);
		}
	}

	
	/**
	 * The map is keyed by the media size as a string, so media size 3 looks up "3". An entry must
	 * exist for the current size. The pair's first value is the label text and its second value is
	 * the orientation flag.
	 */
	private void createMediaSizeBtnLabel() {
		MediaSidesInfo mediaSidesInfo = scanData.getMediaSidesInfo();
		if (mediaSidesInfo.getCreateButtonCnt() != 0) {
			HashMap attriMap = mediaSidesInfo.getAttribute();
			Pair attriPair = (Pair) attriMap.get(String.valueOf(scanData
					.getMediaSize()));
			mediaSizeButtonParts = new ButtonHandler();
			mediaSizeButtonParts.setRect(new Rect(4, 21, 122, 16));
			mediaSizeButtonParts.setBtnShape(Button.Shape.NONE);
			ImageIcon icon = null;
			// A null or empty orientation leaves the button without an icon.
			if (attriPair.getSecond() != null
					&& !String.valueOf(attriPair.getSecond()).equals("")) {
				if (String.valueOf(attriPair.getSecond()).equals(MEDIA_SIZE_V)) {
					icon = iconLength; 
				} else {
					icon = iconWidth; 
				}
				// iconLength and iconWidth are shared field instances, so this position also
				// applies wherever else they are used.
				icon.setX(100);
				icon.setY(1);
				mediaSizeButtonParts.setImageIcon(icon);
			}
			ComponentInfo comInfo = new ComponentInfo(String.valueOf(attriPair
					.getFirst()), 3);
			mediaSizeButtonParts.setComponentInfo(comInfo);
			add(mediaSizeButtonParts);
		}
	}

	private void createOrgTypeLabel() {
		OrgTypeInfo orgTypeInfo = scanData.getOrgTypeInfo();
		if (orgTypeInfo.getCreateButtonCnt() != 0) {
			orgTypeLabelParts = new LabelAreaHandler();
			orgTypeLabelParts.setRect(new Rect(4, 39, 122, 16));
			orgTypeLabelParts.setPosition(4); 
			orgTypeLabelParts.setAttribute(LabelArea.Box.Decoration.NONE);
			orgTypeLabelParts.setComponentInfo(new ComponentInfo(
					orgTypeText[scanData.getOrgType()], 3)); 
			add(orgTypeLabelParts);
		}
	}
	
	/**
	 * The label exists only when isAutoButton() is true; the density icon button below is created
	 * either way.
	 */
	private void createImageDensityLabel() {
		ImageDensityInfo imageDensityInfo = scanData.getImageDensityInfo();
		if (imageDensityInfo.isAutoButton()) {
			imageDensityLabelParts = new LabelAreaHandler();
			imageDensityLabelParts.setRect(new Rect(4, 57, 122, 16));
			imageDensityLabelParts.setPosition(4); 
			imageDensityLabelParts.setAttribute(LabelArea.Box.Decoration.NONE);
			imageDensityLabelParts.setComponentInfo(new ComponentInfo(
					autoDensityText[scanData.getAutoBtnType()], 3)); 
			add(imageDensityLabelParts);
		}
	}

	private void createImageDensityIcon() {
		imgButtonParts = new ButtonHandler();
		imgButtonParts.setRect(new Rect(6, 75, 118, 25));
		imgButtonParts.setImageIcon(densityIcon[IMAGE_STATE]);
		imgButtonParts.setBtnShape(Button.Shape.NONE);
		ComponentInfo comInfo = new ComponentInfo("", 3);
		imgButtonParts.setComponentInfo(comInfo);
		add(imgButtonParts);
	}
	
	/**
	 * All three buttons share the rect at 4,132. The selected one gets part info 3 and the rest
	 * get 4. For example, getTwoSize() == 2 gives TWO_SIZE_STATE 2, part info 3 on button 2 and 4
	 * on buttons 0 and 1.
	 */
	private void createTwoSizeLabel() {
		for (int i = 0; i < twoSides.length; i++) {
			TwoSizeButton twoSizeBtnParts = new TwoSizeButton();
			twoSizeBtnParts.setBtnIndex(i);
			twoSizeBtnParts.setRect(new Rect(4, 132, 122, 16));
			if (scanData.getTwoSize() == i) {
				TWO_SIZE_STATE = i;
				twoSizeBtnParts.setPartsInfo(twoSides[i], 3);
			} else {
				twoSizeBtnParts.setPartsInfo(twoSides[i], 4);
			}
			 // When two-sided is not 0, every button, not only the selected one, is offered the
			 // last-page icon.
			 if (scanData.getTwoSize() != 0) {
				setLabelImage(twoSizeBtnParts); 
			}
			twoSizeBtnParts.setBtnShape(Button.Shape.NONE);
			add(twoSizeBtnParts);
			twoSizeList.add(i, twoSizeBtnParts);
		}
	}

	private void createSourceModeLabel() {
		SourceModeInfo sourceModeInfo = scanData.getSourceModeInfo();
		if (sourceModeInfo.getCreateButtonCnt() != 0) {
			sourceModeLabelParts = new LabelAreaHandler();
			sourceModeLabelParts.setPosition(4); 
			sourceModeLabelParts.setRect(new Rect(4, 180, 122, 16)); 
			sourceModeLabelParts.setAttribute(LabelArea.Box.Decoration.NONE);
			// With a single source button, mode 0 gets an empty label; in every other case the
			// mode text is used.
			if (sourceModeInfo.getCreateButtonCnt() == 1) {
				if (scanData.getSourceMode() == 0) {
					sourceModeLabelParts.setComponentInfo(new ComponentInfo("", 3));
				}else{
					sourceModeLabelParts.setComponentInfo(new ComponentInfo(
							srcModeText[scanData.getSourceMode()], 3)); 
				}
			} else {
				sourceModeLabelParts.setComponentInfo(new ComponentInfo(
						srcModeText[scanData.getSourceMode()], 3)); 
			}
			add(sourceModeLabelParts);
		}
	}

	/**
	 * Nothing is set unless the two-sides info has the last-page option. Last-page value 0 gives
	 * iconOne and any other value gives iconTwo, both drawn at 5,1.
	 */
	private void setLabelImage(TwoSizeButton labelButton) {
		if (scanData.getTwoSidesInfo().isTwoSideLastPage()) {
			if (scanData.getTwoSizeLastPage() == 0) {
				iconOne.setX(5);
				iconOne.setY(1);
				labelButton.setImageIcon(iconOne);
			} else {
				iconTwo.setX(5);
				iconTwo.setY(1);
				labelButton.setImageIcon(iconTwo);
			}
		}
	}

	/**
	 * Calls super.dispose(), not this class's override, so the controls and the parent window are
	 * not disposed here.
	 */
	@Override
    public void create() {
		super.create();
		super.dispose();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Shows the parent window of the right control; the right control must already be in
	 * arrayCtrl.
	 */
	protected void showRightWindow() {
		((RightWindowControl) arrayCtrl.get(_RIGHTWINDOW)).getParent().show();
	}

	protected void closeRightWindow() {
	}

	/**
	 * The order is: close the right window, refresh the left one's reading conditions, then send
	 * result 1001 to screenEventListener.
	 */
	private class RightWndOkButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			((RightWindowControl) arrayCtrl.get(_RIGHTWINDOW)).getParent().dispose();
			((LeftWindowControl) arrayCtrl.get(_LEFTWINDOW)).readingConditionRefresh();
			closeRightWindow();
			screenStatusEvent(new ScanScreenResult(1001, false));
		}
	}

	/**
	 * Disposes each control, left then right, and then the parent window.
	 */
	@Override
    public void dispose() {
		for (int i = 0; i < arrayCtrl.size(); i++) {
			ScanWindowControl winCtrl = (ScanWindowControl) arrayCtrl.get(i);
			winCtrl.dispose();
		}
		this.getParent().dispose();
	}

	public ScanData getScanData() {
		return this.scanData;
	}
	
	/**
	 * Flag 0 updates original type, 1 resolution, 2 density, 3 media size, 4 source mode and 5
	 * two-sided; any other value does nothing.
	 */
	protected void showConfig(int setFlg) {
		if (setFlg == 0) {
			updateOrgTypeLabel();
		} else if (setFlg == 1) {
			updateResolutionLabel();
		} else if(setFlg == 2){
			updateImageDensityLabel();
		} else  if (setFlg == 3) {
			updateMediaSizeLabel();
		} else  if (setFlg == 4) {
			updateSourceModeLabel();
		} else if (setFlg == 5) {
			updateTwoSizeLabel(); 
		}
	}
	
	private void updateOrgTypeLabel() {
		if (orgTypeLabelParts != null) {
			((DLabelArea) orgTypeLabelParts.getComponent()).update(new Text(
					orgTypeText[scanData.getOrgType()]), 0);
		}
	}

	private void updateResolutionLabel() {
		if (resolutionLabelParts != null) {
			((DLabelArea) resolutionLabelParts.getComponent())
					.update(
							new Text(resolutionText[scanData
									.getResolution()]), 0);
		}
	}

	private void updateImageDensityLabel() {
		if (imageDensityLabelParts != null) {
			((DLabelArea) imageDensityLabelParts.getComponent())
					.update(
							new Text(autoDensityText[scanData.getAutoBtnType()]),
							0);
		}
		// The icon is cleared before the new one is set. IMAGE_STATE is re-read so it matches the
		// icon now shown.
		if(imgButtonParts != null){
			DButton imgButton =  (DButton) imgButtonParts.getComponent();
			imgButton.setIcon(null);
			IMAGE_STATE = scanData.getImageDensity();
			ImageIcon icon = densityIcon[IMAGE_STATE]; 
			imgButton.setIcon(icon);
			imgButton.setVisible(true);
			imgButton.repaint();
        }
	}
	
	/**
	 * Uses the same key lookup and V/width icon choice as createMediaSizeBtnLabel; a missing map
	 * entry for the new size is not handled.
	 */
	private void updateMediaSizeLabel() {
		if (mediaSizeButtonParts != null) {
			Button mediaSizeButton =  (Button) mediaSizeButtonParts.getComponent();
			mediaSizeButton.setIcon(null);
			int mediaSize = scanData.getMediaSize();
			MediaSidesInfo mediaSidesInfo = scanData.getMediaSidesInfo();
			HashMap attriMap = mediaSidesInfo.getAttribute();
			Pair attriPair = (Pair) attriMap.get(String.valueOf(mediaSize));
			ImageIcon icon = null;
			if (attriPair.getSecond() != null && !String.valueOf(attriPair.getSecond()).equals("")) {
				if (String.valueOf(attriPair.getSecond()).equals(MEDIA_SIZE_V)) {
					icon = iconLength;
				} else {
					icon = iconWidth;
				}
				icon.setX(100);
				icon.setY(1);
				mediaSizeButton.setIcon(icon);
			}
			mediaSizeButton.setLabel(new Text((String) attriPair.getFirst()));
			mediaSizeButton.setVisible(true);
			mediaSizeButton.repaint();
			MEDIA_SIZE_STATE = mediaSize;
		}
	}
	
	private void updateSourceModeLabel() {
		if (sourceModeLabelParts != null) {
			DLabelArea sourceModeLabel =  (DLabelArea)sourceModeLabelParts.getComponent(); 
			SourceModeInfo sourceModeInfo = scanData.getSourceModeInfo(); 
			// Follows the same single-button rule as createSourceModeLabel, so mode 0 blanks the
			// label only when one source button exists.
			if (sourceModeInfo.getCreateButtonCnt() == 1) {
				if (scanData.getSourceMode() != 0) {
					sourceModeLabel.update(new Text(srcModeText[scanData
							.getSourceMode()]), 0);
				} else {
					sourceModeLabel.update("", 0);
				}
			} else {
				sourceModeLabel.update(new Text(srcModeText[scanData
						.getSourceMode()]), 0);
			}
		}
	}

	private void updateTwoSizeLabel() {
		// Deselects the button recorded in TWO_SIZE_STATE before selecting the new one. For
		// example, going from 1 to 2 deselects button 1 and then updates button 2.
		ButtonHandler selectedTwoSizeBtn = (ButtonHandler) twoSizeList.get(TWO_SIZE_STATE);
		selectedTwoSizeBtn.update(false); 
		int twoSize = scanData.getTwoSize(); 
		ButtonHandler selectTwoSizeBtn = (ButtonHandler) twoSizeList.get(twoSize);
		DButton selectBtn = (DButton) selectTwoSizeBtn.getComponent();
		// The icon is replaced only for a non-zero setting when last-page is offered; otherwise
		// the button keeps any icon it already has.
		if(twoSize != 0 && scanData.getTwoSidesInfo().isTwoSideLastPage()){
			selectBtn.setIcon(null);
			if(scanData.getTwoSizeLastPage() == 0){
				iconOne.setX(5);
				iconOne.setY(1);
				selectBtn.setIcon(iconOne);
			}else{				
				iconTwo.setX(5);
				iconTwo.setY(1);
				selectBtn.setIcon(iconTwo);
			}
		}
		selectBtn.setVisible(true);
		selectBtn.repaint(); 
		TWO_SIZE_STATE = twoSize;
	}


	/**
	 * Drops the references held by this window.
	 */
	protected void clear() {
		this.scanData = null;
		if(this.arrayCtrl != null){
			// Right (index 1) is removed before left (index 0), because removing index 0 first
			// would shift the right control to index 0 and make remove(1) fail.
			this.arrayCtrl.remove(_RIGHTWINDOW);
			this.arrayCtrl.remove(_LEFTWINDOW);
			this.arrayCtrl = null;
		}
		this.finishButtonParts = null;
		this.resolutionLabelParts = null; 
		this.orgTypeLabelParts = null;
		this.imageDensityLabelParts = null;
		this.imgButtonParts = null; 
		this.twoSizeList = null;
		this.sourceModeLabelParts = null;
		this.iconOne = null;
		this.iconTwo = null;
		this.listener = null;
		this.densityIcon = null;
		this.resolutionText = null;
		this.orgTypeText = null;
		this.autoDensityText = null;
		this.twoSides = null;
		this.srcModeText = null;
		this.iconLength  = null;
		this.iconWidth = null;
		this.finishButtonRect = null;
		this.screenEventListener = null;
	}
	
	/**
	 * Both controls delete their windows before the superclass destroys this one; this must happen
	 * before clear(), which nulls arrayCtrl.
	 */
	@Override
    public void destroyWindow(){
		((LeftWindowControl) arrayCtrl.get(_LEFTWINDOW)).deleteWindow();
		((RightWindowControl) arrayCtrl.get(_RIGHTWINDOW)).deleteWindow();
		super.destroyWindow();
	}
	
	/**
	 * Nothing is sent until setScreenEventListener has supplied a listener.
	 */
	protected void screenStatusEvent (ScanScreenResult result){
		if(screenEventListener != null){
			screenEventListener.actionPerformed(new ActionEvent(result));
		}
	}
	
	public void setScreenEventListener(ActionListener listener){
		this.screenEventListener = listener;
	}
	
	/**
	 * Forwards to the left control, which handles the enable state, repaint and attribute.
	 */
	public void setReadConditionButton(boolean isEnable, boolean repaint,
			AttributeType type) {
		LeftWindowControl lc = (LeftWindowControl) arrayCtrl.get(_LEFTWINDOW);
		lc.setReadConditionButtonEnabled(isEnable, repaint, type);
	}
	
	/**
	 * Enables or disables every button on the left control at once.
	 */
	public void setEnabledLeftButton(boolean isEnable){
		LeftWindowControl lc = (LeftWindowControl) arrayCtrl.get(_LEFTWINDOW);
		lc.setAllButtonEnabled(isEnable);
	}

}
