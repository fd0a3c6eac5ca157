/*
 * Shows a touch-panel task bar that lists running xlets as up to six buttons in two columns, pages
 * through longer lists with previous/next buttons and switches to the xlet the user presses. The
 * constructor runs init once, which applies machine-property overrides to the built-in image ids,
 * picks HVGA or WVGA geometry, and builds every component on the supplied root window. Callers
 * hand over the list with setRxList, fill the buttons with updateList and repaint with
 * refreshList. The layout fields are static and are rewritten when the panel mode is read and when
 * key code 89 toggles between normal and simple layouts. The class also draws two startup logo
 * screens with an animated bar, where dispJavaLogo must run before dispESALogo, and a near-end
 * warning dialog whose OK button pauses all xlets.
 */
package jp.co.velralio.dsdk.osgi.bundle.taskbar;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Buzzer;
import jp.co.velralio.dsdk.panel.BuzzerExecutionException;
import jp.co.velralio.dsdk.panel.Dialog;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.ImageIconAppendException;
import jp.co.velralio.dsdk.panel.Label;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.PanelMode;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.VerticalAlignment;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

public class TaskBarView {
    private static final String logPrefix = "[TaskBarView] ";
    
    /**
     * Window that receives every task bar component; show and hide toggle it, and it is the parent
     * of the warning dialog and both logo windows.
     */
    private Window rootContainer = null;

    /**
     * Supplies titles and icon resources for the buttons, and carries out the app switch and the
     * pause-all request.
     */
    private TaskBar target = null;
    /**
     * List of RunningXlet entries; updateList and ApliChgBtnListener cast it to ArrayList and
     * clone it, so it has to be an ArrayList or the cast throws ClassCastException.
     */
    private List rxList = null;

    private Button btnPrev = null;
    private Button btnNext = null;

    /**
     * Six slots: indexes 0 to 2 form the left column and 3 to 5 the right column; slot cnt shows
     * list entry topIndex + cnt.
     */
    private Button[] btnApli = new Button[6];
    /**
     * List index shown in slot 0. It is only ever 0 or moved by whole pages of btnApli.length, so
     * it stays a multiple of 6 (0, 6, 12, ...).
     */
    private int topIndex = 0;
    /**
     * Absolute list index of the current selection, -1 when nothing valid is selected; setRxList
     * resets it to 0.
     */
    private int selectedIndex = -1;

    /**
     * Set once init has started; a second init returns at once, and refreshList and updateList do
     * nothing before it is set.
     */
    private boolean initFlg = false;
    /**
     * Two header lines: [0] holds either the select prompt or the first no-application line, and
     * [1] is visible only while the list is empty.
     */
    private Label[] msgLabel = new Label[2];
    private Text msgSelectApliText = null;
    private Text[] msgNoApliText = new Text[2];

    /**
     * Created anew by each dispJavaLogo call; dispESALogo paints bar frames into it and then
     * removes it from the root window.
     */
    private Window javaWin = null;
    /**
     * Created once in init and reused by every dispESALogo call.
     */
    private Window esaWin = null;

    /**
     * Working layout values, seeded with HVGA geometry. They are static, so changePanelSize,
     * normalWin and simpleWin overwrite them for every instance, and every setBounds call reads
     * whatever they hold at that moment.
     */
    private static int APLI_BTN_1_X        = 50;
    private static int APLI_BTN_2_X        = 280;
    private static int APLI_BTN_Y          = 50;
    private static int APLI_BTN_Y_INC      = 50;
    private static int APLI_BTN_W          = 200;
    private static int APLI_BTN_H          = 45;
    private static Font APLI_BTN_FONT         = Font.F16;
    private static int PREV_BTN_X          = 500;
    private static int PREV_BTN_Y          = 190;
    private static int PREV_BTN_W          = 38;
    private static int PREV_BTN_H          = 26;
    private static int NEXT_BTN_X          = 550;
    private static int NEXT_BTN_Y          = 190;
    private static int NEXT_BTN_W          = 38;
    private static int NEXT_BTN_H          = 26;
    private static int MSG_LABEL_X          = 40;
    private static int MSG_LABEL_Y          = 16;
    private static int MSG_LABEL_W          = 400;
    private static int MSG_LABEL_H          = 16;
    private static Font MSG_LABEL_FONT         = Font.F16;
    private static int MSG_LABEL_2_Y        = 32;
    private static int JAVA_WIN_W           = 600;    // HVGA=600, WVGA=800
    private static int JAVA_WIN_H           = 226;    // HVGA=226, WVGA=452
    private static int JAVA_ICON_X          = 272;   // HVGA=272, WVGA=380
    private static int JAVA_ICON_Y           = 50;    // HVGA=50, WVGA=100
    private static int EX_ICON_X            = 100;   // HVGA=100, WVGA=150
    private static int EX_ICON_Y             = 16;   // HVGA=16, WVGA=32
    private static int START_LABEL_X        = 150;   // HVGA=150, WVGA=210
    private static int START_LABEL_Y         = 20;   // HVGA=20, WVGA=40
    private static int START_LABEL_W        = 400;
    private static int START_LABEL_H        = 20;    // HVGA=20, WVGA=40
    private static Font START_LABEL_FONT         = Font.F16; // HVGA=F16, WVGA=F24
    private static int BAR_ICON_X       = 170;       // HVGA=170, WVGA=270
    private static int BAR_ICON_Y        = 190;       // HVGA=190, WVGA=250
    private static int ESA_WIN_W            = 600;    // HVGA=600, WVGA=800
    private static int ESA_WIN_H            = 226;    // HVGA=226, WVGA=452
    private static int ESA_ICON_X           = 152;    // HVGA=152, WVGA=230
    private static int ESA_ICON_Y            = 60;    // HVGA=60, WVGA=120

