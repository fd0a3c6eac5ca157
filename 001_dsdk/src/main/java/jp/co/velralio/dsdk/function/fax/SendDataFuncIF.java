/*
 * Describes, for the sending side, one queued fax send job. SendFunction reads the job's
 * attributes, document and cancel flag through it. It pulls address lines either one at a time or
 * all together, then reports each line's progress back through the moveLine methods, keyed either
 * by the line maps or by a job id.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.List;
import java.util.Map;

import jp.co.velralio.dsdk.function.DocAttributeSet;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;

interface SendDataFuncIF extends SendDataMngIF {
	public void moveLineProcessing(Map[] lineData);

	public void moveLineSuspend(Map[] lineData, short jobId);

	public void moveLineCompleted(Map[] lineData);

	public void moveLineCompleted(short jobId);

	public void moveLineAborted(Map[] lineData, int reason, int detail);

	public void moveLineAborted(short jobId, int reason, int detail);

	public TransmissionRequestAttributeSet getAttributes();

	public FaxDocFlavor getDocFlavor();

	public DocAttributeSet getDocAttributes();

	public Object getDocData();

	public boolean getCancelRequest();

	public List getLineDataAll();

	public Map getLineDataNext();
}
