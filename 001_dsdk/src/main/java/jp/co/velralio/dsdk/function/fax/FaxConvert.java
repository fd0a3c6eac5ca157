package jp.co.velralio.dsdk.function.fax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;
import jp.co.velralio.dsdk.core.r2f.R2F;
import jp.co.velralio.dsdk.core.r2f.R2FEvent;
import jp.co.velralio.dsdk.util.image.MultipageTiff;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.system.LockMachineState;

/**
 * This class provides methods to convert a fax data file of the proprietary
 * format to another format.
 * 
 * 
 * This class provides methods to convert a fax data file of the proprietary
 * format to a TIFF file. The conversions can be from fax data including
 * multiple pages to a single TIFF file or multiple TIFF files in accordance
 * with the number of pages.
 *
 */

public class FaxConvert {

	/**
	 * The temporary storing directory.
	 */
	static final String tempDir = MachineDef.getValue("faxTempPath");
	/**
	 * Shared key for LockMachineState power-off locking; every path that locks must unlock with
	 * this same key.
	 */
	static final Object lockKey = new Object();

	FaxConvert() {

	}

	/**
	 * Converts a fax data file including multiple pages to a single TIFF file.
	 * @param fs
	 *            An instance to retrieve data from.
	 * @param fileName
	 *            A file path to store the converted data.
	 * @throws FaxException
	 *             When the page file information cannot be retrieved.
	 *             When the conversion failed.
	 *             When the file including the converted result cannot be written.
	 * @throws IllegalArgumentException
	 *             When fs is null.
	 *             When fileName is null or an empty-string.
	 */
	synchronized public static void multiTiff(FaxStorage fs, String fileName)
			throws FaxException {

		// Checks run before the power-off lock so that argument failures need no unlock.
		if (null == fs) {
			throw new IllegalArgumentException("param [fs] is null.");
		}

		if (null == fileName || "".equals(fileName)) {
			throw new IllegalArgumentException("param [fileName] is null or empty.");
		}
		
		LockMachineState lockMachineState = LockMachineState.getInstance();
		// From here on, each exit path must call unlockPowerOff or the machine stays blocked from
		// powering off.
		lockMachineState.lockPowerOff(lockKey);

		FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 0");
		String baseName = "";
		int startPos = 0;
		// Base name is the text after the last separator and before the last dot, for example
		// "/a/b/fax.tif" gives "fax"; a dot inside a directory name is ignored, so a file name with
		// no extension is used whole.
		int endPos = fileName.length();
		if (fileName.lastIndexOf(Home.FILE_SEPARATOR) >= 0) {
			startPos = fileName.lastIndexOf(Home.FILE_SEPARATOR) + 1;
		}

		if (fileName.lastIndexOf(".") >= startPos) {
			endPos = fileName.lastIndexOf(".");
		}

		baseName = fileName.substring(startPos, endPos);

		ArrayList nameList = new ArrayList();
		FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 1");
		R2F r2f = R2F.getInstance();
		FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 2");
		R2FEvent ret = null;

		// The temporary directory is created on demand; a failed mkdirs is only logged and shows
		// up later as a conversion failure.
		File dir = new File(tempDir);
		if (!dir.exists()) {
			boolean mkdir = dir.mkdirs();
			FunctionManagerActivator.log_debug("[FAX] FaxConvert : mkdirs=" + mkdir);
		}

		FaxStorageResult fsr = new FaxStorageManager()
				.getPageFileInfo(fs.getFileId());

		// 8961 is the success code from getPageFileInfo; any other code or a null result aborts.
		if (fsr != null
				&& fsr.getEventCode() == 8961) {

			FunctionManagerActivator.log_debug("[FAX]                 : PageFile SUCCESS");

			PageFileInfo pfi = (PageFileInfo) fsr.getData();
			String pwd = pfi.getPassWord();

			// r2f fills nameList with one temporary page file per page; these paths are what get
			// combined and then deleted.
			ret = r2f.r2f(tempDir, baseName, fs.getFileId(), pwd, "tiff",
					nameList);
			FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 3");
			
			// Success needs both event code 768 and int value 1; anything else is treated as a
			// failed conversion.
			if (ret.getEventCode() == 768
					&& ret.getIntValue() == 1) {
				
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 4");
				FileOutputStream fout = null;

				try {
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 5");
					MultipageTiff tiff = new MultipageTiff();
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 6");
					for (Iterator iterator = nameList.iterator(); iterator.hasNext();) {
						String name = (String) iterator.next();
						tiff.addPage(name);
					}

					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 7");
					File file = new File(fileName);
					if (!file.exists()) {
						FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 8");
						file.createNewFile();
					}

					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 9");
					fout = new FileOutputStream(file);
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 10");
					// Little-endian is the default when the property is neither "little" nor
					// "big".
					boolean isLittleEndian = true;
					String endian = System.getProperty("sun.cpu.endian");
					if (endian.equals("little")) {
						isLittleEndian = true;
					} else if (endian.equals("big")) {
						isLittleEndian = false;
					}
					tiff.write(fout, isLittleEndian);

				} catch (Exception e) {
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 11");
					FunctionManagerActivator.log_debug("[FAX]            : " + e.toString());
					throw new FaxException(e);
				} finally {

					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 12");
					// Temporary page files are removed whether or not writing succeeded, before
					// the stream is closed and the lock released.
					deleteFiles(nameList);
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 13");
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					lockMachineState.unlockPowerOff(lockKey);
				}
			} else {
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 14");
				deleteFiles(nameList);
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : multiTiff 15");
				lockMachineState.unlockPowerOff(lockKey);
				throw new FaxException("file convert failed.");
			}
		} else {
			FunctionManagerActivator.log_debug("[FAX]                 : PageFile FAILED");
			lockMachineState.unlockPowerOff(lockKey);
			throw new FaxException("FaxStorage is not right.");
		}

	}

