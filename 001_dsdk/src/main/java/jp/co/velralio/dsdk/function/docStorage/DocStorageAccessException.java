/*
 * Checked exception with an optional message; getDocStorage throws it on a password mismatch.
 */
package jp.co.velralio.dsdk.function.docStorage;

public class DocStorageAccessException extends Exception
{
  public DocStorageAccessException()
  {
  }

  public DocStorageAccessException(String message)
  {
    super(message);
  }
}
