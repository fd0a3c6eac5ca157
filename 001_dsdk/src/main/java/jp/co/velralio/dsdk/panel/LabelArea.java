/*
 * Multi-line text component that holds up to LINE_MAX Text entries in a Vector, along with a
 * displayed-line limit, blink settings and a Box decoration. Edits to the list or the settings
 * only mark the component invalid. createData creates the display object through ComponentFilter
 * and stores its handle, and updateData resends the same fields to that handle, skipping the send
 * while the handle is 0. Both resolve every entry through the resource bundle of the XletPanelInfo
 * given to setPanelInfo, or with a null bundle, and send all entries plus a row count derived from
 * displayedLines. The nested Box wraps a Decoration whose int value is sent as the last argument.
 */
package jp.co.velralio.dsdk.panel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.util.IntEnum;

public class LabelArea extends AbstractLabel {

    /**
     * Raw Vector of Text entries. The addText methods cap it at 20 entries and skip nulls, while
     * setText(Text, int) stores its argument as given.
     */
    private Vector text;

    private int interlineSpace;

    /**
     * Is -1 after construction, which makes the row count equal the entry count. setDisplayedLines
     * stores only values clamped to 1..20.
     */
    private int displayedLines;

    private Box box;

    /**
     * Transient, so readObject replaces it with a STEADY setting.
     */
    private transient BlinkSettings blink;

    private transient XletPanelInfo panelInfo;

    public static final int LINE_MAX = 20;

    /**
     * Caches the Decoration class object, filled by Decoration's static initializer on first use.
     */
    static Class decorationClass;

    /**
     * Passes a one-element array holding null. addText skips null entries, so the area starts
     * empty.
     */
    public LabelArea() {
        this((Text) null);
    }

    public LabelArea(String label) {
        this(new Text(label, false));
    }

    public LabelArea(Text label) {
        this(new Text[] {
            label
        });
    }

    /**
     * The fields are set before addText because addText appends to text. setBox(null) installs a
     * default Box whose decoration is NONE.
     */
    public LabelArea(String[] labels) {
        interlineSpace = 0;
        displayedLines = -1;
        blink = new BlinkSettings(BlinkSettings.Mode.STEADY);
        panelInfo = null;
        text = new Vector();
        addText(labels);
        setBox(null);
    }

    public LabelArea(Text[] labels) {
        interlineSpace = 0;
        displayedLines = -1;
        blink = new BlinkSettings(BlinkSettings.Mode.STEADY);
        panelInfo = null;
        text = new Vector();
        addText(labels);
        setBox(null);
    }

    void Draw(Window window) throws WindowOpenException {
        super.Draw(window);
    }

    /**
     * Resends every field to the handle stored by createData, and returns without sending while
     * that handle is 0.
     */
    void updateData() {
        if (super.getOcsHdl() == 0L) {
            return;
        }

        Text[] labels = getTextList();
        ResourceBundle rb;
        if (panelInfo == null) {
            rb = null;
        } else {
            rb = panelInfo.getRb();
        }

        ComponentFilter filter = new ComponentFilter(this);
        AttributeColor attributeColor = getAttributeColor();
        Window window = (Window) getParent();
        attributeColor.setWindow(window);
        // The row count is the entry count unless displayedLines is within 0..20 and not above
        // that count. Example: with 5 entries, displayedLines 3 gives rows 3, 8 gives rows 5, and
        // the initial -1 gives 5.
        int rows = labels.length;
        if (displayedLines >= 0
            && displayedLines <= 20
            && displayedLines <= labels.length) {
            rows = displayedLines;
        }

        // Every entry is resolved and sent, even when rows is smaller than the number of entries.
        String[] textList = new String[labels.length];
        for (int i = 0; i < labels.length; ++i) {
            textList[i] = labels[i].getText(rb);
        }

        // The argument layout matches Label's. After the handle and geometry come fourteen color
        // IDs as foreground/background pairs for NONE, INVERSE, GRAY, INV_GRAY and EXTEND1..3.
        // Then come the strings, the font, the row count and the centering flags, and finally the
        // blink mode value and the box decoration value.
        filter.updateMessage(super.getOcsHdl(), super.getWidth(), super.getHeight(), super.getX(),
            super.getY(), super.isVisible(), super.getAttributeType().getValue(), attributeColor
                .getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID(), textList,
            super.getFont().getValue(), rows, super.getCeanterX(), super.getCeanterY(), blink
                .getMode().getValue(), getBox().getDecoration().getValue());

        if ((getParent() != null) && getParent().isValid()) {
            getParent().invalidate();
        }
    }

