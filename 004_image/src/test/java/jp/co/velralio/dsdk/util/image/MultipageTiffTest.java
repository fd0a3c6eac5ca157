package jp.co.velralio.dsdk.util.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.IIOImage;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultipageTiffTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** A bi-level page, G4-compressed, in the JDK's big-endian TIFF. */
	private File page(String name, int width, int height) throws Exception {
		File file = dir.newFile(name);
		// This takes the first TIFF writer found, the JDK's built-in plugin.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// CCITT T.6 (Group 4) takes only bi-level images, which is why TYPE_BYTE_BINARY is used
		// below.
		param.setCompressionType("CCITT T.6");
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.write(null, new IIOImage(new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY), null, null), param);
		}
		return file;
	}

	/**
	 * Rebuilds the reader's metadata as a directory so that tags can be looked up by number.
	 */
	private static TIFFDirectory directory(ImageReader reader, int index) throws Exception {
		return TIFFDirectory.createFromMetadata(reader.getImageMetadata(index));
	}

	@Test
	public void pagesAreMergedIntoOneFileThatReadsBackPageByPage() throws Exception {
		// TemporaryFolder.newFile fails on an existing name, so each file name carries the
		// byte-order flag.
		for (boolean littleEndian : new boolean[] { true, false }) {
			MultipageTiff tiff = new MultipageTiff();
			tiff.addPage(page("a" + littleEndian + ".tiff", 200, 100).getPath());
			tiff.addPage(page("b" + littleEndian + ".tiff", 120, 80).getPath(), MultipageTiff.tiff_rotation_90);
			File merged = dir.newFile("merged" + littleEndian + ".tiff");
			try (FileOutputStream out = new FileOutputStream(merged)) {
				tiff.write(out, littleEndian);
			}
			try (ImageInputStream in = ImageIO.createImageInputStream(merged)) {
				ImageReader reader = ImageIO.getImageReaders(in).next();
				reader.setInput(in);
				// The argument true lets the reader walk every directory to count the pages.
				assertEquals(2, reader.getNumImages(true));
				assertEquals(200, reader.read(0).getWidth());
				// The second page keeps its source height of 80: its pixels are not turned, only
				// tagged.
				assertEquals(80, reader.read(1).getHeight());
				TIFFDirectory second = directory(reader, 1);
				// Tag 282 is XResolution; both pages must carry the same numerator.
				assertEquals(directory(reader, 0).getTIFFField(282).getAsRational(0)[0], second.getTIFFField(282).getAsRational(0)[0]);
				// Tag 297 is PageNumber: page index 1, counted from 0, of 2 pages.
				assertArrayEquals(new int[] { 1, 2 }, second.getTIFFField(297).getAsInts());
				// Tag 274 is Orientation; value 8 stores rows along the visual left side, which is
				// the 90 degree turn.
				assertEquals(8, second.getTIFFField(274).getAsInt(0));
			}
		}
	}

	@Test
	public void aFileThatIsNotATiffIsRefused() throws Exception {
		File text = dir.newFile("a.txt");
		java.nio.file.Files.writeString(text.toPath(), "not an image");
		try {
			new MultipageTiff().addPage(text.getPath());
			// This line is reached only if addPage accepted the text file.
			org.junit.Assert.fail();
		} catch (FormatException expected) {
		}
	}

	@Test
	public void aJpegIsWrappedAsASinglePageTiff() throws Exception {
		File jpeg = dir.newFile("a.jpeg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
		File tiff = dir.newFile("a.tiff");
		try (FileOutputStream out = new FileOutputStream(tiff)) {
			new MultipageTiff().writeSingleTiff(jpeg.getPath(), out, true, 1);
		}
		try (ImageInputStream in = ImageIO.createImageInputStream(tiff)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			TIFFDirectory directory = directory(reader, 0);
			// Tag 256 is ImageWidth and must keep the JPEG's 64 pixels.
			assertEquals(64, directory.getTIFFField(256).getAsInt(0));
			// Tag 532 is ReferenceBlackWhite: six rationals with the YCbCr ranges, each checked as
			// a value over 1.
			long[][] blackWhite = directory.getTIFFField(532).getAsRationals();
			long[] expected = { 0, 255, 128, 255, 128, 255 };
			for (int i = 0; i < 6; i++)
				assertArrayEquals(new long[] { expected[i], 1 }, blackWhite[i]);
		}
	}
}
