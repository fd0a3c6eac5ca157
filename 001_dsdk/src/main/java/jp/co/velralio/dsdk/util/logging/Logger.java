package jp.co.velralio.dsdk.util.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import jp.co.velralio.dsdk.util.BooleanValue;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.Enum;

/**
 * Includes logging capabilities similar to java.util.logging.
 * First in line is the LogRecord. If a filter is set, this
 * Filter will be called in order to decide, if the message
 * will be emitted. If not, nothing more happens. If the
 * message is emitted, creation of an ExecutionData object
 * may be triggered by accessing one or more execution location
 * parameters, like location (path), method, class, etc. This
 * also happens, if a formatter is used. Only the formatter
 * makes use of the execution location data. It builds a string
 * with one line per interesting information.
 */
/**
 * Class Logger.
 */
public class Logger
{
   /**
    * The Class Level.
    */
   public static final class Level extends Enum
   {
      public static final Level ALL = new Level("ALL");
      public static final Level FINEST = new Level("FINEST");
      public static final Level FINER = new Level("FINER");
      public static final Level FINE = new Level("FINE");
      public static final Level CONFIG = new Level("CONFIG");
      public static final Level INFO = new Level("INFO");
      public static final Level WARNING = new Level("WARNING");
      public static final Level SEVERE = new Level("SEVERE");
      public static final Level OFF = new Level("OFF");
      
      public static final Level AKI = new Level("AKI");
      public static final Level ANDO = new Level("ANDO");
      public static final Level CHOU = new Level("CHOU");
      public static final Level TANAKA = new Level("TANAKA");
      public static final Level INABA = new Level("INABA");
      public static final Level ISATO = new Level("ISATO");

      private static final long serialVersionUID = -5799679403528579517L;
      /**
       * VALUES is frozen after all the constants above are built, so a Level's order follows its
       * position in this list. That order is what compareTo uses, and the named levels from AKI on
       * come after OFF.
       */
      public static final List VALUES = Enum.freezeEnum(Logger.levelClass != null ? Logger.levelClass : (Logger.levelClass = Logger.loadClass("jp.co.velralio.dsdk.util.logging.Logger$Level")));

      /**
       * Instantiates a new level.
       *
       * @param name
       *           the name
       */
      private Level(String name)
      {
         super(name);
      }
      
      public final List family()
      {
         return VALUES;
      }
      
      public static Level valueOf(String s)
      {
         return (Level)getValueOf(s, VALUES);
      }

   } // cls level

   /**
    * The Interface Message.
    */
   public interface Message
   {
      
      /**
       * Gets the message.
       *
       * @return the message
       */
      String getMessage();
   } // cls

   /**
    * The Interface Filter.
    */
   public interface Filter
   {
      
      /**
       * Checks if is loggable.
       *
       * @param record
       *           the record
       * @return true, if is loggable
       */
      boolean isLoggable(LogRecord record);
   }

   /**
    * When information is logged using one of the public methods of
    * Logger, a log record is created and filled by the data from
    * the method call. The log record ist sent to the handlers
    * for further processing.
    */
   public static class LogRecord
   {
      
      /** The time. */
      private long time;
      
      /** The prefix. */
      private String prefix;
      
      /** The level. */
      private Level level;
      
      /** The thread name. */
      private String threadName;

      /** The source class. */
      protected String sourceClass;
      
      /** The source method. */
      protected String sourceMethod;
      
      /** The thrown. */
      protected Throwable thrown;
      
      /** The exec data exception. */
      protected RuntimeException execDataException;

      /** The message. */
      protected Object message;
      
      /** The args. */
      protected Object args;
      
      /** The exec data. */
      protected ExecutionData execData = null;

      /**
       * Instantiates a new log record.
       *
       * @param prefix
       *           the prefix
       * @param level
       *           the level
       * @param message
       *           the message
       * @param args
       *           the args
       */
      public LogRecord(String prefix, Level level, Object message, Object args)
      {
         this(prefix, level, message, args, null, null);
      }

      /**
       * Instantiates a new log record.
       *
       * @param prefix
       *           the prefix
       * @param level
       *           the level
       * @param message
       *           the message
       * @param args
       *           the args
       * @param sourceClass
       *           the source class
       * @param sourceMethod
       *           the source method
       */
      public LogRecord(String prefix, Level level, Object message, Object args, String sourceClass, String sourceMethod)
      {
         time = System.currentTimeMillis();
         this.prefix = prefix;
         this.level = level;
         this.message = message;
         this.args = args;
         this.sourceClass = sourceClass;
         this.sourceMethod = sourceMethod;
         threadName = Thread.currentThread().getName();
      }

      /**
       * Store program location.
       */
      public void storeProgramLocation()
      {
         // The exception is thrown and caught only to capture the current stack. It is parsed
         // lazily in getExecData, so records that never ask for their location pay only for the
         // capture.
         try {
            throw new RuntimeException();
         } catch (RuntimeException e) {
            execDataException = e;
         }
      }

