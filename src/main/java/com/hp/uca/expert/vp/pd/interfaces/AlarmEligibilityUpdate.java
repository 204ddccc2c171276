package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

/**
 * Reactions to alarms that are no more eligible (retracted from the Problem Detection)
 */
public interface AlarmEligibilityUpdate {

	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm of the group is no more eligible.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsNoMoreEligible(Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm (or the trigger, or a candidate) of the group is no more eligible.
	 * It is called before the alarm is removed from the group.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsNoMoreEligible(Alarm a, Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm is no more eligible.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsNoMoreEligible(Alarm a) throws Exception;
}