	/**
	 * Converts a fax data file including multiple pages to TIFF files according
	 * to the number of pages.
	 * @param fs
	 *            An instance to retrieve data from.
	 * @param dirName
	 *            A directory path to store the converted data. Specify the
	 *            part corresponding to the directory in the file path, up to
	 *            the last slash.
	 * @param fileName
	 *            An array that stores converted file names except the directory
	 *            part of the file path.
	 * @throws FaxException
	 *             When the string array storing file names does not match the
	 *             number of pages in the fax data.
	 *             When the number of result files does not match the number
	 *             of file names.
	 *             When the page file information cannot be retrieved.
	 *             When the conversion failed.
	 * @throws IllegalArgumentException
	 *             When fs is null.
	 *             When dirName is null.
	 *             When fileName is null.
	 *             Also, when the array storing file names contains an element
	 *             that is omitted or an empty-string.
	 */
	synchronized public static void singleTiff(FaxStorage fs, String dirName,
			String[] fileName) throws FaxException {

		if (null == fs) {
			throw new IllegalArgumentException("param [fs] is null.");
		}

		if (null == dirName) {
			throw new IllegalArgumentException("param [dirName] is null.");
		}

		if (null == fileName) {
			throw new IllegalArgumentException("param [fileName] is null.");
		}

		for (int i = 0; i < fileName.length; i++) {
			if (null == fileName[i] || "".equals(fileName[i])) {
				throw new IllegalArgumentException(
						"param [fileName] contains null or empty-String.");
			}
		}
		
		LockMachineState lockMachineState = LockMachineState.getInstance();
		lockMachineState.lockPowerOff(lockKey);

		FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 0");
		// The caller must supply exactly one name per page; a mismatch exits before any conversion
		// and releases the lock.
		if (fileName.length - fs.getPage() != 0) {
			FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 1");
			lockMachineState.unlockPowerOff(lockKey);
			throw new FaxException("The number of file names is not in "
					+ "agreement with the number of pages.");
		}

		// The first requested name is passed to r2f as the base name for the temporary page files
		// before they are renamed.
		String baseName = fileName[0];

		ArrayList nameList = new ArrayList();
		FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 2");
		R2F r2f = R2F.getInstance();
		FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 3");
		R2FEvent ret = null;

		FaxStorageResult fsr = new FaxStorageManager()
				.getPageFileInfo(fs.getFileId());

		if (fsr != null
				&& fsr.getEventCode() == 8961) {

			FunctionManagerActivator.log_debug("[FAX]                 : PageFile SUCCESS");

			PageFileInfo pfi = (PageFileInfo) fsr.getData();
			String pwd = pfi.getPassWord();

			String tmpStr = "";

			// Appends a separator only when dirName lacks one, so "/tmp" and "/tmp/" give the same
			// path.
			if (!dirName.endsWith(Home.FILE_SEPARATOR)) {
				tmpStr = Home.FILE_SEPARATOR;
			}

			ret = r2f.r2f(dirName + tmpStr, baseName, fs.getFileId(), pwd,
					"tiff", nameList);

			FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 4 code="
					+ ret.getEventCode() + " value=" + ret.getIntValue());
			if (ret.getEventCode() == 768
					&& ret.getIntValue() == 1) {
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 5");
				try {
					// On a rename failure the remaining page files are deleted and the exception
					// is rethrown; finally releases the lock on both paths.
					renameFiles(nameList, dirName, fileName);
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 6");
				} catch (FaxException e) {
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 7");
					e.printStackTrace();
					deleteFiles(nameList);
					FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 8");
					throw e;
				} finally {
					lockMachineState.unlockPowerOff(lockKey);
				}
			} else {
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 9");
				deleteFiles(nameList);
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 10");
				lockMachineState.unlockPowerOff(lockKey);
				throw new FaxException("file convert failed.");
			}
		} else {
			FunctionManagerActivator.log_debug("[FAX]                 : PageFile FAILED");
			lockMachineState.unlockPowerOff(lockKey);
			throw new FaxException("FaxStorage is not right.");
		}

	}

	/**
	 * Renames the file name.
	 * 
	 * @param fromList
	 *            Original arraylist
	 * @param dirName
	 *            A directory to rename the file name to.
	 * @param newList
	 *            An array that stores new file names except the directory part.
	 * @throws FaxException
	 *             When the number of result files does not match the number
	 *             of new file names.
	 */
	static void renameFiles(ArrayList fromList, String dirName, String[] newList)
			throws FaxException {

		FunctionManagerActivator.log_debug("[FAX] FaxConvert : renameFiles 0");
		// Guards against r2f producing a different number of pages than names; nothing is renamed
		// in that case.
		if (fromList.size() != newList.length) {
			FunctionManagerActivator.log_debug("[FAX] FaxConvert : renameFiles 1");
			throw new FaxException("The number of file names is not in "
					+ "agreement with the result files.");
		}

		String tmpStr = "";

		if (!dirName.endsWith(Home.FILE_SEPARATOR)) {
			tmpStr = Home.FILE_SEPARATOR;
		}

		FunctionManagerActivator.log_debug("[FAX] FaxConvert : renameFiles 2");
		for (int i = 0; i < newList.length; i++) {
			String name = (String) fromList.get(i);
			File file = new File(name);
			FunctionManagerActivator.log_debug("[FAX] FaxConvert : renameFiles 3 name=" + name);
			if (file.exists()) {
				// A failed rename or a missing source file is only logged; the loop goes on and no
				// exception is raised.
				boolean ret = file.renameTo(new File(dirName + tmpStr
						+ newList[i]));
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : renameFiles 4 nameList="
						+ newList[i]);
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : renameFiles 5 ret="
						+ ret);
			}
		}
	}

	/**
	 * Removes listed files.
	 * 
	 * @param fromList
	 *            ArrayList including the files to be deleted.
	 */
	static void deleteFiles(ArrayList fromList) {

		FunctionManagerActivator.log_debug("[FAX] FaxConvert : deleteFiles 0");
		// Missing files are skipped and failed deletes only logged, so this never throws for
		// file-system reasons.
		for (Iterator iterator = fromList.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			File file = new File(name);
			FunctionManagerActivator.log_debug("[FAX] FaxConvert : deleteFiles 1 name=" + name);
			if (file.exists()) {
				boolean ret = file.delete();
				FunctionManagerActivator.log_debug("[FAX] FaxConvert : deleteFiles 2 ret="
						+ ret);
			}
		}
	}
}
