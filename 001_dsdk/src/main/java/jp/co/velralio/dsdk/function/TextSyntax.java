package jp.co.velralio.dsdk.function;

import java.io.Serializable;
import java.util.Locale;

/**
 * Base of the text attributes (names, addresses): the text and its locale. The text is what
 * toString() gives.
 */
public abstract class TextSyntax implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String value;
	private Locale locale;

	protected TextSyntax(String value, Locale locale) {
		if (value == null) {
			throw new NullPointerException("value is null");
		}
		this.value = value;
		// A null locale becomes the default here, so equals and hashCode never meet a null locale.
		this.locale = locale != null ? locale : Locale.getDefault();
	}

	public String getValue() {
		return value;
	}

	public Locale getLocale() {
		return locale;
	}

	public boolean equals(Object obj) {
		// The same text in another locale is not equal.
		return obj instanceof TextSyntax && ((TextSyntax) obj).value.equals(value) && ((TextSyntax) obj).locale.equals(locale);
	}

	public int hashCode() {
		return value.hashCode() ^ locale.hashCode();
	}

	public String toString() {
		return value;
	}
}
