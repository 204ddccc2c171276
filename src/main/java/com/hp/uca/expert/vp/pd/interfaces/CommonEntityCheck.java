package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.config.TimeWindow;

import java.util.List;

/**
* 
* Common Entity Check
* 
*/
public interface CommonEntityCheck {

	/**
	 * This is a user function that allows the user to instruct the Problem Detection 
	 * the way to compute the problem entity of an alarm.
	 * Problem entities are used to put alarms in the right clusters or sub-clusters.
	 * For instance two alarms can be detected uncompatible (for the entity concept) 
	 * if they do not share the same problem entity.
	 *  
	 * @param a alarm
	 * @return the problem entity of the alarm
	 */
	List<String> computeProblemEntity(Alarm a) throws Exception;

	/**
	 * This is a user function, that allows him to instruct the Problem Detection 
	 * how to compare the problem entity of an alarm and the problem entity stored in 
	 * the group. If the problem entity information of the alarm and of the group 
	 * match return true otherwise return false
	 * 
	 * @param a alarm
	 * @param g group
	 * @param problemKey problem key
	 * @return match
	 */
	boolean compareProblemEntity(Alarm a, Group g, String problemKey) throws Exception;
	
	/**
	 * Based on the values of the attributes of the alarm, tells whether the
	 * information needed to process the alarm is available.
	 * 
	 * @param a alarm
	 * @return true if the needed information is available
	 */
	boolean isInformationNeededAvailable(Alarm a) throws Exception;

	/**
	 * each new alert (problem alarm) created by this tool requires 
	 * to have a key, computed here.
	 * 
	 * @param a alarm
	 * @param entity problem entity used to compute the key
	 * @return computed key
	 */
	String computeProblemKey(Alarm a, String entity) throws Exception;
	
	/**
	 * This method is responsible for computing the time window 
	 * to be used for the given alarm.
	 * 
	 * @param ref
	 * @return TimeWindow
	 */
	TimeWindow computeTimeWindow(Alarm ref);
	
	/**
	 * Return an algebric priority for the group the alarm is inserted in.
	 *  
	 * @param a alarm
	 * @return NULL or the priority
	 */
	Long computeGroupPriority(Alarm a);
	
}
