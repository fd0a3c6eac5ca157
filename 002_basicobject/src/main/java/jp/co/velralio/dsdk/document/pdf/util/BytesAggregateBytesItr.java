package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;

/**
 * The bytes of an aggregate, which is asked for its iterator only when the bytes are first
 * wanted.
 */
public class BytesAggregateBytesItr implements BytesIterator {
    private BytesAggregate aggregate;

    private BytesIterator iterator = null;

    public BytesAggregateBytesItr(BytesAggregate aggregate) {
        this.aggregate = aggregate;
    }

    public boolean hasNext() throws IOException {
        // The aggregate is asked only here, on the first hasNext or nextBytes.
        if (iterator == null) {
            iterator = aggregate.getBytesIterator();
        }
        return iterator.hasNext();
    }

    public byte[] nextBytes() throws IOException {
        hasNext();
        return iterator.nextBytes();
    }

    public int getValidLength() {
        // Means something only after nextBytes has made the inner iterator.
        return iterator.getValidLength();
    }
}
