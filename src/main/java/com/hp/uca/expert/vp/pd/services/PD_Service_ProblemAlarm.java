package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface service manager for the problem alarms created by the Problem Detection.
 * <p>
 * Such a problem alarm carries, in the custom field used for recognition, the text
 * "&lt;group name&gt;&lt;t&gt;&lt;trigger identifier&gt;&lt;/t&gt;", where the group name is
 * "&lt;p&gt;problem&lt;/p&gt;&lt;e&gt;entity&lt;/e&gt;". For example
 * "&lt;p&gt;LinkDown&lt;/p&gt;&lt;e&gt;ne1&lt;/e&gt;&lt;t&gt;operation_context oc1 alarm_object 7&lt;/t&gt;".
 */
public final class PD_Service_ProblemAlarm {

  private static final String GROUP_NAME_BEGIN = "<p>";
  private static final String GROUP_NAME_END = "</e>";
  private static final String TRIGGER_BEGIN = "<t>";
  private static final String TRIGGER_END = "</t>";

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_ProblemAlarm.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_ProblemAlarm() {
  }

  /**
   * Tell if the alarm is a problem alarm created by the Problem Detection.
   *
   * @param scenario
   *          currently in execution.
   * @param alarm
   *          to check.
   * @return true if its recognition text holds a group name and a trigger identifier.
   */
  public static boolean isMatchingProblemAlarmCreatedByProblemDetection(Scenario scenario, Alarm alarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "isMatchingProblemAlarmCreatedByProblemDetection()", alarm.getIdentifier());
    }
    String text = retrieveRecognitionText(scenario, alarm);
    boolean isMatching = extractGroupName(text) != null && extractTrigger(text) != null;
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "isMatchingProblemAlarmCreatedByProblemDetection()", String.valueOf(isMatching));
    }
    return isMatching;
  }

  /**
   * Tell if the alarm is a problem alarm created by the Problem Detection for this group.
   *
   * @param scenario
   *          currently in execution.
   * @param alarm
   *          to check.
   * @param group
   *          the group the problem alarm should be created for.
   * @return true if its group name is the group's name and its trigger identifier is the one of
   *         the group's current trigger.
   */
  public static boolean isMatchingProblemAlarmCreatedByProblemDetectionForGroup(Scenario scenario, Alarm alarm, Group group) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "isMatchingProblemAlarmCreatedByProblemDetectionForGroup()", String.format("[%s][%s]", alarm.getIdentifier(), group.getName()));
    }
    String text = retrieveRecognitionText(scenario, alarm);
    String triggerIdentifier = extractTrigger(text);
    // A problem alarm created for an older trigger of the group does not match here.
    boolean isMatching = group.getName().equals(extractGroupName(text)) && triggerIdentifier != null && group.getTrigger() != null
        && triggerIdentifier.equals(group.getTrigger().getIdentifier());
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "isMatchingProblemAlarmCreatedByProblemDetectionForGroup()", String.valueOf(isMatching));
    }
    return isMatching;
  }

  /**
   * Extract the group name from a problem alarm created by the Problem Detection.
   *
   * @param scenario
   *          currently in execution.
   * @param alarm
   *          the problem alarm.
   * @return the group name "&lt;p&gt;problem&lt;/p&gt;&lt;e&gt;entity&lt;/e&gt;", or null when not found.
   */
  public static String extractGroupNameFromProblemAlarmCreatedByProblemDetection(Scenario scenario, Alarm alarm) {
    return extractGroupName(retrieveRecognitionText(scenario, alarm));
  }

  /**
   * Extract the trigger identifier from a problem alarm created by the Problem Detection.
   *
   * @param scenario
   *          currently in execution.
   * @param alarm
   *          the problem alarm.
   * @return the identifier of the trigger the problem alarm was created for, or null when not found.
   */
  public static String extractTriggerFromProblemAlarmCreatedByProblemDetection(Scenario scenario, Alarm alarm) {
    return extractTrigger(retrieveRecognitionText(scenario, alarm));
  }

  /**
   * Read the recognition text of the alarm, from the custom field named by its supported actions.
   *
   * @return the text, or null when the alarm has no supported actions or no such field.
   */
  private static String retrieveRecognitionText(Scenario scenario, Alarm alarm) {
    String text = null;
    try {
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(scenario, alarm);
      if (supportedActions != null && supportedActions.getAttributeUsedForKeyDuringRecognition() != null) {
        text = alarm.getCustomFieldValue(supportedActions.getAttributeUsedForKeyDuringRecognition());
      }
    } catch (Exception e) {
      // Without supported actions the alarm cannot be one of the problem alarms created by the
      // Problem Detection.
      if (LOG.isDebugEnabled()) {
        LOG.debug(String.format("No supported actions for alarm [%s]: %s", alarm.getIdentifier(), e.getMessage()));
      }
    }
    return text;
  }

  /**
   * The group name is the text from "&lt;p&gt;" through "&lt;/e&gt;", markers included.
   */
  private static String extractGroupName(String text) {
    String inner = PD_Service_Util.extractSubString(text, GROUP_NAME_BEGIN, GROUP_NAME_END);
    return (inner == null) ? null : GROUP_NAME_BEGIN + inner + GROUP_NAME_END;
  }

  private static String extractTrigger(String text) {
    return PD_Service_Util.extractSubString(text, TRIGGER_BEGIN, TRIGGER_END);
  }
}
