package jp.co.velralio.dsdk.document.pdf.model.basicobject;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Stack;

import jp.co.velralio.dsdk.document.pdf.util.BytesAggregate;
import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;

/**
 * A basic PDF object: it writes itself in PDF syntax, shows itself as XML and makes copies.
 */
public abstract class PdfBasicObject implements BytesAggregate {

    public abstract BytesIterator getBytesIterator() throws IOException;

    public abstract void outputXmlFormat(PrintStream out, Stack indentStack);

    /**
     * Gives Object, so callers cast it back, as DictionaryObj does with its values.
     */
    public abstract Object reproducedObject();
}
