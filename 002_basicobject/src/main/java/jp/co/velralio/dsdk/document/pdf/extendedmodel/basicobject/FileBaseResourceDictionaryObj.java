/*
 * Builds a PDF resource dictionary whose sub-dictionaries can live in a source file as byte ranges
 * instead of parsed objects, and writes it out by streaming bytes. Font, ColorSpace, Pattern and
 * XObject are inner dictionaries that hold a file range plus pairs added in memory. ExtGState,
 * Shading and Properties exist only as file ranges, and ProcSet only as an in-memory array. The
 * setters record offsets, and getBytesIterator returns an aggregate that opens the file read-only
 * each time it is iterated. It concatenates "<<", each present entry as key, space and value, then
 * ">>", and finally queues closing the file. A start setter must come before its matching end
 * setter.
 */
package jp.co.velralio.dsdk.document.pdf.extendedmodel.basicobject;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import jp.co.velralio.dsdk.document.pdf.model.basicobject.ArrayObj;
import jp.co.velralio.dsdk.document.pdf.model.basicobject.DictionaryObj;
import jp.co.velralio.dsdk.document.pdf.model.basicobject.NameObj;
import jp.co.velralio.dsdk.document.pdf.model.basicobject.PairData;
import jp.co.velralio.dsdk.document.pdf.model.basicobject.PdfBasicObject;
import jp.co.velralio.dsdk.document.pdf.model.docustructure.PdfObject;
import jp.co.velralio.dsdk.document.pdf.security.EncryptPdfObjectBytesIteratorCreator;
import jp.co.velralio.dsdk.document.pdf.util.BytesAggregate;
import jp.co.velralio.dsdk.document.pdf.util.BytesAggregateBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;
import jp.co.velralio.dsdk.document.pdf.util.ConcatBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.LazyAction;
import jp.co.velralio.dsdk.document.pdf.util.LazyActionNullBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.RandomAccessBytesItr;
import jp.co.velralio.dsdk.document.pdf.util.StringBytesItr;

public class FileBaseResourceDictionaryObj extends ResourceDictionaryObj {

    /**
     * Sub-dictionary that holds an optional file range and pairs appended in memory. Its lookup
     * methods throw UnsupportedOperationException, so it can only be filled, serialized and
     * reproduced; callers must not read its entries back.
     */
    class FileBaseInnerDictionaryObj extends DictionaryObj {
        /**
         * Pairs written after any file content, in insertion order; keys are not checked for
         * duplicates.
         */
        List addList = new Vector();
        /**
         * Exclusive end of the dictionary in the file, just past its ">>"; only read when
         * start_offset is not -1.
         */
        long end_offset = -1;

        /**
         * File offset of this dictionary's "<<"; -1 means there is no file content and only
         * addList is written.
         */
        long start_offset = -1;

        /**
         * Private, so instances come only from the outer class's add and start methods or from
         * reproducedObject.
         */
        private FileBaseInnerDictionaryObj() {
        }

        /**
         * Rejects null and appends without merging; file content is not touched.
         */
        public void addPair(PairData data) {
            if (data == null)
                throw new NullPointerException("data can't be null.");
            addList.add(data);
        }

        /**
         * Entries are never parsed into memory, so no lookup can be answered.
         */
        public PdfBasicObject get(NameObj key) {
            throw new UnsupportedOperationException("Not Supported in LESS_MEMORY_MODE");
        }

        /**
         * Each call wraps a new aggregate, so the file is reopened for every serialization instead
         * of sharing one handle.
         */
        public BytesIterator getBytesIterator() throws IOException {
            return new BytesAggregateBytesItr(getInnerBytesAggregate());
        }

