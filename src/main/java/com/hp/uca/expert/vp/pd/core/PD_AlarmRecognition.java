package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.rulesession.AlarmFact;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.config.TimeWindow;
import com.hp.uca.expert.vp.pd.services.PD_Service_Group;
import com.hp.uca.expert.vp.pd.services.PD_Service_ProblemAlarm;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains the service used to recognize the different type of alarms (TrAlarm,
 * CaAlarm, PbAlarm and AstAlarm).
 */
public final class PD_AlarmRecognition {
	/**
	 * These markers wrap the parts of full problem keys and group names. The entity markers differ
	 * from the key markers, so a group name never equals a full problem key built from the same
	 * text.
	 */
	public static final String PROBLEM_BEGIN = "<p>";
	public static final String PROBLEM_END = "</p>";
	public static final String KEY_BEGIN = "<k>";
	public static final String KEY_END = "</k>";
	public static final String ENTITY_BEGIN = "<e>";
	public static final String ENTITY_END = "</e>";

	private static final Logger LOG = LoggerFactory
			.getLogger(PD_AlarmRecognition.class);
	
	/**
	 * The constructor is private, as the method are static. So no instantiation
	 * is possible.
	 */
	private PD_AlarmRecognition() {

	}
	
	/**
	 * Method used to check if the input alarm is already set as TR alarm for
	 * the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 * @return <b>true</b> if this alarm is the <b>TR Alarm</b> of the group
	 *         <b>false</b> otherwise
	 */
	protected static boolean isSetAsTriggerAlarm(final Alarm a, final Group group) {
		boolean isSetAs = false;
		// The argument string is built only when trace is enabled, so no formatting cost is paid
		// otherwise.
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isSetAsTriggerAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}
		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();
		// Each of these checks compares the single qualifier that the scenario's groups return for
		// this alarm in this group.
		final Qualifier qualifier = scenario.getGroups()
				.getSetAs(group, a);
		if (qualifier == Qualifier.Trigger) {
			isSetAs = true;
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isSetAsTriggerAlarm()", String.valueOf(isSetAs));
		}
		return isSetAs;
	}
	
	/**
	 * Method used to check if the input alarm is already discovered as TR alarm
	 * candidate.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 * @return <b>true</b> if this alarm is a <b>Candidate</b> for this group
	 *         <b>false</b> otherwise
	 */
	protected static boolean isSetAsCandidateAlarm(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isSetAsCandidateAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}
		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isSetAs = false;
		final Qualifier qualifier = scenario.getGroups()
				.getSetAs(group, a);
		if (qualifier == Qualifier.Candidate) {
			isSetAs = true;
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isSetAsCandidateAlarm()", String.valueOf(isSetAs));
		}
		return isSetAs;
	}
	
	/**
	 * Method used to check if the input alarm is already set as <b>PbAlarm</b>
	 * for the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 * @return <b>true</b> if this alarm is the <b>PbAlarm</b> of the group
	 *         <b>false</b> otherwise
	 */
	protected static boolean isSetAsProblemAlarm(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isSetAsProblemAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}
		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isSetAs = false;
		final Qualifier qualifier = scenario.getGroups()
				.getSetAs(group, a);
		if (qualifier == Qualifier.ProblemAlarm) {
			isSetAs = true;
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isSetAsProblemAlarm()", String.valueOf(isSetAs));
		}
		return isSetAs;
	}
	
	/**
	 * Method used to check if the input alarm is already set as <b>SubAlarm</b>
	 * for the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 * @return <b>true</b> if this alarm is a <b>SubAlarm</b> of the group
	 *         <b>false</b> otherwise
	 */
	protected static boolean isSetAsSubAlarm(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isSetAsSubAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}
		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isSetAs = false;
		final Qualifier qualifier = scenario.getGroups()
				.getSetAs(group, a);
		if (qualifier == Qualifier.SubAlarm) {
			isSetAs = true;
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isSetAsSubAlarm()", String.valueOf(isSetAs));
		}
		return isSetAs;
	}
	
	/**
	 * Method used to check if the input alarm is not yet set for the input
	 * group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 * @return <b>true</b> if this alarm is not yet qualified in the group
	 */
	protected static boolean isNotYetSetAs(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isNotYetSetAs()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}
		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isSetAs = false;
		final Qualifier qualifier = scenario.getGroups()
				.getSetAs(group, a);
		// Both No and Unknown count as not qualified yet.
		if (qualifier == Qualifier.No
				|| qualifier == Qualifier.Unknown) {
			isSetAs = true;
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isNotYetSetAs()", String.valueOf(isSetAs));
		}
		return isSetAs;
	}
	
	/**
	 * Set the alarm as <b>TR Alarm</b> of the group. This qualifier is used
	 * to specify that the input alarm will trigger the creation of a problem
	 * group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 */
	protected static void setAsTriggerAlarm(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "setAsTriggerAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}

		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();

		// Qualify the alarm in the group
		scenario.getGroups().setSetAs(group, a,
				Qualifier.Trigger);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "setAsTriggerAlarm()");
		}

	}
	
	/**
	 * This qualifier is used to specify that the input alarm will become the
	 * <b>PbAlarm</b> of the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 */
	protected static void setAsProblemAlarm(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "setAsProblemAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}

		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();

		// Qualify the alarm in the group
		scenario.getGroups().addAlarmInGroup(a, group);
		// The alarm is added to the group before its qualifier is set in that group.
		scenario.getGroups().setSetAs(group, a,
				Qualifier.ProblemAlarm);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "setAsProblemAlarm()");
		}

	}
	
	/**
	 * Set the input alarm as <b>SubAlarm</b> of the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 */
	protected static void setAsSubAlarm(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "setAsSubAlarm()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}

		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();

		// Qualify the alarm in the group
		scenario.getGroups().addAlarmInGroup(a, group);
		scenario.getGroups().setSetAs(group, a,
				Qualifier.SubAlarm);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "setAsSubAlarm()");
		}
	}
	
	/**
	 * Set the input alarm as <b>candidate</b> of the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group
	 *            is the input group
	 */
	public static void setAsCandidate(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "setAsCandidate()",
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
							group.getName(), group.hashCode()));
		}
		
		// Rule engine session (= contexte) of Turtle
		final Scenario scenario = ScenarioThreadLocal.getScenario();

		// Qualify the alarm in the group
		scenario.getGroups().addAlarmInGroup(a, group);
		scenario.getGroups().setSetAs(group, a,
				Qualifier.Candidate);
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "setAsCandidate()");
		}
	}
	
	
	/**
	 * Returns true if the input alarm is an <b>TR Alarm</b> of the Problem by
	 * invoking a method defined in the pbJavaFile.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param problemContext
	 *            is the instance representing a Problem
	 * @return <b>true</b> if this alarm is a potential triggerAlarm for the
	 *         problem [pbName]
	 * @throws Exception
	 *             in case of Problem
	 */
	public static boolean isMatchingTriggerAlarm(final Alarm a,
			final ProblemContext problemContext) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingTriggerAlarm()", String.format(
					" [%s][%s] ", a.getIdentifier(), problemContext.getName()));
		}

		// Groups and matching caches come from the scenario bound to the calling thread, so these
		// methods need a scenario set on that thread.
		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isMatching = false;
		
		// The trigger result is cached per problem and alarm. A cached Trigger or No answer is
		// returned at once, and only an unknown state reaches the criteria check below, whose
		// outcome is then cached.
		switch (scenario.getGroups().isProblemMatching(problemContext, a,
				Qualifier.Trigger)) {
		case Trigger:
			isMatching = true;
			break;
		case No:
			isMatching = false;
			break;
		default:
			// Check the PD configuration to see if this alarm has pass one filter def for
			// the input problem name with tag "Trigger"
			final Set<String> tags = a.getPassingFiltersTags().get(
					problemContext.getName());
			// A null tag set means the alarm passed no filter for this problem. In that case the
			// problem's trigger criteria are never called, and false is cached as the answer.
			if (tags != null && tags.contains(Qualifier.Trigger.toString())) {
				isMatching = problemContext.getProblem().isMatchingTriggerAlarmCriteria(a);
			}
			// remember the matching result for this problem
			scenario.getGroups().setProblemMatching(problemContext, a,
					Qualifier.Trigger, isMatching);
			break;
		}
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingTriggerAlarm()", String.valueOf(isMatching));
		}
		return isMatching;
	}
	
	/**
	 * Returns true if the input alarm is a <b>CaAlarm</b> of the Problem. This
	 * method is invoking a method defined in the pbJavaFile.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param problemContext
	 *            is the instance representing a Problem
	 * @return <b>true</b> if this alarm is a potential CaAlarm for the problem
	 *         [pbName]
	 * @throws Exception
	 *             in case of Problem
	 */
	protected static boolean isMatchingCandidateAlarm(final Alarm a,
			final ProblemContext problemContext) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingCandidateAlarm()", String.format(
					" [%s][%s] ", a.getIdentifier(), problemContext.getName()));
		}

		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isMatching = false;
		
		switch (scenario.getGroups().isProblemMatching(problemContext, a,
				Qualifier.Candidate)) {

		case No:
			isMatching = false;
			break;
		case Candidate:
			isMatching = true;
			break;
		default:
			// call method of ProblemDetection to check if this alarm a Candidate Alarm
			// of this problem
			isMatching = problemContext.getProblem().isMatchingCandidateAlarmCriteria(a);
			scenario.getGroups().setProblemMatching(problemContext, a,
					Qualifier.Candidate, isMatching);
			break;
		}
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingCandidateAlarm()", String.valueOf(isMatching));
		}
		return isMatching;
	}
	
	/**
	 * Returns true if the input alarm is an <b>PbAlarm</b> of the problem
	 * defining the input group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group is the input problem group
	 * @param isShapeOfPbAlarmCreatedByPBD is <code>true</code> if problemAlarm has been create by problem pbd
	 * @return <b>true</b> if this alarm is a potential PbAlarm for the problem
	 *         [pbName]
 	 * @throws Exception in case of Problem
	 */
	protected static boolean isMatchingProblemAlarmForGroup(final Alarm a,
			final Group group,
			final boolean isShapeOfPbAlarmCreatedByPBD) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingProblemAlarmForGroup()",
				String.format(" [%s][%s][%s] ", a.getIdentifier(),
						group.getName(), group.hashCode()));
		}

		final Scenario scenario = ScenarioThreadLocal.getScenario();

		boolean isMatching = false;
		// This cache is kept per group rather than per problem, so the same alarm can get
		// different answers for two groups of the same problem.
		switch (scenario.getGroups().isGroupMatching(group, a,
				Qualifier.ProblemAlarm)) {
		case No:
			isMatching = false;
			break;
		case ProblemAlarm:
			isMatching = true;
			if (LOG.isDebugEnabled()) {
				LOG.debug("Alarm was already tagged as problem alarm for group" + 
					String.format(" [%s][%s][%s] ", a.getIdentifier(),
					group.getName(), group.hashCode()));
			}
			break;
		default:
			// Check the PD configuration to see if this alarm has pass one one filter def 
			// for the problem name associated to the input group with tag "ProblemAlarm"
			final Set<String> tags = a.getPassingFiltersTags().get(
					group.getProblemContext().getName());
			if (tags != null
					&& tags.contains(Qualifier.ProblemAlarm.toString())) {
				// problemAlarm case (create by problem pbd)
				isMatching = PD_Service_ProblemAlarm
						.isMatchingProblemAlarmCreatedByProblemDetectionForGroup(scenario, a,
								group);

				// The criteria check applies only to alarms that are not shaped like a problem
				// alarm created by problem detection. Because of short-circuit evaluation, the
				// time window is checked only once the criteria have matched.
				if (!isMatching && !isShapeOfPbAlarmCreatedByPBD) {
					// check matching on pbAlarms
					isMatching = ((ProblemContext) group.getProblemContext()).getProblem().isMatchingProblemAlarmCriteria(a, group) &&
							isMatchingTimeWindow(a, group);
				}

				// This is the resync path for a problem alarm created by problem detection that
				// did not match this group. It runs only when the problem policy enables trigger
				// consistency after resync.
				if (!isMatching && isShapeOfPbAlarmCreatedByPBD &&
						((ProblemContext) group.getProblemContext()).getProblem().getProblemPolicy().
							isEnableTriggerConsistencyAfterResync()) {
					// if (!pbAlarm found for this group) && (isShapeOfPbAlarmCreatedByPBD)
					// then check if current problemAlarm is shape of distributedProblemAlarm
					// according to the group trigger

					final String triggerId = PD_Service_ProblemAlarm
							.extractTriggerFromProblemAlarmCreatedByProblemDetection(scenario,
									a);
					// A trigger is swapped only when the group still has no problem alarm, and
					// only when a trigger identifier can be extracted from the problem alarm.
					if (triggerId != null && group.getProblemAlarm() == null) {				
							
						AlarmFact triggerFact = scenario.getSession().findAlarmInMap(triggerId);
						if (triggerFact != null) {
							// triggerId alarm is already in group
							final Alarm triggerAlarm = triggerFact.getAlarm();
							// The extracted trigger must already be in this group's alarm list and
							// must still match the trigger criteria. That trigger check can itself
							// compute and cache a trigger result for the problem.
							if (triggerAlarm != null
									&& group.getAlarmList().contains(triggerAlarm)
									&& isMatchingTriggerAlarm(triggerAlarm, ((ProblemContext) group.getProblemContext()))) {
								// triggerId is already linked to that Group so change the trigger current 
								// of the group
	
								if (LOG.isDebugEnabled()) {
									LOG.debug("Found triggerAlarm " + triggerAlarm
											+ " for this group. Swap current trigger.");
								}
								// The group's trigger is swapped before the problem alarm is
								// reported as matching, so the caller sees the group already
								// re-anchored on that trigger.
								PD_Service_Group
										.reuseGroupWithAnotherTrigger(group,
												triggerAlarm);
								isMatching = true;
							}
						}
					}
				}
			}

			// Every computed answer is cached, including one reached through the trigger swap.
			// Later calls for this group and alarm return the cached value and never repeat the
			// swap.
			scenario.getGroups().setGroupMatching(group, a,
					Qualifier.ProblemAlarm, isMatching);
			break;
		}
		
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingProblemAlarmForGroup()",
				String.valueOf(isMatching));
		}
		return isMatching;

	}
	
	/**
	 * Returns true if the input alarm is a <b>SubAlarm</b> of the problem
	 * defining the input group. This method is invoking a method defined in the
	 * Problem java class.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group is the input problem group
	 * @return <b>true</b> if this alarm is a potential SubAlarm for the problem
	 *         [pbName]
	 * @throws Exception in case of Problem
 	 */
	protected static boolean isMatchingSubAlarm(final Alarm a, final Group group) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingSubAlarm()",
				String.format(" [%s][%s][%s] ",
					a.getIdentifier(), group.getName(), group.hashCode()));
		}

		final Scenario scenario = ScenarioThreadLocal.getScenario();
		boolean isMatching = false;
		switch(scenario.getGroups().isGroupMatching(group, a,
				Qualifier.SubAlarm)) {
		case No:
			isMatching = false;
			break;
		case SubAlarm:
			isMatching = true;
			break;
		default:
			// Check the PD configuration to see if this alarm has pass one filter def 
			// for the input problem name with tag "SubAlarm"
			final String problemName = new String(group.getProblemContext().getName());
			final Set<String> tags = a.getPassingFiltersTags().get(problemName);
			if (tags != null && tags.contains(Qualifier.SubAlarm.toString())) {
				// Entities are compared before the sub-alarm criteria, so the criteria run only
				// for alarms sharing the group's problem entities. The problem must be a
				// ProblemDefault, otherwise the cast throws ClassCastException.
				if (((ProblemDefault)((ProblemContext) group.getProblemContext()).getProblem())
							.compareProblemEntities(a, group)) {

					isMatching = ((ProblemContext) group.getProblemContext()).getProblem().isMatchingSubAlarmCriteria(a, group);
				}
			}
			scenario.getGroups().setGroupMatching(group, a,
					Qualifier.SubAlarm, isMatching);
			break;
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingSubAlarm()",
				String.format(" [%s][%s] ", String.valueOf(isMatching), a.getIdentifier()));
		}
		return isMatching;
	}
	
	/**
	 * Check if the input alarm is matching the time window of the group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group represents a group
	 * @return <b>true</b> if this alarm can be considered for inclusion in the input group
	 */
	protected static boolean isMatchingTimeWindow(final Alarm a, final Group group) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingTimeWindow()",
				String.format(" [%s][%s][%s] ", a.getIdentifier(),
					group.getName(), group.hashCode()));
		}
		
		boolean isMatching = false;		
		final ProblemContext problemContext = (ProblemContext) group.getProblemContext();
		
		TimeWindow timeWindow = problemContext.getProblem().computeTimeWindow(a);
		
		switch (timeWindow.getTimeWindowMode()) {

		case TRIGGER:
			// Both bounds are strict. For example, with a reference time of 10000 ms, 2000 ms
			// before the trigger and 3000 ms after, alarms from 8001 to 12999 ms match, while 8000
			// and 13000 do not.
			if (a.getTimeInMilliseconds() > group
					.getRefTimeMillisecond()
					- timeWindow.getTimeWindowBeforeTrigger()
					&& a.getTimeInMilliseconds() < group
							.getRefTimeMillisecond()
							+ timeWindow.getTimeWindowAfterTrigger()) {
				isMatching = true;
			}
			break;
		// Any mode other than TRIGGER accepts the alarm whatever its time.
		default:
			isMatching = true;
			break;
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingTimeWindow()",
				 String.format(" [%s][%s] ", String.valueOf(isMatching), a.getIdentifier()));
		}
		return isMatching;
	}
	
	/**
	 * Check if the input alarm is a PbAlarm for the input group and not yet
	 * attached to the group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group is the input problem group
	 * @param isShapeOfPbAlarmCreatedByPBD is <code>true</code> if problemAlarm has been create by problem pbd
	 * @return <b>true</b> if this alarm is a potential PbAlarm not yet assigned as PbAlarm to this group
	 * @throws Exception in case of Problem
	 */
	protected static boolean isMatchingProblemAlarmButNotYetAttached(final Alarm a, final Group group,
			final boolean isShapeOfPbAlarmCreatedByPBD) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingProblemAlarmButNotYetAttached()",  String.format(" [%s][%s] ",
					a.getIdentifier(), group.getName()));
		}

		boolean ret = false;
		// The cheap qualifier lookup runs first, so the matching computation and its caching are
		// skipped for an alarm already set as the problem alarm.
		if (!isSetAsProblemAlarm(a, group) &&
			isMatchingProblemAlarmForGroup(a, group, isShapeOfPbAlarmCreatedByPBD)) {
			// A group's problem alarm may be replaced: attachProblemAlarmToGroup decides.
			ret = true;
		}
		if (ret && group.getProblemAlarm() != null) {
			if (LOG.isInfoEnabled()) {
				LOG.info(String.format("There is already a ProblemAlarm [%s] for the group [%s][%s], but [%s] might replace it", 
					group.getProblemAlarm().getIdentifier(), group.getName(), group.hashCode(), a.getIdentifier()));
			}
		}
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingProblemAlarmButNotYetAttached()", String.valueOf(ret));
		}
		return ret;
	}
	
	/**
	 * Check if the input alarm is a SubAlarm for the input group and not yet
	 * attached to the group.
	 * 
	 * @param a
	 *            is the input alarm
	 * @param group is the input problem group
	 * @return <b>true</b> if this alarm is a potential SubAlarm and not yet assigned as SubAlarm to this group
	 * @throws Exception in case of Problem
	 */
	protected static boolean isMatchingSubAlarmButNotYetAttached(final Alarm a, final Group group) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "isMatchingSubAlarmButNotYetAttached()",  
					String.format(" [%s][%s] ",a.getIdentifier(), group.getName()));
		}

		boolean ret = false;
		// The group's trigger alarm is never reported as a sub-alarm of its own group. The checks
		// run in order, and the time window is evaluated last.
		if (!isSetAsTriggerAlarm(a, group) &&
			!isSetAsSubAlarm(a, group) &&
			isMatchingSubAlarm(a, group) && 
			isMatchingTimeWindow(a, group)) {
			ret = true;
		}
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "isMatchingSubAlarmButNotYetAttached()", String.valueOf(ret));
		}
		return ret;
	}
	
	
	/**
	 * Method used to compute a problem info for an input alarm and a given problem context.
	 * For a given problem, an alarm can generates different problemInfo if an unbound number
	 * of entities are returned by the problem.
	 *  
	 * @param problemContext gives a snapshot of the problem that must be decorated with problem entity
	 * returned by the problem invocation 
	 * @param a is the input alarm
	 * @return a list of problem info instance
	 * @throws Exception in case of Problem
	 */
	public static List<ProblemInfo> computeProblemInfos(
			final ProblemContext problemContext, 
			final Alarm a) throws Exception {
		// store all problemInfo in a variable alarm lifeline 
		
		List<ProblemInfo> problemInfos = PD_Service_Util.retrieveProblemInfosFromAlarmLocalVariable(problemContext, a);

		List<String> problemEntities = null;
		// Problem infos are computed once per problem and alarm, then kept in the alarm's local
		// variable. A stored list, even an empty one, is returned without calling the problem
		// again.
		if (problemInfos == null) {
			problemInfos = new ArrayList<ProblemInfo>();
			problemEntities = problemContext.getProblem().computeProblemEntity(a);
			String problemEntity = null;
			String pbEntity = null;
			if (problemEntities != null) {
				// 1- compute problem entities for input alarm according to 
				// the problemContext
				if (!problemEntities.isEmpty()) {
					// problem returned by 
					// computeProblemEntity() is a list of problem entity
					for (Iterator<String> iterator = problemEntities
							.iterator(); iterator.hasNext();) {
						// Each non-empty entity gives one ProblemInfo, so an alarm can belong to
						// several groups of the same problem.
						pbEntity = iterator.next();
						if (pbEntity != null && !pbEntity.isEmpty()) {
							// Entities are lowercased before the key is computed, so entities that
							// differ only in case give the same entity and key.
							problemEntity = pbEntity.toLowerCase();


							// 2- compute problem key for input alarm according to the problem
							// context instance
							final ProblemInfo problemInfo = new ProblemInfo(problemContext, problemEntity, 
									problemContext.getProblem().computeProblemKey(a, problemEntity));
							problemInfos.add(problemInfo);
						} else {
							// One null or empty entity aborts the whole computation. Nothing is
							// stored then, so the next call computes everything again.
							throw new Exception(String.format(
									"The problemEntity returned by method computeProblemInfos() of Problem[%s] is not valid: [%s]",
									problemContext.getName(), pbEntity));				
						}
					}

				} else {
					// if the list is empty then add a problem entity in the list corresponding to the 
					// originating managed entity of the alarm
					problemInfos = new ArrayList<ProblemInfo>(1);
					// An empty entity list falls back to the alarm's originating managed entity.
					// That entity must be non-null, because toLowerCase is called on it.
					problemEntity = a.getOriginatingManagedEntity();
					
					problemEntity = problemEntity.toLowerCase();

					// 2- compute problem key for input alarm according to the problem
					
					final ProblemInfo problemInfo = new ProblemInfo(problemContext, problemEntity,
							problemContext.getProblem().computeProblemKey(a, problemEntity));
					problemInfos.add(problemInfo);
				}
			} else {
				// A null entity list yields an empty list, which is stored, so this alarm produces
				// no problem info for this problem.
				problemInfos = new ArrayList<ProblemInfo>(1);
			}
			// The list is stored only after every entity has been processed, so a partial list is
			// never cached.
			PD_Service_Util.storeProblemInfosInAlarmLocalVariable(problemContext, a, problemInfos);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "computeProblemInfos()", problemInfos.toString());
		}
		return problemInfos;
	}


	/**
	 * Method used to return a full problem key that is the concatenation of the problem name and the problem key for
	 * a given managed entity
	 * @param problemName is the name of the problem
	 * @param problemKey is the problem key for a managed entity
	 * @return the full problem key
	 */
	public static String buildFullProblemKey(final String problemName,
			final String problemKey) {
		// For example, problem "P1" with key "K" gives "<p>P1</p><k>K</k>". The parts are appended
		// as given, so a null part appears as the text "null".
		StringBuilder fullKey = new StringBuilder();
		
		// Encapsulate problem name
		fullKey.append(PROBLEM_BEGIN);
		fullKey.append(problemName);
		fullKey.append(PROBLEM_END);

		// Encapsulate problem key
		fullKey.append(KEY_BEGIN);
		fullKey.append(problemKey);
		fullKey.append(KEY_END);

		return fullKey.toString();
	}
	
	/**
	 * Method used to return the name of the potential group for an input problem name and an entity
	 * @param problemName is the name of the problem
	 * @param problemEntity is input problem entity
	 * @return the a group name
	 */
	public static String buildGroupName(final String problemName,
			final String problemEntity) {
		// For example, problem "P1" with entity "e1" gives "<p>P1</p><e>e1</e>". Callers in
		// computeProblemInfos pass lowercased entities.
		StringBuilder groupName = new StringBuilder();
		
		// Encapsulate problem name
		groupName.append(PROBLEM_BEGIN);
		groupName.append(problemName);
		groupName.append(PROBLEM_END);

		// Encapsulate problem entity
		groupName.append(ENTITY_BEGIN);
		groupName.append(problemEntity);
		groupName.append(ENTITY_END);

		return groupName.toString();
	}
}
