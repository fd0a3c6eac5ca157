package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The bytes of the added iterators, one after the other.
 */
public class ConcatBytesItr implements BytesIterator {
    private List iterators = new ArrayList();

    private int index = 0;

    private int validLength = 0;

    public void add(BytesIterator iterator) {
        iterators.add(iterator);
    }

    public boolean hasNext() throws IOException {
        // Skips iterators that are used up, so index always names the one that gives the next
        // chunk. With nothing added this is false.
        while (index < iterators.size()) {
            if (((BytesIterator) iterators.get(index)).hasNext()) {
                return true;
            }
            index++;
        }
        return false;
    }

    public byte[] nextBytes() throws IOException {
        if (!hasNext()) {
            throw new IllegalStateException("no more bytes");
        }
        BytesIterator current = (BytesIterator) iterators.get(index);
        byte[] bytes = current.nextBytes();
        // Taken from the iterator that made this chunk, as the chunks of each have their own
        // lengths.
        validLength = current.getValidLength();
        return bytes;
    }

    public int getValidLength() {
        return validLength;
    }
}
