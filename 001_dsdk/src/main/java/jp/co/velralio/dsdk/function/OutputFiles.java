package jp.co.velralio.dsdk.function;

import java.util.ArrayList;

/** @brief 作成したファイル名を格納するクラス<br>
 * 
 */
public class OutputFiles {

	/** @brief ファイルパス名
	 * 
	 */
	private String filePath = null;
	/** @brief ページのファイル名（拡張子なし）
	 * 
	 */
	private String baseName = null;

	/** @brief 作成したページファイルのファイル名を保持する配列
	 * 
	 */
	ArrayList fileNames = null;
	
	/** @brief コンストラクタ
	 * 
	 */
	public OutputFiles(String aFilePath, String aBaseName) {
		filePath = aFilePath;
		baseName = aBaseName;
		fileNames = new ArrayList();
	}

	/** @brief ファイルパス名の取得。</br>
	 * @return ファイルパス。</br>
	 *
	 */
	public String getFilePath() {
		return filePath;
	}

	/** @brief ファイル名の取得。</br>
	 * @return ファイル名。</br>
	 *
	 */
	public String getBaseName() {
		return baseName;
	}
	
	/** @brief ページファイルの総数の取得。</br>
	 * @return ページファイルの総数。</br>
	 *
	 */
	public int getFileCount() {
		// Reads the size under the list's lock so a concurrent writer locked on the same list is
		// excluded.
		int aCount;
		synchronized(fileNames) {
			aCount = fileNames.size();
		}
		return aCount;
	}

	/** @brief ファイル名を複数取得する。</br>
	 * @return ファイル名の配列。</br>
	 *
	 */
	public ArrayList getFileNames() {
		synchronized(fileNames) {
			// Returns the live list itself, not a copy; callers that change it should lock on it
			// too.
			return fileNames;
		}
	}

	/** @brief ファイル名を複数設定する。</br>
	 *
	 */
	public void setFileNames(ArrayList aFileNames) {
		synchronized(fileNames) {
			// The lock is taken on the old list, so later callers lock on the new one; a null
			// argument makes the next synchronized call throw NullPointerException.
			fileNames = aFileNames;
		}
	}
	
}
