package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.exception.UcaException;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.rulesession.AlarmFact;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioStatus;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.config.ProblemPolicy;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.vp.pd.services.PD_Service_Enrichment;
import com.hp.uca.expert.vp.pd.services.PD_Service_Navigation;
import com.hp.uca.expert.vp.pd.services.PD_Service_ProblemAlarm;
import com.hp.uca.expert.vp.pd.services.PD_Service_TroubleTicket;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * These functions are the main processing functions 
 * to handle alarm and apply troubleshooting policy defined by Problem
 */
public final class PD_Process {
	/**
	 * Every method takes the scenario from ScenarioThreadLocal, so it must run on a thread where
	 * that scenario has been set.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(PD_Process.class);
	/**
	 * NDC_LOG only gates the MDC "group" and "problem" keys. Each put has a matching remove under
	 * the same check.
	 */
	private static final Logger NDC_LOG = LoggerFactory
			.getLogger("ProblemDetection_NDC");

	private PD_Process() {}
	
	/**
	 * This function is used to keep trace in alarm of the problems for which 
	 * a alarm is potentially linked but no relation still exist
	 * Create fullProblemKey in the alarm for each candidate problem
	 * @param problemContext
	 * @param a
	 * @throws Exception 
	 */
	protected static void registerForPotentialProblem(
			ProblemContext problemContext, Alarm a) throws Exception
	{
		if (LOG.isTraceEnabled()) LogHelper.method(LOG, "registerForPotentialProblem()", " [" + a.getIdentifier()+ "][" + problemContext.getName() + "] ");

		Scenario scenario = ScenarioThreadLocal.getScenario();

		List<ProblemInfo> problemInfos = PD_AlarmRecognition.computeProblemInfos(problemContext, a);
		// Each candidate key is only recorded for the alarm; no group is created or updated here.
		if (!problemInfos.isEmpty()){
			for(ProblemInfo problemInfo : problemInfos){
				scenario.getGroups().declareAlarmForFullProblemKey(a, problemInfo.getFullProblemKey());
			}
			if (LOG.isInfoEnabled()) LOG.info(String.format("Detect [%s] has potential role for problem [%s]", a.getIdentifier(), problemInfos.toString()));
		} else {
			if (LOG.isDebugEnabled()) LOG.debug(String.format("Detect [%s] has NO potential role for problem [%s]", a.getIdentifier(), problemInfos.toString()));
		}
	}
	
	/**
	 * This function is used to keep trace in alarm of the problems for which 
	 * a alarm is potentially linked but no relation still exist
	 * Declare the fullProblemKey for the alarm and process it as a ProblemAlarm created by the Problem Detection
	 * @param fullProblemKey
	 * @param a
	 */
	protected static void registerExistingPbAlarmForPotentialProblem(String fullProblemKey, Alarm a) 
	{
		if (LOG.isTraceEnabled()) LogHelper.method(LOG, "registerExistingPbAlarmForPotentialProblem()", " [" + a.getIdentifier()+ "][" + fullProblemKey + "] ");

		Scenario scenario = ScenarioThreadLocal.getScenario();

		scenario.getGroups().declareAlarmForFullProblemKey(a, fullProblemKey);

		ProblemDetection.ReturnParams needUpdateForNavigation = new ProblemDetection.ReturnParams();
		// Failures are only logged at debug, and the key declared above stays declared for the
		// alarm.
		try {
			PD_Process.processProblemAlarmCreatedByProblemDetection(a, needUpdateForNavigation);
			if (needUpdateForNavigation.isNeedUpdate()){
				PD_Navigation.needNavigationUpdateTemp(a);
			}
		} catch (Exception e) {
			String message = String.format("Unable to check if the alarm [%s] has been created by PBD", a.getIdentifier());
			if(LOG.isDebugEnabled()) LOG.debug(message, e);
		}

		if (LOG.isInfoEnabled()) LOG.info(String.format("Detect [%s] has potential role for problem [%s]", a.getIdentifier(), fullProblemKey));
	}
	

	/**
	 * Creation of a New Group for a new trigger alarm
	 * @param a the new trigger alarm
	 * @param problemContext 
	 * @param uncoveredFullProblemKeys
	 * @throws Exception 
	 */
	protected static void attachTriggerAlarmToGroup( Alarm a, ProblemContext problemContext, Set<String> uncoveredFullProblemKeys) throws Exception
	{
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "attachTriggerAlarmToGroup()", " [" + a.getIdentifier()+ "][" + problemContext.getName() + "] ");
		
		Scenario scenario = ScenarioThreadLocal.getScenario();

