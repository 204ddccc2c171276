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
	 * @param g group
	 * @return validation
	 */
	boolean isAllCriteriaForProblemAlarmCreation(Group g) throws Exception;

	/**
	 * Calculate the reference alarm for the group. Maybe it is the most
	 * critical one. 
	 * 
	 * @param g
	 * @return
	 * @throws Exception
	 */
	Alarm calculateReferenceAlarm(Group g) throws Exception;

	/**
	 * It allows the user to setup a specific string with all information he want.
	 * It will be given to the mediation in the additionalText Field
	 * 
	 * @param g group
	 * @return a string
	 */
	String calculateProblemAlarmAdditionalText(Group g) throws Exception;

	/**
	 * It allows the user to setup a specific string with all information he want.
	 * It will be given to the mediation in the userText Field
	 * 
	 * @param g group
	 * @param action action
	 * @return a string
	 */
	String calculateProblemAlarmUserText(Group g, Action action) throws Exception;

	/**
	 * It allows the user to setup a specific string with all information he want.
	 * It will be given to the mediation in the operatorNote Field
	 * 
	 * @param g group
	 * @return a string
	 */
	String calculateProblemAlarmOperatorNote(Group g) throws Exception;

	/**
	 * It must return a String identifying the Managed Entity for which the problem exists
	 * It will be provided to the mediation in the managedEntity Field
	 * 
	 * @param g group
	 * @return a string
	 */
	String calculateProblemAlarmManagedEntity(Group g) throws Exception;

	/**
	 * In order to allow the user to give the type of the alarm he want to be associated
	 * with the problem alarm
	 * 
	 * @param g group
	 * @return a AlarmType object used in the alarmType field
	 */
	AlarmType calculateProblemAlarmAlarmType(Group g) throws Exception;

	/**
	 * @param g group
	 * @return probable cause
	 */
	String calculateProblemAlarmProbableCause(Group g) throws Exception;

	/**
	 * you can set (or change) some other parameter of the action actionToSend
	 * if you need it
	 *  
	 * @param g group
	 * @param actionToSend action to send
	 */
	void calculateProblemAlarmOtherAttribute(Group g, Action actionToSend) throws Exception;

	/**
	 * This parameter also known as the eventtime
	 * 
	 * @param g group
	 * @return event time
	 */
	Long calculateProblemAlarmEventTime(Group g) throws Exception;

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