    /**
     * WVGA geometry, copied into the working fields when the panel mode is WVGA or SVGA.
     */
    private static int WVGA_APLI_BTN_1_X         = 100;
    private static int WVGA_APLI_BTN_2_X         = 400;
    private static int WVGA_APLI_BTN_Y           = 70;
    private static int WVGA_APLI_BTN_Y_INC       = 100;
    private static int WVGA_APLI_BTN_W           = 250;
    private static int WVGA_APLI_BTN_H           = 80;
    private static Font WVGA_APLI_BTN_FONT          = Font.F24;
    private static int WVGA_PREV_BTN_X           = 600;
    private static int WVGA_PREV_BTN_Y           = 380;
    private static int WVGA_PREV_BTN_W           = 60;
    private static int WVGA_PREV_BTN_H           = 52;
    private static int WVGA_NEXT_BTN_X           = 690;
    private static int WVGA_NEXT_BTN_Y           = 380;
    private static int WVGA_NEXT_BTN_W           = 60;
    private static int WVGA_NEXT_BTN_H           = 52;
    private static int WVGA_MSG_LABEL_X          = 50;
    private static int WVGA_MSG_LABEL_Y          = 10;
    private static int WVGA_MSG_LABEL_W          = 400;
    private static int WVGA_MSG_LABEL_H          = 24;
    private static Font WVGA_MSG_LABEL_FONT         = Font.F24;
    private static int WVGA_MSG_LABEL_2_Y        = 34;
    private static int WVGA_JAVA_WIN_W           = 800;
    private static int WVGA_JAVA_WIN_H           = 452;
    private static int WVGA_JAVA_ICON_X          = 380;
    private static int WVGA_JAVA_ICON_Y          = 100;
    private static int WVGA_EX_ICON_X            = 150;
    private static int WVGA_EX_ICON_Y            = 32;
    private static int WVGA_START_LABEL_X        = 210;
    private static int WVGA_START_LABEL_Y        = 40;
    private static int WVGA_START_LABEL_W        = 400;
    private static int WVGA_START_LABEL_H        = 40;
    private static Font WVGA_START_LABEL_FONT       = Font.F24; 
    private static int WVGA_BAR_ICON_X       = 270;
    private static int WVGA_BAR_ICON_Y       = 250;
    private static int WVGA_ESA_WIN_W            = 800;
    private static int WVGA_ESA_WIN_H            = 452;
    private static int WVGA_ESA_ICON_X           = 230;
    private static int WVGA_ESA_ICON_Y           = 120;

    /**
     * Simple-layout geometry used by simpleWin on WVGA or SVGA panels only; it covers the
     * application buttons, the paging buttons and the header labels, so fonts keep their WVGA
     * values.
     */
    private static int WVGA_SIMPLE_APLI_BTN_1_X         = 10;
    private static int WVGA_SIMPLE_APLI_BTN_2_X         = 400;
    private static int WVGA_SIMPLE_APLI_BTN_Y           = 60;
    private static int WVGA_SIMPLE_APLI_BTN_Y_INC       = 100;
    private static int WVGA_SIMPLE_APLI_BTN_W           = 350;
    private static int WVGA_SIMPLE_APLI_BTN_H           = 100;
    private static int WVGA_SIMPLE_PREV_BTN_X           = 600;
    private static int WVGA_SIMPLE_PREV_BTN_Y           = 380;
    private static int WVGA_SIMPLE_PREV_BTN_W           = 60;
    private static int WVGA_SIMPLE_PREV_BTN_H           = 52;
    private static int WVGA_SIMPLE_NEXT_BTN_X           = 690;
    private static int WVGA_SIMPLE_NEXT_BTN_Y           = 380;
    private static int WVGA_SIMPLE_NEXT_BTN_W           = 60;
    private static int WVGA_SIMPLE_NEXT_BTN_H           = 52;
    private static int WVGA_SIMPLE_MSG_LABEL_X          = 50;
    private static int WVGA_SIMPLE_MSG_LABEL_Y          = 10;
    private static int WVGA_SIMPLE_MSG_LABEL_W          = 400;
    private static int WVGA_SIMPLE_MSG_LABEL_H          = 24;
    private static int WVGA_SIMPLE_MSG_LABEL_2_Y        = 34;

    /**
     * Replaced in changePanelSize by PanelMode.getPanelMode(), which may leave it null; normalWin
     * and simpleWin check it for null before comparing.
     */
    private String panelMode = "HVGA";

    /**
     * Flipped by key code 89 and passed to target.getTitle, so the button titles can differ
     * between the two layouts.
     */
    private static boolean isSimple = false;

    /**
     * Image and button shown in place of the list when it is empty; both are static, so building
     * another instance replaces them.
     */
    private static ImageIcon eIcon = null;
    private static Button btnIcon = null;

    /**
     * Machine-property names read in init; entry i overrides biIconIds[i], so both arrays must
     * keep the same length and order.
     */
    private String[] biIconStrs = {"C0_XF002",
            "C0_XF003",
            "C0_BF0B3",
            "C0_BF155",
            "C0_BF156",
            "C0_BF157",
            "C0_BF158",
            "C0_BF159",
            "C0_BF15A",
            "C0_BF15B",
            "C0_BF15C",
            "C0_BF15D",
            "C0_BF15E",
            "C0_BF15F"};
    /**
     * Built-in image ids used unless a property overrides them. Index 0 is the empty-list image
     * and the second logo, 1 is the first logo, 2 is drawn on both logo screens, and 3 through 13
     * are the eleven frames of the animated bar.
     */
    private int[] biIconIds = {4098, 4099, 308, 458, 459, 460, 461,
            462, 463, 464, 465, 466, 467, 468};

    //near end alarm dialog
    private static Dialog neDlg = null;
    /**
     * OK button of the near-end dialog; its listener pauses all xlets and then disposes the
     * dialog.
     */
    private static Button neOKBtn = null;
    /**
     * Three-line warning text placed inside the near-end dialog.
     */
    private LabelArea neWarnLabelArea = null;
    /**
     * HVGA dialog bounds; the OK button and warning label values below are placed inside the
     * dialog.
     */
    private static int    NE_DLG_X  = 100;
    private static int    NE_DLG_Y  = 20;
    private static int    NE_DLG_W  = 400;
    private static int    NE_DLG_H  = 180;
    private static int NEOK_BTN_X       = 180;
    private static int NEOK_BTN_Y       = 140;
    private static int NEOK_BTN_W       = 40;
    private static int NEOK_BTN_H       = 30;
    private static Font NEOK_BTN_FONT      = Font.F16;
    private static int NEWARN_LABEL_X       = 40;
    private static int NEWARN_LABEL_Y       = 16;
    private static int NEWARN_LABEL_W       = 350;
    private static int NEWARN_LABEL_H       = 130;
    private static Font NEWARN_LABEL_FONT      = Font.F16;

    /**
     * WVGA dialog geometry, applied only by changePanelSize; normalWin and simpleWin do not touch
     * it.
     */
    private static int WVGA_NE_DLG_X  = 100;
    private static int WVGA_NE_DLG_Y  = 100;
    private static int WVGA_NE_DLG_W  = 600;
    private static int WVGA_NE_DLG_H  = 280;
    private static int WVGA_NEOK_BTN_X       = 470;
    private static int WVGA_NEOK_BTN_Y       = 220;
    private static int WVGA_NEOK_BTN_W       = 80;
    private static int WVGA_NEOK_BTN_H       = 40;
    private static Font WVGA_NEOK_BTN_FONT      = Font.F24;
    private static int WVGA_NEWARN_LABEL_X       = 40;
    private static int WVGA_NEWARN_LABEL_Y       = 40;
    private static int WVGA_NEWARN_LABEL_W       = 550;
    private static int WVGA_NEWARN_LABEL_H       = 180;
    private static Font WVGA_NEWARN_LABEL_FONT      = Font.F24;
 
