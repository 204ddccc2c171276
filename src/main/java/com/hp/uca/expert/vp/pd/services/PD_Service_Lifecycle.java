package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.core.ProblemContext;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface alarm life cycle service manager.
 */
public final class PD_Service_Lifecycle {

  /** The roles an alarm can actually hold in a group. */
  private static final Qualifier[] ACTUAL_ROLES = { Qualifier.ProblemAlarm, Qualifier.SubAlarm, Qualifier.Trigger, Qualifier.Candidate };

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_Lifecycle.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_Lifecycle() {
  }

  /**
   * Retrieve the problems of the alarm's passing filters in whose groups the alarm holds no role:
   * it is neither ProblemAlarm, SubAlarm, Trigger nor Candidate in any group of the problem.
   *
   * @param scenario
   *          currently in execution.
   * @param a
   *          the alarm.
   * @return the problems, never null.
   */
  public static Collection<ProblemInterface> getProblemsForWhichAlarmHasNoActualRole(Scenario scenario, Alarm a) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "getProblemsForWhichAlarmHasNoActualRole()", a.getIdentifier());
    }
    // Names of the problems where the alarm holds a role in at least one group
    Set<String> problemsWithRole = new HashSet<String>();
    for (Qualifier role : ACTUAL_ROLES) {
      for (Group group : scenario.getGroups().getGroupsWhereAlarmSetAs(a, role)) {
        problemsWithRole.add(group.getProblemContext().getName());
      }
    }
    List<ProblemInterface> problems = new ArrayList<ProblemInterface>();
    for (String problemName : a.getPassingFilters()) {
      ProblemContext problemContext = (ProblemContext) scenario.getProblems().getMap().get(problemName);
      // Passing filters with no problem context are not problems.
      if (problemContext != null && !problemsWithRole.contains(problemName)) {
        problems.add(problemContext.getProblem());
      }
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "getProblemsForWhichAlarmHasNoActualRole()", String.valueOf(problems.size()));
    }
    return problems;
  }

  /**
   * Copy the alarm so that the copy, inserted after the alarm's retraction, is evaluated again as
   * a new alarm.
   *
   * @param a
   *          the alarm to re-evaluate.
   * @return a copy of the alarm, with no local variable and marked just inserted.
   */
  public static Alarm cloneAlarmToBeReEvaluated(Alarm a) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "cloneAlarmToBeReEvaluated()", a.getIdentifier());
    }
    Alarm copy = new Alarm();
    AlarmUpdater.replaceAllFields(a, copy);
    // The local variable is cleared, so the copy is not re-evaluated again at its own retraction
    // and its role is analysed from scratch.
    copy.getVar().clear();
    // The original is about to be retracted and its changes were handled; the copy starts as a
    // new alarm, with neither.
    copy.setAboutToBeRetracted(false);
    copy.getStateChanges().clearAndResetFlag();
    copy.getAttributeValueChanges().clearAndResetFlag();
    copy.setJustInserted(true);
    return copy;
  }
}
