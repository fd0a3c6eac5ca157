/*
 * Holds the result of one native HTTP call: error code, session id, HTTP status, body and header
 * value, which HttpNet reads directly.
 */
package jp.co.velralio.dsdk.core.net.Network;

class HttpNetStatus {
	int errCode;
	int sesId;
	short statusCode;

	byte[] responseData;
	byte[] fileName;
	String headVal;

	public HttpNetStatus(int errCode, int sesId, short statusCode,
			byte[] responseData, byte[] fileName, String headVal) {

		this.errCode = errCode;
		this.sesId = sesId;
		this.statusCode = statusCode;

		this.responseData = responseData;
		this.fileName = fileName;
		this.headVal = headVal;

	}

}
