package jp.co.velralio.dsdk.util.logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

/** log writer that moves the primary log into secondary files when it
 * reaches a given maximal size.
 */
public class RotatedLogWriter
{
	/** file used as primary log */
	private File logFile ;
	
	/** directory of primary log (and other parts of rotated log). */
	private File logDir ;
	
	/** name of file used as primary log */
	private String logFileName ;
	
	/** size of primary log file when to rotate log */
	private long maxPartSize ;
	
	/** maximal number of secondary files */
	private int maxParts ;
	
	/** writer used for rotating log. */
	private PrintWriter out ;
	
	/** true if there is an error on output */
	private boolean error = false ;
	
	/** file size approximations */
	private long fileLength = 0L ;
	
	/** length of line separator on this platform */
	private int newLineLength = System.getProperty("line.separator").length() ;
	
	/** creates a rotated log writer for the given file. Uses default values
	 * for various parameters of rotations.
	 * @param logFile the name log file to use
	 * @exception FileNotFoundException in case the file cannot be opened for writing
	 *   (but parents directories will be created if necessary)
	 * @exception IOException in case the file cannot be opened for writing
	 * @see #RotatedLogWriter(File, long, int)
	 */
	public RotatedLogWriter(File logFile)
		throws FileNotFoundException, IOException
	{
		// Defaults: rotate after 100 * 1024 = 102400 counted chars, and keep 5 secondary files.
		this(logFile, 100 * 1024, 5) ;
	}
	
	/** creates a rotated log writer for the given file. Uses given values
	 * for various parameters of rotations.
	 * @param logFile the name log file to use
	 * @param maxPartSize size of primary log after which rotation must occur (not exact)
	 * @param maxParts maximal number of secondary files (must be positive)
	 * @exception IllegalArgumentException in case the {@code maxParts} is not positive
	 * @exception FileNotFoundException in case the file cannot be opened for writing
	 *   (but parents directories will be created if necessary)
	 * @exception IOException in case the file cannot be opened for writing
	 */
	public RotatedLogWriter(File logFile, long maxPartSize, int maxParts)
		throws FileNotFoundException, IOException
	{
		if (maxParts < 1)
			throw new IllegalArgumentException ("maxParts is less than 1") ;
		
		File logFileDir = new File(logFile.getAbsoluteFile().getParent()) ;
		if (!logFileDir.exists())
			logFileDir.mkdirs() ;
		
		// Counting starts from the existing length because the file is opened in append mode.
		fileLength = logFile.length() ;
		FileWriter fwriter = new FileWriter(logFile.getPath(), true) ;
		// Autoflush, so every println reaches the file at once.
		this.out = new PrintWriter(fwriter, true) ;
		
		this.logFile = logFile ;
		this.logDir = logFile.getParentFile() ;
		this.logFileName = logFile.getName() ;
		
		this.maxPartSize = maxPartSize ;
		this.maxParts = maxParts ;
	}
		
	/** outputs the given object followed by a line separator. If the log file would become
	 * larger than maximum size, rotation occurs before the object is printed.
	 * @param obj the object to print
	 */
	public void println(Object obj)
	{
		String line = obj.toString() ;
		// Counts chars, not bytes, so the part size is approximate.
		checkRotate(line.length() + newLineLength) ;
		out.println(line) ;
	}

	/** outputs a line separator. If the log file would become larger than maximum size,
	 * rotation occurs before the separator is printed.
	 */
	public void println()
	{
		checkRotate(newLineLength) ;
		out.println() ;
	}

	/** prints the given object to the log. Rotation may occur before the object is printed.
	 * @param obj the object to print
	 */
	public void print(Object obj)
	{
		String line = obj.toString() ;
		// Counts chars, not bytes, so the part size is approximate.
		checkRotate(line.length()) ;
		out.print(line) ;
	}

	/** flushes output. */
	public void flush()
	{
		out.flush() ;
	}

	/** closes the log writer. */
	public void close()
	{
		out.close() ;
	}

	/** checks for errors. Returns true if rotation failed or the underlying writer
	 * reports an error.
	 * @return true if an error occured
	 */
	public boolean checkError()
	{
		return error || out.checkError() ;
	}
	
	/** checks if a rotation must occur (according to the given bytes), and eventually does that */
	private void checkRotate(int alsoCommit)
	{
		// Counted before writing, so the line that would pass maxPartSize goes into the new
		// primary file after rotation.
		fileLength += alsoCommit ;
		if (fileLength > maxPartSize) {
			try {
				out.close() ;
				
				// Deletes numbered pieces above maxParts, stopping at the first missing number.
				for(int i = maxParts + 1; ; ++i) {
					File f = logFileN(i) ;
					if (!f.exists())
						break ;
					f.delete() ;
				}
				
				File where = logFileN(maxParts) ;
				where.delete() ;
				File from = null ;

				// Shifts N-1 to N down to 1 to 2; afterwards where is piece 1. With maxParts 1 the
				// loop does nothing and where is still piece 1.
				for(int i = maxParts ; --i >= 1 ; where = from) {
					from = logFileN(i) ;
					from.renameTo(where) ;
				}
				OutputStream intoLogN = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(where))) ;
				InputStream fromLog = new BufferedInputStream (new FileInputStream(logFile)) ;
				
				int ch ;
				while ((ch = fromLog.read()) >= 0)
					intoLogN.write(ch) ;
				
				fromLog.close() ;
				intoLogN.close() ;
				
				// Not opened in append mode, so the primary file starts empty.
				out = new PrintWriter (new FileWriter(logFile), true) ;
				fileLength = 0L ;
			} catch(IOException e) {
				// A failure only sets the flag that checkError reports.
				error = true ; 
			}
		}
	}
	
	/** gives a file to use for a secondary log file */
	private File logFileN(int i)
	{
		return new File(logDir, logFileName + '.' + i + ".gz") ;
	}

	/** prototypical use case for testing current implementation */
	public static void main(String[] arg) throws IOException
	{
		if (arg.length < 2)
			usage("Too few arguments") ;
		
		long maxPartSize = 225 * 1024 ;
		int maxParts = 5 ;
		
		try {
			if (arg.length > 2) {
				// The size argument is parsed as an int.
				maxPartSize = Integer.parseInt(arg[2]) ;
				if (arg.length > 3)
					maxParts = Integer.parseInt(arg[3]) ;
			}
		} catch(NumberFormatException e) {
			usage("Bad number format") ;
		}
		
		BufferedReader r = new BufferedReader(new FileReader(arg[0])) ;
		RotatedLogWriter w = new RotatedLogWriter(new File(arg[1]),
				maxPartSize, maxParts) ;
				
		String line ;
		while ((line = r.readLine()) != null)
			w.println(line) ;
	}
	
	private static void usage(String message)
	{
		System.err.println("Usage: java " + classForName("jp.co.velralio.dsdk.util.logging.RotatedLogWriter").getName() + " <source file> <log file> [<max part size> [<max parts>]") ;
		System.exit(2) ;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
}
