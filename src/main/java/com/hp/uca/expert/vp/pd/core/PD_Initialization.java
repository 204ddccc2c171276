/*
 * Sets up problem detection for a scenario and rebuilds group state when alarms are resynchronized
 * for a flow. initializeScenario attaches a new ProblemsImpl to the scenario, wires and reloads
 * the problem properties when the factory bean exists, then runs the general behavior's
 * initialization hook. resynchPerFlow detaches each incoming Alarm from the groups where it is
 * problem alarm, trigger or subalarm. It then retracts the groups the alarm triggered, updates the
 * rest in the session, and requests navigation for the alarms left in those groups.
 */
package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.exception.UcaException;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.lifecycle.DefaultScenarioInitialization;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioStatus;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.internal.ValuePackApplicationContext;
import com.hp.uca.expert.vp.pd.services.PD_Service_Navigation;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PD_Initialization extends DefaultScenarioInitialization {

	private static final Logger LOG = LoggerFactory
			.getLogger(PD_Initialization.class);

	/**
	 * Constructor
	 * 
	 * @param scn
	 * @param valuePackApplicationContext
	 */
	public PD_Initialization(Scenario scn,
			ValuePackApplicationContext valuePackApplicationContext) {
		super(scn, valuePackApplicationContext);
	}


	/**
	 * Clean resources
	 */
	@Override
	public void disposeScenario() throws UcaException {
		// Nothing to do

	}
	
	/**
	 * Initializes resources and default configuration of the scenarioContext
	 */
	@Override
	public void initializeScenario() throws UcaException {
		// Create problem context
		ProblemsImpl problems = new ProblemsImpl((ScenarioImpl) getScenario());
		getScenario().setProblems(problems);

		// The factory bean is looked up through the problems just set on the scenario, so
		// setProblems must run first.
		ProblemsFactory problemsFactory = (ProblemsFactory) getScenario()
				.getProblems().getMyApplicationContext().getBean(ProblemsImpl.PROBLEMS_FACTORY_BEAN);
		
		if (problemsFactory != null) {
			// The properties get the ProblemsImpl before refreshFromFile, so the reload can use
			// it.
			problemsFactory.getProblemProperties().setProblemsImpl(problems);
			problemsFactory.getProblemProperties().refreshFromFile();
			getScenario().addSpecificConfiguration(
					problemsFactory.getProblemProperties());
		}
		// Errors from the hook do not propagate: they are logged and the scenario status becomes
		// Failed.
		try {
			PD_Service_Util.retrieveGeneralBehaviorDefault(getScenario()).whatToDoWhenProblemDetectionIsInitialized();
		} catch (Exception e) {
			String err = "Exception during whatToDoWhenProblemDetectionIsInitialized() ";
			LogHelper.logErrorDebug(LOG, err, e);
			getScenario().setStatusAndLogAndUpdateVPStatus(
					err + e.getMessage(),
					ScenarioStatus.Failed);
		}
	}

	public void resynchPerFlow(String targetVP, List<Object> flowObjects)
			throws UcaException {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "resynchPerFlow", targetVP);
		}

		Alarm alarm = null;
		Set<Group> groups = new HashSet<Group>();
		Set<Group> groupsToRetract = new HashSet<Group>();
		Set<Group> groupsToUpdate = new HashSet<Group>();
		Set<Alarm> alarmsToNavigate = new HashSet<Alarm>();

		for (Object flowObject : flowObjects) {
			if (flowObject instanceof Alarm) {
				alarm = (Alarm) flowObject;

				// The set is reused for every alarm, so it is cleared before each lookup.
				groups.clear();
				groups.addAll(getScenario().getGroups().getGroupsOfAnAlarm(
						alarm));
				if (groups == null || groups.isEmpty()) {
					continue;

				}

				for (Group group : groups) {
					// Comparison is by reference, so only the same Alarm instance matches.
					if (group.getProblemAlarm() == alarm) {
						if (LOG.isDebugEnabled()) {
							LOG.debug(String
									.format("Reset PbAlarm [%s] of group [%s][%s]",
											alarm.getIdentifier(),
											group.getName(), group.hashCode()));
						}
						group.setProblemAlarm(null);
						groupsToUpdate.add(group);

					}
					if (group.getTrigger() == alarm) {
						if (LOG.isDebugEnabled()) {
							LOG.debug(String
									.format("Alarm is trigger [%s], preparing group retraction[%s][%s]",
											alarm.getIdentifier(),
											group.getName(), group.hashCode()));
						}
						// A group whose trigger is this alarm is marked for retraction. Because
						// the alarm is removed here, the subalarm check below does not also add
						// the group to the update set.
						groupsToRetract.add(group);

						group.removeAlarm(alarm);
					}
					if (group.getAlarmList().contains(alarm)) {
						if (LOG.isDebugEnabled()) {
							LOG.debug(String
									.format("Alarm is subalarm [%s], removing from group [%s][%s]",
											alarm.getIdentifier(),
											group.getName(), group.hashCode()));
						}
						group.removeAlarm(alarm);
						groupsToUpdate.add(group);
					}
				}

			}

		}
		// Subalarms of a retracted group are collected before the group is removed, so their
		// navigation is still recomputed afterwards.
		for (Group group : groupsToRetract) {
			for (Alarm subAlarm : group.getAlarmList()) {
				alarmsToNavigate.add(subAlarm);
			}
			if (group.getProblemAlarm() != null) {
				if (LOG.isDebugEnabled()) {
					LOG.debug(String.format(
							"Request computation of PbAlarm [%s]", group
									.getProblemAlarm().getIdentifier()));
				}
				// The problem alarm is flagged as just inserted and updated in the session so that
				// it is recomputed, and its pending NeedNavigationUpdate mark is dropped.
				group.getProblemAlarm().setJustInserted(true);
				getScenario().getSession().update(group.getProblemAlarm());
				group.getProblemAlarm().getVar().remove(
						"NeedNavigationUpdate");
			}
			if (LOG.isDebugEnabled()) {
				LOG.info(String.format("Retracting group [%s][%s]",
						group.getName(), group.hashCode()));
			}
			// The group is removed from the scenario's groups and also retracted from the session,
			// so neither still holds it.
			getScenario().getGroups().removeGroup(group);
			getScenario().getSession().retract(group);
		}
		// Retracted groups must not be updated
		groupsToUpdate.removeAll(groupsToRetract);
		// Each remaining group is updated once, because the sets hold no duplicates, and its
		// current alarms are queued for navigation.
		for (Group group : groupsToUpdate) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format("Updating group [%s][%s]",
						group.getName(), group.hashCode()));
			}
			getScenario().getSession().update(group);
			alarmsToNavigate.addAll(group.getAlarmList());
		}
		// Navigation needed for subalarms
		for (Alarm alarmToNavigate : alarmsToNavigate) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format(
						"Request navigation of Alarm [%s]", alarmToNavigate.getIdentifier()));
			}
			// The set means each alarm is flagged only once, even when it belongs to several
			// affected groups.
			PD_Service_Navigation.needNavigationUpdate(getScenario(), alarmToNavigate);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "resynchPerFlow", targetVP);
		}
	}

}
