package jp.co.velralio.dsdk.core.pageFileManager;

import java.io.Serializable;
import java.util.Date;

/**
 * Information of the page file
 */
public class PageFileInfo implements Serializable
{

    /** file ID */
    private int fileId      = 0;

    /** file name */
    private String fileName = null;

    /** password */
    private String passWord = null;

    /** user code */
    private String userCode = null;

    /** number of page */
    private short page      = 0;

    /** timestamp */
    private Date date       = null;

    /**
     * Constructor for PageFileInfo class
     *
     */
    public PageFileInfo()
    {

    }

    /**
     * Constructor for PageFileInfo class
     *
     * @param fileName file name
     * @param passWord password
     * @param userCode user code
     */
    public PageFileInfo(String fileName, String passWord, String userCode)
    {
        // The strings are stored as given, so null is accepted and the file ID keeps its default
        // of 0.
        this.fileName = fileName;
        this.passWord = passWord;
        this.userCode = userCode;
    }

    /**
     * Constructor for PageFileInfo class
     *
     * @param fileId file ID
     * @param fileName file name
     * @param passWord password
     * @param userCode user code
     */
    public PageFileInfo(int fileId, String fileName, String passWord, String userCode)
    {
        // This constructor sets everything except the page count and timestamp, which stay at 0
        // and null until their setters are called.
        this.fileId = fileId;
        this.fileName = fileName;
        this.passWord = passWord;
        this.userCode = userCode;
    }

    /**
     * Returns the file ID.
     *
     * @return file ID
     */
    public int getFileId()
    {
        return fileId;
    }

    /**
     * Returns the file name.
     *
     * @return file name
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Returns the password.
     *
     * @return password
     */
    public String getPassWord()
    {
        // Returns the stored password as is, which may be null.
        return passWord;
    }

    /**
     * Returns the user code.
     *
     * @return user code
     */
    public String getUserCode()
    {
        return userCode;
    }

    /**
     * Sets the file ID.
     *
     * @param id file ID
     */
    public void setFileId(int id)
    {
        // No range check is made here; the R2F code treats file ID 0 as meaning no file was found.
        fileId = id;
    }

    /**
     * Sets the file name.
     *
     * @param name file name
     */

    public void setFileName(String name)
    {
        fileName = name;
    }

    /**
     * Sets the password.
     *
     * @param pass password
     */

    public void setPassWord(String pass)
    {
        passWord = pass;
    }

    /**
     * Sets the user code.
     *
     * @param code user code
     */
    public void setUserCode(String code)
    {
        userCode = code;
    }

    /**
     * Returns the timestamp.
     *
     * @return timestamp
     */

    public Date getDate()
    {
        // Returns the stored Date object itself, so a caller that changes it also changes this
        // record.
        return date;
    }

    /**
     * Sets the timestamp
     *
     * @param date timestamp
     */

    public void setDate(Date date)
    {
        this.date = date;
    }

    /**
     * Returns the number of pages.
     *
     * @return the number of pages
     */

    public short getPage()
    {
        return page;
    }

    /**
     * Sets the number of page.
     *
     * @param page the number of page
     */

    public void setPage(short page)
    {
        // The page count is a short, so counts above 32767 cannot be stored.
        this.page = page;
    }
}
