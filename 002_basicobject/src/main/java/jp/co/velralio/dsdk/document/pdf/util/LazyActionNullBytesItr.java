package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;

/**
 * Runs its action when the iteration reaches it; it gives no bytes of its own, only those of an
 * iterator the action returns.
 */
public class LazyActionNullBytesItr implements BytesIterator {
    private LazyAction action;

    private BytesIterator iterator = null;

    private boolean done = false;

    public LazyActionNullBytesItr(LazyAction action) {
        this.action = action;
    }

    public boolean hasNext() throws IOException {
        // The action runs only once, when the iteration first reaches this point, so anything put
        // after it runs after it. Put after a file's bytes, it closes the file once those have
        // been read.
        if (!done) {
            done = true;
            iterator = action.doAction();
        }
        return iterator != null && iterator.hasNext();
    }

    public byte[] nextBytes() throws IOException {
        if (!hasNext()) {
            throw new IllegalStateException("no more bytes");
        }
        return iterator.nextBytes();
    }

    public int getValidLength() {
        return iterator.getValidLength();
    }
}
