/*
 * Holds one Text value and sends its geometry, attribute colors, font, centering flags and
 * resolved string through ComponentFilter to an object identified by a long handle. createData
 * creates that object and stores the handle, and updateData later resends the same fields to it.
 * updateData does nothing while the handle is 0. The setters only mark the component invalid. The
 * string is resolved through the resource bundle of the XletPanelInfo given to setPanelInfo, or
 * with a null bundle when none is set.
 */
package jp.co.velralio.dsdk.panel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;

public class Label extends AbstractLabel {

    /**
     * The displayed text. setText(Text) replaces it, and setText(String) edits it in place.
     */
    private Text label;

    /**
     * Transient, so readObject clears it, and it has to be set again through setPanelInfo.
     */
    private transient XletPanelInfo panelInfo;

    public Label() {
        this("");
    }

    public Label(final String s) {
        this(new Text(s, false));
    }

    /**
     * label starts as an empty Text and is then replaced by the argument through setText, which
     * also invalidates the component if it was valid.
     */
    public Label(final Text text) {
        label = new Text("");
        panelInfo = null;
        setText(text);
    }

    public String getText() {
        ResourceBundle rb;
        if (panelInfo == null) {
            rb = null;
        } else {
            rb = panelInfo.getRb();
        }
        return label.getText(rb);
    }

    public void setText(final Text lbl) {
        label = lbl;
        if (isValid()) {
            invalidate();
        }
    }

    /**
     * Edits the current Text object rather than replacing it, so any other holder of that same
     * instance also sees the new string and the cleared flag.
     */
    public void setText(final String lbl) {
        label.setText(lbl);
        label.setLcflg(false);
        if (isValid()) {
            invalidate();
        }
    }

    void Draw(final Window window) throws WindowOpenException {
        super.Draw(window);
    }

    /**
     * Resends every display field to the object created by createData. A handle of 0, as after
     * construction or deserialization, means no object exists yet, so nothing is sent.
     */
    void updateData() {
        if (super.getOcsHdl() == 0L) {
            return;
        }
        ComponentFilter filter = new ComponentFilter(this);
        AttributeColor attributeColor = getAttributeColor();
        Window window = (Window) getParent();
        // The parent window is attached to the color set before any getDispColor call. A parent
        // that is not a Window makes the cast above throw ClassCastException.
        attributeColor.setWindow(window);
        // The text goes as a one-element array with a row count of 1. The two trailing zeros sit
        // where LabelArea passes its blink mode and box decoration values.
        filter.updateMessage(
                super.getOcsHdl(),
                super.getWidth(),
                super.getHeight(),
                super.getX(),
                super.getY(),
                super.isVisible(),
                super.getAttributeType().getValue(),
                attributeColor.getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID(),
                new String[] {
                    getText()
                },
                super.getFont().getValue(),
                1,
                super.getCeanterX(),
                super.getCeanterY(),
                0,
                0);
        // The parent is marked invalid as well, but only when it exists and is currently valid.
        if ((getParent() != null) && getParent().isValid()) {
            getParent().invalidate();
        }
    }

    /**
     * Creates the object in the given group with the same fields as updateData and stores the
     * returned handle, which later updateData calls need.
     */
    void createData(long group) {
        ComponentFilter filter = new ComponentFilter(this);
        AttributeColor attributeColor = getAttributeColor();
        Window window = (Window) getParent();
        attributeColor.setWindow(window);
        setOcsHdl(filter.createMessage(
                group,
                super.getWidth(),
                super.getHeight(),
                super.getX(),
                super.getY(),
                super.isVisible(),
                super.getAttributeType().getValue(),
                attributeColor.getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID(),
                attributeColor.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID(),
                new String[] {
                    getText()
                },
                super.getFont().getValue(),
                1,
                super.getCeanterX(),
                super.getCeanterY(),
                0,
                0));
        if (getParent() != null && getParent().isValid()) {
            getParent().invalidate();
        }
    }

    void setPanelInfo(XletPanelInfo info) {
        panelInfo = info;
    }

    /**
     * After default deserialization the handle is reset to 0, so updateData sends nothing until
     * createData runs again. The parent and panel info are cleared and must be set again.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        setOcsHdl(0L);
        setParent(null);
        setPanelInfo(null);
    }
}
