/*
 * Static entry points that drive problem detection for alarms and groups, each working on the
 * scenario bound to the calling thread through ScenarioThreadLocal. An inserted alarm goes first
 * through potentialGroupsDeclaration, which registers it for each matching problem. The alarm then
 * reaches newAlarmFindOrCreateGroup, either by a direct call or after a session update. That
 * method analyzes the alarm's role and may request a navigation update, which updateNavigation
 * later applies. Group updates go through groupUpdatedFindNewAlarms, periodic ticks go through the
 * regularTickProcessing methods, and alarm changes and retractions go through the lifecycle
 * methods. Failing steps are caught and logged, and most of them also set the scenario to
 * Degraded, so one failure does not stop the remaining steps.
 */
package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioStatus;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.services.PD_Service_Enrichment;
import com.hp.uca.expert.vp.pd.services.PD_Service_Navigation;
import com.hp.uca.expert.vp.pd.services.PD_Service_ProblemAlarm;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.NDC;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * The class is final and its constructor is private, so it is never instantiated; all state comes
 * from the thread's scenario and the arguments.
 */
public final class ProblemDetection {
    private static final Logger LOG = LoggerFactory.getLogger(ProblemDetection.class);

    /**
     * The debug level of this logger acts only as a switch: when it is on, the methods push and
     * pop log4j NDC entries and set or remove MDC keys around their work.
     */
    private static final Logger NDC_LOG = LoggerFactory.getLogger("ProblemDetection_NDC");

    private ProblemDetection() {
    }

