package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.vp.pd.core.ProblemContext;

/**
 * Actions Factory Selection
 */

public interface ActionsFactoriesSelection {
	
	/**
	 * From the received alarm as well as the Problem Detection instance, 
	 * return the object SupportedActions
	 * 
	 * When the Problem Detection needs to format an Action to send to the 
	 * mediation, it will call the object SupportedActions 
	 * (to be implemented in the VP and instantiated by this method)
	 * 
	 * @param a alarm
	 * @param pd problem detection instance
	 * @return the supported actions
	 */
	SupportedActions chooseSupportedActions(Alarm a, ProblemInterface pd) throws Exception;
	
	/**
	 * From the received alarm as well as the Problem Detection instance, 
	 * return the object SupportedTroubleTicketActions
	 * 
	 * Please look at the method chooseSupportedActions for the reason of
	 * existence of this method
	 * 
	 * @param a alarm
	 * @param pd problem detection instance
	 * @return the supported trouble ticket actions
	 */
	SupportedTroubleTicketActions chooseSupportedTroubleTicketActions(Alarm a, ProblemInterface pd) throws Exception;
	
	/**
	 * @return the problem context
	 */
	ProblemContext getProblemContext();
}
