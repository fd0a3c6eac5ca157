package jp.co.velralio.dsdk.document.pdf.model.basicobject;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.co.velralio.dsdk.document.pdf.util.BytesAggregateBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;
import jp.co.velralio.dsdk.document.pdf.util.ConcatBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.StringBytesItr;

/**
 * A PDF dictionary, written as &lt;&lt;/Key value /Key value&gt;&gt; in the order the pairs were
 * added.
 */
public class DictionaryObj extends PdfBasicObject {
    /**
     * PairData in the order they were added, with no two keys equal. That order is the order they
     * are written in.
     */
    private List pairs = new ArrayList();

    public DictionaryObj() {
    }

    /** A pair whose key is already there replaces the earlier one. */
    public void addPair(PairData pair) {
        // Keys match by text, so the replacing pair takes the old pair's place rather than moving
        // to the end.
        for (int i = 0; i < pairs.size(); i++) {
            if (((PairData) pairs.get(i)).getKey().equals(pair.getKey())) {
                pairs.set(i, pair);
                return;
            }
        }
        pairs.add(pair);
    }

    /** The value of the key, or null when the key is not there. */
    public PdfBasicObject get(NameObj key) {
        for (int i = 0; i < pairs.size(); i++) {
            // A new NameObj("Font") finds a pair added under NameObj.FONT, since names compare by
            // text.
            if (((PairData) pairs.get(i)).getKey().equals(key)) {
                return ((PairData) pairs.get(i)).getValue();
            }
        }
        return null;
    }

    public List getKeys() {
        // A new list, so changing it does not change the dictionary.
        List keys = new ArrayList();
        for (int i = 0; i < pairs.size(); i++) {
            keys.add(((PairData) pairs.get(i)).getKey());
        }
        return keys;
    }

    public PairData[] getValues() {
        // Gives the pairs themselves, not just their values.
        return (PairData[]) pairs.toArray(new PairData[pairs.size()]);
    }

    public BytesIterator getBytesIterator() throws IOException {
        ConcatBytesItr iterator = new ConcatBytesItr();
        // Nothing is asked of a key or value until these iterators are read. No space goes between
        // a value and the next key, because each key starts with "/", a PDF delimiter: Type with
        // Page gives "<</Type /Page>>".
        iterator.add(new StringBytesItr("<<"));
        for (int i = 0; i < pairs.size(); i++) {
            PairData pair = (PairData) pairs.get(i);
            iterator.add(new BytesAggregateBytesItr(pair.getKey()));
            iterator.add(new StringBytesItr(" "));
            iterator.add(new BytesAggregateBytesItr(pair.getValue()));
        }
        iterator.add(new StringBytesItr(">>"));
        return iterator;
    }

    public void outputXmlFormat(PrintStream out, Stack indentStack) {
        out.println("<DictionaryObj>");
        for (int i = 0; i < pairs.size(); i++) {
            PairData pair = (PairData) pairs.get(i);
            pair.getKey().outputXmlFormat(out, indentStack);
            pair.getValue().outputXmlFormat(out, indentStack);
        }
        out.println("</DictionaryObj>");
    }

    /** The copy holds copies of the values under the same keys. */
    public Object reproducedObject() {
        DictionaryObj copy = new DictionaryObj();
        for (int i = 0; i < pairs.size(); i++) {
            PairData pair = (PairData) pairs.get(i);
            // Added straight to the list, since the keys are already unique. The keys are shared,
            // as a name is its own copy.
            copy.pairs.add(new PairData(pair.getKey(), (PdfBasicObject) pair.getValue().reproducedObject()));
        }
        return copy;
    }
}
