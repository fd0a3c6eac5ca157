package jp.co.velralio.dsdk.function.fax;

/**
 * This class of a class that performs convert processing for the Tiff format.
 * 
 *
 */
class ConvertTiff implements MultiConvertEngine {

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
	public void convert(FaxStorage fs, String dirName, String[] fileName)
			throws Exception {
		// Delegates to the synchronized FaxConvert.singleTiff, so argument checks, the page-count
		// match and the power-off lock all happen there.
		FaxConvert.singleTiff(fs, dirName, fileName);

	}

	/**
	 * Use multiTiff as an example about convert processing.
	 * 
	 * @param fs
	 *            The representation of FAX storage.
	 * @param fileName
	 *            file name.
	 * @throws Exception
	 *             When the conversion format or data is invalid.
	 * @throws IllegalArgumentException
	 *             When fs is null.<br>
	 *             When fileName is null or empty-String.
	 */
	public void convert(FaxStorage fs, String fileName) throws Exception {
		// Delegates to the synchronized FaxConvert.multiTiff; being a MultiConvertEngine is what
		// makes ConvertType.isSupportedMulti return true for TIFF.
		FaxConvert.multiTiff(fs, fileName);
	}

}
