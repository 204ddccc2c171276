package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.core.ProblemContext;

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
   * Tell if the alarm is marked as missing information for the problem, and the scenario's problem
   * of that name still finds the information needed missing. Once the problem finds it available
   * (the alarm was enriched), the mark is dropped.
   *
   * @param a
   *          the alarm.
   * @param problem
   *          the problem name.
   * @return true if so marked and the information is still missing.
   * @throws Exception
   *           when the problem fails to tell.
   */
  public static boolean isAlarmMissingInformation(Alarm a, String problem) throws Exception {
    if (a.getVar().get(MISSING_INFORMATION + problem) == null) {
      return false;
    }
    ProblemContext problemContext = (ProblemContext) ScenarioThreadLocal.getScenario().getProblems().getMap()
        .get(problem);
    if (problemContext.getProblem().isInformationNeededAvailable(a)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(String.format("Alarm [%s] no longer missing information for problem [%s]", a.getIdentifier(),
            problem));
      }
      a.getVar().remove(MISSING_INFORMATION + problem);
      return false;
    }
    return true;
  }
}
