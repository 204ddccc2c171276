package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

/**
 * Reactions to the operator state (acknowledged / not acknowledged / terminated) of the alarms
 */
public interface OperatorStateUpdate {

	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm of the group has been acknowledged by an operator.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsAcknowledged(Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm (or the trigger, or a candidate) of the group has been 
	 * acknowledged by an operator.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsAcknowledged(Alarm a, Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been acknowledged.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsAcknowledged(Alarm a) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm of the group has been unacknowledged by an operator.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsUnacknowledged(Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm (or the trigger, or a candidate) of the group has been 
	 * unacknowledged by an operator.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsUnacknowledged(Alarm a, Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been unacknowledged.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsUnacknowledged(Alarm a) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm of the group has been terminated.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsTerminated(Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm (or the trigger, or a candidate) of the group has been terminated.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsTerminated(Alarm a, Group g) throws Exception;

	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been terminated.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsTerminated(Alarm a) throws Exception;
}
