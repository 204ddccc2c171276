/* Stand-in for the host mediation layer's action initialization exception: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.mediation.action.exception;

import com.hp.uca.common.exception.UcaException;

/**
 * Thrown when an action cannot be created, for instance without an action reference.
 */
public class UcaActionInitializationException extends UcaException {

  private static final long serialVersionUID = 1L;

  public UcaActionInitializationException(String message) {
    super(message);
  }
}
