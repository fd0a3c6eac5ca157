/*
 * Declares a filter over stored fax documents, where searchExec returns true for each FaxStorage
 * to keep.
 */
package jp.co.velralio.dsdk.function.fax;

/**
 * 蓄積文書の検索条件
 */
public interface FaxStorageCond {
	public boolean searchExec(FaxStorage inValue);
}
