/*
 * Joins BasicProblemInterface and PeriodicCheck with the configuration getters and compute methods
 * that CoreConfiguration also declares, leaving out the problem policy and context. It adds two
 * hooks, one for initialization and one for each newly inserted alarm.
 */
package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.problem.BasicProblemInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.config.Booleans;
import com.hp.uca.expert.vp.pd.config.Longs;
import com.hp.uca.expert.vp.pd.config.MainPolicy;
import com.hp.uca.expert.vp.pd.config.Strings;

import java.util.Map;

/**
 * Interface that contains a part of the static behavior
 */
public interface GeneralBehaviorInterface extends BasicProblemInterface, PeriodicCheck {

	Scenario getScenario();				
	MainPolicy getMainPolicy();			
	Booleans getBooleans();				
	Longs getLongs();					
	Strings getStrings();				
	void computeLongs(); 				
	void computeBooleans(); 			
	void computeStrings();				
	Map<String, SupportedActions> getSupportedActions();
	Map<String, SupportedTroubleTicketActions> getSupportedTroubleTicketActions();
	void whatToDoWhenNewAlarmIsJustInserted(Alarm a) throws Exception;
	/**
	 * Receives no alarm or group, so it can only work from the instance's own configuration and
	 * state.
	 */
	void whatToDoWhenProblemDetectionIsInitialized() throws Exception;
}
