package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.Collection;

/**
 * Factory that builds each Action sent to the mediation, chosen per alarm through
 * ActionsFactoriesSelection.chooseSupportedActions. Every method receives specActionToSend and
 * returns the Action to send. Any of them may throw.
 */
public interface SupportedActions {
	public Action createProblemAlarm(Action specActionToSend, Scenario scen,Group group, ProblemInterface pd, Alarm ref) throws Exception;
	public Action terminateAlarm(Action specActionToSend, Scenario scen, Alarm alarmToTerminate, ProblemInterface pd) throws Exception;
	public Action clearAlarm(Action specActionToSend, Scenario scen, Alarm alarmToClear, ProblemInterface pd) throws Exception;	
	public Action acknowledgeAlarm(Action specActionToSend, Scenario scen,Alarm alarmToAck, ProblemInterface pd) throws Exception; 
	public Action unacknowledgeAlarm(Action specActionToSend, Scenario scen,Alarm alarmToUnack, ProblemInterface pd) throws Exception;
	
	/**
	 * Associate and dissociate take the same parameters, so one group and collection of alarms can
	 * be linked and later unlinked.
	 */
	public Action associateAlarmsForHistoryNavigation(Action specActionToSend, Scenario scen, Group myGroup, Collection<Alarm> alarmsForNavigation, ProblemInterface pd) throws Exception;
	public Action dissociateAlarmsForHistoryNavigation(Action specActionToSend, Scenario scen, Group myGroup, Collection<Alarm> alarmsForNavigation, ProblemInterface pd) throws Exception;
	
	/**
	 * Unlike the methods above, these two receive no ProblemInterface. They only see the scenario,
	 * the alarm and the change to apply.
	 */
	public Action setHistoryNavigation(Action specActionToSend, Scenario scen, Alarm alarmToSetAttributeOfHistoryUpdate, Qualifier change) throws Exception;
	public Action setGenericAttribute(Action specActionToSend, Scenario scen, Alarm alarmThatNeedToBeUpdated, ActionRequest.Command attributeToUpdate) throws Exception;
	
	
	String getActionReference();
	String getAttributeUsedForKeyPbAlarmCreation(); //used only at pb alarm creation
	String getAttributeUsedForKeyDuringRecognition(); //used only for recognition
	String getName(); //object name
	boolean isTestMode();

	/**
	 * Computes the factory's own values from its configured Longs, once they are set.
	 */
	void computeLongs();

	/**
	 * Computes the factory's own values from its configured Booleans, once they are set.
	 */
	void computeBooleans();

	/**
	 * Computes the factory's own values from its configured Strings, once they are set.
	 */
	void computeStrings();
}
