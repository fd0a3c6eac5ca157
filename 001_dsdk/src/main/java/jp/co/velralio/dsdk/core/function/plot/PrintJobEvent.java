/*
 * Print job event that wraps an optional payload object and exposes its fields through typed
 * getters. The source is the DocPrintJob passed in, and the payload is set once in the
 * constructor. Each getter checks the payload's runtime type. When it matches the type that getter
 * reads (ResCommonResult, ResPrintCount, ResStatus, ResSuspendReason or ResCommonErr), the value
 * is returned boxed or as an array. Otherwise, or when there is no payload, the getter returns
 * null. A listener can therefore tell which getters apply from the callback it receives, or from a
 * null result.
 */
package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResPrintCount;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;

public class PrintJobEvent extends JobEvent {

	/**
	 * Payload of the event. It is null when the one-argument constructor is used, and then every
	 * getter returns null.
	 */
	private Object object;
	
	/**
	 * プリントジョブイベントオブジェクトを生成する。
	 * 
	 * @param plotJob
	 *            このイベントが発生したプリントジョブ。
	 */
	public PrintJobEvent(DocPrintJob plotJob) {
		super(plotJob);
		object = null;
	}
	
	/**
	 * プリントジョブイベントオブジェクトを生成する。
	 * 
	 * @param plotJob
	 *            このイベントが発生したプリントジョブ。
	 * @param object
	 *            イベントデータ。
	 */
	public PrintJobEvent(DocPrintJob plotJob, Object object) {
		super(plotJob);
		this.object = object;
	}
	
	/**
	 * Package-private. The cast holds because both constructors accept only a DocPrintJob as the
	 * source.
	 */
	DocPrintJob getPlotJob() {
		return (DocPrintJob) super.getSource();
	}
	
	public Boolean getPlotResult() {
		
		if (object != null) {
		
			if (object instanceof ResCommonResult) {
				return new Boolean(((ResCommonResult) object).getResult());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Example: for an event carrying a ResPrintCount, this getter and the other three count
	 * getters return boxed values. getPlotResult and the status, suspend and error getters return
	 * null for that event.
	 */
	public Byte getPlotCountType() {
		
		if (object != null) {
		
			if (object instanceof ResPrintCount) {
				return new Byte(((ResPrintCount) object).getType());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public Byte getPlotPrintCounter() {
		
		if (object != null) {
		
			if (object instanceof ResPrintCount) {
				return new Byte(((ResPrintCount) object).getPrintCount());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public Short getPlotRepeatCounter() {

		if (object != null) {
		
			if (object instanceof ResPrintCount) {
				return new Short(((ResPrintCount) object).getRepeatCount());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	public Short getPlotRepeatMax() {

		if (object != null) {
		
			if (object instanceof ResPrintCount) {
				return new Short(((ResPrintCount) object).getRepeatMax());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public Byte getPlotStatusDevice() {

		if (object != null) {
		
			if (object instanceof ResStatus) {
				return new Byte(((ResStatus) object).getDevice());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	

	public Integer getPlotStatusType() {

		if (object != null) {
		
			if (object instanceof ResStatus) {
				return new Integer(((ResStatus) object).getType());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	public Integer getPlotStatusErrCnt() {

		if (object != null) {
		
			if (object instanceof ResStatus) {
				return new Integer(((ResStatus) object).getErrCnt());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	/**
	 * Returns whatever array ResStatus.getFailure gives, without boxing, and null when the payload
	 * is not a ResStatus.
	 */
	public byte[] getPlotStatusFailure() {

		if (object != null) {
		
			if (object instanceof ResStatus) {
				return ((ResStatus) object).getFailure();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	

	public Integer getPlotSuspendDevice() {

		if (object != null) {
		
			if (object instanceof ResSuspendReason) {
				return new Integer(((ResSuspendReason) object).getDevice());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	public Integer getPlotSuspendReasonCount() {

		if (object != null) {
		
			if (object instanceof ResSuspendReason) {
				return new Integer(((ResSuspendReason) object).getReasonCount());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	/**
	 * Like getPlotStatusFailure, returns the byte array from the payload. It returns null for any
	 * payload other than ResSuspendReason.
	 */
	public byte[] getPlotSuspendReason() {

		if (object != null) {
		
			if (object instanceof ResSuspendReason) {
				return ((ResSuspendReason) object).getReason();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	public Byte getPlotSuspendReqPaperSize() {

		if (object != null) {
		
			if (object instanceof ResSuspendReason) {
				return new Byte(((ResSuspendReason) object).getReqPaperSize());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	/**
	 * The three error getters read a ResCommonErr payload; this one returns its state boxed as an
	 * Integer.
	 */
	public Integer getPlotErrOccurredState() {

		if (object != null) {
		
			if (object instanceof ResCommonErr) {
				return new Integer(((ResCommonErr) object).getState());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	public Integer getPlotErrType() {

		if (object != null) {
		
			if (object instanceof ResCommonErr) {
				return new Integer(((ResCommonErr) object).getType());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}	
	
	public Integer getPlotErrDetail() {

		if (object != null) {
		
			if (object instanceof ResCommonErr) {
				return new Integer(((ResCommonErr) object).getDetail());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
}
