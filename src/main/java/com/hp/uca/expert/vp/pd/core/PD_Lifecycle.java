/*
 * Turns an alarm's recorded changes into calls to the problems that own the alarm's groups, and
 * keeps those groups' clearance, counters and navigation state in step. forStateChange and
 * forAttributeValueChange take the alarm's pending change lists and send each change to one
 * handler per kind of event. Most handlers fetch the current Scenario from the thread local and
 * look up the groups where the alarm is problem alarm, sub alarm, trigger or candidate, then the
 * problems where it has no role, and call the matching hook on each. Several handlers call
 * computeProblemAlarmClearance, which clears the group's problem alarm at once or schedules
 * callbackForProblemAlarmClearance through the scenario watchdog; the group's master-clearance
 * flag keeps two clearances from running on the same group. forAlarmRetraction also strips the
 * alarm from its groups, retracts groups left useless, retracts the alarm and can reinsert a clone
 * of it.
 */
package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.TimeStampedAttributeChange;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.vp.pd.services.PD_Service_Lifecycle;
import com.hp.uca.expert.vp.pd.services.PD_Service_Navigation;
import com.hp.uca.expert.vp.pd.services.PD_Service_TroubleTicket;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.NetworkState;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods and constants, so it keeps no state of its own; every method that
 * needs a scenario reads it from ScenarioThreadLocal and must run on a thread where one is set.
 */
public final class PD_Lifecycle {

	/**
	 * Together with PROBLEM_STATE and OPERATOR_STATE, matched against each AttributeChange name in
	 * forStateChange to choose the network, problem or operator branch; any other name is ignored
	 * there.
	 */
	private static final String NETWORK_STATE = "networkState";

	private static final String PROBLEM_STATE = "problemState";

	private static final String OPERATOR_STATE = "operatorState";

	private static final String CALLBACK_FOR_PROBLEM_ALARM_CLEARANCE_DESCRIPTION = "Callback for problem alarm clearance";

	private static final String EXCEPTION_RECEIVED_BY_ADDCALLBACK_FOR_PROBLEM_ALARM_CLEARANCE = "Exception received by addCallbackForProblemAlarmClearance()";

	/**
	 * ARGUMENT_1..3 index the parameter-type and argument arrays built in
	 * addCallbackForProblemAlarmClearance; their order must match the (Group, Alarm,
	 * ProblemContext) signature of callbackForProblemAlarmClearance.
	 */
	private static final int ARGUMENT_3 = 2;

	private static final int ARGUMENT_2 = 1;

	private static final int ARGUMENT_1 = 0;

	/**
	 * Size of both reflective arrays; it has to equal the parameter count of
	 * callbackForProblemAlarmClearance or the method lookup fails.
	 */
	private static final int NB_CALLBACK_ARGUMENTS = 3;

	/**
	 * Looked up with Class.getMethod, which finds only public methods, so it must stay equal to
	 * the name of the public callbackForProblemAlarmClearance; a mismatch is caught and only
	 * logged, and no clearance callback is scheduled.
	 */
	private static final String CALLBACK_FOR_PROBLEM_ALARM_CLEARANCE_METHOD_NAME = "callbackForProblemAlarmClearance";

	/**
	 * Key in the alarm's var map holding a Boolean; forAlarmRetraction reads it and, when true,
	 * reinserts a clone of the alarm right after retracting it.
	 */
	protected final static String TO_BE_REEVALUATED = "toBeReEvaluated";

	private static final Logger LOG = LoggerFactory
			.getLogger(PD_Lifecycle.class);

	/**
	 * Utility class, not to be instantiated.
	 */
	private PD_Lifecycle() {
	}

