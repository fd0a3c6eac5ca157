package jp.co.velralio.dsdk.core.manager;

import java.io.Serializable;

/**************************************************************************<br>
* ネットワーク情報　NetworkInfoを集約したクラスです<br>
* ネットワーク(Proxy/Server)に関する
* ユーザ設定の情報が格納されています。
*
***************************************************************************/
public class NetworkInfo  implements Serializable{

	/**
	 * All fields, userId and passWd included, are non-transient and therefore part of the
	 * serialized form.
	 */
	private boolean networkInstOn = false;		//Proxy/Server　環境設定によるON/OFF状態

	/** 設定されているProxy設定の状態 */
	private int proxySetting = 0;

	/** 設定されているServer設定の状態 */
	private int serverSetting = 0;

	/**
	 * These defaults apply only to the no-argument constructor. The other constructor overwrites
	 * proxy, port and url with whatever it is given, null included.
	 */
	private String proxy = "proxy";			//ユーザ設定のProxy Address
	private String sys_proxy;						//システムproxy Address
	/**
	 * The port is kept as text and never parsed here.
	 */
	private String port  = "8080";     //ユーザ設定のPortNumber
	private String sys_port;							//システムPortNumber
	private String url ="";							//ユーザ設定の server_url
	private String sys_url;						//システムserver_url
	private String userId;
	private String  passWd;


	/** ************************************************************************<br>
	 * 新しいProxy/Server情報のインスタンスを作成します。
	 **************************************************************************/
	public NetworkInfo(){
	}
	
	/** ************************************************************************<br>
	 * 新しいProxy/Server情報のインスタンスを作成します。
	 * @param	<code> networkInstOn </code>
	 * @param	<code> proxySetting </code> Proxy設定の状態
	 * @param	<code> serverSetting </code> Server設定の状態
	 * @param	<code> proxy </code> プロキシアドレス文字列
	 * @param	<code> port </code> ポート番号文字列
	 * @param	<code> url </code>  サーバアドレス文字列
	 **************************************************************************/
	public NetworkInfo(boolean networkInstOn,
			int proxySetting, int serverSetting,
			String proxy, String port, String url){

		// userId and passWd stay null until their setters are called.
		this.networkInstOn = networkInstOn;
		this.proxySetting = proxySetting;
		this.serverSetting = serverSetting;
		this.proxy = proxy;
		this.port = port;
		this.url = url;
	}



	public void setUserId(String userId){
		this.userId = userId;
	}
	public void setPassWd(String passWd){
		this.passWd = passWd;

	}


/** Proxy/Server情報の格納変数から取り出し *************************************************/
	/**	*********************************************************
	 * Proxy/Server　環境設定でON/OFF状態を取り出し
	 * @return	boolean（true|false）
	 *  **********************************************************
	 */
	public boolean getNetworkInstOn(){
		return networkInstOn;
	}
	/**	*********************************************************
	 * 設定されているProxyの種別を取り出し
	 * @return	Proxy設定の状態
	 *  **********************************************************
	 */
	public int getProxySetting(){
		return proxySetting;
	}
	/**	*********************************************************
	 * 設定されているServerの種別を取り出し
	 * @return	Server設定の状態
	 *  **********************************************************
	 */
	public int getServerSetting(){
		return serverSetting;
	}
	/** Proxy/Serverが設定されている場合の詳細を取り出し
	 * @return	proxy(String)
	*/
	public String getProxy(){
		return proxy;
	}
	/** Proxy/Serverが設定されている場合のポートを取り出し
	 * @return	port(String)
	*/
	public String getPort(){
		return port;
	}
	/** Proxy/Serverが設定されている場合のURLアドレスを取り出し
	 * @return	url(String)
	*/
	public String getUrl(){
		return url;
	}

/** 認証問い合わせ返信情報から" Proxy" or" server" 設定時User取り出し *************************/
	/** Proxy/Serverが設定されている場合にString型のuseridを取り出し
	 * @return	login(String) | null.
	*/
	public String getUserId(){
		return userId;
	}
	/** Proxy/Serverが設定されている場合にString型のpasswordを取り出し
	 * @return	password(String) | null.
	*/
	public String getPassword(){
		return passWd;
	}
}
