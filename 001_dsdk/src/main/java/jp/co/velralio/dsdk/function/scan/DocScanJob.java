package jp.co.velralio.dsdk.function.scan;

import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.event.ScanJobAttributeListener;
import jp.co.velralio.dsdk.function.scan.event.ScanJobListener;

/**
 *<strong>走査ジョブを扱う抽象的なインターフェイスです。</strong>
 */
public interface DocScanJob{


	/**
	 * 走査ジョブを作成したスキャンサービスを取得します。
	 * @return ScanService この走査ジョブを作成したスキャンサービスです。
	 */
	public ScanService getScanService();

	/**
	 * この走査ジョブの属性値です。
	 * @return  ScanJobAttributeSet スキャンジョブの属性セットです。
	 */
	public ScanJobAttributeSet getAttributes();

	/**
	 * 走査ジョブの動作に関する ScanJobListener を登録します。
	 * 当初は、いかなる ScanJobListener も DocScanJob オブジェクトに登録されません。
	 * @param listener 追加する ScanJobListener オブジェクトです。
	 */
	public void addScanJobListener(ScanJobListener listener);

	/**
	 * 走査ジョブの動作に関する ScanJobListener オブジェクトを登録解除します。
	 * @param listener 登録解除される ScanJobListener オブジェクトです。
	 */
	public void removeScanJobListener(ScanJobListener listener);

	/**
	 * 走査ジョブの属性値の変化に関する ScanJobAttributeListener を登録します。
	 * 走査ジョブの属性値の変更を示す ScanJobAttributeEvent が登録された属性のいずれかに該当する場合、
	 * このイベントは ScanJobAttributeListener に通知されます。
	 * @param listener 追加する ScanJobAttributeListener オブジェクトです。
	 * @param attributes リスンする属性を示す ScanJobAttributeSet オブジェクトです。
	 */
	public void addScanJobAttributeListener(ScanJobAttributeListener listener,ScanJobAttributeSet attributes);

	/**
	 * 走査ジョブの ScanJobAttributeListener を登録解除します。
	 * @param listener 登録解除される ScanJobAttributeListener オブジェクトです。
	 */
	public void removeScanJobAttributeListener(ScanJobAttributeListener listener);

	/**
	 * 走査ジョブに対して、ジョブに指定されたデータのスキャンを指示します。
	 * @param doc スキャンデータです。
	 * @param attributes スキャンのための属性セットです。
	 * @return スキャンの指示結果です。
	 * @throws ScanException スキャン処理で例外が発生しました。
	 */
	public boolean scan(ScanDoc doc,ScanRequestAttributeSet attributes)throws ScanException;

	/**
	 * 走査ジョブを一時停止します。
	 */
	public void stopScanJob();

	/**
	 * 走査ジョブをキャンセルします。
	 */
	public void cancelScanJob();

	/**
	 * 走査ジョブを終了します。
	 */
	public void endScanJob();

	/**
	 * 停止された走査ジョブを再開します。
	 */
	public void continueScanJob();
}
