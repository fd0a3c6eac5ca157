package jp.co.velralio.dsdk.document.pdf.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A byte range of a file, read a buffer at a time when the bytes are wanted.
 */
public class RandomAccessBytesItr implements BytesIterator {
    /**
     * No chunk is bigger than this: a 10000-byte range comes as 4096, 4096 and 1808 bytes if each
     * read is full.
     */
    private static final int BUFFER_SIZE = 4096;

    private RandomAccessFile file;

    private long offset;

    private long remaining;

    private byte[] buffer = new byte[BUFFER_SIZE];

    private int validLength = 0;

    public RandomAccessBytesItr(RandomAccessFile file, long offset, long length) {
        this.file = file;
        this.offset = offset;
        this.remaining = length;
    }

    public boolean hasNext() {
        return remaining > 0;
    }

    public byte[] nextBytes() throws IOException {
        // Seeks every time, so another read on the same file between chunks does not move this
        // range.
        file.seek(offset);
        // The cast cannot overflow, since the minimum is at most 4096. A read may give fewer bytes
        // than asked for, and the range then moves on by only those.
        validLength = file.read(buffer, 0, (int) Math.min(buffer.length, remaining));
        if (validLength < 0) {
            throw new IOException("the file ends before offset " + (offset + remaining));
        }
        offset += validLength;
        remaining -= validLength;
        // The same buffer comes back on every call, so each chunk must be used before the next is
        // read.
        return buffer;
    }

    public int getValidLength() {
        return validLength;
    }
}
