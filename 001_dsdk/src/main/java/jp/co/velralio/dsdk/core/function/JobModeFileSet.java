/*
 * Writes a job mode file from the attributes whose category class directly implements
 * JobModeElement or FaxScanJobModeElement. createJobModeFile collects those into elements, then
 * writes an optional FORMAT_TYPE line from the type given at construction, each element's output
 * and a closing END. The file stays in jobModeFile, which isFileExist, getFilePath and DeleteFile
 * consult.
 */
package jp.co.velralio.dsdk.core.function;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import jp.co.velralio.dsdk.core.function.attribute.JobModeElement;
import jp.co.velralio.dsdk.core.function.attribute.standard.FormatType;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.HashAttributeSet;

public class JobModeFileSet {
    
    /**
     * Never cleared, so each createJobModeFile call adds to what earlier calls collected.
     */
    Vector elements = new Vector();
    File jobModeFile;
    FormatType fmt;

    public JobModeFileSet() {}
    
    public JobModeFileSet(FormatType type) {
        this.fmt = type;
    }

    public void createJobModeFile(String filepath, HashAttributeSet atrs) 
            throws IOException {
        
        Attribute[] atrArray = atrs.toArray();
        Class[] interfaces;
        for (int i = 0; i < atrArray.length; i++) {
            // getInterfaces lists only interfaces the category class declares itself, so an
            // inherited one does not match.
            interfaces = atrArray[i].getCategory().getInterfaces();
            for (int in  = 0; in < interfaces.length; in++) {
                // Both interface classes are loaded on first use and cached in the static fields
                // below.
                if (interfaces[in] == (jobModeElementClass == null ? (jobModeElementClass = classForName("jp.co.velralio.dsdk.core.function.attribute.JobModeElement")) : jobModeElementClass) 
                        || interfaces[in] == (faxScanJobModeElementClass == null ? (faxScanJobModeElementClass = classForName("jp.co.velralio.dsdk.core.function.attribute.FaxScanJobModeElement")) : faxScanJobModeElementClass)) {
                    System.out.println("Adds JobModeElement or FaxScanJobModeElement");
                    elements.add(atrArray[i]);
                    
                }
            }
        }

        // With no matching attribute no file is written and jobModeFile keeps its earlier value.
        if (elements.size() <= 0) {
            System.out.println("No JobModeElement.");
            return;
        }

        try {
            jobModeFile = new File(filepath);
            jobModeFile.createNewFile();
            FileWriter fw = new FileWriter(jobModeFile);

            if (fmt != null) {
                fw.write(new StringBuffer().append("FORMAT_TYPE             ")
                        .append((String) fmt.getValue()).append('\n')
                        .toString());
            }
            for (int i = 0; i < elements.size(); i++) {
                JobModeElement ja = (JobModeElement) elements.get(i);
                ja.create();
                ja.put(fw);
            }
            fw.write("END");
            fw.flush();
            fw.close();

        } catch (IOException e) {
            // A failed write removes the partial file and clears jobModeFile before rethrowing, so
            // isFileExist then reports false.
            if (jobModeFile != null && jobModeFile.exists()) {
                jobModeFile.delete();
                jobModeFile = null;
            }
            throw e;
        }
    }

    public boolean isFileExist() {
        if (jobModeFile != null && jobModeFile.exists()) {
            return true;
        }
        return false;
    }

    public String getFilePath() {
        if (jobModeFile != null && jobModeFile.exists()) {
            return jobModeFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns true when there is no file to delete.
     */
    public boolean DeleteFile() {
        if (jobModeFile != null && jobModeFile.exists()) {
            return jobModeFile.delete();
        }
        return true;
    }
    
    static Class jobModeElementClass;
    static Class faxScanJobModeElementClass;

    /**
     * A missing class becomes NoClassDefFoundError, which a caller catching IOException does not
     * catch.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
