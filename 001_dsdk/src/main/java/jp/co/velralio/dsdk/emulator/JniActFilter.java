/*
 * Answers platform queries by checking OSGIStarter.isEmu() on each call. On a device it calls
 * SystemInfo, StructInfo, MachineCompo or ByteArrayEvent; in the emulator it uses MemberPosition,
 * ByteArrayMemory, the Java runtime or a fixed 0. The first getInstance call creates one instance,
 * which is shared afterwards.
 */
package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.core.system.struct.StructInfo;
import jp.co.velralio.dsdk.system.SystemInfo;

public class JniActFilter {

	private static JniActFilter jaf;

	private JniActFilter() {

	}

	public static JniActFilter getInstance() {
		if (jaf == null) {
			jaf = new JniActFilter();
		}
		return jaf;
	}

	// SYSAPI

	public long SysGetFreeDiskSize(String pFileSysName) {
		long fSize = 0;
		if (!OSGIStarter.isEmu()) {
			fSize = SystemInfo.SysGetFreeDiskSize(pFileSysName);

		} else {
			// The emulator value is the JVM's free heap in bytes, not disk space.
			fSize = Runtime.getRuntime().freeMemory();
		}
		return fSize;
	}

	public long SysGetFreeiNode(String pFileSysName) {
		long fSize = 0;
		if (!OSGIStarter.isEmu()) {
			fSize = SystemInfo.SysGetFreeiNode(pFileSysName);

		} else {
			fSize = 0;
		}
		return fSize;
	}

	// StructInfo

    public int getOffsetSize(String className,String member){
    	int ret = 0;
    	if (!OSGIStarter.isEmu()) {
    		ret = StructInfo.getOffsetSize(className,member);

    	} else {
    		ret =MemberPosition.getPos(className,member);
    	}
    	return ret;
    }

    public byte[]  getByteArrayNativeMemory(int nObjAdrs, int nOfst, int nLen){
    	// In the emulator the result is null unless ByteArrayMemory holds an entry for exactly
    	// these three arguments.
    	byte[] msg = new byte[nLen];
    	if (!OSGIStarter.isEmu()) {
    		msg = StructInfo.getByteArrayNativeMemory(nObjAdrs, nOfst, nLen);

    	} else {
    		msg = ByteArrayMemory.getByteArrayMemory(nObjAdrs, nOfst, nLen);
    	}
    	return msg;
    }

    public int getBitFieldOffsetSize(String className,String member,int bit){
    	int ret = 0;
    	if (!OSGIStarter.isEmu()) {
    		ret = StructInfo.getBitFieldOffsetSize(className, member, bit);

    	} else {
    		// The bit argument is not passed on in the emulator.
    		ret = ByteArrayMemory.getBitFieldOffsetSize(className, member);
    	}
    	return ret;
    }

    public int getBitFieldValue(int bit, int Int, int start, int end){
    	int ret = 0;
    	if (!OSGIStarter.isEmu()) {
    		ret = StructInfo.getBitFieldValue(bit, Int, start, end);

    	} else {
    		ret = 0;
    	}
    	return ret;
    }

    //MachineCompo

    public byte[] getNativeMC(){
    	byte[] msg = new byte[3000];
    	if (!OSGIStarter.isEmu()) {
    		msg = MachineCompo.getNativeMC();

    	} else {
    		// Null until a MemberPosition has been constructed and has read its binary file.
    		msg = MemberPosition.getNativeMC();
    	}
    	return msg;
    }

    // ByteArrayEvent


    public int getSizeofGwmsg(){
    	int i = 0;
    	if (!OSGIStarter.isEmu()) {
	 		i = ByteArrayEvent.getSizeofGwmsg();

    	} else {
    		// Fixed emulator size of 8, taken from ByteArrayMemory.
    		i = ByteArrayMemory.SIZE_OF_GWMSG;

    	}
    	return i;
    }

}
