package jp.co.velralio.dsdk.panel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ActionInfo;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.KeyEvent;
import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.panel.event.KeyListener;

/**
 * A software keyboard opened on the panel for an owner frame.
 */
public class SoftKeyboard {

    private static int Global_key = 0;
    private Frame owner = null;
    private static SoftKeyboard objdata = null;
    private ThreadGroup thEventGroup = null;
    private boolean eventchker = false;
    private Language language = Language.ja;
    private boolean password = false;
    private Text title = null;
    private String echo = null;
    private int maxLength = 64;
    private int minLength = 0;
    private MultiEventListener MultiList = null;
    private XletPanelInfo panelInfo = null;
    private Vector listeners = new Vector();
    private String instr = null;

    /**
     * User Input Area Forbid Code<p>
     * the logical OR
     */
    private int inpForbid = 0;

    /**
     * Regular Character Set Combination Flag<p>
     * true:mixed character permission(The regular character can be included.) <br>
     * false:mixed character forbidden(The regular character can not be included.)
     */
    private boolean mixedChar = false;

    /**
     * Button Valid/Invalid Control Flag<p>
     * the logical OR
     */
    private int btnValid = 0x00;

    /**
     * Initial Character Set For Buffer Restoration Option<p>
     * The initial character is the same as the language.
     */
    private Language languageInitInput = null;

    /**
     * Input Restoration Buffer Option<p>
     * True:valid False:invalid (default)
     */
    private boolean rbBuffSw = false;


    /**
     * Input Restoration String Option<p>
     * The Character String Want To Restore(default is empty)
     */
    private String inpRbStr = "";

    /**
     * Input Restoration Language Option<p>
     * Language of The Character String Want To Restore
     */
    private Language languageRbInput = null;

    /**
     * Input Restoration Length Limits Option<p>
     * Length Limits Specification Of The Character String Want To Restore
     */
    private int inpRbLenLimit = 0;


    static Class eventListenerClass;
    static Class keyListenerClass;

    /**
     * This operation changes into running state.
     *
     * @exception jp.co.velralio.dsdk.panel.SoftKeyboardOpenException an exception thrown when a SoftKeyboard is already open for the owner or cannot be created.
     * @exception java.lang.IllegalStateException an exception that the owner application must be an effective application.
     */
    public void show() throws SoftKeyboardOpenException {
        synchronized (this) {
            if (owner.softkey != null) {
                throw new SoftKeyboardOpenException("SoftKeyboard Open Error");
            }
            if (owner.getOcsHdl() == 0) {
                throw new IllegalStateException("This application is not effective now.");
            }
            owner.softkey = this;

            if (objdata != null) {
                owner.softkey = null;
                throw new SoftKeyboardOpenException("SoftKeyboard Open Error");
            }

            if (eventchker == false) {
                MultiList = createEvHandler();
                thEventGroup = Thread.currentThread().getThreadGroup();
                EventManager.add(thEventGroup, MultiList);
                eventchker = true;
            }

            int retcd = createSoftKeyboard();
            if (retcd < 0) {
                owner.softkey = null;
                throw new SoftKeyboardOpenException("SoftKeyboard Open Error : " + retcd);
            }

            objdata = this;
        }
    }

    /**
     * Removes the event handler
     */
    void dispose() {
        if (eventchker == true) {

            EventManager.remove(thEventGroup, MultiList);
            eventchker = false;
        }
    }

    /**
     * Returns the value of the softkey data value.
     *
     * @return String The value of the softkey data value.
     */
    public String getStrdata() {
        return instr;
    }

    /**
     * Set softkey data value
     * @param key keycode value
     */
    void setStrdata(char key) {
        int id = 0;
        // key code 2 is the cancel key
        if (key == '\u0002') {
            id = 1;
        }
        PSend.PSendSoftKeyboardClose((char)id);
        if (id == 0) {
            ComponentFilter com = new ComponentFilter();
            if (languageInitInput != null) {
                instr = com.getSoftKeyboardInputAreaString(languageInitInput);
            } else {
                instr = com.getSoftKeyboardInputAreaString(language);
            }
        } else {
            instr = null;
        }
    }

