/* Stand-in for the host engine's configuration file exception: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.properties.exception;

import com.hp.uca.common.exception.UcaException;

/**
 * Thrown when an XML configuration file cannot be found, read, validated or unmarshalled.
 */
public class ConfigurationFileException extends UcaException {

  private static final long serialVersionUID = 1L;

  public ConfigurationFileException(String message) {
    super(message);
  }

  public ConfigurationFileException(Throwable cause) {
    super(cause);
  }

  public ConfigurationFileException(String message, Throwable cause) {
    super(message, cause);
  }
}
