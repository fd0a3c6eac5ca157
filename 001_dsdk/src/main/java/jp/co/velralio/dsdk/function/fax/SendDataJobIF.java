/*
 * Describes the job-facing side of the same send data. Through it a job requests a cancel, adds
 * lines with a status, sets the document and attributes, and validates them. It also reads the
 * completed and waiting lines, attaches or removes an event thread group and listener, and hands a
 * SendResultEvent to a list of listeners.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.List;
import java.util.Map;

import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;

interface SendDataJobIF extends SendDataMngIF {
	public void setCancelRequest();

	public void addLine(Object lineStatus, Map lineData);

	public void setFaxDoc(FaxDoc docBase) throws FaxException;

	public void setAttributes(TransmissionRequestAttributeSet attrSet);

	public void checkSendData() throws FaxException;

	public Object[] getCompLines();

	public Object[] getWaitLines();

	public void setEventInfo(ThreadGroup group, MultiEventListener listener);

	public void removeEventInfo();

	public void processEvent(SendResultEvent result, FaxTransmissionJob job,
			List listenerList);
}
