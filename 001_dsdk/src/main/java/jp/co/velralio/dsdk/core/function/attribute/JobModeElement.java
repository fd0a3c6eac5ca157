/*
 * Contract for job mode parts that are built by create and written out through a FileWriter.
 */
package jp.co.velralio.dsdk.core.function.attribute;

import java.io.FileWriter;
import java.io.IOException;

public interface JobModeElement {
    public static final String SPACE = "                            ";
    public void put(FileWriter fw) throws IOException;
    public void create();
}
