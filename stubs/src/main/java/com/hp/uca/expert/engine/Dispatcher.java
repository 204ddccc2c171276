/* Stand-in for the host engine's alarm dispatcher: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.engine;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The alarm intake: queues an alarm event on the engine of the running scenario (the scenario of
 * the calling engine thread, else the scenario registered with {@link Bootstrap}). A new alarm, an
 * {@code AlarmStateChange} and an {@code AlarmAttributeValueChange} are handled as described in
 * {@link ScenarioImpl#enqueueAlarm(Alarm)}.
 */
public class Dispatcher {

  private static final Logger LOG = LoggerFactory.getLogger(Dispatcher.class);

  private final Bootstrap bootstrap;

  Dispatcher(Bootstrap bootstrap) {
    this.bootstrap = bootstrap;
  }

  /**
   * Queues the alarm event on the running scenario's engine. Without a running scenario the event
   * is dropped (logged).
   *
   * @param alarm a new alarm, a state change or an attribute value change
   */
  public void enqueueAlarm(Alarm alarm) {
    ScenarioImpl scenario = bootstrap.getRunningScenario();
    if (scenario == null) {
      LOG.error("No running scenario: alarm event [{}] dropped", alarm.getIdentifier());
      return;
    }
    scenario.enqueueAlarm(alarm);
  }
}
