package com.hp.uca.expert.vp.pd.actions;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.common.xml.XmlUtils;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAssoInfo;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.AttributeChanges;
import com.hp.uca.expert.x733alarm.CustomFields;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains callbacks of the TeMIP Actions Factory
 */
public class TeMIPActionsFactoryCallbacks {
  /**
   * These texts are searched for as substrings of the raw action response, so they must match its
   * wording exactly, including case and parentheses.
   */
  private static final String SOURCE_OF_THE_ERROR_CLEAR_ALARM = "(Source Of The Error = ClearAlarm)";

  private static final String ALARM_WAS_ALREADY_CLEARED_FORCING_ACTION_STATUS_TO_COMPLETED = "Alarm was already cleared, forcing Action Status to Completed";

  private static final String ENTITY_NON_EXISTENT = "Entity NonExistent";

  private static final String ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED = "Alarm was deleted, forcing Action Status to Completed";

  private static final int DUMMY_ALARM_IDENTIFIER = 123456;

  private static final String GROUPING_KEYS_FIELD = "groupingKeys";
  private static final String PERCEIVED_SEVERITY_FIELD = "perceivedSeverity";
  private static final String NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD = "numberOfAcknowledgedAlarms";
  private static final String NUMBER_OF_CLEARED_ALARMS_FIELD = "numberOfClearedAlarms";
  private static final String NUMBER_OF_OUTSTANDING_ALARMS_FIELD = "numberOfOutstandingAlarms";
  private static final String NUMBER_OF_TOTAL_ALARMS_FIELD = "numberOfTotalAlarms";
  private static final String PB_FIELD = "pb";
  private static final String PARENTS_FIELD = "parents";
  private static final String CHILDREN_FIELD = "children";

  private static final Logger LOG = LoggerFactory.getLogger(TeMIPActionsFactoryCallbacks.class);

  /**
   * This counter is shared by every injected alarm and starts at 123456. It is post-incremented,
   * so the first injected identifier ends in 123456, the next in 123457, and so on for the life of
   * the class.
   */
  private static int dummyIdentifier = DUMMY_ALARM_IDENTIFIER;

  /**
   * This class only holds static callbacks and is never instantiated.
   */
  private TeMIPActionsFactoryCallbacks() {
  }

