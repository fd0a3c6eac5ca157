package jp.co.velralio.dsdk.util.image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Reads TIFF or JPEG header fields straight from a file opened through RandomAccessFile. Every
 * field keeps -1 until a matching tag or marker is seen, except the few with defaults (bits per
 * sample 1, compression 1, rows per strip 29, resolution unit 2).
 */
class Image extends RandomAccessFile {
	protected int IFD_offset = -1;
	protected int ImageWidth_value = -1;
	protected int ImageLength_value = -1;
	protected int BitsPerSample_value = 1;
	protected int Compression_value = 1;
	protected int Photom_Interpr_value = -1;
	protected int StripOffset_value = -1;
	protected int RowsPerStrip_value = 29;
	protected int StripByteCounts_value = -1;
	protected int XResolution_value = -1;
	protected int YResolution_value = -1;
	protected int ResolutionUnit_value = 2;
	protected int ColorMap = -1;
	protected int NewSubfile_Type_value = -1;
	protected int Subfile_Type_value = -1;
	protected int Tresholding_value = -1;
	protected int CellWidth_value = -1;
	protected int CellLength_value = -1;
	protected int FillOrder_value = -1;
	protected int ImageDescription = -1;
	protected int Make_value = -1;
	protected int Make_length = -1;
	protected int Model_value = -1;
	protected int Orientation_value = -1;
	protected int SamplesPerPixel_value = -1;
	protected int MinSampleValue_value = -1;
	protected int MaxSampleValue_value = -1;
	protected int PlanarConfiguration_value = -1;
	protected int GrayResponseUnit_value = -1;
	protected int GrayResponseCurve_value = -1;
	protected int Software_value = -1;
	protected int DateTime_value = -1;
	protected int Artist_value = -1;
	protected int HostComputer = -1;
	protected int ExtraSamples = -1;
	protected int Copyright = -1;
    protected int GroupOptions_value = -1;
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
	private int buffer = 4000;
    private boolean Group_flag = false;

	protected Image(File file, String mode) throws FileNotFoundException,
			IOException {
		super(file, mode);
	}

	/**
	 * Only the little-endian "II" byte order with magic number 42 is accepted, so a big-endian
	 * "MM" TIFF returns false.
	 */
	protected boolean isTiff() throws IOException {
		seek(0);
		if (super.read() == 0x49 && super.read() == 0x49 && super.read() == 42
				&& super.read() == 0)
			return true;
		else
			return false;
	}

	protected boolean isJpeg() throws IOException {
		seek(0);
		if (super.read() == 0xFF && super.read() == 0xD8)
			return true;
		else
			return false;
	}

	/**
	 * Parses only the first IFD, and each entry is read as tag (2), type (2), count (4) and value
	 * (4), for 12 bytes. Values are always read as 4 bytes, so a SHORT value lands in the low 16
	 * bits.
	 */
	protected void readHeader() throws IOException {
		if (isTiff()) {
			seek(4);
			IFD_offset = read4Byte();
			seek(IFD_offset);
			int TagNum = read2Byte();
			for (int i = 0; i < TagNum; i++) {
				switch (read2Byte()) {
				// Each case has already consumed the 2-byte tag, so skipping 6 bytes lands on the
				// value field, and the default skips the other 10 bytes.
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
					// Both the count and the offset are kept here, and the count later feeds the
					// output offset sum in MultipageTiff.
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
				// The entry holds an offset to a RATIONAL value. The reader jumps there, keeps
				// numerator/denominator as an integer (600/2 gives 300), then returns so the next
				// entry is read from the right place.
				case 0x011A:
					skipBytes(6);
					XResolution_value = read4Byte();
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
                // Both option tags share one field, and the flag records which tag set it last.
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
		} else if (isJpeg()) {
			// Walks JPEG markers after SOI. Bytes that are not 0xFF are skipped one at a time. The
			// loop ends only at SOS (0xDA), so a file with no SOS keeps reading past EOF, where
			// read() returns -1.
			seek(2);
			while (true) {
				if (super.read() == 0xFF) {
					switch (super.read()) {
					// For SOF0 the fields read are precision, height, width and component count.
					// The whole file is treated as the strip, starting at offset 0.
					case 0xC0:
						skipBytes(2);
						BitsPerSample_value = super.read();
						ImageLength_value = (super.read() << 8) + super.read();
						ImageWidth_value = (super.read() << 8) + super.read();
						Compression_value = 7;
						StripOffset_value = 0;
						StripByteCounts_value = (int) length();
						SamplesPerPixel_value = super.read();
						Photom_Interpr_value = 2;
						break;
					case 0xDA:
						seek(0);
						return;
					// In APP0 the 7 skipped bytes come before the density unit, and len-12 skips
					// what is left of the segment after the 5 bytes already read.
					case 0xE0:
						int len = ((super.read() << 8) + super.read()) - 2;
						skipBytes(7);
						ResolutionUnit_value = (int) (super.read());
						XResolution_value = (super.read() << 8) + super.read();
						YResolution_value = (super.read() << 8) + super.read();
						skipBytes(len - 12);
						break;
					default:
						// Segment length includes its own 2 bytes, so 2 is subtracted before
						// skipping the payload.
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
	 * Little-endian. At EOF read() returns -1, which corrupts the result instead of throwing.
	 */
	protected int read2Byte() throws IOException {
		return super.read() + (super.read() << 8);
	}

	protected int read4Byte() throws IOException {
		return super.read() + (super.read() << 8) + (super.read() << 16)
				+ (super.read() << 24);
	}

	/**
	 * Reads length bytes little-endian from the current position. A length above 4 shifts bits
	 * past 32 and wraps.
	 */
	protected int readLength(int length) throws IOException {
		int result = 0;
		for (int i = 0; i < length; i++) {
			result += super.read() << (i * 8);
		}
		return result;
	}

	protected int readData(int offset, int length) throws IOException {
		int result = 0;
		seek(offset);
		for (int i = 0; i < length; i++)
			result += super.read() << (i * 8);
		return result;
	}

	/**
	 * Copies from the strip offset to end of file, not just StripByteCounts bytes. When
	 * decompressed is false, each byte is bit-reversed through the table.
	 */
	protected void writeImage(OutputStream out, boolean decompressed)
			throws IOException {
		seek(StripOffset_value);
		byte[] b = new byte[buffer];
		int data;
		while ((data = read(b)) != -1) {
			if (decompressed == false)
				for (int k = 0; k < data; k++)
					b[k] = bitReversal[b[k] & 0xFF];
			out.write(b, 0, data);
		}
	}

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

    protected boolean getFlag(){
        return Group_flag;
    }
}
