/*
 * Converts the pages of one stored fax into image files, either as one multi-page file (toMulti)
 * or as one file per page (toSingle). Each conversion checks its arguments, then creates the
 * engine class named by the ConvertType and runs it. The engine runs while a power-off lock is
 * held on LockMachineState under this object's key, and the lock is released in finally. The
 * toSingle overload that takes a base name builds numbered file names and hands them to the array
 * overload, so the page-count check happens there. Engine failures reach the caller as
 * FaxStorageConvertException.
 */
package jp.co.velralio.dsdk.function.fax;

import java.text.MessageFormat;

import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.system.LockMachineState;

/**
 * 蓄積ファクスのファイル形式変換のためのクラス。<BR>
 */
public class FaxStorageConvert {
    /**
     * 変換対象。
     */
    private FaxStorage storage;
    /**
     * Used as the key for both lockPowerOff and unlockPowerOff, so the unlock in finally names the
     * same key as the lock.
     */
    private Object lockKey = new Object();

    /**
     * コンストラクタ。<BR>
     * @param fs 変換対象の蓄積ファクス。
     * @throws IllegalArgumentException fsがnullだった場合投げられる。
     */
    public FaxStorageConvert(FaxStorage fs) {
        // Rejects null at construction, so the conversion methods can use storage without a null
        // check.
        if (null == fs) {
            throw new IllegalArgumentException("param [fs] is null.");
        }
        this.storage = fs;
    }

    /**
     * FaxStorageオブジェクトに保存されているfileIdのファイルを<br>
     * 指定した出力形式に変換して保存します。
     * @param type        出力形式指定
     * @param fileName    出力ファイル名。<BR>
     * @throws IllegalArgumentException 指定したパラメータが不正な場合スローされる。<BR>
     *  ・type・・・nullの場合<BR>
     *  ・type・・・複数ページ変換に対応していない場合<BR>
     *  ・fileName・・・nullまたは「""」の場合<BR>
     * @throws FaxStorageConvertException {@link FaxStorageConvertException}
     */
    public void toMulti(ConvertType type, String fileName) throws FaxStorageConvertException {
        if (null == type) {
            throw new IllegalArgumentException("param [type] is null.");
        } else if (!type.isSupportedMulti()) {
            throw new IllegalArgumentException("This ConvertType is not supporting multi-page conversion.");
        }
        // All argument checks run before the power-off lock is taken, so invalid input returns
        // without touching the lock.
        if (null == fileName || "".equals(fileName)) {
            throw new IllegalArgumentException("param [fileName] is null or empty.");
        }
        LockMachineState state = LockMachineState.getInstance();
        try{
            // The lock is taken inside try, so finally pairs it with an unlock even when engine
            // creation or conversion fails.
            state.lockPowerOff(lockKey);
            // The engine class must implement MultiConvertEngine; if it does not, the cast throws
            // ClassCastException, which the generic catch below wraps into
            // FaxStorageConvertException.
            MultiConvertEngine engine = (MultiConvertEngine) createEngine(type.getEngine());
            engine.convert(storage, fileName);
        } catch(FaxStorageConvertException e) {
            // Errors already of the declared type are rethrown unchanged, so they are not wrapped
            // twice.
            throw e;
        } catch(Exception e) {
            e.printStackTrace();
            // Any other exception is printed and wrapped, including the reflection exceptions that
            // createEngine declares.
            throw new FaxStorageConvertException(e);
        } finally {
            state.unlockPowerOff(lockKey);
        }
    }

