package jp.co.velralio.dsdk.document.pdf.util;

import java.io.UnsupportedEncodingException;

/**
 * The bytes of a string of PDF syntax, one byte a character.
 */
public class StringBytesItr implements BytesIterator {
    private byte[] bytes;

    private boolean done = false;

    public StringBytesItr(String text) {
        try {
            // ISO-8859-1 turns characters 0 to 255 into one byte each. Every JVM supports it, so
            // the catch below is never reached.
            bytes = text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public boolean hasNext() {
        return !done;
    }

    /**
     * The whole string is one chunk; an empty string still gives a single chunk, of length zero.
     */
    public byte[] nextBytes() {
        done = true;
        return bytes;
    }

    public int getValidLength() {
        return bytes.length;
    }
}
