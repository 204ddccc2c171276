package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

/**
 * 
 * Group 
 * 
 */
public interface GroupUpdate {
	/**
	 * Implement this method only if you want to do something when 
	 * a subalarm is attached to the group
	 * 
	 * @param a
	 * @param g
	 */
	void whatToDoWhenSubAlarmIsAttachedToGroup(Alarm a, Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when 
	 * the problem alarm is attached to the group
	 * 
	 * @param g
	 */
	void whatToDoWhenProblemAlarmIsAttachedToGroup(Group g) throws Exception;

	/**
	 * What to do for any group at each period ?
	 * For example you may want to make some opened group die after a 
	 * time span without anything... 
	 * 
	 * @param g - the considered group
	 * @return the result of the periodic check for the group
	 */
	boolean whatToDoPeriodicallyForAGroup(Group g) throws Exception;
}
