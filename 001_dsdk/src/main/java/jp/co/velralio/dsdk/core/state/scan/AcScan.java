/*
 * Turns state-machine events into scan commands sent through Send, with the action code fixed when
 * the instance is built. For START it opens a parameter session, sends each known attribute in a
 * set order, sends the remaining job modes and attributes, then sends a parameter file if one
 * exists, and closes. A job mode whose name matches an attribute replaces that attribute, and job
 * modes are nulled in the shared array once sent so none goes out twice. The static rawAccess
 * value, written by setOtherApliAccess, is consumed and reset by the next START.
 */
package jp.co.velralio.dsdk.core.state.scan;

import java.io.File;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.function.JobMode;
import jp.co.velralio.dsdk.core.function.ScanJobImpl;
import jp.co.velralio.dsdk.core.function.ScanJobManager;
import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.ScanSetFileAttribute;
import jp.co.velralio.dsdk.core.function.attribute.standard.Copies;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0EndPage;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0StartPage;
import jp.co.velralio.dsdk.core.function.attribute.standard.FormatType;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatScanNotch;
import jp.co.velralio.dsdk.core.function.attribute.standard.InMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgHandling;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgInvert;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgRot90;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoPower;
import jp.co.velralio.dsdk.core.function.attribute.standard.XEjobSetOrgExitMode;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class AcScan implements IAction {
	/**
	 * Action codes for the constructor; only START through END send a command, the rest do nothing
	 * beyond updating event info.
	 */
	public static final int START = 1;
	public static final int STOP = 2;
	public static final int CANCEL = 3;
	public static final int CONTINUE = 4;
	public static final int END = 5;
	public static final int SUSPEND = 6;
	public static final int BACK_ORG = 7;
	public static final int COUNT = 8;
	public static final int STATUS_OK = 9;
	public static final int STATUS_NG = 10;
	public static final int RESULT_OK = 11;
	public static final int RESULT_NG = 12;
	public static final int IMG_SAVED = 13;
	public static final int ERROR = 15;

	private int action;
	/**
	 * Pending access value for the next sendScanPset call, 3 when other applications were flagged
	 * and 0 otherwise; read and written only under rawAccessLock.
	 */
	private static int rawAccess = 0;
	private static Object rawAccessLock = new Object();

	AcScan(int action) {
		this.action = action;
	}

	/**
	 * Flags are not queued: the latest call before a START wins, and START resets the value to 0.
	 */
	public static void setOtherApliAccess(boolean isOtherApps) {
		synchronized(rawAccessLock) {
			if (isOtherApps) {
				rawAccess = 3;
			} else {
				rawAccess = 0;
			}
		}
	}

	@Override
	public void exec(StateService service, StateEvent event) {
		// Requires the state service target to be a ScanJobManager, or the cast throws.
		ScanJobManager scanJobManager = (ScanJobManager) service.getTarget();
		// a timed transition posts its EvScanMsg, not a ScanMsg, as the source
		ScanMsg msg = event.GetSource() instanceof ScanMsg ? (ScanMsg) event.GetSource() : null;
		// Event info is set on every action and cleared to null when the source is not a ScanMsg,
		// so stale info from an earlier event is not kept.
		if (msg != null) {
			scanJobManager.setEventInfo(msg.getObj());
		} else {
			scanJobManager.setEventInfo(null);
		}
		switch (action) {
		case START:
			Send.sendScanStart();
			AttributeSet attrSet = scanJobManager.getActJobModeSet();
			if (attrSet == null) {
				attrSet = new HashAttributeSet();
			}
			JobMode[] jobMode = scanJobManager.getActJobModeList();
			if (jobMode == null) {
				jobMode = new JobMode[0];
			}
			// Take the pending access mode and reset it for the next scan
			int otherApliAccess;
			// Read and reset happen in one locked step, so a flag applies to exactly one START
			// even if set from another thread.
			synchronized(rawAccessLock) {
				otherApliAccess = rawAccess;
				rawAccess = 0;
			}
			// These flags record whether rotation and inversion were set to ON, for the platen
			// correction applied when OrgHandling is processed below.
			int radius_invert = 0;
			int radius_rot = 0;
			OrgInvert orgInvertCon = OrgInvert.OFF;
			// The parameter session is opened and later closed at sendScanPend even when there is
			// nothing to send.
			Send.sendScanPset(-1L, otherApliAccess, 0);
			if (!attrSet.isEmpty() || jobMode.length > 0) {
				Send.sendScanPsetJobStart();
				// A settings file takes precedence over FormatType, which is dropped whenever a
				// ScanSetFileAttribute key is present.
				if (attrSet.containsKey(ScanSetFileAttribute.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(ScanSetFileAttribute.class);
					if (dsAttr != null) {
						attrSet.remove(ScanSetFileAttribute.class);
						setScanSetFileAttribute(dsAttr);
					}
					attrSet.remove(FormatType.class);
				} else {
					if (attrSet.containsKey(FormatType.class)) {
						Attribute dsAttr = (Attribute) attrSet.get(FormatType.class);
						// When a job mode matches, margingSet has already sent the job modes up to
						// that match, so the attribute itself is not sent.
						if (!margingSet(jobMode, dsAttr)) {
							setParameter(dsAttr);
						}
						attrSet.remove(FormatType.class);
					}
				}
				if (attrSet.containsKey(InMode.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(InMode.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(InMode.class);
				}
				if (attrSet.containsKey(OrgRot90.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(OrgRot90.class);
					if (dsAttr == OrgRot90.ON) {
						radius_rot = 1;
					}
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(OrgRot90.class);
				}
				if (attrSet.containsKey(OrgInvert.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(OrgInvert.class);
					if (dsAttr == OrgInvert.ON) {
						radius_invert = 1;
					}
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(OrgInvert.class);
				}
				if (attrSet.containsKey(OrgHandling.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(OrgHandling.class);
					// OrgRot90 and OrgInvert are handled first so their flags are set here. On the
					// platen, rotation ON with inversion ON sends OrgInvert.OFF, and rotation ON
					// alone sends OrgInvert.ON; inversion alone changes nothing.
					if (dsAttr == OrgHandling.PLATEN) {
						if ((radius_invert != 0) && (radius_rot != 0)) {
							setParameter(OrgInvert.OFF);
						} else if (radius_rot != 0) {
							setParameter(OrgInvert.ON);
						}
					}
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(OrgHandling.class);
				}
				if (attrSet.containsKey(ScanResoMode.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(ScanResoMode.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(ScanResoMode.class);
				}
				// In fax mode the power attribute is not removed here, so it reaches
				// setJobModeParam and the generic loop below.
				if (attrSet.containsKey(ScanResoPower.class) && !((ScanJobImpl) scanJobManager.getActiveJob()).isFaxMode()) {
					Attribute dsAttr = (Attribute) attrSet.get(ScanResoPower.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(ScanResoPower.class);
				}
				if (attrSet.containsKey(FileInfo0StartPage.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(FileInfo0StartPage.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(FileInfo0StartPage.class);
				}
				if (attrSet.containsKey(FileInfo0EndPage.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(FileInfo0EndPage.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(FileInfo0EndPage.class);
				}
				if (attrSet.containsKey(ImageFormatScanNotch.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(ImageFormatScanNotch.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(ImageFormatScanNotch.class);
				}
				if (attrSet.containsKey(Copies.class)) {
					Attribute dsAttr = (Attribute) attrSet.get(Copies.class);
					if (!margingSet(jobMode, dsAttr)) {
						setParameter(dsAttr);
					}
					attrSet.remove(Copies.class);
				}
				// Exit mode is held back and sent after sendScanPsetJobEnd, outside the job
				// parameter block.
				Attribute xEjobSetOrgExitModeAttr = null;
				if (attrSet.containsKey(XEjobSetOrgExitMode.class)) {
					xEjobSetOrgExitModeAttr = (Attribute) attrSet.get(XEjobSetOrgExitMode.class);
					attrSet.remove(XEjobSetOrgExitMode.class);
				}
				// Sends the job modes that are still pending and removes attributes they cover, so
				// the loop below sends only attributes no job mode overrides.
				setJobModeParam(jobMode, attrSet);
				Attribute[] dsAttr = attrSet.toArray();
				for (int cntRec = 0; cntRec < dsAttr.length; cntRec++) {
					setParameter(dsAttr[cntRec]);
				}
				// A configured path replaces the registry path, and a separator is added only if
				// the directory lacks one. For example, "/reg" or "/reg/" with "p.prm" and "/"
				// both give "/reg/p.prm".
				String CFILEPATH = Session.getRegistryPath();
				String prmFilePath = MachineDef.getValue("lastPramFilePath");
				String lastPrmFilePath = MachineDef.getValue("lastPramFileName");
				String sep = System.getProperty("file.separator");
				String prmFile = null;
				if (prmFilePath.equals("")) {
					if (CFILEPATH.endsWith(sep)) {
						prmFile = CFILEPATH + lastPrmFilePath;
					} else {
						prmFile = CFILEPATH + sep + lastPrmFilePath;
					}
				} else {
					if (prmFilePath.endsWith(sep)) {
						prmFile = prmFilePath + lastPrmFilePath;
					} else {
						prmFile = prmFilePath + sep + lastPrmFilePath;
					}
				}
				File file = new File(prmFile);
				// The file is sent only if it exists as a regular file; otherwise it is silently
				// skipped.
				if (file.isFile()) {
					System.out.println("FILE FOUND!");
					Send.sendScanJobSetByFile(prmFile);
				}
				Send.sendScanPsetJobEnd();
				// Skipped when a job mode of the same name was sent in its place by margingSet.
				if ((xEjobSetOrgExitModeAttr != null) && !margingSet(jobMode, xEjobSetOrgExitModeAttr)) {
					Send.sendEjobSetOrgExitMode(((XEjobSetOrgExitMode) xEjobSetOrgExitModeAttr).getIntValue());
				}
			}
			Send.sendScanPend();
			break;
		case STOP:
			Send.sendScanStop();
			break;
		case CANCEL:
			Send.sendScanCancel();
			break;
		case CONTINUE:
			// CONTINUE and END both resume scanning, with the flag false for continue and true for
			// end.
			Send.sendScanCont(false);
			break;
		case END:
			Send.sendScanCont(true);
			break;
		// These actions send nothing; only the event info set above changes.
		case SUSPEND:
			break;
		case BACK_ORG:
			break;
		case COUNT:
			break;
		case STATUS_OK:
			break;
		case STATUS_NG:
			break;
		case RESULT_OK:
			break;
		case RESULT_NG:
			break;
		case IMG_SAVED:
			break;
		case ERROR:
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the attribute's value as the settings file path, and requires that value to be a
	 * String or the cast throws.
	 */
	private void setScanSetFileAttribute(Attribute dsAttr) {
		if (dsAttr == null) {
			System.out.println("setScanSetFileAttribute(Attribute) is null");
			return;
		}
		if (dsAttr instanceof ScanSetFileAttribute) {
			Send
					.sendScanJobSetByFile((String) ((ScanSetFileAttribute) dsAttr)
							.getValue());
			System.out.println("setScanSetFileAttribute(Attribute) is called."
					+ dsAttr.toString());
		}
	}

	/**
	 * Sends only the first ScanSetFileAttribute found in the array and ignores any later ones.
	 */
	private void setParameterByFile(Attribute[] dsAttr) {
		for (int cntRec = 0; cntRec < dsAttr.length; cntRec++) {
			if (dsAttr[cntRec] instanceof ScanSetFileAttribute) {
				Send
						.sendScanJobSetByFile((String) ((ScanSetFileAttribute) dsAttr[cntRec])
								.getValue());
				break;
			}
		}
	}

	/**
	 * Composite values are walked recursively, and each nested Attribute is handled the same way.
	 * String values are sent as name/value pairs, except for settings-file attributes. Other value
	 * types are ignored, and the value must be non-null.
	 */
	private void setParameter(Attribute dsAttr) {
		Object val = dsAttr.getValue();
		if (val.getClass().isArray()) {
			Object[] arrVal = (Object[]) val;
			for (int cntRec = 0; cntRec < arrVal.length; cntRec++) {
				if (arrVal[cntRec] instanceof Attribute) {
					Attribute childAttr = (Attribute) arrVal[cntRec];
					setParameter(childAttr);
				}
			}
		} else if (val instanceof String) {
			String name = dsAttr.getName();
			if (!(dsAttr instanceof ScanSetFileAttribute)) {
				Send.sendScanPsetJobSet(name, (String) val);
			}
		}
	}

	/**
	 * Sends every non-null job mode in array order, then removes any attribute that isSame matches
	 * to it. The attributes are copied to an array first, so removing from the set does not
	 * disturb the inner loop.
	 */
	private void setJobModeParam(JobMode[] jobModes, AttributeSet attrSet) {
		if (jobModes == null || jobModes.length <= 0) {
			return;
		}
		Attribute[] attrs;
		if (attrSet == null || attrSet.isEmpty()) {
			attrs = new Attribute[0];
		} else {
			attrs = attrSet.toArray();
		}
		for (int i = 0; i < jobModes.length; i++) {
			if (jobModes[i] == null) {
				continue;
			}
			Send.sendScanPsetJobSet(jobModes[i].getName(), jobModes[i].getValue());
			for (int j = 0; j < attrs.length; j++) {
				if (isSame(jobModes[i], attrs[j])) {
					attrSet.remove(attrs[j].getCategory());
				}
			}
		}
	}

	/**
	 * Matches by name only: a String-valued attribute matches when its name equals the job mode's
	 * name, and a composite matches if any nested child matches.
	 */
	private boolean isSame(JobMode jobMode, Attribute dsAttr) {
		Object val = dsAttr.getValue();
		if (val.getClass().isArray()) {
			Object[] arrVal = (Object[]) val;
			for (int cntRec = 0; cntRec < arrVal.length; cntRec++) {
				if (arrVal[cntRec] instanceof Attribute) {
					Attribute childAttr = (Attribute) arrVal[cntRec];
					if (isSame(jobMode, childAttr)) {
						return true;
					}
				}
			}
		} else if ((val instanceof String)
				&& jobMode.getName().equals(dsAttr.getName())) {
			return true;
		}
		return false;
	}

	/**
	 * Finds the highest index whose job mode matches the attribute, then sends and nulls every
	 * non-null job mode from 0 through that index. For example, with [A, B, C] and a match on B,
	 * it sends A and B, leaves [null, null, C] and returns true. Nothing is sent or changed when
	 * no job mode matches.
	 */
	private boolean margingSet(JobMode[] jobMode, Attribute dsAttr) {
		int maxNum = -1;
		for (int i = 0; i < jobMode.length; i++) {
			if (jobMode[i] == null) {
				continue;
			}
			if (isSame(jobMode[i], dsAttr) && maxNum < i) {
				maxNum = i;
			}
		}
		if (maxNum >= 0) {
			for (int i = 0; i < maxNum + 1; i++) {
				if (jobMode[i] == null) {
					continue;
				}
				Send.sendScanPsetJobSet(jobMode[i].getName(), jobMode[i]
						.getValue());
				jobMode[i] = null;
			}
			return true;
		}
		return false;
	}
}