        private BytesAggregate getInnerBytesAggregate() throws IOException {
            return new BytesAggregate() {

                public BytesIterator getBytesIterator() throws IOException {
                    ConcatBytesItr iterator = new ConcatBytesItr();
                    // With no range and no pairs this returns an empty iterator, not "<<>>". The
                    // outer dictionary still writes the key and a space in that case.
                    if (start_offset != -1 || !addList.isEmpty()) {
                        iterator.add(new StringBytesItr(STR_OPEN_DICT));
                        final RandomAccessFile file;
                        if (start_offset != -1) {
                            // Opened per iteration; the close action queued below is what releases
                            // it.
                            file = new RandomAccessFile(new File(fileName), "r");
                            if (pdfObj != null) {
                                // The encrypted path takes the same inner range as start and end
                                // positions, not start and length.
                                iterator.add(EncryptPdfObjectBytesIteratorCreator.createBytesIterator(start_offset + 2, end_offset - 2, pdfObj, file));
                            } else {
                                // The 2-byte "<<" and ">>" are skipped so the outer delimiters
                                // written here are not doubled. Example: start 100, end 120 reads
                                // 16 bytes from 102 through 117.
                                iterator.add(new RandomAccessBytesItr(file, start_offset + 2, end_offset - start_offset - 4));
                            }
                            // Queued after the file range so the file is closed once the range's
                            // bytes are produced; returning null adds no bytes.
                            LazyAction closeChannelAction = new LazyAction() {
                                public BytesIterator doAction() throws IOException {
                                    if (file != null) {
                                        file.close();
                                        FileDescriptor fd = file.getFD();
                                        if (fd.valid())
                                            fd.sync();
                                    }
                                    return null;
                                }
                            };
                            iterator.add(new LazyActionNullBytesItr(closeChannelAction));
                        }
                        // Pairs follow the file content directly. No separator is written between
                        // one value and the next key, so separation depends on how each key
                        // serializes.
                        for (int i = 0; i < addList.size(); i++) {
                            PairData pair = (PairData) addList.get(i);
                            iterator.add(new BytesAggregateBytesItr(pair.getKey()));
                            iterator.add(new StringBytesItr(STR_SPACE));
                            iterator.add(new BytesAggregateBytesItr(pair.getValue()));
                        }
                        iterator.add(new StringBytesItr(STR_CLOSE_DICT));
                    }
                    return iterator;
                }
            };
        }

        public List getKeys() {
            throw new UnsupportedOperationException("Not Supported in LESS_MEMORY_MODE");
        }

        public PairData[] getValues() {
            throw new UnsupportedOperationException("Not Supported in LESS_MEMORY_MODE");
        }

        public void outputXmlFormat(PrintStream out, Stack indentStack) {
            out.println("<FileBaseInnerDictionaryObj/>");
        }

        /**
         * Offsets are copied and new PairData objects are built from the same key and value
         * instances; the values themselves are not reproduced here.
         */
        public Object reproducedObject() {
            FileBaseInnerDictionaryObj ret = new FileBaseInnerDictionaryObj();
            ret.start_offset = start_offset;
            ret.end_offset = end_offset;
            ret.addList = new Vector();
            for (int i = 0; i < addList.size(); i++) {
                PairData pair = (PairData) addList.get(i);
                PdfBasicObject value = pair.getValue();
                ret.addPair(new PairData(pair.getKey(), value));
            }
            return ret;
        }

    }

    /**
     * The delimiters below are written around both the outer and inner dictionaries.
     */
    private static final String STR_CLOSE_DICT = ">>";

    private static final String STR_OPEN_DICT = "<<";

    private final static String STR_SPACE = " ";

    /**
     * Null means no ColorSpace entry is written. The same holds for the other inner dictionary
     * fields below.
     */
    private FileBaseInnerDictionaryObj colorDict = null;

    /**
     * Exclusive end of the ExtGState value in the file; the value is read with length end minus
     * start.
     */
    private long extGState_end = -1;

    /**
     * File offset where the ExtGState value starts; -1 leaves the entry out of the output.
     */
    private long extGState_start = -1;


    /**ファイル名*/
    final String fileName;

    private FileBaseInnerDictionaryObj fontDict = null;

    private FileBaseInnerDictionaryObj patternDict = null;

    /**
     * In-memory ProcSet array, written as is; null leaves it out.
     */
    private ArrayObj procSet;

    /**
     * When set, every file range is read through EncryptPdfObjectBytesIteratorCreator with this
     * object instead of as raw bytes.
     */
    PdfObject pdfObj;

    /**
     * Properties辞書の末尾のオフセット
     */
    private long properties_end = -1;

    /**
     * Properties辞書の先頭のオフセット
     */
    private long properties_start = -1;

    /**
     * /Shading辞書の末尾のOFFSET
     */
    private long shading_end = -1;

    /**
     * /Shading辞書の先頭のOFFSET
     */
    private long shading_start = -1;

    /**
     * Inner dictionary for the XObject entry; replaced, not merged, by setXObject_start and by
     * addPair with an inner dictionary value.
     */
    private FileBaseInnerDictionaryObj xObjectDict = null;

