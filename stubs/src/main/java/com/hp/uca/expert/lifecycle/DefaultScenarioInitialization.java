/* Stand-in for the host engine's scenario initialization base class: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.lifecycle;

import com.hp.uca.common.exception.UcaException;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.internal.ValuePackApplicationContext;

import java.util.List;

/**
 * Base class of a value pack's scenario initialization. The host runs
 * {@link #initializeScenario()} on the scenario's engine when the scenario starts (see
 * {@code ScenarioImpl.initialize}) and {@link #disposeScenario()} when it is disposed.
 */
public abstract class DefaultScenarioInitialization {

  private final Scenario scenario;

  /**
   * @param scenario the scenario to initialize
   * @param valuePackApplicationContext the value pack's application context (nothing reads it
   *          here: not kept)
   */
  protected DefaultScenarioInitialization(Scenario scenario,
      ValuePackApplicationContext valuePackApplicationContext) {
    this.scenario = scenario;
  }

  /** @return the scenario to initialize */
  public Scenario getScenario() {
    return scenario;
  }

  /** Initializes the scenario's resources. */
  public abstract void initializeScenario() throws UcaException;

  /** Releases the scenario's resources. */
  public abstract void disposeScenario() throws UcaException;

  /**
   * Resynchronizes a flow: the host calls it with the objects of the flow (see
   * {@code ScenarioImpl.resynchPerFlow}).
   *
   * @param targetVP the value pack concerned
   * @param flowObjects the objects of the flow
   * @throws UcaException on failure
   */
  public abstract void resynchPerFlow(String targetVP, List<Object> flowObjects) throws UcaException;
}