      /**
       * Gets the exec data.
       *
       * @return the exec data
       */
      public synchronized ExecutionData getExecData()
      {
         // Null when storeProgramLocation was never called. The location getters below then return
         // null instead of failing.
         if (execDataException == null) {
            return null;
         }
         // Parsed once and cached, and the method is synchronized so concurrent handlers share a
         // single parse.
         if (execData == null)
            execData = new ExecutionData(execDataException, needsCaller());
         return execData;
      }

      /**
       * Needs caller.
       *
       * @return true, if successful
       */
      protected boolean needsCaller()
      {
         // Subclasses return true when the formatter should also report the frame that called the
         // logged method.
         return false;
      }

      /**
       * Gets the prefix.
       *
       * @return the prefix
       */
      public String getPrefix()
      {
         return prefix;
      }

      /**
       * Gets the level.
       *
       * @return the level
       */
      public Level getLevel()
      {
         return level;
      }

      /**
       * Gets the time.
       *
       * @return the time
       */
      public long getTime()
      {
         return time;
      }

      /**
       * Gets the thread name.
       *
       * @return the thread name
       */
      public String getThreadName()
      {
         return threadName;
      }

      /**
       * Gets the message.
       *
       * @return the message
       */
      public String getMessage()
      {
         // message must be a String here, or the cast throws. When args are present the text is a
         // MessageFormat pattern, e.g. "x={0}" with {5} gives "x=5".
         String text = (String)message;
         if (args == null)
            return text;
         else
            return MessageFormat.format(text,(Object[])args);
      }

      /**
       * Gets the args.
       *
       * @return the args
       */
      public Object getArgs()
      {
         return args;
      }

      /**
       * Gets the source class.
       *
       * @return the source class
       */
      public String getSourceClass()
      {
         // An explicit source class wins. Otherwise it is taken from the captured stack, and is
         // null if no location was stored.
         if (sourceClass != null)
            return sourceClass;
         else {
            ExecutionData execData = getExecData();
            if (execData != null)
               return execData.getMethodClass();
            else return null;
         }
      }

      /**
       * Gets the source method.
       *
       * @return the source method
       */
      public String getSourceMethod()
      {
         if (sourceMethod != null)
            return sourceMethod;
         else {
            ExecutionData execData = getExecData();
            if (execData != null)
               return execData.getMethodName();
            else return null;
         }
      }

      /**
       * Gets the thrown throwable.
       *
       * @return the thrown
       */
      public Throwable getThrown()
      {
         return thrown;
      }

      /**
       * Gets the path.
       *
       * @return the path
       */
      public String getPath()
      {
         ExecutionData execData = getExecData();
         if (execData != null)
            return execData.getPath();
         else return null;
      }

      /**
       * Gets the line number.
       *
       * @return the line number
       */
      public String getLineNumber()
      {
         ExecutionData execData = getExecData();
         if (execData != null)
            return execData.getLineNumber();
         else return null;
      }

      /**
       * Gets the line.
       *
       * @return the line
       */
      public String getLine()
      {
         ExecutionData execData = getExecData();
         if (execData != null)
            return execData.getTraceLine();
         else return null;
      }

      /**
       * Gets the caller line.
       *
       * @return the caller line
       */
      public String getCallerLine()
      {
         ExecutionData execData = getExecData();
         if (execData != null)
            return execData.getCallerTraceLine();
         else return null;
      }

   } // cls logrecord

   /**
    * @see Logger.LogRecord.
    */
   private static class EnteringLogRecord extends LogRecord
   {
      
      /**
       * Instantiates a new entering log record.
       *
       * @param p
       *           the p
       * @param l
       *           the l
       * @param msg
       *           the msg
       * @param scln
       *           the scln
       * @param smth
       *           the smth
       */
      public EnteringLogRecord(String p, Level l, Object msg, String scln, String smth)
      {
         // The parameters go into args and the message slot is null, because getMessage builds its
         // text from the source class and method.
         super(p, l, null, msg, scln, smth);
      }

      public String getMessage()
      {
         // An array argument is listed comma-separated, e.g. {1,"a"} gives "C.m(1, a) called.".
         // Any other non-null object is appended as is.
         StringBuffer buffer = new StringBuffer(sourceClass);
         buffer.append('.').append(sourceMethod).append('(');
         if (args != null) {
            if (args instanceof Object[]) {
               Object[] a = (Object[])args;
               String b = "";
               for (int i = 0; i < a.length; i++) {
                  buffer.append(b).append(a[i]);
                  b = ", ";
               }
            } else
               buffer.append(args);
         }
         buffer.append(") called.");
         return buffer.toString();
      }

      protected boolean needsCaller()
      {
         return true;
      }
   }

   /**
    * @see Logger.LogRecord.
    */
   private static class ExitingLogRecord extends LogRecord
   {
      
