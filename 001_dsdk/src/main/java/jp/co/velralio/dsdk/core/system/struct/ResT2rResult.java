/*
 * Converts a pass/fail flag and a short file id to and from a ByteArrayEvent, placing each at the
 * offset StructInfo gives for its member name; the flag travels as an int.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResT2rResult {
	static Class structClass = ResT2rResult.class$("jp.co.velralio.dsdk.core.system.struct.ResT2rResult");
	private static int result_pos = StructInfo.getMemberPosition(structClass.getName(), "result");
	private static int fileId_pos = StructInfo.getMemberPosition(structClass.getName(), "fileId");
	/**
	 * Shared by every instance: each makeByteArrayEvent sizes its event from this value, then
	 * stores the last setter's return for the next call.
	 */
	private static int baLen = 1;
	private int resultInt;
	private boolean result;
	private short fileId;

	public ByteArrayEvent makeByteArrayEvent(short sysid, short evenid){
		ByteArrayEvent ae = new ByteArrayEvent(sysid, evenid, baLen);
		int intResult = (result) ? 1 : 0 ;
		baLen = ae.setInt(result_pos, intResult);
		baLen = ae.setShort(fileId_pos, fileId);
		return ae;
	}
	
	public ResT2rResult(boolean result, short fileId) {
		this.result = result;
		this.fileId = fileId;
	}
	
	public ResT2rResult(ByteArrayEvent ae) {
		resultInt = ae.getInt(result_pos);
		// Any nonzero value, such as 2, decodes as true.
		if(resultInt != 0){
			result = true;
		}
		else{
			result = false;
		}
		fileId = ae.getShort(fileId_pos);
	}

	//提供メソッド
	public boolean getResult() {
		return result;
	}
	public short getResultFileId() {
		return fileId;
	}

	/* Resolves a class by name */
	static Class class$(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
