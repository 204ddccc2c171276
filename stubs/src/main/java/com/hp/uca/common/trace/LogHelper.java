/* Stand-in for the host engine's trace helper: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.trace;

import org.slf4j.Logger;

/**
 * Static helpers that trace method entry and exit at TRACE level and log errors with their stack
 * trace at DEBUG level.
 */
public final class LogHelper {

  private LogHelper() {
  }

  /** Logs "Enter: method" at TRACE. */
  public static void enter(Logger log, String method) {
    log.trace("Enter: {}", method);
  }

  /** Logs "Enter: method [arg]" at TRACE. */
  public static void enter(Logger log, String method, String arg) {
    log.trace("Enter: {} [{}]", method, arg);
  }

  /** Logs "Exit: method" at TRACE. */
  public static void exit(Logger log, String method) {
    log.trace("Exit: {}", method);
  }

  /** Logs "Exit: method [result]" at TRACE. */
  public static void exit(Logger log, String method, String result) {
    log.trace("Exit: {} [{}]", method, result);
  }

  /** Logs "Method: method" at TRACE. */
  public static void method(Logger log, String method) {
    log.trace("Method: {}", method);
  }

  /** Logs "Method: method [arg]" at TRACE. */
  public static void method(Logger log, String method, String arg) {
    log.trace("Method: {} [{}]", method, arg);
  }

  /**
   * Logs the message (with the throwable's own message) at ERROR, and the stack trace at DEBUG.
   */
  public static void logErrorDebug(Logger log, String message, Throwable t) {
    log.error("{}: {}", message, t.toString());
    if (log.isDebugEnabled()) {
      log.debug(message, t);
    }
  }
}
