package jp.co.velralio.dsdk.core.net.snmp;

/**
 * @brief class for entire structure of node of agent
 */

public class MibDataSet extends SnmpSyntax.Sequence {

	/**
	 * constructor
	 */
	public MibDataSet() {
		// Sequence tag 0x30 wrapping the bindings.
		super((byte) 0x30);
	}

	/**
	 * @brief add object
	 * @param data MibData to add
	 */
	public void add(MibData data) {
		super.add(data);
	}

	/**
	 * @brief get MibData retained for the specification index
	 * @return MibData / get MibData from specification index
	 * @param index Index
	 */
	public MibData getMibData(int index) {
		// Throws ClassCastException if the item at index was not added as MibData.
		return (MibData) super.getItem(index);
	}
}
