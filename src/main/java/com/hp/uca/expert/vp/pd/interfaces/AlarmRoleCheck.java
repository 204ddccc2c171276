package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

/**
 * Alarm Role Check: the criteria deciding which role (Trigger, Candidate,
 * ProblemAlarm, SubAlarm) an alarm can hold for a problem.
 */
public interface AlarmRoleCheck {

	/**
	 * Tells whether the alarm can be the trigger of a group of this problem.
	 * The Problem Detection asks it only for alarms that passed a filter of
	 * the problem tagged "Trigger", and caches the answer per alarm.
	 * 
	 * @param a alarm
	 * @return true if the alarm matches the trigger criteria
	 */
	boolean isMatchingTriggerAlarmCriteria(Alarm a) throws Exception;

	/**
	 * Tells whether the alarm can be a candidate of this problem.
	 * The answer is cached per alarm.
	 * 
	 * @param a alarm
	 * @return true if the alarm matches the candidate criteria
	 */
	boolean isMatchingCandidateAlarmCriteria(Alarm a) throws Exception;

	/**
	 * Tells whether the alarm can be the problem alarm of the group.
	 * The Problem Detection asks it only for alarms that passed a filter of
	 * the problem tagged "ProblemAlarm" and that were not created by the
	 * Problem Detection itself. The answer is cached per group.
	 * 
	 * @param a alarm
	 * @param g group
	 * @return true if the alarm matches the problem alarm criteria
	 */
	boolean isMatchingProblemAlarmCriteria(Alarm a, Group g) throws Exception;

	/**
	 * Tells whether the alarm can be a subalarm of the group.
	 * The Problem Detection asks it only for alarms that passed a filter of
	 * the problem tagged "SubAlarm" and that share the problem entities of
	 * the group. The answer is cached per group.
	 * 
	 * @param a alarm
	 * @param g group
	 * @return true if the alarm matches the subalarm criteria
	 */
	boolean isMatchingSubAlarmCriteria(Alarm a, Group g) throws Exception;
}
