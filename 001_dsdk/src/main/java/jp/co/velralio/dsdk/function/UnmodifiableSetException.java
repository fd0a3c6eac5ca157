/*
 * Unchecked exception that carries an optional message; callers need not declare it.
 */
package jp.co.velralio.dsdk.function;

public class UnmodifiableSetException extends RuntimeException
{
  public UnmodifiableSetException()
  {
  }

  public UnmodifiableSetException(String message)
  {
    super(message);
  }
}
