package jp.co.velralio.dsdk.core.manager;

/**	*********************************************************
  * 機種別のベース値を定義するクラスです。</br>
  * 機種アドレスと対応するリソースベースファイル名から、機種毎の適切な
  * アドレスを指定してアプリケーション側で機種アドレス算出することができます。
  * 機種アドレス式＝ベースアドレス＋オフセットアドレス。
  * リソースのフォーマットは「PropertyResourceBundle」に準拠します。
  * ************************************************************
  */
public final class MachineBase {
	
	/**　ベースアドレス値：アドニスC3 */
	public static final int ADONISC3_BASE = 0xA0000;
	
	/**　ベースアドレス値：マルティニC2 */
	public static final int MARTINIC2_BASE = 0x190000;
	
	/**　ベースアドレス値：マルティニP1 */
	public static final int MARTINIP1_BASE = 0x1E0000;
	
	/**　ベースアドレス値：GUAIA(ガイア)P1 */
	public static final int GAIAP1_BASE = 0x180000;
	
	/**　ベースアドレス値：CASSIS(カシス)P2 */
	public static final int CASSISP2_BASE = 0x1D0000;
	
	/**　ベースアドレス値：KIR(キルシェ)P4 */
	public static final int KIRP4_BASE = 0x210000;
	
	/**　ベースアドレス値：ロシア */
	public static final int RUSSIAN_BASE = 0xB0000;
}
