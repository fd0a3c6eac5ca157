package jp.co.velralio.dsdk.document.pdf.security;

import java.io.RandomAccessFile;

import jp.co.velralio.dsdk.document.pdf.model.docustructure.PdfObject;
import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;
import jp.co.velralio.dsdk.document.pdf.util.RandomAccessBytesItr;

/**
 * Reads a byte range of a PDF file for the object it belongs to. A PdfObject of this tree
 * carries no encryption, so the range is read as it stands in the file.
 */
public final class EncryptPdfObjectBytesIteratorCreator {

    private EncryptPdfObjectBytesIteratorCreator() {
    }

    /**
     * @param start the first byte of the range
     * @param end the byte after the range
     */
    public static BytesIterator createBytesIterator(long start, long end, PdfObject obj, RandomAccessFile file) {
        // end is exclusive: start 100 and end 140 give the 40 bytes from 100 through 139.
        return new RandomAccessBytesItr(file, start, end - start);
    }
}
