/*
 * Wraps the native httpnet library for one HTTP session. Each request passes the session id from
 * the last HttpNetStatus and then replaces stat with the native result. sessionOpen must therefore
 * succeed before any other call, and the getters report only the most recent call. A nonzero error
 * code is printed and thrown as HttpNetException; getResponseHeaderValue instead returns normally
 * on the not-found code.
 */
package jp.co.velralio.dsdk.core.net.Network;

public class HttpNet {

	private final int NCS_HTTP_CLIENT_ERR_NOERR    = 0;

	/**
	 * The one error code that is not thrown, and only in getResponseHeaderValue.
	 */
	private final int NCS_HTTP_CLIENT_ERR_NOT_FOUND = -13;

	static {
		// Runs once when the class is initialised; if the library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError.
		System.loadLibrary("httpnet");
	}

	private static native HttpNetStatus rmaNetHttpSessionOpen(String hostName,
			String userName, String passWord, int port, int sslFlg,
			int proxyFlag, String proxyHost, String proxyUser,
			String proxyPasswd, int proxyPort, int timeout);

	/**
	 * These return Object, and callers cast the result to HttpNetStatus.
	 */
	private static native Object rmaNetHttpReadFile(int sesId,
			String fileName);

	private static native Object rmaNetHttpGetHeader(int sesId,
			String headerName, int fileSize);

	private static native Object rmaNetHttpPost(int sesId, String ID,
			String PW, String path, long fileSize, String filename);

	private static native Object rmaNetHttpSetCookie(int sesId,
			String cookie);

	private static native int rmaNetHttpSessionClose(int sesId);

	/**
	 * Kept from the constructor and read only by sessionOpen.
	 */
	private String hostName, userName, passWord;
	private int port, sslFlg;
	private int proxyFlag, proxyPort;
	private String proxyHost, proxyUser, proxyPasswd;
	private int timeout;

	/**
	 * Result of the latest native call and the source of the session id for the next one; it is
	 * null until sessionOpen runs.
	 */
	private HttpNetStatus stat;

	public HttpNet(String hostName, String userName, String passWord, int port,
			int sslFlg, int proxyFlag, String proxyHost, String proxyUser,
			String proxyPasswd, int proxyPort, int timeout) {

		this.hostName = hostName;
		this.userName = userName;
		this.passWord = passWord;
		this.port = port;
		this.sslFlg = sslFlg;
		this.proxyFlag = proxyFlag;
		this.proxyHost = proxyHost;
		this.proxyUser = proxyUser;
		this.proxyPasswd = proxyPasswd;
		this.proxyPort = proxyPort;
		this.timeout = timeout;
	}

	public short getStatusCode() {
		return stat.statusCode;
	}

	public void sessionOpen() throws HttpNetException {

		stat = rmaNetHttpSessionOpen(hostName, userName, passWord, port,
				sslFlg, proxyFlag, proxyHost, proxyUser, proxyPasswd, proxyPort,
				timeout);

		if (stat.errCode != NCS_HTTP_CLIENT_ERR_NOERR) {
			System.out.println("HttpNet:sessionOpen errCode " + stat.errCode);
			throw new HttpNetException("sessionOpen error code "
					+ stat.errCode);
		}
	}

	public void requestGet(String fileName) throws HttpNetException {

		// stat is replaced before the error check, so after a failure the next call uses the
		// session id from the failed result.
		stat = (HttpNetStatus) rmaNetHttpReadFile(stat.sesId, fileName);

		if (stat.errCode != NCS_HTTP_CLIENT_ERR_NOERR) {
			System.out.println("HttpNet:requestGet errCode " + stat.errCode);
			throw new HttpNetException("requestGet error code : "
					+ stat.errCode);
		}
	}

	public String getResponseHeaderValue(String headerName, int fileSize)
			throws HttpNetException {

		stat = (HttpNetStatus) rmaNetHttpGetHeader(stat.sesId, headerName,
				fileSize);
		// A missing header is only logged; headVal from this result is returned without throwing.
		if (stat.errCode == NCS_HTTP_CLIENT_ERR_NOT_FOUND) {
			System.out.println("HttpNet: THIS HEADER NAME IS NOTFOUND");
		} else if (stat.errCode != NCS_HTTP_CLIENT_ERR_NOERR) {
			System.out.println("HttpNet:getResponseHeaderValue errCode "
					+ stat.errCode);
			throw new HttpNetException("requestGet error code : "
					+ stat.errCode);
		}

		return stat.headVal;
	}

	/**
	 * Makes no native call; it returns the body stored by the last request.
	 */
	public byte[] getResponseData() {

		return stat.responseData;

	}

	public void requestPost(String ID, String PW, String path, String filename)
			throws HttpNetException {

		// Byte length of path in the platform default charset, e.g. "abc" gives 3.
		long fileSize = path.getBytes().length;
		stat = (HttpNetStatus) rmaNetHttpPost(stat.sesId, ID, PW, path,
				fileSize, filename);

		if (stat.errCode != NCS_HTTP_CLIENT_ERR_NOERR) {
			System.out.println("HttpNet:repuestPost errCode " + stat.errCode);
			throw new HttpNetException("requestPost error code : "
					+ stat.errCode);
		}
	}

	public void setCookie(String cookie) throws HttpNetException {

		stat = (HttpNetStatus) rmaNetHttpSetCookie(stat.sesId, cookie);

		if (stat.errCode != NCS_HTTP_CLIENT_ERR_NOERR) {
			System.out.println("HttpNet:setCookie errCode " + stat.errCode);
			throw new HttpNetException("requestGet error code : "
					+ stat.errCode);
		}
	}

	public void sessionClose() throws HttpNetException {

		// Returns a plain code and leaves stat unchanged, so the getters still report the last
		// request.
		int rmaErrorCode = rmaNetHttpSessionClose(stat.sesId);

		if (rmaErrorCode != NCS_HTTP_CLIENT_ERR_NOERR) {
			System.out.println("HttpNet:sessionClose errCode " + rmaErrorCode);
			throw new HttpNetException("sessionClose error code : "
					+ rmaErrorCode);
		}
	}

}