    /**
     * コンストラクタ<br/>
     * <br/>
     * 対象ファイル名を指定して、FileBaseResourceDictionaryObjのインスタンスを生成します
     *
     * @param fileName ファイル名
     * @throws NullPointerException fileNameがnullの場合
     */
    public FileBaseResourceDictionaryObj(String fileName) {
        // The name is only stored here; the file is not opened until bytes are requested.
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null.");
        }
        this.fileName = fileName;
    }

    /**
     * 色空間辞書に要素を新しく追加します。<br/>
     *
     * @param colorSpace 色空間名と色空間数値表現のペア。
     * @see jp.co.velralio.dsdk.document.pdf.model.basicobject.PairData
     * @see jp.co.velralio.dsdk.document.pdf.model.basicobject.NameObj
     */
    public void addColorSpacePair(PairData colorSpace) {
        // The inner dictionary is created on first use. If a start offset was already set, the
        // added pairs are written after the file content.
        if (colorSpace == null) {
            throw new NullPointerException("pair can't be null.");
        }
        if (colorDict == null) {
            colorDict = new FileBaseInnerDictionaryObj();
        }
        colorDict.addList.add(colorSpace);
    }

    /**
     * フォント辞書に新しい要素を追加します。<br/>
     *
     * @param font フォントタグとそのフォントの示すPDFBasicObjectオブジェクトをペアにしたインスタンス
     */
    public void addFontPair(PairData font) {
        if (font == null) {
            throw new NullPointerException("pair can't be null.");
        }
        if (fontDict == null) {
            fontDict = new FileBaseInnerDictionaryObj();
        }
        fontDict.addList.add(font);
    }

    /**
     * XObjectを新規追加します。<br/>
     */
    public void addXObjectPair(PairData pair) {
        if (pair == null) {
            throw new NullPointerException("pair can't be null.");
        }
        if (xObjectDict == null) {
            xObjectDict = new FileBaseInnerDictionaryObj();
        }
        xObjectDict.addList.add(pair);
    }

    /**
     * リソース辞書の要素を追加する。<br/>
     * <br/>
     * <li>キーがFont、ColorSpace、XObject、Pattern、ProcSet以外のものは、<br/>
     * UnsupportedOperationExceptionを返す。 </li>
     *
     * @param pair キーと値(className)
     */
    public void addPair(PairData pair) {
        // Dispatches on the key. An inner dictionary value replaces the field and is shared, not
        // copied. Any other dictionary has its pairs merged through the add methods. getValues is
        // only called on the other kind, because the inner kind throws from it.
        if (pair == null) {
            throw new NullPointerException("data can't be null.");
        } else if (pair.getKey().equals(NameObj.FONT)) {
            // A value that is not a DictionaryObj fails this cast with ClassCastException. The
            // same applies in the branches below.
            DictionaryObj value = (DictionaryObj) pair.getValue();
            if (value instanceof FileBaseInnerDictionaryObj) {
                fontDict = (FileBaseInnerDictionaryObj) value;
            } else {
                PairData[] values = value.getValues();
                for (int i = 0; i < values.length; i++) {
                    addFontPair(values[i]);
                }
            }
        } else if (pair.getKey().equals(NameObj.COLORSPACE)) {
            DictionaryObj value = (DictionaryObj) pair.getValue();
            if (value instanceof FileBaseInnerDictionaryObj) {
                colorDict = (FileBaseInnerDictionaryObj) value;
            } else {
                PairData[] values = value.getValues();
                for (int i = 0; i < values.length; i++) {
                    addColorSpacePair(values[i]);
                }
            }
        } else if (pair.getKey().equals(NameObj.PATTERN)) {
            DictionaryObj value = (DictionaryObj) pair.getValue();
            if (value instanceof FileBaseInnerDictionaryObj) {
                patternDict = (FileBaseInnerDictionaryObj) value;
            } else {
                PairData[] values = value.getValues();
                for (int i = 0; i < values.length; i++) {
                    addPatternPair(values[i]);
                }
            }
        } else if (pair.getKey().equals(NameObj.XOBJECT)) {
            DictionaryObj value = (DictionaryObj) pair.getValue();
            if (value instanceof FileBaseInnerDictionaryObj) {
                xObjectDict = (FileBaseInnerDictionaryObj) value;
            } else {
                PairData[] values = value.getValues();
                for (int i = 0; i < values.length; i++) {
                    addXObjectPair(values[i]);
                }
            }
        } else if (pair.getKey().equals(NameObj.PROCSET)) {
            // Replaces any existing array rather than merging with it.
            procSet = (ArrayObj) pair.getValue();
        } else {
            // ExtGState, Shading and Properties also end up here, because they can only be set as
            // file ranges.
            throw new UnsupportedOperationException(
                    "Not supported operation addPairs key : "
                            + pair.getKey());
        }
    }

    /**
     * パターン辞書に要素を追加します。<br/>
     *
     * @param patternSet パターン名とパターン辞書の数値表現のペア
     */
    public void addPatternPair(PairData patternSet) {
        if (patternSet == null) {
            throw new NullPointerException("pair can't be null.");
        }
        if (patternDict == null) {
            patternDict = new FileBaseInnerDictionaryObj();
        }
        patternDict.addList.add(patternSet);
    }

    /**
     * リソースのprocSet要素を追加。<br/>
     * <br/>
     * 複合型はArrayObjのみのため、これを利用。<br/>
     *
     * @param procSet ArrayObjインスタンス
     */
    public void addProcSet(ArrayObj procSet) {
        // Replaces any earlier array; this is not added to.
        if (procSet == null) {
            throw new NullPointerException("array can't be null.");
        }
        this.procSet = procSet;
    }

    /**
     * リソースのprocSet要素を追加。<br/>
     * <br/>
     * procSet要素が未定義の場合、新たに生成してから追加する。<br/>
     *
     * @param aProc 追加する要素のName(PDF/画像要素)
     * @see jp.co.velralio.dsdk.document.pdf.model.basicobject.NameObj
     */
    public void addProcSet(NameObj aProc) {
        if (aProc == null) {
            throw new NullPointerException("aProc can't be null.");
        }
        // The array is created on first use. Each name is then passed to addIfNeed.
        if (procSet == null)
            procSet = new ArrayObj();
        procSet.addIfNeed(aProc);
    }

    /**
     * リソース辞書内の該当リソースを取得<br/>
     * <br/>
     * <li>キーがFont、ColorSpace、XObject、Pattern、ProcSet以外のものは、<br/>
     * エラーを返す。 </li>
     *
     * @param name リソースのキー名
     * @return 該当するPdfDataObj
     */
    public PdfBasicObject get(NameObj name) {
        // May return null for an entry that was never set. ExtGState, Shading and Properties throw
        // here even though they are written on output. A returned inner dictionary also throws on
        // its own lookups.
        if (name == null) {
            throw new NullPointerException("key can't be null.");
        }
        if (name.equals(NameObj.FONT)) {
            return this.fontDict;
        } else if (name.equals(NameObj.COLORSPACE)) {
            return this.colorDict;
        } else if (name.equals(NameObj.PATTERN)) {
            return this.patternDict;
        } else if (name.equals(NameObj.PROCSET)) {
            return this.procSet;
        } else if (name.equals(NameObj.XOBJECT)) {
            return this.xObjectDict;
        }
        throw new UnsupportedOperationException("key : " + name + " is not supported.");
    }

    /**
     * The aggregate reads the fields only when iterated, so changes made before iteration appear
     * in the output.
     */
    private BytesAggregate getBytesAggregate() {
        return new BytesAggregate() {

            // The file handle is unused by the in-memory entries; the inner dictionaries open
            // their own file.
            private void addColorSpaceDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                if (colorDict != null) {
                    itr.add(new BytesAggregateBytesItr(NameObj.COLORSPACE));
                    itr.add(new StringBytesItr(STR_SPACE));
                    itr.add(new BytesAggregateBytesItr(colorDict));
                }
            }

            private void addExtGStateDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                // The whole range, including its own delimiters, is copied. Example: start 200,
                // end 260 reads 60 bytes from 200.
                if (extGState_start != -1) {
                    //ExtGState部分
                    itr.add(new BytesAggregateBytesItr(NameObj.EXTGSTATE));
                    itr.add(new StringBytesItr(STR_SPACE));
                    if (pdfObj != null) {
                        // The encrypted path is given start and end unchanged, unlike the inner
                        // dictionaries' adjusted offsets.
                        itr.add(EncryptPdfObjectBytesIteratorCreator.createBytesIterator(extGState_start, extGState_end, pdfObj, fileChannel));
                    } else {
                        itr.add(new RandomAccessBytesItr(fileChannel, extGState_start, extGState_end - extGState_start));
                    }
                }
            }

            private void addFontDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                if (fontDict != null) {
                    itr.add(new BytesAggregateBytesItr(NameObj.FONT));
                    itr.add(new StringBytesItr(STR_SPACE));
                    itr.add(new BytesAggregateBytesItr(fontDict));
                }
            }

            // Same pattern as ColorSpace: key, space, then the inner dictionary's bytes.
            private void addPatternDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                if (patternDict != null) {
                    itr.add(new BytesAggregateBytesItr(NameObj.PATTERN));
                    itr.add(new StringBytesItr(STR_SPACE));
                    itr.add(new BytesAggregateBytesItr(patternDict));
                }

            }

            // The array is written through its own aggregate, after Font and before Properties.
            private void addProcSetDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                if (procSet != null) {
                    itr.add(new BytesAggregateBytesItr(NameObj.PROCSET));
                    itr.add(new StringBytesItr(STR_SPACE));
                    itr.add(new BytesAggregateBytesItr(procSet));
                }
            }

            // Written last before ">>", using the same raw or encrypted choice as ExtGState.
            private void addPropertiesDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                //Properties部分
                if (properties_start != -1) {
                    itr.add(new BytesAggregateBytesItr(NameObj.PROPERTIES));
                    itr.add(new StringBytesItr(STR_SPACE));
                    if (pdfObj != null) {
                        itr.add(EncryptPdfObjectBytesIteratorCreator.createBytesIterator(properties_start, properties_end, pdfObj, fileChannel));
                    } else {
                        itr.add(new RandomAccessBytesItr(fileChannel, properties_start, properties_end - properties_start));
                    }

                }
            }

            // Shading uses the same raw range logic as ExtGState; its end offset is trusted, not
            // checked.
            private void addShadingDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                //Shading部分
                if (shading_start != -1) {
                    //既にrangeがある場合は出力する
                    itr.add(new BytesAggregateBytesItr(NameObj.SHADING));
                    itr.add(new StringBytesItr(STR_SPACE));
                    if (pdfObj != null) {
                        itr.add(EncryptPdfObjectBytesIteratorCreator.createBytesIterator(shading_start, shading_end, pdfObj, fileChannel));
                    } else {
                        itr.add(new RandomAccessBytesItr(fileChannel, shading_start, shading_end - shading_start));
                    }
                }
            }

            // XObject is written after Shading and before Font.
            private void addXObjectDictionaryIfNessesary(ConcatBytesItr itr, RandomAccessFile fileChannel) {
                //XObject部分
                if (xObjectDict != null) {
                    itr.add(new BytesAggregateBytesItr(NameObj.XOBJECT));
                    itr.add(new StringBytesItr(STR_SPACE));
                    itr.add(new BytesAggregateBytesItr(xObjectDict));
                }
            }

            // Entries are written in this order: ExtGState, ColorSpace, Pattern, Shading, XObject,
            // Font, ProcSet, Properties. The key's own bytes separate one entry from the value
            // before it.
            public BytesIterator getBytesIterator() throws IOException {
                ConcatBytesItr iterator = new ConcatBytesItr();
                // Opened even when no range is set, so a missing file raises FileNotFoundException
                // for purely in-memory content too.
                final RandomAccessFile fileChannel = new RandomAccessFile(new File(fileName), "r");
                //辞書開始
                iterator.add(new StringBytesItr(STR_OPEN_DICT));
                addExtGStateDictionaryIfNessesary(iterator, fileChannel);
                addColorSpaceDictionaryIfNessesary(iterator, fileChannel);
                addPatternDictionaryIfNessesary(iterator, fileChannel);
                addShadingDictionaryIfNessesary(iterator, fileChannel);
                addXObjectDictionaryIfNessesary(iterator, fileChannel);
                addFontDictionaryIfNessesary(iterator, fileChannel);
                addProcSetDictionaryIfNessesary(iterator, fileChannel);
                addPropertiesDictionaryIfNessesary(iterator, fileChannel);
                //辞書終了
                iterator.add(new StringBytesItr(STR_CLOSE_DICT));
                LazyAction closeChannelAction = new LazyAction() {
                    public BytesIterator doAction() throws IOException {
                        fileChannel.close();
                        FileDescriptor fd = fileChannel.getFD();
                        if (fd.valid())
                            fd.sync();
                        return null;
                    }
                };
                // Appended after ">>", so the file is closed only after every range has been read.
                iterator.add(new LazyActionNullBytesItr(closeChannelAction));
                return iterator;
            }
        };
    }

    /**
     * PDFデータをBytesIteratorオブジェクトとして返します。<br/>
     *
     * @return データのBytesIteratorオブジェクト
     */
    public BytesIterator getBytesIterator() {
        // This method declares no IOException; opening the file happens in the aggregate's
        // getBytesIterator.
        return new BytesAggregateBytesItr(getBytesAggregate());
    }

    /**
     * @return Returns the extGState_end.
     */
    public long getExtGState_end() {
        return extGState_end;
    }

    /**
     * @return Returns the extGState_start.
     */
    public long getExtGState_start() {
        return extGState_start;
    }

    /**
     * ファイル名を取得します。<br/>
     *
     * @return ファイル名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return Returns the properties_end.
     */
    public long getProperties_end() {
        return properties_end;
    }

    /**
     * @return Returns the properties_start.
     */
    public long getProperties_start() {
        return properties_start;
    }

    /**
     * @return Returns the shading_end.
     */
    public long getShading_end() {
        return shading_end;
    }

    /**
     * @return Returns the shading_start.
     */
    public long getShading_start() {
        return shading_start;
    }

    /**
     * 辞書の終了を表す文字列を返します。
     *
     * @return "&gt;&gt;"
     */
    public String getSTR_CLOSE_DICT() {
        return STR_CLOSE_DICT;
    }

    /**
     * PDFデータを含むXMLデータを指定されたストリームへ出力します。
     *
     * @param out         出力先のPrintStream
     * @param indentStack インデントの深さのスタック
     */
    public void outputXmlFormat(PrintStream out, Stack indentStack) {
        // Prints the serialized dictionary between tags. Bytes are decoded with the platform
        // default charset, and indentStack is not used.
        out.println("<FileBaseResourceDictionaryObj>");
        BytesIterator itr = getBytesIterator();

        // Any failure prints "Error" after whatever was already written, and the closing tag is
        // still printed.
        try {
            while (itr.hasNext()) {
                byte[] tempBuff = itr.nextBytes();
                int validLength = itr.getValidLength();
                out.print(new String(tempBuff, 0, validLength));
            }
        } catch (Exception e) {//IOExceptionもRuntimeExceptionもキャッチする
            out.println("Error");
        }
        out.println("</FileBaseResourceDictionaryObj>");
    }

    /**
     * オブジェクトを複製する<br/>
     *
     * @return 複製されたオブジェクト
     */
    public Object reproducedObject() {
        // Offsets are copied and inner dictionaries and ProcSet are reproduced. pdfObj is not
        // carried over, so the copy reads ranges raw until setPdfObject is called.
        FileBaseResourceDictionaryObj ret = new FileBaseResourceDictionaryObj(fileName);
        ret.extGState_start = extGState_start;
        ret.extGState_end = extGState_end;
        ret.shading_start = shading_start;
        ret.shading_end = shading_end;
        ret.properties_start = properties_start;
        ret.properties_end = properties_end;
        if (procSet != null) {
            ret.procSet = (ArrayObj) procSet.reproducedObject();
        }
        if (fontDict != null) {
            ret.fontDict = (FileBaseInnerDictionaryObj) fontDict.reproducedObject();
        }
        if (colorDict != null) {
            ret.colorDict = (FileBaseInnerDictionaryObj) colorDict.reproducedObject();
        }
        if (patternDict != null) {
            ret.patternDict = (FileBaseInnerDictionaryObj) patternDict.reproducedObject();
        }
        if (xObjectDict != null) {
            ret.xObjectDict = (FileBaseInnerDictionaryObj) xObjectDict.reproducedObject();
        }
        return ret;
    }

    /**
     * colorSpaceのend_offsetを設定します。<br/>
     *
     * @param end_offset colorSpaceのend_offset
     */
    public void setColorSpace_end(long end_offset) {
        // Any existing dictionary is enough, including one made by addColorSpacePair. Its start
        // stays -1 in that case, so this end is ignored on output.
        if (colorDict == null) {
            throw new IllegalStateException("Call setColorSpace_start method , before calling this Method");
        }
        colorDict.end_offset = end_offset;
    }

    /**
     * colorSpaceのoffsetを設定します。<br/>
     *
     * @param start_offset colorSpaceのstart_offset
     */
    public void setColorSpace_start(long start_offset) {
        // Replaces the existing dictionary, dropping pairs added earlier, so call it before adding
        // pairs.
        this.colorDict = new FileBaseInnerDictionaryObj();
        this.colorDict.start_offset = start_offset;
    }

    /**
     * @param extGState_end The extGState_end to set.
     */
    public void setExtGState_end(long extGState_end) {
        // Not validated against the start offset.
        this.extGState_end = extGState_end;
    }

    /**
     * @param extGState_start The extGState_start to set.
     */
    public void setExtGState_start(long extGState_start) {
        // -1 turns the ExtGState entry off.
        this.extGState_start = extGState_start;
    }

    /**
     * フォントのend_offsetを設定します。<br/>
     *
     * @param end_offset fontのend_offset
     */
    public void setFont_end(long end_offset) {
        // Needs an existing font dictionary, normally one from setFont_start, or it throws
        // IllegalStateException.
        if (fontDict == null) {
            throw new IllegalStateException("Call setFont_start method , before this Method");
        }
        fontDict.end_offset = end_offset;
    }

    /**
     * フォントのstart_offsetを設定します。<br/>
     *
     * @param start_offset フォントのstart_offset
     */
    public void setFont_start(long start_offset) {
        // Discards any font pairs added before, so call it before addFontPair.
        this.fontDict = new FileBaseInnerDictionaryObj();
        this.fontDict.start_offset = start_offset;
    }

    /**
     * パターンのend_offsetを設定します。<br/>
     *
     * @param end_offset パターンのend_offset
     */
    public void setPattern_end(long end_offset) {
        // Needs an existing pattern dictionary, normally one from setPattern_start, or it throws
        // IllegalStateException.
        if (patternDict == null) {
            throw new IllegalStateException("Call setPattarn_start method , before calling this Method");
        }
        patternDict.end_offset = end_offset;
    }

    /**
     * パターンのstart_offsetを設定します。<br/>
     *
     * @param start_offset パターンのstart_offset
     */
    public void setPattern_start(long start_offset) {
        // Discards any pattern pairs added before.
        this.patternDict = new FileBaseInnerDictionaryObj();
        this.patternDict.start_offset = start_offset;
    }

    /**
     * @param properties_end The properties_end to set.
     */
    public void setProperties_end(long properties_end) {
        // Stored without a range check.
        this.properties_end = properties_end;
    }

    /**
     * @param properties_start The properties_start to set.
     */
    public void setProperties_start(long properties_start) {
        // -1 turns the Properties entry off.
        this.properties_start = properties_start;
    }

    /**
     * @param shading_end The shading_end to set.
     */
    public void setShading_end(long shading_end) {
        // Stored without a range check.
        this.shading_end = shading_end;
    }

    /**
     * @param shading_start The shading_start to set.
     */
    public void setShading_start(long shading_start) {
        // -1 turns the Shading entry off.
        this.shading_start = shading_start;
    }

    /**
     * XObjectのend_offsetを設定します。<br/>
     *
     * @param end_offset XObjectのend_offset
     */
    public void setXObject_end(long end_offset) {
        // Needs an existing XObject dictionary, normally one from setXObject_start, or it throws
        // IllegalStateException.
        if (xObjectDict == null) {
            throw new IllegalStateException("Call setXObject_start method , before calling this Method");
        }
        xObjectDict.end_offset = end_offset;
    }

    /**
     * XObjectのstart_offsetを設定します。<br/>
     *
     * @param start_offset XObjectのstart_offset
     */
    public void setXObject_start(long start_offset) {
        // Discards any XObject pairs added before.
        this.xObjectDict = new FileBaseInnerDictionaryObj();
        this.xObjectDict.start_offset = start_offset;
    }

    /**
     * PdfObjectを設定する
     *
     * @param pdfObj pdfObj to set.
     */
    public void setPdfObject(PdfObject pdfObj) {
        // Null is rejected, so once a PdfObject is set the raw reading path cannot be restored on
        // this instance.
        if (pdfObj == null) {
            throw new NullPointerException("pdfObj is null.");
        }
        this.pdfObj = pdfObj;
    }
}
