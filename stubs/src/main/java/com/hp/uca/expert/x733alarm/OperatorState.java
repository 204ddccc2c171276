/* Stand-in for the host engine's X.733 OperatorState enumeration: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

/**
 * Operator state of an alarm.
 */
public enum OperatorState {
  NOT_ACKNOWLEDGED,
  ACKNOWLEDGED,
  TERMINATED
}
