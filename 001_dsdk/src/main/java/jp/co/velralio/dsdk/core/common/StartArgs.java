/*
 * Holds the start-up arguments as plain mutable fields: start mode, locale, a string array, user
 * directory and product ID. The five-argument constructor stores each reference as given, so the
 * array stays shared with the caller. The no-argument constructor delegates with all nulls, and
 * getters return null until a setter fills the value.
 */
package jp.co.velralio.dsdk.core.common;

import java.util.Locale;

/**
 * startメソッドの引数を保持するクラスです。<br>
 * 
 */
public class StartArgs {

  private StartEnum startEnum = null;
  private Locale locale = null;
  private String[] stringArray = null;
  private String userDir = null;
  private String productID = null;
  
  public StartArgs(StartEnum xStartEnum, Locale xLocale, String[] xStringArray, String xUserDir, String xProductID){
    startEnum = xStartEnum;
    locale = xLocale;
    stringArray = xStringArray;
    userDir = xUserDir;
    productID = xProductID;
  }
  
  public StartArgs(){
    this(null, null, null, null, null);
  }
  
  public Locale getLocale() {
    return locale;
  }
  public void setLocale(Locale locale) {
    this.locale = locale;
  }
  public String getProductID() {
    return productID;
  }
  public void setProductID(String productID) {
    this.productID = productID;
  }
  public StartEnum getStartEnum() {
    return startEnum;
  }
  public void setStartEnum(StartEnum startEnum) {
    this.startEnum = startEnum;
  }
  public String[] getStringArray() {
    return stringArray;
  }
  public void setStringArray(String[] stringArray) {
    this.stringArray = stringArray;
  }
  public String getUserDir() {
    return userDir;
  }
  public void setUserDir(String userDir) {
    this.userDir = userDir;
  }
}
