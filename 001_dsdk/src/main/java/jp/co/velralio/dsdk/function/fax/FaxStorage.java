/*
 * Holds the attributes of one stored fax document: file id, page count, date, sender
 * identification bytes with their character code, line, file number and extra receive information.
 * Package code fills it through the full constructor or the setters, while outside callers see
 * only the public getters. The class is Serializable, so the fields it holds travel with it.
 */
package jp.co.velralio.dsdk.function.fax;

import java.io.Serializable;
import java.util.Date;

public class FaxStorage implements Serializable {

	/**
	 * Line values are sequential numbers, not bit flags: 3 is LINE_G3_3, not LINE_G3_1 combined
	 * with LINE_G3_2, so compare them with equality.
	 */
	public static final int LINE_G3_1     = 0x00000001;
	public static final int LINE_G3_2     = 0x00000002;
	public static final int LINE_G3_3     = 0x00000003;
	public static final int LINE_G4       = 0x00000004;
	public static final int LINE_INTERNET = 0x00000005;
	public static final int LINE_IP       = 0x00000006;


	short			fileId     = 0;
	short			page       = 0;
	Date			date       = null;
	/**
	 * Sender identification bytes, read together with tsiCode.
	 */
	byte[]			tsi        = null;
	short			tsiCode    = 0;
	int				line       = 0;
	short			fileNumber = 0;
	RxAdditionalInfo info      = null;

	FaxStorage(short fileId, short page, Date date, byte[] tsi, short tsiCode, int line, short fileNumber, RxAdditionalInfo info) {
		this.fileId		= fileId;
		this.page		= page;
		this.date		= date;
		this.tsi		= tsi;
		this.tsiCode	= tsiCode;
		this.line		= line;
		this.fileNumber	= fileNumber;
		this.info		= info;
	}

	/**
	 * Leaves every field at its default, for code that fills the object through the setters.
	 */
	FaxStorage() {

	}

	short getFileId(){
		return fileId;
	}

	void setFileId(short fileId){
		this.fileId = fileId;
	}

	public Date getDate(){
		return date;
	}

	void setDate(Date date){
		this.date = date;
	}

	public short getPage(){
		return page;
	}

	void setPage(short page){
		this.page = page;
	}

	/**
	 * Returns the stored array itself, so changes to it by the caller show up in this object.
	 */
	public byte[] getTsi(){
		return tsi;
	}

	void setTsi(byte[] tsi){
		this.tsi = tsi;
	}

	public short getTsiCharCode(){
		return tsiCode;
	}
	void setTsiCharCode(short tsiCode){
		this.tsiCode = tsiCode;
	}

	public int getLine(){
		return line;
	}

	void setLine(int line){
		this.line = line;
	}

	public short getFileNumber(){
		return fileNumber;
	}
	void setFileNumber(short fileNumber){
		this.fileNumber = fileNumber;
	}

	public RxAdditionalInfo getRxAdditionalInfo(){
		return info;
	}

	void setRxAdditionalInof(RxAdditionalInfo info){
		this.info = info;
	}
}
