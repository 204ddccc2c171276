/* Stand-in for the host engine's problems base class: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.problem;

import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.internal.ValuePackApplicationContext;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The problems of a scenario: one per top filter, by name, plus a common problem (the general
 * behavior). The value pack extends it; it has no abstract method.
 */
public abstract class Problems {

  private static final Logger LOG = LoggerFactory.getLogger(Problems.class);

  private final ScenarioImpl scenario;

  /** Problem name to problem. A HashMap: get(null) is allowed. */
  private final Map<String, BasicProblem> map = new HashMap<String, BasicProblem>();

  private BasicProblemInterface commonProblem;

  protected Problems(ScenarioImpl scenario) {
    this.scenario = scenario;
    if (LOG.isDebugEnabled()) {
      LOG.debug("Problems created for scenario [{}]", scenario.getName());
    }
  }

  /** @return the scenario these problems belong to */
  public ScenarioImpl getScenario() {
    return scenario;
  }

  /** @return the live map of problems by name */
  public Map<String, BasicProblem> getMap() {
    return map;
  }

  /**
   * @return the application context of the scenario's value pack
   */
  public ValuePackApplicationContext getMyApplicationContext() {
    return scenario.getValuePackImpl().getApplicationContext();
  }

  public BasicProblemInterface getCommonProblem() {
    return commonProblem;
  }

  public void setCommonProblem(BasicProblemInterface commonProblem) {
    this.commonProblem = commonProblem;
  }
}
