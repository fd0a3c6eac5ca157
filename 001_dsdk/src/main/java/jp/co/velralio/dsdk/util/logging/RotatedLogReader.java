package jp.co.velralio.dsdk.util.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;

/** line reader for rotated logs. */
public class RotatedLogReader
{
	/** names of all file pieces of the rotated log */
	private String[] fileNames ;
	
	/** directory of the rotated log */
	private File dir ;

	/** number of the file already opened. -1 if none yet. */
	private int fileIndex = -1 ;
	
	/** reader currently open if any. */
	private BufferedReader in = null ;
	
	/** true if this should add separations to line to signal each beginning of
	 *  new log pieces  */
	private boolean decorate  ;
	
	/** state of the decorator */
	private int decoratorState = 0 ;
	
	/** error to produce after having been decorator */
	private String errorMessage = null ;
	
	/** current piece */
	private File partFile ;
	
	/** creates a reader for the given log.
	 * @param file the origin log files
	 */
	public RotatedLogReader(File file)
	{
		this(file, false) ;
	}
	
	/** creates a reader for the given log.
	 * @param file the origin log files
	 * @param decorate {@code true} if changing files are signalled in text flow with separation lines.
	 */
	public RotatedLogReader(File file, boolean decorate)
	{
		// Made absolute so that getParentFile is not null for a bare file name.
		file = file.getAbsoluteFile() ;
		
		this.decorate = decorate ;
		this.dir = file.getParentFile() ;
		final String name = file.getName() ;
		final int nameLength = name.length() ;
		// The shortest piece name is the log name plus ".N.gz", which is 5 more chars. Example:
		// "app.log" (7) accepts "app.log.1.gz" (12).
		final int minCompressedNameLength = nameLength + 5 ;

		String[] files = dir.list(new FilenameFilter() {
				int digitOffset = nameLength + 1 ;
				
				public boolean accept(File dir, String file)
				{
					int length = file.length() ;
					// Keeps the primary file itself and pieces whose char right after "name." is a
					// digit and that end in ".gz".
					return file.startsWith(name) && (
						length == nameLength || 
						length >= minCompressedNameLength && 
						file.charAt(digitOffset) >= '0' && file.charAt(digitOffset) <= '9' &&
						file.endsWith(".gz")) ;
				}
			}) ;
		
		// Sorts pieces by number, highest (oldest) first, with the primary file last, so lines
		// come out oldest to newest.
		Arrays.sort(files, new Comparator() {
				public int compare(Object arg0, Object arg1) {
					String f0 = (String) arg0 ; 
					if (!f0.endsWith(".gz"))
						return 1 ;
					String f1 = (String) arg1 ; 
					if (!f1.endsWith(".gz"))
						return -1 ;
					
					// Scans back from just before ".gz" over digits; for "app.log.12.gz" this
					// yields 12.
					int i = f0.length() - 3 ;
					while (--i >= 0) {
						char ch = f0.charAt(i) ;
						if (ch < '0' || ch > '9')
							break ;
					}
					int i0 = i+1 ;
					
					i = f1.length() - 3 ;
					while (--i >= 0) {
						char ch = f1.charAt(i) ;
						if (ch < '0' || ch > '9')
							break ;
					}
					int i1 = i+1 ;

					return Integer.parseInt(f1.substring(i1, f1.length() - 3)) -
							Integer.parseInt(f0.substring(i0, f0.length() - 3)) ;					
				}
			}) ;

		this.fileNames = files ;
	}

	/** reads the next line in the entire sequence of files.
	 * @return the next line in log files or null if the end is reached.
	 */
	public String readLine() throws IOException
	{
		// Decorator states: 1 gives a blank line, 2 the piece header, 3 a pending error and then a
		// blank line, 0 normal reading.
		switch(decoratorState) {
		case 1:
			++decoratorState ;
			return "" ;
		case 2:
			++decoratorState ;
			return "######## " + partFile + " ########" ;
		case 3:
			if (errorMessage != null) {
				String error = errorMessage ;
				errorMessage = null ;
				return error ;
			} else {
				decoratorState = 0 ;
				return "" ;
			}
		}
		
		if (in == null) {
			// The first test keeps fileIndex from growing further once all pieces have been read.
			if (fileIndex >= fileNames.length || ++fileIndex >= fileNames.length)
				return null ;

			String thisFile = fileNames[fileIndex] ;
			partFile = new File(dir, thisFile) ;

			try {
				in = new BufferedReader ((thisFile.endsWith(".gz") ?
					new InputStreamReader(new GZIPInputStream(new FileInputStream(partFile)))
					: new FileReader(partFile))) ;
			} catch(FileNotFoundException e) {
				// On open failure in stays null. Undecorated, the error is returned as a line and
				// the next call moves to the next piece.
				String error = "Error: " + e.getMessage() ;
				if (!decorate)
					return error ;
				else
					errorMessage = error ;
			}
			
			if (decorate) {
				decoratorState = 1 ;
				return readLine() ;
			}
		}

		String line = in.readLine() ;
		if (line != null)
			return line ;
			
		if (in != null)
			in.close() ;
			
		in = null ;
		// End of this piece: recurse to open the next one, or return null when none are left.
		return readLine() ;
	}
	
	/** closes the current reader of the current file and stops logs reading.
	 * 
	 * @exception IOException in case of error closing log files.
	 */
	public void close() throws IOException
	{
		if (in != null)
			in.close() ;
	}

	/** prototypical use case for testing current implementation. Output all parts at the
	 * standard output.
	 */
	public static void main(String[] arg) throws IOException
	{
		boolean decorate = true ;
		int argii = 0 ;
		
		if (arg.length > argii && arg[argii].equals("-undecorated")) {
			decorate = false ;
			argii += 1 ;
		}
		
		if (arg.length <= argii) {
			System.err.println ("Usage: java " + classForName("jp.co.velralio.dsdk.util.logging.RotatedLogReader").getName() + " [-undecorated] <log file>") ;
			System.exit(2) ;
		}
		
		RotatedLogReader r = new RotatedLogReader(new File(arg[argii]), decorate) ;
		String line ;
		while ((line = r.readLine()) != null)
			System.out.println(line) ;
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
