/*
 * Serializable extra reception data that reports its own category as a Class.
 */
package jp.co.velralio.dsdk.function.fax;

import java.io.Serializable;

/**
 * <p>クラス名 RxAdditionalInfo クラス</p>
 */
public interface RxAdditionalInfo extends Serializable {
	public Class getCategory();
}
