/*
 * Wraps an XletManager as the handle for one running Xlet and forwards DALP, state and listener
 * calls to it. Each instance takes a serial number from a shared static counter. Its toString name
 * is the DALP title in the default locale, or "System Xlet" when the manager has no DALP file.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.util.Locale;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;

/**
 * 実行中のXletを表します
 */
public class RunningXlet
{
	public XletManager xm;
	public static int totalCount = 0;
	public int num;	//生成順の通し番号
	private String Name = "System Xlet";
	public RunningXlet(XletManager xm)
	{
		this.xm = xm;
		num = totalCount++; //numberがかぶらないようにするため
		if(this.xm.getDALPFile() != null)
		{
			Name = this.xm.getDALPFile().getString(Locale.getDefault(),"title");		
		}
	}

	/**
	 * DalpInfoオブジェクトを取得します
	 * @return DalpInfoオブジェクト
	 */
	public DalpInfo getDALPFile()
	{
		return xm.getDALPFile();
	}
	/**
	 * Xletの状態を取得します
	 * @return Xletの状態
	 */
	public XletState getXletState()
	{
		return xm.getXletState();
	}
	/**
	 * XletManagerにリスナを追加します
	 */
	public void addListener(XletListener listener)
	{
		xm.addListener(listener);
	}
	/**
	 * XletManagerからリスナを削除します
	 */
	public void removeListener(XletListener listener)
	{
		xm.removeListener(listener);
	}
        /**
         * オブジェクトの名前を返します
         * @return String
         */
        public String toString()
        {
                return Name;
        }
}