      /**
       * Instantiates a new exiting log record.
       *
       * @param p
       *           the p
       * @param l
       *           the l
       * @param obj
       *           the obj
       * @param scln
       *           the scln
       * @param smth
       *           the smth
       */
      public ExitingLogRecord(String p, Level l, Object obj, String scln, String smth)
      {
         super(p, l, null, obj, scln, smth);
      }

      public String getMessage()
      {
         StringBuffer buffer = new StringBuffer(sourceClass);
         buffer.append('.').append(sourceMethod).append(" returned");
         // NO_VALUE marks an exit with no return value, which prints only "C.m returned." instead
         // of showing "null".
         if (args != NO_VALUE)
            buffer.append(' ').append(args);
         buffer.append('.');
         return buffer.toString();
      }
   }

   /**
    * @see Logger.LogRecord.
    */
   private static class ThrowingLogRecord extends LogRecord
   {
      
      /**
       * Instantiates a new throwing log record.
       *
       * @param p
       *           the p
       * @param l
       *           the l
       * @param thr
       *           the thr
       * @param scln
       *           the scln
       * @param smth
       *           the smth
       */
      public ThrowingLogRecord(String p, Level l, Throwable thr, String scln, String smth)
      {
         super(p, l, null, null, scln, smth);
         thrown = thr;
      }

      public String getMessage()
      {
         StringBuffer buffer = new StringBuffer(sourceClass);
         buffer.append('.').append(sourceMethod).append(" threw ").append(thrown);
         return buffer.toString();
      }
   }

   /**
    * @see Logger.LogRecord.
    */
   private static class CaughtLogRecord extends LogRecord
   {
      
      /**
       * Instantiates a new caught log record.
       *
       * @param p
       *           the p
       * @param l
       *           the l
       * @param thr
       *           the thr
       * @param scln
       *           the scln
       * @param smth
       *           the smth
       */
      public CaughtLogRecord(String p, Level l, Throwable thr, String scln, String smth)
      {
         super(p, l, null, null, scln, smth);
         thrown = thr;
      }

      public String getMessage()
      {
         StringBuffer buffer = new StringBuffer(sourceClass);
         buffer.append('.').append(sourceMethod).append(" caught ").append(thrown);
         return buffer.toString();
      }
   }

   /**
    * @see Logger.LogRecord.
    */
   private static class MessageLogRecord extends LogRecord
   {
      
      /**
       * Instantiates a new message log record.
       *
       * @param p
       *           the p
       * @param l
       *           the l
       * @param msg
       *           the msg
       */
      public MessageLogRecord(String p, Level l, Object msg)
      {
         super(p, l, msg, null);
      }

      public String getMessage()
      {
         // msg must implement Message, or the cast throws when the record is formatted.
         return ((Message)message).getMessage();
      }
   }

   /**
    * The Interface Formatter.
    */
   public interface Formatter
   {
      
      /**
       * Format.
       *
       * @param record
       *           the record
       * @return the string
       */
      public String format(LogRecord record);
   }

   /**
    * The Class ExecutionData.
    */
   public static class ExecutionData
   {
      
      /** The trace line. */
      private String traceLine;
      
      /** The caller trace line. */
      private String callerTraceLine;
      
      /** The method start. */
      private int methodStart;
      
      /** The method end. */
      private int methodEnd;

      /**
       * Instantiates a new execution data.
       *
       * @param exception
       *           the exception
       * @param caller
       *           the caller
       */
      public ExecutionData(RuntimeException exception, boolean caller)
      {
         // Parses the printed stack trace of exception. The first line is the exception and the
         // second is storeProgramLocation itself, so both are skipped.
         String currentLine;
         StringWriter writer = new StringWriter();
         PrintWriter printWriter = new PrintWriter(writer);
         exception.printStackTrace(printWriter);
         printWriter.close();
         
         BufferedReader reader = new BufferedReader(new StringReader(writer.toString()));
         try {
            reader.readLine();
            reader.readLine();

            Class loggerClass = Logger.loggerClass != null ? Logger.loggerClass : 
               (Logger.loggerClass = Logger.loadClass("jp.co.velralio.dsdk.util.logging.Logger"));
            String loggerClassName = loggerClass.getName();
            int start = 0;
            int end = 0;

            // skip the stack frames that belong to the logger itself
            while ((currentLine = reader.readLine()) != null) {
               // A frame line reads like "\tat pkg.Cls.method(File.java:12)". start points just
               // past the space, and end at the '('.
               start = currentLine.indexOf(' ') + 1;
               end = currentLine.indexOf('(',start);
               String method = currentLine.substring(start,end);
               int methodClassEnd = method.indexOf('$');
               if (methodClassEnd < 0)
                  methodClassEnd = method.lastIndexOf('.');
               // Frames whose class part matches the Logger class name, including nested
               // Logger$... classes, are skipped. The first frame that does not match is taken as
               // the logging call site.
               if (method.regionMatches(0,loggerClassName,0,methodClassEnd))
                  continue;
               // The next frame is the caller of that call site. It is kept only when the record
               // asked for it.
               if (caller)
                  callerTraceLine = reader.readLine();
               break;
            }
            reader.close();
            
            // These results are not stored. traceLine and the method bounds alone feed the getters
            // below.
            int endOfDirectory = currentLine.indexOf(':',end + 1) + 1;
            currentLine.indexOf(')',endOfDirectory);

            traceLine = currentLine;
            methodStart = start;
            methodEnd = end;
            
         } catch (IOException e) {
            throw new Causable.RuntimeException(e);
         }
      }

