package jp.co.velralio.dsdk.document.pdf.model.basicobject;

/**
 * A key of a PDF dictionary with its value.
 */
public class PairData {
    private NameObj key;

    private PdfBasicObject value;

    public PairData(NameObj key, PdfBasicObject value) {
        // Neither part can be changed later; DictionaryObj.addPair replaces the whole pair
        // instead.
        this.key = key;
        this.value = value;
    }

    public NameObj getKey() {
        return key;
    }

    public PdfBasicObject getValue() {
        return value;
    }
}
