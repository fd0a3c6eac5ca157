package jp.co.velralio.dsdk.system;

import java.util.Locale;

import jp.co.velralio.dsdk.core.system.struct.SystemParameter;

/**
 * Get character encoding of the machine
 */
public class CharCode {
	public final static short SDK_CHAR_CODE_NONE = 0; // undefined character encoding
	public final static short SDK_CHAR_CODE_SJIS = 1; // Shift JIS(Japanese)
	public final static short SDK_CHAR_CODE_EUSTD = 2;// ISO 8859-1
	public final static short SDK_CHAR_CODE_CE = 3; // ISO 8859-2 Code
	public final static short SDK_CHAR_CODE_GREEK = 4; // ISO-8859-7
	public final static short SDK_CHAR_CODE_CYR = 5; // ISO 8859-5
	public final static short SDK_CHAR_CODE_TUR = 6; // ISO 8859-9
	public final static short SDK_CHAR_CODE_BALTIC = 7; // ISO 8859-13
	public final static short SDK_CHAR_CODE_GB = 8; // GB2312
	public final static short SDK_CHAR_CODE_BIG = 9; // Big5
	public final static short SDK_CHAR_CODE_HEBREW = 10; // ISO-8859-8
	public final static short SDK_CHAR_CODE_ARABIC = 11; // ISO-8859-6
	public final static short SDK_CHAR_CODE_THAI = 12; // TIS-620
	public final static short SDK_CHAR_CODE_KS = 13; // EUC-KR

	CharCode() {
	}

	/**
	 * The method gets a type of machine's character encoding.
	 * <p>
	 * The return type varied depends on the implementation.
	 * </p>
	 * 
	 * @return Character encoding
	 */
	public static short getCharCode() {
		// Uses the locale currently reported by SystemParameter, so the result follows machine
		// language changes.
		return getCharCode(SystemParameter.getLocale());
	}

	/**
	 * Locales are compared by reference, so only the shared Locale constants match here; an equal
	 * Locale built elsewhere falls through to the language checks or to SDK_CHAR_CODE_NONE.
	 */
	public static short getCharCode(Locale locale) {
		if (locale == Locale.JAPAN) {
			return SDK_CHAR_CODE_SJIS;
		}
		// Both the language-only Locale.GERMAN and Locale.GERMANY, which also names the country,
		// match here.
		if (locale == Locale.UK // UK
				|| locale == Locale.US // US
				|| locale == Locale.FRANCE // France
				|| locale == Locale.GERMAN || locale == Locale.GERMANY // Germany
				|| locale == Locale.ITALY) {
			// Italy
			return SDK_CHAR_CODE_EUSTD;
		}
		// Language codes are compared with == rather than equals, so a match relies on
		// getLanguage() returning the same String instance as the literal.
		if (locale.getLanguage() == "es" // Spanish
				|| locale.getLanguage() == "nl" // Netherlands
				|| locale.getLanguage() == "no" // Norway
				|| locale.getLanguage() == "da" // Denmark
				|| locale.getLanguage() == "sv" // Sweden
				|| locale.getLanguage() == "pt" // Portugal
				|| locale.getLanguage() == "fi") {
			// Finland
			return SDK_CHAR_CODE_EUSTD;
		}
		if (locale.getLanguage() == "pl" // Poland
				|| locale.getLanguage() == "hu" // Hungary
				|| locale.getLanguage() == "cs") {
			// Czech
			return SDK_CHAR_CODE_CE;
		}
		if (locale.getLanguage() == "el") // Greece
		{
			return SDK_CHAR_CODE_GREEK;
		}
		if (locale.getLanguage() == "ru") // Russian
		{
			return SDK_CHAR_CODE_CYR;
		}
		if (locale == Locale.CHINA) // China
		{
			return SDK_CHAR_CODE_GB;
		}
		if (locale == Locale.TAIWAN) // Taiwan
		{
			return SDK_CHAR_CODE_BIG;
		}
		if (locale.getLanguage() == "iw" || locale.getLanguage() == "he") // Hebrew (JDK 17 gives "he")
		{
			return SDK_CHAR_CODE_HEBREW;
		}
		if (locale.getLanguage() == "ar") // Arabic
		{
			return SDK_CHAR_CODE_ARABIC;
		}
		if (locale.getLanguage() == "th") // Thailand
		{
			return SDK_CHAR_CODE_THAI;
		}
		if (locale == Locale.KOREA) // Korea
		{
			return SDK_CHAR_CODE_KS;
		}
		// Any locale not listed, including Korean or Chinese locales that are not the shared
		// constants, yields SDK_CHAR_CODE_NONE.
		return SDK_CHAR_CODE_NONE;
	}
}
