package jp.co.velralio.dsdk.core.system;

/**
 * 呼び出し元判別タイプ
 * 
 */
public final class OwnerType
{

	/** リクエストサービスモジュール */
	public final static short MB_REQUEST = 1;
	/** VASサービスモジュール */
	public final static short MB_VAS = 2;
	/** GW ACTサービスモジュール */
	public final static short MB_IMAGE = 3;
	/** タイマーサービスモジュール */
	public final static short MB_TIMER = 4;
	/** SDKリソースマネージャ*/
	public final static short MB_SDK = 5;
}
