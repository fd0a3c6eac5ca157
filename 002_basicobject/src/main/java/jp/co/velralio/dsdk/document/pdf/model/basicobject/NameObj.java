package jp.co.velralio.dsdk.document.pdf.model.basicobject;

import java.io.PrintStream;
import java.util.Stack;

import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;
import jp.co.velralio.dsdk.document.pdf.util.StringBytesItr;

/**
 * A PDF name, written as /Name. Names with the same text are equal.
 */
public class NameObj extends PdfBasicObject {
    /**
     * These equal any NameObj with the same text; being the same instance is not needed.
     */
    public static final NameObj FONT = new NameObj("Font");

    public static final NameObj COLORSPACE = new NameObj("ColorSpace");

    public static final NameObj PATTERN = new NameObj("Pattern");

    public static final NameObj XOBJECT = new NameObj("XObject");

    public static final NameObj PROCSET = new NameObj("ProcSet");

    public static final NameObj EXTGSTATE = new NameObj("ExtGState");

    public static final NameObj SHADING = new NameObj("Shading");

    public static final NameObj PROPERTIES = new NameObj("Properties");

    private final String name;

    public NameObj(String name) {
        // Checked here so that equals and hashCode never meet a null name.
        if (name == null) {
            throw new NullPointerException("name can't be null.");
        }
        this.name = name;
    }

    public BytesIterator getBytesIterator() {
        // The text is written after "/" as it stands.
        return new StringBytesItr("/" + name);
    }

    public void outputXmlFormat(PrintStream out, Stack indentStack) {
        out.println("<NameObj>" + name + "</NameObj>");
    }

    /** A name never changes, so it is its own copy. */
    public Object reproducedObject() {
        return this;
    }

    public boolean equals(Object obj) {
        return obj instanceof NameObj && name.equals(((NameObj) obj).name);
    }

    public int hashCode() {
        // Agrees with equals, so names can be keys of a HashMap.
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
