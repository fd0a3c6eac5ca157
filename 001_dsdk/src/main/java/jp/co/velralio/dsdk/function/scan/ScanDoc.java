package jp.co.velralio.dsdk.function.scan;

/**
 * <strong>スキャンモジュールによる処理の最小単位のクラスです。</strong>
 */
public interface ScanDoc {

	/**
	 * ドキュメントタイプを取得します。
	 * @return ドキュメントタイプを取得します。
	 */
	public ScanDocFlavor  getDocFlavor();

	/**
	 * ジョブに指定された走査データを取得します。
	 * @return 走査データです。
	 */
	public Object getScanData();
}
