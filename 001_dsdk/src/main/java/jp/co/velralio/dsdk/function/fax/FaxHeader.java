/*
 * Pairs two byte values that are read back as chars, with four preset instances; the constructor
 * is package-private, so code outside this package can only use the presets.
 */
package jp.co.velralio.dsdk.function.fax;

public class FaxHeader {

    public static final FaxHeader TTI_FIRST = new FaxHeader(new Integer(0).byteValue(),new Integer(1).byteValue());
    public static final FaxHeader TTI_SECOND = new FaxHeader(new Integer(1).byteValue(),new Integer(2).byteValue());
    public static final FaxHeader TTI_DEFAULT = new FaxHeader(new Integer(128).byteValue(),new Integer(0).byteValue());
    public static final FaxHeader TTI_OFF = new FaxHeader(new Integer(255).byteValue(),new Integer(0).byteValue());

    private byte noa;
    private byte noj;

    FaxHeader(byte noa, byte noj) {
        this.noa = noa;
        this.noj = noj;
    }

    /**
     * Byte-to-char casts sign-extend, so TTI_DEFAULT's 128 is stored as byte -128 and comes back
     * as 0xFF80, and TTI_OFF's 255 comes back as 0xFFFF.
     */
    char getNoOfAddr() { return (char)noa; }
    char getNoOfJobs() { return (char)noj; }
}
