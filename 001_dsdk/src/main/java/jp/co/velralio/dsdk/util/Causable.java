package jp.co.velralio.dsdk.util;

/**
 * Holds the exception classes of the SDK that carry a cause.
 * {@link Exceptions} follows the chain of causes of {@link Causable.Exception}.
 */
public class Causable
{
	/**
	 * A checked exception with a message and an optional cause.
	 */
	public static class Exception extends java.lang.Exception
	{
		/**
		 * Creates an exception with a message.
		 * @param message The message.
		 */
		public Exception(String message)
		{
			// A message-only exception has no cause, so a chain walk through getCause stops here.
			super(message);
		}

		/**
		 * Creates an exception with a message and the exception that caused it.
		 * @param message The message.
		 * @param cause Exception that causes this one.
		 */
		public Exception(String message, Throwable cause)
		{
			// The cause may be null, which leaves the chain ending at this exception.
			super(message, cause);
		}
	}

	/**
	 * An unchecked exception that wraps its cause.
	 */
	public static class RuntimeException extends java.lang.RuntimeException
	{
		/**
		 * Creates an exception for a cause.
		 * @param cause Exception that causes this one.
		 */
		public RuntimeException(Throwable cause)
		{
			// With only a cause, the message becomes the cause's toString, or null when the cause
			// is null.
			super(cause);
		}

		/**
		 * Creates an exception with a message and the exception that caused it.
		 * @param message The message.
		 * @param cause Exception that causes this one.
		 */
		public RuntimeException(String message, Throwable cause)
		{
			// The given message is kept instead of the cause's text.
			super(message, cause);
		}
	}
}
