package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.function.print.DocFlavor;
import jp.co.velralio.dsdk.function.print.PrintException;

/**
 * 非対応のDocFlavorを保持する
 * PrintException拡張
 */
public class PrintJobFlavorException
	extends PrintException
	implements FlavorException{

	private DocFlavor flavor;
	/**
	 * 対応する printjobflavor を返す。
	 * @return jobflavor
	 */
	public DocFlavor[] getUnsupportedFlavors(){
		// Always returns a one-element array, even when flavor is null.
		return new DocFlavor[] { flavor };
	}

	/**
	 * メッセージ, jobflavor を指定する。
	 * @param s メッセージ
	 * @param flavor 対応する jobflavor 
	 */
	public PrintJobFlavorException(String s, DocFlavor flavor){
		super(s);
		this.flavor = flavor;
	}
}
