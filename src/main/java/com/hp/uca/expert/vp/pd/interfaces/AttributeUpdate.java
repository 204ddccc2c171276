package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

/**
 * Updating AS Reactions
 */
public interface AttributeUpdate {
	
	/**
	 * Called when the severity of the problem alarm of the group has changed.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmSeverityHasChanged(Group g) throws Exception;
	
	/**
	 * the formal parameters are a subalarm and the group to which it
	 * belongs, this method will be called by the Problem Detection when
	 * the subalarm has changed its severity. The new severity of the group
	 * can be calculated thanks to the method calculateProblemAlarmSeverity().
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmSeverityHasChanged(Alarm a, Group g) throws Exception;
	
	/**
	 * The formal parameter is the orphan alarm, this method will be called
	 * by the Problem Detection when a orphan alarm has changed its
	 * severity.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmSeverityHasChanged(Alarm a) throws Exception;
	
	/**
	 * It aims to calculate the new severity for the problem alarm of 
	 * the group which receives this call.
	 * The given formal parameter is the impacted group.
	 * The method must return the calculated severity
	 * 
	 * @param g group
	 * @return a sev
	 */
	PerceivedSeverity calculateProblemAlarmSeverity(Group g) throws Exception;
	
	/**
	 * The formal parameters are the group and the changed problem alarm
	 * attribute. 
	 * This method is called by the Problem Detection when it notices that 
	 * some attributes of the problem alarm has been changed.
	 * 
	 * @param g group
	 * @param change attribute changed
	 */
	void whatToDoWhenProblemAlarmAttributeHasChanged(Group g, AttributeChange change) throws Exception;
	
	/**
	 * The formal parameters are the alarm and the group to which it belongs
	 * and the changed alarm attribute	
	 * This method is called by the Problem Detection when it notices that 
	 * some attributes of the sub alarm has been changed.
	 * 
	 * @param a alarm
	 * @param g group
	 * @param change attribute changed
	 */
	void whatToDoWhenSubAlarmAttributeHasChanged(Alarm a, Group g, AttributeChange change) throws Exception;
	
	/**
	 * the formal parameter is the orphan alarm, this method will be called
	 * by the Problem Detection when an orphan alarm has changed an
	 * attribute.
	 * 
	 * @param a alarm
	 * @param change attribute changed
	 */
	void whatToDoWhenOrphanAlarmAttributeHasChanged(Alarm a, AttributeChange change) throws Exception;
}
