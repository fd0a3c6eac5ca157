/*
 * Base event whose source is the job that raised it; it carries no other data.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.util.EventObject;

public class JobEvent extends EventObject {

	/**
	 * プリントジョブイベントオブジェクトを生成する。
	 * 
	 * @param job
	 *            このイベントが発生したプリントジョブ。
	 */
	public JobEvent(Object job) {
		super(job);
	}
}
