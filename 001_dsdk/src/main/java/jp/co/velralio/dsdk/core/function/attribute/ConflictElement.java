package jp.co.velralio.dsdk.core.function.attribute;

import jp.co.velralio.dsdk.core.function.JobModeFileSet;

/**
 * Implemented by elements that correct a job's settings when values conflict.
 */
public interface ConflictElement {

	/**
	 * This method adjusts JobModeSet
	 * 
	 * @param jms
	 *            the job mode set to adjust
	 */
	public void adjustJobModeSet(AttributeSet jms);

	/**
	 * This method adjusts JobModeFile
	 * 
	 * @param jmfs
	 *            the job mode file set to adjust
	 */
	public void adjustJobModeFile(JobModeFileSet jmfs);
}