      /**
       * Gets the method.
       *
       * @return the method
       */
      public String getMethod()
      {
         return traceLine.substring(methodStart, methodEnd);
      }

      /**
       * Gets the method class.
       *
       * @return the method class
       */
      public String getMethodClass()
      {
         // Searching back from methodEnd - 2 skips the final name character, so the last '.'
         // before the method name ends the class part.
         return traceLine.substring(methodStart, traceLine.lastIndexOf('.',methodEnd - 2));
      }

      /**
       * Gets the method name.
       *
       * @return the method name
       */
      public String getMethodName()
      {
         return traceLine.substring(traceLine.lastIndexOf('.',methodEnd) + 1, methodEnd);
      }

      /**
       * Gets the path.
       *
       * @return the path
       */
      public String getPath()
      {
         // The path is the text between '(' and ':', e.g. "File.java". A frame without ':', such
         // as "(Native Method)", makes indexOf return -1 and substring throw.
         int methodEnd1 = methodEnd + 1;
         return traceLine.substring(methodEnd1, traceLine.indexOf(':',methodEnd1));
      }

      /**
       * Gets the line number.
       *
       * @return the line number
       */
      public String getLineNumber()
      {
         // The line number is the text between ':' and ')', e.g. "12".
         int methodEnd2 = traceLine.indexOf(':',methodEnd + 1) + 1;
         return traceLine.substring(methodEnd2, traceLine.indexOf(')',methodEnd2));
      }

      /**
       * Gets the trace line.
       *
       * @return the trace line
       */
      public String getTraceLine()
      {
         return traceLine;
      }

      /**
       * Gets the caller trace line.
       *
       * @return the caller trace line
       */
      public String getCallerTraceLine()
      {
         return callerTraceLine;
      }

      /**
       * Short line.
       *
       * @param aLine
       *           the a line
       * @return the string
       */
      public static String shortLine(String aLine)
      {
         // Keeps the leading "\tat " and the last class segment plus method, e.g. "\tat
         // a.b.Cls.m(F.java:3)" becomes "\tat Cls.m(F.java:3)".
         int methodStart = aLine.indexOf(' ') + 1;
         int upperMethodDot = aLine.indexOf('(',methodStart);
         int lowerDot = aLine.lastIndexOf('.',upperMethodDot - 2);
         lowerDot = aLine.lastIndexOf('.',lowerDot - 2) + 1;
         return aLine.substring(0,methodStart) + aLine.substring(lowerDot);
      }
      
      public void dump()
      {
         System.err.println("TraceLine: " + getTraceLine());
         System.err.println("CallerTraceLine: " + getCallerTraceLine());
         System.err.println("Method: " + getMethod());
         System.err.println("MethodClass: " + getMethodClass());
         System.err.println("MethodName: " + getMethodName());
         System.err.println("Path: " + getPath());
         System.err.println("LineNumber: " + getLineNumber());
      }
   }

   /**
    * The Class TextFormatter.
    */
   public static class TextFormatter implements Formatter
   {
      
      /** The Constant lineSeparator. */
      private static final String lineSeparator = System.getProperty("line.separator");

      public String format(LogRecord record)
      {
         long time = record.getTime();
         Date date = new Date(time);
         date.toString();
         Integer.toString((int)(time % 1000));
         StringBuffer buffer = new StringBuffer();
         // "hh" is the 12-hour clock and there is no AM/PM marker, so 01:00 and 13:00 print alike.
         SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
         
         
         buffer.append("* ").append(record.getMessage()).append(lineSeparator)
         .append("  ").append(record.getPrefix()).append(": (").append(dateFormatter.format(date)).append(") ")
         .append("thread \"").append(record.threadName).append("\" ").append(record.getLevel().toString());
         
         String line = record.getLine();
         if (line != null)
            buffer.append(lineSeparator).append("  ")
                  .append(ExecutionData.shortLine(line).substring(1));
         
         String callerLine = record.getCallerLine();
         if (callerLine != null)
            buffer.append(lineSeparator).append("  from")
                  .append(ExecutionData.shortLine(callerLine).substring(3));
         
         Throwable thrown = record.getThrown();
         if (thrown != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            thrown.printStackTrace(printWriter);
            printWriter.close();
            buffer.append(lineSeparator).append(writer.toString());
         }
         return buffer.toString();
      }
   }

   /**
    * The Class Handler.
    */
   public static abstract class Handler
   {
      
      /** The formatter. */
      private Formatter formatter;
      
      /** The filter. */
      private Filter filter;
      
