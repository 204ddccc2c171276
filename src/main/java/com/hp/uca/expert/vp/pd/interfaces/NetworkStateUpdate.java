package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

/**
 * Reactions to the network state (cleared / not cleared) of the alarms
 */
public interface NetworkStateUpdate {

	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm of the group has been cleared.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsCleared(Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm (or the trigger, or a candidate) of the group has been cleared.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsCleared(Alarm a, Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been cleared.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsCleared(Alarm a) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm of the group is no longer cleared.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsUncleared(Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm (or the trigger, or a candidate) of the group is no longer cleared.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsUncleared(Alarm a, Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm is no longer cleared.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsUncleared(Alarm a) throws Exception;

	/**
	 * Tells whether the problem alarm of the group has to be cleared.
	 * The Problem Detection asks it only when the problem alarm is not cleared
	 * and no clearance is under way; true schedules (or performs) the clearance.
	 * 
	 * @param g group
	 * @return true if the problem alarm has to be cleared
	 */
	boolean calculateIfProblemAlarmhasToBeCleared(Group g) throws Exception;
}
