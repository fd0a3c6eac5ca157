package jp.co.velralio.dsdk.util.image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes TIFF output by hand in little-endian order. The offset and page_close fields track state
 * across calls, so one instance should serve a single output sequence.
 */
public class MultipageTiff  {
	/**
	 * mean that rotation is none.
	 */
	public static final int tiff_rotation_0 = 0;
	/**
	 * mean that rotation is 90.
	 */
	public static final int tiff_rotation_90 = 1;
	/**
	 * mean that rotation is 180.
	 */
	public static final int tiff_rotation_180 = 2;
	/**
	 * mean that rotation is 270.
	 */
	public static final int tiff_rotation_270 = 3;

	private OutputStream out = null;
	private int page_close = 0;
	/**
	 * Byte position in the output where the next IFD starts, beginning after the 8-byte header.
	 */
	private int offset = 8;
	private Image inTi = null;
	private Vector vec = new Vector();
	private Vector rotate = new Vector();

	// ビックエンディアンのヘッダ情報
	private final static int[] bHeader = { 0x4d, 0x4d, 0x00, 0x2a, 0x00, 0x00, 0x00, 0x08 };

	// リトルエンディアンのヘッダ情報
	private final static int[] lHeader = { 0x49, 0x49, 0x2a, 0x00, 0x08, 0x00, 0x00, 0x00 };
	
	/**
	 * Adds the specified tiff in the multipage tiff.
	 * @param file_name The file path of an tiff file.
	 * @throws FileNotFoundException if the specified tiff file does not exist.
	 * @throws IOException if an I/O error occurs
	 * @throws FormatException if the specified tiff file is not not.
	 */
	public void addPage(String file_name) throws FileNotFoundException,
			IOException, FormatException {
		addPage(file_name, -1);
	}

	/**
	 * Adds the specified tiff in the multipage tiff.
	 * @param file_name The file path of an tiff file.
	 * @param rotation The rotation of an input image.
	 * @throws FileNotFoundException if the specified tiff file does not exist.
	 * @throws IOException if an I/O error occurs
	 * @throws FormatException if the specified tiff file is not not.
	 */
	public void addPage(String file_name, int rotation)
			throws FileNotFoundException, IOException, FormatException {
		// Opening the file checks that it is a TIFF. It is closed at once, and the path and
		// rotation are queued for later.
		try {
			File file = null;
			inTi = new Image(file = new File(file_name), "r");
			if (!inTi.isTiff())
				throw new FormatException("This is not TIFF-file.");
			this.vec.add(file_name);
			this.rotate.add("" + rotation);
		} finally {
			if(inTi != null)
				inTi.close();
		}
	}

	/**
	 * Gets added page count.
	 * @return the page count of added pages.
	 */
	public int getPageCount() {
		return vec.size();
	}

