/* Stand-in for the host engine's rule base (the value pack's rules): a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.core.ProblemDetection;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The value pack's rules. This is the only class of the stand-in that calls the project: each
 * rule calls a static entry point of {@link ProblemDetection}. An activation fires the first rule
 * that matches its fact at firing time, in this order:
 * <ol>
 * <li>alarm about to be retracted: {@code alarmRetractedManageLifecycle}</li>
 * <li>alarm with state or attribute value changes: {@code alarmUpdatedManageLifecycle}</li>
 * <li>alarm just inserted: {@code potentialGroupsDeclaration}</li>
 * <li>alarm whose var has no "NeedNavigationUpdate" key: {@code newAlarmFindOrCreateGroup}</li>
 * <li>alarm whose "NeedNavigationUpdate" var is not null: {@code updateNavigation}</li>
 * <li>group: {@code groupUpdatedFindNewAlarms}</li>
 * </ol>
 * Any other fact fires nothing.
 */
public final class ValuePackRules {

  private static final Logger LOG = LoggerFactory.getLogger(ValuePackRules.class);

  /** Alarm variable: absent = role not analysed, null = no navigation pending, else pending. */
  public static final String NEED_NAVIGATION_UPDATE = "NeedNavigationUpdate";

  private ValuePackRules() {
  }

  /**
   * Fires the first rule matching the fact.
   *
   * @param fact the fact of the activation
   * @return the name of the rule fired, or null when no rule matches
   */
  public static String fire(Object fact) {
    if (fact instanceof Alarm) {
      Alarm a = (Alarm) fact;
      if (a.isAboutToBeRetracted()) {
        ProblemDetection.alarmRetractedManageLifecycle(a);
        return "alarmRetractedManageLifecycle";
      }
      if (a.isHasStateChanged() || a.isHasAVCChanged()) {
        ProblemDetection.alarmUpdatedManageLifecycle(a);
        return "alarmUpdatedManageLifecycle";
      }
      if (a.isJustInserted()) {
        ProblemDetection.potentialGroupsDeclaration(a);
        return "potentialGroupsDeclaration";
      }
      if (!a.getVar().containsKey(NEED_NAVIGATION_UPDATE)) {
        ProblemDetection.newAlarmFindOrCreateGroup(a);
        return "newAlarmFindOrCreateGroup";
      }
      if (a.getVar().get(NEED_NAVIGATION_UPDATE) != null) {
        ProblemDetection.updateNavigation(a);
        return "updateNavigation";
      }
      return null;
    }
    if (fact instanceof Group) {
      ProblemDetection.groupUpdatedFindNewAlarms((Group) fact);
      return "groupUpdatedFindNewAlarms";
    }
    return null;
  }

  /**
   * The tick rules: the general periodic processing, then each group of working memory that is
   * tick-flag aware, then each alarm of working memory. A fact retracted by an earlier step of
   * the same tick is skipped. An exception in one step is logged and the tick goes on.
   *
   * @param session the rule session whose working memory is visited
   */
  public static void tick(RuleSession session) {
    try {
      ProblemDetection.regularTickProcessing();
    } catch (RuntimeException e) {
      LOG.error("Exception in regularTickProcessing(): " + e, e);
    }
    List<Group> groups = session.getGroups();
    for (Group group : groups) {
      if (group.isTickFlagAware() && session.contains(group)) {
        try {
          ProblemDetection.regularTickProcessingForGroup(group);
        } catch (RuntimeException e) {
          LOG.error("Exception in regularTickProcessingForGroup() for [" + group.getName() + "]: " + e, e);
        }
      }
    }
    List<Alarm> alarms = session.getAlarms();
    for (Alarm alarm : alarms) {
      if (session.contains(alarm)) {
        try {
          ProblemDetection.regularTickProcessingForAlarm(alarm);
        } catch (RuntimeException e) {
          LOG.error("Exception in regularTickProcessingForAlarm() for [" + alarm.getIdentifier() + "]: " + e, e);
        }
      }
    }
  }
}
