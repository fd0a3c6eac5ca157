/*
 * Gathers TIFF files as pages and writes them out as one multi-page TIFF stream. addPage opens
 * each file only to check that it is TIFF, then records its path and a rotation code in two
 * parallel lists. write replays those lists in order, reopening each file, writing its directory
 * and then its image data. The running offset and page_close fields tie the pages together. The
 * one-argument write builds each directory itself in low-byte-first order. The two-argument write
 * lets Image.writeTags build each directory in the chosen byte order and return the next offset.
 */
package jp.co.velralio.dsdk.function.fax;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

class MultipageTiff {

	/**
	 * 0度回転
	 */
	public static final int tiff_rotation_0 = 0;

	/**
	 * 90度回転
	 */
	public static final int tiff_rotation_90 = 1;

	/**
	 * 180度回転
	 */
	public static final int tiff_rotation_180 = 2;

	/**
	 * 270度回転
	 */
	public static final int tiff_rotation_270 = 3;

	// フィールド
	private OutputStream out = null; // 出力ストリーム
	/**
	 * Zero-based number of the page being written; it goes into the page field of each directory
	 * and is incremented after each page.
	 */
	private int page_close = 0; // ページ数（出力データ）
	/**
	 * Starts at 8 because the first directory follows the 8-byte header; each page advances it by
	 * that page's total size.
	 */
	private int offset = 8; // オフセットアドレス
	/**
	 * Shared by addPage and both write methods so that each finally block can close whichever
	 * Image was opened last.
	 */
	private Image input = null; // 入力イメージ
	/**
	 * Paths in the order they were added; duplicates become separate pages.
	 */
	private Vector vec = new Vector(); // Ｔ画像ファイル名
	/**
	 * Rotation codes stored as strings, one per entry of vec at the same index; "-1" means keep
	 * the source file's orientation.
	 */
	private Vector rotate = new Vector(); // 回転角

	// ビックエンディアンのヘッダ情報
	private final static int[] bHeader = { 0x4d, 0x4d, 0x00, 0x2a, 0x00, 0x00, 0x00, 0x08 };

	// リトルエンディアンのヘッダ情報
	private final static int[] lHeader = { 0x49, 0x49, 0x2a, 0x00, 0x08, 0x00, 0x00, 0x00 };

	/**
	 * コンストラクタ
	 */
	public MultipageTiff() {
	}