	/**
	 * Called from inside the rule engine to process alarm state change.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forStateChange(Alarm alarm) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forStateChange()", alarm.getIdentifier());
		}

		// The scenario is needed only after the change loop, to find the alarm's groups for the
		// navigation update.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		boolean needProblemAlarmNavigationUpdate = false;
		// A null list skips all processing, including the group counter update below.
		List<TimeStampedAttributeChange> stateChanges = alarm.getStateChanges()
				.getChangesAndClear();

		if (stateChanges != null) {

			// Each time-stamped entry can carry several attribute changes, and each is handled on
			// its own; the switches read the alarm's current state, not the change's value, so two
			// operator-state changes in one batch (NOT_ACKNOWLEDGED then ACKNOWLEDGED) both run
			// forAlarmAckowledgement.
			for (TimeStampedAttributeChange timeStampedAttributeChange : stateChanges) {

				for (AttributeChange attributeChange : timeStampedAttributeChange
						.getAttributeChange()) {
					// compareTo returning 0 means exact string equality, so names are
					// case-sensitive.
					if (attributeChange.getName().compareTo(OPERATOR_STATE) == 0) {

						// Each of the three operator states handled here sets the navigation flag;
						// any other operator state does nothing.
						switch (alarm.getOperatorState()) {
						case NOT_ACKNOWLEDGED: {
							forAlarmUnackowledgement(alarm);
							needProblemAlarmNavigationUpdate = true;
							break;
						}
						case ACKNOWLEDGED: {
							forAlarmAckowledgement(alarm);
							needProblemAlarmNavigationUpdate = true;
							break;
						}
						case TERMINATED: {
							forAlarmTermination(alarm);
							needProblemAlarmNavigationUpdate = true;
							break;
						}
						default: {
							// nothing to do
						}
						}
					} else if (attributeChange.getName().compareTo(
							NETWORK_STATE) == 0) {
						// Only CLEARED and NOT_CLEARED are acted on, and both request a navigation
						// update.
						switch (alarm.getNetworkState()) {
						case CLEARED: {
							forAlarmClearance(alarm);
							needProblemAlarmNavigationUpdate = true;
							break;
						}
						case NOT_CLEARED: {
							forAlarmUnclearance(alarm);
							needProblemAlarmNavigationUpdate = true;
							break;
						}
						default: {
							// nothing to do
						}
						}

					} else if (attributeChange.getName()
							.compareTo(PROBLEM_STATE) == 0) {
						// Problem-state (trouble ticket) changes call hooks but never set
						// needProblemAlarmNavigationUpdate, so on their own they cause no counter
						// recomputation.
						switch (alarm.getProblemState()) {
						case HANDLED: {
							forAlarmTroubleTicketAttachment(alarm);
							break;
						}
						case NOT_HANDLED: {

							forAlarmTroubleTicketUnattachment(alarm);
							break;
						}
						// forAlarmTroubleTicketClosure only logs, so a CLOSED problem state calls
						// no problem hook.
						case CLOSED: {
							forAlarmTroubleTicketClosure(alarm);
							break;
						}
						default: {
							// nothing to do
						}
						}

					}

				}

			}

			// Runs once after the whole batch, so each group of the alarm is recomputed at most
			// once however many changes were processed.
			if (needProblemAlarmNavigationUpdate) {
				Set<Group> groups = scenario.getGroups().getGroupsOfAnAlarm(
						alarm);
				if (groups != null && !groups.isEmpty()) {
					for (Group group : groups) {
						// A group is updated when the alarm is not its problem alarm, or when it
						// is both problem alarm and trigger; for example, an alarm that is a
						// group's problem alarm but not its trigger leaves that group untouched.
						if (alarm != group.getProblemAlarm()) {
							updateGroupCounters(scenario,group);
						} else {
							if (alarm == group.getTrigger()) {
								updateGroupCounters(scenario,group);
							}
						}

					}
				}
			}
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forStateChange()");
		}

	}

	/**
	 * @param scenario
	 * @param group
	 */
	private static void updateGroupCounters(final Scenario scenario, final Group group) {
		// Recomputes the group counters, then flags the group for a problem-alarm navigation
		// update; forStateChange calls both in this order.
		group.computeCounters();
		PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario,group);
	}

	/**
	 * Called from inside the rule engine to process alarm modification.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAttributeValueChange(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAttributeValueChange()",
					alarm.getIdentifier());
		}

		// Severity changes go to forSeverityChange; every other attribute name goes to
		// forAttributeChange with its own AttributeChange. A null list means nothing is done.
		List<TimeStampedAttributeChange> valueChanges = alarm
				.getAttributeValueChanges().getChangesAndClear();

		if (valueChanges != null) {

			for (TimeStampedAttributeChange timeStampedAttributeChange : valueChanges) {

				for (AttributeChange attributeChange : timeStampedAttributeChange
						.getAttributeChange()) {

					if (attributeChange.getName().compareTo(
							"perceivedSeverity") == 0) {
						forSeverityChange(alarm);
					} else {
						forAttributeChange(alarm, attributeChange);
					}

				}

			}

		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAttributeValueChange()");
		}

	}

	/**
	 * Called from inside the rule engine to process alarm termination.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmTermination(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmTermination()", alarm.getIdentifier());
		}
		
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing alarm terminated [%s]",
					alarm.getIdentifier()));
		}

		// Roles are handled in a fixed order: problem alarm, sub alarm, trigger, candidate, then
		// problems where the alarm has no role. Problem, sub-alarm and trigger groups get a
		// clearance recomputation before their hook; candidate groups get only the hook.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		// A HashSet, so a group where the alarm is both sub alarm and trigger gets a single
		// navigation update.
		Set<Group> groupsToRecomputeSeverity = new HashSet<Group>();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			PD_Lifecycle.computeProblemAlarmClearance(group);

			// Inform the problem for custom action
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsTerminated(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);

			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsTerminated(alarm, group);

			// severity MUST change in this group
			groupsToRecomputeSeverity.add(group);

		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		// Trigger groups get the same sub-alarm hook as sub-alarm groups, and are also queued for
		// a navigation update.
		for (Group group : groupsWhereTriggerAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);

			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsTerminated(alarm, group);

			// severity MUST change in this group 
			groupsToRecomputeSeverity.add(group);

		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {


			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsTerminated(alarm, group);
		}

		// Problems for which the alarm holds none of the four roles still get the orphan hook, so
		// every interested problem hears of the termination.
		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsTerminated(alarm);
		}

		// notify a change in severity, maybe...
		if (!groupsToRecomputeSeverity.isEmpty()) {
			for (Group group : groupsToRecomputeSeverity) {
				PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario,group);
			}
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmTermination()");
		}
	}

	/**
	 * Manages alarm cancellation.<br>
	 * Called from inside the rule engine to process alarm retraction.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmRetraction(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmRetraction()", alarm.getIdentifier());
		}
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing alarm retraction [%s]",
					alarm.getIdentifier()));
		}

		Scenario scenario = ScenarioThreadLocal.getScenario();

		// Groups to drop are collected here and removed and retracted only at the end, once every
		// role and the orphan problems have been handled; the set keeps each group once even if
		// several loops flag it.
		Set<Group> emptyGroupsToRemoved = new HashSet<Group>();
		Set<Group> groupsToRecomputeSeverity = new HashSet<Group>();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			// Clearance is evaluated while the alarm is still the group's problem alarm; once the
			// problem alarm is set to null below, computeProblemAlarmClearance returns at its
			// guard for this group.
			PD_Lifecycle.computeProblemAlarmClearance(group);

			// Inform the problem for custom action 
			((ProblemContext) group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsNoMoreEligible(group);

			// Problem Alarm must be deleted 
			group.setProblemAlarm(null);
			// The emptiness check runs under the group's alarms map lock. With the problem alarm
			// now null, an empty alarm list is enough to make the group removable, the same result
			// isUselessGroup would give.
			synchronized (group.getAlarmsMap()) {
				if (group.getAlarmList().isEmpty()) {
					emptyGroupsToRemoved.add(group);
				}
			}
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {

			// Inform the problem for custom action  FIRST
			((ProblemContext) group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsNoMoreEligible(alarm, group);

			// The alarm is removed after the hook, so the hook still sees it in the group;
			// clearance is then recomputed on what the group has left.
			group.removeAlarm(alarm.getIdentifier());
			if(isUselessGroup(group)){
				emptyGroupsToRemoved.add(group);
			}
			// severity MUST change in this group
			groupsToRecomputeSeverity.add(group);
			PD_Lifecycle.computeProblemAlarmClearance(group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			// Inform the problem for custom action  FIRST
			((ProblemContext) group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsNoMoreEligible(alarm, group);

			// Triggers follow the sub-alarm sequence exactly: hook, removal, uselessness check,
			// navigation queue and clearance recomputation.
			group.removeAlarm(alarm.getIdentifier());
			if(isUselessGroup(group)){
				emptyGroupsToRemoved.add(group);
			}
			// severity MUST change in this group
			groupsToRecomputeSeverity.add(group);
			PD_Lifecycle.computeProblemAlarmClearance(group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {

			// Inform the problem for custom action 
			((ProblemContext) group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsNoMoreEligible(alarm, group);
			// Candidates are removed and checked for uselessness, but they trigger no navigation
			// update and no clearance recomputation.
			group.removeAlarm(alarm.getIdentifier());
			if(isUselessGroup(group)){
				emptyGroupsToRemoved.add(group);
			}
		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsNoMoreEligible(alarm);
		}

		// removing the alarm from the remaining groups it belongs to,
		// and collecting those which become useless

		Set<Group> allGroupsOfAnAlarm = scenario.getGroups().getGroupsOfAnAlarm(alarm);
		allGroupsOfAnAlarm.removeAll(emptyGroupsToRemoved);
		for (Group group : allGroupsOfAnAlarm) {
			group.removeAlarm(alarm.getIdentifier());
			if(isUselessGroup(group)){
				emptyGroupsToRemoved.add(group);
			}

		}


		//remove and retract group
		for (Group group : emptyGroupsToRemoved) {

			// the group is removed from the scenario groups
			scenario.getGroups().removeGroup(group);

			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format("Retracting group: [%s][%s]",
						group.getName(), group.hashCode()));
			}

			// Now retracting the group
			scenario.getSession().retract(group);
		}

		// notify a change in severity, maybe...
		if (!groupsToRecomputeSeverity.isEmpty()) {
			// Only sub-alarm and trigger groups are in this set. A group in it that was also
			// retracted above still gets the update call.
			for (Group group : groupsToRecomputeSeverity) {
				PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario,group);
			}
		}

		// A missing var entry leaves toBeReEvaluated false; a present value must be a Boolean or
		// the cast fails.
		Alarm alarmToReinject = null;
		boolean toBeReEvaluated = false;
		//check if this alarm needs to be re-evaluated
		if (alarm.getVar().get(TO_BE_REEVALUATED) != null) {
			toBeReEvaluated = ((Boolean) alarm.getVar().get(TO_BE_REEVALUATED))
					.booleanValue();
		}

		if (toBeReEvaluated) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String
						.format("Alarm [%s] needs to be re-evaluated, so it is reinserted just after it was retracted",
								alarm.getIdentifier()));
			}
			// the copy is made before the retraction to avoid
			// accessing an alarm which has been already retracted
			alarmToReinject = PD_Service_Lifecycle
					.cloneAlarmToBeReEvaluated(alarm);
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format(
					"Alarm [%s] is going to be retracted immediately",
					alarm.getIdentifier()));
		}
		// Now retracting the alarm
		scenario.getSession().retract(alarm);

		// The clone is inserted only after the original is retracted, so the session holds one of
		// them at a time.
		if (toBeReEvaluated) {
			// re-inject the alarm so that it is evaluated again
			scenario.getSession().insert(alarmToReinject);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmRetraction()");
		}
	}

	/**
	 * A group is useless when its alarm list is empty and it has no problem alarm or only one
	 * about to be retracted. An empty group whose problem alarm is flagged about to be retracted
	 * is useless; a group that still holds one sub alarm is kept.
	 */
	private static boolean isUselessGroup(final Group group) {
		boolean ret = (group.getAlarmList().isEmpty() && (group.getProblemAlarm()==null || group.getProblemAlarm().isAboutToBeRetracted()));
		if(ret && LOG.isDebugEnabled()){
			LOG.debug(" Group ["+group.getName()+"]"+"["+group.hashCode()+"] is empty, " +
					"and its problem alarm is either null or about to be retracted");
		}
		return ret;
	}

	/**
	 * Called from inside the rule engine to process alarm acknowledgment.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmAckowledgement(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmAckowledgement()",
					alarm.getIdentifier());
		}
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing alarm acknowledged [%s]",
					alarm.getIdentifier()));
		}

		// Follows the same role order as termination; problem, sub-alarm and trigger groups get a
		// clearance recomputation before the hook, candidates and orphan problems get only their
		// hook.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsAcknowledged(group);

		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsAcknowledged(alarm, group);

		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsAcknowledged(alarm, group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsAcknowledged(alarm, group);
		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsAcknowledged(alarm);
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmAckowledgement()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm unacknowledgment.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmUnackowledgement(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmUnackowledgement()",
					alarm.getIdentifier());
		}
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing alarm unacknowledged [%s]",
					alarm.getIdentifier()));
		}

		// Mirrors forAlarmAckowledgement with the unacknowledged hooks, including the clearance
		// recomputation for the first three roles.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsUnacknowledged(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsUnacknowledged(alarm, group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsUnacknowledged(alarm, group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {

			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsUnacknowledged(alarm, group);

		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsUnacknowledged(alarm);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmUnackowledgement()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm Trouble Ticket
	 * attachment.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmTroubleTicketAttachment(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {

			LogHelper.enter(LOG, "forAlarmTroubleTicketAttachment()",
					alarm.getIdentifier());
		}

		if (LOG.isInfoEnabled()) {
			LOG.info(String.format(
					"Processing alarm Trouble ticket attachment [%s]",
					alarm.getIdentifier()));
		}

		Scenario scenario = ScenarioThreadLocal.getScenario();

		// The service is told of the attachment before any group hook runs.
		PD_Service_TroubleTicket.troubleTicketIsAttached(alarm);

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			PD_Lifecycle.computeProblemAlarmClearance(group);

			// The group's trouble ticket identifier is set only while it is null, from the first
			// identifier in its problem alarm's problem information; later attachments keep the
			// value already stored.
			if (group.getTroubleTicketIdentifier() == null) {
				group.setTroubleTicketIdentifier(PD_Service_TroubleTicket
						.extractFirstTTIdentifierFromProblemInformation(group.getProblemAlarm().getProblemInformation()));
			}
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsHandled(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsHandled(alarm, group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsHandled(alarm, group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsHandled(alarm, group);
		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsHandled(alarm);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmTroubleTicketAttachment()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm Trouble Ticket
	 * unattachment.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmTroubleTicketUnattachment(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmTroubleTicketUnattachment()",
					alarm.getIdentifier());
		}

		if (LOG.isInfoEnabled()) {
			LOG.info(String.format(
					"Processing alarm Trouble ticket unattachment [%s]",
					alarm.getIdentifier()));
		}

		Scenario scenario = ScenarioThreadLocal.getScenario();

		// Only problem, sub-alarm and trigger roles are notified here; candidate groups and orphan
		// problems get no release hook.
		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsReleased(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsReleased(alarm, group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			PD_Lifecycle.computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsReleased(alarm, group);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmTroubleTicketUnattachment()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm Trouble Ticket
	 * closure.
	 * 
	 * @param alarm
	 */
	protected static void forAlarmTroubleTicketClosure(final Alarm alarm) {
		// Only logs the closure; no group or problem is notified.
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmTroubleTicketClosure()", alarm.getIdentifier());
		}

		if (LOG.isInfoEnabled()) {
			LOG.info(String.format(
					"Processing alarm Trouble ticket closure [%s]",
					alarm.getIdentifier()));
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmTroubleTicketClosure()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm clearance.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmClearance(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmClearance()", alarm.getIdentifier());
		}

		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing alarm clearance [%s]",
					alarm.getIdentifier()));
		}
		Scenario scenario = ScenarioThreadLocal.getScenario();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		// The problem alarm's own clearance ends any pending clearance, so the flag is reset and
		// computeProblemAlarmClearance can act on this group again; no clearance is computed for
		// this role.
		for (Group group : groupsWherePb) {

			// the problem alarm is cleared, so the master clearance is over
			group.setMasterClearanceOnGoing(false);

			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsCleared(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsCleared(alarm, group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			computeProblemAlarmClearance(group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsCleared(alarm, group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsCleared(alarm, group);
		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsCleared(alarm);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmClearance()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm unclearance.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forAlarmUnclearance(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAlarmUnclearance()", alarm.getIdentifier());
		}

		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing alarm unclearance [%s]",
					alarm.getIdentifier()));
		}
		// Unclearance only calls hooks; no role gets a clearance recomputation or a navigation
		// update.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmIsUncleared(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsUncleared(alarm, group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsUncleared(alarm, group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmIsUncleared(alarm, group);
		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmIsUncleared(alarm);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAlarmUnclearance()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm severity change.
	 * 
	 * @param alarm
	 * @throws Exception
	 */
	protected static void forSeverityChange(final Alarm alarm)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forSeverityChange()", alarm.getIdentifier());
		}
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("Processing Severity Change [%s][%s]",
					alarm.getIdentifier(), alarm.getPerceivedSeverity()));
		}

		Scenario scenario = ScenarioThreadLocal.getScenario();

		// Only sub-alarm and trigger groups are marked for a navigation update, before their hook;
		// problem-alarm and candidate groups and orphan problems get only their hook.
		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmSeverityHasChanged(group);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario,group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmSeverityHasChanged(alarm, group);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario,group);
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmSeverityHasChanged(alarm, group);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmSeverityHasChanged(alarm, group);
		}

		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmSeverityHasChanged(alarm);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forSeverityChange()");
		}
	}

	/**
	 * Called from inside the rule engine to process alarm Generic Attribute
	 * change.
	 * 
	 * @param alarm
	 * @param attributeChange
	 * @throws Exception
	 */
	protected static void forAttributeChange(final Alarm alarm,
			final AttributeChange attributeChange) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "forAttributeChange()", alarm.getIdentifier());
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("Processing [%s] Attribute Change [%s][%s][%s]",
					attributeChange.getName(), alarm.getIdentifier(), attributeChange
					.getNewValue(), attributeChange.getOldValue()));
		}

		// Each role and the orphan problems receive the same AttributeChange, so hooks can read
		// its name and old and new values; nothing is recomputed here.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		Set<Group> groupsWherePb = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm,
				Qualifier.ProblemAlarm);
		for (Group group : groupsWherePb) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenProblemAlarmAttributeHasChanged(group, attributeChange);
		}

		Set<Group> groupsWhereSubAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.SubAlarm);
		for (Group group : groupsWhereSubAlarm) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmAttributeHasChanged(alarm, group,
					attributeChange);
		}

		Set<Group> groupsWhereTriggerAlarm = scenario.getGroups().getGroupsWhereAlarmSetAs(
				alarm, Qualifier.Trigger);
		for (Group group : groupsWhereTriggerAlarm) {
			// Inform the problem for custom action :
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmAttributeHasChanged(alarm, group,
					attributeChange);
		}

		Set<Group> groupsWhereCandidateAlarm = scenario.getGroups()
				.getGroupsWhereAlarmSetAs(alarm, Qualifier.Candidate);
		for (Group group : groupsWhereCandidateAlarm) {
			// Inform the problem for custom action 
			((ProblemContext)group.getProblemContext()).getProblem()
			.whatToDoWhenSubAlarmAttributeHasChanged(alarm, group,
					attributeChange);
		}
		Collection<ProblemInterface> problemsWhereOrphanAlarm = PD_Service_Lifecycle
				.getProblemsForWhichAlarmHasNoActualRole(scenario, alarm);
		for (ProblemInterface problem : problemsWhereOrphanAlarm) {
			problem.whatToDoWhenOrphanAlarmAttributeHasChanged(alarm,
					attributeChange);
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "forAttributeChange()");
		}

	}

	/**
	 * Starts the clearance of a group's problem alarm when the problem asks for it, either at once
	 * or once the clearance delay after the group's reference time has passed.
	 */
	protected static void computeProblemAlarmClearance(final Group group)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "computeProblemAlarmClearance()");
		}

		// The scenario is used only on the immediate-clearance path.
		Scenario scenario = ScenarioThreadLocal.getScenario();

		// It is necessary to test if the problem Alarm is present, not anymore
		// present or if a clearance process is already on going on this group
		if (!group.isMasterClearanceOnGoing()
				&& group.getProblemAlarm() != null
				&& group.getProblemAlarm().getNetworkState() == NetworkState.NOT_CLEARED) {

			// Need to check if the problemAlarm is really to be cleared 
			boolean needToBeCleared = ((ProblemContext)group.getProblemContext()).getProblem()
					.calculateIfProblemAlarmhasToBeCleared(group);
			// Cleaning a (Problem Alarm) is needed
			if (needToBeCleared) {
				// The flag is set before clearing or scheduling, so any later call on this group
				// returns at the guard until forAlarmClearance or the callback resets it.
				group.setMasterClearanceOnGoing(true);
				ProblemContext problemContext = (ProblemContext)group.getProblemContext();

				// time remaining before the problem alarm clearance delay expires
				long remainingTime = group.getRefTimeMillisecond()
						+ problemContext.getProblem().getProblemPolicy()
						.getProblemAlarm().getDelayForProblemAlarmClearance()
						- System.currentTimeMillis();
				// Example: reference time 10000, delay 5000, now 12000 gives 3000 > 0, so a
				// callback is scheduled about 3200 ms later; at now 16000 it gives -1000 and the
				// alarm is cleared at once. A value of exactly 0 also clears at once.
				if (remainingTime > 0) {
					if (LOG.isInfoEnabled()) {
						LOG.info(String
								.format("ProblemAlarm clearance planned in [%s]ms",
										remainingTime));
					}
					// So the clearance date is re-evaluated, with a slack for the callback call
					remainingTime = group.getRefTimeMillisecond()
							+  problemContext.getProblem()
							.getProblemPolicy().getProblemAlarm()
							.getDelayForProblemAlarmClearance()
							- System.currentTimeMillis()
							+ 200L;

					// The delay is recomputed from a fresh clock reading with 200 ms added, so it
					// can differ slightly from the logged value.
					addCallbackForProblemAlarmClearance(group, group
							.getProblemAlarm(), (ProblemContext)group.getProblemContext(), remainingTime);
				} else {
					if (LOG.isInfoEnabled()) {
						LOG.info("ProblemAlarm clearance planned immediatly");
					}
					// immediate invocation of problem alarm clearance
					PD_Service_Action.clearAlarm(scenario, group
							.getProblemAlarm(), problemContext.getProblem());
				}
			}
		}
	}

	/**
	 * Schedules callbackForProblemAlarmClearance for the group's problem alarm after the given
	 * delay, using reflection to find the static method.
	 */
	private static void addCallbackForProblemAlarmClearance(final Group group,
			final Alarm alarm, final ProblemContext problemContext, final long delay) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "addCallbackForProblemAlarmClearance()");
		}
		Scenario scenario = ScenarioThreadLocal.getScenario();

		// Parameter types are filled in the same index order as the callback's signature, so
		// getMethod resolves that exact overload.
		Class<?> partypes[] = new Class[NB_CALLBACK_ARGUMENTS];
		partypes[ARGUMENT_1] = Group.class;
		partypes[ARGUMENT_2] = Alarm.class;
		partypes[ARGUMENT_3] = ProblemContext.class;

		Object arglist[] = new Object[NB_CALLBACK_ARGUMENTS];
		arglist[ARGUMENT_1] = group;
		arglist[ARGUMENT_2] = alarm;
		arglist[ARGUMENT_3] = problemContext;
		try {
			Method method = PD_Lifecycle.class.getMethod(
					CALLBACK_FOR_PROBLEM_ALARM_CLEARANCE_METHOD_NAME, partypes);
			// The target is null because the method is static; arglist supplies the group, alarm
			// and context in parameter order.
			Callback callback = new Callback(method, null, arglist);
			scenario.addCallbackWatchdogItem(delay, callback, false,
					CALLBACK_FOR_PROBLEM_ALARM_CLEARANCE_DESCRIPTION, true,
					alarm);

		} catch (SecurityException e) {

			// On a lookup failure the error is only logged and nothing is scheduled, while the
			// group's master-clearance flag, already set by the caller, stays true.
			LogHelper.logErrorDebug(LOG,
					EXCEPTION_RECEIVED_BY_ADDCALLBACK_FOR_PROBLEM_ALARM_CLEARANCE,
					e);
		} catch (NoSuchMethodException e) {
			LogHelper.logErrorDebug(LOG,
					EXCEPTION_RECEIVED_BY_ADDCALLBACK_FOR_PROBLEM_ALARM_CLEARANCE,
					e);
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "addCallbackForProblemAlarmClearance()");
		}
	}

	/**
	 * Runs when the watchdog delay expires and clears the alarm given at scheduling time, not
	 * whatever the group's problem alarm is by then.
	 */
	public static void callbackForProblemAlarmClearance(final Group group,
			final Alarm alarm, final ProblemContext problemContext) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "callbackForProblemAlarmClearance()",
					alarm.getIdentifier());
		}
		Scenario scenario = ScenarioThreadLocal.getScenario();


		// Defaults to true, so if the re-evaluation throws, the stack trace is printed and
		// clearance still goes ahead.
		boolean stillNeedToBeCleared = true;
		try {
			stillNeedToBeCleared = ((ProblemContext)group.getProblemContext()).getProblem()
					.calculateIfProblemAlarmhasToBeCleared(group);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clears only if the alarm is still uncleared and the problem still wants it cleared. On
		// the clearing path the flag stays set until forAlarmClearance resets it.
		if (alarm.getNetworkState() != NetworkState.CLEARED
				&& stillNeedToBeCleared) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format("Clear Problem Alarm [%s] ", alarm
						.getIdentifier()));
			}
			PD_Service_Action.clearAlarm(scenario, alarm, problemContext
					.getProblem());
		} else {
			// the master clearance is over
			if (group.isMasterClearanceOnGoing()) {
				// When clearance is no longer needed or already done, resetting the flag lets a
				// later computeProblemAlarmClearance start a new clearance for this group.
				group.setMasterClearanceOnGoing(false);
			}
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "callbackForProblemAlarmClearance()");
		}
	}

}