    /**
     * This is the constructor of the class.
     *
     * @param owner the window that created this object.
     * @param title the title to display.
     */
    public SoftKeyboard(Window owner, Text title) {

        if (owner == null) {
            throw new IllegalArgumentException("Owner Window is Null.");
        } else {
            Container parent = owner;
            while (!(parent instanceof Frame)) {
                parent = parent.getParent();
                if (parent == null) {
                    break;
                }
            }
            if (parent != null) {
                this.owner = (Frame) parent;
            } else {
                throw new IllegalArgumentException("Owner Window is Error.");
            }
        }

        this.panelInfo = owner.getPanelInfo();
        this.setTitle(title);
        this.setLanguage(PanelMode.getLocalelanguage());
    }

    /**
     * This is the constructor of the class.
     *
     * @param owner the window that created this object.
     * @param title the title to display.
     * @param echo the terminal echo string.
     * @param maxLength the string max length.
     * @param language the language.
     * @param hasPassword if true, the string is password data.
     */
    public SoftKeyboard(Window owner, Text title, String echo, int maxLength, Language language, boolean hasPassword) {

        if (owner == null) {
            throw new IllegalArgumentException("Owner Window is Null.");
        } else {
            Container parent = owner;
            while (!(parent instanceof Frame)) {
                parent = parent.getParent();
                if (parent == null) {
                    break;
                }
            }
            if (parent != null) {
                this.owner = (Frame) parent;
            } else {
                throw new IllegalArgumentException("Owner Window is Error.");
            }
        }

        this.panelInfo = owner.getPanelInfo();

        this.setTitle(title);

        this.setEcho(echo);
        this.setMaxLength(maxLength);
        this.setMinLength(minLength);
        this.setLanguage(language);
        this.setPassword(hasPassword);
    }

    /**
     * This operation returns the title.
     *
     * @return the title.
     */
    public String getTitle() {
        ResourceBundle resbundle;
        if (panelInfo == null) {
            resbundle = null;
        } else {
            resbundle = panelInfo.getRb();
        }
        return title.getText(resbundle);
    }

    /**
     * This setter sets the title.
     *
     * @param title the title.
     */
    public void setTitle(Text title) {
        this.title = title;
    }

    /**
     * This setter sets the title.
     *
     * @param title the title.
     */
    public void setTitle(String title) {
        this.title.setText(title);
        this.title.setLcflg(false);
    }

    /**
     * This operation returns the language.
     *
     * @return the language.
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * This setter sets the language; null keeps the current one.
     *
     * @param language the language.
     * @return the current language.
     */
    public Language setLanguage(Language language) {
        if (language != null) {
            this.language = language;
        }
        return this.language;
    }

    /**
     * This operation returns the terminal echo string.
     *
     * @return the terminal echo string.
     */
    public String getEcho() {
        return echo;

    }

    /**
     * This setter sets the terminal echo string.
     *
     * @param echo the terminal echo string.
     */
    public void setEcho(String echo) {
        this.echo = echo;
    }

    /**
     * This operation returns the string max length.
     *
     * @return the string max length.
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Returns the string min length.
     */
    int getMinLength() {
        return minLength;
    }

    /**
     * This setter sets the string max length.
     *
     * @param maxLength the string max length.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = Math.max(this.minLength, maxLength);
    }

    /**
     * Sets the string min length, kept between 0 and the max length.
     */
    void setMinLength(int minLength) {
        this.minLength = Math.max(0, Math.min(minLength, this.maxLength));
    }

    /**
     * This operation return true if it's password data.
     *
     * @return true password data.
     */
    public boolean getPassword() {
        return password;
    }

    /**
     * This setter sets the password flag.
     *
     * @param password true password data.
     */
    public boolean setPassword(boolean password) {

        this.password = password;
        if (!PanelMode.getSoftkeyboard_password()) {
            this.password = false;
        }
        return this.password;
    }

    /**
     * Create an object of event handler
     */
    MultiEventListener createEvHandler() {
        return new MultiEventHandlerImpl();
    }

