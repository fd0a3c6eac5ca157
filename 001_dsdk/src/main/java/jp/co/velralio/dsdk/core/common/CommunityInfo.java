/*
 * Holds one community entry: a name, a type byte, a protocol byte, and an address given as a long,
 * as a string and as a byte array. Values are set only through the constructor, and the class has
 * no setters.
 */
package jp.co.velralio.dsdk.core.common;

public class CommunityInfo
{
  private String name;
  private byte type;
  private byte protocol;
  private long ipaddr;
  private String ipaddrStr;
  private byte[] ipxaddr;

  /**
   * Leaves ipaddrStr null, like name and ipxaddr.
   */
  public CommunityInfo()
  {
    this.name = null;
    this.type = 0;
    this.protocol = 0;
    this.ipaddr = 0L;
    this.ipxaddr = null;
  }

  public CommunityInfo(String name, String ipaddrStr, byte type, byte protocol, long ipaddr, byte[] ipxaddr)
  {
    this.name = name;
    this.type = type;
    this.protocol = protocol;
    this.ipaddr = ipaddr;
    this.ipxaddr = ipxaddr;
    this.ipaddrStr = ipaddrStr;
  }

  public String getName() {
    return this.name;
  }

  public byte getType() {
    return this.type;
  }

  public byte getProtocol() {
    return this.protocol;
  }

  public long getIpAddr() {
    return this.ipaddr;
  }

  public String getIpAddrStr() {
    return this.ipaddrStr;
  }

  public byte[] getIpxAddr() {
    return this.ipxaddr;
  }
}
