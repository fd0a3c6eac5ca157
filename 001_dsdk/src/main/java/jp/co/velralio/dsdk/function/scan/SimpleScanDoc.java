package jp.co.velralio.dsdk.function.scan;

import jp.co.velralio.dsdk.function.DocAttributeSet;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;

/**
 * <strong>ScanDoc インターフェースの実装クラスです。</strong>
 */
public class SimpleScanDoc implements jp.co.velralio.dsdk.function.scan.ScanDoc {
	/** ファイルパス */
	private String filePath = null;
	/** ファイル名 */
	private String fileName = null;
	/** ドキュメントタイプ */
	private ScanDocFlavor flavor = null;
	/** スキャンデータ */
	private Object scanData = null;
	/** ドキュメントストレージ用属性セット */
	private DocAttributeSet attset = null;
	
	/**
	 * インスタンスを生成します。
	 * @param scanData スキャンデータです。
	 * @param flavor ドキュメントタイプです。
	 * @param attset ドキュメント属性です。
	 * @exception ScanException 同名の文書ストレージファイルが既に存在します。
	 */
	public SimpleScanDoc(Object scanData,ScanDocFlavor flavor,DocAttributeSet attset) throws jp.co.velralio.dsdk.function.scan.ScanException{
		// インスタンス生成毎にスキャンデータ・ドキュメントタイプを指定します。
		this.scanData = scanData;
		// flavor must be non-null, because the equals call below would throw NullPointerException
		// on null.
		this.flavor = flavor;

		// ドキュメントストレージを指定した場合は、同名ファイルの存在チェックを行います。
		if(flavor.equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL)){
			if (scanData!=null){
				if (scanData instanceof jp.co.velralio.dsdk.function.docStorage.DocStorage){
					DocStorage docs = (DocStorage)scanData;
					// スキャンデータの存在が確認が取れれば Exception を投げます。
					if (docs.exists()){
						throw new jp.co.velralio.dsdk.function.scan.ScanException("The same document storage file already exists");
					}
				}
			}
		}
	}
	
	
	/* (非 Javadoc)
	 * @see jp.co.velralio.dsdk.function.scan.ScanDoc#getDocFlavor()
	 */
	public ScanDocFlavor getDocFlavor(){
		return flavor;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.velralio.dsdk.function.scan.ScanDoc#getScanData()
	 */
	public Object getScanData(){
		return scanData;
	}
}
