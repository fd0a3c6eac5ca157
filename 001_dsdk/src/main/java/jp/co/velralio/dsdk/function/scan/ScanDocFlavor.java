package jp.co.velralio.dsdk.function.scan;

/**
 * <strong>スキャンモジュールのドキュメントタイプのクラスです。</strong>
 */
public class ScanDocFlavor implements java.io.Serializable,Cloneable{

	/** ドキュメントタイプ名 */
	private String type = null;
	/** ファイルフォーマットまたはファイル処理 */
	private String format = null;

	/**
	 * インスタンスを生成します。
	 * <br><u>第一引数 ( type )</u>
	 * <br>ドキュメントタイプ名を指定します。
	 * OUTPUT_FILESタイプの場合は、ファイル処理を指定します。<br>
	 * DOCUMENT_STORAGEタイプの場合は、文書格納ファイル処理を指定します。
	 * <br><u>第二引数 ( format )</u>
	 * <br>第一引数 typeがOUTPUT_FILESの場合、ファイルフォーマットを指定します。
	 * <br>第一引数 typeがDOCUMENT_STORAGEの場合、ファイル処理を指定します。
	 * @param type ドキュメントタイプ。
	 * @param format ファイルフォーマット。
	 */
	private ScanDocFlavor(String type,String format){
		// The constructor is private, so flavors come only from the OUTPUT_FILES and
		// DOCUMENT_STORAGE subclasses, which fix the type string.
		this.type = type;
		this.format = format;
	}
	/**
	 * 処理名を取得します。
	 * @return ドキュメントタイプとファイル処理の文字列。
	 */
	public String getName(){
		// The name joins type and format with a hyphen, for example "OUTPUT_FILES-TIFF"; a null
		// part prints as "null".
		return new StringBuffer().append(type).append("-").append(format).toString();
	}
	
	/**
	 * <strong>スキャン画像をファイルとして出力するドキュメントタイプクラスです。</strong>
	 */
	public static class OUTPUT_FILES extends ScanDocFlavor{

		/**
		 * スキャン画像からTIFFファイルを生成します。
		 */
		public static final ScanDocFlavor.OUTPUT_FILES TIFF = new ScanDocFlavor.OUTPUT_FILES("TIFF");

		/**
		 * スキャン画像からJPEGファイルを生成します。
		 */
		public static final ScanDocFlavor.OUTPUT_FILES JPEG = new ScanDocFlavor.OUTPUT_FILES("JPEG");

		/**
		 * インタンスを生成します。
		 * @param format ファイルフォーマットを指定します。
		 */
		public OUTPUT_FILES(String format){
			// The type is always "OUTPUT_FILES" and the format, such as "TIFF" or "JPEG", is
			// supplied by the caller.
			super("OUTPUT_FILES",format);
		}
	}
	/**
	 * <strong> 文書ストレージにスキャン画像(RICOH_ORIGINAL)を追加するドキュメントタイプクラスです。</strong>
	 */
	public static class DOCUMENT_STORAGE extends ScanDocFlavor{

		/**
		 * 文書ストレージにスキャン画像(RICOH_ORIGINAL)を追加します。
		 * 指定した文書ストレージファイルが既に存在している場合は、SimpleScanDoc の生成時に ScanException がスローされます。
		 */
		public static final ScanDocFlavor.DOCUMENT_STORAGE RICOH_ORIGINAL = new ScanDocFlavor.DOCUMENT_STORAGE("RICOH_ORIGINAL");

		/**
		 * インタンスを生成します。
		 * @param format ファイル処理を指定します。
		 */
		public DOCUMENT_STORAGE(String format){
			// The type is always "DOCUMENT_STORAGE" and the caller's string names the file
			// handling.
			super("DOCUMENT_STORAGE",format);
		}
	}
}
