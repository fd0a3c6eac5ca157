package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;

/**
 * Hands out PDF bytes a chunk at a time: the valid bytes of each chunk are the first
 * getValidLength() bytes of the array nextBytes returned.
 */
public interface BytesIterator {

    boolean hasNext() throws IOException;

    byte[] nextBytes() throws IOException;

    /**
     * Holds only for the chunk the last nextBytes returned; the next call may reuse that array.
     */
    int getValidLength();
}
