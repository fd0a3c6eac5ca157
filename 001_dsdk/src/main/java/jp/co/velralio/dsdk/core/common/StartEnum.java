package jp.co.velralio.dsdk.core.common;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * DSDKの起動モードを表す列挙型です。<br>
 * 
 * <pre>
 *    &lt;table border="1"&gt;
 *       &lt;thead&gt;
 *         &lt;tr&gt;
 *          &lt;!-- 表ヘッダ --&gt;
 *         &lt;th nowrap &gt;値&lt;/th&gt;
 *         &lt;th nowrap &gt;内容&lt;/th&gt;
 *         &lt;/tr&gt;
 *       &lt;/thead&gt;
 *       &lt;tbody&gt;
 *         &lt;tr&gt;
 *           &lt;!-- 各行の項目 --&gt;
 *           &lt;!-- 値--&gt;
 *         &lt;td&gt;MFP_NO_GUI&lt;/td&gt;
 *           &lt;!--　内容 --&gt;
 *         &lt;td&gt;実機での実行を示す値です。&lt;/td&gt;
 *         &lt;/tr&gt;
 *       &lt;tr&gt;
 *           &lt;!-- 各行の項目 --&gt;
 *                 &lt;!-- 値 --&gt;
 *           &lt;td&gt;MFP_WITH_GUI&lt;/td&gt;
 *           &lt;!--　内容 --&gt;
 *          &lt;td&gt;使用していません。&lt;/td&gt;
 *       &lt;/tr&gt;
 *        &lt;tr&gt;
 *               &lt;!-- 各行の項目 --&gt;
 *         &lt;!-- 値 --&gt;
 *         &lt;td&gt;EMU_NO_GUI&lt;/td&gt;
 *         &lt;!-- 内容 --&gt;
 *          &lt;td&gt;使用していません。&lt;/td&gt;
 *       &lt;/tr&gt;
 *        &lt;tr&gt;
 *               &lt;!-- 各行の項目 --&gt;
 *         &lt;!-- 値 --&gt;
 *         &lt;td&gt;EMU_WITH_GUI&lt;/td&gt;
 *         &lt;!-- 内容 --&gt;
 *          &lt;td&gt;仮想機としての実行を示す値です。&lt;/td&gt;
 *       &lt;/tr&gt;
 *       &lt;tr&gt;
 *               &lt;!-- 各行の項目 --&gt;
 *         &lt;!-- 値 --&gt;
 *         &lt;td&gt;TEST_NO_GUI&lt;/td&gt;
 *         &lt;!-- 内容 --&gt;
 *          &lt;td&gt;テスト実行を示す値です。&lt;/td&gt;
 *       &lt;/tr&gt;
 *        &lt;tr&gt;
 *               &lt;!-- 各行の項目 --&gt;
 *         &lt;!-- 値 --&gt;
 *         &lt;td&gt;TEST_WITH_GUI&lt;/td&gt;
 *           &lt;!--　内容 --&gt;
 *         &lt;td&gt;使用していません。&lt;/td&gt;
 *       &lt;/tr&gt;
 *   &lt;/tbody&gt;
 *  &lt;/table&gt;
 * </pre>
 * 
 * @see jp.co.velralio.dsdk.util.IntEnum
 * 
 */
public class StartEnum extends IntEnum {
  /**
   * Each constant's int value is looked up by reflection on Const using the same name, so a
   * constant name and its Const field must match exactly.
   */
  static final long serialVersionUID = -5468184561839405559L;

  public static final StartEnum MFP_NO_GUI = new StartEnum("MFP_NO_GUI");

  public static final StartEnum MFP_WITH_GUI = new StartEnum("MFP_WITH_GUI");

  public static final StartEnum EMU_NO_GUI = new StartEnum("EMU_NO_GUI");

  public static final StartEnum EMU_WITH_GUI = new StartEnum("EMU_WITH_GUI");

  public static final StartEnum TEST_NO_GUI = new StartEnum("TEST_NO_GUI");

  public static final StartEnum TEST_WITH_GUI = new StartEnum("TEST_WITH_GUI");

  /**
   * Must stay after all constants so freezeEnum sees every instance; the class is loaded lazily
   * and cached in startEnumClass.
   */
  public static final List VALUES = freezeEnum(StartEnum.startEnumClass == null ? StartEnum.startEnumClass = classForName("jp.co.velralio.dsdk.core.common.StartEnum") : StartEnum.startEnumClass);

  static Class startEnumClass;

  static Class startEnumConstClass;

  /**
   * コンストラクタです。<br>
   * 重複する値が設定された場合は IllegalArgumentException が送出されます。<br>
   * 
   * @param name
   * @throws IllegalArgumentException
   */
  private StartEnum(String name) {
    // The name is also the Const field name; for example "EMU_WITH_GUI" gives 0x00000005.
    super(name, Const.getConst(name));
  }

  /**
   * nameから要素を検索します。<br>
   * 
   * 該当する要素が存在しない場合は IllegalArgumentException を送出します。<br>
   * 
   * @param name 検索対象
   * @return 発見された要素を返します。
   * @throws IllegalArgumentException
   */
  public static StartEnum valueOf(String name) {
    // Searches VALUES, so it fails if called before the static initialiser has finished.
    return (StartEnum) getValueOf(name, VALUES);
  }

  /**
   * 要素のIntをattrとして内容を取得します。<br>
   * 
   * 該当する要素が存在しない場合は IllegalArgumentException を送出します。<br>
   * 
   * @param const_ 検索対象
   * @return 発見された要素を返します。
   * @throws IllegalArgumentException
   */
  public static StartEnum valueOf(int const_) {
    return (StartEnum) getValueOf(const_, VALUES);
  }

  /**
   * 本クラスのリストを返します。<br>
   * 
   * @return リスト
   */
  public final List family() {
    return VALUES;
  }

  /**
   * 本クラスの内容を文字列で返します。<br>
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return name;
  }

  /**
   * 指定されたクラスをロードします。<br>
   * 
   * @param className ロード対象のクラス
   * @return ロードしたクラス
   * @throws NoClassDefFoundError
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns a checked lookup failure into an Error, since this class's own name should always
      // load.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static final class Const {
    private static final int MFP_NO_GUI = 0x00000002;

    private static final int MFP_WITH_GUI = 0x00000003;

    private static final int EMU_NO_GUI = 0x00000004;

    private static final int EMU_WITH_GUI = 0x00000005;

    private static final int TEST_NO_GUI = 0x00000008;

    private static final int TEST_WITH_GUI = 0x00000009;

    /**
     * Any reflection failure is printed and rethrown unchecked, which aborts class initialisation.
     */
    private static int getConst(String name) {
      try {
        final Class c = (startEnumConstClass == null ? startEnumConstClass = classForName("jp.co.velralio.dsdk.core.common.StartEnum$Const")
            : startEnumConstClass);
        final Field f = c.getDeclaredField(name);
        return f.getInt(null);
      } catch (Throwable e) {
        e.printStackTrace();
        throw new Causable.RuntimeException(e);
      }
    }
  }
}