    /**
     * Runs the periodic hook of the scenario's default general behavior. Nothing is updated in the
     * session afterwards. An exception is caught and logged, and the scenario is marked Degraded
     * with the exception message appended directly to the text.
     */
    public static void regularTickProcessing() {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "regularTickProcessing()");
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();
        try {
            // Retrieving general behavior through the core classes
            PD_Service_Util.retrieveGeneralBehaviorDefault(scenario).whatToDoPeriodically();
        } catch (Exception e) {
            String message = "Exception during regularTickProcessing()";
            LogHelper.logErrorDebug(LOG, message, e);
            scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(), ScenarioStatus.Degraded);
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "regularTickProcessing()");
        }
    }

    /**
     * The periodic work is delegated to the problem held by the group's own problem context, which
     * must be a ProblemContext for the cast to succeed. A true result means the group changed and
     * must be re-notified to the session.
     */
    public static void regularTickProcessingForGroup(Group group) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "regularTickProcessingForGroup()", group.getName());
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        // Starts as false, so an exception in the delegate skips the session update.
        boolean needUpdateAfterPeriodical = false;
        try {
            // Retrieving general behavior through the core classes
            needUpdateAfterPeriodical = ((ProblemContext) group.getProblemContext()).getProblem()
                    .whatToDoPeriodicallyForAGroup(group);
        } catch (Exception e) {
            // The hash code is logged next to the name, because distinct groups can share a name.
            String message = String.format("Exception during regularTickProcessingForGroup() for [%s][%s]",
                    group.getName(), group.hashCode());
            LogHelper.logErrorDebug(LOG, message, e);
            scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(), ScenarioStatus.Degraded);
        }

        if (needUpdateAfterPeriodical) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Updating group " + group.getName());
            }
            // The session update makes the engine re-evaluate the group with its new values.
            scenario.getSession().update(group);
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "regularTickProcessingForGroup()", String.valueOf(needUpdateAfterPeriodical));
        }
    }

    /**
     * Same pattern as the group tick, except the alarm hook comes from the scenario's default
     * general behavior instead of a problem.
     */
    public static void regularTickProcessingForAlarm(Alarm alarm) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "regularTickProcessingForAlarm()", alarm.getIdentifier());
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        boolean needUpdateAfterPeriodical = false;
        try {
            // Retrieving general behavior through the core classes
            needUpdateAfterPeriodical = PD_Service_Util.retrieveGeneralBehaviorDefault(scenario)
                    .whatToDoPeriodicallyForAnAlarm(alarm);
        } catch (Exception e) {
            String message = String.format("Exception during regularTickProcessingForAlarm() for [%s]",
                    alarm.getIdentifier());
            LogHelper.logErrorDebug(LOG, message, e);
            scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(), ScenarioStatus.Degraded);
        }

        if (needUpdateAfterPeriodical) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Updating alarm " + alarm.getIdentifier());
            }
            scenario.getSession().update(alarm);
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "regularTickProcessingForAlarm()", String.valueOf(needUpdateAfterPeriodical));
        }
    }

    /**
     * First step for a newly inserted alarm. It runs the general insertion hook, then recognizes
     * whether the alarm is a problem alarm created by this module. It then registers the alarm for
     * every passing-filter problem that qualifies. If at least one registration happened, it moves
     * the alarm to the next step.
     */
    public static void potentialGroupsDeclaration(Alarm a) {
        if (NDC_LOG.isDebugEnabled()) {
            NDC.push("alarm: " + a.getIdentifier());
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "potentialGroupsDeclaration()", a.getIdentifier());
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        try {
            // Retrieving general behavior through the core classes
            PD_Service_Util.retrieveGeneralBehaviorDefault(scenario).whatToDoWhenNewAlarmIsJustInserted(a);

            boolean needUpdateToGoToNextStep = false;
            // Stays null unless the alarm is recognized as a problem alarm created here. With
            // null, the equals test in the loop below is always false, so no passing filter is
            // skipped.
            String problemOfPbAlarmRecognition = null;

            // A separate try keeps a recognition failure from blocking the passing-filter loop
            // below.
            try {
                // First, we look for a Master Problem Alarm creation before running the recognition process
                if (PD_Service_ProblemAlarm.isMatchingProblemAlarmCreatedByProblemDetection(scenario,
                        a)) {

                    // Extracting group name from problem alarm title
                    String groupName = PD_Service_ProblemAlarm
                            .extractGroupNameFromProblemAlarmCreatedByProblemDetection(scenario, a);

                    // Extracting matching information from groupName
                    problemOfPbAlarmRecognition = PD_Service_Util.extractSubString(groupName, PD_AlarmRecognition.PROBLEM_BEGIN,
                            PD_AlarmRecognition.PROBLEM_END);
                    // Both the problem name and the entity are cut out of the group name between
                    // their begin and end markers.
                    String problemEntity = PD_Service_Util.extractSubString(groupName, PD_AlarmRecognition.ENTITY_BEGIN,
                            PD_AlarmRecognition.ENTITY_END);

                    // The problem is looked up by name. An unknown name gives null, and then the
                    // alarm is not registered as an existing problem alarm.
                    ProblemContext problemContext = ((ProblemContext) scenario.getProblems().getMap()
                            .get(problemOfPbAlarmRecognition));
                    if (problemContext != null) {
                        // The full key joins the problem name with the key that the problem
                        // computes from the alarm and the extracted entity. It must match the key
                        // under which the group was built.
                        String fullProblemKey = PD_AlarmRecognition.buildFullProblemKey(problemOfPbAlarmRecognition,
                                problemContext.getProblem().computeProblemKey(a, problemEntity));

                        // Registering the existing problem alarm for its potential problem
                        PD_Process.registerExistingPbAlarmForPotentialProblem(fullProblemKey, a);

                        // Enabling next step
                        needUpdateToGoToNextStep = true;
                    }
                }
            } catch (Exception e) {
                String message = String.format(
                        "Exception during potentialGroupsDeclaration() for [%s]: Unable to recognize if this is a ProblemAlarm created by PBD",
                        a.getIdentifier());
                LogHelper.logErrorDebug(LOG, message, e);
                scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(), ScenarioStatus.Degraded);
            }

            /**
             * Then, we iterate on other potential matching problems. The problem of the
             * problem alarm created by PBD is skipped unless
             * ProblemAlarmCanTriggerAnotherGroupForSameProblem is enabled.
             */
            for (String problemName : a.getPassingFilters()) {
                ProblemContext problemContext = ((ProblemContext) scenario.getProblems().getMap().get(problemName));
                // A problem qualifies only if it is known and either its policy lets a problem
                // alarm trigger another group for the same problem, or it is not the problem the
                // alarm itself was created for.
                if (problemContext != null && ((problemContext.getProblem().getProblemPolicy().getProblemAlarm()
                        .isProblemAlarmCanTriggerAnotherGroupForSameProblem())
                        || !problemName.equals(problemOfPbAlarmRecognition))) {
                    try {
                        // Without the needed information, the alarm is not registered for this
                        // problem and is only flagged as missing information for it.
                        if (problemContext.getProblem().isInformationNeededAvailable(a)) {
                            PD_Process.registerForPotentialProblem(problemContext, a);

                            // Enabling next step
                            needUpdateToGoToNextStep = true;

                            if (NDC_LOG.isDebugEnabled()) {
                                // Clears the "problem" MDC key so later log lines from this thread
                                // do not carry it.
                                MDC.remove("problem");
                            }
                        } else {
                            LOG.warn("Information missing in alarm  [" + a.getIdentifier()
                                    + "] to calculate problemEntity for problem [" + problemName + "]");

                            PD_Service_Enrichment.setAlarmIsMissingInformation(a, problemName);
                        }
                    } catch (Exception e) {
                        String message = String.format(
                                "Exception during potentialGroupsDeclaration() for [%s]: Unable to register this alarm for problem [%s], continuing for other problems...",
                                a.getIdentifier(), problemContext.getName());
                        LogHelper.logErrorDebug(LOG, message, e);
                        scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                                ScenarioStatus.Degraded);
                    }
                }
            }

            // When nothing was registered, the alarm keeps its just-inserted flag and is not
            // updated here.
            if (needUpdateToGoToNextStep) {
                /*
                 * An alarm received in inverted order during resynchronization gets its role
                 * analyzed immediately; otherwise the alarm is updated so that the next step
                 * is run.
                 */
                if (a.isLastEventReceivedFirst() && a.isReceivedDuringResynchronization()) {

                    if (LOG.isDebugEnabled()) {
                        LOG.debug(String.format(
                                "Alarm [%s] is received during Resynchronization and INVERTED ORDER, analyzing role immediatly",
                                a.getIdentifier()));
                    }

                    // Clearing the flag before the direct call or the update marks the insertion
                    // step as done for this alarm.
                    a.setJustInserted(false);
                    a.getVar().put("NeedNavigationUpdate", null);
                    // This nested call pushes its own NDC entry and pops it before control returns
                    // here.
                    newAlarmFindOrCreateGroup(a);
                } else {
                    a.setJustInserted(false);
                    // The update notifies the rule session that the alarm changed, now with
                    // justInserted false.
                    scenario.getSession().update(a);
                }
            }
        } catch (Exception e) {
            String message = String.format("Exception during potentialGroupsDeclaration() for [%s]",
                    a.getIdentifier());
            LogHelper.logErrorDebug(LOG, message, e);
            scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(), ScenarioStatus.Degraded);
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "potentialGroupsDeclaration()");
        }
        if (NDC_LOG.isDebugEnabled()) {
            NDC.pop();
        }
    }

    /**
     * Second step for a new alarm. Nothing is done while the alarm waits for a transient.
     * Otherwise the alarm's own problem is taken from a problem alarm title if it has one, its
     * role is analyzed for each problem and its groups, and a navigation update is requested when
     * needed.
     */
    public static void newAlarmFindOrCreateGroup(Alarm a) {
        if (NDC_LOG.isDebugEnabled()) {
            NDC.push("alarm: " + a.getIdentifier());
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "newAlarmFindOrCreateGroup()", a.getIdentifier());
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        boolean isWaitingForTransient = PD_Service_Util.isWaitingForTransient(scenario, a);

        // Shared variable declared to store if an update is needed for navigation
        ReturnParams needUpdateForNavigation = new ReturnParams();

        if (!isWaitingForTransient) {

            String problemOfPbAlarmRecognition = null;

            // Failures here are only logged at debug level, without degrading the scenario.
            // problemOfPbAlarmRecognition then stays null and the role analysis still runs.
            try {
                boolean matchingPbAlarmCreatedByProblemDetection = PD_Service_ProblemAlarm
                        .isMatchingProblemAlarmCreatedByProblemDetection(scenario, a);

                // First, we look for a Master Problem Alarm creation to identify the problem for
                // which this alarm is matching
                if (matchingPbAlarmCreatedByProblemDetection) {

                    // Extracting group name from problem alarm title
                    String groupName = PD_Service_ProblemAlarm
                            .extractGroupNameFromProblemAlarmCreatedByProblemDetection(scenario, a);

                    // Extracting matching information from groupName
                    problemOfPbAlarmRecognition = PD_Service_Util.extractSubString(groupName, PD_AlarmRecognition.PROBLEM_BEGIN,
                            PD_AlarmRecognition.PROBLEM_END);
                }

            } catch (Exception e) {
                String message = String.format("Unable to check if the alarm [%s] has been created by PBD",
                        a.getIdentifier());
                if (LOG.isDebugEnabled()) {
                    LOG.debug(message, e);
                }
            }

            PD_Process.analyzeRoleOfNewAlarmForEachProblemAndItsGroups(a, needUpdateForNavigation,
                    problemOfPbAlarmRecognition);

            // Request a navigation update if the role analysis asked for it or if a temporary
            // navigation update is pending on the alarm
            if (needUpdateForNavigation.isNeedUpdate() || a.getVar().get(PD_Navigation.NEED_NAVIGATION_UPDATE_TEMP) != null) {

                // The temporary flag is reset before the request, so it does not trigger another
                // request on a later pass.
                PD_Navigation.resetNavigationUpdateTemp(a);

                PD_Service_Navigation.needNavigationUpdate(scenario, a);
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "newAlarmFindOrCreateGroup()");
        }
        if (NDC_LOG.isDebugEnabled()) {
            NDC.pop();
        }
    }

    /**
     * Reacts to an updated group. It gathers the alarms under all of the group's full problem keys
     * and attaches those that match. It then handles problem alarm clearance, problem alarm
     * creation and trouble ticket creation in that order. A group with no alarms is removed and
     * retracted instead.
     */
    public static void groupUpdatedFindNewAlarms(Group group) {
        if (NDC_LOG.isDebugEnabled()) {
            NDC.push(group.toString());
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "groupUpdatedFindNewAlarms()", group.toString());
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        // A set is used because an alarm listed under several of the group's keys must be examined
        // only once.
        Set<Alarm> alarmsOfGroup = new HashSet<>();
        for (String fullProblemKey : group.getFullProblemKeys()) {
            alarmsOfGroup.addAll(scenario.getGroups().getAlarmsOfFullProblemKey(fullProblemKey));
        }

        if (alarmsOfGroup != null && !alarmsOfGroup.isEmpty()) {
            for (Alarm a : alarmsOfGroup) {
                if (NDC_LOG.isDebugEnabled()) {
                    MDC.put("alarm", a.getIdentifier());
                }
                try {
                    // First we check recognition of alarm
                    if (PD_AlarmRecognition.isNotYetSetAs(a, group)) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Alarm  [" + a.getIdentifier() + "] may be part of [" + group.toString()
                                    + "][" + group.hashCode() + "]");
                        }
                        if (PD_AlarmRecognition.isMatchingProblemAlarmButNotYetAttached(
                                a,
                                group,
                                PD_Service_ProblemAlarm.isMatchingProblemAlarmCreatedByProblemDetection(
                                        scenario, a))
                                || PD_AlarmRecognition.isMatchingSubAlarmButNotYetAttached(a, group)) {

                            PD_Process.attachAlarmToGroup(group, a);
                        }

                    }
                } catch (Exception e) {
                    String message = String.format("Exception during groupUpdatedFindNewAlarms() for [%s]",
                            a.getIdentifier());
                    LogHelper.logErrorDebug(LOG, message, e);
                    scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                            ScenarioStatus.Degraded);
                }
                if (NDC_LOG.isDebugEnabled()) {
                    MDC.remove("alarm");
                }
            }

            // Each of the three follow-up checks has its own try, so a failure in one still lets
            // the next run. A clearance failure is only logged and does not degrade the scenario.
            try {
                // If the problem alarm created by PBD is the only alarm left in the group,
                // compute its clearance
                if ((group.getProblemAlarm() != null) && (group.getAlarmList().size() == 0) && PD_Service_ProblemAlarm
                        .isMatchingProblemAlarmCreatedByProblemDetection(scenario, group.getTrigger())) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Alarm  [" + group.getProblemAlarm().getIdentifier() + "] is the only alarm in "
                                + group.toString() + "]");
                    }
                    PD_Lifecycle.computeProblemAlarmClearance(group);
                }
            } catch (Exception e) {
                LogHelper.logErrorDebug(LOG,
                        "groupUpdatedFindNewAlarms.computeProblemAlarmClearance", e);
            }

            try {
                // Then we check if all criteria to create the problem Alarm are actually OK,
                // unless a master creation is already pending
                if ((group.getProblemAlarm() == null) && !group.isMasterCreationPending()
                        && ((ProblemContext) group.getProblemContext()).getProblem()
                                .isAllCriteriaForProblemAlarmCreation(group)) {
                    PD_Process.createProblemAlarm(group);
                }
            } catch (Exception e) {
                String message = String.format(
                        "Exception during groupUpdatedFindNewAlarms() when checking criteria for Alarm creation for group [%s][%s]",
                        group.getName(), group.hashCode());
                LogHelper.logErrorDebug(LOG, message, e);
                scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                        ScenarioStatus.Degraded);
            }

            try {
                // Then we check if all criteria to create the troubleTicket are actually OK
                if (((ProblemContext) group.getProblemContext()).getProblem().getProblemPolicy()
                        .getTroubleTicket().isAutomaticTroubleTicketCreation()
                        && (group.getProblemAlarm() != null) && (group.getTroubleTicketIdentifier() == null)
                        && !group.isTroubleTicketCreationPending()
                        && ((ProblemContext) group.getProblemContext()).getProblem()
                                .isAllCriteriaForTroubleTicketCreation(group)) {

                    PD_Process.createTroubleTicket(group);
                }
            } catch (Exception e) {
                String message = String.format(
                        "Exception during groupUpdatedFindNewAlarms() when checking criteria for TroubleTicket creation for group [%s][%s]",
                        group.getName(), group.hashCode());
                LogHelper.logErrorDebug(LOG, message, e);
                scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                        ScenarioStatus.Degraded);
            }

        } else {
            // No alarm left for this group: retract it
            if (LOG.isDebugEnabled()) {
                LOG.debug("group [" + group.getName() + "] is empty, retracting it");
            }
            // The group is removed from the scenario's group registry as well as retracted from
            // the session, so neither one keeps a reference to it.
            scenario.getGroups().removeGroup(group);
            scenario.getSession().retract(group);
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "groupUpdatedFindNewAlarms()");
        }
        if (NDC_LOG.isDebugEnabled()) {
            NDC.pop();
        }
    }

    /**
     * Applies a state change and then an attribute value change. Each is checked by its own flag
     * and guarded by its own try, so both can run on one update and a failure in the first does
     * not block the second.
     */
    public static void alarmUpdatedManageLifecycle(Alarm alarm) {
        if (NDC_LOG.isDebugEnabled()) {
            NDC.push("alarm: " + alarm.getIdentifier());
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "alarmUpdatedManageLifecycle()", alarm.getIdentifier());
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        if (alarm.isHasStateChanged()) {
            try {
                PD_Lifecycle.forStateChange(alarm);
            } catch (Exception e) {
                String message = String
                        .format("Exception during alarmUpdatedManageLifecycle() when applying state changes [%s]",
                                alarm.getIdentifier());
                LogHelper.logErrorDebug(LOG, message, e);
                scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                        ScenarioStatus.Degraded);
            }
        }

        if (alarm.isHasAVCChanged()) {
            try {
                PD_Lifecycle.forAttributeValueChange(alarm);
            } catch (Exception e) {
                String message = String
                        .format("Exception during alarmUpdatedManageLifecycle() when applying attribute changes [%s]",
                                alarm.getIdentifier());
                LogHelper.logErrorDebug(LOG, message, e);
                scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                        ScenarioStatus.Degraded);
            }
        }

        if (alarm.isJustInserted()) {
            // An alarm still flagged as just inserted is updated in the session again, so rules
            // keyed on that flag see it.
            scenario.getSession().update(alarm);
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "alarmUpdatedManageLifecycle()");
        }
        if (NDC_LOG.isDebugEnabled()) {
            NDC.pop();
        }
    }

    /**
     * The retraction lifecycle runs only for an alarm flagged as about to be retracted; other
     * retractions pass through with tracing only.
     */
    public static void alarmRetractedManageLifecycle(Alarm alarm) {
        if (NDC_LOG.isDebugEnabled()) {
            NDC.push("alarm: " + alarm.getIdentifier());
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "alarmRetractedManageLifecycle()", alarm.getIdentifier());
        }

        Scenario scenario = ScenarioThreadLocal.getScenario();

        if (alarm.isAboutToBeRetracted()) {
            try {
                PD_Lifecycle.forAlarmRetraction(alarm);
            } catch (Exception e) {
                String message = String
                        .format("Exception during alarmUpdatedManageLifecycle() when applying retraction of [%s]",
                                alarm.getIdentifier());
                LogHelper.logErrorDebug(LOG, message, e);
                scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(),
                        ScenarioStatus.Degraded);
            }
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "alarmRetractedManageLifecycle()");
        }
        if (NDC_LOG.isDebugEnabled()) {
            NDC.pop();
        }
    }

    /**
     * Applies a requested navigation update. The request flag is reset before navigation is
     * managed.
     */
    public static void updateNavigation(Alarm alarm) {
        if (NDC_LOG.isDebugEnabled()) {
            NDC.push("alarm: " + alarm.getIdentifier());
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "updateNavigation()");
        }
        Scenario scenario = ScenarioThreadLocal.getScenario();

        // Reset NeedNavigationUpdate value on alarm
        PD_Service_Navigation.resetNavigationUpdate(scenario, alarm);

        PD_Navigation.manageNavigation(alarm);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "updateNavigation()");
        }
        if (NDC_LOG.isDebugEnabled()) {
            NDC.pop();
        }
    }

    /**
     * Mutable holder for a single flag, false by default. newAlarmFindOrCreateGroup creates a
     * fresh one on each call, and the role analysis sets it.
     */
    public static final class ReturnParams {
        private boolean needUpdate = false;

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }
    }

}
