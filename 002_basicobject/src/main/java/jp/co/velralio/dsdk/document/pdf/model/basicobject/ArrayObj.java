package jp.co.velralio.dsdk.document.pdf.model.basicobject;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.co.velralio.dsdk.document.pdf.util.BytesAggregateBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;
import jp.co.velralio.dsdk.document.pdf.util.ConcatBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.StringBytesItr;

/**
 * A PDF array, written as [a b c].
 */
public class ArrayObj extends PdfBasicObject {
    /**
     * Insertion order is the order written out.
     */
    private List elements = new ArrayList();

    /** Adds the object unless an equal one is already in the array. */
    public void addIfNeed(PdfBasicObject element) {
        // Uses equals, so an equal object is not added twice; each add checks the whole list.
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    public BytesIterator getBytesIterator() {
        ConcatBytesItr iterator = new ConcatBytesItr();
        iterator.add(new StringBytesItr("["));
        for (int i = 0; i < elements.size(); i++) {
            // A space goes only between elements: none gives "[]", two give "[a b]".
            if (i > 0) {
                iterator.add(new StringBytesItr(" "));
            }
            iterator.add(new BytesAggregateBytesItr((PdfBasicObject) elements.get(i)));
        }
        iterator.add(new StringBytesItr("]"));
        return iterator;
    }

    /**
     * indentStack is passed unchanged to the elements; the tags here are not indented.
     */
    public void outputXmlFormat(PrintStream out, Stack indentStack) {
        out.println("<ArrayObj>");
        for (int i = 0; i < elements.size(); i++) {
            ((PdfBasicObject) elements.get(i)).outputXmlFormat(out, indentStack);
        }
        out.println("</ArrayObj>");
    }

    /** The copy is a new array holding copies of the elements. */
    public Object reproducedObject() {
        ArrayObj copy = new ArrayObj();
        for (int i = 0; i < elements.size(); i++) {
            // Each element is copied in turn, so changing the copy leaves this array's elements
            // alone.
            copy.elements.add(((PdfBasicObject) elements.get(i)).reproducedObject());
        }
        return copy;
    }
}
