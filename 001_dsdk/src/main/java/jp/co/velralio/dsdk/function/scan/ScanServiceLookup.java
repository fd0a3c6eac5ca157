/*
 * Finds the scan service. lookupScanService ignores both of its arguments and calls
 * setupScanService, which gets a lookup object from ScanCoreSystem while holding a lock and then
 * asks that lookup for its service. A missing lookup, a null service or any exception from the
 * lookup all end in null, so callers must check for null.
 */
package jp.co.velralio.dsdk.function.scan;

import jp.co.velralio.dsdk.core.function.ScanCoreSystem;
import jp.co.velralio.dsdk.function.DeviceException;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;

/**
 *<strong>スキャンサービスを探索するメカニズムです。</strong>
 */
public abstract class ScanServiceLookup{

	/**
	 * スキャンサービスを取得します。
	 * @return 取得したスキャンサービスです。
	 * @throws DeviceException デバイスで例外が発生しました。
	 */
	public abstract ScanService getScanService() throws DeviceException;

	static Class scanServiceLookupClass = null;

	/**
	 * スキャンサービスを探索します。
	 * @return 見つかったスキャンサービスです。
	 */
	static ScanService setupScanService(){
		ScanServiceLookup lookup = getSetupService();
		if(null == lookup) return null;
		try{
			ScanService service = lookup.getScanService();
			if(null == service) return null;
			return service;
		}catch(Exception ex){
			return null;
		}
	}


	/**
	 * スキャンサービスを取得します。引数は現在使用されません。
	 * @param docFlavor スキャンするデータのドキュメントタイプです。
	 * @param attributes スキャン要求の属性セットです。
	 * @return 見つかったスキャンサービスです。
	 */
	public static ScanService lookupScanService(ScanDocFlavor docFlavor, HashScanRequestAttributeSet attributes){
		ScanService service = setupScanService();
		return service;
	}


	private static ScanServiceLookup getSetupService(){
		ScanServiceLookup lookup = null;
		Class cls = null;
		if(null == scanServiceLookupClass){
			cls = loadClass("jp.co.velralio.dsdk.function.scan.ScanServiceLookup");
			scanServiceLookupClass = cls;
		}else{
			cls = scanServiceLookupClass;
		}

		// The lock is ScanServiceLookup's own Class object, so this call is serialized with any
		// other code that synchronizes on ScanServiceLookup.class.
		synchronized (cls){
			lookup = ScanCoreSystem.getLookupService();
		}
		return lookup;
	}


	static Class loadClass(final String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			// This Error escapes setupScanService, because getSetupService is called outside that
			// method's try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
