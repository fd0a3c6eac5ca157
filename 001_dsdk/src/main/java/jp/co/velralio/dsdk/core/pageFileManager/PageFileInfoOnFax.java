package jp.co.velralio.dsdk.core.pageFileManager;

/**
 * Information of page file when it is used by FaxService.
 * This class inherits the PageFileInfo class
 */
public class PageFileInfoOnFax extends PageFileInfo{

    /** The port number used for receiving the fax */
    private short port      = 0;

    /** TSI(Transmitting Subscriber Identification) */
    private byte[] tsi = null;

    /** Destination code */
    private byte[] code = null;

    /** Receiver of the fax */
    private byte[] info = null;

    /** Job log ID */
    private int joblog_id = 0;

    /** Type of received fax */
    private byte tsi_code = 0;

    /** Information of the received file */
    private short file_id = 0;

    /** Time of receiving fax  */
    private int time = 0;

    /** Type of subject */
    private byte subject_code = 0;

    /** Subject */
    private byte[] subject = null;


    /**
     * Sets the port number used for receiving the fax
     *
     * @param port the port number used for receiving the fax
     */
    public void setPort(short port){
        // The fax fields all start at 0 or null and are filled only through these setters, so any
        // unset field reads as 0 or null.
        this.port = port;
    }

    /**
     * Returns the port number used for receiving the fax
     *
     * @return the port number used for receiving the fax
     */
    public short getPort(){
        return port;
    }

    /**
     * Sets the TSI((Transmitting Subscriber Identification)
     *
     * @param tsi the TSI((Transmitting Subscriber Identification)
     */
    public void setTsi(byte[] tsi){
        // The array reference is stored without copying, so later changes by the caller show
        // through here.
        this.tsi = tsi;
    }

    /**
     * Returns the TSI((Transmitting Subscriber Identification)
     *
     * @return the TSI((Transmitting Subscriber Identification)
     */
    public byte[] getTsi(){
        // Returns the stored array itself, not a copy.
        return tsi;
    }

    /**
     * Sets the destination code
     *
     * @param code the destination code
     */
    public void setCode(byte[] code){
        this.code = code;
    }

    /**
     * Returns the destination code
     *
     * @return the destination code
     */
    public byte[] getCode(){
        return code;
    }

    /**
     * Sets the receiver of the fax
     *
     * @param info the receiver of the fax
     */
    public void setInfo(byte[] info){
        this.info = info;
    }

    /**
     * Returns the receiver of the fax
     *
     * @return the receiver of the fax
     */
    public byte[] getInfo(){
        return info;
    }

    /**
     * Sets the job log ID
     *
     * @param id the job log ID
     */
    public void setJoblogId(int id){
        joblog_id = id;
    }

    /**
     * Returns the job log ID
     *
     * @return the job log ID
     */
    public int getJoblogId(){
        return joblog_id;
    }

    /**
     * Sets the type of received fax
     *
     * @param code the type of received fax
     */
    public void setTsiCode(byte code){
        tsi_code = code;
    }

    /**
     * Returns the type of received fax
     *
     * @return the type of received fax
     */
    public byte getTsiCode(){
        return tsi_code;
    }

    /**
     * Sets the file ID of received fax
     *
     * @param id the file ID of received fax
     */
    public void setFile_Id(short id){
        // This short file_id is separate from the int file ID held by PageFileInfo; setting one
        // does not change the other.
        file_id = id;
    }

    /**
     * Returns the file ID of received fax
     *
     * @return the file ID of received fax
     */
    public short getFile_Id(){
        return file_id;
    }

    /**
     * Sets the received time of fax
     *
     * @param time the received time of fax
     */
    public void setTime(int time){
        // The time is kept as a plain int; nothing here converts it to or from the inherited Date
        // timestamp.
        this.time = time;
    }

    /**
     * Returns the received time of fax
     *
     * @return the received time of fax
     */
    public int getTime(){
        return time;
    }

    /**
     * Sets the type of subject
     *
     * @param code the type of subject
     */
    public void setSubjectCode(byte code){
        subject_code = code;
    }

    /**
     * Returns the type of subject
     *
     * @return the type of subject
     */
    public byte getSubjectCode(){
        return subject_code;
    }

    /**
     * Sets the subject
     *
     * @param subject the subject
     */
    public void setSubject(byte[] subject){

        // Stored by reference like the other byte arrays, and a null subject is accepted.
        this.subject = subject;
    }

    /**
     * Returns the subject
     *
     * @return the subject
     */
    public byte[] getSubject(){
        return subject;
    }

}