	/**
	 * 画像追加を行います。
	 * 
	 * @param input_file
	 *            画像ファイルのフルパス
	 * @throws IOException
	 *             入出力エラー, 該当するエントリがない場合,内部プログラムにおける不具合が発生した場合
	 * @throws FileNotFoundException
	 *             出力ファイルが作成できない場合
	 * @throws Exception
	 *             TIFF画像以外が入力された場合
	 */
	public void addPage(String input_file) throws FileNotFoundException, IOException, Exception {
		// The file is opened only to check it; the image data is read again from the path at write
		// time.
		try {
			input = new Image(new File(input_file), "r");
			// A non-TIFF file throws before anything is added, so vec and rotate stay the same
			// length.
			if (!input.isTiff()) {
				throw new Exception("This is not TIFF-file.");
			}
			vec.add(input_file);
			// "-1" matches none of the rotation constants, so both write methods fall to their
			// default branch and keep the source orientation.
			rotate.add("-1");
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}

	/**
	 * 画像追加を行います。
	 * 
	 * @param input_file
	 *            画像ファイルのフルパス
	 * @param rotate_angle
	 *            画像の回転角度を設定します tiff_rotation_0, tiff_rotation_90, tiff_rotation_180, tiff_rotation_270から設定可能です
	 * @throws IOException
	 *             入出力エラー, 該当するエントリがない場合,内部プログラムにおける不具合が発生した場合
	 * @throws FileNotFoundException
	 *             出力ファイルが作成できない場合
	 * @throws Exception
	 *             TIFF画像以外が入力された場合
	 */
	public void addPage(String input_file, int rotate_angle) throws FileNotFoundException, IOException, Exception {
		try {
			input = new Image(new File(input_file), "r");
			if (!input.isTiff()) {
				throw new Exception("This is not TIFF-file.");
			}
			vec.add(input_file);
			// Any value outside 0 to 3 also reaches the default branch and behaves like the
			// one-argument addPage.
			rotate.add("" + rotate_angle);
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}

	/**
	 * 追加したページ数の取得を行います。
	 * 
	 * @return ページ数
	 */
	public int getPageCount() {
		// Counts the entries added so far, duplicates included.
		return vec.size();
	}

	/**
	 * 画像の出力を行います。
	 * 
	 * @param output
	 *            出力ストリーム
	 * @throws IOException
	 *             入出力エラー, 該当するエントリがない場合,内部プログラムにおける不具合が発生した場合
	 * @throws FileNotFoundException
	 *             出力ファイルが作成できない場合
	 */
	public void write(OutputStream output) throws FileNotFoundException, IOException {
		try {
			out = output;
			// Same bytes as the static little-endian header; this variant always writes low byte
			// first, because writeTag and writeData do.
			int[] lHeader = { 0x49, 0x49, 0x2a, 0x00, 0x08, 0x00, 0x00, 0x00 };
			for (int i = 0; i < lHeader.length; i++) {
				output.write(lHeader[i]);
			}

			int num = vec.size();
			// The header is written before this check, so an empty page list leaves 8 bytes on the
			// stream before the exception.
			if (num < 1) {
				throw new IOException("File Not Added.");
			}
			for (int j = 0; j < num; j++) {
				File input_file = new File(vec.get(j).toString());
				input = new Image(input_file, "r");
				input.readHeader();
				// total is the entry count of this page's directory: 20 entries, plus one
				// group-options tag (0x124 or 0x125) when the image is compressed.
				int total = 0;
				if (input.Compression_value == 1) {
					total = 20;
				} else {
					total = 21;
				}

				writeData(total, 2);
				// エントリー数(+1はコマ数データ切調整)
				writeTag(0xff, 3, 1, input.Subfile_Type_value);
				writeTag(0x100, 4, 1, input.ImageWidth_value);
				writeTag(0x101, 4, 1, input.ImageLength_value);
				writeTag(0x102, 4, 1, input.BitsPerSample_value);
				writeTag(0x103, 3, 1, input.Compression_value);
				writeTag(0x106, 3, 1, input.Photom_Interpr_value);
				writeTag(0x107, 3, 1, input.Tresholding_value);
				writeTag(0x10a, 3, 1, input.FillOrder_value);
				writeTag(0x10d, 2, input.Make_length, offset + 22 + total * 12);

				// Strip data follows the string, using Make_length the same way the next-page
				// offset does.
				writeTag(0x111, 4, 1, offset + 22 + input.Make_length + total * 12);
				int Orientation_ret = 0;
				switch (Integer.parseInt((String) rotate.get(j))) {
				case MultipageTiff.tiff_rotation_0:
					Orientation_ret = 1;
					break;
				case MultipageTiff.tiff_rotation_90:
					Orientation_ret = 8;
					break;
				case MultipageTiff.tiff_rotation_180:
					Orientation_ret = 3;
					break;
				case MultipageTiff.tiff_rotation_270:
					Orientation_ret = 6;
					break;
				default:
					Orientation_ret = input.Orientation_value;
					break;
				}
				writeTag(0x112, 3, 1, Orientation_ret);
				writeTag(0x115, 3, 1, input.SamplesPerPixel_value);
				writeTag(0x116, 4, 1, input.RowsPerStrip_value);
				writeTag(0x117, 4, 1, input.StripByteCounts_value);
				writeTag(0x118, 3, 1, input.MinSampleValue_value);
				writeTag(0x119, 3, 1, input.MaxSampleValue_value);
				// Directory layout from offset: 2-byte count, total*12 bytes of entries, 4-byte
				// next offset, so the X rational sits at offset+6+total*12. With offset 8 and
				// total 21 that is 266, Y at 274, the string at 282 and, with a Make_length of 10,
				// the strip at 292.
				writeTag(0x11a, 5, 1, offset + 6 + total * 12);

				writeTag(0x11b, 5, 1, offset + 14 + total * 12);
				// Compressed images get one of the two option tags, chosen by getFlag;
				// uncompressed ones get neither, which keeps the count at 20.
				if (input.getFlag() == true && input.Compression_value != 1) {
					writeTag(0x124, 4, 1, input.GroupOptions_value);
				} else if (input.getFlag() == false && input.Compression_value != 1) {
					writeTag(0x125, 4, 1, input.GroupOptions_value);
				}

				writeTag(0x128, 3, 1, input.ResolutionUnit_value);
				// Tag 0x129 is written by hand as type 3, count 2, with the two 2-byte values
				// (current page, total pages) packed into the 4-byte value field.
				writeData(0x129, 2);
				writeData(3, 2);
				writeData(2, 4);
				writeData(page_close, 2); // 現在のコマ数

				writeData(num, 2); // 総コマ数
				// The last page writes 0 as the next offset, which ends the directory chain.
				if (j == num - 1) {
					writeData(0, 4); // 次ＯＦＦＳＥＴ
				} else {
					// Next directory = offset + entries + 22 fixed bytes + string + strip; for the
					// example above, 292 + 1000 strip bytes = 1292.
					writeData(offset + total * 12 + 22 + input.Make_length + input.StripByteCounts_value, 4); // 次ＯＦＦＳＥＴ
				}
				// Copies the 4-byte numerator from the source's XResolution position and writes 1
				// as the denominator; the same is done for Y.
				writeData(input.readData(input.XResolution_value, 4), 4);
				writeData(1, 4); // 解像度データ
				writeData(input.readData(input.YResolution_value, 4), 4);
				writeData(1, 4); // 解像度データ
				for (int i = 0; i < input.Make_length; i++) {
					writeData(input.readData(input.Make_value + i, 1), 1); // 機器識別情報
				}
				// The image bytes must total StripByteCounts_value, or every later offset would
				// point to the wrong place.
				input.writeImage(out, true); // 画像データ
				page_close++;
				offset += total * 12 + 22 + input.Make_length + input.StripByteCounts_value;
				input.close();
			}
		} finally {
			// クローズ処理
			if (input != null) {
				input.close();
			}
		}
	}

	/**
	 * TIFFフォーマットへの書込みを行います
	 * 
	 * @param tag
	 * @param p_count
	 * @param count
	 * @param value
	 * @throws IOException
	 *             入出力エラー
	 */
	private void writeTag(int tag, int p_count, int count, int value) throws IOException {
		// Builds a 12-byte directory entry low byte first: tag and type 2 bytes each, count and
		// value 4 bytes each; writeTag(0x100, 4, 1, 1728) gives 00 01 04 00 01 00 00 00 C0 06 00
		// 00.
		int[] tmp = { tag % 256, tag / 256, p_count % 256, p_count / 256, count % 256, (count / 256) % 256,
				(count / 256 / 256) % 256, count / 256 / 256 / 256, value % 256, (value / 256) % 256,
				(value / 256 / 256) % 256, value / 256 / 256 / 256, };
		for (int i = 0; i < tmp.length; i++) {
			out.write(tmp[i]);
		}
	}

	/**
	 * TIFFフォーマットへの書込みを行います 
	 * @param data
	 * @param length
	 * @throws IOException
	 *             入出力エラー
	 */
	private void writeData(int data, int length) throws IOException {
		// Lengths above 4 are rejected because an int holds only 4 bytes.
		if (length > 4) {
			throw new IOException();
		} else {
			for (int i = 0; i < length; i++) {
				if (i == length - 1) {
					// The last byte is written without % 256; OutputStream.write keeps only the
					// low 8 bits, so writeData(0x12345, 2) writes 0x45 then 0x23.
					out.write(data);
				} else {
					out.write(data % 256);
					data /= 256;
				}
			}
		}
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

		// Unlike the one-argument write, the empty check runs before the header, so nothing is
		// written for an empty list.
		try {
			int num = vec.size();
			if (num < 1) {
				throw new IOException("File Not Added.");
			}

			// header
			int[] tmp;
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
				input = new Image(input_file, "r");
				input.readHeader();
				// 回転角を設定
				switch (Integer.parseInt((String) rotate.get(j))) {
				case MultipageTiff.tiff_rotation_0:
					input.Orientation_value = 1;
					break;
				case MultipageTiff.tiff_rotation_90:
					input.Orientation_value = 8;
					break;
				case MultipageTiff.tiff_rotation_180:
					input.Orientation_value = 3;
					break;
				case MultipageTiff.tiff_rotation_270:
					input.Orientation_value = 6;
					break;
				default:
					break;
				}
				// page_value and total_value hold the current page and page count for writeTags to
				// use.
				input.page_value = page_close;
				input.total_value = num;
				boolean tmp2;
				if (j == num - 1) {
					tmp2 = true;
				} else {
					tmp2 = false;
				}

				// writeTags receives this page's starting offset and returns the next one; tmp2 is
				// true only for the last page.
				offset = input.writeTags(output, offset, tmp2, ByteOrder);
				input.writeImage(output, true); // 画像データ
				page_close++;
				input.close();
			}
		} finally {
			// クローズ処理
			if (input != null) {
				input.close();
			}
		}
	}
}
