/*
 * Plot service that creates plot jobs and accepts a print service from the other print package.
 */
package jp.co.velralio.dsdk.core.function.plot;

/**
 *描画サービスクラス。
 * 
 */
public interface PrintService {

	/**
	 * 描画実行クラスを作成する。
	 * 
	 * @return 描画実行クラス
	 */
	public DocPrintJob createMfpPlotJob();
	
	
	public void setConvertService(jp.co.velralio.dsdk.function.print.PrintService printService);

	public void setFmAddFunction();
}