    /**
     * Notifies this event to all listeners
     * @param ev event object
     */
    void fire(Object ev) {
        if (ev instanceof KeyEvent) {
            byte detail = ((KeyEvent) ev).getKeyPress();
            byte kid = ((KeyEvent) ev).getKeyType();
            short code = ((KeyEvent) ev).getKeyCode();
            jp.co.velralio.dsdk.panel.event.KeyEvent evnt = new jp.co.velralio.dsdk.panel.event.KeyEvent((Object) this, code);

            Iterator i = new ArrayList(listeners).iterator();
            // pressed soft key (type 3) with code 1 (OK) or 2 (cancel)
            if (detail == 1 && kid == 3) {
                if ((code == 1) || (code == 2)) {
                    if (objdata != null) {
                        objdata.owner.softkey.setStrdata((char)code);
                    }
                    while (i.hasNext()) {
                        KeyListener l = (KeyListener) i.next();
                        l.keyPressed(evnt);
                    }
                    if (objdata != null) {
                        objdata.owner.softkey.dispose();
                        objdata.owner.softkey = null;
                        clearObjdata();
                    }
                }
            }
        }
    }

    /**
     * Registers an listener.
     * @param l event object
     */
    void addListener(EventListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    /**
     * Deletes the listener
     * @param l event object
     */
    void removeListener(EventListener l) {
        listeners.remove(l);
    }

    /**
     * Registers an key listener.
     * @param l event object
     */
    public void addKeyListener(KeyListener l) {
        addListener(l);
    }

    /**
     * Deletes the key listener
     * @param l event object
     */
    public void removeKeyListener(KeyListener l) {
        removeListener(l);
    }

    /**
     * Acquires a group(array) of listener according to the object's type
     * @param listenerType the object's type
     * @return listeners group
     */
    EventListener[] getListeners(Class listenerType) {

        if (listenerType == null) {
            return (EventListener[]) listeners.toArray(new EventListener[0]);
        }

        if (!(eventListenerClass == null ? (eventListenerClass = classForName("java.util.EventListener")) : eventListenerClass).isAssignableFrom(listenerType)) {
            throw new ClassCastException("listenerType must implement " + (eventListenerClass == null ? (eventListenerClass = classForName("java.util.EventListener")) : eventListenerClass).getName());
        }

        ArrayList array = new ArrayList();

        synchronized (listeners) {
            Enumeration e = listeners.elements();
            while (e.hasMoreElements()) {
                Object o = e.nextElement();
                if (listenerType.isInstance(o)) {
                    array.add(o);
                }
            }
        }
        return (EventListener[]) array.toArray((EventListener[]) Array.newInstance(listenerType, array.size()));
    }

    /**
     * Acquires a group(array) of key listener according to the object's type
     * @return key listeners group
     */
    public KeyListener[] getKeyListeners() {
        return (KeyListener[]) getListeners(keyListenerClass == null ? (keyListenerClass = classForName("jp.co.velralio.dsdk.panel.event.KeyListener")) : keyListenerClass);
    }

    /**
     * Clear softkeyboard object
     */
    static void clearObjdata() {
        objdata = null;
    }

    /**
     * Reads this object from java input stream.
     * @param stream obtains object information
     * @throws ClassNotFoundException when the object class is not found
     * @throws IOException when the file is improper
     */
    private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
        stream.defaultReadObject();
        panelInfo = owner.getPanelInfo();
    }

