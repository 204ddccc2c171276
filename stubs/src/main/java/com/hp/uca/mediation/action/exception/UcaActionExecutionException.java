/* Stand-in for the host mediation layer's action execution exception: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.mediation.action.exception;

import com.hp.uca.common.exception.UcaException;

/**
 * Thrown when an action cannot be executed.
 */
public class UcaActionExecutionException extends UcaException {

  private static final long serialVersionUID = 1L;

  public UcaActionExecutionException(String message) {
    super(message);
  }

  public UcaActionExecutionException(String message, Throwable cause) {
    super(message, cause);
  }
}
