package jp.co.velralio.dsdk.function.fax;

/**
 * This is an  interface  of is a class that performs convert processing.
 * 
 *
 */
public interface ConvertEngine {
	/**
	 * Use Single tiff as an example about convert processing.
	 *
	 * @param fs
	 *            The representation of FAX storage.
	 * @param dirName
	 *            The directory only to the file path where files are created.
	 * @param fileName
	 *            file name.
	 * @throws Exception
	 *             When the conversion format or data is invalid.<br>
	 *             When the number of files doesn't match the number of pages in
	 *             the FAX data.<br>
	 * @throws IllegalArgumentException
	 *             When fs. dirName. is null.<br>
	 *             When fileName is null or empty-String.<br>
	 */
	public abstract void convert(FaxStorage fs, String dirName,
			String[] fileName) throws Exception;
}