    /**
     * Creates the softkeyboard panel
     * @return result num
     */
    private int createSoftKeyboard() {
        int result = -1;
        ComponentFilter comFil = new ComponentFilter();

        // language
        int kbType = -1;
        int kbInitDisp = -1;
        //password
        boolean maskStr;
        String echoData = "";
        int titleID = -1;
        String title = "";
        String limitStr = "";
        Language kbInputLang = null;
        if (echo != null) {
            echoData = echo;
        }
        if (languageInitInput == null) {
            languageInitInput = language;
        }
        ResourceBundle resbundle;
        if (panelInfo == null) {
            resbundle = null;
        } else {
            resbundle = panelInfo.getRb();
        }
        if (this.title != null) {
            title = this.title.getText(resbundle);
            if (title == null) {
                title = "";
            }
        }
        if (languageRbInput == null) {
            languageRbInput = language;
        }
        instr = null;
        result = comFil.createSoftKeyboard(
                             ConstKeyboardType.getKeyboardType(language),
                             ConstKBInitDisp.getKBInitDisp(language),
                                maskStr = password,
                                titleID = ConstSKBTitle.SKB_TTL_ID_STR,
                                inpForbid,
                                mixedChar,
                                btnValid,
                                echoData,
                                languageInitInput,
                                maxLength,
                                title,
                                rbBuffSw,
                                inpRbStr,
                                languageRbInput,
                                inpRbLenLimit);

        return result;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * keyboard type
     */
    private static class ConstKeyboardType {
        public static int SKB_SJIS = 1;
        public static int KB_EXP_STD = 2;
        public static int KB_EXP_EU = 3;
        public static int KB_EXP_CE = 4;
        public static int KB_EXP_CYR = 5;
        public static int KB_EXP_AUTO = 6;

        /**
         * Acquires the keyboard type
         * @param language get the language to load the keyboard
         * @return number of the keyboard type
         */
        static public int getKeyboardType(Language language){
            int ret = -1;


            if(language.equals(Language.auto)){
                Language languageMMI = PanelMode.getLocalelanguage();
                ret = getKeyboardType(languageMMI);
            }else if( language.equals(Language.ja)) {
                ret = SKB_SJIS;
            }else if( language.equals(Language.eu)
                    || language.equals(Language.en)) {
                ret = KB_EXP_STD;
            }else if( language.equals(Language.fr)
                    || language.equals(Language.de)
                    || language.equals(Language.it)
                    || language.equals(Language.es)
                    || language.equals(Language.nl)
                    || language.equals(Language.no)
                    || language.equals(Language.da)
                    || language.equals(Language.sv)
                    || language.equals(Language.pt)
                    || language.equals(Language.fi)
                    || language.equals(Language.ca)) {
                ret = KB_EXP_EU;
            }else if( language.equals(Language.pl)
                    || language.equals(Language.hu)
                    || language.equals(Language.cs)) {
                ret = KB_EXP_CE;
            }else if( language.equals(Language.zhCN)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.zhTW)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.th)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.ru)) {
                ret = KB_EXP_CYR;
            }else if( language.equals(Language.iw)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.ar)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.el)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.ko)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.tr)) {
                ret = KB_EXP_AUTO;
            }else if( language.equals(Language.other)) {
                ret = KB_EXP_AUTO;
            }else {
                ret = KB_EXP_AUTO;
            }
            return ret;
        }

    }

    /**
     * keyboard initial display
     */
    private static class ConstKBInitDisp {
        public static int DS_HALF_KKANA = 0;
        public static int DS_HALF_KKANA_S = 1;
        public static int DS_HALF_ALPHA_UC_RCT = 2;
        public static int DS_HALF_ALPHA_LC_RCT = 3;
        public static int DS_HALF_ALPHA_UC_QWE = 4;
        public static int DS_HALF_ALPHA_LC_QWE = 5;
        public static int DS_HALF_SYMBOL_1 = 6;
        public static int DS_HALF_SYMBOL_2 = 7;
        public static int DS_HALF_SYMBOL_3 = 8;
        public static int DS_FULL_HKANA = 9;
        public static int DS_FULL_HKANA_S = 10;
        public static int DS_FULL_KKANA = 11;
        public static int DS_FULL_KKANA_S = 12;
        public static int DS_FULL_ALPHA_UC_RCT = 13;
        public static int DS_FULL_ALPHA_LC_RCT = 14;
        public static int DS_FULL_ALPHA_UC_QWE = 15;
        public static int DS_FULL_ALPHA_LC_QWE = 16;
        public static int DS_FULL_SYMBOL_1 = 17;
        public static int DS_FULL_SYMBOL_2 = 18;
        public static int DS_FULL_SYMBOL_3 = 19;
        public static int DS_FULL_SYMBOL_4 = 20;
        public static int DS_FULL_CODE = 21;
        public static int DS_EXP_ALPHA_UC = 22;
        public static int DS_EXP_ALPHA_LC = 23;
        public static int DS_EXP_SHIFT_OFF = 24;
        public static int DS_EXP_SHIFT_ON = 25;
        public static int DS_EXP_ASCII_LC = 26;
        public static int DS_EXP_ASCII_UC = 27;

        /**
         * Acquires the keyboard initial display
         * @param language get the language to load the keyboard
         * @return number of the initial display
         */
        static public int getKBInitDisp(Language language){
            int ret = -1;


            if(language.equals(Language.auto)){
                Language languageMMI = PanelMode.getLocalelanguage();
                ret = getKBInitDisp(languageMMI);
            }else if( language.equals(Language.ja)) {
                ret = DS_FULL_HKANA;
            }else if( language.equals(Language.eu)
                    || language.equals(Language.en)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.fr)
                    || language.equals(Language.de)
                    || language.equals(Language.it)
                    || language.equals(Language.es)
                    || language.equals(Language.nl)
                    || language.equals(Language.no)
                    || language.equals(Language.da)
                    || language.equals(Language.sv)
                    || language.equals(Language.pt)
                    || language.equals(Language.fi)
                    || language.equals(Language.ca)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.pl)
                    || language.equals(Language.hu)
                    || language.equals(Language.cs)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.zhCN)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.zhTW)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.th)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.ru)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.iw)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.ar)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.el)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.ko)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.tr)) {
                ret = DS_EXP_SHIFT_OFF;
            }else if( language.equals(Language.other)) {
                ret = DS_EXP_SHIFT_OFF;
            }else {
                ret = DS_EXP_SHIFT_OFF;
            }
            return ret;
        }

    }

    /**
     * the title
     */
    private static class ConstSKBTitle {
        public static int SKB_TTL_ID            = 0x0000;
        public static int SKB_TTL_STR           = 0x0001;
        public static int SKB_TTL_ID_STR        = 0x0002;
        public static int SKB_TTL_STR_ID        = 0x0003;
        public static int SKB_TTL_STR_ALN       = 0x0004;
        public static int SKB_TTL_ID_STR_ALN    = 0x0005;
        public static int SKB_TTL_STR_ID_ALN    = 0x0006;
        public static int SKB_TTL_STR_HCL       = 0x0007;
        public static int SKB_TTL_ID_STR_HCL    = 0x0008;
        public static int SKB_TTL_STR_ID_HCL    = 0x0009;
    }

    /**
     * Validate/Invalidate Buttons
     */
    private static class ConstBtnValid {
        public static int VD_OK_ALWAYS          = 0x01;
        public static int VD_OK_INP             = 0x02;
        public static int VD_CANCEL_ALWAYS      = 0x04;
        public static int VD_CANCEL_NONE        = 0x08;
    }

    /**
     * The User Input Area Forbid Code
     */
    private static class ConstKBForbiden {
        public static int FB_HALF_KKANA             = 0x000001;
        public static int FB_HALF_ALPHA_UC          = 0x000002;
        public static int FB_HALF_ALPHA_LC          = 0x000004;
        public static int FB_HALF_SYMBOL_1          = 0x000008;
        public static int FB_HALF_SYMBOL_2          = 0x000010;
        public static int FB_HALF_SYMBOL_3          = 0x000020;
        public static int FB_FULL_HKANA             = 0x000040;
        public static int FB_FULL_KKANA             = 0x000080;
        public static int FB_FULL_ALPHA_UC          = 0x000100;
        public static int FB_FULL_ALPHA_LC          = 0x000200;
        public static int FB_FULL_SYMBOL_1          = 0x000400;
        public static int FB_FULL_SYMBOL_2          = 0x000800;
        public static int FB_FULL_SYMBOL_3          = 0x001000;
        public static int FB_FULL_SYMBOL_4          = 0x002000;
        public static int FB_FULL_CODE              = 0x004000;
        public static int FB_HIDE_SET_1             = 0x010000;
        public static int FB_HIDE_SET_2             = 0x020000;
        public static int FB_HIDE_SET_3             = 0x040000;
        public static int FB_HIDE_SET_4             = 0x080000;
        public static int FB_HALF_EUCYR_SPECIAL     = 0x100000;
    }
    private class MultiEventHandlerImpl implements MultiEventListener {
        public void exec(Object paramInfoEv) {
            if (paramInfoEv instanceof ByteArrayEvent) {
                ByteArrayEvent byEv = (ByteArrayEvent) paramInfoEv;
                short ownr = byEv.getOwner();
                short type = byEv.getType();
                // desktop key press event (owner 2, type 3087)
                if (ownr == 2 && type == 3087) {
                    KeyEvent ev = new KeyEvent((ByteArrayEvent) paramInfoEv);
                    fire((Object) ev);
                }
            } else if (paramInfoEv instanceof ActionInfo) {
                fire((Object) paramInfoEv);
            }
        }
    }
}
