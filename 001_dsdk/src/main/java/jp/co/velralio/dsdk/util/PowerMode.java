/*
 * Reads and sets a device's energy mode over SNMP through one SnmpManager held by the singleton
 * that getInstance returns. The agent address and ports come from machine-definition settings with
 * fallbacks, and the community is looked up again before every request. getEnergyStatus reads the
 * current index, then the mode stored at that index. setEnergyStatus finds the mode's 1-based
 * index in the list from getEnergyStatList and writes that index. Each public call binds the
 * manager to the local port and closes it in finally; both are synchronized on the instance, so
 * one such cycle ends before another starts.
 */
package jp.co.velralio.dsdk.util;

import java.util.Vector;

import jp.co.velralio.dsdk.core.common.CommunityInfo;
import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.net.snmp.MibData;
import jp.co.velralio.dsdk.core.net.snmp.MibDataSet;
import jp.co.velralio.dsdk.core.net.snmp.SnmpManager;
import jp.co.velralio.dsdk.core.net.snmp.SnmpPacket;
import jp.co.velralio.dsdk.core.net.snmp.SnmpSyntax;

public class PowerMode {
	/**
	 * Prefix of the mode list: the mode at index n is read at this prefix plus n, and the walk in
	 * getEnergyStatList starts from its .0 entry.
	 */
	private static final String ricohEngEnergyStat = "1.3.6.1.4.1.367.3.2.1.2.17.1.1.2.";
	private static final String ricohEngEnergyStatType = "1.3.6.1.4.1.367.3.2.1.2.17.1.1.2.0";
	/**
	 * Holds the 1-based index of the current mode; getEnergyStatus reads it first and
	 * setEnergyStatus writes it.
	 */
	private static final String ricohEngEnergyCurrent = "1.3.6.1.4.1.367.3.2.1.2.17.2.0";
	private static PowerMode powerMode = null;
	private SnmpManager sm;
	/**
	 * Read once when the class is initialized; the constructor builds the manager with it.
	 */
	protected static String ipAddress = setting("snmpAgentAddress", "127.0.0.1");

	/** UDP port of the device's SNMP agent, and the local port that requests are sent from. */
	private static final int agentPort = Integer.parseInt(setting("snmpAgentPort", "161"));
	private static final int localPort = Integer.parseInt(setting("snmpLocalPort", "162"));
	
	protected static String defaultCommunity = "COMMUNITY_PLACEHOLDER";
	protected static int packetSize = 512;
	protected static int timeOut = 3000;
	
	public static final int normal = 1;
	public static final int powerOff = 2;
	public static final int powerSave = 3;
	public static final int lowPower = 4;
	public static final int powerSaveNightTime = 5;
	public static final int powerSaveCut = 6;
	
	public static synchronized PowerMode getInstance() {
		if(powerMode == null) {
			powerMode = new PowerMode();
		}
		return powerMode;
	}
	
	private PowerMode() {
		super();
		// The public methods replace the community passed here before each request.
		sm = new SnmpManager(ipAddress, getCommunity(), packetSize, timeOut);
		
	}
	
	/**
	 * Returns the mode value, or -1 when either get has a nonzero error status or when any
	 * exception other than the three rethrown types occurs. For example, if the index object holds
	 * 3, the second get reads the prefix plus 3.
	 */
	public synchronized int getEnergyStatus() throws SecurityException, java.net.UnknownHostException, java.io.IOException {
		SnmpPacket snmpPacket1 = null;
		SnmpPacket snmpPacket2 = null;
		MibDataSet mibDataSet1 = null;
		MibDataSet mibDataSet2 = null;
		MibData mibData1 = null;
		MibData mibData2 = null;
		int result = -1;
		try {
			try {
				sm.setCommunity(getCommunity());
				// Bound on each call because finally closes the manager when the call ends.
				sm.bind(localPort, java.net.InetAddress.getLocalHost());

				//Step1 Get the index of the current energy state
				mibDataSet1 = new MibDataSet();
				mibDataSet1.add(new MibData(ricohEngEnergyCurrent));
				snmpPacket1 = sm.get(mibDataSet1, agentPort);
				if(snmpPacket1.getErrorStatus() != 0)
					return result;
				mibDataSet1 = snmpPacket1.getMibDataSet();
				mibData1 = mibDataSet1.getMibData(0);
				String strEnergyState = Integer.toString(mibData1.getValue().getIntValue());

				//Step2 Get the status by the object type
				mibDataSet2 = new MibDataSet();
				mibDataSet2.add(new MibData(ricohEngEnergyStat + strEnergyState));
				snmpPacket2 = sm.get(mibDataSet2, agentPort);
				if(snmpPacket2.getErrorStatus() != 0)
					return result;
				mibDataSet2 = snmpPacket2.getMibDataSet();
				mibData2 = mibDataSet2.getMibData(0);
				result = mibData2.getValue().getIntValue();
			} catch(SecurityException e) {
				throw e;
			} catch(java.net.UnknownHostException e) {
				throw e;
			} catch(java.io.IOException e) {
				throw e;
			} catch(Exception e) {
				result = -1;
			}

		} finally {
		    sm.close();
		}
		
		return result;
	}
	
