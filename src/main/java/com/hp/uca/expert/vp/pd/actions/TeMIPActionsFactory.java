package com.hp.uca.expert.vp.pd.actions;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.config.BooleanItem;
import com.hp.uca.expert.vp.pd.config.LongItem;
import com.hp.uca.expert.vp.pd.config.StringItem;
import com.hp.uca.expert.vp.pd.core.ProblemContext;
import com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.services.PD_Service_ProblemAlarm;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.mediation.action.client.Action;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is an ActionsFactory Class for TeMIP, this class is used to generate actions in the Problem detection VEBC.
 * 
 */
public class TeMIPActionsFactory extends ActionsFactory implements SupportedActions {

    /**
     * This is the limit used for 'Children' when no maxChildrenLength value is configured.
     */
    private static final long DEFAULT_MAX_CHILDREN_LENGTH = 15000;
    /** Keyword used in the Actions Factory Configuration to set the TemIP OC Name. */
    public static final String OC_NAME_KEYWORD = "ocName";
    /** Keyword used in the Actions Factory Configuration to set the TemIP maximum length for the 'Children' attribute. */
    public static final String MAX_CHILDREN_LENGTH_KEYWORD = "maxChildrenLength";
    /** Keyword used in the Actions Factory Configuration to set if alarms are linked only through the grouping keys, without 'Children' association. */
    public static final String USE_ONLY_GROUPING_KEYS_KEYWORD = "useOnlyGroupingKeys";
    /**
     * Keyword used in the Actions Factory Configuration to set the TemIP Action to copy reference alarm during problem alarm creation.
     */
    public static final String COPY_REFERENCE_ALARM_ON_PB_ALARM_CREATION = "copyReferenceAlarmOnPbAlarmCreation";
    /**
     *  Keyword used in the Actions Factory Configuration to set the TemIP Action to copy reference alarm during problem alarm creation
     *  when the reference alarm is not a problem alarm created by Problem Detection.
     */
    public static final String COPY_REFERENCE_ALARM_WHEN_NOT_PB_ALARM = "copyReferenceAlarmWhenNotPbAlarm";
    /** Separator tag for the Problem Detection's grouping keys attributes setting. */
    private static final String GROUPING_KEYS_SEPARATOR_TAG = "<AO>";
    /** Problem Detection's tag for the grouping keys attributes setting. */
    private static final String GROUPING_KEYS_BEGIN_TAG = "<SEM>PB<OC>";
    /** Problem Detection's tag for the grouping keys attributes setting. */
    private static final String GROUPING_KEYS_PROBLEM_ALARM_TAG = "<M>";
    /** Dummy alarm Id used in the entityName of a created problem alarm. */
    private static final String DUMMY_ALARM_0 = "0";
    /** The default recognition field. */
    public static final String DEFAULT_RECOGNITION_FIELD = "userText";
    /** Prefix used to associate alarms between TeMIP Intermediate or Problem alarms. */
    private static final String TEMIP_ASSOCIATION_FORMAT = "MASTER:C:TeMIP:";
    /** Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(TeMIPActionsFactory.class);
    /** Alarm entityName template between TeMIP Intermediate or Problem alarms. */
    protected static final String AO_ENTITY_FORMAT = "operation_context %s alarm_object %s";
    /** Alarm Object Id position in entityName. */
    protected static final int ALARM_OBJECT_CLASS_POSITION = 3;
    /** Operation Context name position in entityName. */
    protected static final int OPERATION_CONTEXT_CLASS_POSITION = 1;
    /** Operation Context position in AO_ENTITY_FORMAT string. */
    private static final int OPERATION_CONTEXT_POSITION = 0;
    /** AlarmObject position in AO_ENTITY_FORMAT string. */
    private static final int ALARM_OBJECT_POSITION = 2;

