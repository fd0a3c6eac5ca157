/*
 * Mutable holder for the five SoftKeyboardStart arguments, kept in the same order: title, initial
 * string, maximum length, language and the mixed-character flag.
 */
package jp.co.velralio.dsdk.core.eventFilter;

import java.io.Serializable;

/**
 * Strings start as null and numbers at 0; no setter checks that the initial string fits within
 * inMaxlength.
 */
public class SoftKeyboardInfo implements Serializable, Cloneable{

	private String inTitle;
	private String inInitialString;
	private int inMaxlength;
	private int inLanguage;
	private boolean inMixedChar;
	
	
	public String getInInitialString() {
		return inInitialString;
	}
	public int getInLanguage() {
		return inLanguage;
	}
	public int getInMaxlength() {
		return inMaxlength;
	}
	public boolean isInMixedChar() {
		return inMixedChar;
	}
	public String getInTitle() {
		return inTitle;
	}
	public void setInInitialString(String inInitialString) {
		this.inInitialString = inInitialString;
	}
	public void setInLanguage(int inLanguage) {
		this.inLanguage = inLanguage;
	}
	public void setInMaxlength(int inMaxlength) {
		this.inMaxlength = inMaxlength;
	}
	public void setInMixedChar(boolean inMixedChar) {
		this.inMixedChar = inMixedChar;
	}
	public void setInTitle(String inTitle) {
		this.inTitle = inTitle;
	}
	
	
	
}
