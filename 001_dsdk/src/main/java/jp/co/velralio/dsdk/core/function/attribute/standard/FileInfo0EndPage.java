package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;

/**
 * A FileInfo0EndPage specifies the last page to print.
 *
 */

public class FileInfo0EndPage  implements
                                PrintJobAttribute,
                                PrintRequestAttribute, Serializable {
    /**
     * No range check is done; any int, including zero or negative, is kept as given.
     */
    private int value = 0;

    /**
     * Constructor
     * @param value
     */
    public FileInfo0EndPage(int value) {
    	this.value = value;
    }

    /**
     * Gets the FileInfo0EndPage Attribute category
     * @return FileInfo0EndPage category
     */
    public Class getCategory() {
        return FileInfo0EndPage.class;
    }

    /**
     * Gets the FileInfo0EndPage Attribute category name 
     * @return FileInfo0EndPage category name
     */
    public String getName() {
        // The job-mode key under which this value is written.
        return "JOBMODE_FILEINFO0_ENDPAGE";
    }
    
    public String toString() {
    	return String.valueOf(value);
    }

	public Object getValue() {
        // Returned as a decimal string, the same text toString() gives.
        return String.valueOf(value);
    }

	public boolean equals(Object o) {
        // Equal only when the page numbers match. hashCode is not overridden, so hashed
        // collections may not treat equal instances as the same.
        return ((o != null) && (o instanceof FileInfo0EndPage)
             && (this.value == ((FileInfo0EndPage) o).value));
    }	
}
