package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.config.CandidateVisibilityTimeMode;
import com.hp.uca.expert.vp.pd.config.MainPolicy;
import com.hp.uca.expert.vp.pd.config.TimeWindow;
import com.hp.uca.expert.vp.pd.config.TimeWindowMode;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.lang.reflect.Method;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PD_Navigation {

	private static final String SET_NAVIGATION_FORMAT = "SetNavigation [%s] for [%s]";

	private static final String CALLBACK_FOR_NAVIGATION_DESCRIPTION = "Callback for navigation";

	private static final String EXCEPTION_RECEIVED_BY_ADDCALLBACK_FOR_NAVIGATION =
			"Exception received by addcallbackForNavigation()";

	/**
	 * Index and size of the reflective argument arrays. NB_CALLBACK_ARGUMENTS must match the
	 * callbackForNavigation(Alarm, Qualifier) parameter list.
	 */
	private static final int ARGUMENT_3 = 2, ARGUMENT_2 = 1, ARGUMENT_1 = 0,
			NB_CALLBACK_ARGUMENTS = 2;

	/**
	 * Resolved by reflection through getMethod, which finds only public methods. Renaming or
	 * hiding callbackForNavigation leaves no callback scheduled, and only a logged error shows it.
	 */
	private static final String CALLBACK_FOR_NAVIGATION_METHOD_NAME =
			"callbackForNavigation";

	private static final Logger LOG = LoggerFactory
			.getLogger(PD_Navigation.class);

	/**
	 * The Constant INFINITE_DELAY: defined as a delay of -1 means that there is
	 * no limit
	 */
	private static final int INFINITE_DELAY = -1;

	/**
	 * The Constant NEED_NAVIGATION_UPDATE_TEMP: variable to check if Navigation
	 * update is needed or not for a candidate
	 */
	protected static final String NEED_NAVIGATION_UPDATE_TEMP =
			"NeedNavigationUpdateTemp";

	/**
	 * Instantiates a new pD_ navigation util.
	 */
	private PD_Navigation() {
		super();
	}

	/**
	 * Computes the navigation qualifier of the alarm and updates its history
	 * navigation accordingly
	 * 
	 * @param alarm
	 */
	protected static void manageNavigation(Alarm alarm) {

		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "manageNavigation()", alarm.getIdentifier());
		}

		Qualifier newQualifier;

		newQualifier = computeNewNavigationQualifier(alarm);

		updateHistoryNavigation(alarm, newQualifier);

	}

	/**
	 * Compare new navigation qualifier with the existing one and returns the
	 * coherent resulting Qualifier
	 * 
	 * @param newQualifier
	 * @param oldQualifier
	 * @return the combined Qualifier of the new and old Qualifier
	 */
	private static Qualifier compareNewNavigationQualifier(
			Qualifier newQualifier, Qualifier oldQualifier) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "compareNewNavigationQualifier()", newQualifier
					.toString());
		}

		// ProblemAlarm combined with SubAlarm or Trigger gives SubProblemAlarm,
		// otherwise the qualifier with the highest ordinal wins

		Qualifier ret;

		// && binds tighter than ||, so this reads (new is ProblemAlarm and old is SubAlarm or
		// Trigger) or (new is SubAlarm or Trigger and old is ProblemAlarm). Example: ProblemAlarm
		// in one group and SubAlarm in another gives SubProblemAlarm.
		if (newQualifier == Qualifier.ProblemAlarm
				&& (oldQualifier == Qualifier.SubAlarm || oldQualifier == Qualifier.Trigger)
				|| (newQualifier == Qualifier.SubAlarm || newQualifier == Qualifier.Trigger)
				&& oldQualifier == Qualifier.ProblemAlarm) {

			ret = Qualifier.SubProblemAlarm;

		} else if (newQualifier.ordinal() > oldQualifier.ordinal()) {

			ret = newQualifier;

		} else {

			ret = oldQualifier;

		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "compareNewNavigationQualifier()", ret
					.toString());
		}

		return ret;

	}

	/**
	 * Compute new navigation qualifier and returns the coherent Qualifier
	 * 
	 * @param alarm
	 * @return Qualifier corresponding to the new state of the alarm
	 */
	public static Qualifier computeNewNavigationQualifier(Alarm alarm) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "computeNewNavigationQualifier()", alarm
					.getIdentifier());
		}

		Scenario scn = ScenarioThreadLocal.getScenario();

		// The result is folded over every group of the alarm starting from No. An alarm in no
		// group stays No.
		Qualifier ret = Qualifier.No;

		Set<Group> groups = scn.getGroups().getGroupsOfAnAlarm(alarm);
		if (groups != null && !groups.isEmpty()) {
			for (Group group : groups) {
				ret = compareNewNavigationQualifier(scn.getGroups().getSetAs(group,
						alarm), ret);
			}
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "computeNewNavigationQualifier()", ret
					.toString());
		}

		return ret;
	}

	/**
	 * Update historic property for the Alarm (manage navigation property as
	 * well)
	 * 
	 * @param alarm
	 * @param qualifier
	 */
	private static void updateHistoryNavigation(Alarm alarm, Qualifier qualifier) {

		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "updateHistoryNavigation()", String.format(
					"[%s][Qualifier: %s]", alarm.getIdentifier(), qualifier));
		}

		Scenario scn = ScenarioThreadLocal.getScenario();

		boolean needToSetToCandidate = false;

		switch (qualifier) {
		case No: {

			Qualifier newQualifier = Qualifier.No;

			// Candidate marking applies only when the policy enables it. Otherwise an ungrouped
			// alarm is recorded as No.
			if (PD_Service_Util.retrieveGeneralBehaviorDefault(scn)
					.getMainPolicy().getCandidateVisibility()
					.isMarkCandidate()) {
				needToSetToCandidate = manageCallbackForNavigation(alarm,
						Qualifier.Candidate);
			}

			// False means the visibility delay has already expired, so the alarm is recorded as No
			// instead of Candidate.
			if (needToSetToCandidate) {
				newQualifier = Qualifier.Candidate;

			}

			if (LOG.isInfoEnabled()) {
				LOG.info(String.format(SET_NAVIGATION_FORMAT,
						newQualifier.toString(), alarm.getIdentifier()));
			}
			PD_Service_Action.setHistoryNavigation(scn, alarm,
					newQualifier);
			break;
		}
		case Candidate:
			// An existing Candidate is written again only if marking is still enabled and its
			// delay has not expired.
			if (PD_Service_Util.retrieveGeneralBehaviorDefault(scn)
					.getMainPolicy().getCandidateVisibility()
					.isMarkCandidate()) {
				needToSetToCandidate = manageCallbackForNavigation(alarm,
						qualifier);

				if (needToSetToCandidate) {

					if (LOG.isInfoEnabled()) {
						LOG.info(String.format(SET_NAVIGATION_FORMAT,
								qualifier.toString(), alarm.getIdentifier()));
					}
					PD_Service_Action.setHistoryNavigation(scn, alarm,
							qualifier);

				}
			}
			break;
		case SubAlarm:
		case Trigger:
			if (LOG.isInfoEnabled()) {
				LOG.info(String.format(SET_NAVIGATION_FORMAT, qualifier
						.toString(), alarm.getIdentifier()));
			}
			// A trigger is recorded in history as SubAlarm.
			PD_Service_Action.setHistoryNavigation(scn, alarm, Qualifier.SubAlarm);
			break;
		case SubProblemAlarm:
		case ProblemAlarm:
			if (LOG.isInfoEnabled()) {
				LOG.info(String.format(SET_NAVIGATION_FORMAT, qualifier
						.toString(), alarm.getIdentifier()));
			}
			PD_Service_Action.setHistoryNavigation(scn, alarm, qualifier);
			break;
		default:
			break;
		}

	}

	/**
	 * Computes the Visibility delay for candidate
	 * 
	 * @param alarm
	 * @param candidateVisibilityTimeMode
	 *            :mode to use
	 * @return the visibility delay in ms, or INFINITE_DELAY
	 */
	private static long computeVisibilityDelay(Alarm alarm,
			CandidateVisibilityTimeMode candidateVisibilityTimeMode) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "computeVisibilityDelay()", alarm.getIdentifier());
		}

		Scenario scn = ScenarioThreadLocal.getScenario();

		// Filters with no ProblemContext are ignored. With no usable problem, MAX and MIN both
		// give 0.
		long ret = 0;

		long minDelay = 0;

		long maxDelay = 0;

		boolean isThereOneInfinite = false;

		// For each problem matched by the alarm
		for (String fname : alarm.getPassingFilters()) {
			// Retrieve ProblemContext
			ProblemContext problemContext =
					(ProblemContext) scn.getProblems().getMap().get(fname);
			if (problemContext != null) {
				// Retrieve TimeWindow corresponding the Alarm
				TimeWindow timeWindow = problemContext.getProblem()
						.computeTimeWindow(alarm);
				// A NONE window makes MAX infinite but is skipped by MIN.
				if (timeWindow.getTimeWindowMode() == TimeWindowMode.NONE) {
					isThereOneInfinite = true;
				} else {
					long windowLength =
							timeWindow.getTimeWindowBeforeTrigger()
									+ timeWindow.getTimeWindowAfterTrigger();
					if (windowLength > maxDelay) {
						maxDelay = windowLength;
					}
					// A minDelay of 0 means unset, so a zero-length window never holds the
					// minimum. Example: windows of 5000 and 20000 ms give MIN 5000 and MAX 20000.
					if (minDelay == 0 || windowLength < minDelay) {
						minDelay = windowLength;

					}
				}
			}
		}

		switch (candidateVisibilityTimeMode) {
		case MAX:
			// If one of the problems has an INFINITE scope ===> candidate visibility
			// INFINITE
			if (isThereOneInfinite) {

				ret = INFINITE_DELAY;
			} else {
				ret = maxDelay;
			}
			break;
		case MIN:
			ret = minDelay;
			break;
		default:
			break;

		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "computeVisibilityDelay()", String
					.valueOf(ret));
		}

		return ret;
	}

	/**
	 * Manage callback for navigation
	 * 
	 * @param alarm
	 * @param newQualifier
	 * @return false if the Candidate visibility delay has already expired,
	 *         else true
	 */
	private static boolean manageCallbackForNavigation(Alarm alarm,
			Qualifier newQualifier) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "manageCallbackForNavigation()", String.format(
					" [%s][%s] ", alarm.getIdentifier(), newQualifier.toString()));
		}

		long visibilityDelay = 0;

		Scenario scn = ScenarioThreadLocal.getScenario();

		boolean ret = true;

		switch (newQualifier) {
		case No:

			break;
		case Candidate:
			MainPolicy mainPolicy =
					PD_Service_Util.retrieveGeneralBehaviorDefault(scn)
							.getMainPolicy();
			// Compute visibility delay
			switch (mainPolicy.getCandidateVisibility()
					.getCandidateVisibilityTimeMode()) {

			case VALUE:

				// TimeStrategyCandidateVisibility mode = VALUE
				// Delay = TimeValue

				visibilityDelay =
						mainPolicy.getCandidateVisibility()
								.getCandidateVisibilityTimeValue();
				break;
			default:

				// TimeStrategyCandidateVisibility mode != VALUE
				// Delay = MIN or MAX depending on mode
				visibilityDelay =
						computeVisibilityDelay(alarm, mainPolicy
								.getCandidateVisibility()
								.getCandidateVisibilityTimeMode());

				break;
			}

			// An infinite delay schedules no callback and returns true, so the alarm stays
			// Candidate with no expiry.
			if (visibilityDelay == INFINITE_DELAY) {
				break;
			}

			// Delay counted from the alarm's own time. Example: alarm time T, delay 60000, now
			// T+45000 gives 15000 ms left.
			long delayLeft =
					alarm.getTimeInMilliseconds() + visibilityDelay
							- System.currentTimeMillis();
			if (delayLeft <= 0) {
				// Delay already expired: no callback and no navigation
				delayLeft = 0;
				ret = false;

				break;
			}

			// The callback only runs later. The true returned now marks the alarm Candidate until
			// then.
			addCallbackForNavigation(alarm, newQualifier, delayLeft);

			break;

		case SubAlarm:
		case SubProblemAlarm:
		case ProblemAlarm:

			break;
		default:
			break;
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "manageCallbackForNavigation()", String
					.valueOf(ret));
		}
		return ret;
	}

	private static void addCallbackForNavigation(Alarm alarm,
			Qualifier qualifier, long visibilityDelay) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "addcallbackForNavigation()");
		}

		Scenario scn = ScenarioThreadLocal.getScenario();

		Method m = null;
		try {
			Class<?>[] partypes = new Class[NB_CALLBACK_ARGUMENTS];
			partypes[ARGUMENT_1] = Alarm.class;
			partypes[ARGUMENT_2] = Qualifier.class;
			Object[] arglist = new Object[NB_CALLBACK_ARGUMENTS];
			arglist[ARGUMENT_1] = alarm;
			arglist[ARGUMENT_2] = qualifier;
			m =
					PD_Navigation.class.getMethod(
							CALLBACK_FOR_NAVIGATION_METHOD_NAME, partypes);
			// Null target because the callback method is static.
			Callback callback = new Callback(m, null, arglist);

			scn.addCallbackWatchdogItem(
					visibilityDelay,
					callback,
					false,
					CALLBACK_FOR_NAVIGATION_DESCRIPTION,
					true,
					alarm);
		} catch (SecurityException e) {
			// Reflection failures are only logged. No callback is scheduled, but the caller still
			// marks the alarm Candidate.
			LogHelper.logErrorDebug(LOG,
				EXCEPTION_RECEIVED_BY_ADDCALLBACK_FOR_NAVIGATION,
				e);
		} catch (NoSuchMethodException e) {
			LogHelper.logErrorDebug(LOG,
				EXCEPTION_RECEIVED_BY_ADDCALLBACK_FOR_NAVIGATION,
					e);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "addcallbackForNavigation()");
		}

	}

	/**
	 * Called back to check if navigation (qualifier) is needed
	 * 
	 * @param alarm
	 * @param qualifier
	 */
	public static void callbackForNavigation(Alarm alarm, Qualifier qualifier) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "callbackForNavigation()", String.format(
					" [%s][%s] ", alarm.getIdentifier(), qualifier.toString()));
		}

		Scenario scn = ScenarioThreadLocal.getScenario();

		switch (qualifier) {
		case No:

			break;

		case Candidate:

			// When the delay ends, the alarm drops back to No only if no group has claimed it in
			// the meantime.
			Set<Group> groups = scn.getGroups().getGroupsOfAnAlarm(alarm);

			if (groups != null && !groups.isEmpty()) {
				// Alarm still belongs to a group: nothing to do
			} else {
				if (LOG.isInfoEnabled()) {
					LOG.info(String.format(SET_NAVIGATION_FORMAT,
							Qualifier.No
							.toString(), alarm.getIdentifier()));
				}
				PD_Service_Action.setHistoryNavigation(
					scn,
					alarm,
					Qualifier.No);
			}

			break;
		case SubAlarm:
		case SubProblemAlarm:
		case ProblemAlarm:

			break;
		default:
			break;
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "callbackForNavigation()");
		}

	}

	/**
	 * Marks the alarm with the temporary navigation flag. resetNavigationUpdateTemp removes it.
	 */
	public static void needNavigationUpdateTemp(Alarm alarm) {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "needNavigationUpdateTemp()", alarm
					.getIdentifier());
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("Requesting TEMP Alarm navigation [%s]", alarm
					.getIdentifier()));
		}
		alarm.getVar().put(NEED_NAVIGATION_UPDATE_TEMP, true);
	}

	public static void resetNavigationUpdateTemp(Alarm alarm) {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "resetNavigationUpdateTemp()", alarm
					.getIdentifier());
		}
		alarm.getVar().remove(NEED_NAVIGATION_UPDATE_TEMP);
	}

}
