package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

/**
 * Actions on Trouble Ticket
 */
public interface ProblemStateUpdate {
	
	/**
	 * These methods to determine whether the group should create a TT.
	 * We use the state of the group, triggered alarms and references thanks 
	 * to this method to determine if a trouble ticket is created for 
	 * this problem alarm...
	 * 
	 * @param g group
	 * @return validation
	 */
	boolean isAllCriteriaForTroubleTicketCreation(Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when 
	 * an acknowledgment has been set by an operator.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsHandled(Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when 
	 * release alarm (unack) has been set by an operator.
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsReleased(Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when alarm 
	 * group has been set to closed
	 * 
	 * @param g group
	 */
	void whatToDoWhenProblemAlarmIsClosed(Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when 
	 * an acknowledgment is set to a subAlarm by an operator.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsHandled(Alarm a, Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when 
	 * a release alarm is set to an alarm by an operator.
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsReleased(Alarm a, Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something when alarm has terminate
	 * 
	 * @param a alarm
	 * @param g group
	 */
	void whatToDoWhenSubAlarmIsClosed(Alarm a, Group g) throws Exception;
	
	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been acknowledged.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsHandled(Alarm a) throws Exception;
	
	/**
	 * Implement this method only if you want to do something
	 * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been released.
	 * 
	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsReleased(Alarm a) throws Exception;
	
	/**
	 * Implement this method only if you want to do something
     * The formal parameter is the orphan alarm, this method will be called by the problem detection
	 * when an orphan alarm has been terminated.

	 * @param a alarm
	 */
	void whatToDoWhenOrphanAlarmIsClosed(Alarm a) throws Exception;
	
	/**
	 * This method allows to return a potential delay people want to wait in order to push the 
	 * command for creation of the trouble ticket on the mediation.
	 * 
	 * The delay is returned in milisecond.
	 * 
	 * Return null if you do not want to have delay
	 * 
	 * @param a alarm
	 * @return the delay
	 */
	Long computeDelayForTroubleTicketCreation(Alarm a);
	

}
