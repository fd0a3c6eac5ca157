/*
 * Holds a record of sixteen members (ints, shorts, bytes and six fixed-width byte arrays) and
 * encodes it to or decodes it from a ByteArrayEvent. It extends ResFaxRcvResult and uses the
 * inherited trimbyte on every array it decodes. Member offsets are resolved once per class load
 * through StructInfo, by class name and member name, and all instances share them. The decoder
 * copies each array byte by byte from consecutive positions and then trims it. The encoder writes
 * every member back at its offset, passing each array with the same width the decoder reads.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResFaxRcvDetailsResult extends ResFaxRcvResult
{
    /**
     * One byte offset per member in the event buffer. These are assigned only in the static
     * initializer.
     */
    private static int result_pos;
    private static int fileId_pos;
    private static int tsi_pos;
    private static int code_pos;
    private static int port_pos;
    private static int tsi_code_pos;
    private static int time_pos;
    private static int info_pos;
    private static int joblog_id_pos;
    private static int subject_code_pos;
    private static int subject_pos;
    private static int file_id_pos;
    private static int tv_sec_pos;
    private static int page_pos;
    private static int filename_pos;
    private static int usercodename_pos;
    /**
     * Size handed to the next ByteArrayEvent. It starts at 1 and afterwards holds the return value
     * of the last setter call made by any instance.
     */
    private static int baLen;
    private int result;
    /**
     * fileId and file_id are separate members with separate offsets and getters (getFileId and
     * getFile_Id). Setting or reading one never touches the other.
     */
    private short fileId;
    /**
     * Each array member has a fixed width in the buffer: tsi 25, code 5, info 21, subject 33,
     * filename 65 and usercodename 21. The encoder's width arguments and the decoder's buffer
     * sizes must stay equal.
     */
    private byte[] tsi;
    private byte[] code;
    private short port;
    private byte tsi_code;
    private int time;
    private byte[] info;
    private int joblog_id;
    private byte subject_code;
    private byte[] subject;
    private short file_id;
    private int tv_sec;
    private short page;
    private byte[] filename;
    private byte[] usercodename;
    /**
     * Cached Class object for this type. The first offset lookup fills it, and the others reuse
     * it.
     */
    static Class structClass;
    
    /**
     * Writes in an order that differs from both the declaration order and the decoder's read
     * order. Since each write goes to its own looked-up offset, the order does not change the
     * layout. It only decides that the usercodename write, the last one, sets baLen.
     */
    public ByteArrayEvent makeByteArrayEvent(final short major, final short minor) {
        final ByteArrayEvent byteArrayEvent = new ByteArrayEvent(major, minor, ResFaxRcvDetailsResult.baLen);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setInt(ResFaxRcvDetailsResult.result_pos, this.result);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setShort(ResFaxRcvDetailsResult.fileId_pos, this.fileId);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setShort(ResFaxRcvDetailsResult.port_pos, this.port);
        // The width 25 must match the 25-byte buffer the decoder fills for tsi. The other array
        // writes below follow the same rule with their own widths.
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByteArray(ResFaxRcvDetailsResult.tsi_pos, 25, this.tsi);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByteArray(ResFaxRcvDetailsResult.code_pos, 5, this.code);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByteArray(ResFaxRcvDetailsResult.info_pos, 21, this.info);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setInt(ResFaxRcvDetailsResult.joblog_id_pos, this.joblog_id);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByte(ResFaxRcvDetailsResult.tsi_code_pos, this.tsi_code);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setShort(ResFaxRcvDetailsResult.file_id_pos, this.file_id);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setInt(ResFaxRcvDetailsResult.time_pos, this.time);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByte(ResFaxRcvDetailsResult.subject_code_pos, this.subject_code);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByteArray(ResFaxRcvDetailsResult.subject_pos, 33, this.subject);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setInt(ResFaxRcvDetailsResult.tv_sec_pos, this.tv_sec);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setShort(ResFaxRcvDetailsResult.page_pos, this.page);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByteArray(ResFaxRcvDetailsResult.filename_pos, 65, this.filename);
        ResFaxRcvDetailsResult.baLen = byteArrayEvent.setByteArray(ResFaxRcvDetailsResult.usercodename_pos, 21, this.usercodename);
        return byteArrayEvent;
    }
    
    /**
     * Stores every array argument by reference, with no copy and no length check. If the caller
     * changes an array afterwards, that change reaches both the getters and any later
     * makeByteArrayEvent.
     */
    public ResFaxRcvDetailsResult(final int result, final short fileId, final byte[] tsi, final byte[] code, final short port, final byte tsi_code, final int time, final byte[] info, final int joblog_id, final byte subject_code, final byte[] subject, final short file_id, final int tv_sec, final short page, final byte[] filename, final byte[] usercodename) {
        this.result = result;
        this.fileId = fileId;
        this.tsi = tsi;
        this.code = code;
        this.port = port;
        this.tsi_code = tsi_code;
        this.time = time;
        this.info = info;
        this.joblog_id = joblog_id;
        this.subject_code = subject_code;
        this.subject = subject;
        this.file_id = file_id;
        this.tv_sec = tv_sec;
        this.page = page;
        this.filename = filename;
        this.usercodename = usercodename;
    }
    
    /**
     * Decodes scalars directly at their offsets and reads arrays through fixed-size loops. Because
     * every read uses an absolute offset, the order of these steps does not change the result.
     */
    public ResFaxRcvDetailsResult(final ByteArrayEvent byteArrayEvent) {
        this.result = byteArrayEvent.getInt(ResFaxRcvDetailsResult.result_pos);
        this.fileId = byteArrayEvent.getShort(ResFaxRcvDetailsResult.fileId_pos);
        // Reads exactly 25 bytes whatever their content. With tsi_pos = p, the loop copies
        // positions p through p+24 into indices 0 through 24. The array returned by trimbyte then
        // replaces this raw buffer, so getTsi returns trimbyte's result.
        this.tsi = new byte[25];
        for (int i = 0, n = ResFaxRcvDetailsResult.tsi_pos; i < this.tsi.length; ++i, ++n) {
            this.tsi[i] = byteArrayEvent.getByte(n);
        }
        this.tsi = super.trimbyte(this.tsi);
        // Same pattern at width 5: positions code_pos through code_pos+4 go to indices 0 through
        // 4, and trimbyte's result is kept.
        this.code = new byte[5];
        for (int j = 0, n2 = ResFaxRcvDetailsResult.code_pos; j < this.code.length; ++j, ++n2) {
            this.code[j] = byteArrayEvent.getByte(n2);
        }
        this.code = super.trimbyte(this.code);
        this.port = byteArrayEvent.getShort(ResFaxRcvDetailsResult.port_pos);
        this.tsi_code = byteArrayEvent.getByte(ResFaxRcvDetailsResult.tsi_code_pos);
        this.time = byteArrayEvent.getInt(ResFaxRcvDetailsResult.time_pos);
        // Width 21: positions info_pos through info_pos+20 are copied, then replaced by the
        // trimmed result.
        this.info = new byte[21];
        for (int k = 0, n3 = ResFaxRcvDetailsResult.info_pos; k < this.info.length; ++k, ++n3) {
            this.info[k] = byteArrayEvent.getByte(n3);
        }
        this.info = super.trimbyte(this.info);
        // Width 33: positions subject_pos through subject_pos+32 are copied, then trimmed.
        this.subject = new byte[33];
        for (int l = 0, n4 = ResFaxRcvDetailsResult.subject_pos; l < this.subject.length; ++l, ++n4) {
            this.subject[l] = byteArrayEvent.getByte(n4);
        }
        this.subject = super.trimbyte(this.subject);
        // The remaining scalars are read one by one at their own offsets. Each short is read with
        // getShort, so file_id and page take two-byte reads like fileId and port.
        this.joblog_id = byteArrayEvent.getInt(ResFaxRcvDetailsResult.joblog_id_pos);
        this.subject_code = byteArrayEvent.getByte(ResFaxRcvDetailsResult.subject_code_pos);
        this.file_id = byteArrayEvent.getShort(ResFaxRcvDetailsResult.file_id_pos);
        this.tv_sec = byteArrayEvent.getInt(ResFaxRcvDetailsResult.tv_sec_pos);
        this.page = byteArrayEvent.getShort(ResFaxRcvDetailsResult.page_pos);
        // Width 65: positions filename_pos through filename_pos+64 are copied, then trimmed.
        this.filename = new byte[65];
        for (int n5 = 0, n6 = ResFaxRcvDetailsResult.filename_pos; n5 < this.filename.length; ++n5, ++n6) {
            this.filename[n5] = byteArrayEvent.getByte(n6);
        }
        this.filename = super.trimbyte(this.filename);
        // Width 21: positions usercodename_pos through usercodename_pos+20 are copied, then
        // trimmed. This is the last member decoded.
        this.usercodename = new byte[21];
        for (int n7 = 0, n8 = ResFaxRcvDetailsResult.usercodename_pos; n7 < this.usercodename.length; ++n7, ++n8) {
            this.usercodename[n7] = byteArrayEvent.getByte(n8);
        }
        this.usercodename = super.trimbyte(this.usercodename);
    }
    
    public int getResult() {
        return this.result;
    }
    
    public short getFileId() {
        return this.fileId;
    }
    
    /**
     * Returns the stored array itself, not a copy, and the other array getters do the same.
     * Changes the caller makes show up in this object and in any later encode.
     */
    public byte[] getTsi() {
        return this.tsi;
    }
    
    public byte[] getCode() {
        return this.code;
    }
    
    public short getPort() {
        return this.port;
    }
    
    public byte getTsiCode() {
        return this.tsi_code;
    }
    
    public int getTime() {
        return this.time;
    }
    
    public byte[] getInfo() {
        return this.info;
    }
    
    public int getJoblogId() {
        return this.joblog_id;
    }
    
    public byte[] getSubject() {
        return this.subject;
    }
    
    public byte getSubjectCode() {
        return this.subject_code;
    }
    
    /**
     * Returns file_id, which is a different member from the fileId returned by getFileId.
     */
    public short getFile_Id() {
        return this.file_id;
    }
    
    public int getTvSec() {
        return this.tv_sec;
    }
    
    public short getPage() {
        return this.page;
    }
    
    public byte[] getFilename() {
        return this.filename;
    }
    
    public byte[] getUsercodename() {
        return this.usercodename;
    }
    
    /**
     * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, so the
     * static initializer needs no checked-exception handling.
     */
    static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (final ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static {
        // Each lookup passes the fully qualified class name and a member name. structClass is
        // filled on this first line and reused by every line after it.
        ResFaxRcvDetailsResult.result_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "result");
        ResFaxRcvDetailsResult.fileId_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "fileId");
        ResFaxRcvDetailsResult.port_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "port");
        ResFaxRcvDetailsResult.tsi_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "tsi");
        ResFaxRcvDetailsResult.code_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "code");
        ResFaxRcvDetailsResult.info_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "info");
        ResFaxRcvDetailsResult.joblog_id_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "joblog_id");
        ResFaxRcvDetailsResult.tsi_code_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "tsi_code");
        ResFaxRcvDetailsResult.file_id_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "file_id");
        ResFaxRcvDetailsResult.time_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "time");
        ResFaxRcvDetailsResult.subject_code_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "subject_code");
        ResFaxRcvDetailsResult.subject_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "subject");
        ResFaxRcvDetailsResult.tv_sec_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "tv_sec");
        ResFaxRcvDetailsResult.page_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "Page");
        ResFaxRcvDetailsResult.filename_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "filename");
        ResFaxRcvDetailsResult.usercodename_pos = StructInfo.getMemberPosition(((ResFaxRcvDetailsResult.structClass != null) ? ResFaxRcvDetailsResult.structClass : (ResFaxRcvDetailsResult.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult"))).getName(), "usercodename");
        // Size used for the first event built. Each later encode replaces it.
        ResFaxRcvDetailsResult.baLen = 1;
    }
}