    /** The ocName usually configured with the EBC resource configuration. */
    private String ocNameFromActionFactoryConfiguration;
    /** The maxChildrenLength usually configured with the EBC resource configuration. Default is : DEFAULT_MAX_CHILDREN_LENGTH. */
    private long maxChildrenLength = DEFAULT_MAX_CHILDREN_LENGTH;
    /** Default is false. If set to true, alarms are not associated through 'Children'; only the Grouping Keys are used. */
    private boolean useOnlyGroupingKeys = false;
    /** Default is true. Used to type the TemIP Pb alarm creation action. On creation, set the reference alarm. */
    private boolean copyReferenceAlarmOnPbAlarmCreation = true;
    /** Default is true. Used to type the TemIP Pb alarm creation action. On creation, when Pb alarm was not created by PD, set the reference alarm. */
    private boolean copyReferenceAlarmWhenNotPbAlarm = true;

    /** Constant for double key entry. */
    public static final String SEPARATOR = "#";

    /** This constant is used to Identify alarm created with a TemIP alarm identifier format. I.E. "Operation_Context ID Alarm_Object ID". */
    protected static final String TEMIP_ALARM_FORMAT_IDENTIFIER = "operation_context .* alarm_object .*";

    /**
     * The Default constructor of TeMIPActionsFactory.
     */
    public TeMIPActionsFactory() {
        // Two different names are used here: "User_Text" when creating a problem alarm and
        // "userText" when recognising one.
        super();
        // Default the attribute used for key during alarms creation to "User_Text".
        setAttributeUsedForKeyPbAlarmCreation("User_Text");
        // Default the attribute used for key during recognition to "userText".
        setAttributeUsedForKeyDuringRecognition(DEFAULT_RECOGNITION_FIELD);
    }

    //--------------------------------------------------------------------------
    // ACTION METHODS

    /**
     * Method to trigger an Alarm creation.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param group
     *            group which will be represented by the created Problem alarm.
     * @param problem
     *            problem impacted by this Problem Alarm Creation.
     * @param referenceAlarm
     *            the reference alarm in which the information to create the problem alarm can be found
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action createProblemAlarm(Action action, Scenario scenario, Group group, ProblemInterface problem, Alarm referenceAlarm) throws Exception {

        // Enrich action.
        action.addCommand("directiveName", "CREATE");
        action.addCommand("Event_Time", problem.calculateProblemAlarmEventTime(group).toString());
        // determine entityName format
        String ocName = getOcName(problem);
        // Null and empty OC names are handled alike. Without an OC name, the reference alarm's own
        // identifier becomes the entityName. With one, the alarm Id is "0", for example
        // "operation_context MY_OC alarm_object 0".
        if ((ocName != null) && (!ocName.isEmpty())) {
            String entityName = String.format(getEntityNameFormat(referenceAlarm), ocName, DUMMY_ALARM_0);
            action.addCommand("entityName", entityName);
        }
        else {
            action.addCommand("entityName", referenceAlarm.getIdentifier());
        }
        // Notification_Identifier is sent only when the reference alarm has one.
        if (referenceAlarm.getNotificationIdentifier() != null) {
            action.addCommand("Notification_Identifier", referenceAlarm.getNotificationIdentifier());
        }

        action.addCommand("Managed_Object", problem.calculateProblemAlarmManagedEntity(group));
        action.addCommand("Perceived_Severity", problem.calculateProblemAlarmSeverity(group).toString());
        action.addCommand("Alarm_Type", problem.calculateProblemAlarmAlarmType(group).toString());
        action.addCommand("Probable_Cause", problem.calculateProblemAlarmProbableCause(group));
        action.addCommand("Alarm_Object_Operator_Note", problem.calculateProblemAlarmOperatorNote(group));
        action.addCommand("Additional_Text", problem.calculateProblemAlarmAdditionalText(group));

        // copyReferenceAlarmOnPbAlarmCreation takes precedence. copyReferenceAlarmWhenNotPbAlarm
        // is consulted only when the first flag is false.
        if (copyReferenceAlarmOnPbAlarmCreation) {
            // Always set the reference alarm.
            action.addCommand("Reference_Alarm", referenceAlarm.getIdentifier());
        } else if (copyReferenceAlarmWhenNotPbAlarm) {
            // determine if referenceAlarm is child or Problem Alarm, according to matching PA created by PD and referenceAlarm
            if (!PD_Service_ProblemAlarm.isMatchingProblemAlarmCreatedByProblemDetection(scenario, referenceAlarm)) {
                // Copy Reference Alarm when the Pb alarm wasn't created by PD.
                action.addCommand("Reference_Alarm", referenceAlarm.getIdentifier());
            }
        }
        // The key defaults to "User_Text". The action is passed in, so the commands added above
        // are already present when the user text is computed.
        action.addCommand(getAttributeUsedForKeyPbAlarmCreation(), problem.calculateProblemAlarmUserText(group, action));

        // Let the problem add any other attributes to the action.
        problem.calculateProblemAlarmOtherAttribute(group, action);

        // Set the callback.
        if (ocName == null) {
            // The callback always receives a non-null OC name, which is an empty string when none
            // was found.
            ocName = "";
        }
        createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "createAlarmCallback", scenario, problem, action, referenceAlarm, ocName);
        // Return the action.
        return action;
    }

    /**
     * Computes the entityName format from the reference alarm identifier.
     *
     * @param referenceAlarm
     *            the reference alarm.
     *
     * @return the entityName format, with placeholders for the OC name and the alarm Id.
     */
    protected static String getEntityNameFormat(Alarm referenceAlarm) {
        String format = AO_ENTITY_FORMAT;
        if (matchesTemipAlarmFormatIdentifier(referenceAlarm.getIdentifier())) {
            String[] parts = referenceAlarm.getIdentifier().split(" ");
            // The keywords are taken from the identifier in their original case, while the OC name
            // and alarm Id become placeholders. For example, "Operation_Context oc1 Alarm_Object
            // 42" gives "Operation_Context %s Alarm_Object %s".
            format = parts[OPERATION_CONTEXT_POSITION] + " %s " + parts[ALARM_OBJECT_POSITION] + " %s";
        }
        return format;
    }

