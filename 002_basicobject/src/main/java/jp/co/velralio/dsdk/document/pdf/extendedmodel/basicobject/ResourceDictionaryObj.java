package jp.co.velralio.dsdk.document.pdf.extendedmodel.basicobject;

import jp.co.velralio.dsdk.document.pdf.model.basicobject.DictionaryObj;

/**
 * The /Resources dictionary of a PDF page.
 */
public class ResourceDictionaryObj extends DictionaryObj {

    /**
     * Carries no state of its own beyond DictionaryObj.
     */
    public ResourceDictionaryObj() {
    }
}
