/*
 * Declares the service contract for the auManager bundle. The operations are boolean checks on a
 * DalpInfo install target and its jars, using a downloader, install records and a certificate
 * location. It also declares helpers that return hash strings from a zip stream and certificates
 * from a keystore, chosen by index and server level.
 */
package jp.co.velralio.dsdk.osgi.service.auManager;

import java.net.URL;
import java.security.cert.Certificate;
import java.util.zip.ZipInputStream;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.HttpDownLoader;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;

/**
 * インターフェイス：シェルプログラムのサービス名
 * 
 * 
 */
public interface AuManagerService {

	// jarファイルのチェックハッシュ
	boolean checkJarHash(
			// install对象
			DalpInfo dInfo,
			// HttpDownLoader
			HttpDownLoader downLoader,
			// 证书路径
			URL u);

	// jarのキーデータ更新
	boolean updateJarKeyData(
			// install对象
			DalpInfo dInfo,
			// checkJars处理的对象
			InstallInfo info,
			// HttpDownLoader
			HttpDownLoader loader,
			// InstallRegistry
			InstallRegistry reg,
			// 证书路径
			URL u);

	// jarファイルのチェックハッシュ(为了configuration起动时)
	boolean checkStartJar(
			// install对象
			DalpInfo dInfo,
			// checkJars处理的对象
			Object[] infoId,
			// 证书路径
			String certpath);

	// installの判断（IDとか）
	boolean checkMachineNo(
			// install对象
			DalpInfo dInfo);

	// 获得证书HASH
	String[] getHashs(
			ZipInputStream in);

	// 获得证书（keystore）
	Certificate[] getCertificatesFromKeystore(
			int certIndex,
			String serverlevel);

	/**
	 * This check and the next take no install target or certificate location, so their input comes
	 * from the implementing object's own state.
	 */
	boolean checkStartPlatform();

	boolean checkJarsHash();
}
