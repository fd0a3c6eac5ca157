package jp.co.velralio.dsdk.panel;

import java.util.HashMap;

/**
 * フォント情報を持つクラスはこのインターフェースを実装する。
 */
public interface FontTable {

	/**
	 * フォントの定義をHashMapとして返す
	 * @return フォントの定義を持つHashMap
	 */
	public HashMap getTable();
	
	/**
	 * フォントがサポートされているかどうか
	 * @param name フォント名
	 * @return <code>true</code>サポートしている。<code>false</code>サポートしない。
	 */
	public boolean isSupported(String name);
	
	/**
	 * フォントIDを取得する
	 * @param name フォント名
	 * @return フォントID
	 */
	public int getCode(String name);
}