  //
  // Callback for all Alarm Creations in CI (Used to inject back alarms)
  // In standard, the only injected alarm is when you want to create a PB Alarm from an OC (because otherwise there is
  // no way back)
  //
  /**
   * Callback for all Alarm Creations in CI (Used to inject back alarms) In standard, the only injected alarm is when
   * you want to create a PB Alarm from an OC (because otherwise there is no way back)
   *
   * @param scenario
   * @param problem is the problem interface
   * @param action is the action
   * @param referenceAlarm the reference alarm
   * @throws Exception if fails to create alarm
   */
  public static void createAlarmCallbackForTest(Scenario scenario, ProblemInterface problem, Action action,
      Alarm referenceAlarm, String ocName) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "createAlarmCallbackForTest()");
    }
    Alarm problemAlarmToInject = new Alarm();

    // All fields are copied first and state is reset afterwards, so the injected alarm keeps the
    // reference data but starts not acknowledged, not cleared, not handled, with no custom fields,
    // filters or change history.
    AlarmUpdater.replaceAllFields(referenceAlarm, problemAlarmToInject);
    // Clearing some fields (attributes, custom fields, filters ...)
    problemAlarmToInject.getPassingFilters().clear();
    problemAlarmToInject.getPassingFiltersTags().clear();
    problemAlarmToInject.getSourceScenarios().clear();
    problemAlarmToInject.setOperatorState(OperatorState.NOT_ACKNOWLEDGED);
    problemAlarmToInject.setNetworkState(NetworkState.NOT_CLEARED);
    problemAlarmToInject.setProblemState(ProblemState.NOT_HANDLED);
    problemAlarmToInject.setCustomFields(new CustomFields());
    problemAlarmToInject.setOriginatingManagedEntityStructure(null);
    // Change lists are emptied and their flags reset, so no change history from the reference
    // alarm is carried into the new alarm.
    problemAlarmToInject.getStateChanges().clearAndResetFlag();
    problemAlarmToInject.getAttributeValueChanges().clearAndResetFlag();
    problemAlarmToInject.getVar().clear();

    // The supported actions are looked up from the reference alarm and problem, because they name
    // the attribute used as the problem alarm key.
    SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(referenceAlarm, problem);

    if (problemAlarmToInject != null) {
      // Parse the TeMIP recognition entry command and use it to create the alarm
      List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
      for (ActionRequest.Command.Entry entry : entries) {
        if (entry.getKey().equals("Alarm_Type")) {
          // valueOf throws IllegalArgumentException for a name that is not an AlarmType constant,
          // and parseLong and the severity lookup fail the same way. Such exceptions leave the
          // method before anything is enqueued.
          problemAlarmToInject.setAlarmType(AlarmType.valueOf(entry.getValue()));
        } else if (entry.getKey().equals("Managed_Object")) {
          problemAlarmToInject.setOriginatingManagedEntity(entry.getValue());
        } else if (entry.getKey().equals("Event_Time")) {
          // The event time entry must hold epoch milliseconds as a decimal long.
          problemAlarmToInject.setTimeInMilliseconds(Long.parseLong(entry.getValue()));
        } else if (entry.getKey().equals("Perceived_Severity")) {
          problemAlarmToInject.setPerceivedSeverity(PerceivedSeverity.valueOf(entry.getValue()));
        } else if (entry.getKey().equals("User_Identifier")) {
          problemAlarmToInject.setCustomFieldValue("userIdentifier", entry.getValue());
        } else if (entry.getKey().equals("Alarm_Object_Operator_Note")) {
          problemAlarmToInject.setCustomFieldValue("operatorNote", entry.getValue());
        } else if (entry.getKey().equals("Probable_Cause")) {
          problemAlarmToInject.setProbableCause(entry.getValue());
        } else if (entry.getKey().equals(supportedActions.getAttributeUsedForKeyPbAlarmCreation())) {
          problemAlarmToInject.setCustomFieldValue(supportedActions.getAttributeUsedForKeyDuringRecognition(),
              entry.getValue());
        } else if (entry.getKey().equals("Additional_Text")) {
          problemAlarmToInject.setAdditionalText(entry.getValue());
        } else {
          // Any other entry is merged into the custom fields
          problemAlarmToInject.setCustomFieldValue(entry.getKey(), entry.getValue());
        }
      }
      // Reuse the PB part of the identifier
      String newIdentifier;
      if (ocName != null && !ocName.isEmpty()) {
        // With an operation context name, the whole identifier is rebuilt from the entity name
        // format of the reference alarm, filled with that name and the next counter value.
        newIdentifier = String.format(TeMIPActionsFactory.getEntityNameFormat(referenceAlarm), ocName,
            dummyIdentifier++);
      } else {
        // We get the original identifier and we replace the TeMIP Alarm Id by something else
        int lastSpace = referenceAlarm.getIdentifier().lastIndexOf(" ");
        // If the identifier has no space, lastIndexOf returns -1 and the prefix is empty, so the
        // identifier becomes just the counter. For example, "OC PB 42" becomes "OC PB 123456" when
        // the counter is at 123456.
        newIdentifier = referenceAlarm.getIdentifier().substring(0, lastSpace + 1);
        newIdentifier = newIdentifier + dummyIdentifier++;
      }
      problemAlarmToInject.setIdentifier(newIdentifier);

      // Enqueue through dispatcher
      Bootstrap.getInstance().getDispatcher().enqueueAlarm(problemAlarmToInject);

    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "createAlarmCallbackForTest()");
    }
  }

  /**
   * Callback for all Termination of Alarm in CI (Used back in the optimized dispatcher to fire an injected alarm).
   * Action Request is unused.
   *
   * @param scenario
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void terminateAlarmCallbackForTest(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "terminateAlarmCallbackForTest()");
    }
    // The state change copies the reference alarm so the dispatcher can match it to that alarm.
    // Its only attribute change is the operator state.
    AlarmStateChange alarmStateChange = new AlarmStateChange();

    AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);
    alarmStateChange.setAttributeChanges(new AttributeChanges());
    List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
    AttributeChange attributeChange = null;

    attributeChange = new AttributeChange();
    attributeChange.setName("operatorState");
    attributeChange.setNewValue(OperatorState.TERMINATED.toString());
    // The old value is read from the reference alarm's current operator state, so that state must
    // be set before the call.
    attributeChange.setOldValue(referenceAlarm.getOperatorState().toString());
    attributeChanges.add(attributeChange);
    // Enqueue through dispatcher
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "terminateAlarmCallbackForTest()");
    }
  }

  /**
   * Callback for all Clear of Alarm in CI (Used back in the optimized dispatcher to fire an injected alarm). Action
   * Request is unused.
   *
   * @param scenario
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void clearAlarmCallbackForTest(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "clearAlarmCallbackForTest()");
    }
    AlarmStateChange alarmStateChange = new AlarmStateChange();

    AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);
    alarmStateChange.setAttributeChanges(new AttributeChanges());
    List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
    AttributeChange attributeChange = null;

    attributeChange = new AttributeChange();
    attributeChange.setName("networkState");
    attributeChange.setNewValue(NetworkState.CLEARED.toString());
    // The old value reflects the network state at the time of the call. The new value is always
    // CLEARED, even if the alarm was already cleared.
    attributeChange.setOldValue(referenceAlarm.getNetworkState().toString());
    attributeChanges.add(attributeChange);
    // Enqueue through dispatcher
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "clearAlarmCallbackForTest()");
    }
  }

  /**
   * Callback for all Clear of Alarm
   *
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void clearAlarmCallback(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "clearAlarmCallback()");
    }
    // An already cleared or deleted alarm is not treated as a failure
    switch (action.getActionStatus()) {
    case Failed:
      String rawText = null;
      // Raw text is read only when both the response item list and the raw text are present.
      // Otherwise no pattern can match and the action keeps its Failed status.
      if ((action.getListActionResponseItem() != null) && (action.getRawText() != null)) {
        rawText = XmlUtils.xmlToString(action.getRawText());
      }
      if (rawText != null) {
        // The already-cleared pattern is tested before the non-existent-entity pattern. Both turn
        // the failure into an accepted outcome, and any other failure text stays a failure.
        if (rawText.contains(SOURCE_OF_THE_ERROR_CLEAR_ALARM)) {
          if (LOG.isDebugEnabled()) {
            LOG.debug(ALARM_WAS_ALREADY_CLEARED_FORCING_ACTION_STATUS_TO_COMPLETED);
          }
          action.acknowledgeActionFailure();
        } else if (rawText.contains(ENTITY_NON_EXISTENT)) {
          if (LOG.isDebugEnabled()) {
            LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
          }
          action.acknowledgeActionFailure();
        }
      }
      break;
    default:
      break;
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "clearAlarmCallback()");
    }
  }

  /**
   * Callback for all Acknowledge of Alarm
   *
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void acknowledgeAlarmCallback(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "acknowledgeAlarmCallback()");
    }
    String rawText = null;
    if ((action.getListActionResponseItem() != null) && (action.getRawText() != null)) {
      rawText = XmlUtils.xmlToString(action.getRawText());
    }
    // Unlike the clear callback, the action status is not checked here. The raw text alone decides
    // whether the failure is acknowledged.
    if ((rawText != null) && rawText.contains(ENTITY_NON_EXISTENT)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
      }
      action.acknowledgeActionFailure();
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "acknowledgeAlarmCallback()");
    }
  }

  /**
   * Callback for all Acknowledge of Alarm in CI (Used back in the optimized dispatcher to fire an injected alarm).
   * Action Request is unused.
   *
   * @param scenario
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void acknowledgeAlarmCallbackForTest(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "acknowledgeAlarmCallbackForTest()");
    }
    AlarmStateChange alarmStateChange = new AlarmStateChange();

    AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);
    alarmStateChange.setAttributeChanges(new AttributeChanges());
    List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
    AttributeChange attributeChange = null;

    attributeChange = new AttributeChange();
    attributeChange.setName("operatorState");
    attributeChange.setNewValue(OperatorState.ACKNOWLEDGED.toString());
    attributeChange.setOldValue(referenceAlarm.getOperatorState().toString());
    attributeChanges.add(attributeChange);
    // Enqueue through dispatcher
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "acknowledgeAlarmCallbackForTest()");
    }
  }

  /**
   * Callback for all Unacknowledge of Alarm
   *
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void unacknowledgeAlarmCallback(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "unacknowledgeAlarmCallback()");
    }
    String rawText = null;
    if ((action.getListActionResponseItem() != null) && (action.getRawText() != null)) {
      rawText = XmlUtils.xmlToString(action.getRawText());
    }
    if ((rawText != null) && rawText.contains(ENTITY_NON_EXISTENT)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
      }
      action.acknowledgeActionFailure();
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "unacknowledgeAlarmCallback()");
    }
  }

  /**
   * Callback for all Unacknowledge of Alarm in CI (Used back in the optimized dispatcher to fire an injected alarm).
   * Action Request is unused.
   *
   * @param scenario
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void unacknowledgeAlarmCallbackForTest(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "unacknowledgeAlarmCallbackForTest()");
    }
    AlarmStateChange alarmStateChange = new AlarmStateChange();

    AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);
    alarmStateChange.setAttributeChanges(new AttributeChanges());
    List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
    AttributeChange attributeChange = null;
    attributeChange = new AttributeChange();
    attributeChange.setName("operatorState");
    attributeChange.setNewValue(OperatorState.NOT_ACKNOWLEDGED.toString());
    // Unacknowledging always sets NOT_ACKNOWLEDGED, whatever the current operator state is.
    attributeChange.setOldValue(referenceAlarm.getOperatorState().toString());
    attributeChanges.add(attributeChange);
    // Enqueue through dispatcher
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "unacknowledgeAlarmCallbackForTest()");
    }
  }

  /**
   * Callback for the association of alarms for history navigation. A deleted alarm is not treated as a failure.
   *
   * @param problem is the problem interface
   * @param action is the action
   * @param referenceAlarm the reference alarm
   * @param children the new children alarms
   */
  public static void associateAlarmsForHistoryNavigationCallback(Scenario scenario, ProblemInterface problem,
      Action action, Alarm referenceAlarm, Collection<Alarm> children) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "associateAlarmsForHistoryNavigationCallback()");
    }
    String rawText = null;
    if ((action.getListActionResponseItem() != null) && (action.getRawText() != null)) {
      rawText = XmlUtils.xmlToString(action.getRawText());
    }
    if ((rawText != null) && rawText.contains(ENTITY_NON_EXISTENT)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
      }
      action.acknowledgeActionFailure();
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "associateAlarmsForHistoryNavigationCallback()");
    }
  }

  /**
   * Callback for all My Exec After Alarm After Collecting Hierarchical Population in CI (Used back in the optimized
   * dispatcher to fire an injected alarm).
   *
   * @param problem is the problem interface
   * @param action is the action
   * @param referenceAlarm the reference alarm
   * @param children the new children alarms
   */
  public static void associateAlarmsForHistoryNavigationCallbackForTest(Scenario scenario, ProblemInterface problem,
      Action action, Alarm referenceAlarm, Collection<Alarm> children) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "associateAlarmsForHistoryNavigationCallbackForTest()");
    }

    AlarmAttributeValueChange attributeValueChange = new AlarmAttributeValueChange();
    AlarmUpdater.replaceAllFields(referenceAlarm, attributeValueChange);
    List<AttributeChange> attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();
    AttributeChange attributeChange = new AttributeChange();
    attributeChanges.add(attributeChange);

    // A set removes duplicates, so a child that is both already recorded and newly collected is
    // listed once. HashSet order is undefined, so the order of ids in the resulting string can
    // change between runs.
    Set<String> newChildren = new HashSet<String>();
    // Let's start with the existing children to not forget any potential child
    // (standard case is that the reference alarm has never been collected)
    List<AlarmAssoInfo> childrenInfo = referenceAlarm.getChildrenInfo();
    if ((childrenInfo != null) && !childrenInfo.isEmpty()) {
      for (AlarmAssoInfo assoInfo : childrenInfo) {
        if (assoInfo != null) {
          newChildren.add(assoInfo.getAlarmId());
        }
      }
    }
    // Add the new children to fire
    for (Alarm child : children) {
      // Only children with the same source identifier as the reference alarm are linked. The
      // others are ignored here and in the parent loop below. A null children collection throws
      // here. With an empty collection, only the existing children are re-sent.
      if (child.getSourceIdentifier().equals(referenceAlarm.getSourceIdentifier())) {
        newChildren.add(TeMIPActionsFactory.computeAlarmId(child));
      }
    }

    // Compute for the reference alarm
    String newChildrenStr = "";
    for (String childStr : newChildren) {
      // Each id gets the "C:TeMIP:" prefix and a trailing space. For ids 7 and 9 the value is
      // "C:TeMIP:7 C:TeMIP:9 " (order not fixed).
      newChildrenStr = newChildrenStr + "C:TeMIP:" + childStr + " ";
    }

    attributeChange.setName(CHILDREN_FIELD);
    attributeChange.setNewValue(newChildrenStr);
    // The old value is the reference alarm's children string as it stood before this change.
    attributeChange.setOldValue(referenceAlarm.getChildren());

    // Enqueue through dispatcher
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(attributeValueChange);

    // Now we have to link all these newly collected alarms to their parent
    for (Alarm child : children) {
      if (child.getSourceIdentifier().equals(referenceAlarm.getSourceIdentifier())) {
        Set<String> newParents = new HashSet<String>();
        // Let's start with the existing parents to not forget any potential parent
        // (standard case is that the new alarm has never been collected)
        List<AlarmAssoInfo> parentsInfo = child.getParentsInfo();
        if ((parentsInfo != null) && !parentsInfo.isEmpty()) {
          for (AlarmAssoInfo assoInfo : parentsInfo) {
            if (assoInfo != null) {
              newParents.add(assoInfo.getAlarmId());
            }
          }
        }

        // Add the reference alarm as parent
        newParents.add(TeMIPActionsFactory.computeAlarmId(referenceAlarm));

        // Compute for the child alarm
        String newParentStr = "";
        for (String parentStr : newParents) {
          // Parent entries carry the "MASTER:C:TeMIP:" prefix, unlike the "C:TeMIP:" prefix of
          // child entries. For parent 5 the value is "MASTER:C:TeMIP:5 ".
          newParentStr = newParentStr + "MASTER:C:TeMIP:" + parentStr + " ";
        }

        // Each child needs its own change object, because the reference alarm's change has already
        // been enqueued and must not be altered.
        attributeValueChange = new AlarmAttributeValueChange();
        AlarmUpdater.replaceAllFields(child, attributeValueChange);
        attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();
        attributeChange = new AttributeChange();
        attributeChanges.add(attributeChange);

        attributeChange.setName(PARENTS_FIELD);
        attributeChange.setNewValue(newParentStr);
        attributeChange.setOldValue(child.getParents());
        Bootstrap.getInstance().getDispatcher().enqueueAlarm(attributeValueChange);
      }
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "associateAlarmsForHistoryNavigationCallbackForTest()");
    }
  }

  /**
   * Callback for the dissociation of alarms for history navigation in CI. Only traces entry and exit.
   */
  public static void dissociateAlarmsForHistoryNavigationCallbackForTest() {
    // Nothing is dissociated here; entry and exit are only traced.
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "dissociateAlarmsForHistoryNavigationCallbackForTest()");
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "dissociateAlarmsForHistoryNavigationCallbackForTest()");
    }
  }

  /**
   * Callback for all History Navigation Alarm Update (Execute & Log)
   *
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void setHistoryNavigationCallback(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "setHistoryNavigationCallback()");
    }
    switch (action.getActionStatus()) {
    case Failed:
      String rawText = null;
      if ((action.getListActionResponseItem() != null) && (action.getRawText() != null)) {
        rawText = XmlUtils.xmlToString(action.getRawText());
      }
      if ((rawText != null) && rawText.contains(ENTITY_NON_EXISTENT)) {
        if (LOG.isDebugEnabled()) {
          LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
        }
        action.acknowledgeActionFailure();
      }
      break;
    default:
      break;
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "setHistoryNavigationCallback()");
    }
  }

  /**
   * Callback for all History Navigation (setHistoryNavigationCallbackForTest) (Used back in the optimized dispatcher to
   * fire an injected alarm). Action Request is used to collect the Cluster Attribute Value Change.
   *
   * @param action is the action
   * @param referenceAlarm the reference alarm
   */
  public static void setHistoryNavigationCallbackForTest(Scenario scenario, Action action, Alarm referenceAlarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "setHistoryNavigationCallbackForTest()");
    }
    AlarmAttributeValueChange attributeValueChange = new AlarmAttributeValueChange();
    AlarmUpdater.replaceAllFields(referenceAlarm, attributeValueChange);
    List<AttributeChange> attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();
    AttributeChange attributeChange = null;
    if (attributeValueChange != null) {
      // Collect information needed to compute the Alarm Properties Change
      List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
      // Each Entry in the Entries is a setHistoryNavigation argument (Problem Block and its values)
      for (ActionRequest.Command.Entry entry : entries) {
        // A new change is created for every entry, but only entries with a recognised key are
        // added. Any other key is silently dropped.
        attributeChange = new AttributeChange();
        if (entry.getKey().equals("Pb")) {
          // A missing field is seeded on the reference alarm itself with an empty string. This
          // mutates the reference alarm, and the change then reports "" as the old value rather
          // than null.
          if (referenceAlarm.getCustomFieldValue(PB_FIELD) == null) {
            referenceAlarm.setCustomFieldValue(PB_FIELD, "");
            attributeChange.setOldValue("");
          } else {
            attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(PB_FIELD));
          }
          attributeChange.setName(PB_FIELD);
          attributeChange.setNewValue(entry.getValue());
          attributeChanges.add(attributeChange);
        } else if (entry.getKey().equals("Perceived_Severity")) {
          attributeChange.setName(PERCEIVED_SEVERITY_FIELD);
          attributeChange.setNewValue(entry.getValue());
          // The old severity comes from the copied change object, which was filled from the
          // reference alarm, not from a custom field.
          attributeChange.setOldValue(attributeValueChange.getPerceivedSeverity().toString());
          attributeChanges.add(attributeChange);
        } else if (entry.getKey().equals("Number_Of_Acknowledged_Alarms")) {
          // Counter fields that are missing start at "0" on the reference alarm and in the old
          // value. The same rule applies to the cleared, outstanding and total counters below.
          if (referenceAlarm.getCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD) == null) {
            referenceAlarm.setCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD, "0");
            attributeChange.setOldValue("0");
          } else {
            attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD));
          }
          attributeChange.setName(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD);
          attributeChange.setNewValue(entry.getValue());
          attributeChanges.add(attributeChange);
        } else if (entry.getKey().equals("Number_Of_Cleared_Alarms")) {
          if (referenceAlarm.getCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_FIELD) == null) {
            referenceAlarm.setCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_FIELD, "0");
            attributeChange.setOldValue("0");
          } else {
            attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_FIELD));
          }
          attributeChange.setName(NUMBER_OF_CLEARED_ALARMS_FIELD);
          attributeChange.setNewValue(entry.getValue());
          attributeChanges.add(attributeChange);
        } else if (entry.getKey().equals("Number_Of_Outstanding_Alarms")) {
          if (referenceAlarm.getCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_FIELD) == null) {
            referenceAlarm.setCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_FIELD, "0");
            attributeChange.setOldValue("0");
          } else {
            attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_FIELD));
          }
          attributeChange.setName(NUMBER_OF_OUTSTANDING_ALARMS_FIELD);
          attributeChange.setNewValue(entry.getValue());
          attributeChanges.add(attributeChange);
        } else if (entry.getKey().equals("Number_Of_Total_Alarms")) {
          if (referenceAlarm.getCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_FIELD) == null) {
            referenceAlarm.setCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_FIELD, "0");
            attributeChange.setOldValue("0");
          } else {
            attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_FIELD));
          }
          attributeChange.setName(NUMBER_OF_TOTAL_ALARMS_FIELD);
          attributeChange.setNewValue(entry.getValue());
          attributeChanges.add(attributeChange);
        } else if (entry.getKey().equals("Grouping_Keys")) {
          if (referenceAlarm.getCustomFieldValue(GROUPING_KEYS_FIELD) == null) {
            referenceAlarm.setCustomFieldValue(GROUPING_KEYS_FIELD, "");
            attributeChange.setOldValue("");
          } else {
            attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(GROUPING_KEYS_FIELD));
          }
          attributeChange.setName(GROUPING_KEYS_FIELD);
          attributeChange.setNewValue(entry.getValue());
          attributeChanges.add(attributeChange);
        }
      }
      // Enqueue through dispatcher
      Bootstrap.getInstance().getDispatcher().enqueueAlarm(attributeValueChange);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "setHistoryNavigationCallbackForTest()");
    }
  }
}
