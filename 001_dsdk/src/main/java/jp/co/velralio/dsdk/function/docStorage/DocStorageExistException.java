/*
 * Checked exception thrown by the DocStorage constructors when the requested file name already
 * exists.
 */
package jp.co.velralio.dsdk.function.docStorage;

public class DocStorageExistException extends Exception
{
  public DocStorageExistException()
  {
  }

  public DocStorageExistException(String message)
  {
    super(message);
  }
}
