/* Stand-in for the host engine's scenario initialization base class: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.lifecycle;

import com.hp.uca.common.exception.UcaException;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.internal.ValuePackApplicationContext;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of a value pack's scenario initialization. The host runs
 * {@link #initializeScenario()} on the scenario's engine when the scenario starts (see
 * {@code ScenarioImpl.initialize}) and {@link #disposeScenario()} when it is disposed.
 */
public abstract class DefaultScenarioInitialization {

  private static final Logger LOG = LoggerFactory.getLogger(DefaultScenarioInitialization.class);

  private final Scenario scenario;

  private final ValuePackApplicationContext valuePackApplicationContext;

  protected DefaultScenarioInitialization(Scenario scenario,
      ValuePackApplicationContext valuePackApplicationContext) {
    this.scenario = scenario;
    this.valuePackApplicationContext = valuePackApplicationContext;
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
   * Hook for a resynchronization of a flow: the host would call it with the objects of the new
   * flow. Does nothing by default.
   *
   * @param targetVP the value pack concerned
   * @param newGroupObj the objects of the flow
   * @throws UcaException on failure
   */
  public void resynchPerFlow(String targetVP, List<Object> newGroupObj) throws UcaException {
    if (LOG.isDebugEnabled()) {
      LOG.debug("resynchPerFlow({}) ignored by default", targetVP);
    }
  }
}
