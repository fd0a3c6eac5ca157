/*
 * A checked exception that HttpNet throws; its message names the failed step and the native error
 * code.
 */
package jp.co.velralio.dsdk.core.net.Network;

public class HttpNetException extends Exception {

  private int errCode;

  public HttpNetException() {
  }

  public HttpNetException( String msg ) {
    super( msg );
  }
}