		List<ProblemInfo> problemInfos = PD_AlarmRecognition.computeProblemInfos(problemContext, a);
		if (!problemInfos.isEmpty()){
			List<String> fullProblemKeys = new ArrayList<String>();

			// Shared policy: one group for all ProblemInfos, named after the first non-null group
			// name and entity, carrying every full problem key. The uncoveredFullProblemKeys filter
			// does not apply in this branch.
			if (problemContext.getProblem().getProblemPolicy().isSameGroupForAllProblemEntities()){
				String groupName = null;
				String problemEntity = null;

				fullProblemKeys = new ArrayList<String>();
				for(ProblemInfo problemInfo : problemInfos){
					if (groupName == null) 
						groupName = problemInfo.getGroupName();
					if (problemEntity == null)
						problemEntity = problemInfo.getProblemEntity();
					fullProblemKeys.add(problemInfo.getFullProblemKey());
				}

				attachTriggerAlarmToGroup(a,
						problemContext, 
						scenario,
						groupName,
						problemEntity,
						fullProblemKeys);
			} else {
				// Per-entity policy: one group per ProblemInfo, each with its single key. Only
				// keys still present in uncoveredFullProblemKeys get a group, i.e. those no existing
				// group already covers.
				for(ProblemInfo problemInfo : problemInfos){
					fullProblemKeys = new ArrayList<String>();

					if (uncoveredFullProblemKeys.contains(problemInfo.getFullProblemKey())){
						fullProblemKeys.add(problemInfo.getFullProblemKey());

						attachTriggerAlarmToGroup(a,
								problemContext,
								scenario,
								problemInfo.getGroupName(),
								problemInfo.getProblemEntity(),
								fullProblemKeys);
					}
				}
			}
		}	
		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "attachTriggerAlarmToGroup()");
	}
	
	private static void attachTriggerAlarmToGroup(Alarm a,ProblemContext problemContext, Scenario scenario, 
			String groupName, String problemEntity, List<String> fullProblemKeys) throws Exception
	{

		Group group = new Group(a, problemContext, groupName, problemEntity, fullProblemKeys);
		if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
		
		group.setTickFlagAware(problemContext.getProblem().getProblemPolicy().isGroupTickFlagAware());
		group.addAlarm(a);
		group.setPriority(problemContext.getProblem().computeGroupPriority(a));
		
		scenario.getGroups().addGroupAndAttachTrigger(group);					

		// The trigger becomes trigger and SubAlarm only if the group already has a ProblemAlarm at
		// this point. Otherwise it stays a candidate until one is attached.
		if (group.getProblemAlarm() != null) {
			PD_AlarmRecognition.setAsTriggerAlarm(a, group);
			PD_AlarmRecognition.setAsSubAlarm(a, group);
		} else {
			PD_AlarmRecognition.setAsCandidate(a, group);
		}
		

		((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenSubAlarmIsAttachedToGroup(a, group);
		PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario, group);

		// When the trigger itself qualifies as the ProblemAlarm, it is attached directly and no
		// creation is planned. Otherwise the group is inserted and a ProblemAlarm creation is
		// scheduled after the policy delay.
		if (PD_AlarmRecognition.isMatchingProblemAlarmButNotYetAttached(a, group,false)){

			if (LOG.isInfoEnabled()) LOG.info(String.format("Attach Trigger/ProblemAlarm [%s] to group [%s][%s]", a.getIdentifier(), group.getName(), group.hashCode()));

			PD_AlarmRecognition.setAsProblemAlarm(a, group);
			group.setProblemAlarm(a);

			((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenProblemAlarmIsAttachedToGroup(group);

			// The ProblemAlarm is set before the group is inserted, so the rules first see the
			// group with it.
			scenario.getSession().insert(group);// Call rule service
			if (((ProblemContext)group.getProblemContext()).getProblem().getProblemPolicy().getTroubleTicket().isAutomaticTroubleTicketCreation())
				PD_TroubleTicket.requestForTroubleTicketCreation(((ProblemContext)group.getProblemContext()),group);
		} else {
			if (LOG.isInfoEnabled()) LOG.info(String.format("Attach Trigger [%s] to group [%s][%s]", a.getIdentifier(), group.getName(), group.hashCode()));

			scenario.getSession().insert(group);
			requestForProblemAlarmCreation(group);
		}
		
		if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
	}
	
	
	

	/**
	 * Attach a SubAlarm to one group
	 * @param a the subalarm
	 * @param group the group
	 * @throws Exception 
	 */
	protected static void attachSubAlarmToGroup(Alarm a, Group group) throws Exception
	{
		if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "attachSubAlarmToGroup()", " [" + a.getIdentifier()+ "][" + group.getName() + "] ");
		
		Scenario scenario = ScenarioThreadLocal.getScenario();

		if (LOG.isInfoEnabled()) LOG.info(String.format("Attach SubAlarm [%s] to group [%s][%s]", a.getIdentifier(), group.getName(), group.hashCode()));

		group.addAlarm(a);
		

		// Without a ProblemAlarm the alarm is only a candidate, and
		// updateQualifierForAlarmsInGroup requalifies it once one is attached.
		if (group.getProblemAlarm() != null) {
			PD_AlarmRecognition.setAsSubAlarm(a, group);	
		} else {
			PD_AlarmRecognition.setAsCandidate(a, group);
		}

		// History navigation links are made here only under an existing ProblemAlarm.
		// attachProblemAlarmToGroup makes them for the whole group when one arrives later.
		if (group.getProblemAlarm() != null){
			Set<Alarm> children = new HashSet<Alarm>();
			children.add(a);
			PD_Service_Action.associateAlarmsForHistoryNavigation(scenario, group, children, ((ProblemContext)group.getProblemContext()).getProblem());
		}
		
		((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenSubAlarmIsAttachedToGroup(a, group);
		PD_Service_Navigation.needProblemAlarmNavigationUpdate(scenario, group);
		
		// The group is already in the session, so it is updated rather than inserted.
		scenario.getSession().update(group);

		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "attachSubAlarmToGroup()");
		if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
	}

	/**
	 * update a Master Trigger with a new ProblemAlarm
	 * @param a a new ProblemAlarm
	 * @param group a group
	 * @param updateGroup whether the group is updated in the session
	 * @return true if the alarm was attached to the group
	 * @throws Exception 
	 */
	protected static boolean attachProblemAlarmToGroup(Alarm a, Group group, boolean updateGroup) throws Exception
	{	
		if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "attachProblemAlarmToGroup()", " [" + a.getIdentifier()+ "][" + group.getName() + "] ");
		boolean alarmWasAttachedToGroup = false;

		// Should the alarm a be the new problemAlarm for the group?
		if (group.getProblemAlarm() != null)
		{
			if (LOG.isDebugEnabled()) LOG.debug(String.format("There is already a ProblemAlarm [%s] for the group [%s][%s], ", 
					group.getProblemAlarm().getIdentifier(), group.getName(), group.hashCode() 
					));
			if (LOG.isDebugEnabled()) LOG.debug(String.format("Studying if alarm [%s] could be a better ProblemAlarm for the group [%s][%s], ", 
					a.getIdentifier(), group.getName(), group.hashCode()
					));

			// An alarm without the "pb" custom field never replaces an existing ProblemAlarm. The
			// method returns false and the caller may still attach the alarm as a SubAlarm.
			String pbFieldValue = a.getCustomFieldValue("pb");
			if (pbFieldValue == null){
				if (LOG.isDebugEnabled()) LOG.debug(String.format("[%s] is not a better ProblemAlarm than [%s] for the group [%s][%s], it is eligible to become a simple SubAlarm ", 
						a.getIdentifier(),group.getProblemAlarm().getIdentifier(), group.getName(), group.hashCode()
						));
				
				if (LOG.isDebugEnabled()) LogHelper.exit(LOG, "attachProblemAlarmToGroup(): exiting without attaching alarm [" + a.getIdentifier() + "] to group");
				if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
				return alarmWasAttachedToGroup;
			}
			else if (a.getCustomFieldValue("pb").equals( Qualifier.ProblemAlarm.toString()))
			{
				if (LOG.isDebugEnabled()) LOG.debug(String.format("Alarm [%s] would be a better ProblemAlarm than [%s] for the group [%s][%s], ", 
						a.getIdentifier(), group.getProblemAlarm().getIdentifier(), group.getName(), group.hashCode()
						));
				
				ProblemContext problemContext = (ProblemContext) group.getProblemContext();
				if (PD_AlarmRecognition.isMatchingTriggerAlarm(a, problemContext)){
					if (LOG.isInfoEnabled()) LOG.info(String.format("Alarm [%s] is the new Trigger/ProblemAlarm for the group [%s][%s], ", 
							a.getIdentifier(), group.getName(), group.hashCode()
							));
					group.setTrigger(a);
					group.addAlarm(a);
					PD_AlarmRecognition.setAsSubAlarm(group.getProblemAlarm(), group);
				}
			}
		}

		Scenario scenario = ScenarioThreadLocal.getScenario();

		PD_AlarmRecognition.setAsProblemAlarm(a, group);

		if (LOG.isInfoEnabled()) LOG.info(String.format("Attach ProblemAlarm [%s] to group [%s][%s] ", 
				a.getIdentifier(), group.getName(), group.hashCode()
				));

		group.setProblemAlarm(a);// attach the new problem alarm to the group 

		// Attaching ends any pending creation: the pending flag and the "problemAlarm" and
		// "actionId" variables are cleared.
		group.setMasterCreationPending(false);
		group.getVar().remove("problemAlarm");
		group.getVar().remove("actionId");
		
		synchronized(group.getAlarmsMap()){ // to avoid ConcurrentModificationException
			// This is skipped when the new ProblemAlarm is the trigger, for instance after
			// setTrigger above. Otherwise qualifiers and history links are rebuilt for every alarm
			// in the group.
			if (a !=  group.getTrigger() ){
				updateQualifierForAlarmsInGroup(group);// update Qualifiers of all subalarms of the group
				PD_Service_Action.associateAlarmsForHistoryNavigation(scenario, group, group.getAlarmList(), ((ProblemContext)group.getProblemContext()).getProblem());
			}
		}
		alarmWasAttachedToGroup = true;
		
		if (((ProblemContext)group.getProblemContext()).getProblem().getProblemPolicy().getTroubleTicket().isAutomaticTroubleTicketCreation())
			PD_TroubleTicket.requestForTroubleTicketCreation(((ProblemContext)group.getProblemContext()),group);

		((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenProblemAlarmIsAttachedToGroup(group);

		// When false, the session update is left to the caller; attachAlarmToGroup passes false.
		if(updateGroup)
			scenario.getSession().update(group);
		
		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "attachProblemAlarmToGroup()");
		if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");

		return alarmWasAttachedToGroup;
	}


	/**
	 * Create a ProblemAlarm for a group
	 * @param group a group
	 */
	protected static void createProblemAlarm(Group group)
	{	
		if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "createProblemAlarm()", group.getName());
		if (LOG.isInfoEnabled()) LOG.info(String.format("Create ProblemAlarm for group [%s][%s]", group.getName(), group.hashCode()));

		Scenario scenario = ScenarioThreadLocal.getScenario();

		// The flag stays true until attachProblemAlarmToGroup clears it when a ProblemAlarm is
		// attached.
		group.setMasterCreationPending(true);
		PD_Service_Action.createProblemAlarm(scenario, group, ((ProblemContext)group.getProblemContext()).getProblem());

		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "createProblemAlarm()");
		if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
	}
	
	/**
	 * Attach an alarm to the group as ProblemAlarm and/or SubAlarm
	 * when it matches and is not yet attached
	 * @param group
	 * @param a
	 * @throws Exception 
	 */
	protected static void attachAlarmToGroup(Group group, Alarm a) throws Exception
	{	
		if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "attachAlarmToGroup()", " [" + a.getIdentifier()+ "][" + group.getName() + "] ");
		Scenario scenario = ScenarioThreadLocal.getScenario();

		if (LOG.isDebugEnabled()) LOG.debug(String.format("Analyzing context of Alarm [%s]", a.getIdentifier()));

		boolean isMatchingPbAlarmCreatedByPBD = PD_Service_ProblemAlarm.isMatchingProblemAlarmCreatedByProblemDetection(scenario, a);
		
		if (PD_AlarmRecognition.isMatchingProblemAlarmButNotYetAttached(a, group, isMatchingPbAlarmCreatedByPBD)){
			attachProblemAlarmToGroup(a, group,false);
			PD_Service_Navigation.needNavigationUpdate(scenario, a);// To retrieve the children of a problem alarms for navigation tree
		}
		
		// An alarm just attached as ProblemAlarm above is set as such, so this block skips it.
		if (!PD_AlarmRecognition.isSetAsCandidateAlarm(a, group)
				&& !PD_AlarmRecognition.isSetAsSubAlarm(a, group)
				&& !PD_AlarmRecognition.isSetAsProblemAlarm(a, group))
		{
			// Besides having no role yet in the group, the alarm must fall in the group's time
			// window to become a SubAlarm.
			if (PD_AlarmRecognition.isMatchingTimeWindow(a, group))
			{
				attachSubAlarmToGroup(a, group);

				if (group.getProblemAlarm() != null)// To retrieve the children of a problem alarms for navigation tree
					PD_Service_Navigation.needNavigationUpdate(scenario, a);
			}
		}
		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "attachAlarmToGroup()");	
		if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
	}
	
	/**
	 * Based on the role an alarm could play for a problem and the policy attached to this problem
	 * create or update groups, or create the corresponding ProblemAlarms for a group. 
	 * Note that it could apply on any alarm: 
	 * 		(1) ProblemAlarm created by the Problem Detection
	 * 		(2) or Alarm raised by a collector.
	 * @param a
	 * @param needUpdateForNavigation flag for updated group
	 * @param problemOfPbAlarmRecognition the problem which triggered the creation of the ProblemAlarm, or null
	 */
	protected static void analyzeRoleOfNewAlarmForEachProblemAndItsGroups(Alarm a, 
			ProblemDetection.ReturnParams needUpdateForNavigation, String problemOfPbAlarmRecognition)
	{	
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "analyzeRoleOfNewAlarmForEachProblemAndItsGroups()",  a.getIdentifier());

		Scenario scenario = ScenarioThreadLocal.getScenario();

		for(String problemName : a.getPassingFilters()){			
			if(NDC_LOG.isDebugEnabled()) MDC.put ("problem", problemName);
			try {
				ProblemContext problemContext = (ProblemContext) scenario.getProblems().getMap().get(problemName);

				// A problem is skipped when its context is unknown. It is also skipped when the
				// alarm is a ProblemAlarm recognised for this same problem and the policy forbids
				// it from triggering another group of that problem. With a null
				// problemOfPbAlarmRecognition every known problem is analysed.
				if (problemContext != null
						&&	( problemContext.getProblem().getProblemPolicy().getProblemAlarm().isProblemAlarmCanTriggerAnotherGroupForSameProblem()
								|| !problemName.equals(problemOfPbAlarmRecognition) ))
				{

					// Alarms still missing enrichment data for this problem are left out of it.
					if (!PD_Service_Enrichment.isAlarmMissingInformation(a, problemName)){	

						if (LOG.isDebugEnabled()) LOG.debug(String.format("Analyzing context of Problem %s", problemContext.getName()));

						boolean foundGroupMatching = false;
						List<ProblemInfo> problemInfos = PD_AlarmRecognition.computeProblemInfos(problemContext, a);
						if (!problemInfos.isEmpty()){
							Set<String> fullProblemKeys = new HashSet<String>();
							Set<Group> groups = new HashSet<Group>();

							for(ProblemInfo problemInfo : problemInfos){
								fullProblemKeys.add(problemInfo.getFullProblemKey());
								groups.addAll(scenario.getGroups().getGroupFromFullProblemKey(problemInfo.getFullProblemKey()));
							}

							/*
							 * a) Search among existing groups for matching
							 */
							if (analyzeRole(a, needUpdateForNavigation, scenario, fullProblemKeys, groups)) {
								foundGroupMatching = true;
							}

							/*
							 * b) Create a group if no matching group found and no group should be shared with another problem instance.
							 */
							if ((!foundGroupMatching) || // no matching group found 
									((!problemContext.getProblem().getProblemPolicy().isSameGroupForAllProblemEntities() && !fullProblemKeys.isEmpty()))){// group should not be shared and can trigger a group	
								if (LOG.isDebugEnabled()) LOG.debug(String.format("No existing group matching this alarm"));

								if (PD_AlarmRecognition.isMatchingTriggerAlarm(a, problemContext)){

									// fullProblemKeys now holds only the keys no matching group
									// covers, and the per-entity branch relies on that to avoid
									// duplicating groups.
									attachTriggerAlarmToGroup(a, problemContext, fullProblemKeys);
									needUpdateForNavigation.setNeedUpdate(true);

								} else if (PD_AlarmRecognition.isMatchingCandidateAlarm(a, problemContext)){ // no matching trigger
									if (LOG.isInfoEnabled()) LOG.info(String.format("Alarm [%s] is candidate for problem [%s]", 
											a.getIdentifier(), problemContext.getName()));

									if (PD_Service_Util.retrieveGeneralBehaviorDefault(scenario).getMainPolicy().getCandidateVisibility().isMarkCandidate()) {
										needUpdateForNavigation.setNeedUpdate(true);
									}
								}
							}
						}
					} 
				}
			} catch (Exception e){
				String message = String.format("Unable to analyze role of alarm [%s] for Problem[%s]", a.getIdentifier(), problemName);
				LogHelper.logErrorDebug(LOG, message, e);
				scenario.setStatusAndLogAndUpdateVPStatus(message + e.getMessage(), ScenarioStatus.Degraded);
			}
			if(NDC_LOG.isDebugEnabled()) MDC.remove ("problem");
		}

		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "analyzeRoleOfNewAlarmForEachProblemAndItsGroups()");	
	}
	
	public static boolean analyzeRole(Alarm a,
			ProblemDetection.ReturnParams needUpdateForNavigation, Scenario scenario,
			Set<String> fullProblemKeys, Set<Group> groups)
			throws Exception {
		boolean foundGroupMatching = false; 
		if (groups!= null && !groups.isEmpty()){
			for (Group group : groups){
				if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());

				if (LOG.isDebugEnabled()) LOG.debug(String.format("Analyzing alarm ["+a.getIdentifier()+"] in the context of Group " +" [%s][%s] ", group.hashCode(), group.getName()));

				boolean isMatchingPbAlarmCreatedByPBD = PD_Service_ProblemAlarm.isMatchingProblemAlarmCreatedByProblemDetection(scenario, a);

				boolean alarmWasAttachedToGroup = false;
				if (PD_AlarmRecognition.isMatchingProblemAlarmButNotYetAttached(a, group, isMatchingPbAlarmCreatedByPBD)) {
					alarmWasAttachedToGroup = attachProblemAlarmToGroup(a, group, true);
					if (alarmWasAttachedToGroup) 
						needUpdateForNavigation.setNeedUpdate(true);
				}
				// A SubAlarm attach is tried only when the alarm did not just become this group's
				// ProblemAlarm.
				if (!alarmWasAttachedToGroup
						&& PD_AlarmRecognition.isMatchingSubAlarmButNotYetAttached(a, group))
				{
					attachSubAlarmToGroup(a, group);
					needUpdateForNavigation.setNeedUpdate(true);
				}

				// Any role the alarm now holds in this group counts as a match. That group's keys
				// are removed from fullProblemKeys so the caller does not create another group for
				// them.
				if ( ! PD_AlarmRecognition.isNotYetSetAs(a, group)){
					foundGroupMatching = true;
					fullProblemKeys.removeAll(group.getFullProblemKeys());			
				}
				if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
			}
		}
		return foundGroupMatching;
	}

	/**
	 * Attach a ProblemAlarm created by the Problem Detection to its group,
	 * or create a new group for it when allowed by the problem policy
	 * @param a
	 * @param needUpdateForNavigation
	 * @return the name of the problem extracted from the group name
	 * @throws Exception
	 */
	protected static String processProblemAlarmCreatedByProblemDetection(Alarm a, ProblemDetection.ReturnParams needUpdateForNavigation) throws Exception {
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "processProblemAlarmCreatedByProblemDetection()",  a.getIdentifier());
		Scenario scenario = ScenarioThreadLocal.getScenario();
		String problemOfPbAlarmRecognition = null;
		boolean foundGroupMatching = false; 

		String groupName = PD_Service_ProblemAlarm.extractGroupNameFromProblemAlarmCreatedByProblemDetection(scenario, a);
		// The problem name is the text between <p> and </p> in the group name; for example
		// "<p>P1</p><e>E1</e>" gives "P1". The entity read further down comes from the <e> part in
		// the same way.
		problemOfPbAlarmRecognition = PD_Service_Util.extractSubString(groupName,PD_AlarmRecognition.PROBLEM_BEGIN,PD_AlarmRecognition.PROBLEM_END);
		ProblemContext problemContext = (ProblemContext) scenario.getProblems().getMap().get(problemOfPbAlarmRecognition);

		// An unknown problem is an error. registerExistingPbAlarmForPotentialProblem catches it
		// and only logs it at debug.
		if (problemContext == null ) 
			throw new UcaException("Unable to retrieve problemContext: " + problemOfPbAlarmRecognition);

		String triggerIdentifier = PD_Service_ProblemAlarm.extractTriggerFromProblemAlarmCreatedByProblemDetection(scenario, a);
		AlarmFact triggerFact = scenario.getSession().findAlarmInMap(triggerIdentifier);
		
		Alarm trigger = null;
		if (triggerFact != null)
			trigger = triggerFact.getAlarm();

		if (trigger != null){

			Set<Group> groupsOfTrigger = scenario.getGroups().getGroupsOfAnAlarm(trigger);
			if (groupsOfTrigger!= null && !groupsOfTrigger.isEmpty()){
				for (Group group : groupsOfTrigger){
					// Only a group with this exact trigger instance and the same name is taken.
					// The match is forced as a ProblemAlarm created by the Problem Detection,
					// since this is a new ProblemAlarm.
					if (group.getTrigger() == trigger 
							&& group.getName().compareTo(groupName) == 0
							&& PD_AlarmRecognition.isMatchingProblemAlarmButNotYetAttached(a, group, true)) // forced to the function to true because this is a new problemAlarm 
					{
						attachProblemAlarmToGroup(a, group, true);
						needUpdateForNavigation.setNeedUpdate(true);
						foundGroupMatching = true;
					}
				}
			}
		}

		// Fallback: every group with the same name is tried, as ProblemAlarm first and otherwise
		// as SubAlarm.
		if (!foundGroupMatching)
		{
			Set<Group> groups = scenario.getGroups().getGroup(groupName);
			if (groups!= null && !groups.isEmpty()){
				if (LOG.isDebugEnabled()) LOG.debug("[" + (groups.size()) +"] group(s) with same groupName");

				for (Group group : groups){
					if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
					if (LOG.isDebugEnabled()) LOG.debug(String.format("Analyzing context of Group  " +" [%s][%s] ", group.hashCode(), group.getName()));

					// the alarm is forced as a ProblemAlarm created by the Problem Detection
					if ( PD_AlarmRecognition.isMatchingProblemAlarmButNotYetAttached(a, group,true)) 
					{							
						attachProblemAlarmToGroup(a, group, true);
						needUpdateForNavigation.setNeedUpdate(true);
					} 
					// otherwise the alarm may still match as a SubAlarm
					else if (PD_AlarmRecognition.isMatchingSubAlarmButNotYetAttached(a, group)) 
					{
						attachSubAlarmToGroup(a, group);
						needUpdateForNavigation.setNeedUpdate(true);
					}

					if ( ! PD_AlarmRecognition.isNotYetSetAs(a, group))
						foundGroupMatching = true;
					
					if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
				}
			}
		}

		// With no matching group, a group is built around the recorded trigger if it is still in
		// the session, or else around the ProblemAlarm itself. If the policy does not allow this,
		// the alarm is retracted from the session.
		if ( ! foundGroupMatching){ // create a new group for this problemAlarm

			if (problemContext.getProblem().getProblemPolicy().isProblemAlarmAbleToCreateGroup())
			{
				String problemEntity = PD_Service_Util.extractSubString(groupName,PD_AlarmRecognition.ENTITY_BEGIN,PD_AlarmRecognition.ENTITY_END);

				String problemKey = problemContext.getProblem().computeProblemKey(a, problemEntity);
				List<String> fullProblemKeys = new ArrayList<String>();
				// A single full problem key, computed from this alarm and the entity taken from
				// the group name.
				fullProblemKeys.add(PD_AlarmRecognition.buildFullProblemKey(problemContext.getName(), problemKey));

				Group group = null;
				if (trigger != null){
					group = new Group(trigger, problemContext,groupName, problemEntity, fullProblemKeys);

					// The trigger is qualified both as trigger and as SubAlarm of the new group,
					// as in attachTriggerAlarmToGroup.
					PD_AlarmRecognition.setAsTriggerAlarm(trigger, group);
					PD_AlarmRecognition.setAsSubAlarm(trigger, group);

					PD_Navigation.needNavigationUpdateTemp(trigger);

					group.addAlarm(trigger);
				} else {
					group = new Group(a, problemContext, groupName, problemEntity, fullProblemKeys);
				}

				if(NDC_LOG.isDebugEnabled()) MDC.put ("group", group.toString());
				
				group.setPriority(problemContext.getProblem().computeGroupPriority(a));
				group.setTickFlagAware(problemContext.getProblem().getProblemPolicy().isGroupTickFlagAware());
				
				scenario.getGroups().addGroupAndAttachTrigger(group);

				if (LOG.isInfoEnabled()) LOG.info(String.format("Alarm [%s] is ProblemAlarm for new group [%s][%s]", 
						a.getIdentifier(), group.getName(), group.hashCode()));

				PD_AlarmRecognition.setAsProblemAlarm(a, group);
				group.setProblemAlarm(a);

				((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenProblemAlarmIsAttachedToGroup(group);

				if (trigger != null){
					((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenSubAlarmIsAttachedToGroup(trigger, group);
				} else {
					((ProblemContext)group.getProblemContext()).getProblem().whatToDoWhenSubAlarmIsAttachedToGroup(a, group);
				}
				
				scenario.getSession().insert(group);
				if (problemContext.getProblem().getProblemPolicy().getTroubleTicket().isAutomaticTroubleTicketCreation()){
					PD_TroubleTicket.requestForTroubleTicketCreation(((ProblemContext)group.getProblemContext()),group);
				}
				needUpdateForNavigation.setNeedUpdate(true);
				if(NDC_LOG.isDebugEnabled()) MDC.remove ("group");
				
			} else {
				if (LOG.isDebugEnabled()) LOG.debug(String.format("Alarm [%s] does not correspond to any group. retracting it", a.getIdentifier()));
				scenario.getSession().retract(a);
			}
		}
		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "processProblemAlarmCreatedByProblemDetection()", problemOfPbAlarmRecognition);
		return problemOfPbAlarmRecognition;
	}
	

	/**
	 * Plan the creation of a ProblemAlarm for the group once the delay
	 * for ProblemAlarm creation has elapsed since the group reference time
	 * @param group
	 */
	private static void requestForProblemAlarmCreation(Group group)
	{
		Scenario scenario = ScenarioThreadLocal.getScenario();
		ProblemPolicy problemPolicy = ((ProblemContext)group.getProblemContext()).getProblem().getProblemPolicy();

		// Time left before the ProblemAlarm may be created: reference time plus the configured
		// delay minus now. For example a reference time of 10,000 ms, a delay of 5,000 ms and now
		// at 12,000 ms give 3,000 ms. Zero or negative means the delay has already run out.
		long remainingTime =  group.getRefTimeMillisecond() + problemPolicy.getProblemAlarm().getDelayForProblemAlarmCreation()-System.currentTimeMillis();

		if (remainingTime > 0){
			if (LOG.isInfoEnabled()) LOG.info(String.format("ProblemAlarm creation planned in [%s]ms", remainingTime));

			// This is recomputed with a 200 ms margin. In the example above the watchdog is armed
			// for about 3,200 ms, so it fires after the delay has run out rather than at its edge.
			remainingTime = group.getRefTimeMillisecond() + problemPolicy.getProblemAlarm().getDelayForProblemAlarmCreation()-System.currentTimeMillis() + 200;
			scenario.addWatchdogItem(remainingTime, group, false, "ProblemCreation delay for group "+group.getName(), true);
		} else {
			// No watchdog is armed when the delay is already over. Creation is then left to the
			// creation criteria alone.
			if (LOG.isDebugEnabled()) LOG.debug("No Delay for ProblemAlarm creation, depends only on isAllCriteriaForProblemAlarmCreation()");
		}
	}


	/**
	 * update qualifiers for all alarms of the group
	 * @param group a Group
	 */
	protected static void updateQualifierForAlarmsInGroup(Group group)
	{
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "updateQualifierForAlarmsInGroup()", group.getName());

		Scenario scenario = ScenarioThreadLocal.getScenario();
		synchronized(group.getAlarmsMap()){// to avoid ConcurrentModificationException

			for (Alarm subAlarm : group.getAlarmList()){
				// Identity comparison: only the trigger instance keeps the trigger qualifier, and
				// every other alarm in the list is set as SubAlarm.
				if (subAlarm == group.getTrigger()){
					PD_AlarmRecognition.setAsTriggerAlarm(subAlarm, group);
				} else {
					PD_AlarmRecognition.setAsSubAlarm(subAlarm, group);
				}
				PD_Service_Navigation.needNavigationUpdate(scenario, subAlarm);
			}
		}
		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "updateQualifierForAlarmsInGroup()");
	}

	/**
	 * Create a TroubleTicket for the group
	 * @param group the group
	 */
	protected static void createTroubleTicket(Group group)	{
		if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "createTroubleTicket()", group.getName());
		if (LOG.isInfoEnabled()) LOG.info(String.format("Create TroubleTicket for group [%s][%s]", group.getName(), group.hashCode()));

		Scenario scenario = ScenarioThreadLocal.getScenario();

		List<Alarm> alarmsToAssociate = new ArrayList<Alarm>();
		// The pending flag is set even when no SubAlarm ends up collected.
		group.setTroubleTicketCreationPending(true);

		// With propagation on, the group must have a ProblemAlarm, since its source identifier is
		// read for every alarm.
		if (((ProblemContext)group.getProblemContext()).getProblem().getProblemPolicy().getTroubleTicket().isPropagateTroubleTicketToSubAlarms())
		{
			synchronized (group.getAlarmsMap()) {
				for (Alarm alarm : group.getAlarmList()){
					// Only some alarms are collected: those from the same source as the
					// ProblemAlarm, not yet handled, not already attaching a ticket, and other
					// than the ProblemAlarm itself. Each is marked attaching first, so a second
					// call does not collect it again.
					if (alarm.getSourceIdentifier().equals(group.getProblemAlarm().getSourceIdentifier())){
						if (alarm.getProblemState() == ProblemState.NOT_HANDLED
								&& ! PD_Service_TroubleTicket.isAttachingTroubleTicket(alarm)
								&& alarm != group.getProblemAlarm()){

							PD_Service_TroubleTicket.attachingTroubleTicket(alarm);
							alarmsToAssociate.add(alarm);
						}
					}
				}
			}
		}

		PD_Service_Action.createTroubleTicket(scenario, group, ((ProblemContext)group.getProblemContext()).getProblem(), alarmsToAssociate);

		if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "createTroubleTicket()");
	}
}
