package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;

/**
 * Something that can be written out as PDF bytes.
 */
public interface BytesAggregate {

    /**
     * BytesAggregateBytesItr asks for this once, and only when its bytes are first wanted.
     */
    BytesIterator getBytesIterator() throws IOException;
}