      /** The level. */
      private Level level;

      /**
       * Instantiates a new handler.
       */
      public Handler()
      {
         formatter = new TextFormatter();
         filter = null;
         level = Level.ALL;
      }

      /**
       * Publish.
       *
       * @param record
       *           the record
       */
      public abstract void publish(LogRecord record);

      /**
       * Close.
       */
      public abstract void close();

      /**
       * Flush.
       */
      public abstract void flush();

      /**
       * Sets the formatter.
       *
       * @param newFormatter
       *           the new formatter
       */
      public void setFormatter(Formatter newFormatter)
      {
         formatter = newFormatter;
      }

      /**
       * Gets the formatter.
       *
       * @return the formatter
       */
      public Formatter getFormatter()
      {
         return formatter;
      }

      /**
       * Sets the filter.
       *
       * @param newFilter
       *           the new filter
       */
      public void setFilter(Filter newFilter)
      {
         filter = newFilter;
      }

      /**
       * Gets the filter.
       *
       * @return the filter
       */
      public Filter getFilter()
      {
         return filter;
      }

      /**
       * Sets the level.
       *
       * @param newLevel
       *           the new level
       */
      public void setLevel(Level newLevel)
      {
         level = newLevel;
      }

      /**
       * Gets the level.
       *
       * @return the level
       */
      public Level getLevel()
      {
         return level;
      }

      /**
       * Checks if is loggable.
       *
       * @param record
       *           the record
       * @return true, if is loggable
       */
      public boolean isLoggable(LogRecord record)
      {
         // This compares by position in Level.VALUES; the logger asks it before it hands a record
         // to this handler.
         if (record.getLevel().compareTo(level) < 0)
            return false;
         Filter filter = getFilter();
         return filter == null || filter.isLoggable(record);
      }
   }

   /**
    * The Class ConsoleHandler.
    */
   public static class ConsoleHandler extends Handler
   {
      
      public void publish(LogRecord record)
      {
         System.err.println(getFormatter().format(record));
      }

      public void close()
      {
      }

      public void flush()
      {
         System.err.flush();
      }
   }

   /** The Constant NO_VALUE. */
   private static final Object NO_VALUE = new Object();

   /** The filter. */
   private Filter filter;
   
   /** The compute program location. */
   private boolean computeProgramLocation;
   
   /** The prefix. */
   private String prefix;
   
   /** The handlers. */
   private List handlers;
   
   /** The level. */
   private Level level;
   
   /**
    * The Class DefaultConfig.
    */
   public static class DefaultConfig {
      
      /** The log level. */
      public Level logLevel = Level.INFO;
      
      /** The compute program location. */
      public boolean computeProgramLocation = false;
      
      /** The console log level. */
      public Level consoleLogLevel = Level.INFO;
      
      /** The console compute program location. */
      public boolean consoleComputeProgramLocation = false;
      
      /** The file log level. */
      public Level fileLogLevel = Level.FINE;
      
      /** The file compute program location. */
      public boolean fileComputeProgramLocation = false;
   }
   
   /** The file log handler class. */
   static private Class fileLogHandlerClass;
   
   /** The console handler class. */
   static private Class consoleHandlerClass;

   /**
    * Instantiates a new logger.
    *
    * @param newPrefix
    *           the new prefix
    */
   public Logger(String newPrefix)
   {
      computeProgramLocation = false;
      filter = null;
      level = Level.ALL;
      handlers = new ArrayList();
      setPrefix(newPrefix);
   }

   /**
    * Sets the prefix.
    *
    * @param newPrefix
    *           the new prefix
    */
   public void setPrefix(String newPrefix)
   {
      if (newPrefix == null)
         newPrefix = "";
      prefix = newPrefix;
   }

   /**
    * Sets the level.
    *
    * @param newLevel
    *           the new level
    */
   public void setLevel(Level newLevel)
   {
      level = newLevel;
   }

   /**
    * Sets the config from properties file.
    *
    * @param file
    *           the file
    * @param name
    *           the name
    * @param defaultConfig
    *           the default config
    * @throws IOException
    *            Signals that an I/O exception has occurred.
    */
   public void setConfigFromPropertiesFile(File file, String name, DefaultConfig defaultConfig) throws IOException
   {
      setConfigFromPropertiesInputStream(new FileInputStream(file), name, defaultConfig);
   }

   /**
    * Sets the config from properties resource.
    *
    * @param cls the cls
    * @param filename the filename
    * @param name the name
    * @param defaultConfig the default config
    * @throws IOException
    *            Signals that an I/O exception has occurred.
    */
   public void setConfigFromPropertiesResource(Class cls, String filename, String name, DefaultConfig defaultConfig) throws IOException
   {
      setConfigFromPropertiesInputStream(cls.getResourceAsStream(filename), name, defaultConfig);
   }

