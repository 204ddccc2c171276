package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.config.TransientFiltering;
import com.hp.uca.expert.vp.pd.core.ProblemContext;
import com.hp.uca.expert.vp.pd.core.ProblemInfo;
import com.hp.uca.expert.vp.pd.core.ProblemsImpl;
import com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface general purpose service manager.
 */
public final class PD_Service_Util {

  /**
   * Prefix of the alarm's var key holding the problem infos of one problem. The problem name is
   * appended, so each problem keeps its own list.
   */
  private static final String PROBLEM_INFOS = "ProblemInfos_";
  /**
   * Key in the alarm's vars. It is set once the transient filtering watchdog is armed, so the
   * watchdog is armed only once per alarm.
   */
  private static final String TRANSIENT_WATCHDOG_ARMED = "TransientWatchdogArmed";

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_Util.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_Util() {
  }

  /**
   * Retrieve the general behavior of the scenario.
   *
   * @param scenario
   *          currently in execution.
   * @return the general behavior held by the scenario's problems.
   */
  public static GeneralBehaviorInterface retrieveGeneralBehaviorDefault(Scenario scenario) {
    return ((ProblemsImpl) scenario.getProblems()).getGeneralBehavior();
  }

  /**
   * Retrieve the default problem of the scenario.
   *
   * @param scenario
   *          currently in execution.
   * @return the default problem held by the scenario's problems.
   */
  public static ProblemInterface retrieveProblemDefault(Scenario scenario) {
    return ((ProblemsImpl) scenario.getProblems()).getProblemDefault();
  }

  /**
   * Retrieve the problem infos stored in the alarm's local variable for the problem.
   *
   * @param problemContext
   *          the problem the infos were computed for.
   * @param alarm
   *          holding the local variable.
   * @return the stored list, even an empty one, or null when nothing is stored yet for this problem.
   */
  @SuppressWarnings("unchecked")
  public static List<ProblemInfo> retrieveProblemInfosFromAlarmLocalVariable(ProblemContext problemContext, Alarm alarm) {
    return (List<ProblemInfo>) alarm.getVar().get(PROBLEM_INFOS + problemContext.getName());
  }

  /**
   * Store the problem infos in the alarm's local variable for the problem.
   *
   * @param problemContext
   *          the problem the infos were computed for.
   * @param alarm
   *          holding the local variable.
   * @param problemInfos
   *          computed for the problem and the alarm.
   */
  public static void storeProblemInfosInAlarmLocalVariable(ProblemContext problemContext, Alarm alarm, List<ProblemInfo> problemInfos) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "storeProblemInfosInAlarmLocalVariable()", String.format("[%s][%s]", alarm.getIdentifier(), problemContext.getName()));
    }
    alarm.getVar().put(PROBLEM_INFOS + problemContext.getName(), problemInfos);
  }

  /**
   * Extract the text found between two markers. For example "&lt;p&gt;P1&lt;/p&gt;&lt;e&gt;E1&lt;/e&gt;"
   * with "&lt;p&gt;" and "&lt;/p&gt;" gives "P1".
   *
   * @param s
   *          the text to search.
   * @param begin
   *          the marker before the wanted text.
   * @param end
   *          the first marker after begin that ends the wanted text.
   * @return the text between the markers, or null when s is null or a marker is missing.
   */
  public static String extractSubString(String s, String begin, String end) {
    if (s == null) {
      return null;
    }
    int beginIndex = s.indexOf(begin);
    if (beginIndex < 0) {
      return null;
    }
    beginIndex += begin.length();
    // The end marker is searched only after the begin marker.
    int endIndex = s.indexOf(end, beginIndex);
    if (endIndex < 0) {
      return null;
    }
    return s.substring(beginIndex, endIndex);
  }

  /**
   * Tell if the alarm is still within its transient filtering delay. While it is, a watchdog is
   * armed once for the time left, so that the alarm is presented to the rules again once the
   * delay has run out.
   *
   * @param scn
   *          currently in execution.
   * @param a
   *          the new alarm.
   * @return true if transient filtering is enabled and the alarm is younger than the delay.
   */
  public static boolean isWaitingForTransient(Scenario scn, Alarm a) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "isWaitingForTransient()", a.getIdentifier());
    }
    boolean isWaiting = false;
    TransientFiltering transientFiltering = retrieveGeneralBehaviorDefault(scn).getMainPolicy().getTransientFiltering();
    // A missing delay means no delay at all.
    if (transientFiltering != null && transientFiltering.isTransientFilteringEnabled() && transientFiltering.getTransientFilteringDelay() != null) {
      // The age counts from the alarm's own time, not from its reception.
      long remainingTime = transientFiltering.getTransientFilteringDelay() - (System.currentTimeMillis() - a.getTimeInMilliseconds());
      if (remainingTime > 0) {
        isWaiting = true;
        // The alarm may be presented again before the delay ends; the watchdog armed first
        // still covers it.
        if (a.getVar().get(TRANSIENT_WATCHDOG_ARMED) == null) {
          a.getVar().put(TRANSIENT_WATCHDOG_ARMED, true);
          if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Alarm [%s] is waiting for transient, role analysis planned in [%s]ms", a.getIdentifier(), remainingTime));
          }
          scn.addWatchdogItem(remainingTime, a, false, "Transient filtering delay for alarm " + a.getIdentifier(), true);
        }
      }
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "isWaitingForTransient()", String.valueOf(isWaiting));
    }
    return isWaiting;
  }
}
