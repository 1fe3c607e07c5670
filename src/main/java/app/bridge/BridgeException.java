/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package app.bridge;

public final class BridgeException extends RuntimeException {
  public BridgeException(String s) {
    super(s);
  }
}
