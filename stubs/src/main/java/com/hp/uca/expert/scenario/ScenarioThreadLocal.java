/* Stand-in for the host engine's per-thread scenario holder: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.scenario;

/**
 * Holds the scenario whose event is being processed on the current thread. The engine sets it on
 * its thread before each task, so the value pack's rules read their scenario from here.
 */
public final class ScenarioThreadLocal {

  private static final ThreadLocal<Scenario> CURRENT = new ThreadLocal<Scenario>();

  private ScenarioThreadLocal() {
  }

  /** @return the scenario set on this thread, or null when none is set */
  public static Scenario getScenario() {
    return CURRENT.get();
  }

  /** Sets the scenario of this thread. */
  public static void setScenario(Scenario scenario) {
    CURRENT.set(scenario);
  }
}
