package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.mediation.action.client.Action;

/**
 * 
 * Problem Alarm Creation
 * 
 */
public interface ProblemAlarmCreation {

	/**
	 * methods to determine whether the group should create an alarm.  
	 * We use the state of the group, triggered alarms and references thanks 
	 * to this method to determine if we go on with the pb alarm creation process 
	 * or not.
	 * 
	 * @param p group
	 * @return validation
	 */
	boolean isAllCriteriaForProblemAlarmCreation(Group p) throws Exception;

	/**
	 * Calculate the reference alarm for the group. Maybe it is the most
	 * critical one. 
	 * 
	 * @param p
	 * @return
	 * @throws Exception
	 */
	Alarm calculateReferenceAlarm(Group p) throws Exception;

	/**
	 * It allows the user to setup a specific string with all information he want.
	 * It will be given to the mediation in the additionalText Field
	 * 
	 * @param p group
	 * @return a string
	 */
	String calculateProblemAlarmAdditionalText(Group p) throws Exception;

	/**
	 * It allows the user to setup a specific string with all information he want.
	 * It will be given to the mediation in the userText Field
	 * 
	 * @param p group
	 * @param a action
	 * @return a string
	 */
	String calculateProblemAlarmUserText(Group p, Action a) throws Exception;

	/**
	 * It allows the user to setup a specific string with all information he want.
	 * It will be given to the mediation in the operatorNote Field
	 * 
	 * @param p group
	 * @return a string
	 */
	String calculateProblemAlarmOperatorNote(Group p) throws Exception;

	/**
	 * It must return a String identifying the Managed Entity for which the problem exists
	 * It will be provided to the mediation in the managedEntity Field
	 * 
	 * @param p group
	 * @return a string
	 */
	String calculateProblemAlarmManagedEntity(Group p) throws Exception;

	/**
	 * In order to allow the user to give the type of the alarm he want to be associated
	 * with the problem alarm
	 * 
	 * @param p group
	 * @return a AlarmType object used in the alarmType field
	 */
	AlarmType calculateProblemAlarmAlarmType(Group p) throws Exception;

	/**
	 * @param p group
	 * @return probable cause
	 */
	String calculateProblemAlarmProbableCause(Group p) throws Exception;

	/**
	 * you can set (or change) some other parameter of the action actionToSend
	 * if you need it
	 *  
	 * @param p group
	 * @param actionToSend action to send
	 */
	void calculateProblemAlarmOtherAttribute(Group p, Action actionToSend) throws Exception;

	/**
	 * This parameter also known as the eventtime
	 * 
	 * @param p group
	 * @return event time
	 */
	Long calculateProblemAlarmEventTime(Group p) throws Exception;

	/**
	 * This method allows to return a potential delay people want to wait in order to push the 
	 * command for insertion of the alarm on the mediation.
	 * 
	 * The delay is returned in milisecond.
	 * 
	 * Return null if you do not want to have delay
	 * 
	 * @param a alarm
	 * @return the delay in ms
	 */
	Long computeDelayForProblemAlarmCreation(Alarm a);
	
	
	/**
	 * This method allows to return a potential delay people want to wait in order to push the 
	 * command for clear of the problem alarm on the mediation.
	 * 
	 * The delay is returned in milisecond.
	 *
	 * @param a alarm
	 * @return the delay in ms
	 */
	Long computeDelayForProblemAlarmClearance(Alarm a);
	
	

}
