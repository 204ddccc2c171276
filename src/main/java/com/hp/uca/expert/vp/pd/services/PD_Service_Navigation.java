package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface navigation update service manager.
 */
public final class PD_Service_Navigation {

  /**
   * Key in the alarm's vars. Absent means the role of the alarm is not analysed yet, null means
   * no navigation update is pending, true means one is.
   */
  private static final String NEED_NAVIGATION_UPDATE = "NeedNavigationUpdate";

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_Navigation.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_Navigation() {
  }

  /**
   * Request a navigation update of the alarm: it is flagged, then updated in the session so that
   * the navigation rule fires.
   *
   * @param scenario
   *          currently in execution.
   * @param a
   *          the alarm to navigate.
   */
  public static void needNavigationUpdate(Scenario scenario, Alarm a) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "needNavigationUpdate()", a.getIdentifier());
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("Requesting Alarm navigation [%s]", a.getIdentifier()));
    }
    a.getVar().put(NEED_NAVIGATION_UPDATE, true);
    scenario.getSession().update(a);
  }

  /**
   * Request a navigation update of the group's problem alarm, when the group has one.
   *
   * @param scenario
   *          currently in execution.
   * @param g
   *          the group.
   */
  public static void needProblemAlarmNavigationUpdate(Scenario scenario, Group g) {
    if (g.getProblemAlarm() != null) {
      needNavigationUpdate(scenario, g.getProblemAlarm());
    }
  }

  /**
   * Reset the navigation update request of the alarm. The key stays, with null, so the alarm is
   * still known as analysed.
   *
   * @param scenario
   *          currently in execution.
   * @param a
   *          the alarm.
   */
  public static void resetNavigationUpdate(Scenario scenario, Alarm a) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "resetNavigationUpdate()", a.getIdentifier());
    }
    a.getVar().put(NEED_NAVIGATION_UPDATE, null);
  }
}
