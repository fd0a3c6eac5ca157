package jp.co.velralio.dsdk.function.scan;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeListener;

/**
 *<strong>スキャンサービスを扱うインターフェイスです。</strong>
 */
public interface ScanService{


	/**
	 * DocScanJob を作成します。
	 * @return 走査ジョブです。
	 */
	public DocScanJob createScanJob();

	/**
	 * スキャンサービスの属性の変化を追跡するために、スキャンサービスにスキャンサービスの属性リスナーを追加します。
	 * @param listener 追加するスキャンサービスの属性リスナーです。
	 */
	public void addScanServiceAttributeListener(ScanServiceAttributeListener listener);

	/**
	 * スキャンサービスからスキャンサービスの属性リスナーを除去します。
	 * @param listener 除去するスキャンサービスの属性リスナーです。
	 */
	public void removeScanServiceAttributeListener(ScanServiceAttributeListener listener);

	/**
	 * スキャンサービスの属性を取得します。
	 * @return サービス走査属性セットです。
	 */
	public ScanServiceAttributeSet getAttributes();

	/**
	 * 指定したカテゴリのサービス属性があれば、それを返します。
	 * @param category カテゴリを示すクラスです。
	 * @return 指定したカテゴリのサービス属性です。
	 */
	public ScanServiceAttribute getAttribute(Class category);

	/**
	 * このスキャンサービスでサポートされているドキュメントタイプを取得します。
	 * @return サポートされるドキュメントタイプです。
	 */
	public ScanDocFlavor[] getSupportedDocFlavors();

	/**
	 * 提示されたドキュメントタイプがこのスキャンサービスでサポートされているかを判定します。
	 * @param flavor チェックするドキュメントタイプです。
	 * @return true の場合はドキュメントタイプがsupportedです。false の場合はドキュメントタイプがnot supportedです。
	 */
	public boolean isDocFlavorSupported(ScanDocFlavor flavor);

	/**
	 * このサービスから取得できるカテゴリを決定します。
	 * 一連のカテゴリからなる配列を返します。
	 * @return 属性カテゴリです。
	 */
	public Class[] getSupportedAttributeCategories();

	/**
	 * 指定した属性セットに対して、指定したカテゴリのサポートされる属性値を調べます。
	 * @param category チェックするカテゴリです。
	 * @param attributes チェックする属性セットです。
	 * @return 指定した属性セットに対して走査サービスがサポートする属性値を返します。
	 */
	public Object getSupportedAttributeValues(Class category,AttributeSet attributes);

	/**
	 * 指定された属性カテゴリがこのスキャンサービスでサポートされているかを調べます。
	 * @param category チェックするカテゴリです。
	 * @return true の場合は属性カテゴリがsupportedです。false の場合は属性カテゴリがunsupportedです。
	 */
	public boolean isAttributeCategorySupported(Class category);

	/**
	 * 指定された属性値が、指定された属性セット内で現在の属性クラスに関連のある属性値としてこのスキャンサービスでサポートされているかを調べます。
	 * @param attribute チェックする属性です。
	 * @param attributeSet チェックする属性セットです。
	 * @return true の場合は属性値がsupportedで指定された属性セットとの互換性があります。false の場合は属性値がunsupportedかまたは、指定された属性セットとの互換性がありません。
	 */
	boolean isAttributeValueSupported(Attribute attribute,AttributeSet attributeSet);
}
