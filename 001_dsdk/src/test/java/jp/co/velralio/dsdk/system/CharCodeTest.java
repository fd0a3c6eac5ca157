package jp.co.velralio.dsdk.system;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class CharCodeTest {
	@Test
	public void hebrewGetsItsCodeUnderEitherLanguageCode() {
		assertEquals(CharCode.SDK_CHAR_CODE_HEBREW, CharCode.getCharCode(new Locale("he", "IL")));
		// Java's Locale turns "he" and "iw" into each other in a way that depends on the JDK, so
		// both spellings must give the Hebrew code.
		assertEquals(CharCode.SDK_CHAR_CODE_HEBREW, CharCode.getCharCode(new Locale("iw", "IL")));
	}

	@Test
	public void languagesAndSharedLocalesMapToTheirCodes() {
		assertEquals(CharCode.SDK_CHAR_CODE_SJIS, CharCode.getCharCode(Locale.JAPAN));
		assertEquals(CharCode.SDK_CHAR_CODE_CE, CharCode.getCharCode(new Locale("pl", "PL")));
		assertEquals(CharCode.SDK_CHAR_CODE_KS, CharCode.getCharCode(Locale.KOREA));
		// A language with no code of its own gives NONE.
		assertEquals(CharCode.SDK_CHAR_CODE_NONE, CharCode.getCharCode(new Locale("tr", "TR")));
	}
}
