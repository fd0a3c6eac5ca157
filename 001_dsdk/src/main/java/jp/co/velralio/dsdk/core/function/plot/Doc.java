package jp.co.velralio.dsdk.core.function.plot;

import java.io.IOException;

import jp.co.velralio.dsdk.core.function.attribute.DocAttributeSet;

/**
 *描画実行時に利用する印刷データを設定するインタフェース。
 */
public interface Doc {

	/**
	 * 印刷データを取得する。
	 * 
	 * @return 印刷データ
	 * @throws IOException
	 * 					 印刷データ取得時のI/O例外
	 */
	public Object getPrintData() throws IOException;

	/**
	 * 印刷情報セットを取得する。
	 * 
	 * @return 印刷情報セット
	 */
	public DocAttributeSet getAttributes();

}
