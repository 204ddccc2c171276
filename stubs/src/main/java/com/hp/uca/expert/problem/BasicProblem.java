/* Stand-in for the host engine's problem base type: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.problem;

/**
 * A problem known to the scenario (one per top filter), identified by its name.
 */
public abstract class BasicProblem {

  /**
   * @return the problem name
   */
  public abstract String getName();
}
