/*
 * Extends the file-information response with fax reception details such as port, sender TSI, fax
 * code and subject text. The static block takes every offset from StructInfo under this class's
 * name. makeByteArrayEvent writes each field into the event, using fixed widths of 25, 5, 21 and
 * 33 bytes for the four byte arrays. The decoding constructor first lets the base class decode its
 * own fields from the same event. It then reads each fax field at its offset and cuts each array
 * at its first zero byte with trimbyte.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResGetFileInfoResult2Fax extends ResGetFileInfoResult {

    // struct member position
    private static int  port_pos;

    private static int  tsi_pos;

    private static int  code_pos;

    private static int  info_pos;

    private static int  joblog_id_pos;

    private static int  tsi_code_pos;

    private static int  file_id_pos;

    /**
     * Kept apart from the base class's private time_pos, which points into the file information
     * struct rather than into this one.
     */
    private static int  time_pos;

    private static int  subject_code_pos;

    private static int  subject_pos;

    // Required data length
    private static int baLen;

    // port
    private short port;

    // TSI
    private byte[] tsi;

    // FAX CODE
    private byte[] code;

    // file information
    private byte[] info;

    // logging ID
    private int joblog_id;

    // information type
    private byte tsi_code;

    // file ID
    private short file_id;

    // reception time
    private int time;

    // subject classification
    private byte subject_code;

    // subject text
    private byte[] subject;

    static
    {
        port_pos          = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "port");

        tsi_pos           = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "tsi");

        code_pos          = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "code");

        info_pos          = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "info");

        joblog_id_pos     = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "joblog_id");

        tsi_code_pos      = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "tsi_code");

        file_id_pos       = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "file_id");

        time_pos          = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "time");

        subject_code_pos  = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "subject_code");

        subject_pos       = StructInfo.getMemberPosition(ResGetFileInfoResult2Fax.class.getName(), "subject");

        baLen = 1;
    }

    /**
     * Runs the base no-argument constructor, so the base result, strings and Date keep their
     * defaults; time here is a separate int field, returned by getTime, not the base Date.
     */
    public ResGetFileInfoResult2Fax(short port, byte[] tsi, byte[] code, byte[] info, int joblog_id, byte tsi_code, short file_id, int time, byte subject_code, byte[] subject) {
        this.port = port;
        this.tsi = tsi;
        this.code = code;
        this.info = info;
        this.joblog_id = joblog_id;
        this.tsi_code = tsi_code;
        this.file_id = file_id;
        this.time = time;
        this.subject_code = subject_code;
        this.subject = subject;
    }

    /**
     * Overrides the base version, so only these fax fields are written, not the base result or the
     * block-1 file information. Each set call's return value replaces the shared static baLen.
     */
    public ByteArrayEvent makeByteArrayEvent(short sysNo, short evntNo) {

        ByteArrayEvent ev = new ByteArrayEvent(sysNo, evntNo, baLen);

        baLen = ev.setShort(port_pos, port);

        // These widths match the array sizes the decoding constructor reads back: 25, 5, 21 and
        // 33.
        baLen = ev.setByteArray(tsi_pos, 25, tsi);

        baLen = ev.setByteArray(code_pos, 5, code);

        baLen = ev.setByteArray(info_pos, 21, info);

        baLen = ev.setInt(joblog_id_pos, joblog_id);

        baLen = ev.setByte(tsi_code_pos, tsi_code);

        baLen = ev.setShort(file_id_pos, file_id);

        baLen = ev.setInt(time_pos, time);

        baLen = ev.setByte(subject_code_pos, subject_code);

        baLen = ev.setByteArray(subject_pos, 33, subject);

        return ev;

    }

    public ResGetFileInfoResult2Fax(ByteArrayEvent res) {

         // Decodes the base result and, when it is set, the file information the event points to,
         // before any fax field is read.
         super(res);

         res.getByteArray();

         port = res.getShort(port_pos);

         tsi = new byte[25];
         // Copies the 25 bytes one at a time, with j walking on from tsi_pos; code, info and
         // subject are read the same way.
         for(int i = 0, j =tsi_pos; i < tsi.length; i++, j++)
         {
             tsi[i] = res.getByte(j);
         }

         // Bytes after the first zero are dropped, so ten TSI bytes followed by zeros give a
         // 10-byte array.
         tsi = trimbyte(tsi);


         code = new byte[5];
         for(int i = 0, j = code_pos; i < code.length; i++, j++)
         {
             code[i] = res.getByte(j);
         }

         code = trimbyte(code);


         info = new byte[21];
         for(int i = 0, j = info_pos; i < info.length; i++, j++)
         {
             info[i] = res.getByte(j);
         }

         info = trimbyte(info);


         joblog_id = res.getInt(joblog_id_pos);

         tsi_code = res.getByte(tsi_code_pos);

         file_id = res.getShort(file_id_pos);

         time = res.getInt(time_pos);

         subject_code = res.getByte(subject_code_pos);

         subject = new byte[33];
         for(int i = 0, j = subject_pos; i < subject.length; i++, j++)
         {
             subject[i] = res.getByte(j);
         }

         subject = trimbyte(subject);

     }

    // cuts the bytes off at the first zero byte.
    protected byte[] trimbyte(byte[] source)
    {
        // A null array gives back null rather than an empty array.
        if(null == source)
        {
            return null;
        }

        int len = 0;
        // Stops at the first zero or the end of the array: {0x41,0x42,0,0x43} becomes {0x41,0x42},
        // an array with no zero is copied whole, and a leading zero gives length 0.
        while(len < source.length && 0 != source[len])
        {
            len++;
        }
        byte[] tmp = new byte[len];
        System.arraycopy(source, 0, tmp, 0, len);
        source = tmp;
        return source;
    }

   /**
    * Get sender information
    * @return sender information
    */
    public byte[] getTsi() {
        return tsi;
    }

    /**
     * Get FAX CODE
     * @return FAX CODE
     */
    public byte[] getCode() {
        return code;
    }

    /**
     * Get port
     * @return port
     */
    public short getPort(){
        return port;
    }

    /**
     * Get information type
     * @return information type
     */
    public byte getTsiCode(){
        return tsi_code;
    }

    /**
     * Get reception time
     * @return reception time
     */
    public int getTime(){
        return time;
    }

    /**
     * Get file information
     * @return file information
     */
    public byte[] getInfo(){
        return info;
    }

    /**
     * Get logging ID
     * @return logging ID
     */
    public int getJoblogId(){
        return joblog_id;
    }

    /**
     * Get subject text
     * @return subject text
     */
    public byte[] getSubject(){
        return subject;
    }

    /**
     * Get subject classification
     * @return subject classification
     */
    public byte getSubjectCode(){
        return subject_code;
    }

    /**
     * Get file ID
     * @return file ID
     */
    public short getFile_Id(){
        return file_id;
    }
}
