/*
 * Resolves machine-dependent property values for the connected machine. The static initializer
 * asks MachineCompo for the model ID and derives three property file paths under one base
 * directory: one named by the ID in hex, one by the ID with its low 16 bits cleared, and one by
 * the color model. getValue loads each file lazily into a bundle and returns the first match in
 * that order, or null. It throws MissingResourceException only when none of the three could be
 * loaded. The formatting overloads, getSDPaths and getAppLibPath all read through getValue, and
 * all state is static.
 */
package jp.co.velralio.dsdk.core.manager;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;

public class MachineDef{
	/**
	 * Static initializers run in textual order, so this is assigned before the static block below
	 * calls getProPertyPath, which uses it.
	 */
	private static EventFilter eventFilter = EventFilter.getInstance();
	/** 機種アドレスの16進数文字列です。 */
	private static String MachineModel = "default";
	/** 機種アドレス値を保持します。 */
	private static int machineID=0;

	/** defineBundleにプロパティファイルのバンドルが格納されます。 */
	private static ResourceBundle defineBundle=null;
	private static boolean typeExist = false;

	/** baseBundleにベースとなるプロパティファイルのバンドルが格納されます。
	 * defineBundleに未定義のプロパティ値をbaseBundleの下位互換で扱います。
	 *  */
	private static ResourceBundle baseBundle = null;

	/** defineBundle,basebundleに未定義のプロパティ値をモデルbundleの下位互換で扱います。 */
	private static ResourceBundle modelBundle = null;
	private static boolean baseExist = false;
	private static String defFilePath = null;	//機種ごとの定数ファイルへのpath
	private static String baseFilePath = null;			//共通定数ファイルへのpath.
	private static String colorModelPath = null;	//モデルごとの共通定数ファイルへのpath
	private static String baseName=null;
	/** リソースある場所のロケーションです。 */
	public static String appLocation=null;

	/** アプリケーションのルートフォルダのロケーションです */
	public static String appliPath=null;

	static{
		// Placed after every static field initializer; if it came earlier, those initializers
		// would run afterwards and reset MachineModel and the paths to their defaults.
		getDefFilePath();
	}

	/** ************************************************************************<br>
	 * 機種別、カラーモデルから定数ファイルロケーションの取得を行います。<br>
	 * ************************************************************************/
	private static void getDefFilePath(){
		// When no machine is available, only defFilePath is set to null. The lazy loaders then
		// call this method again, and if the path stays null, opening the file throws, the
		// exception is caught, and the bundle stays null.
		MachineCompo machine = MachineCompo.getInstance();
		if(machine!=null){//現在接続先のコンピューターのリソースを設定する
			machineID = machine.getModel();

			// Must run before baseFilePath is built, because it sets baseName. For example, model
			// 0x190005 gives <base>190005.properties as defFilePath and <base>190000.properties as
			// baseFilePath.
			String basePath = getProPertyPath(machineID);
			MachineModel = Integer.toString(machineID, 16);//MachineModel:機種アドレスの16進数文字列
			defFilePath = new StringBuffer().append(basePath).append(MachineModel).append(".properties").toString();//defFilePath;《ベースパス》+機種アドレスの16進数.properties
			baseFilePath = new StringBuffer().append(basePath).append(baseName).append(".properties").toString();//baseName:ベースとなる機種の16進数＋.properties(拡張子)
			colorModelPath = new StringBuffer().append(basePath).append(getColorModel(machine)).append(".properties").toString();
		}else{
			/**定数ファイルの取得はできない。*/
			defFilePath = null;	//機種ごとの定数ファイルへのpath
		}
	}
	/** ************************************************************************<br>
	 * 機種別、カラーモデルごとのファイルロケーションの取得を行います。<br>
	 * ************************************************************************/
	private static  String getColorModel(MachineCompo machine){
		// 0 maps to blackWhite and 2 to twinColor; every other value, including 1, maps to
		// fullColor.
		switch(machine.getColorModel()) {
		case 0:
			return new StringBuffer("blackWhite").toString();
		case 2:
			return new StringBuffer("twinColor").toString();
		default:
			return new StringBuffer("fullColor").toString();
		}
	}

