/* Stand-in for the host engine's scenario status: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.scenario;

/**
 * Status of a scenario. The constants are in mixed case, as the value pack uses them. The order
 * goes from the least to the most severe of the running states; {@code Stopped} comes last.
 */
public enum ScenarioStatus {
  /** Created, initialization not finished yet. */
  Starting,
  /** Initialized and processing events normally. */
  Running,
  /** Processing events, but something went wrong (the status message tells what). */
  Degraded,
  /** Initialization or processing failed. */
  Failed,
  /** Disposed. */
  Stopped
}
