/* Stand-in for the host engine's X.733 PerceivedSeverity enumeration: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

/**
 * X.733 perceived severity, declared from the least to the most severe.
 */
public enum PerceivedSeverity {
  CLEAR,
  INDETERMINATE,
  WARNING,
  MINOR,
  MAJOR,
  CRITICAL
}
