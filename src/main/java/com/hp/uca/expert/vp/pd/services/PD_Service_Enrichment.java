package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface alarm enrichment service manager.
 */
public final class PD_Service_Enrichment {

  /**
   * Prefix of the alarm's var key marking missing information. The problem name is appended, so
   * the mark applies to that problem only.
   */
  private static final String MISSING_INFORMATION = "MissingInformation_";

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_Enrichment.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_Enrichment() {
  }

  /**
   * Mark the alarm as missing information for the problem.
   *
   * @param a
   *          the alarm.
   * @param problem
   *          the problem name.
   */
  public static void setAlarmIsMissingInformation(Alarm a, String problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "setAlarmIsMissingInformation()", String.format("[%s][%s]", a.getIdentifier(), problem));
    }
    a.getVar().put(MISSING_INFORMATION + problem, true);
  }

  /**
   * Tell if the alarm is marked as missing information for the problem.
   *
   * @param a
   *          the alarm.
   * @param problem
   *          the problem name.
   * @return true if so marked.
   */
  public static boolean isAlarmMissingInformation(Alarm a, String problem) {
    return a.getVar().get(MISSING_INFORMATION + problem) != null;
  }
}