   /**
    * Sets the config from properties input stream.
    *
    * @param inputStream the input stream
    * @param name the name
    * @param defaultConfig the default config
    * @throws IOException
    *            Signals that an I/O exception has occurred.
    */
   public void setConfigFromPropertiesInputStream(InputStream inputStream, String name, DefaultConfig defaultConfig) throws IOException
   {
      Properties p = new Properties();
      try {
         p.load(inputStream);
      } finally {
         inputStream.close();
      }
      setConfigFromProperties(p, name, defaultConfig);
   }

   /**
    * Sets the config from properties.
    *
    * @param properties the properties
    * @param name the name
    */
   public void setConfigFromProperties(Properties properties, String name)
   {
      setConfigFromProperties(properties, name, new DefaultConfig());
   }

   /**
    * Sets the config from properties.
    *
    * @param properties the properties
    * @param name the name
    * @param defaultConfig the default config
    */
   public void setConfigFromProperties(Properties properties, String name, DefaultConfig defaultConfig)
   {
      String logLevel = defaultConfig.logLevel.toString();
      logLevel = getConfigValueFromProperties(properties, name, "level", logLevel);
      setLevel(Level.valueOf(logLevel));

      String logComputeProgramLocation = BooleanValue.of(defaultConfig.computeProgramLocation).toString();
      logComputeProgramLocation = getConfigValueFromProperties(properties, name, "location", logComputeProgramLocation);
      // Any value other than "true" (case-insensitive) turns location capture off.
      setComputeProgramLocation(logComputeProgramLocation.equalsIgnoreCase("true"));

      String consoleLogLevel = defaultConfig.consoleLogLevel.toString();
      consoleLogLevel = getConfigValueFromProperties(properties, name, "console.level", consoleLogLevel);

      Class chandlerClass = consoleHandlerClass != null ? consoleHandlerClass : 
         (consoleHandlerClass = loadClass("jp.co.velralio.dsdk.util.logging.Logger$ConsoleHandler"));
      Handler chandler = findHandler(chandlerClass);
      // A console handler is added only if none exists and the level is not "OFF". An existing one
      // keeps its current level.
      if (chandler == null && !consoleLogLevel.equals("OFF")) {
         addHandler(chandler = new ConsoleHandler());
         chandler.setLevel(Level.valueOf(consoleLogLevel));
      }

      
      String path = getConfigValueFromProperties(properties, name, "file.path", null);

      if (path != null) {
         File file = new File(path);

         FileLogHandler flhandler = (FileLogHandler)findHandler(fileLogHandlerClass != null ? fileLogHandlerClass : 
            (fileLogHandlerClass = loadClass("jp.co.velralio.dsdk.util.logging.FileLogHandler")));
         try {
            if (flhandler == null) {
               // The first configured path creates the handler. Later calls move the existing
               // handler to the new path. IO failures are ignored, leaving file logging unchanged
               // or absent.
               addHandler(new FileLogHandler(file));
            } else {
               flhandler.setPath(file);
            }
         } catch (IOException exc) {
         }
      }

      String fileLogLevel = defaultConfig.fileLogLevel.toString();
      fileLogLevel = getConfigValueFromProperties(properties, name, "file.level", fileLogLevel);
      // The file level is applied to any FileLogHandler present, even one added outside this
      // method.
      Handler handler = findHandler(fileLogHandlerClass != null ? fileLogHandlerClass : 
         (fileLogHandlerClass = loadClass("jp.co.velralio.dsdk.util.logging.FileLogHandler")));
      if (handler != null)
         handler.setLevel(Level.valueOf(fileLogLevel));
   }

   /**
    * First instance of.
    *
    * @param coll
    *           the coll
    * @param cls
    *           the cls
    * @return the object
    */
   private static Object firstInstanceOf(Collection coll, Class cls)
   {
      Iterator it = coll.iterator();
      while (it.hasNext()) {
         Object obj = it.next();
         if (cls.isInstance(obj))
            return obj;
      }
      return null;
   }

   /**
    * Find handler.
    *
    * @param cls
    *           the cls
    * @return the handler
    */
   private Handler findHandler(Class cls)
   {
      return ((Handler)firstInstanceOf(handlers, cls));
   }

   /**
    * Gets the config value from properties.
    *
    * @param properties the properties
    * @param name the name
    * @param valueName the value name
    * @param defaultValue the default value
    * @return the config value from properties
    */
   private String getConfigValueFromProperties(Properties properties, String name, String valueName, String defaultValue)
   {
      // Keys look like "<name>.log.<valueName>". For name "a.b.c" the lookup tries a.b.c, then
      // a.b, then a, and falls back to the default.
      String patternKey = ".log." + valueName;
      for (String pattern = name;;) {
         String logValue = properties.getProperty(pattern + patternKey, null);
         // a value starting with '*' refers to the entry of another prefix
         while (logValue != null && logValue.startsWith("*")) {
            int i = 1;
            char ch;
            // A value of "*" with nothing after it, or only blanks, runs charAt past the end and
            // throws StringIndexOutOfBoundsException. A chain of '*' values that refer back to
            // each other never ends.
            while ((ch = logValue.charAt(i)) == ' ' || ch == '\t')
               i++;
            logValue = properties.getProperty(logValue.substring(i) + patternKey, null);
         }
             
         // An empty value counts as absent, so the search moves on to the shorter prefix.
         if (logValue != null && logValue.length() > 0)
            return logValue;
         int i = pattern.lastIndexOf('.');
         if (i < 0)
            return defaultValue;
         pattern = pattern.substring(0, i);
      }
   }

