package jp.co.velralio.dsdk.util;

import java.io.File;

/**
 * Util パッケージ内で使用するファイルやディレクトリのパス.
 */
public class UtilResource {
	/**
	 * The home directory is fixed once when the class loads; changing the property later has no
	 * effect.
	 */
	static
	{
		String pathStr = System.getProperty("jp.co.velralio.dsdk.home");
		if(pathStr != null)
		{
			dsdkHome = new File(pathStr);
		}
		else
		{
			dsdkHome = new File("/hdd/ts/dsdk", ".dsdk");
		}
	}

	private UtilResource() {
		
	}

	/**
	 * DSDKソフトウェア環境のホームディレクトリを返します.
	 * <p>
	 * システムプロパティ jp.co.velralio.dsdk.home に設定されたディレクトリをホームディレクトリと
	 * して使用します．設定されていない場合、デフォルトの場所がホームディレクトリとして采用されます
	 * </p>
	 * <p>
	 * デフォルト値　「/hdd/ts/dsdk/.dsdk」
	 * </p>
	 * @return ホームディレクトリのFileオブジェクト
	 */
	public static File getBSDKHome(){
		return dsdkHome; 
	}


	// ----------------------------------------------------------------------
	// private static
	// ----------------------------------------------------------------------
	private static File dsdkHome;

}