    /**
     * Wraps the single Text in an array and delegates, so the limit check and null skipping apply
     * to it too.
     */
    public void addText(Text label) {
        if (isValid()) {
            invalidate();
        }
        addText(new Text[] {
            label
        });
    }

    /**
     * The size check runs before the null check, so once 20 entries are stored, any further
     * element, even a null one, throws IllegalArgumentException. Elements added earlier in the
     * same call stay in the list.
     */
    public void addText(Text[] labels) {
        if (isValid()) {
            invalidate();
        }
        if (labels != null) {
            for (int i = 0; i < labels.length; ++i) {
                if (text.size() >= 20) {
                    throw new IllegalArgumentException("Can't set texts over LINE_MAX");
                }
                if (labels[i] != null) {
                    text.add(labels[i]);
                }
            }

        }
    }

    public void addText(String label) {
        addText(new Text(label, false));
    }

    /**
     * Each non-null string becomes a Text through addText(String), so addText(Text[]) enforces the
     * limit per element.
     */
    public void addText(String[] labels) {
        if (isValid()) {
            invalidate();
        }
        if (labels != null) {
            for (int i = 0; i < labels.length; ++i) {
                if (labels[i] != null) {
                    addText(labels[i]);
                }
            }

        }
    }

    public Text[] getTextList() {
        return (Text[]) text.toArray(new Text[0]);
    }

    /**
     * Resolves each entry through getText(int), which applies the current resource bundle.
     */
    public String[] getStringList() {
        String[] stringList = new String[getRows()];
        for (int i = 0; i < getRows(); ++i) {
            stringList[i] = getText(i);
        }

        return stringList;
    }

    /**
     * Resolves one entry against the panel's bundle, or against null when there is no panel info.
     * A row outside 0..getRows()-1 throws ArrayIndexOutOfBoundsException.
     */
    public String getText(final int row) {
        String ret;
        Text[] texts = (Text[]) text.toArray(new Text[0]);
        ResourceBundle rb;
        if (panelInfo == null) {
            rb = null;
        } else {
            rb = panelInfo.getRb();
        }
        ret = texts[row].getText(rb);
        return ret;
    }

    /**
     * Returns 0 when the Vector is null, otherwise its entry count.
     */
    public int getRows() {
        int row = 0;
        if (text != null) {
            row = ((Text[]) text.toArray(new Text[0])).length;
        }
        return row;
    }

    /**
     * Iterates over a clone so that removing from the live Vector does not disturb the loop. Only
     * the first entry whose getValue equals the argument's is removed, and the component is
     * invalidated even when nothing matched.
     */
    public void removeText(Text label) {
        for (Object obj : (Vector) text.clone()) {
            Text text = (Text) obj;
            if (text.getValue().equals(label.getValue())) {
                this.text.remove(text);
                break;
            }
        }

        if (isValid()) {
            invalidate();
        }
    }

    public void removeText(String label) {
        removeText(new Text(label));
    }

    public void removeText(int index) {
        text.remove(index);
        if (isValid()) {
            invalidate();
        }
    }

    public void setText(Text label, int index) {
        text.set(index, label);
        if (isValid()) {
            invalidate();
        }
    }

    /**
     * Edits the stored Text in place, then stores the same object back through setText(Text, int)
     * so the component is invalidated. An index outside the Vector throws
     * ArrayIndexOutOfBoundsException from Vector.get.
     */
    public void setText(String label, int index) {
        Text l = (Text) text.get(index);
        l.setText(label);
        l.setLcflg(false);
        setText(l, index);
    }

    public Box getBox() {
        return box;
    }

    /**
     * Null is replaced by a new Box with decoration NONE, so setBox never stores null, and
     * createData and updateData dereference getBox() directly.
     */
    public void setBox(Box _box) {
        box = (_box == null) ? new Box() : _box;
        if (isValid()) {
            invalidate();
        }
    }

    /**
     * Only the vertical centering flag is stored, so any alignment other than MIDDLE, including
     * null, reads back as TOP.
     */
    public VerticalAlignment getVerticalAlignment() {
        if (super.getCeanterY()) {
            return VerticalAlignment.MIDDLE;
        } else {
            return VerticalAlignment.TOP;
        }
    }

    public void setVerticalAlignment(VerticalAlignment VAlignment) {
        if (VAlignment == VerticalAlignment.MIDDLE) {
            super.setCeanterY(true);
        } else {
            super.setCeanterY(false);
        }
    }

    int getInterlineSpace() {
        return interlineSpace;
    }

    void setInterlineSpace(int interlineSpace) {
        this.interlineSpace = interlineSpace;
    }

