package jp.co.velralio.dsdk.system;

import jp.co.velralio.dsdk.core.system.struct.MachineCompo;

/**
 * <p>
 * This class provides the information of the MFP restriction.
 */
public class Limitation {

	private boolean hddTempUse = true;
	private boolean hddLsUse = true;
	private boolean hddTsUse = true;

	private static Limitation instance = null;

	/**
	 * Singleton pattern static of Limitation instance
	 * 
	 * @return Limitation instance
	 */
	public static Limitation getInstance() {
		// Lazy creation without synchronization; two threads calling at the same time can each
		// build an instance.
		if (instance == null) {
			instance = new Limitation();
		}
		return instance;
	}

	/** Limitation constructor */
	private Limitation() {
		// The three flags are read once from MachineCompo at construction and never refreshed, so
		// later changes on the machine are not seen.
		MachineCompo compo = MachineCompo.getInstance();
		this.hddTempUse = compo.isHddTmpUsable();
		this.hddLsUse = compo.isHddLsUsable();
		this.hddTsUse = compo.isHddTsUsable();
	}

	/**
	 * This method confirm the HDD of Settings can be used.
	 * 
	 * @return true if the HDD of Settings can be used, otherwise false.
	 */
	public boolean canUseFunction() {
		// Reports the hddLsUse flag, which is a different flag from the one canWriteWorkingArea
		// returns.
		return this.hddLsUse;
	}

	/**
	 * This method confirm the HDD of Temp can be used.
	 * 
	 * @return true if the HDD of Temp can be used, otherwise false.
	 */
	public boolean canUseTemp() {
		return this.hddTempUse;
	}

	/**
	 * This method confirm the HDD of Settings can be saved or deleted
	 * 
	 * @return true if the HDD of Settings can be saved or deleted, otherwise
	 *         false.
	 */
	public boolean canWriteWorkingArea() {
		return this.hddTsUse;
	}
}
