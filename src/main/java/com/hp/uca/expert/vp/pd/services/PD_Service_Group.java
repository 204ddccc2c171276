package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface group service manager.
 */
public final class PD_Service_Group {

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_Group.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_Group() {
  }

  /**
   * Make another alarm of the group its trigger. The former trigger stays in the group as a
   * SubAlarm.
   *
   * @param g
   *          the group.
   * @param t
   *          the new trigger, already in the group's alarm list.
   */
  public static void reuseGroupWithAnotherTrigger(Group g, Alarm t) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "reuseGroupWithAnotherTrigger()", String.format("[%s][%s][%s]", g.getName(), g.hashCode(), t.getIdentifier()));
    }
    // Rule engine session (= contexte) of Turtle
    Scenario scenario = ScenarioThreadLocal.getScenario();
    Alarm formerTrigger = g.getTrigger();
    g.setTrigger(t);
    if (formerTrigger != null && formerTrigger != t) {
      scenario.getGroups().setSetAs(g, formerTrigger, Qualifier.SubAlarm);
    }
    scenario.getGroups().setSetAs(g, t, Qualifier.Trigger);
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "reuseGroupWithAnotherTrigger()");
    }
  }
}