    public int getDisplayedLines() {
        return displayedLines;
    }

    /**
     * Clamps to 1..20: for example, 0 becomes 1 and 35 becomes 20. So the initial -1 cannot be set
     * again through this method.
     */
    public void setDisplayedLines(int lines) {
        displayedLines = Math.max(1, lines);
        displayedLines = Math.min(20, displayedLines);
        if (isValid()) {
            invalidate();
        }
    }

    public BlinkSettings getBlinkSettings() {
        return blink;
    }

    public void setBlinkSettings(BlinkSettings _blink) {
        blink = _blink;
        if (isValid()) {
            invalidate();
        }
    }

    /**
     * Creates the object in the given group with the same fields and row rule as updateData, and
     * stores the returned handle that updateData requires to be non-zero.
     */
    void createData(long group) {
        Text[] labels = getTextList();

        ComponentFilter filter = new ComponentFilter(this);
        AttributeColor attributeColor = getAttributeColor();
        Window window = ((Window) getParent());
        attributeColor.setWindow(window);

        ResourceBundle rb;
        if (panelInfo == null) {
            rb = null;
        } else {
            rb = panelInfo.getRb();
        }

        int rows = labels.length;
        if (displayedLines >= 0
            && displayedLines <= 20
            && displayedLines <= labels.length) {
            rows = displayedLines;
        }
        String[] textList = new String[labels.length];
        for (int i = 0; i < labels.length; ++i) {
            textList[i] = labels[i].getText(rb);
        }

        setOcsHdl(filter.createMessage(group, super.getWidth(), super.getHeight(), super.getX(),
            super.getY(), super.isVisible(), super.getAttributeType().getValue(), attributeColor
                .getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID(), attributeColor
                .getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID(), textList,
            super.getFont().getValue(), rows, super.getCeanterX(), super.getCeanterY(), blink
                .getMode().getValue(), getBox().getDecoration().getValue()));

        if (getParent() != null && getParent().isValid()) {
            getParent().invalidate();
        }
    }

    void setPanelInfo(XletPanelInfo info) {
        panelInfo = info;
    }

    /**
     * Resets the handle to 0 so updateData sends nothing until createData runs. It also restores
     * the transient blink to STEADY and panelInfo to null, and clears the parent.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        setOcsHdl(0L);
        setParent(null);
        blink = new BlinkSettings(BlinkSettings.Mode.STEADY);
        setPanelInfo(null);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so Decoration's static
     * initializer can call it.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Serializable holder for the decoration sent with the area. setDecoration maps null to NONE.
     */
    public static final class Box implements Serializable {

        private int thickness;

        private Decoration decoration;

        public Box() {
            this(null);
        }

        public Box(Decoration _decoration) {
            thickness = 0;
            setDecoration(_decoration);
        }

        public Decoration getDecoration() {
            return decoration;
        }

        public void setDecoration(Decoration _decoration) {
            decoration = _decoration == null ? Decoration.NONE : _decoration;
        }

        /**
         * Int-valued enum of box styles. Its getValue result is the last argument of both the
         * create message and the update message.
         */
        public static final class Decoration extends IntEnum {

            public static final Decoration NONE = new Decoration("NONE",
                Const.MSG_BOX_NONE);
            public static final Decoration SQUARE = new Decoration("SQUARE",
                Const.MSG_BOX_SQUARE);
            public static final Decoration UNDERLINED = new Decoration(
                "UNDERLINED", Const.MSG_BOX_UNDER);

            protected static final List VALUES;
            private static final long serialVersionUID = 3091259670548059000L;

            private Decoration(String s, int i) {
                super(s, i);
            }

            private static Decoration valueOf(String s) {
                return (Decoration) getValueOf(s, VALUES);
            }

            private static Decoration valueOf(int i) {
                return (Decoration) getValueOf(i, VALUES);
            }

            public final List family() {
                return VALUES;
            }

            static {
            	// Static initializers run in textual order, so the three constants above already
            	// exist when freezeEnum builds VALUES. The class object is cached in
            	// LabelArea.decorationClass.
            	Class decorationType;
            	if (decorationClass == null){
            		decorationClass = LabelArea.classForName("jp.co.velralio.dsdk.panel.LabelArea$Box$Decoration");
            		decorationType = decorationClass;
            	} else{
            		decorationType = decorationClass;
            	}
                VALUES = freezeEnum(decorationType);
            }

            private static final class Const implements Serializable {

                private static final int MSG_BOX_NONE = 0;
                private static final int MSG_BOX_SQUARE = 1;
                private static final int MSG_BOX_UNDER = 2;

            }

        }

    }

}