    /**
     * FaxStorageオブジェクトに保存されているfileIdのファイルを<br>
     * ページ毎に分割し、指定したフォーマットの画像にして保存します。<br>
     * @param type       出力形式指定
     * @param dirName    出力ディレクトリ名
     * @param fileNames  出力ファイル名リスト<BR>
     * @throws IllegalArgumentException 指定したパラメータが不正な場合スローされる。<BR>
     *  ・type・・・nullの場合<BR>
     *  ・dirName・・・nullの場合<BR>
     *  ・fileNames・・・nullの場合<BR>
     *  ・fileNames内に空文字列・nullを含む<BR>
     *  ・fileNamesの数とFaxStorageのページ数が一致しない場合<BR>
     * @throws FaxStorageConvertException
     */
    public void toSingle(ConvertType type, String dirName, String[] fileNames)
            throws FaxStorageConvertException{
        if (null == type) {
            throw new IllegalArgumentException("param [type] is null.");
        }
        if (null == dirName) {
            throw new IllegalArgumentException("param [dirName] is null.");
        }
        if (null == fileNames) {
            throw new IllegalArgumentException("param [fileName] is null.");
        }
        for (int i = 0; i < fileNames.length; i++) {
            if (null == fileNames[i] || "".equals(fileNames[i])) {
                throw new IllegalArgumentException("param [fileName] contains null or empty-String.");
            }
        }
        // The name list must have exactly one entry per page: a 3-page storage needs three names,
        // and two or four are rejected.
        if (fileNames.length - storage.getPage() != 0) {
            FunctionManagerActivator.log_debug("[FAX] FaxConvert : singleTiff 1");
            throw new IllegalArgumentException("The number of file names is not in agreement with the number of pages.");
        }
        LockMachineState state = LockMachineState.getInstance();
        try {
            state.lockPowerOff(lockKey);
            ConvertEngine engine = createEngine(type.getEngine());
            engine.convert(storage, dirName, fileNames);
        } catch (FaxStorageConvertException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new FaxStorageConvertException(e);
        } finally {
            state.unlockPowerOff(lockKey);
        }
    }

    /**
     * FaxStorageオブジェクトに保存されているfileIdのファイルを<br>
     * ページ毎に分割し、指定したフォーマットの画像にして保存します。<br>
     * 「[ベースのファイル名]+[4桁のページ番号]+[拡張子]」がファイル名に採用されます。<br>
     * @param type       出力形式指定
     * @param dirName    出力フォルダ名。<BR>
     * @param baseName   出力ファイル名
     * @throws IllegalArgumentException 指定したパラメータが不正な場合スローされる。<BR>
     *  ・type・・・nullの場合<BR>
     *  ・dirName・・・nullの場合<BR>
     *  ・baseName・・・nullまたは「""」の場合<BR>
     * @throws FaxStorageConvertException {@link FaxStorageConvertException}
     */
    public void toSingle(ConvertType type, String dirName, String baseName) throws FaxStorageConvertException {
        if (null == type) {
            throw new IllegalArgumentException("param [type] is null.");
        }
        if (null == dirName) {
            throw new IllegalArgumentException("param [dirName] is null.");
        }
        if (null == baseName || "".equals(baseName)) {
            throw new IllegalArgumentException("param [baseName] is null or empty-String.");
        }
        // A null or empty extension leaves ext empty, so the generated names get no dot.
        String ext = "";
        if ((type.getExtention() != null) && !"".equals(type.getExtention())) {
            ext = new StringBuffer().append(".").append(type.getExtention()).toString();
        }
        short pages = storage.getPage();
        // With zero pages the array is empty, and the delegated call still passes its checks and
        // runs the engine with no names.
        String[] fileNames = new String[pages];
        // Worked case: baseName "fax", extension "tif" and 3 pages give the pattern
        // fax{0,number,0000}.tif and the names fax0001.tif, fax0002.tif and fax0003.tif. Page
        // numbers start at 1 and are zero-padded to at least four digits. baseName becomes part of
        // the MessageFormat pattern, so apostrophes or braces in it are read as pattern syntax.
        MessageFormat mf = new MessageFormat(new StringBuffer().append(baseName).append("{0,number,0000}")
                .append(ext).toString());
        for (int i = 0; i < pages; i++) {
            fileNames[i] = mf.format(new Object[]{new Integer(i + 1)});
        }

        // The names are built from the same page count that the delegated check compares against;
        // the null checks on type and dirName run again there.
        toSingle(type, dirName, fileNames);
    }

    /**
     * @param engineClazz エンジンのクラス
     * @return ConvertEngine 作成したエンジン
     * @throws IllegalAccessException {@link IllegalAccessException}
     * @throws InstantiationException {@link InstantiationException}
     * @throws FaxStorageConvertException {@link FaxStorageConvertException}
     */
    private ConvertEngine createEngine(Class engineClazz) throws IllegalAccessException, InstantiationException, FaxStorageConvertException {
        // newInstance needs an accessible no-argument constructor; its reflection exceptions
        // propagate to the caller's generic catch and are wrapped there.
        Object obj = engineClazz.newInstance();
        if (obj instanceof ConvertEngine) {
            return (ConvertEngine) obj;
        }
        // A class that can be instantiated but is not a ConvertEngine is reported as an invalid
        // ConvertType.
        throw new FaxStorageConvertException ("This ConvertType is invalid.");
    }
}
