package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;

/**
 * A FileInfo0StartPage specifies the first page to print.
 *
 */

public class FileInfo0StartPage  implements
                                PrintJobAttribute,
                                PrintRequestAttribute, Serializable {
    /**
     * No check against FileInfo0EndPage is made here; any int is accepted.
     */
    private int value = 0;

    /**
     * Constructor
     * @param value
     */
    public FileInfo0StartPage(int value) {
    	this.value = value;
    }

    /**
     * Gets the FileInfo0StartPage Attribute category.
     * @return FileInfo0StartPage
     */
    public Class getCategory() {
        return FileInfo0StartPage.class;
    }

    /**
     * Gets the FileInfo0StartPage Attribute category name 
     * @return FileInfo0StartPage category name
     */
    public String getName() {
        // The job-mode key under which this value is written.
        return "JOBMODE_FILEINFO0_STARTPAGE";
    }
    
    public String toString() {
    	return String.valueOf(value);
    }
    
	public Object getValue() {
        // Returned as a decimal string, the same text toString() gives.
        return String.valueOf(value);
    }

	public boolean equals(Object o) {
        // Equal only when the page numbers match. hashCode is not overridden, so hashed lookups
        // may miss equal instances.
        return ((o != null) && (o instanceof FileInfo0StartPage)
             && (this.value == ((FileInfo0StartPage) o).value));
    }
	
}
