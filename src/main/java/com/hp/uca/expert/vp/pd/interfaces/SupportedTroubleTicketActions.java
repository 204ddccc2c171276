/*
 * Contract for objects that fill in mediation Actions for trouble tickets, each taking the action
 * to fill and the scenario and returning an Action. Creation works from a group, one alarm and a
 * list of alarms to associate, while closing, association, dissociation and attribute updates
 * address an existing ticket by its ID string.
 */
package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.List;

public interface SupportedTroubleTicketActions {
	public Action createTroubleTicket(Action specActionToSend, Scenario scen, Group myGroup, ProblemInterface pd, Alarm alarmToSendInsideTT, List<Alarm> alarmsToAssociate) throws Exception;
	public Action closeTroubleTicket(Action specActionToSend, Scenario scen, ProblemInterface pd, String troubleTicketID) throws Exception;
	public Action associateTroubleTicket(Action specActionToSend,Scenario scen, Group currentGroup, ProblemInterface pd, List<Alarm> alarmsToAssociate, String troubleTicketID) throws Exception;
	public Action dissociateTroubleTicket(Action specActionToSend, Scenario scen, Group currentGroup, ProblemInterface pd, List<Alarm> alarmsToDissociate, String troubleTicketID) throws Exception;
	/**
	 * Unlike the other builders, this one declares no throws clause, so an implementation cannot
	 * throw checked exceptions from it.
	 */
	public Action setTroubleTicketGenericAttribute(Action specActionToSend,Scenario sce, String troubleTicketID, Alarm alarmThatNeedToBeUpdated, ActionRequest.Command attributeToUpdate);
	String getActionReference();
	String getName();
	boolean isTestMode();
}
