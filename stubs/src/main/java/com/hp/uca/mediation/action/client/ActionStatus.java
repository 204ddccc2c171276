/* Stand-in for the host mediation layer's action status: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.mediation.action.client;

/**
 * Status of an action sent to the network management system.
 */
public enum ActionStatus {
  /** Created, not executed yet. */
  Pending,
  /** Executed successfully, or its failure was acknowledged. */
  Completed,
  /** Executed and failed. */
  Failed
}
