/* Stand-in for the host engine's scenario interface: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.scenario;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.xml.XmlConfiguration;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.filter.Filters;
import com.hp.uca.expert.group.Groups;
import com.hp.uca.expert.problem.Problems;
import com.hp.uca.expert.rulesession.RuleSession;
import com.hp.uca.expert.vp.internal.ValuePackImpl;
import com.hp.uca.mediation.action.client.Action;

/**
 * A scenario: one running instance of a value pack, with its rule session, its groups, its
 * problems, its timers and its status. {@link com.hp.uca.expert.scenario.internal.ScenarioImpl}
 * is the implementation. No member declares a checked exception.
 */
public interface Scenario {

  /** @return the scenario's name (the value pack's {@code name}) */
  String getName();

  /** @return the registry of the scenario's groups */
  Groups getGroups();

  /** @return the rule session (working memory and agenda) */
  RuleSession getSession();

  /** @return the problems set by the value pack's initialization, or null */
  Problems getProblems();

  void setProblems(Problems problems);

  /** Keeps a configuration object of the value pack (for instance its problem properties). */
  void addSpecificConfiguration(XmlConfiguration configuration);

  /** Sets the status and its message. */
  void setStatus(String message, ScenarioStatus status);

  /** Sets the status and its message, logs it and reports it to the value pack. */
  void setStatusAndLogAndUpdateVPStatus(String message, ScenarioStatus status);

  /** @return the current status */
  ScenarioStatus getStatus();

  /** @return the message given with the current status, or null */
  String getStatusMessage();

  /** Keeps an action requested by the value pack. */
  void addAction(Action action);

  /**
   * After {@code delayMs} milliseconds, presents the fact to the rules again (session update), if
   * it is still in working memory.
   *
   * @param delayMs delay in milliseconds
   * @param fact the fact to update
   * @param unused1 kept for the host signature, not used
   * @param description text for the logs
   * @param unused2 kept for the host signature, not used
   */
  void addWatchdogItem(long delayMs, Object fact, boolean unused1, String description, boolean unused2);

  /**
   * After {@code delayMs} milliseconds, invokes the callback on the engine.
   *
   * @param delayMs delay in milliseconds
   * @param callback the callback to invoke
   * @param unused1 kept for the host signature, not used
   * @param description text for the logs
   * @param unused2 kept for the host signature, not used
   * @param alarm the alarm concerned (for the logs)
   */
  void addCallbackWatchdogItem(long delayMs, Callback callback, boolean unused1, String description,
      boolean unused2, Alarm alarm);

  /** @return the top filters of the value pack */
  Filters getFilters();

  /** @return true when the value pack runs in test mode (no NMS: the actions answer themselves) */
  boolean isTestOnly();

  /** @return the value pack this scenario runs, or null */
  ValuePackImpl getValuePackImpl();
}
