/*
 * Converts a file-information response between Java values and the emulator's byte-array event
 * form. The static block looks up member offsets and sizes once from StructInfo by struct and
 * member name, and reads the CPU byte order from a system property. makeByteArrayEvent puts the
 * result flag and a pointer value of 1 into the event, and writes the strings, time and page into
 * ByteArrayMemory block 1. The ByteArrayEvent constructor reverses this by following that pointer
 * through StructInfo.getByteArrayMemory, then decodes the bytes with getInt and getShort in the
 * same byte order.
 */
package jp.co.velralio.dsdk.core.system.struct;

import java.util.Date;

import jp.co.velralio.dsdk.emulator.ByteArrayMemory;

public class ResGetFileInfoResult {
    // struct member position
    private static int result_pos, pInfo_pos, name_pos, userCodeName_pos,
                       password_pos, name_size, userCodeName_size, password_size,
                       time_pos, time_size, page_pos, page_size;
    // CPU Endian
    private static boolean isLittleEndian;
    // Required data length
    private static int baLen;

    static
    {
        // Only the exact values little and big are matched; any other value leaves isLittleEndian
        // at its default false, so the big-endian decoding is used.
        String os = System.getProperty("sun.cpu.endian");
        if (os.equals("little")) isLittleEndian = true;
        else if (os.equals("big")) isLittleEndian = false;

        result_pos = StructInfo.getMemberPosition(ResGetFileInfoResult.class.getName(), "result");
        pInfo_pos = StructInfo.getMemberPosition(ResGetFileInfoResult.class.getName(), "pInfo");
        // The string, time and page offsets lie inside the InnerFileInfo struct that pInfo refers
        // to, so they are resolved under that class name, not under this one.
        name_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.Name.body");
        userCodeName_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.UserCodeName.body");
        password_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "mng.Password.body");
        name_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.Name.body");
        userCodeName_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.UserCodeName.body");
        password_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "mng.Password.body");
        time_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "mng_get.tv_sec");
        time_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "mng_get.tv_sec");
        page_pos = StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "mng_get.Page");
        page_size = StructInfo.getMemberSize(InnerFileInfo.class.getName(), "mng_get.Page");

        // Starting length for the first event; makeByteArrayEvent replaces this shared static with
        // what each set call returns, so later events from any instance start from that value.
        baLen = 1;
    }

    private boolean result = false;
    private byte[] nameByte = null;
    private byte[] userCodeNameByte = null;
    private byte[] passwordByte = null;
    private String name = null;
    private String userCodeName = null;
    private String password = null;
    private byte[] timeByte = null;
    private Date time = null;
    private byte[] pageByte = null;
    private short page = 0;

    public ResGetFileInfoResult()
    {
    }

    public ResGetFileInfoResult(boolean result, String name, String userCodeName,
            String password, Date time, short page)
    {
        this.result = result;
        this.name = name;
        this.userCodeName = userCodeName;
        this.password = password;
        this.time = time;
        this.page = page;
    }

    /**
     * Needs name, userCodeName, password and time to be set, as the six-argument constructor does;
     * the result flag is stored as 1 or 0.
     */
    public ByteArrayEvent makeByteArrayEvent(short sysNo, short evntNo) {
        ByteArrayEvent ev = new ByteArrayEvent(sysNo, evntNo, baLen);
        baLen = ev.setInt(result_pos, ((result == true)?1:0));
        // The pointer slot holds 1, the same block number the writes below use, so a reader that
        // follows pInfo reaches the data written here.
        baLen = ev.setInt(pInfo_pos, 1);
        ByteArrayMemory.setByteArrayMemory(1, name_pos, name_size, name.getBytes());
        ByteArrayMemory.setByteArrayMemory(1, userCodeName_pos, userCodeName_size, userCodeName.getBytes());
        ByteArrayMemory.setByteArrayMemory(1, password_pos, password_size, password.getBytes());
        long t = time.getTime();
        // Integer division drops the milliseconds: 1500 ms becomes 1 s, and reading it back gives
        // a Date at 1000 ms.
        long l = t / 1000;
        // the seconds as a 4-byte int in the order getInt reads them back
        timeByte = java.nio.ByteBuffer.allocate(4).order(isLittleEndian ? java.nio.ByteOrder.LITTLE_ENDIAN : java.nio.ByteOrder.BIG_ENDIAN).putInt((int) l).array();
        ByteArrayMemory.setByteArrayMemory(1, time_pos, time_size, timeByte);
        pageByte = ByteArrayEvent.getShortByteArray(page);
        ByteArrayMemory.setByteArrayMemory(1, page_pos, page_size, pageByte);
        return ev;
    }

    public ResGetFileInfoResult(ByteArrayEvent res) {
        // Any nonzero int counts as success.
        if (res.getInt(result_pos) != 0) { result = true; }
        else { result = false; }

        // On failure the info block is not read, so the strings and time stay null and page stays
        // 0.
        if (result == true)
        {
            int tmp = res.getInt(pInfo_pos);
            // name byte array
            nameByte = StructInfo.getByteArrayMemory(tmp, name_pos, name_size);
            // userCodeName byte array
            userCodeNameByte = StructInfo.getByteArrayMemory(tmp, userCodeName_pos, userCodeName_size);
            // password byte array
            passwordByte = StructInfo.getByteArrayMemory(tmp, password_pos, password_size);
            // name String
            name = byteArraytoString(nameByte);
            // userCodeName String
            userCodeName = byteArraytoString(userCodeNameByte);
            // password String
            password = byteArraytoString(passwordByte);
            // timestamp(unix time)
            timeByte = StructInfo.getByteArrayMemory(tmp, time_pos, time_size);
            // timestamp
            time = new Date((long)getInt(timeByte)*1000L);
            // page
            pageByte = StructInfo.getByteArrayMemory(tmp, page_pos, page_size);
            page = getShort(pageByte);
        }
    }

    /**
     * Returns the bytes before the first zero as a String in the platform default charset. With no
     * zero the whole array is used, and a leading zero gives an empty string; {0x41,0x42,0,0x43}
     * gives "AB".
     */
    private String byteArraytoString(byte[] source)
    {
        int endcharPos = 0;
        while(source.length > endcharPos) {
            if(source[endcharPos] != 0) {
                endcharPos++;
            } else {
                break;
            }
        }
        byte[] endcharBuff = new byte[endcharPos];
        for(int i = 0; i < endcharPos; i++) {
            endcharBuff[i] = source[i];
        }
        return new String(endcharBuff);
    }

    /**
     * Builds an int from the first four bytes in CPU order: for {1,2,3,4}, big-endian gives
     * 0x01020304, while little-endian reads buf[3] first and gives 0x04030201. The & 0xFF stops
     * negative bytes from filling the high bits with ones.
     */
    int getInt(byte[] buf)
    {
        int bufint = 0;
        if(isLittleEndian == false)
        {
            for(int i = 0; i < 4; i++) {
                bufint = (bufint << 8) | ((int)buf[i] & 0xFF);
            }
        } else {
            for(int i =0; i < 4; i++) {
                bufint = (bufint << 8) | ((int)buf[3 - i] & 0xFF);
            }
        }
        return bufint;
    }

    /**
     * Works like getInt on two bytes: {1,2} gives 0x0102 big-endian and 0x0201 little-endian, and
     * the final cast keeps the result a signed short.
     */
    short getShort(byte[] buf)
    {
        short bufshort = 0;
        if(isLittleEndian == false)
        {
            for(int i = 0; i < 2; i++) {
                bufshort = (short)((short)(bufshort << 8) | (short)((short)buf[i] & 0xFF));
            }
        } else {
            for(int i =0; i < 2; i++) {
                bufshort = (short)((short)(bufshort << 8) | (short)((short)buf[1 - i] & 0xFF));
            }
        }
        return bufshort;
    }


    public boolean getResult() { return result; }
    public String getName() { return name; }
    public String getUserCodeName() { return userCodeName; }
    public String getPassword() { return password; }
    public Date getDate() { return time; }
    public short getPage() { return page; }
}
