/* Stand-in for the host engine's X.733 NetworkState enumeration: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

/**
 * Network state of an alarm.
 */
public enum NetworkState {
  NOT_CLEARED,
  CLEARED
}
