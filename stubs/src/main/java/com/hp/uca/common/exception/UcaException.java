/* Stand-in for the host engine's base checked exception: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.exception;

/**
 * Base checked exception of the host. The value pack's own exceptions extend it.
 */
public class UcaException extends Exception {

  private static final long serialVersionUID = 1L;

  public UcaException() {
    super();
  }

  public UcaException(String message) {
    super(message);
  }

  public UcaException(Throwable cause) {
    super(cause);
  }

  public UcaException(String message, Throwable cause) {
    super(message, cause);
  }
}
