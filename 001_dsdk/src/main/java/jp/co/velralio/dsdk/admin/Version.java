/*
 * Reads version and build details from a properties resource on the class path and returns them as
 * typed values or as one formatted description. The properties load lazily on the first getter
 * call into the shared static props, and every later call reuses them. Each getter passes a
 * default that is used when the key is absent or, for numbers, unparsable. getVersion combines the
 * getters into one string and keeps it in description for all later calls.
 */
package jp.co.velralio.dsdk.admin;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Properties;

/**
 * DSDKに関連したバージョンの情報を管理します.
 */
public class Version {

	private static final String keyVersionMajor =
			"version.major";
	private static final String keyVersionMinor =
			"version.minor";
	private static final String keyVersionPatch =
			"version.patch";
	private static final String keyBuildDate =
			"build.date";
	private static final String keyBuildUser =
			"build.user";

	private static final String keyBuildNotes =
			"build.notes";
	private static final String keyBuildID =
			"build.id";

	/**
	 * Built on the first getVersion call and returned unchanged after that.
	 */
	private static String description = null;
	private static Properties props = null;

	/**
	 * バージョン情報を文字列で返す.
	 * @return バージョン文字列
	 */
	public static String getVersion() {
		return getVersion(false);
	}

	private static String getVersion(boolean compact) {
		if ( description == null ) {
			DecimalFormat fmt1 = new DecimalFormat("000");

			// Version Number
			int majorVerNum = getMajorVersion();
			int minorVerNum = getMinorVersion();
			int patchLevel = getPatchVersion();
			// Build
			String buildId = getBuildID();
			String buildDate = getBuildDate();
			String buildNotes = getBuildNotes();

			String buildName;
			// The build ID takes precedence over the date: buildId "42" gives "#42", even if a
			// date is present.
			if ( buildId != null ) {
				buildName = "#" + buildId;
			} else if ( buildDate != null ) {
				buildName = "date: " + buildDate;
			} else {
				buildName = "<unknown>";
			}

			StringBuffer text = new StringBuffer();

			// A missing or unparsable major version defaults to -1, so it also lands in this
			// branch.
			if ( majorVerNum < 0 ) {
				text.append("Engineering Build: ")
													.append(buildName)
													.append(", by ")
													.append(getBuildUser());
			} else {
				// Major 2, minor 1, patch 3 and build ID 42 give "v2.1.3 (Build #42)". Without a
				// patch key the result is "v2.1 (Build #42)".
				text.append("v")
										.append(majorVerNum).append(".")
										.append(minorVerNum);
				if ( patchLevel >= 0 ) {
					text.append(".")
											.append(patchLevel);
				}

				if ( !compact ) {
					text.append(" ")
											.append("(Build ")
											.append(buildName).append(")");
				}
			}

			// Notes are appended in either branch, after the build part.
			if ( (buildNotes != null) && !compact ) {
				text.append(" [").append(buildNotes).append("]");
			}
			description = text.toString();
		}

		return description;
	}

	/**
	 * DSDKのメジャーのバージョンを返却します.
	 * @return	メジャーバージョン
	 */
	public static int getMajorVersion() {
		return getProperty(keyVersionMajor, -1);
	}

	/**
	 * DSDKのマイナーのバージョンを返却します.
	 * @return	マイナーバージョン
	 */
	public static int getMinorVersion() {
		return getProperty(keyVersionMinor, -1);
	}

	/**
	 * DSDKのパッチのバージョンを返却します.
	 * @return	パッチのバージョン
	 */
	public static int getPatchVersion() {
		return getProperty(keyVersionPatch, -1);
	}

	/**
	 * ビルドIDを返却します.
	 * @return	ビルドID
	 */
	public static String getBuildID() {
		return getProperty(keyBuildID, null);
	}

	/**
	 * ビルドの日付を返却します.
	 * @return	ビルドした日
	 */
	public static String getBuildDate() {
		return getProperty(keyBuildDate, null);
	}

	/**
	 * ビルドした人を返却します.
	 * @return	ビルドした人
	 */
	public static String getBuildUser() {
		return getProperty(keyBuildUser, "Ricoh Co., Ltd.");
	}

	/**
	 * ビルドのメモを返却します.
	 * @return	ビルドのメモ
	 */
	public static String getBuildNotes() {
		return getProperty(keyBuildNotes, null);
	}


	private Version() {}

	private static void extractVersion() {
		if ( props == null ) {
			props = new Properties();
			// Any exception while loading leaves props empty but non-null, so loading is not
			// retried and every getter returns its default.
			Loader: {
				try {
					// The Class lookup is cached in versionClass on first use.
					InputStream strm = (versionClass==null?(versionClass = classForName("jp.co.velralio.dsdk.admin.Version")):versionClass)
						.getResourceAsStream("/jp/co/velralio/dsdk/version");
						props.load(strm);
				} catch (Exception e) {
					break Loader;
				}
			}
		}
	}

	private static int getProperty(String name, int defValue) {
		extractVersion();
		int rtnval = defValue;
		try {
			String value = props.getProperty(name);
			// A missing key gives null, and parseInt then throws. That exception, like a
			// non-numeric value, falls through to defValue.
			rtnval = Integer.parseInt(value);
		} catch (Exception e) {}
		return rtnval;
	}

	private static String getProperty(String name, String defValue) {
		extractVersion();
		return props.getProperty(name, defValue);
	}
	


static Class versionClass;

/**
 * A failed lookup is rethrown as an Error, so callers need not handle a checked exception.
 */
static Class classForName(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}


}