   /**
    * Sets the filter.
    *
    * @param newFilter
    *           the new filter
    */
   public void setFilter(Filter newFilter)
   {
      filter = newFilter;
   }

   /**
    * Gets the filter.
    *
    * @return the filter
    */
   public Filter getFilter()
   {
      return filter;
   }

   /**
    * Adds the handler.
    *
    * @param newHandler
    *           the new handler
    */
   public void addHandler(Handler newHandler)
   {
      handlers.add(newHandler);
   }

   /**
    * Removes the handler.
    *
    * @param aHandler
    *           the a handler
    */
   public void removeHandler(Handler aHandler)
   {
      handlers.remove(aHandler);
   }

   /**
    * Gets the handlers.
    *
    * @return the handlers
    */
   public Handler[] getHandlers()
   {
      return (Handler[])handlers.toArray(new Handler[0]);
   }

   /**
    * Sets the compute program location.
    *
    * @param newComputeProgramLocation
    *           the new compute program location
    */
   public void setComputeProgramLocation(boolean newComputeProgramLocation)
   {
      computeProgramLocation = newComputeProgramLocation;
   }

   /**
    * Gets the compute program location.
    *
    * @return the compute program location
    */
   public boolean getComputeProgramLocation()
   {
      return computeProgramLocation;
   }

   /**
    * Checks if is loggable.
    *
    * @param level
    *           the level
    * @return true, if is loggable
    */
   public boolean isLoggable(Level level)
   {
      return level.compareTo(this.level) >= 0;
   }

   /**
    * Log.
    *
    * @param level
    *           the level
    * @param string
    *           the string
    */
   public void log(Level level, String string)
   {
      doLog(level, string, null);
   }

   /**
    * Log.
    *
    * @param level
    *           the level
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void log(Level level, String string, Object obj)
   {
      Object[] args = new Object[1];
      args[0] = obj;
      doLog(level, string, args);
   }

   /**
    * Log.
    *
    * @param level
    *           the level
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void log(Level level, String string, Object[] args)
   {
      doLog(level, string, args);
   }

   /**
    * Log.
    *
    * @param level
    *           the level
    * @param message
    *           the message
    */
   public void log(Level level, Message message)
   {
      doLog(level, message, null);
   }

   /**
    * Do log.
    *
    * @param level
    *           the level
    * @param message
    *           the message
    * @param args
    *           the args
    */
   private void doLog(Level level, Object message, Object[] args)
   {
	   // Standard levels and the levels placed after AKI pass when they are at or above the
	   // logger level. AKI passes only when the logger level's name is AKI.
	   if(level.compareTo(Level.AKI) != 0){
		   // all levels but AKI are compared by order, AKI must match the logger level by name
		   if (level.compareTo(this.level) >= 0) {
			  LogRecord record = message instanceof Message ? new MessageLogRecord(prefix, level, message) : new LogRecord(prefix, level, message, args);
			  if (computeProgramLocation)
				 record.storeProgramLocation();
			  Filter filter = this.filter;
			  handle(record);
		   }   
	   }else{
		   if(level.name.equals(this.level.name)){
			   LogRecord record = message instanceof Message ? new MessageLogRecord(prefix, level, message) : new LogRecord(prefix, level, message, args);
			   if (computeProgramLocation)
				  record.storeProgramLocation();
			   Filter filter = this.filter;
			   handle(record);
		   }
	   }
   }

   /**
    * Entering.
    *
    * @param method
    *           the method
    * @param aParam
    *           the a param
    */
   public void entering(String method, Object[] aParam)
   {
   }

   /**
    * Entering.
    *
    * @param method
    *           the method
    * @param aParam
    *           the a param
    */
   public void entering(String method, Object aParam)
   {
   }

   /**
    * Entering.
    *
    * @param method
    *           the method
    */
   public void entering(String method)
   {
   }

   /**
    * Exiting.
    *
    * @param method
    *           the method
    * @param aObj
    *           the a obj
    */
   public void exiting(String method, Object aObj)
   {
   }

   /**
    * Exiting.
    *
    * @param method
    *           the method
    */
   public void exiting(String method)
   {
   }

   /**
    * Throwing.
    *
    * @param method
    *           the method
    * @param throwable
    *           the throwable
    * @return the throwable
    */
   public Throwable throwing(String method, Throwable throwable)
   {
      // FINER passes when the logger level is FINER or lower in VALUES order. This bypasses the
      // name-matching rule in doLog.
      if (Level.FINER.compareTo(level) >= 0) {
         // The prefix is passed as the source class, so the message reads "<prefix>.<method> threw
         // ...".
         ThrowingLogRecord record = new ThrowingLogRecord(prefix, Level.FINER, throwable, prefix, method);
         if (computeProgramLocation)
            record.storeProgramLocation();
         handle(record);
      }
      return throwable;
   }

