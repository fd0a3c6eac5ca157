/*
 * Parses the first IFD of a TIFF file, or the marker segments of a JPEG file, into public int
 * fields, then writes those fields back out as a TIFF IFD followed by the image strip. readHeader,
 * which runs isTiff to set the byte order, must come before writeTags or writeImage, because both
 * depend on the parsed fields. For each page, writeTags is called and then writeImage, so the
 * strip lands at the offset writeTags stored. The offset writeTags returns is the position for the
 * next page's IFD. The read helpers share the file pointer and the isLittleEndian and shortValue
 * flags.
 */
package jp.co.velralio.dsdk.util.image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class Image extends RandomAccessFile {
	/**
	 * A value of -1 means the tag was not read, and writeTags leaves out every tag whose value is
	 * -1.
	 */
	public int IFD_offset = -1;
	public int ImageWidth_value = -1;
	public int ImageLength_value = -1;
	/**
	 * These defaults, like those of RowsPerStrip_value and ResolutionUnit_value, are not -1, so
	 * writeTags writes these tags even when the input had none.
	 */
	public int BitsPerSample_value = 1;
	public int Compression_value = 1;
	public int Photom_Interpr_value = -1;
	public int StripOffset_value = -1;
	public int RowsPerStrip_value = 29;
	public int StripByteCounts_value = -1;
	public int XResolution_value = -1;
	public int YResolution_value = -1;
	public int ResolutionUnit_value = 2;
	public int ColorMap = -1;
	public int NewSubfile_Type_value = -1;
	public int Subfile_Type_value = -1;
	public int Tresholding_value = -1;
	public int CellWidth_value = -1;
	public int CellLength_value = -1;
	public int FillOrder_value = -1;
	public int ImageDescription = -1;
	public int Make_value = -1;
	/**
	 * Make_length holds the Make entry's count and Make_value holds its value field, which
	 * writeTags treats as an offset into this file only when the count is more than 4.
	 */
	public int Make_length = -1;
	public int Model_value = -1;
	public int Orientation_value = -1;
	public int SamplesPerPixel_value = -1;
	public int MinSampleValue_value = -1;
	public int MaxSampleValue_value = -1;
	public int PlanarConfiguration_value = -1;
	public int GrayResponseUnit_value = -1;
	public int GrayResponseCurve_value = -1;
	public int Software_value = -1;
	public int DateTime_value = -1;
	public int Artist_value = -1;
	public int HostComputer = -1;
	public int ExtraSamples = -1;
	public int Copyright = -1;
    public int GroupOptions_value = -1;
	/** PageNumber (0x129) written by writeTags: this page's index and the page total. */
	public int page_value = -1;
	public int total_value = -1;
	/** The byte order read by isTiff: "II" is little-endian, "MM" big-endian. */
	public boolean isLittleEndian = true;
	/** Set per IFD entry while reading: a SHORT value of an "MM" file sits in the high half. */
	private boolean shortValue = false;
	private static final byte[] bitReversal = { 0, (byte) (0x80), (byte) (0x40),
			(byte) (0xc0), (byte) (0x20), (byte) (0xa0), (byte) (0x60),
			(byte) (0xe0), (byte) (0x10), (byte) (0x90), (byte) (0x50),
			(byte) (0xd0), (byte) (0x30), (byte) (0xb0), (byte) (0x70),
			(byte) (0xf0), (byte) (0x08), (byte) (0x88), (byte) (0x48),
			(byte) (0xc8), (byte) (0x28), (byte) (0xa8), (byte) (0x68),
			(byte) (0xe8), (byte) (0x18), (byte) (0x98), (byte) (0x58),
			(byte) (0xd8), (byte) (0x38), (byte) (0xb8), (byte) (0x78),
			(byte) (0xf8), (byte) (0x04), (byte) (0x84), (byte) (0x44),
			(byte) (0xc4), (byte) (0x24), (byte) (0xa4), (byte) (0x64),
			(byte) (0xe4), (byte) (0x14), (byte) (0x94), (byte) (0x54),
			(byte) (0xd4), (byte) (0x34), (byte) (0xb4), (byte) (0x74),
			(byte) (0xf4), (byte) (0x0c), (byte) (0x8c), (byte) (0x4c),
			(byte) (0xcc), (byte) (0x2c), (byte) (0xac), (byte) (0x6c),
			(byte) (0xec), (byte) (0x1c), (byte) (0x9c), (byte) (0x5c),
			(byte) (0xdc), (byte) (0x3c), (byte) (0xbc), (byte) (0x7c),
			(byte) (0xfc), (byte) (0x02), (byte) (0x82), (byte) (0x42),
			(byte) (0xc2), (byte) (0x22), (byte) (0xa2), (byte) (0x62),
			(byte) (0xe2), (byte) (0x12), (byte) (0x92), (byte) (0x52),
			(byte) (0xd2), (byte) (0x32), (byte) (0xb2), (byte) (0x72),
			(byte) (0xf2), (byte) (0x0a), (byte) (0x8a), (byte) (0x4a),
			(byte) (0xca), (byte) (0x2a), (byte) (0xaa), (byte) (0x6a),
			(byte) (0xea), (byte) (0x1a), (byte) (0x9a), (byte) (0x5a),
			(byte) (0xda), (byte) (0x3a), (byte) (0xba), (byte) (0x7a),
			(byte) (0xfa), (byte) (0x06), (byte) (0x86), (byte) (0x46),
			(byte) (0xc6), (byte) (0x26), (byte) (0xa6), (byte) (0x66),
			(byte) (0xe6), (byte) (0x16), (byte) (0x96), (byte) (0x56),
			(byte) (0xd6), (byte) (0x36), (byte) (0xb6), (byte) (0x76),
			(byte) (0xf6), (byte) (0x0e), (byte) (0x8e), (byte) (0x4e),
			(byte) (0xce), (byte) (0x2e), (byte) (0xae), (byte) (0x6e),
			(byte) (0xee), (byte) (0x1e), (byte) (0x9e), (byte) (0x5e),
			(byte) (0xde), (byte) (0x3e), (byte) (0xbe), (byte) (0x7e),
			(byte) (0xfe), (byte) (0x01), (byte) (0x81), (byte) (0x41),
			(byte) (0xc1), (byte) (0x21), (byte) (0xa1), (byte) (0x61),
			(byte) (0xe1), (byte) (0x11), (byte) (0x91), (byte) (0x51),
			(byte) (0xd1), (byte) (0x31), (byte) (0xb1), (byte) (0x71),
			(byte) (0xf1), (byte) (0x09), (byte) (0x89), (byte) (0x49),
			(byte) (0xc9), (byte) (0x29), (byte) (0xa9), (byte) (0x69),
			(byte) (0xe9), (byte) (0x19), (byte) (0x99), (byte) (0x59),
			(byte) (0xd9), (byte) (0x39), (byte) (0xb9), (byte) (0x79),
			(byte) (0xf9), (byte) (0x05), (byte) (0x85), (byte) (0x45),
			(byte) (0xc5), (byte) (0x25), (byte) (0xa5), (byte) (0x65),
			(byte) (0xe5), (byte) (0x15), (byte) (0x95), (byte) (0x55),
			(byte) (0xd5), (byte) (0x35), (byte) (0xb5), (byte) (0x75),
			(byte) (0xf5), (byte) (0x0d), (byte) (0x8d), (byte) (0x4d),
			(byte) (0xcd), (byte) (0x2d), (byte) (0xad), (byte) (0x6d),
			(byte) (0xed), (byte) (0x1d), (byte) (0x9d), (byte) (0x5d),
			(byte) (0xdd), (byte) (0x3d), (byte) (0xbd), (byte) (0x7d),
			(byte) (0xfd), (byte) (0x03), (byte) (0x83), (byte) (0x43),
			(byte) (0xc3), (byte) (0x23), (byte) (0xa3), (byte) (0x63),
			(byte) (0xe3), (byte) (0x13), (byte) (0x93), (byte) (0x53),
			(byte) (0xd3), (byte) (0x33), (byte) (0xb3), (byte) (0x73),
			(byte) (0xf3), (byte) (0x0b), (byte) (0x8b), (byte) (0x4b),
			(byte) (0xcb), (byte) (0x2b), (byte) (0xab), (byte) (0x6b),
			(byte) (0xeb), (byte) (0x1b), (byte) (0x9b), (byte) (0x5b),
			(byte) (0xdb), (byte) (0x3b), (byte) (0xbb), (byte) (0x7b),
			(byte) (0xfb), (byte) (0x07), (byte) (0x87), (byte) (0x47),
			(byte) (0xc7), (byte) (0x27), (byte) (0xa7), (byte) (0x67),
			(byte) (0xe7), (byte) (0x17), (byte) (0x97), (byte) (0x57),
			(byte) (0xd7), (byte) (0x37), (byte) (0xb7), (byte) (0x77),
			(byte) (0xf7), (byte) (0x0f), (byte) (0x8f), (byte) (0x4f),
			(byte) (0xcf), (byte) (0x2f), (byte) (0xaf), (byte) (0x6f),
			(byte) (0xef), (byte) (0x1f), (byte) (0x9f), (byte) (0x5f),
			(byte) (0xdf), (byte) (0x3f), (byte) (0xbf), (byte) (0x7f),
			(byte) (0xff) };
	/**
	 * The chunk size in bytes used by writeImage and writeImage2 when copying strip data.
	 */
	private int buffer = 4000;
    /**
     * True when the last options tag read was 0x0124 and false when it was 0x0125, so writeTags
     * writes GroupOptions_value back under the same tag number.
     */
    private boolean Group_flag = false;

	public Image(File file, String mode) throws FileNotFoundException,
			IOException {
		super(file, mode);
	}

	/**
	 * Accepts the little-endian "II" and the big-endian "MM" byte order with magic number 42, and
	 * keeps the order in isLittleEndian.
	 */
	public boolean isTiff() throws IOException {
		seek(0);
		int first = super.read();
		// Both bytes must be equal, so a mixed pair such as "IM" is rejected before the byte order
		// is set.
		if (first != super.read() || (first != 0x49 && first != 0x4D))
			return false;
		isLittleEndian = first == 0x49;
		return read2Byte() == 42;
	}

	public boolean isJpeg() throws IOException {
		seek(0);
		if (super.read() == 0xFF && super.read() == 0xD8)
			return true;
		else
			return false;
	}

	public void readHeader() throws IOException {
		if (isTiff()) {
			seek(4);
			// Only the first IFD is parsed, and its next-IFD pointer is never followed.
			IFD_offset = read4Byte();
			seek(IFD_offset);
			int TagNum = read2Byte();
			// Each entry is 12 bytes: tag, type, count and value. After the tag and type are read,
			// the pointer steps back 2 so every case starts at the type field; skipBytes(6) then
			// lands on the value, and the default skips all 10 remaining bytes.
			for (int i = 0; i < TagNum; i++) {
				int tag = read2Byte();
				// In a big-endian file a SHORT sits in the first two bytes of the value field. For
				// example, width 1728 is stored as 06 C0 00 00, and read4Byte turns 0x06C00000
				// into 1728.
				shortValue = read2Byte() == 3 && !isLittleEndian;
				seek(getFilePointer() - 2);
				switch (tag) {
				case 0x00FF:
					skipBytes(6);
					Subfile_Type_value = read4Byte();
					break;
				case 0x0100:
					skipBytes(6);
					ImageWidth_value = read4Byte();
					break;
				case 0x0101:
					skipBytes(6);
					ImageLength_value = read4Byte();
					break;
				case 0x0102:
					skipBytes(6);
					BitsPerSample_value = read4Byte();
					break;
				case 0x0103:
					skipBytes(6);
					Compression_value = read4Byte();
					break;
				case 0x0106:
					skipBytes(6);
					Photom_Interpr_value = read4Byte();
					break;
				case 0x0107:
					skipBytes(6);
					Tresholding_value = read4Byte();
					break;
				case 0x010A:
					skipBytes(6);
					FillOrder_value = read4Byte();
					break;
				case 0x010F:
					// Only the type is skipped here, so both the count and the value field are
					// kept.
					skipBytes(2);
					Make_length = read4Byte();
					Make_value = read4Byte();
					break;
				case 0x0111:
					skipBytes(6);
					StripOffset_value = read4Byte();
					break;
				case 0x0112:
					skipBytes(6);
					Orientation_value = read4Byte();
					break;
				case 0x0115:
					skipBytes(6);
					SamplesPerPixel_value = read4Byte();
					break;
				case 0x0116:
					skipBytes(6);
					RowsPerStrip_value = read4Byte();
					break;
				case 0x0117:
					skipBytes(6);
					StripByteCounts_value = read4Byte();
					break;
				case 0x0118:
					skipBytes(6);
					MinSampleValue_value = read4Byte();
					break;
				case 0x0119:
					skipBytes(6);
					MaxSampleValue_value = read4Byte();
					break;
				case 0x011A:
					skipBytes(6);
					XResolution_value = read4Byte();
					// The value field is an offset to a RATIONAL. Its numerator and denominator
					// are read in that order and divided as integers, so 2000000/10000 gives 200.
					// A zero denominator throws ArithmeticException.
					long pointer = getFilePointer();
					seek(XResolution_value);
					XResolution_value = read4Byte() / read4Byte();
					seek(pointer);
					break;
				case 0x011B:
					skipBytes(6);
					YResolution_value = read4Byte();
					pointer = getFilePointer();
					seek(YResolution_value);
					YResolution_value = read4Byte() / read4Byte();
					seek(pointer);
					break;
                case 0x0125:
                    skipBytes(6);
                    GroupOptions_value = read4Byte();
                    Group_flag = false;
                    break;
                case 0x0124:
                    skipBytes(6);
                    GroupOptions_value = read4Byte();
                    Group_flag = true;
                    break;
				case 0x0128:
					skipBytes(6);
					ResolutionUnit_value = read4Byte();
					break;
				default:
					skipBytes(10);
					break;
				}
			}
			// Cleared so that later read4Byte calls are not shifted.
			shortValue = false;
		} else if (isJpeg()) {
			// Walks JPEG markers after SOI. Bytes that are not 0xFF are skipped one at a time. The
			// loop ends at SOS (0xDA) or at the end of the file.
			seek(2);
			while (getFilePointer() < length()) {
				if (super.read() == 0xFF) {
					switch (super.read()) {
					// For any SOF marker the fields read are precision, height, width and
					// component count. The whole file is treated as the strip, starting at offset 0.
					case 0xC0:
					case 0xC1:
					case 0xC2:
					case 0xC3:
					case 0xC5:
					case 0xC6:
					case 0xC7:
					case 0xC9:
					case 0xCA:
					case 0xCB:
					case 0xCD:
					case 0xCE:
					case 0xCF:
						// This skips the segment length; next come the one-byte precision, the
						// two-byte height, the two-byte width and the one-byte component count,
						// all big-endian.
						skipBytes(2);
						BitsPerSample_value = super.read();
						ImageLength_value = (super.read() << 8) + super.read();
						ImageWidth_value = (super.read() << 8) + super.read();
						// 7 and 2 are the TIFF codes for JPEG compression and RGB.
						Compression_value = 7;
						StripOffset_value = 0;
						StripByteCounts_value = (int) length();
						SamplesPerPixel_value = super.read();
						Photom_Interpr_value = 2;
						break;
					// Reaching SOS stops the walk with the pointer back at 0; data after SOS is
					// never scanned.
					case 0xDA:
						seek(0);
						return;
					case 0xE0:
						// The segment length counts its own two bytes. Seven bytes of identifier
						// and version are skipped, five bytes of units and densities are read, and
						// len - 12 skips the rest.
						int len = ((super.read() << 8) + super.read()) - 2;
						skipBytes(7);
						// The JFIF units 0, 1 and 2 become the TIFF ResolutionUnit values 1, 2 and
						// 3, so dots per inch maps to 2.
						ResolutionUnit_value = (int) (super.read()) + 1;
						XResolution_value = (super.read() << 8) + super.read();
						YResolution_value = (super.read() << 8) + super.read();
						skipBytes(len - 12);
						break;
					default:
						// Any other marker is skipped by its big-endian segment length, less the
						// two length bytes already read.
						skipBytes(((super.read() << 8) + super.read()) - 2);
						break;
					}
				}
			}
		}
	}

	protected int read1Byte() throws IOException {
		return super.read();
	}

	/**
	 * In the byte order of the file. At EOF read() returns -1, which corrupts the result instead
	 * of throwing.
	 */
	protected int read2Byte() throws IOException {
		if (!isLittleEndian)
			return (super.read() << 8) + super.read();
		return super.read() + (super.read() << 8);
	}

	protected int read4Byte() throws IOException {
		if (!isLittleEndian) {
			// Reads two big-endian halves, high half first.
			int value = (read2Byte() << 16) + read2Byte();
			return shortValue ? value >>> 16 : value;
		}
		return super.read() + (super.read() << 8) + (super.read() << 16)
				+ (super.read() << 24);
	}

	/**
	 * Always little-endian, whatever isLittleEndian says: bytes 34 12 give 0x1234.
	 */
	protected int readLength(int length) throws IOException {
		int result = 0;
		for (int i = 0; i < length; i++) {
			result += super.read() << (i * 8);
		}
		return result;
	}

	/**
	 * Seeks first, so it moves the shared file pointer. writeTags calls it to copy the Make string
	 * one byte at a time.
	 */
	public int readData(int offset, int length) throws IOException {
		int result = 0;
		seek(offset);
		for (int i = 0; i < length; i++)
			result += super.read() << (i * 8);
		return result;
	}

	/**
	 * Copies the StripByteCounts bytes from the strip offset (to end of file when the count is
	 * unknown). When decompressed is false, each byte is bit-reversed through the table.
	 */
	public void writeImage(OutputStream out, boolean decompressed)
			throws IOException {
		seek(StripOffset_value);
		byte[] b = new byte[buffer];
		int data;
		// With a count of 9000, the reads ask for 4000, 4000 and then 1000 bytes. A count of -1
		// copies to the end of the file.
		long left = StripByteCounts_value < 0 ? Long.MAX_VALUE : StripByteCounts_value;
		while (left > 0 && (data = read(b, 0, (int) Math.min(b.length, left))) != -1) {
			left -= data;
			// The index uses b[k] & 0xFF because Java bytes are signed and a negative index would
			// throw.
			if (decompressed == false)
				for (int k = 0; k < data; k++)
					b[k] = bitReversal[b[k] & 0xFF];
			out.write(b, 0, data);
		}
	}

	/**
	 * Copies from offset to the end of the file, with no byte count.
	 */
	protected void writeImage2(OutputStream out, boolean decompressed, int offset)
			throws IOException {
		seek(offset);
		byte[] b = new byte[buffer];
		int data;
		while ((data = read(b)) != -1) {
			if (decompressed == false)
				for (int k = 0; k < data; k++)
					b[k] = bitReversal[b[k] & 0xFF];
			out.write(b, 0, data);
		}
	}

    public boolean getFlag(){
        return Group_flag;
    }

	/**
	 * Writes this image as a one-page TIFF in the given byte order: header, IFD, then the strip.
	 */
	public void rewrite(OutputStream out, boolean littleEndian) throws IOException {
		// The IFD always follows the 8-byte header, so it starts at offset 8.
		out.write(littleEndian ? new byte[] { 0x49, 0x49, 42, 0, 8, 0, 0, 0 }
				: new byte[] { 0x4D, 0x4D, 0, 42, 0, 0, 0, 8 });
		writeTags(out, 8, true, littleEndian);
		writeImage(out, true);
	}

	/**
	 * Writes the IFD of this image at output position offset, followed by its resolutions and
	 * Make string; the strip is to be written next (writeImage). Tags whose value was not read
	 * are left out. The IFD's next pointer is 0 for the last page, else the returned offset,
	 * which is where the next page's IFD begins, after this page's strip.
	 */
	public int writeTags(OutputStream out, int offset, boolean lastPage,
			boolean littleEndian) throws IOException {
		boolean make = Make_length > 4;
		// Entries are listed in ascending tag order, which TIFF requires. Either options tag fits
		// between 0x011B and 0x0128. StripOffsets has value 0, so it is never left out.
		int[][] tags = { { 0x00FF, 3, Subfile_Type_value }, { 0x0100, 4, ImageWidth_value },
				{ 0x0101, 4, ImageLength_value }, { 0x0102, 3, BitsPerSample_value },
				{ 0x0103, 3, Compression_value }, { 0x0106, 3, Photom_Interpr_value },
				{ 0x0107, 3, Tresholding_value }, { 0x010A, 3, FillOrder_value },
				{ 0x010F, 2, make ? Make_length : -1 }, { 0x0111, 4, 0 },
				{ 0x0112, 3, Orientation_value }, { 0x0115, 3, SamplesPerPixel_value },
				{ 0x0116, 4, RowsPerStrip_value }, { 0x0117, 4, StripByteCounts_value },
				{ 0x0118, 3, MinSampleValue_value }, { 0x0119, 3, MaxSampleValue_value },
				{ 0x011A, 5, XResolution_value }, { 0x011B, 5, YResolution_value },
				{ Group_flag ? 0x0124 : 0x0125, 4, GroupOptions_value },
				{ 0x0128, 3, ResolutionUnit_value }, { 0x0129, 3, page_value } };
		int count = 0;
		for (int i = 0; i < tags.length; i++)
			if (tags[i][2] != -1)
				count++;
		// Layout: a 2-byte count, 12 bytes per entry and a 4-byte next pointer, then both
		// rationals, the Make string and the strip. With offset 8 and 14 entries, extra is 182 and
		// strip is 198.
		int extra = offset + 2 + count * 12 + 4;
		int strip = extra + 16 + (make ? Make_length : 0);
		// An unknown count (-1) adds nothing, so next equals strip.
		int next = strip + Math.max(StripByteCounts_value, 0);
		put(out, count, 2, littleEndian);
		for (int i = 0; i < tags.length; i++) {
			int value = tags[i][2];
			if (value == -1)
				continue;
			put(out, tags[i][0], 2, littleEndian);
			put(out, tags[i][1], 2, littleEndian);
			// PageNumber holds two SHORTs and Make holds Make_length characters; every other tag
			// has a count of 1.
			put(out, tags[i][0] == 0x0129 ? 2 : tags[i][0] == 0x010F ? Make_length : 1, 4, littleEndian);
			// PageNumber packs this page's index and the total into the value field. Other SHORT
			// values are placed first and padded with 2 zero bytes, which in both byte orders is
			// how a SHORT sits in the field.
			if (tags[i][0] == 0x0129) {
				put(out, page_value, 2, littleEndian);
				put(out, total_value, 2, littleEndian);
			} else if (tags[i][1] == 3) {
				put(out, value, 2, littleEndian);
				put(out, 0, 2, littleEndian);
			} else {
				// Rationals, Make and StripOffsets point into the area computed above, and every
				// other tag stores its value inline.
				put(out, tags[i][0] == 0x011A ? extra : tags[i][0] == 0x011B ? extra + 8
						: tags[i][0] == 0x010F ? extra + 16 : tags[i][0] == 0x0111 ? strip : value,
						4, littleEndian);
			}
		}
		put(out, lastPage ? 0 : next, 4, littleEndian);
		// The resolutions were already divided when read, so each is written over a denominator of
		// 1.
		put(out, XResolution_value, 4, littleEndian);
		put(out, 1, 4, littleEndian);
		put(out, YResolution_value, 4, littleEndian);
		put(out, 1, 4, littleEndian);
		// readData moves the input file's pointer, but writeImage seeks to the strip itself before
		// copying.
		for (int i = 0; make && i < Make_length; i++)
			out.write(readData(Make_value + i, 1));
		return next;
	}

	private static void put(OutputStream out, int value, int length, boolean littleEndian)
			throws IOException {
		// OutputStream.write keeps only the low 8 bits of each shifted value, so 0x1234 with
		// length 2 is written as 34 12 in little-endian order and as 12 34 in big-endian order.
		for (int i = 0; i < length; i++)
			out.write(value >>> ((littleEndian ? i : length - 1 - i) * 8));
	}
}