	private static  String getProPertyPath(int machine){
		String ret = null;
		// Masking clears the low 16 bits, so all models sharing the upper bits choose the same
		// branch and base file. The two listed bases read from lib under the parent of the event
		// filter's current directory; every other base reads from sdk/common under
		// Session.getApliLoc(). Radix-16 conversion is lowercase, so 0xA0000 gives a0000.
		switch(machine&0xFFFF0000){
		case MachineBase.ADONISC3_BASE:
			appLocation = new File(eventFilter.getCurrentDirectory()).getParent();
			ret = new StringBuffer().append(appLocation).append(Home.FILE_SEPARATOR).append("lib").append(Home.FILE_SEPARATOR).toString();
			appliPath = new StringBuffer().append(appLocation).append(Home.FILE_SEPARATOR).toString();
			baseName = Integer.toString(MachineBase.ADONISC3_BASE, 16);
			break;
		case MachineBase.RUSSIAN_BASE:
			appLocation = new File(eventFilter.getCurrentDirectory()).getParent();
			ret = new StringBuffer().append(appLocation).append(Home.FILE_SEPARATOR).append("lib").append(Home.FILE_SEPARATOR).toString();
			appliPath = new StringBuffer().append(appLocation).append(Home.FILE_SEPARATOR).toString();
			baseName = Integer.toString(MachineBase.RUSSIAN_BASE, 16);//baseName 16進数の数字
			break;
		default:
			appLocation = Session.getApliLoc();
			ret = new StringBuffer().append(appLocation).append("sdk").append(Home.FILE_SEPARATOR).append("common").append(Home.FILE_SEPARATOR).toString();
			appliPath = new StringBuffer().append(appLocation).append("sdk").append(Home.FILE_SEPARATOR).append(Session.pID).append(Home.FILE_SEPARATOR).toString();
			baseName = Integer.toString(machine&0xFFFF0000, 16);//baseName 16進数の数字
			break;
		}
		return ret;
	}
	/**************************************************************************<br>
	* SDカードパスを取得します。<br>
 	* プロパティから取得されるパスを戻します。<br>
 	* プロパティの記述対象はSDボードの対応数です<br>
	* @return	String[]  : 各SDカードパス | null.
	**************************************************************************/
	public static   String[] getSDPaths(){
		// Expects sdnum plus the keys sd0 to sd<sdnum-1>. Missing sdN keys leave null elements,
		// and a non-numeric or negative sdnum returns null. The first lookup sits outside the try,
		// so a MissingResourceException from it reaches the caller.
		String sdpath[] = null;
		int num;

		if(MachineDef.getValue("sdnum") != null){
			try{
				num = Integer.valueOf(MachineDef.getValue("sdnum"));
				sdpath = new String[num];
				for(int i=0;i<num;i++){
					sdpath[i] = MachineDef.getValue("sd" + String.valueOf(i));
				}
			}catch(Exception e){
				sdpath = null;
			}
		}
		return sdpath;
	}
	/** *************************************************************
	 * 機種アドレスを戻します。<br>
	 * @return	<code>int</code>
	 * ************************************************************** */
	public static   int getMachineModel(){
		return machineID;
	}
	public static   String getAppLibPath(){
		String retLiddPath=null;

		// Re-resolves the paths if appliPath is unset. libPath must be defined, because a null
		// value would fail at endsWith. The value is made to end with a separator and loses one
		// leading separator: with "/" as the separator, libPath "/lib" yields appliPath + "lib/".
		if(appliPath == null) getDefFilePath();
		if(!MachineDef.getValue("libPath").endsWith(Home.FILE_SEPARATOR)){
			retLiddPath = new StringBuffer().append(MachineDef.getValue("libPath")).append(Home.FILE_SEPARATOR).toString();
		}else{
			retLiddPath =new StringBuffer().append(MachineDef.getValue("libPath")).toString();
		}
		if(retLiddPath.startsWith(Home.FILE_SEPARATOR)){
			retLiddPath = retLiddPath.substring(1);
		}
		return new StringBuffer().append(appliPath).append(retLiddPath).toString();
	}
	/** ********************************************************************<br>
	 * 機種依存性のあるプロパティ情報を取得します。<br>
	 * 機種以外にカラーモデルによる依存事項もMachineCompoにて機種に合わせて
	 * 読み込みます。baseのプロパティに定義されている情報も読み込みます。プロパティファイルが一つも読み込めない場合には <code>MissingResourceException</code>を発生します。<br>
 	* @param	<code>key</code>
 	* @return	String  : プロパティのリソース
	 ************************************************************************/
	public static  String getValue(String key) throws MissingResourceException{
		String ret = null;

		// Each loader runs again on every call while its bundle is still null. The lookup order is
		// define, base, then model: a null bundle or a missing key throws inside getString, the
		// exception is caught, and the next bundle is tried. A key found in none of them returns
		// null.
		if (defineBundle ==null ) initializeBundle();
		if(baseBundle ==null) initializeBaseBundle();
		if(modelBundle ==null) initalizeModelBundle();
		if(defineBundle ==null && baseBundle ==null && modelBundle==null){
			throw new MissingResourceException(MachineModel, null, null);
		}else{
			try{
				ret = defineBundle.getString(key);
			}catch(Exception e){
				ret = null;
			}
			if(ret == null){
				try{
					ret = baseBundle.getString(key);
				}catch(Exception e){
					ret = null;
				}
			}
			if(ret == null){
				try{
					ret = modelBundle.getString(key);
				}catch(Exception e){
					ret = null;
				}
			}
		}
		return ret;
	}
	/** ********************************************************<br>
	 * リソースファイルで定義しているkeyの方に引数argを置き換えて、String型をリターンします。<br>
	 * 機種依存性のあるプロパティ情報を取得します。<br>
	 * 機種以外にカラーモデルによる依存事項もMachineCompoにて機種に合わせて
	 * 読み込みます 。baseのプロパティに定義されている情報も読み込みます。プロパティファイルが一つも読み込めない場合には <code>MissingResourceException</code>を発生します。<br>
 	* @param	<code>key</code>
 	* @param	<code>arg</code>
 	* @return	String  :  プロパティのリソース
	 **********************************************************/
	public static  String getValue(String key,String arg) throws MissingResourceException{
		String[] args = new String[1];
		args[0] = arg;
		// MessageFormat replaces {0} with arg, so pattern "Saved {0}" with "a.txt" gives "Saved
		// a.txt". Single quotes in the pattern act as quoting characters, so a literal quote must
		// be written twice.
		return MessageFormat.format(getValue(key), args);
	}
	/** ********************************************************<br>
	 * リソースファイルで定義しているkeyの方に引数arg0とarg1を置き換えて、String型をリターンします。<br>
	 * 機種依存性のあるプロパティ情報を取得します。<br>
	 * 機種以外にカラーモデルによる依存事項もMachineCompoにて機種に合わせて
	 * 読み込みます。baseのプロパティに定義されている情報も読み込みます。プロパティファイルが一つも読み込めない場合には <code>MissingResourceException</code>を発生します。<br>
 	* @param	<code>key</code>
 	* @param	<code>arg0</code>
 	* @param	<code>arg1</code>
 	* @return	String  :  プロパティのリソース
	 **********************************************************/
	public static  String getValue(String key,String arg0, String arg1) throws MissingResourceException{
		String[] args = new String[2];
		args[0] = arg0;
		args[1] = arg1;
		// arg0 fills {0} and arg1 fills {1}.
		return MessageFormat.format(getValue(key), args);
	}
	/** ********************************************************<br>
	 * リソースファイルで定義しているkeyの方にString型配列を使って置き換えて、String型をリターンします。<br>
	 * 機種依存性のあるプロパティ情報を取得します。<br>
	 * 機種以外にカラーモデルによる依存事項もMachineCompoにて機種に合わせて
	 * 読み込みます。<br>baseのプロパティに定義されている情報も読み込みます。<br>プロパティファイルが一つも読み込めない場合には <code>MissingResourceException</code>を発生します。<br>
 	* @param	<code>key</code>
 	* @param	<code>args</code>
 	* @return	String  :  プロパティのリソース
	 **********************************************************/
	public static  String getValue(String key,String[] args) throws MissingResourceException{
		// The array becomes MessageFormat's argument array, so args[i] fills {i}.
		return MessageFormat.format(getValue(key), args);
	}

