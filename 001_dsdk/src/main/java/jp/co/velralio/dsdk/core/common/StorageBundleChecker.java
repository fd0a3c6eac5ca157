/*
 * Scans the bundle storage area at construction and records the locations of bundles set to start
 * on launch. CheckStorageList then checks a launch list file's -start entries against that record,
 * so it relies on the constructor having run. deleteFile is a separate recursive removal helper.
 */
package jp.co.velralio.dsdk.core.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import org.knopflerfish.framework.FileTree;

public class StorageBundleChecker{
  private static final String FWDIR_PROP = "org.osgi.framework.dir";

  private FileTree          bundlesDir;

  private long              nextFreeId = 1;

  private Vector StartList                        = new Vector();

  public StorageBundleChecker() {

      bundlesDir = getFileStorage("bs");
      if (bundlesDir == null) {
        System.out.println("No bundle storage area available!!!");
      } else {
        String ids[] = bundlesDir.list();

        // Non-numeric entries are skipped; id 0 is reported but still processed.
        for (int i = 0; null != ids && i < ids.length; i++) {
          long lid;
          try {
            lid = Long.parseLong(ids[i]);
          } catch (NumberFormatException ignore) {
            continue;
          }

          if (lid == 0) {
            System.err.println("Saved bundle with illegal id 0 is ignored.");
          }

          FileTree bundleDir = new FileTree(bundlesDir, ids[i]);

          if (bundleDir.isDirectory()) {
            try {
              StorageBundleInfo bundleInfo = new StorageBundleInfo(this, bundleDir, lid);
              if(bundleInfo.getStartOnLaunchFlag()){
                // Keeps the location from its first slash on, so file:/jars/a.jar is recorded as
                // /jars/a.jar; a location without a slash is not recorded.
                if(bundleInfo.getBundleLocation().indexOf("/") != -1){
                  String file = bundleInfo.getBundleLocation().substring(bundleInfo.getBundleLocation().indexOf("/"));
                  StartList.add(file);
                }
              }

              if (lid >= nextFreeId) {
                nextFreeId = lid + 1;
              }

            } catch (Exception e) {
              // Any exception while reading the bundle's metadata removes that bundle directory.
              bundleDir.delete();
              System.err.println("Removed corrupt bundle dir (" + e.getMessage() + "): " + bundleDir);
            }
          }
        }

      }
  }

  /*----------------
   * 起動リストのチェック用
   *----------------*/
  public boolean CheckStorageList(File file){
    // Gathers lines that do not start with # but do start with -start and contain a slash, cut
    // from the first slash as in the constructor. Returns false at the first such path absent from
    // the stored start list, and true otherwise, including when nothing was gathered because the
    // file could not be read.
    Vector newStartList = new Vector();
    try{
      BufferedReader bf = 
        new BufferedReader(new FileReader(file));
      String str = null;

      while((str = bf.readLine()) != null){
        if(!str.startsWith("#")){
          if(str.startsWith("-start") ){
            if(str.indexOf("/") != -1){
              String file2 = str.substring(str.indexOf("/"));
              newStartList.add(file2);
            }
          }
        }
      }
      bf.close();
    } catch(Exception e){
      e.printStackTrace();
    }
    for(int i = 0 ; i < newStartList.size() ; i++){
      if(! StartList.contains(newStartList.get(i))){
        System.out.println(newStartList.get(i) 
            + " isnot started!-fwdir will be deleted!.");
        return false;
      }
    }
    return true;
  }


   /**
    * Returns null when the property is unset or the resulting path does not exist; otherwise
    * returns the FileTree for dir/location.
    */
   public FileTree getFileStorage(String location)  {
   String dir =
   System.getProperty(FWDIR_PROP);
   if (null == dir) {
    return null;
   }
   FileTree f = new FileTree(dir, location);
   if (null != f) {
    if (f.exists()) {
     if (f.isDirectory()) {
     }
    } else {
     return null;
    }
   }
   return f;
   }

  /***
   * file以下の全てのファイルを再帰的に消去する。
   * 
   * @param file ファイルパス.
   ***/
  public boolean deleteFile(File file){

    // A missing path counts as deleted; for a directory the result reflects only its own final
    // delete.
    if(!file.exists()){
      return true;
    }
    if(file.isDirectory()){
      File targetFile[] = file.listFiles();
      for(int i = 0; i < targetFile.length; i++ ){
        deleteFile(targetFile[i]);
      }

      return file.delete();
    }else{
      return file.delete();
    }
  }

}
