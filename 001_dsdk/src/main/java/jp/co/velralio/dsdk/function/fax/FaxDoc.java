package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.function.DocAttributeSet;

/**
 * This interface is located between doc-data information and initial data
 * information as a holding object of doc-data.
 * 
 *
 */
public interface FaxDoc {


    /**
     * Returns the flavor(data type) of doc-data.
     *
     * @return
     *  the flavor(data type).
     */
    FaxDocFlavor getDocFlavor();


    /**
     * Acquires doc-data information.
     *
     * @return
     *     fax data
     */
    Object getFaxData();


    /**
     * Retrieves document attributes.
     *
     * @return
     *  Document attributes
     */
    DocAttributeSet getAttributes();
}