	/** ****************************************************************************<br>
	 * 機種別のリソースを取得します。<br>
	 * 機種ごとの定数ファイルからリソースを取得します。<br>
	 ******************************************************************************/
	private static  void initializeBundle() {
		if(defFilePath == null) getDefFilePath();
		try{
			// Any failure, including a null path when no machine was found, leaves defineBundle
			// null, so the next getValue retries.
			File dstFile = new File(defFilePath);
			FileInputStream fin = new FileInputStream(dstFile);
			defineBundle = new PropertyResourceBundle(fin);
			fin.close();
		}catch(Exception e){
			defineBundle = null; //固有ファイル(プロパティファイル)は存在しない。
		}
	}
	/** ****************************************************************************<br>
	 * ベースとなるリソースを取得します。<br>
	 * リソースファイル(プロパティ種類)に従って取得します。<br>
	 ******************************************************************************/
	private static  void initializeBaseBundle() {
		if(baseFilePath == null) getDefFilePath();
		try{
			// Same pattern for the file named by the masked base ID.
			File dstFile = new File(baseFilePath);
			FileInputStream fin = new FileInputStream(dstFile);
			baseBundle = new PropertyResourceBundle(fin);
			fin.close();
		}catch(Exception e){
			baseBundle = null; //固有ファイル(プロパティファイル)は存在しない。
		}
	}

	/** ****************************************************************************<br>
	 * モデル別のリソースを取得します。<br>
	 * リソースファイル(プロパティ種類)に従って取得します。<br>
	 ******************************************************************************/
	private static void initalizeModelBundle() {
		if(colorModelPath == null) getDefFilePath();
		try{
			// Same pattern for the color-model file, the last source getValue consults.
			File dstFile = new File(colorModelPath);
			FileInputStream fin = new FileInputStream(dstFile);
			modelBundle = new PropertyResourceBundle(fin);
			fin.close();
		}catch(Exception e){
			modelBundle = null; //固有ファイル(プロパティファイル)は存在しない。
		}
	}
}
