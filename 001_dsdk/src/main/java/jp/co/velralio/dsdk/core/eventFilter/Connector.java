/*
 * Abstract packet transport: subclasses implement sending and receiving, while the base class
 * keeps a nativefilter flag that stays true unless a constructor argument or setFilter changes it.
 */
package jp.co.velralio.dsdk.core.eventFilter;

public abstract class Connector {
	
	private boolean nativefilter = true;
	
	public Connector() {}
		
	public Connector(boolean nativefilter) {
		this.nativefilter = nativefilter;
	}
	
	public abstract void sendPacket(Object pac);
	
	public abstract Object receivePacket(Object data);
	
	public void setFilter(boolean nativefilter) {
		this.nativefilter = nativefilter;
	}
	
	public boolean getFilter() {
		return nativefilter;
	}
}
