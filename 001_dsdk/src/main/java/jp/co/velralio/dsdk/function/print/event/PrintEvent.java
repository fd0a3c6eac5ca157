package jp.co.velralio.dsdk.function.print.event;

/**
 *<strong>印刷モジュールのイベントのためのクラスです。</strong>
 */
public class PrintEvent extends java.util.EventObject{


	/**
	 * ソースオブジェクトを指定して PrintEvent オブジェクトを構築します。
	 * @param source このイベントが発生したオブジェクトです。
	 */
	public PrintEvent(Object source){
		super(source);
	}

	/**
	 * このイベントの文字列表現を返します。
	 * @return このイベントの文字列表現です。
	 */
	public String toString(){
		// getSource() is never null here, since EventObject's constructor rejects a null source,
		// so this only fails if the source's own toString fails.
		return (new StringBuffer("PrintEvent on ")).append(getSource().toString()).toString();
	}
}
