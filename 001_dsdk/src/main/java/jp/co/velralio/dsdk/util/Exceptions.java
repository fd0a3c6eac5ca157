package jp.co.velralio.dsdk.util;

/**
 *
 * A class to get the root cause and the error message from an exception.
 *
 */

public class Exceptions
{
	/**
	 * <p>Returns the root cause of the specified Causable.Exception.</p>
	 * <p>
	 * If a Causable.Exception is set as the cause, <br>
	 * obtains the root cause of that Causable.Exception recursively. <br>
	 * If no cause is set, returns the specified exception itself.
	 * </p>
	 * @param e: A Causable.Exception whose root cause is obtained.
	 * @return A Throwable to be the root cause of the specified Causable.Exception
	 */
	public static Throwable getRootCause(Causable.Exception e) {

		// Follows causes while they are Causable.Exception. The first other Throwable is returned
		// as is and not followed further.
		Throwable cause = e.getCause();
		if (cause != null && cause instanceof Causable.Exception) {
			return getRootCause((Causable.Exception)cause);
		}
		else if(cause == null){
			return e;
		}
		return cause;
	}

	/**
	 * <p>Supports getting a summarized message from fields of Causable.Exception class.</p>
	 * <p>Uses this method for exception display and etc.</p>
	 * <p>
	 * Bind and get a message which shows an exception reason. <br>
	 * If a Causable.Exception is set for the cause, <br>
	 * its message and the messages of its causes are added recursively. <br>
	 * If another Throwable is set for the cause, adds cause.toString.
	 * </p>
	 * @param e: A specified Causable.Exception instance. Obtains an inner message and a cause  
	 * @return A summarized message.
	 */
	public static String getCausesMessage(Causable.Exception e) {

		StringBuffer message = new StringBuffer();
		message.append(e.getMessage());

		Throwable th = e.getCause();
		// Collects each Causable.Exception message in order, e.g. "A, caused by B, caused by C".
		while (th != null) {
			// when cause is not a instance of Causable.Exeption, message of cause is added using Throwable's toString
			if (th instanceof Causable.Exception) {
				message.append(", caused by " + th.getMessage());
				th = ((Causable.Exception) th).getCause();
			} else {
				// Stops at the first foreign Throwable; its toString, which includes its class
				// name, is appended below.
				break;
			}
		}
	    if (th != null) {
			message.append(", caused by " + th.toString());
	    }
		return message.toString();
	}

}
