/* Stand-in for the host engine's X.733 ProblemState enumeration: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

/**
 * Problem (trouble ticket) state of an alarm.
 */
public enum ProblemState {
  NOT_HANDLED,
  HANDLED,
  CLOSED
}