	/**
	 * Returns true only when the set response has error status 0. A value of -1 skips the list
	 * check and is written as it is. Otherwise, with a list {1, 3, 2}, energyStatus 2 writes index
	 * 3, and energyStatus 5 returns false before any set is sent.
	 */
	public synchronized boolean setEnergyStatus(int energyStatus) throws SecurityException, java.net.UnknownHostException, java.io.IOException {
		boolean isPowerMode = false;
		SnmpPacket snmpPacket = null;
		MibDataSet mibDataSet = null;
		
		try {
			sm.setCommunity(getCommunity());
			
			int id = energyStatus;

			sm.bind(localPort, java.net.InetAddress.getLocalHost());

			// The value written is the 1-based position of the requested mode in the device's list
			if(id != -1) {
				Integer[] list = getEnergyStatList(sm);
				if(list == null)
					return false;
				// Starts past the list so that a mode not found in the list fails the check
				// below.
				id = list.length + 1;
				for(int i = 0; i < list.length; i++) {
					if(list[i].intValue() == energyStatus) {
						id = i + 1;
					    break;
					}
				}
				// A mode found at any position passes; an empty list rejects every mode.
				if(id > list.length)
					return false;
			}
			
			mibDataSet = new MibDataSet();
			mibDataSet.add(new MibData(ricohEngEnergyCurrent, new SnmpSyntax.Base((byte) 2, id)));
			snmpPacket = sm.set(mibDataSet, agentPort);
			if(snmpPacket.getErrorStatus() != 0) {
				isPowerMode = false;
			}else{
				isPowerMode = true;
			}
		} catch(SecurityException e) {
			throw e;
		} catch(java.net.UnknownHostException e) {
			throw e;
		} catch(java.io.IOException e) {
			throw e;
		} catch(Exception e) {
			isPowerMode = false;
		} finally {
		    sm.close();
		}
		
		return isPowerMode;
	}
	
	
	/**
	 * Walks the mode list with getNext, feeding each response's data set back so the walk moves
	 * one entry per request. It stops at the first error status or the first OID outside the
	 * prefix and returns the values gathered so far. A null response, or any exception other than
	 * the three rethrown types, gives null. Binding and closing are left to the caller.
	 */
	private Integer[] getEnergyStatList(SnmpManager sm) throws SecurityException, java.net.UnknownHostException, java.io.IOException {
		Integer[] list = null;
		Vector<Integer> modeList = new Vector<Integer>();
		SnmpPacket snmpPacket = null;
		MibDataSet mibDataSet = new MibDataSet();
		MibData mibData = null;
		try {
			mibDataSet.add(new MibData(ricohEngEnergyStatType));
			while(true) {
						
				snmpPacket = sm.getNext(mibDataSet, agentPort);
				
				if (snmpPacket != null) {	
					if (snmpPacket.getErrorStatus() == 0) {
						mibDataSet = snmpPacket.getMibDataSet();
						mibData = mibDataSet.getMibData(0);
						String strOid = mibData.getObjectId().toString();
						// The length check keeps substring in range; a shorter OID ends the walk.
						if (ricohEngEnergyStatType.length() <= strOid.length()) {
							if (ricohEngEnergyStatType.substring(0, ricohEngEnergyStatType.length() - 2).equals(strOid.substring(0, ricohEngEnergyStatType.length() - 2))) {
								modeList.add(new Integer(mibData.getValue().getIntValue()));
							} else {
								break;
							}
						} else {
							break;
						}
					} else {
						break;
					}
				} else {
					return null;
				}
			}
			
			list = (Integer[])modeList.toArray(new Integer[modeList.size()]);
		} catch(SecurityException e) {
			throw e;
		} catch(java.net.UnknownHostException e) {
			throw e;
		} catch(java.io.IOException e) {
			throw e;
		} catch(Exception e) {
			list = null;
		}
		
		return list;
	}
	
	/**
	 * Returns the name of the first non-null entry whose type and protocol are both 3, else the
	 * default; only the name's length is logged.
	 */
	private String getCommunity() {
		String defaultCommunity = PowerMode.defaultCommunity;
		String community = defaultCommunity;
		
		CommunityInfo[] communityInfo = null;
		communityInfo = Send.getCommunity();
		if(communityInfo != null) {
			for(int i = 0; i < communityInfo.length; i++) {
					if(communityInfo[i] != null) {
						if(communityInfo[i].getType() == 3 && communityInfo[i].getProtocol() == 3) {
							community = communityInfo[i].getName();
							print("getCommunity()","community name = ****");
							print("getCommunity()","community len = " + community.length());
							return community;
						}
					}
			}
		} else {
			return defaultCommunity;
		}
		return community;
	}
	
	/** A machine-definition value, or the given default when the machine definition has none. */
	private static String setting(String key, String defaultValue) {
		String value = MachineDef.getValue(key);
		return value == null ? defaultValue : value;
	}

	private void print(String methodName, String strMessage) {	
		Class myClass = getClass();
		Package myPackage = myClass.getPackage();
		String packageName = myPackage.getName();
		String className = myClass.getName();
		// Cutting by the package name's length leaves a leading dot on the class name.
		className = className.substring(packageName.length());
		System.out.println("[" + className + "]" + methodName + ":" + strMessage);
	}
}
