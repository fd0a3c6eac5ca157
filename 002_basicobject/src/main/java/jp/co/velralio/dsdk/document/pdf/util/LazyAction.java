package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;

/**
 * Work done when an iterator reaches it, such as closing a file whose bytes have been read.
 * It may give further bytes as an iterator, or null.
 */
public interface LazyAction {

    /**
     * Returning null means the action adds no bytes.
     */
    BytesIterator doAction() throws IOException;
}