    /**
     * Runs init straight away, so the panel mode and all components are fixed at construction
     * time.
     */
    public TaskBarView (TaskBar target, Window container) {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "construct");
        }
        this.target = target;
        this.rootContainer = container;
        init();
    }

    /*--------------------------------------------------------------------------------*
     * init()
     *--------------------------------------------------------------------------------*/
    private void init() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "init");
        }
        // Makes init idempotent; the flag is set before any component exists, so the guards in
        // refreshList and updateList pass as soon as building starts.
        if(this.initFlg) {
            return;
        }
        this.initFlg = true;

        // check machine properties
        for (int i = 0; i < this.biIconStrs.length; i++) {
            // A missing property (null) or a value that is not an integer leaves the built-in id
            // in place; for example, "5000" for C0_XF002 would set biIconIds[0] to 5000.
            String idStr = MachineDef.getValue(this.biIconStrs[i]);
            if (idStr != null) {
                try {
                    this.biIconIds[i] = Integer.parseInt(idStr);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        
        //-------- change panel size -------------
        changePanelSize();
        
        // changePanelSize has already chosen the geometry, and every setBounds below reads those
        // static fields, so that call has to stay before this point.
        rootContainer.setAppearance(Window.Appearance.NONE);

        // Buttons
        URL prevUrl = this.getClass().getResource("prev_t.bmp");
        // Arrow image loaded from a resource next to this class; a missing resource or a load
        // failure leaves it null. The 3,3 offset places the image inside the button.
        ImageIcon prevIcon = null;
        if (prevUrl != null) {
            try {
                prevIcon = new ImageIcon(prevUrl);
                prevIcon.setX(3);
                prevIcon.setY(3);
            } catch (ImageIconAppendException e) {
                prevIcon = null;
            }
        }

        URL nextUrl = this.getClass().getResource("next_t.bmp");
        ImageIcon nextIcon = null;
        if (nextUrl != null) {
            try {
                nextIcon = new ImageIcon(nextUrl);
                nextIcon.setX(3);
                nextIcon.setY(3);
            } catch (ImageIconAppendException e) {
                nextIcon = null;
            }
        }

        // If either image is missing, both buttons fall back to text labels so the pair always
        // looks alike.
        if ( (prevIcon == null) || (nextIcon == null) ) {
            btnPrev = new Button(new Text("btnPrev"));
            btnNext = new Button(new Text("btnNext"));
        } else {
            btnPrev = new Button(prevIcon);
            btnNext = new Button(nextIcon);
        }
        btnPrev.setBounds(PREV_BTN_X, PREV_BTN_Y, PREV_BTN_W, PREV_BTN_H);
        btnNext.setBounds(NEXT_BTN_X, NEXT_BTN_Y, NEXT_BTN_W, NEXT_BTN_H);

        // prev already calls updateList to refill the slots; refreshList then repaints the changed
        // components.
        btnPrev.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    prev();
                    refreshList();
                }
            });
        // Same pattern as the previous-page button: next moves forward one page and refills the
        // slots, then refreshList repaints.
        btnNext.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    next();
                    refreshList();
                }
            });

        // Label
        msgSelectApliText = new Text("msgSelectApli");
        // The header starts out with the no-application text; updateList swaps in
        // msgSelectApliText once the list has entries.
        msgNoApliText[0] = new Text("msgNoApli1");
        msgNoApliText[1] = new Text("msgNoApli2");
        msgLabel[0] = new Label(msgNoApliText[0]);
        msgLabel[1] = new Label(msgNoApliText[1]);

        msgLabel[0].setBounds(MSG_LABEL_X, MSG_LABEL_Y,
                MSG_LABEL_W, MSG_LABEL_H);
        msgLabel[0].setFont(MSG_LABEL_FONT);
        msgLabel[1].setBounds(MSG_LABEL_X, MSG_LABEL_2_Y, 
                MSG_LABEL_W, MSG_LABEL_H);
        msgLabel[1].setFont(MSG_LABEL_FONT);

        // The paging buttons and header labels are added before the application buttons.
        rootContainer.add(btnPrev);
        rootContainer.add(btnNext);
        rootContainer.add(msgLabel[0]);
        rootContainer.add(msgLabel[1]);

        // Button Appli
        int apliBtnTop = APLI_BTN_Y;
        // Row spacing between application buttons; HVGA places rows at y 50, 100 and 150.
        int apliBtnYinc = APLI_BTN_Y_INC;

        // Left column: slots 0 to 2 at x APLI_BTN_1_X, with y = top + inc * cnt. Each slot gets
        // its own ApliChgBtnListener bound to target and this view.
        for (int cnt = 0; cnt < (this.btnApli.length / 2); cnt++) {
            this.btnApli[cnt] = new ApliChgButton(this, cnt);
            this.btnApli[cnt].setBounds(APLI_BTN_1_X,
                                        apliBtnTop + (apliBtnYinc * cnt),
                                        APLI_BTN_W,
                                        APLI_BTN_H);
            this.btnApli[cnt].setFont(APLI_BTN_FONT);
            this.btnApli[cnt].addActionListener(new ApliChgBtnListener(target, this));
            rootContainer.add(this.btnApli[cnt]);
        }
        // Right column: slots 3 to 5 reuse rows 0 to 2 through cnt - 3; on HVGA slot 4 lands at
        // (280, 100).
        for (int cnt = (this.btnApli.length / 2); cnt < this.btnApli.length; cnt++) {
            this.btnApli[cnt] = new ApliChgButton(this, cnt);
            this.btnApli[cnt].setBounds(APLI_BTN_2_X,
                                        apliBtnTop + (apliBtnYinc * (cnt - (this.btnApli.length / 2))),
                                        APLI_BTN_W,
                                        APLI_BTN_H);
            this.btnApli[cnt].setFont(APLI_BTN_FONT);
            this.btnApli[cnt].addActionListener(new ApliChgBtnListener(target, this));
            rootContainer.add(this.btnApli[cnt]);
        }

        // Button when there's no apli
        eIcon = new ImageIcon(biIconIds[0]);
        // Starts hidden and disabled, and updateList makes it visible only when the list is empty.
        // Its size is fixed at 339x119 in every mode, while its position follows ESA_ICON_X and
        // ESA_ICON_Y.
        btnIcon = new Button();
        btnIcon.setIcon(eIcon);
        btnIcon.setShape(Button.Shape.NONE);
        btnIcon.setBounds(ESA_ICON_X, ESA_ICON_Y, 339, 119);
        btnIcon.setVisible(false);
        btnIcon.setEnabled(false);
        rootContainer.add(btnIcon);

        // KeyListener
        rootContainer.addKeyListener(new KeyAdapter() {
                // One buzzer per listener, sounding KEY_ACCEPT after each layout toggle.
                Buzzer bz = new Buzzer(rootContainer, Buzzer.Beep.KEY_ACCEPT);

                // Reacts only to key releases. Key code 88 is matched, but its branch does
                // nothing.
                public void keyReleased(KeyEvent keyEvent) {
                    if(TaskBarActivator.log.doDebug()) {
                        TaskBarActivator.log.debug(logPrefix + "keyReleased " +
                                                   "received KeyCode=" +
                                                   keyEvent.getKeyCode());
                    }
                    if (keyEvent.getKeyCode() == 89) { // toggle between normal and simple layout
                        // normalWin and simpleWin change geometry only on WVGA or SVGA panels, but
                        // the buzzer sounds and isSimple flips on any panel. A buzzer failure is
                        // printed, and the flag still flips.
                        if (isSimple) {
                            normalWin();
                            try {
                                bz.play();
                            } catch (BuzzerExecutionException e) {
                                e.printStackTrace();
                            }
                            isSimple = false;
                        } else {
                            simpleWin();
                            try {
                                bz.play();
                            } catch (BuzzerExecutionException e) {
                                e.printStackTrace();
                            }                           
                            isSimple = true;
                        }
                    } else if (keyEvent.getKeyCode() == 88) {
                    
                    }
                }
            });

        // Near end alarm dialog
        neDlg = new Dialog(rootContainer, true);
        // The dialog is built here and appears only through showNEDlg; disposeNEDlg and the OK
        // button close it.
        neDlg.setBounds(NE_DLG_X, NE_DLG_Y, NE_DLG_W, NE_DLG_H);

        // Button for near end alarm dialog
        neOKBtn = new Button(new Text("nearEndOK"));
        // The button bounds use the NEOK_BTN values inside the dialog; on HVGA it sits at (180,
        // 140), size 40x30.
        neOKBtn.setBounds(NEOK_BTN_X, NEOK_BTN_Y, NEOK_BTN_W, NEOK_BTN_H);
        neOKBtn.setFont(NEOK_BTN_FONT);
        neOKBtn.addActionListener(new ApliPauseBtnListener(target, this));
        neDlg.add(neOKBtn);

        // Label for alarm dialog
        Text[] neWarnText = new Text[3];
        // Three message keys shown as one top-aligned label area.
        neWarnText[0] = new Text("msgNearEndWarning");
        neWarnText[1] = new Text("msgNearEndWarning2");
        neWarnText[2] = new Text("msgNearEndWarning3");
        neWarnLabelArea = new LabelArea(neWarnText);
        neWarnLabelArea.setBounds(NEWARN_LABEL_X, NEWARN_LABEL_Y,
                NEWARN_LABEL_W, NEWARN_LABEL_H);
        neWarnLabelArea.setFont(NEWARN_LABEL_FONT);
        neWarnLabelArea.setVerticalAlignment(VerticalAlignment.TOP);
        neDlg.add(neWarnLabelArea);

        // Window for the ESA logo
        esaWin = new Window(rootContainer, ESA_WIN_W, ESA_WIN_H);
    }

    /*--------------------------------------------------------------------------------*
     * show()
     *--------------------------------------------------------------------------------*/
    public void show() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "show");
        }
        // Makes the whole task bar visible by showing the root window; hide reverses this.
        rootContainer.setVisible(true);
    }

    /*--------------------------------------------------------------------------------*
     * hide()
     *--------------------------------------------------------------------------------*/
    public void hide() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "hide");
        }
        rootContainer.setVisible(false);
    }

    /*--------------------------------------------------------------------------------*
     * setRxList(rxList)
     *--------------------------------------------------------------------------------*/
    public void setRxList(List rxList) {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "setRxList");
        }

        // Resets paging to the first page and selects entry 0, but does not touch the buttons;
        // they keep their old content until updateList runs.
        this.rxList = rxList;
        this.topIndex = 0;
        this.selectedIndex = 0;
    }

    /**
     * Returns the stored list reference without copying it.
     */
    public List getRxList() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "getRxList");
        }
        return this.rxList;
    }

    public int getSelectedIndex() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "getSelectedIndex");
        }
        // Absolute list index, or -1 after a selection outside the list.
        return this.selectedIndex;
    }

    public void selectApli (int index) {
        // Converts an absolute list index to a slot by subtracting topIndex; with topIndex 6,
        // index 8 becomes slot 2.
        this.selectApliBtn(index - this.topIndex);
    }

    
    /*--------------------------------------------------------------------------------*
     * refreshList()
     *--------------------------------------------------------------------------------*/
    public void refreshList() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "refreshList");
        }
        // Before init the buttons and labels do not exist yet, so this guard prevents a
        // NullPointerException.
        if(!this.initFlg) {
            return;
        }

        // repaint all components
        for (int cnt = 0; cnt < this.btnApli.length; cnt++) {
            // Each component is repainted first, then the container as a whole.
            this.btnApli[cnt].repaint();
        }
        this.btnPrev.repaint();
        this.btnNext.repaint();
        this.msgLabel[0].repaint();
        this.msgLabel[1].repaint();
        this.btnIcon.repaint();
    
        
        this.rootContainer.repaint();

    
    }

    /*--------------------------------------------------------------------------------*
     * updateList()
     *--------------------------------------------------------------------------------*/
    public void updateList() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "updateList");
        }
        // Same guard as refreshList; before init there are no buttons to fill.
        if(!this.initFlg) {
            return;
        }

        // get list to be shown
        ArrayList rxArrList = this.rxList != null ? (ArrayList) ((ArrayList) this.rxList).clone() : null;

        // UI update
        for (int cnt = 0; cnt < this.btnApli.length; cnt++) {
            // Works on a shallow clone taken just above, so changes to rxList during this pass do
            // not affect it. A slot is filled when topIndex + cnt < size; with 8 entries and
            // topIndex 6, slots 0 and 1 are filled and slots 2 to 5 are hidden.
            if ( (rxArrList != null) &&
                 ( (topIndex + cnt) < rxArrList.size()) ) {
                // display album of application
                RunningXlet rx = (RunningXlet) rxArrList.get(topIndex + cnt);
                // The title is requested in the current layout style, so the same xlet can get a
                // different title after a layout toggle.
                String title = target.getTitle(rx, isSimple);

                URL res = null;
                if(rx != null) {
                    // The icon comes from the entry's DALP file through target; a null entry or a
                    // null URL leaves the button without an icon.
                    res = target.getIconResurce(rx.getDALPFile());
                }
                ImageIcon icon = null;
                if (res != null) {
                    try {
                        icon = new ImageIcon(res);
                    } catch (ImageIconAppendException e) {
                        icon = null;
                    }
                }
                if (icon != null) {
                    int iconW = icon.getWidth();
                    int iconH = icon.getHeight();
                    // A usable icon sits 5 px from the left edge and is centred vertically: y =
                    // (APLI_BTN_H - iconH) / 2, so on HVGA a 32 px icon gets y = (45 - 32) / 2 = 6
                    // with integer division. Otherwise the icon is dropped.
                    if ( (iconW + 6 <= APLI_BTN_W) ||
                         (iconH + 6 <= APLI_BTN_H) ) {
                        icon.setX(5);
                        icon.setY((APLI_BTN_H - iconH) / 2);
                    } else {
                        // Icon is too large
                        icon = null;
                    }
                }

                // With an icon, the title is used as it is, even if null. Without an icon, an
                // empty title becomes a single space and a null title becomes "????".
                if(icon != null) {
                    this.btnApli[cnt].setLabel(title);
                    this.btnApli[cnt].setIcon(icon);
                } else if(title != null) {
                    if("".equals(title)) title = " ";
                    this.btnApli[cnt].setLabel(title);
					this.btnApli[cnt].setIcon(null);
                } else {
                    this.btnApli[cnt].setLabel("????");
					this.btnApli[cnt].setIcon(null);
                }
                // The font is set again on every pass, so a slot that was emptied earlier gets it
                // back.
                this.btnApli[cnt].setFont(APLI_BTN_FONT);
                this.btnApli[cnt].setVisible(true);
                this.btnApli[cnt].setEnabled(true);
                if((topIndex + cnt) == selectedIndex) {
                    this.btnApli[cnt].setAttributeType(AttributeType.NONE);
                } else {
                    this.btnApli[cnt].setAttributeType(AttributeType.NONE);
                }
            } else {
                // display nothing of application
                this.btnApli[cnt].setLabel((String)null);
                // An empty slot loses its label and icon and is hidden and disabled; selectApliBtn
                // checks isEnabled before marking a slot.
                this.btnApli[cnt].setFont(APLI_BTN_FONT);
                this.btnApli[cnt].setIcon(null);
                this.btnApli[cnt].setVisible(false);
                this.btnApli[cnt].setEnabled(false);
                this.btnApli[cnt].setAttributeType(AttributeType.NONE);
            }
        }
        // The previous button appears only from the second page on (topIndex >= 6).
        if (this.topIndex >= this.btnApli.length) {
            this.btnPrev.setAttributeType(AttributeType.NONE);
            this.btnPrev.setVisible(true);
            this.btnPrev.setEnabled(true);
        } else {
            this.btnPrev.setAttributeType(AttributeType.NONE);
            this.btnPrev.setVisible(false);
            this.btnPrev.setEnabled(false);
        }
        // The next button appears only when an entry lies beyond this page: 6 entries on page 0
        // give 6 < 6, so no next button; 7 entries show it.
        if ( (rxArrList != null) &&
             ((this.topIndex + this.btnApli.length) < rxArrList.size() ) ) {
            this.btnNext.setAttributeType(AttributeType.NONE);
            this.btnNext.setVisible(true);
            this.btnNext.setEnabled(true);
        } else {
            this.btnNext.setAttributeType(AttributeType.NONE);
            this.btnNext.setVisible(false);
            this.btnNext.setEnabled(false);
        }

        // A null or empty list shows the two no-application lines and the image button instead of
        // the select prompt.
        if ( (rxArrList != null) && (rxArrList.size() > 0) ) {
            this.msgLabel[0].setText(msgSelectApliText);
            this.msgLabel[1].setVisible(false);
            this.btnIcon.setVisible(false);
        } else {
            this.msgLabel[0].setText(msgNoApliText[0]);
            this.msgLabel[1].setText(msgNoApliText[1]);
            this.msgLabel[1].setVisible(true);
            this.btnIcon.setVisible(true);
        }
    }

    /*--------------------------------------------------------------------------------*
     * selectApliBtn(index)
     *--------------------------------------------------------------------------------*/
    private void selectApliBtn(int index) {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "selectApliBtn");
            TaskBarActivator.log.debug(logPrefix + "index=[" + index + "]");
        }

        // Slot of the old selection. Its attribute is reset only when it is on the current page
        // and differs from the new slot.
        int prevIndex = this.selectedIndex - this.topIndex;
        if ( (prevIndex != index) &&
             (0 <= prevIndex) &&
             (prevIndex < this.btnApli.length) ) {
            this.btnApli[prevIndex].setAttributeType(AttributeType.NONE);
        }

        int realIndex = index + this.topIndex;
        // Requires rxList to be set, since size() is called on it. An in-range index is recorded
        // whether or not its slot is enabled; anything outside the list sets -1, which
        // ApliChgBtnListener treats as no switch.
        if ( (realIndex >= 0) && (this.rxList.size() > realIndex) ) {
            if ( (index >= 0) &&
                 (this.btnApli.length > index) &&
                 (this.btnApli[index].isEnabled()) ) {
                this.btnApli[index].setAttributeType(AttributeType.NONE);
                this.selectedIndex = realIndex;
            } else {
                this.selectedIndex = realIndex;
            }
        } else {
            selectedIndex = -1;
        }
        return;
    }

    /*--------------------------------------------------------------------------------*
     * prev()
     *--------------------------------------------------------------------------------*/
    private void prev() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "prev");
        }
        // Moves back one whole page, for example from 12 to 6; on the first page it stays at 0.
        if (this.topIndex >= this.btnApli.length) {
            this.topIndex = this.topIndex - this.btnApli.length;
        }
        updateList();
        return;
    }

    /*--------------------------------------------------------------------------------*
     * next()
     *--------------------------------------------------------------------------------*/
    private void next() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "next");
        }
        // Moves forward only if an entry exists past this page: with 13 entries, 6 becomes 12, and
        // at 12 the test 18 < 13 fails, so it stays.
        if (this.rxList != null) {
            if ( (this.topIndex + this.btnApli.length) <
                 (this.rxList.size()) ) {
                this.topIndex = this.topIndex + this.btnApli.length;
            }
        }
        // The slots are refilled even when the page did not change.
        updateList();
        return;
    }

    /*--------------------------------------------------------------------------------*
     * dispJavaLogo()
     *--------------------------------------------------------------------------------*/
    public void dispJavaLogo() {
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "dispJavaLogo");
        }
        // A new window is built on each call, as a child of the root window, and stays up until
        // dispESALogo removes it.
        javaWin = new Window(rootContainer, JAVA_WIN_W, JAVA_WIN_H);
        String javaPath = "file://" + System.getProperty("java.home") + "/lib/Java_Powered_BLACK.bmp";
        if(OSGIStarter.isEmu()) {
            String dsdkHomeStr = System.getProperty("dsdk.home");
            dsdkHomeStr = Home.urlParser(dsdkHomeStr);
            javaPath = "file://" + dsdkHomeStr + "/lib/Java_Powered_BLACK.bmp";
        }
        // Paints logo images 1 and 2 at their fixed offsets; the start label below uses the
        // START_LABEL geometry of the current mode.
        ImageIcon javaIcon = new ImageIcon(biIconIds[1]);
        javaIcon.paintIcon(javaWin, JAVA_ICON_X, JAVA_ICON_Y);
        ImageIcon exIcon = new ImageIcon(biIconIds[2]);
        exIcon.paintIcon(javaWin, EX_ICON_X, EX_ICON_Y);

        Label startLabel = new Label(new Text("msgStartJava"));
        startLabel.setBounds(START_LABEL_X, START_LABEL_Y,
                START_LABEL_W, START_LABEL_H);
        startLabel.setFont(START_LABEL_FONT);
        javaWin.add(startLabel);

        javaWin.repaint();

        // The window is repainted before being shown, so it appears with the images already drawn.
        javaWin.setVisible(true);
    }

    /*--------------------------------------------------------------------------------*
     * dispESALogo()
     *--------------------------------------------------------------------------------*/
    public void dispESALogo() {
        // Eleven bar frames built from biIconIds[3] through biIconIds[13], in order.
        final ImageIcon[] bar = {new ImageIcon(biIconIds[3]),
                       new ImageIcon(biIconIds[4]),
                       new ImageIcon(biIconIds[5]),
                       new ImageIcon(biIconIds[6]),
                       new ImageIcon(biIconIds[7]),
                       new ImageIcon(biIconIds[8]),
                       new ImageIcon(biIconIds[9]),
                       new ImageIcon(biIconIds[10]),
                       new ImageIcon(biIconIds[11]),
                       new ImageIcon(biIconIds[12]),
                       new ImageIcon(biIconIds[13])};
        if(TaskBarActivator.log.doDebug()) {
            TaskBarActivator.log.debug(logPrefix + "dispESALogo");
        }
        Random rdm = new Random(System.currentTimeMillis());
        // nextInt(5) gives 0 to 4, so every frame waits 100 to 500 ms; each of the two 11-frame
        // phases blocks the calling thread for 1.1 to 5.5 s.
        int sleepTime = (rdm.nextInt(5) + 1) * 100;

        try {
            System.out.println("TaskBar: dispLogo sleepTime=" + sleepTime);
            // First phase paints the frames into javaWin, which dispJavaLogo creates, so that call
            // must come first.
            for(int i=0;i<bar.length;i++) {
                bar[i].paintIcon(javaWin, BAR_ICON_X, BAR_ICON_Y);
                javaWin.repaint();
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String javaPath = "file://" + System.getProperty("java.home") + "/lib/embedded_bw.bmp";

        if(OSGIStarter.isEmu()) {
            String dsdkHomeStr = System.getProperty("dsdk.home");
            dsdkHomeStr = Home.urlParser(dsdkHomeStr);
            javaPath = "file://" + dsdkHomeStr + "/lib/embedded_bw.bmp";
        }

        // The second screen uses image 0, the same image as the empty-list button, plus image 2
        // and the same start label.
        ImageIcon emICon = new ImageIcon(biIconIds[0]);
        emICon.paintIcon(esaWin, ESA_ICON_X, ESA_ICON_Y);
        ImageIcon exIcon = new ImageIcon(biIconIds[2]);
        exIcon.paintIcon(esaWin, EX_ICON_X, EX_ICON_Y);

        Label startLabel = new Label(new Text("msgStartJava"));
        startLabel.setBounds(START_LABEL_X, START_LABEL_Y,
                START_LABEL_W, START_LABEL_H);
        startLabel.setFont(START_LABEL_FONT);
        esaWin.add(startLabel);

        esaWin.repaint();

        // The ESA window is made visible before the first window is removed from the root window.
        esaWin.setVisible(true);

        rootContainer.remove(javaWin);

        try {
            // Second phase repeats the same eleven frames and delay on esaWin.
            for(int i=0;i<bar.length;i++) {
                bar[i].paintIcon(esaWin, BAR_ICON_X, BAR_ICON_Y);
                esaWin.repaint();
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            
        try {
            // Each removal catches its own NullPointerException, so one failed icon does not stop
            // the rest from being cleared.
            exIcon.removeIcon(esaWin);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        for(int i=0;i<bar.length;i++) {
            try {

                bar[i].removeIcon(esaWin);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Takes the second logo window off the root window. esaWin itself is created only once, in
        // init.
        rootContainer.remove(esaWin);
        return;
        
    }

    /*--------------------------------------------------------------------------------*
     * changePanelSize()
     *--------------------------------------------------------------------------------*/
    private void changePanelSize() {
        // WVGA and SVGA both take the WVGA geometry; any other mode, including null, keeps the
        // HVGA defaults. Only this method copies the dialog, logo and font values.
        panelMode = PanelMode.getPanelMode();
    
        if (panelMode != null && (panelMode.equals("WVGA") || panelMode.equals("SVGA"))) {
            APLI_BTN_1_X = WVGA_APLI_BTN_1_X;
            APLI_BTN_2_X = WVGA_APLI_BTN_2_X;
            APLI_BTN_Y = WVGA_APLI_BTN_Y;
            APLI_BTN_Y_INC = WVGA_APLI_BTN_Y_INC;
            APLI_BTN_W = WVGA_APLI_BTN_W;
            APLI_BTN_H = WVGA_APLI_BTN_H;
            APLI_BTN_FONT = WVGA_APLI_BTN_FONT;
            PREV_BTN_X = WVGA_PREV_BTN_X;
            PREV_BTN_Y = WVGA_PREV_BTN_Y;
            PREV_BTN_W = WVGA_PREV_BTN_W;
            PREV_BTN_H = WVGA_PREV_BTN_H;
            NEXT_BTN_X = WVGA_NEXT_BTN_X;
            NEXT_BTN_Y = WVGA_NEXT_BTN_Y;
            NEXT_BTN_W = WVGA_NEXT_BTN_W;
            NEXT_BTN_H = WVGA_NEXT_BTN_H;
            MSG_LABEL_X = WVGA_MSG_LABEL_X;
            MSG_LABEL_Y = WVGA_MSG_LABEL_Y;
            MSG_LABEL_W = WVGA_MSG_LABEL_W;
            MSG_LABEL_H = WVGA_MSG_LABEL_H;
            MSG_LABEL_FONT = WVGA_MSG_LABEL_FONT;
            MSG_LABEL_2_Y = WVGA_MSG_LABEL_2_Y;
            JAVA_WIN_W = WVGA_JAVA_WIN_W;
            JAVA_WIN_H = WVGA_JAVA_WIN_H;
            JAVA_ICON_X = WVGA_JAVA_ICON_X;
            JAVA_ICON_Y = WVGA_JAVA_ICON_Y;
            EX_ICON_X = WVGA_EX_ICON_X;
            EX_ICON_Y = WVGA_EX_ICON_Y;
            START_LABEL_X = WVGA_START_LABEL_X;
            START_LABEL_Y = WVGA_START_LABEL_Y;
            START_LABEL_W = WVGA_START_LABEL_W;
            START_LABEL_H = WVGA_START_LABEL_H;
            START_LABEL_FONT = WVGA_START_LABEL_FONT;
            BAR_ICON_X = WVGA_BAR_ICON_X;
            BAR_ICON_Y = WVGA_BAR_ICON_Y;
            ESA_WIN_W = WVGA_ESA_WIN_W;
            ESA_WIN_H = WVGA_ESA_WIN_H;
            ESA_ICON_X = WVGA_ESA_ICON_X;
            ESA_ICON_Y = WVGA_ESA_ICON_Y;
            NE_DLG_X = WVGA_NE_DLG_X;
            NE_DLG_Y = WVGA_NE_DLG_Y;
            NE_DLG_W = WVGA_NE_DLG_W;
            NE_DLG_H = WVGA_NE_DLG_H;
            NEOK_BTN_X = WVGA_NEOK_BTN_X;
            NEOK_BTN_Y = WVGA_NEOK_BTN_Y;
            NEOK_BTN_W = WVGA_NEOK_BTN_W;
            NEOK_BTN_H = WVGA_NEOK_BTN_H;
            NEOK_BTN_FONT = WVGA_NEOK_BTN_FONT;
            NEWARN_LABEL_X = WVGA_NEWARN_LABEL_X;
            NEWARN_LABEL_Y = WVGA_NEWARN_LABEL_Y;
            NEWARN_LABEL_W = WVGA_NEWARN_LABEL_W;
            NEWARN_LABEL_H = WVGA_NEWARN_LABEL_H;
            NEWARN_LABEL_FONT = WVGA_NEWARN_LABEL_FONT;
        }
    
        return;
    }

    /*--------------------------------------------------------------------------------*
     * normalWin()
     *--------------------------------------------------------------------------------*/
    private  void normalWin() {
        // On WVGA or SVGA, restores the normal button, paging and header geometry, then re-lays
        // out the existing components; on other panels it does nothing.
        if (panelMode != null && (panelMode.equals("WVGA") || panelMode.equals("SVGA"))) {
            APLI_BTN_1_X = WVGA_APLI_BTN_1_X;
            APLI_BTN_2_X = WVGA_APLI_BTN_2_X;
            APLI_BTN_Y = WVGA_APLI_BTN_Y;
            APLI_BTN_Y_INC = WVGA_APLI_BTN_Y_INC;
            APLI_BTN_W = WVGA_APLI_BTN_W;
            APLI_BTN_H = WVGA_APLI_BTN_H;
            PREV_BTN_X = WVGA_PREV_BTN_X;
            PREV_BTN_Y = WVGA_PREV_BTN_Y;
            PREV_BTN_W = WVGA_PREV_BTN_W;
            PREV_BTN_H = WVGA_PREV_BTN_H;
            NEXT_BTN_X = WVGA_NEXT_BTN_X;
            NEXT_BTN_Y = WVGA_NEXT_BTN_Y;
            NEXT_BTN_W = WVGA_NEXT_BTN_W;
            NEXT_BTN_H = WVGA_NEXT_BTN_H;
            MSG_LABEL_X = WVGA_MSG_LABEL_X;
            MSG_LABEL_Y = WVGA_MSG_LABEL_Y;
            MSG_LABEL_W = WVGA_MSG_LABEL_W;
            MSG_LABEL_H = WVGA_MSG_LABEL_H;
            MSG_LABEL_2_Y = WVGA_MSG_LABEL_2_Y;
            resizeWin();
        }
    
        return;

    }

    /*--------------------------------------------------------------------------------*
     * simpleWin()
     *--------------------------------------------------------------------------------*/
    private void simpleWin() {
        // Same as normalWin but with the simple geometry; on HVGA nothing changes, because the
        // fields have no HVGA simple set.
        if (panelMode != null && (panelMode.equals("WVGA") || panelMode.equals("SVGA"))) {
            APLI_BTN_1_X = WVGA_SIMPLE_APLI_BTN_1_X;
            APLI_BTN_2_X = WVGA_SIMPLE_APLI_BTN_2_X;
            APLI_BTN_Y = WVGA_SIMPLE_APLI_BTN_Y;
            APLI_BTN_Y_INC = WVGA_SIMPLE_APLI_BTN_Y_INC;
            APLI_BTN_W = WVGA_SIMPLE_APLI_BTN_W;
            APLI_BTN_H = WVGA_SIMPLE_APLI_BTN_H;
            PREV_BTN_X = WVGA_SIMPLE_PREV_BTN_X;
            PREV_BTN_Y = WVGA_SIMPLE_PREV_BTN_Y;
            PREV_BTN_W = WVGA_SIMPLE_PREV_BTN_W;
            PREV_BTN_H = WVGA_SIMPLE_PREV_BTN_H;
            NEXT_BTN_X = WVGA_SIMPLE_NEXT_BTN_X;
            NEXT_BTN_Y = WVGA_SIMPLE_NEXT_BTN_Y;
            NEXT_BTN_W = WVGA_SIMPLE_NEXT_BTN_W;
            NEXT_BTN_H = WVGA_SIMPLE_NEXT_BTN_H;
            MSG_LABEL_X = WVGA_SIMPLE_MSG_LABEL_X;
            MSG_LABEL_Y = WVGA_SIMPLE_MSG_LABEL_Y;
            MSG_LABEL_W = WVGA_SIMPLE_MSG_LABEL_W;
            MSG_LABEL_H = WVGA_SIMPLE_MSG_LABEL_H;
            MSG_LABEL_2_Y = WVGA_SIMPLE_MSG_LABEL_2_Y;
            resizeWin();    
        }
        
        return;
    }

    /*--------------------------------------------------------------------------------*
     * resizeWin()
     *--------------------------------------------------------------------------------*/
    private void resizeWin() {
        // Applies the current static geometry to components that already exist, without creating
        // new ones.
        this.btnPrev.setBounds(PREV_BTN_X, PREV_BTN_Y,
                               PREV_BTN_W, PREV_BTN_H);
        this.btnNext.setBounds(NEXT_BTN_X, NEXT_BTN_Y,
                               NEXT_BTN_W, NEXT_BTN_H);
    
        this.msgLabel[0].setBounds(MSG_LABEL_X, MSG_LABEL_Y,
                                   MSG_LABEL_W, MSG_LABEL_H);
        this.msgLabel[0].setFont(MSG_LABEL_FONT);
        this.msgLabel[1].setBounds(MSG_LABEL_X, MSG_LABEL_2_Y,                              
                                   MSG_LABEL_W, MSG_LABEL_H);
        this.msgLabel[1].setFont(MSG_LABEL_FONT);

        // Button Appli
        int apliBtnTop = APLI_BTN_Y;
        int apliBtnYinc = APLI_BTN_Y_INC;

        // Each existing icon is taken off its button, checked against the new button size,
        // re-centred and put back, or dropped if it no longer fits. In the simple layout (height
        // 100) a 48 px icon gets y = (100 - 48) / 2 = 26.
        ImageIcon appicon;

        for (int cnt = 0; cnt < (this.btnApli.length / 2); cnt++) {
            this.btnApli[cnt].setBounds(APLI_BTN_1_X,
                                        apliBtnTop + (apliBtnYinc * cnt),
                                        APLI_BTN_W,
                                        APLI_BTN_H);
            this.btnApli[cnt].setFont(APLI_BTN_FONT);

            appicon = this.btnApli[cnt].getIcon();    
            if (appicon != null) {
                this.btnApli[cnt].setIcon(null);
                    
                int iconW = appicon.getWidth();
                int iconH = appicon.getHeight();
                if ( (iconW + 6 <= APLI_BTN_W) ||
                     (iconH + 6 <= APLI_BTN_H) ) {
                    appicon.setX(5);
                    appicon.setY((APLI_BTN_H - iconH) / 2);
                } else {
                    // Icon is too large
                    appicon = null;
                }
                this.btnApli[cnt].setIcon(appicon);
            }
        }
        // Right column again uses rows cnt - 3, so slots 3 to 5 line up with slots 0 to 2.
        for (int cnt = (this.btnApli.length / 2); cnt < this.btnApli.length; cnt++) {
            this.btnApli[cnt].setBounds(APLI_BTN_2_X,
                                        apliBtnTop + (apliBtnYinc * (cnt - (this.btnApli.length / 2))),
                                        APLI_BTN_W,
                                        APLI_BTN_H);
            this.btnApli[cnt].setFont(APLI_BTN_FONT);
            appicon = this.btnApli[cnt].getIcon();    
            if (appicon != null) {
                this.btnApli[cnt].setIcon(null);
                    
                int iconW = appicon.getWidth();
                int iconH = appicon.getHeight();
                if ( (iconW + 6 <= APLI_BTN_W) ||
                     (iconH + 6 <= APLI_BTN_H) ) {
                    appicon.setX(5);
                    appicon.setY((APLI_BTN_H - iconH) / 2);
                } else {
                    // Icon is too large
                    appicon = null;
                }
                this.btnApli[cnt].setIcon(appicon);
            }
        }
        
        // Repaints so the new bounds take effect on screen.
        refreshList();
        return;
    }

    /*--------------------------------------------------------------------------------*
     * showNEDlg()
     *--------------------------------------------------------------------------------*/
    public void showNEDlg() {
        // Shows the near-end dialog built in init; neDlg is static, so it is the dialog of the
        // most recently built instance.
        neDlg.show();
    }

    /*--------------------------------------------------------------------------------*
     * disposeNEDlg()
     *--------------------------------------------------------------------------------*/
    public void disposeNEDlg() {
        // Closes the near-end dialog; the OK button's listener also calls this after pausing all
        // xlets.
        neDlg.dispose();
    }

    /*--------------------------------------------------------------------------------*
     * ApliChgBtnListener
     *--------------------------------------------------------------------------------*/
    private class ApliChgBtnListener implements ActionListener{
        /**
         * Listener for the six application buttons; it keeps its own references to the task bar
         * logic and the view.
         */
        TaskBar target = null;
        TaskBarView view = null;
        public ApliChgBtnListener(TaskBar target, TaskBarView view) {
            this.target = target;
            this.view = view;
        }
        public void actionPerformed(ActionEvent event) {
            // The event source must be an ApliChgButton; its slot index becomes the selection
            // before the view is repainted.
            this.view.selectApliBtn(((ApliChgButton)event.getSource()).getIndex());
            this.view.refreshList();
		
            // change apli
            List list = (ArrayList) ((ArrayList) this.view.getRxList()).clone(); 
            int index = this.view.getSelectedIndex();
            if ( (list != null) &&
                 (0 <= index) &&
                 (index < list.size()) ) {
                RunningXlet rx = (RunningXlet) list.get(index);
                this.target.changeApp(rx);
            }
        }
    }

    /*--------------------------------------------------------------------------------*
     * ApliPauseBtnListener
     *--------------------------------------------------------------------------------*/
    private class ApliPauseBtnListener implements ActionListener{
        /**
         * Listener for the near-end dialog's OK button.
         */
        TaskBar target = null;
        TaskBarView view = null;

        public ApliPauseBtnListener(TaskBar target, TaskBarView view) {
            this.target = target;
            this.view = view;
        }

        public void actionPerformed(ActionEvent event) {
            // Pauses every xlet through target first, then closes the dialog.
            this.target.pauseAllXlets();
            this.view.disposeNEDlg();
        }
    } 

    /**
     * Button that remembers its fixed slot number, 0 to 5, set in init; selectApliBtn adds
     * topIndex to turn it into a list index.
     */
    private static class ApliChgButton extends Button {
        private int index;
    
        public ApliChgButton(TaskBarView parent, int idx) {
            this.index = idx;
        }
    
        public int getIndex() {
            return this.index;
        }
    }

}