	/**
	 * Writes single page gray scale tiff to the specified output stream.
	 * @param filePath The file path of the tiff.
	 * @param out the specified output stream.
	 * @throws FileNotFoundException
	 * @throws IOException if an I/O error occurs
	 */
	public void writeGrayScaleSingleTiff(String filePath, OutputStream out)
			throws FileNotFoundException, IOException {
		try {
			this.out = out;
			// Little-endian "II" header, magic 42, with the first IFD at offset 8.
			int[] header = { 0x49, 0x49, 42, 0, 8, 0, 0, 0 };
			for (int i = 0; i < header.length; i++)
				out.write(header[i]);
			File file = null;
			int tag = 0;
			inTi = new Image(file = new File(filePath), "r");
			inTi.readHeader();
			// tag affects only the later offset sum. The entry count written below is always 19.
			if (inTi.Compression_value == 1)
				tag = 20;
			else
				tag = 21;
			// number of directory entries
			this.writeData(19, 2);
			// new subfile type
			writeTag(0xFE, 4, 1, 2);
			// width
			writeTag(0x100, 3, 1, inTi.ImageWidth_value);
			// length
			writeTag(0x101, 3, 1, inTi.ImageLength_value);
			// bits per sample
			writeTag(0x102, 3, 1, 8);
			// compression
			writeTag(0x103, 3, 1, 7);
			// photomethod of interpretation
			writeTag(0x106, 3, 1, 1);
			// fill order
			writeTag(0x10A, 3, 1, 1);
			// strip offset
			writeTag(0x111, 4, 1, (int) Integer.parseInt("13A", 16));
			// orientartion
            int orientaion = 1;
            writeTag(0x112 , 3 , 1 ,orientaion);
			// samples per pixel
			writeTag(0x115, 3, 1, 1);
			// lines per strip
			writeTag(0x116, 4, 1, inTi.ImageLength_value);
			// strip byte counts
			writeTag(0x117, 4, 1, inTi.StripByteCounts_value);
			// XRosolution
			writeTag(0x11A, 5, 1, (int) Integer.parseInt("F2", 16));
			// YRosolution
			writeTag(0x11B, 5, 1, (int) Integer.parseInt("FA", 16));
			// planar configuration
			writeTag(0x11C, 3, 1, 1);
            // One of the two is always written, which makes the declared 19 entries.
            if(inTi.getFlag() == true && inTi.Compression_value != 1)
                writeTag(0x124, 4, 1, inTi.GroupOptions_value);
            else
			    writeTag(0x128, 3, 1, 2);
			// number of page
			writeTag(0x129, 3, 2, 0);
			// YCbCr subsampling
			writeTag(0x212, 3, 2, Integer.parseInt("00020002", 16));
			// reference black white
			writeTag(0x214, 5, 6, (int) Integer.parseInt("10A", 16));
			// next IFD offset
			writeData(0, 4);
			// XResolution(numerator)
			writeData(300, 4);
			// XResolution(denominator)
			writeData(1, 4);
			// YResolution(numerator)
			writeData(300, 4);
			// YResolution(denominator)
			writeData(1, 4);
			// Bits Per Sample
			writeData(8, 2);
			// Bits-per-sample area of 6 bytes, then 4 bytes of padding.
			writeData(8, 2);
			writeData(8, 2);
			writeData(0, 4);
			// ReferenceBlackWhite as 6 rationals, each written as two SHORT halves: 0/1, 255/1,
			// 128/1, 255/1, 128/1, 255/1.
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(255, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(128, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(255, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(128, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(255, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			// Write Data
			inTi.writeImage(out, true);
			page_close++;
			// Advances the running offset by the IFD size, value bytes, Make length and strip
			// length, for use by any later page.
			offset += tag * 12 + 22 + inTi.Make_length + inTi.StripByteCounts_value;
			inTi.close();   
		} finally {
			if(inTi != null)
				inTi.close();
		}
	}

	/**
	 * Writes single page tiff to the specified output stream.
	 * @param filePath The file path of the tiff.
	 * @param out the specified output stream.
	 * @param isColor The sign to distinguish whether the output tiff is color or not.
	 * @param orientation the orientation of the tiff.
	 * @throws FileNotFoundException
	 * @throws IOException if an I/O error occurs
	 */
	public void writeSingleTiff(String filePath, OutputStream out,
			boolean isColor, int orientation) throws FileNotFoundException,
			IOException {
		try {
			this.out = out;
			int[] header = { 0x49, 0x49, 42, 0, 8, 0, 0, 0 };
			for (int i = 0; i < header.length; i++)
				out.write(header[i]);
			File file = null;
			int tag = 0;
			inTi = new Image(file = new File(filePath), "r");
			inTi.readHeader();
			if (inTi.Compression_value == 1)
				tag = 20;
			else
				tag = 21;
			// number of directory entries
			this.writeData(19, 2);
			// new subfile type
			writeTag(0xFE, 4, 1, 2);
			// width
			writeTag(0x100, 3, 1, inTi.ImageWidth_value);
			// length
			writeTag(0x101, 3, 1, inTi.ImageLength_value);
			// bits per sample
			if(isColor)
				writeTag(0x102, 3, 3, 258);
			else 
				writeTag(0x102, 3, 1, 8);
			// compression
			writeTag(0x103, 3, 1, 7);
			// photomethod of interpretation
			if(isColor)
				writeTag(0x106, 3, 1, 6);
			else
				writeTag(0x106, 3, 1, 1);
			// fill order
			writeTag(0x10A, 3, 1, 1);
			// strip offset
			writeTag(0x111, 4, 1, (int) Integer.parseInt("13A", 16));
			// orientartion
            writeTag(0x112 , 3 , 1 , orientation);
			// samples per pixel
			if(isColor)
				writeTag(0x115, 3, 1, 3);
			else
				writeTag(0x115, 3, 1, 1);
			// lines per strip
			writeTag(0x116, 4, 1, inTi.ImageLength_value);
			// strip byte counts
			writeTag(0x117, 4, 1, inTi.StripByteCounts_value);
			// XRosolution
			writeTag(0x11A, 5, 1, (int) Integer.parseInt("F2", 16));
			// YRosolution
			writeTag(0x11B, 5, 1, (int) Integer.parseInt("FA", 16));
			// planar configuration
			writeTag(0x11C, 3, 1, 1);
            if(inTi.getFlag() == true && inTi.Compression_value != 1)
                writeTag(0x124, 4, 1, inTi.GroupOptions_value);
            else
                writeTag(0x128, 3, 1, 2);
			// number of page
			writeTag(0x129, 3, 2, 0);
			// YCbCr subsampling
			writeTag(0x212, 3, 2, Integer.parseInt("00020002", 16));
			// reference black white
			writeTag(0x214, 5, 6, (int) Integer.parseInt("10A", 16));
			// next IFD offset
			writeData(0, 4);
			// XResolution(numerator)
			writeData(inTi.XResolution_value, 4);
			// XResolution(denominator)
			writeData(1, 4);
			// YResolution(numerator)
			writeData(inTi.YResolution_value, 4);
			// YResolution(denominator)
			writeData(1, 4);
			// Bits Per Sample
			writeData(8, 2);
			writeData(8, 2);
			writeData(8, 2);
			writeData(0, 4);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(255, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(128, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(255, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(128, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			writeData(255, 2);
			writeData(0, 2);
			writeData(1, 2);
			writeData(0, 2);
			// Write Data
			inTi.writeImage(out, true);
			page_close++;
			offset += tag * 12 + 22 + inTi.Make_length + inTi.StripByteCounts_value;
		} finally {
			if(inTi != null)
				inTi.close();
		}
	}
	
	public void writeTiffHeader(OutputStream out){
		int[] header = { 0x49, 0x49, 42, 0, 8, 0, 0, 0 };
		offset = 8;
		for(int i = 0 ; i < header.length ; i++){
			try {
				out.write(header[i]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void writeTag(int tagnum, int shubetu, int count,
			int offsetORvalue) throws IOException {
		// Splits each field into little-endian bytes with / and %. Negative values give negative
		// remainders, which out.write truncates to their low 8 bits.
		int[] tagfield = { tagnum % 256, tagnum / 256, shubetu % 256,
				shubetu / 256, count % 256, count / 256 % 256,
				count / 256 / 256 % 256, count / 256 / 256 / 256,
				offsetORvalue % 256, offsetORvalue / 256 % 256,
				offsetORvalue / 256 / 256 % 256,
				offsetORvalue / 256 / 256 / 256 };
		for (int i = 0; i < tagfield.length; i++) {
			out.write(tagfield[i]);
		}
		return;
	}

	/**
	 * The last byte writes the remaining quotient, and out.write keeps only its low 8 bits.
	 */
	private void writeData(int data, int byteCode) // byteCode = number of the byte ex.. 2 byte data -> byteCode = 2
			throws IOException {
		if (byteCode > 4)
			throw new IOException();
		for (int i = 0; i < byteCode; i++) {
			if (i == byteCode - 1)
				out.write(data);
			else {
				out.write(data % 256);
				data = data / 256;
			}
		}
		return;
	}
	
	/**
	 * Writes the added pages as one little-endian multipage TIFF.
	 * 
	 * @param output
	 *            the output stream
	 * @throws IOException
	 *             if no page was added or an I/O error occurs
	 */
	public void write(OutputStream output) throws FileNotFoundException, IOException {
		write(output, true);
	}

	/**
	 * 画像の出力を行います。
	 * 
	 * @param output
	 *            出力ストリーム
	 * @param ByteOrder
	 *            TRUE：リトルエンディアン , FALSE:ビックエンディアン
	 * @throws IOException
	 *             入出力エラー, 該当するエントリがない場合,内部プログラムにおける不具合が発生した場合
	 * @throws FileNotFoundException
	 *             出力ファイルが作成できない場合
	 */
	public void write(OutputStream output, boolean ByteOrder) throws FileNotFoundException, IOException {

		try {
			int num = vec.size();
			if (num < 1) {
				throw new IOException("File Not Added.");
			}

			// header
			int[] tmp;
			// The byte order chosen here has to match the ByteOrder passed to writeTags, because
			// both the header and the tags follow it.
			if (ByteOrder == true) {
				tmp = lHeader;
			} else {
				tmp = bHeader;
			}
			for (int i = 0; i < tmp.length; i++) {
				output.write(tmp[i]);
			}

			// data
			for (int j = 0; j < num; j++) {
				File input_file = new File(vec.get(j).toString());
				inTi = new Image(input_file, "r");
				inTi.readHeader();
				// 回転角を設定
				switch (Integer.parseInt((String) rotate.get(j))) {
				case tiff_rotation_0:
					inTi.Orientation_value = 1;
					break;
				case tiff_rotation_90:
					inTi.Orientation_value = 8;
					break;
				case tiff_rotation_180:
					inTi.Orientation_value = 3;
					break;
				case tiff_rotation_270:
					inTi.Orientation_value = 6;
					break;
				default:
					break;
				}
				// page_close is a field and is never reset, so calling write again numbers the
				// pages after the earlier run.
				inTi.page_value = page_close;
				inTi.total_value = num;
				boolean tmp2;
				if (j == num - 1) {
					tmp2 = true;
				} else {
					tmp2 = false;
				}

				// writeTags returns where the next page begins. tmp2 marks the last page, which
				// gets a zero next-offset.
				offset = inTi.writeTags(output, offset, tmp2, ByteOrder);
				inTi.writeImage(output, true); // 画像データ
				page_close++;
				inTi.close();
			}
		} finally {
			// クローズ処理
			if (inTi != null) {
				inTi.close();
			}
		}
	}
}