   /**
    * Caught.
    *
    * @param method
    *           the method
    * @param throwable
    *           the throwable
    * @param level
    *           the level
    */
   public void caught(String method, Throwable throwable, Level level)
   {
   }

   /**
    * Caught.
    *
    * @param method
    *           the method
    * @param throwable
    *           the throwable
    */
   public void caught(String method, Throwable throwable)
   {
   }

   // **************************************************************
   // convenience methods
   
   /**
    * Severe.
    *
    * @param string
    *           the string
    */
   public void severe(String string)
   {
      log(Level.SEVERE, string);
   }

   /**
    * Severe.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void severe(String string, Object obj)
   {
      log(Level.SEVERE, string, obj);
   }

   /**
    * Severe.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void severe(String string, Object[] args)
   {
      log(Level.SEVERE, string, args);
   }

   /**
    * Warning.
    *
    * @param string
    *           the string
    */
   public void warning(String string)
   {
      log(Level.WARNING, string);
   }

   /**
    * Warning.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void warning(String string, Object obj)
   {
      log(Level.WARNING, string, obj);
   }

   /**
    * Warning.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void warning(String string, Object[] args)
   {
      log(Level.WARNING, string, args);
   }

   /**
    * Info.
    *
    * @param string
    *           the string
    */
   public void info(String string)
   {
      log(Level.INFO, string);
   }

   /**
    * Info.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void info(String string, Object obj)
   {
      log(Level.INFO, string, obj);
   }

   /**
    * Info.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void info(String string, Object[] args)
   {
      log(Level.INFO, string, args);
   }

   /**
    * Config.
    *
    * @param string
    *           the string
    */
   public void config(String string)
   {
      log(Level.CONFIG, string);
   }

   /**
    * Config.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void config(String string, Object obj)
   {
      log(Level.CONFIG, string, obj);
   }

   /**
    * Config.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void config(String string, Object[] args)
   {
      log(Level.CONFIG, string, args);
   }

   /**
    * Fine.
    *
    * @param string
    *           the string
    */
   public void fine(String string)
   {
      log(Level.FINE, string);
   }

   /**
    * Fine.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void fine(String string, Object obj)
   {
      log(Level.FINE, string, obj);
   }

   /**
    * Fine.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void fine(String string, Object[] args)
   {
      log(Level.FINE, string, args);
   }

   /**
    * Finer.
    *
    * @param string
    *           the string
    */
   public void finer(String string)
   {
      log(Level.FINER, string);
   }

   /**
    * Finer.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void finer(String string, Object obj)
   {
      log(Level.FINER, string, obj);
   }

   /**
    * Finer.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void finer(String string, Object[] args)
   {
      log(Level.FINER, string, args);
   }

   /**
    * Finest.
    *
    * @param string
    *           the string
    */
   public void finest(String string)
   {
      log(Level.FINEST, string);
   }
   
   public void aki(String string)
   {
      log(Level.AKI, string);
   }
   
   public void ando(String string)
   {
      log(Level.ANDO, string);
   }
   
   public void inaba(String string)
   {
      log(Level.INABA, string);
   }
   
   public void isato(String string)
   {
      log(Level.ISATO, string);
   }
   
   public void tanaka(String string)
   {
      log(Level.TANAKA, string);
   }
   
   public void chou(String string)
   {
      log(Level.CHOU, string);
   }
   
   /**
    * Finest.
    *
    * @param string
    *           the string
    * @param obj
    *           the obj
    */
   public void finest(String string, Object obj)
   {
      log(Level.FINEST, string, obj);
   }

   /**
    * Finest.
    *
    * @param string
    *           the string
    * @param args
    *           the args
    */
   public void finest(String string, Object[] args)
   {
      log(Level.FINEST, string, args);
   }

   /**
    * Handle.
    *
    * @param record
    *           the record
    */
   private void handle(LogRecord record)
   {
      // The logger filter runs once before dispatch; each handler then publishes the record only
      // when its own level and filter let it through.
      if (filter == null || filter.isLoggable(record)) {
         for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
            Handler handler = (Handler)iterator.next();
            if (handler.isLoggable(record))
               handler.publish(record);
         }
      }
   }

   /**
    * Load class.
    *
    * @param string
    *           the string
    * @return the class
    */
   static Class loadClass(String string)
   {
      try {
         return Class.forName(string);
      } catch (ClassNotFoundException notFoundEx) {
         // A missing class is rethrown as an Error, because the callers pass names of classes in
         // this package.
         throw new NoClassDefFoundError(notFoundEx.getMessage());
      }
   }

   /** The logger class. */
   static Class loggerClass;
   
   /** The level class. */
   static Class levelClass;
}
