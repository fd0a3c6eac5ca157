/*
 * Sends each log record, formatted by the handler's formatter, as one line to a RotatedLogWriter
 * on a file. setPath closes the current writer before opening one on the new path, so calls after
 * it write to the new file.
 */
package jp.co.velralio.dsdk.util.logging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.velralio.dsdk.util.UtilResource;

public class FileLogHandler extends Logger.Handler
{
   private RotatedLogWriter out;
   private File path;

   public FileLogHandler(File file) throws FileNotFoundException, IOException
   {
      this(file, 100*1024, 5);
   }

   public FileLogHandler(File file, long bytesLimit, int filesLimit) throws FileNotFoundException, IOException
   {
      this.path = file;
      out = new RotatedLogWriter(file, bytesLimit, filesLimit);
   }

   public void setPath(File path) throws FileNotFoundException, IOException
   {
	  // A relative path such as logs/app.log is placed under UtilResource.getBSDKHome().
	  if(!(path.isAbsolute())){
		 String newPath = UtilResource.getBSDKHome() + File.separator + path;
		 path = new File(newPath);	 
	  }
	  out.close();
      this.path = path;
      System.out.println("#################log Path = " + path.toString());
      // The new writer is built from the path alone; the limits given to the constructor are not
      // passed on.
      out = new RotatedLogWriter(path);
   }

   public File getPath()
   {
      return path;
   }

   public void publish(Logger.LogRecord record)
   {
      out.println(getFormatter().format(record));
   }

   public void close()
   {
      out.close();
   }

   public void flush()
   {
      out.flush();
   }
}
