package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;

/**
 * A FileInfo0File holds the file value of the FILEINFO0 job mode.
 *
 */

public class FileInfo0File implements PrintJobAttribute, PrintRequestAttribute, Serializable {
    /**
     * Stored as given with no validation; it defaults to 0.
     */
    private int value = 0;

    /**
     * Constructor
     * @param value
     */
    public FileInfo0File(int value) {
    	this.value = value;
    }

    /**
     * Gets the FileInfo0File Attribute category.
     * @return FileInfo0File
     */
    public Class getCategory() {
        return FileInfo0File.class;
    }

    /**
     * Gets the FileInfo0File Attribute category name 
     * @return FileInfo0File category name.
     */
    public String getName() {
        // The job-mode key under which this value is written.
        return "JOBMODE_FILEINFO0_FILE";
    }

    public String toString() {
    	return String.valueOf(value);
    }
    
	public Object getValue() {
		// Returned as a decimal string, for example 3 becomes "3".
		return String.valueOf(value);
	}

	public boolean equals(Object o) {
        // Compares only the stored int. hashCode is not overridden, so equal objects may hash
        // differently.
        return ((o != null) && (o instanceof FileInfo0File)
             && (this.value == ((FileInfo0File) o).value));
	}
}
