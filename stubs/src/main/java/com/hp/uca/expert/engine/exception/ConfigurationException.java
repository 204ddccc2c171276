/* Stand-in for the host engine's configuration exception: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.engine.exception;

import com.hp.uca.common.exception.UcaException;

/**
 * Thrown when a value pack configuration (problems, classes, beans) is invalid.
 */
public class ConfigurationException extends UcaException {

  private static final long serialVersionUID = 1L;

  public ConfigurationException(String message) {
    super(message);
  }

  public ConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