    /**
     * Method to trigger an Alarm Terminate.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param alarm
     *            alarm which needs to be terminate.
     * @param problem
     *            problem impacted by this Alarm Termination.
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action terminateAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface problem) throws Exception {

        // Enrich action.
        action.addCommand("directiveName", "TERMINATE");
        action.addCommand("entityName", alarm.getIdentifier());
        // UserId tags the directive with this action's Id, for example "UCA EBC - ActionId: 12".
        action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());

        // Set the callback.
        this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "terminateAlarmCallback", scenario, action, alarm);
        // Return the action.
        return action;

    }

    /**
     * Method to trigger an Alarm Clear.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param alarm
     *            alarm which needs to be cleared.
     * @param problem
     *            problem impacted by this Alarm Termination.
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action clearAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface problem) throws Exception {

        // Enrich action.
        action.addCommand("directiveName", "CLEARALARM");
        action.addCommand("entityName", alarm.getIdentifier());
        action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());

        // Set the callback.
        this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "clearAlarmCallback", scenario, action, alarm);
        // Return the action.
        return action;

    }

    /**
     * Method to trigger an Alarm Acknowledgment.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param alarm
     *            alarm which needs to be acknowledged
     * @param problem
     *            problem impacted by this Alarm Acknowledge
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action acknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface problem) throws Exception {

        // Enrich action.
        action.addCommand("directiveName", "ACKNOWLEDGE");
        action.addCommand("entityName", alarm.getIdentifier());
        action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());

        // Set the callback.
        this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "acknowledgeAlarmCallback", scenario, action, alarm);
        return action;
    }

    /**
     * Method to trigger an Alarm Unacknowledgment.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param alarm
     *            alarm which needs to be Unacknowledge.
     * @param problem
     *            problem impacted by this alarm Unacknowledge.
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action unacknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface problem) throws Exception {

        // Enrich action.
        action.addCommand("directiveName", "UNACKNOWLEDGE");
        action.addCommand("entityName", alarm.getIdentifier());
        action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());

        // Set the callback.
        this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "unacknowledgeAlarmCallback", scenario, action, alarm);
        return action;
    }

    /**
     * Method to trigger an Alarm Association.
     *
     *
     * In TeMIP, only the Parent will contains the children.<br/>
     * And the children are made of:
     * <ul>
     *      <li><code>MASTER:C:TeMIP:OC_NAME#ALARM_ID</code>. </li>
     * </ul>
     * Only children with the same source as the problem alarm are added. The association is cancelled
     * when only grouping keys are used or when the 'Children' length reaches its maximum.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param group
     *            group which needs to be updated in the Problem Detection application.
     * @param children
     *            set of alarms on which the action will be applied.
     * @param problem
     *            problem impacted by the history navigation setting.
     * @return the action, or null if the association is cancelled.
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action associateAlarmsForHistoryNavigation(Action action, Scenario scenario, Group group, Collection<Alarm> children, ProblemInterface problem) throws Exception {

        boolean cancelAction = false;
        Action returnedAction = null;

        // In grouping-keys-only mode, no GROUPALARMS action is built and the method returns null.
        if(!isUseOnlyGroupingKeys()) {
            long futureChildrenLength = 0L;
            // The running length starts from the problem alarm's current 'Children' value, so the
            // limit covers the existing children plus the ones added here.
            if (group.getProblemAlarm().getChildren() != null) {
                futureChildrenLength = group.getProblemAlarm().getChildren().length();
            }

            String currentChild = null;

            // Enrich action.
            action.addCommand("directiveName", "GROUPALARMS");
            action.addCommand("entityName", group.getProblemAlarm().getIdentifier());
            for (Alarm child : children) {
                // This is an identity comparison, so the problem alarm is never listed as its own
                // child even if it appears in the collection.
                if (child != group.getProblemAlarm()) {
                    // Only children whose source identifier equals the problem alarm's source are
                    // added. Children from other sources are left out silently and do not count
                    // toward the length.
                    if ((child.getSourceIdentifier().equals(group.getProblemAlarm().getSourceIdentifier()))) {
                        currentChild = TEMIP_ASSOCIATION_FORMAT + computeAlarmId(child);
                        action.addCommand("Child", currentChild);
                        // Each child adds its own length plus one separator character. For
                        // example, with an existing 'Children' of 100 characters, the child
                        // "MASTER:C:TeMIP:MY_OC#42" (23 characters) brings the running total to
                        // 124.
                        futureChildrenLength += currentChild.length() + 1;
                        // The limit is reached at equality, and the child that crosses it has
                        // already been added. The loop then stops, so no later children are
                        // considered.
                        if (futureChildrenLength >= getMaxChildrenLength()) {
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Canceling Alarm association: \"Children\" reached Maximum length: "
                                        + getMaxChildrenLength());
                            }
                            cancelAction = true;

                            break;
                        }
                    }
                }
            }
            // UserId is added after the children, including when the loop stopped at the length
            // limit.
            action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());

            returnedAction = action;

            // Set the callback.
            this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class,
                    "associateAlarmsForHistoryNavigationCallback", scenario, problem, action, group.getProblemAlarm(), children);
        }
        else {
            cancelAction = true;
        }

        // Any cancellation, whether from the length limit or from grouping-keys-only mode, makes
        // this method return null. Callers must treat null as "no action to send".
        if (cancelAction) {
            returnedAction = null;
        }

        // Return the action.
        return returnedAction;
    }

    /**
     * Method to trigger an Alarm Dissociation.
     *
     *
     * In TeMIP, only the Parent will contains the children.<br/>
     * And the children are made of:
     * <ul>
     *      <li><code>MASTER:C:TeMIP:OC_NAME#ALARM_ID</code>. </li>
     * </ul>
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param group
     *            group which needs to be updated in the Problem Detection application.
     * @param children
     *            set of alarms on which the action will be applied.
     * @param problem
     *            problem impacted by the history navigation setting.
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action dissociateAlarmsForHistoryNavigation(Action action, Scenario scenario, Group group, Collection<Alarm> children, ProblemInterface problem) throws Exception {

        // Enrich action.
        action.addCommand("directiveName", "UNGROUPALARMS");
        action.addCommand("entityName", group.getProblemAlarm().getIdentifier());
        // Unlike association, every child is sent, with no source filter, no length limit and no
        // exclusion of the problem alarm.
        for (Alarm child : children) {
            action.addCommand("Child", TEMIP_ASSOCIATION_FORMAT + computeAlarmId(child));
        }
        action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());

        // Set the callback.
        this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "dissociateAlarmsForHistoryNavigationCallback");
        // Return the action.
        return action;
    }

    /**
     * Method to trigger an history navigation setting.
     *
     *
     * The History Navigation is used both to associate and to qualify alarms and problem.
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            scenario under investigation.
     * @param alarm
     *            alarm which needs to be updated in the Problem Detection application.
     * @param qualifier
     *            alarm qualifer used to set the navigation.
     * @exception Exception
     *                if an error occurs.
     */
    @Override
    public Action setHistoryNavigation(Action action, Scenario scenario, Alarm alarm, Qualifier qualifier) throws Exception {

        PerceivedSeverity perceivedSeverity = null;
        String groupingKeys = "";

        action.addCommand("directiveName", "SET");
        action.addCommand("entityName", alarm.getIdentifier());
        switch (qualifier) {
            case ProblemAlarm:
            case SubProblemAlarm:
                // For a Problem Alarm, set Pb and Grouping keys,
                // then the computed attributes like PerceivedSeverity and the alarm counters.
                action.addCommand("Pb", qualifier.toString());
                // Pb is added before the grouping keys, and Grouping_Keys is sent only when at
                // least one key was found.
                groupingKeys = computeGroupingKeys(action, scenario, alarm, qualifier);
                if (!groupingKeys.isEmpty()) {
                    action.addCommand("Grouping_Keys", groupingKeys);
                }

                // Use the first group where the alarm is the Problem Alarm.
                Set<Group> groups = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm, Qualifier.ProblemAlarm);
                if (groups != null && (!groups.isEmpty())) {
                    // Counters and severity are taken from the first group returned by the set's
                    // iterator only. Any other groups in which the alarm is the problem alarm are
                    // ignored.
                    Iterator<Group> iterator = groups.iterator();
                    if (iterator.hasNext()) {
                        Group group = iterator.next();
                        // Severity is recalculated only while at least one alarm of the group is
                        // not cleared. The counters below are always sent.
                        if (group.getNbClearedAlarms() < group.getNumber()) {
                            perceivedSeverity = ((ProblemContext) group.getProblemContext()).getProblem().calculateProblemAlarmSeverity(group);
                            action.addCommand("Perceived_Severity", perceivedSeverity.toString());
                        }
                        action.addCommand("Number_Of_Acknowledged_Alarms", String.valueOf(group.getNbAcknowledgedAlarms()));
                        action.addCommand("Number_Of_Cleared_Alarms", String.valueOf(group.getNbClearedAlarms()));
                        action.addCommand("Number_Of_Outstanding_Alarms", String.valueOf(group.getNbNotAcknowledgedAlarms()));
                        GeneralBehaviorInterface generalBehaviorInterface = PD_Service_Util.retrieveGeneralBehaviorDefault(scenario);
                        // CURRENT reports the group's present size, and ALL reports every alarm
                        // seen since the group was created. Any other policy value sends no total.
                        switch (generalBehaviorInterface.getMainPolicy().getCounterTotalNumberAlarms()) {
                            case CURRENT:
                                action.addCommand("Number_Of_Total_Alarms", String.valueOf(group.getNumber()));
                                break;
                            case ALL:
                                action.addCommand("Number_Of_Total_Alarms", String.valueOf(group.getNbAlarmsSinceCreation()));
                                break;
                        }
                    }
                }
                break;
            case No:
                // For an unqualified alarm, Pb and Grouping_Keys are both sent as empty strings,
                // so any previous values are overwritten. The other branches omit Grouping_Keys
                // when it is empty.
                action.addCommand("Pb", "");
                action.addCommand("Grouping_Keys", groupingKeys);
                break;
            default:
                // Stand alone alarms + children of problem alarm + trigger alarms.
                // Always set Pb & Grouping Key.
                action.addCommand("Pb", qualifier.toString());
                groupingKeys = computeGroupingKeys(action, scenario, alarm, qualifier);
                if (!groupingKeys.isEmpty()) {
                    action.addCommand("Grouping_Keys", groupingKeys);
                }
                break;
        }
        // Set the callback.
        this.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "setHistoryNavigationCallback", scenario, action, alarm);
        // Return the action.
        return action;
    }

    /**
     * Method to compute the Alarm Id.
     *
     * @param alarm the alarm.
     * @return the alarm Id.
     */
    public static String computeAlarmId(Alarm alarm) {
        String alarmId = null;

        if (matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
            String[] parts = alarm.getIdentifier().split(" ");
            // Only the OC name is uppercased, and the alarm object Id keeps its case. For example,
            // "operation_context my_oc alarm_object 42" gives "MY_OC#42".
            alarmId = parts[OPERATION_CONTEXT_CLASS_POSITION].toUpperCase() + SEPARATOR + parts[ALARM_OBJECT_CLASS_POSITION];
        } else {
            // An identifier that is not in TeMIP format is used with every space removed. For
            // example, "a b c" becomes "abc".
            alarmId = alarm.getIdentifier().replaceAll(" ", "");
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "computeAlarmId()", alarmId);
        }
        return alarmId;
    }

    /**
     * Method to check if the alarmIdentifier matches the "TemIP Alarm" format: "operation_context" <OperationContext Identifier> "alarm_object" <Alarm Identifier>.
     *
     * @param alarmIdentifier the alamIdentifier to check.
     * @return boolean true if the current alarm identifier matches TemIP alarm format, false otherwise.
     */
    public static boolean matchesTemipAlarmFormatIdentifier(String alarmIdentifier) {
        // The identifier is lowercased first, so the keywords match in any case. The regex must
        // match the whole string, and a null identifier throws a NullPointerException.
        return alarmIdentifier.toLowerCase().matches(TEMIP_ALARM_FORMAT_IDENTIFIER);
    }

    /**
     * Method to compute the grouping keys .
     *
     * @param action
     *            the action this callback is part of.
     * @param scenario
     *            environment of the action.
     * @param alarm
     *            alarm for which the grouping keys will be set for.
     * @param qualifier
     *            problem qualifier to compute
     * @return the grouping keys value.
     */
    public static String computeGroupingKeys(Action action, Scenario scenario, Alarm alarm, Qualifier qualifier) {
        String groupingKeys = null;
        StringBuilder stringBuilder = new StringBuilder();
        String alarmID = null;
        Qualifier qualifierForCurrentGroup = null;
        // Every group the alarm belongs to contributes one key, and each key is followed by a
        // space. Keys are not deduplicated, and the result is an empty string, never null, when
        // there are no groups.
        Set<Group> groups = scenario.getGroups().getGroupsOfAnAlarm(alarm);
        if ((groups != null) && (!groups.isEmpty())) {
            for (Group group : groups) {
                qualifierForCurrentGroup = scenario.getGroups().getSetAs(group, alarm);
                switch (qualifierForCurrentGroup) {
                    case ProblemAlarm:
                    case SubProblemAlarm:
                        // In a group where the alarm is the problem or sub-problem alarm, its own
                        // Id is marked with "<M>". For example, it is a problem alarm in one group
                        // and a sub-alarm in another gives "<M><SEM>PB<OC>OC1<AO>5
                        // <SEM>PB<OC>OC1<AO>9 ".
                        alarmID = computeAlarmIdForGroupingKeys(alarm);
                        if (alarmID != null) {
                            stringBuilder.append(GROUPING_KEYS_PROBLEM_ALARM_TAG);
                            stringBuilder.append(alarmID);
                            stringBuilder.append(" ");
                        }
                        break;
                    case SubAlarm:
                    case Trigger:
                        // A sub-alarm or trigger carries the Id of its group's problem alarm,
                        // without the "<M>" marker. Qualifiers not listed here add nothing.
                        if (group.getProblemAlarm() != null) {
                            alarmID = computeAlarmIdForGroupingKeys(group.getProblemAlarm());
                            if (alarmID != null) {
                                stringBuilder.append(alarmID);
                                stringBuilder.append(" ");
                            }
                        }
                        break;
                }
            }
        }
        groupingKeys = stringBuilder.toString();
        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "computeGroupingKeys()", groupingKeys);
        }
        return groupingKeys;
    }

    /**
     * Method to compute the Alarm Id for the grouping keys.
     *
     * @param alarm the alarm.
     * @return the alarm Id.
     */
    public static String computeAlarmIdForGroupingKeys(Alarm alarm) {
        String alarmId = null;

        if (matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
            String[] parts = alarm.getIdentifier().split(" ");
            // For example, "operation_context my_oc alarm_object 42" gives
            // "<SEM>PB<OC>MY_OC<AO>42". Identifiers not in TeMIP format return null, and callers
            // skip them.
            alarmId = GROUPING_KEYS_BEGIN_TAG + parts[OPERATION_CONTEXT_CLASS_POSITION].toUpperCase() + GROUPING_KEYS_SEPARATOR_TAG + parts[ALARM_OBJECT_CLASS_POSITION];
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "computeAlarmIdForGroupingKeys()", alarmId);
        }
        return alarmId;
    }

    @Override
    public void computeLongs() {
        if (getLongs() != null && getLongs().getLong() != null) {
            List<LongItem> longs = getLongs().getLong();
            for (LongItem longItem : longs) {
                // The last maxChildrenLength item wins, and other keys are ignored. Without a
                // matching item the default of 15000 stays.
                if (longItem.getKey().equals(MAX_CHILDREN_LENGTH_KEYWORD)) {
                    maxChildrenLength = longItem.getValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting maxChildrenLength=" + maxChildrenLength);
                    }
                }
            }
        }
    }

    @Override
    public void computeBooleans() {
        if (getBooleans() != null && getBooleans().getBoolean() != null) {
            List<BooleanItem> booleans = getBooleans().getBoolean();
            for (BooleanItem booleanItem : booleans) {
                // Each key is matched independently, and the last occurrence of a key wins. Flags
                // not configured keep their default of false for useOnlyGroupingKeys and true for
                // both copy flags.
                if (booleanItem.getKey().equals(USE_ONLY_GROUPING_KEYS_KEYWORD)) {
                    useOnlyGroupingKeys = booleanItem.isValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting useOnlyGroupingKeys=" + useOnlyGroupingKeys);
                    }
                } else {
                    if (booleanItem.getKey().equals(COPY_REFERENCE_ALARM_ON_PB_ALARM_CREATION)) {
                        copyReferenceAlarmOnPbAlarmCreation = booleanItem.isValue();
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Setting copyReferenceAlarmOnPbAlarmCreation=" + copyReferenceAlarmOnPbAlarmCreation);
                        }
                    } else {
                        if (booleanItem.getKey().equals(COPY_REFERENCE_ALARM_WHEN_NOT_PB_ALARM)) {
                            copyReferenceAlarmWhenNotPbAlarm = booleanItem.isValue();
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Setting copyReferenceAlarmWhenNotPbAlarm=" + copyReferenceAlarmWhenNotPbAlarm);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void computeStrings() {
        if (getStrings() != null && getStrings().getString() != null) {
            List<StringItem> strings = getStrings().getString();
            for (StringItem stringItem : strings) {
                // The last ocName item wins. This value is only the fallback used by getOcName
                // when the problem policy gives none.
                if (stringItem.getKey().equals(OC_NAME_KEYWORD)) {
                    ocNameFromActionFactoryConfiguration = stringItem.getValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting ocNameFromActionFactoryConfiguration=" + ocNameFromActionFactoryConfiguration);
                    }
                }
            }
        }
    }

    /**
     * Method to retrieve the OC name.
     *
     * This method will look first in the specialized VEBC and secondly, in the Action factory configuration file.
     * If the action factory configuration file has not the "OC_NAME_KEYWORD" key set a default null value will be returned.
     */
    public String getOcName(ProblemInterface problem) {
        // The problem policy is searched first, and the last matching item wins. The factory
        // configuration is used only when the policy value is null or empty, so an empty string
        // can still be returned when neither source gives a value.
        String ocName = null;
        if (problem.getProblemPolicy() != null && problem.getProblemPolicy().getStrings() != null) {
            List<StringItem> strings = problem.getProblemPolicy().getStrings().getString();
            for (StringItem stringItem : strings) {
                if (stringItem.getKey().equals(OC_NAME_KEYWORD)) {
                    ocName = stringItem.getValue();
                }
            }
        }

        // If empty or null try to get it from this action factory configuration
        if ((ocName == null || ocName.isEmpty())
                && getOcNameFromActionFactoryConfiguration() != null && !getOcNameFromActionFactoryConfiguration().isEmpty()) {
            ocName = getOcNameFromActionFactoryConfiguration();
        }

        return ocName;
    }

    /**
     * @param alarm the alarm.
     * @return the OC name of a TeMIP formatted alarm identifier, null otherwise.
     */
    protected static String extractOcNameFromAlarm(Alarm alarm) {
        // The OC name is returned in its original case, unlike computeAlarmId, which uppercases
        // it.
        if (matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
            String[] parts = alarm.getIdentifier().split(" ");
            return parts[OPERATION_CONTEXT_CLASS_POSITION];
        }
        return null;
    }

    /**
     * @param alarm the alarm.
     * @return the alarm object Id of a TeMIP formatted alarm identifier, null otherwise.
     */
    protected static String extractAlarmId(Alarm alarm) {
        // This is the fourth space-separated word of a TeMIP-format identifier, returned in its
        // original case.
        if (matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
            String[] parts = alarm.getIdentifier().split(" ");
            return parts[ALARM_OBJECT_CLASS_POSITION];
        }
        return null;
    }

    //--------------------------------------------------------------------------
    // GETTER/SETTER METHODS

    /**
     * @return the ocNameFromActionFactoryConfiguration
     */
    private String getOcNameFromActionFactoryConfiguration() {
        return ocNameFromActionFactoryConfiguration;
    }

    /**
     * @return the maxChildrenLength
     */
    public long getMaxChildrenLength() {
        return maxChildrenLength;
    }

    /**
     * @return true is only the grouping key are used.
     */
    public boolean isUseOnlyGroupingKeys() {
        return useOnlyGroupingKeys;
    }

    /**
     * @return true if the reference Alarm is copied on Pb Alarm creation, false otherwise.
     */
    public boolean isCopyReferenceAlarmOnPbAlarmCreation() {
        return copyReferenceAlarmOnPbAlarmCreation;
    }

    /**
     * @return true if the reference Alarm is copied on Pb Alarm creation when reference alarm is not a Pb alarm, false otherwise.
     */
    public boolean isCopyReferenceAlarmWhenNotPbAlarm() {
        return copyReferenceAlarmWhenNotPbAlarm;
    }
}
