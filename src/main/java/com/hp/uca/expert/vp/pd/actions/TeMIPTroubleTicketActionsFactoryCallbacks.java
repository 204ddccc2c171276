package com.hp.uca.expert.vp.pd.actions;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.ProblemState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains callbacks method of createTroubleTicket(), associateTroubleTicket(),
 * closeTroubleTicket(), dissociateTroubleTicket() methods
 * @see createTroubleTicket()
 * @see associateTroubleTicket()
 * @see closeTroubleTicket()
 * @see dissociateTroubleTicket()
 * @see ProblemDefault
 */
public class TeMIPTroubleTicketActionsFactoryCallbacks {
	
	private static final Logger LOG = LoggerFactory.getLogger(TeMIPTroubleTicketActionsFactoryCallbacks.class);
	
	/**
	 * Holds only static methods. createAndSetCallback builds the Callback with no target object,
	 * so every callback looked up by name here must be public and static.
	 */
	private TeMIPTroubleTicketActionsFactoryCallbacks() {
	}
		
	/**
	 * <pre>
	 * This method is executed by Action used by createTroubleTicket() when Test Mode is set.
	 * During this test, we just simulated what would happen if the trouble ticket had been created :
	 * it doesn't really create the trouble ticket, it just writes "Trouble Ticket Id" in the problem information of all
	 * alarms that may be associated to the trouble ticket. The trouble ticket identifer created for test
	 * is issued from concatenation of alarm identifer which is assumed to begin with TeMIP alarm identifer format.
	 * If alarm identifer does not match with TeMIP alarm identifier format then a dummy value is set for alarm identifer.
	 * See {@link TeMIPActionsFactory#matchesTemipAlarmFormatIdentifier(String identifier)}
	 * The problem information of alarms included in the trouble ticket is modified by this pattern :
	 * [ 'TroubleTicketIdentifer' ]. This way, trouble ticket creation may be observed during testing.
	 * Moreover the problem state of each alarm is set to HANDLED state.
	 * </pre>
	 * @param scenario : instance of scenario
	 * @param problem: instance of Problem which called this callback 
	 * @param action
	 * @param referenceAlarm
	 * @param group
	 * @param alarmsToAssociate : collection of alarm to associate to trouble ticket
	 * @see TroubleTicketActionsFactory#createTroubleTicket(Action, Scenario, Group, ProblemInterface, Alarm, List)
	 * 
	 */
	@SuppressWarnings("unused")
	public static void createTroubleTicketCallbackForTest(Scenario scenario, ProblemInterface problem, Action action, Alarm  referenceAlarm, Group  group, Collection<Alarm>  alarmsToAssociate) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "createTroubleTicketCallbackForTest()");
		}
		// we trick the suffix of the trouble ticket by considering that the alarm is a TeMIP one
		
		String alarmId = null;	
		// For a TeMIP-format identifier, the fourth space-separated token becomes the ticket
		// suffix. Only this format check keeps that index in range. Other identifiers draw from a shared
		// counter that starts at 666665 and rises by one per call, e.g. 666665, then 666666.
		if(TeMIPActionsFactory.matchesTemipAlarmFormatIdentifier(referenceAlarm.getIdentifier()))
		{
			String[] parts = referenceAlarm.getIdentifier().split(" ");
			alarmId = parts[TeMIPActionsFactory.ALARM_OBJECT_CLASS_POSITION];
		}
		else
		{
			// alarm id is not a TeMIP one: use dummy Identifer
			alarmId = String.valueOf(dummyIdentifier++);
		}
		// Leading space separates the entity name that is prepended below.
		String newTTIdentifer = " Case FAKE" + alarmId;
		
		List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
		for(ActionRequest.Command.Entry entry : entries)
		{
			// Each entityName entry is prepended. The factory adds exactly one, so the result is
			// "<entity> Case FAKE<suffix>".
			if(entry.getKey().equals("entityName"))
			{
				newTTIdentifer = entry.getValue() + newTTIdentifer;
			}
		}
		
		// Concatenate reference alarm to alarms to associate
		List<Alarm> alarmsToHandle = new ArrayList<>();
		// The problem alarm is handled first. An alarm also present in alarmsToAssociate is
		// updated twice.
		alarmsToHandle.add(group.getProblemAlarm());
		alarmsToHandle.addAll(alarmsToAssociate);
		
		// With the default entity and the first dummy value this gives "[ TT_SERVER .SM Case
		// FAKE666665 ]".
		newTTIdentifer = "[ " + newTTIdentifer + " ]";
		
		// We send an Alarm Update through Event channel to set the problem Information of alarms to Trouble Ticket Identifer
		AlarmStateChange alarmStateChange = null;
		List<AttributeChange> attributeChanges=null;
		AttributeChange attributeChange = null;
	
		for (Alarm alarmToHandle : alarmsToHandle) {
			
			// Only alarms sharing the problem alarm's source identifier are updated; the others
			// are skipped without any log.
			if(alarmToHandle.getSourceIdentifier().equals(group.getProblemAlarm().getSourceIdentifier()))
			{
				alarmStateChange = new AlarmStateChange();
				AlarmUpdater.replaceAllFields(alarmToHandle, alarmStateChange);
				attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();			
		
				// Modify problem state for all alarm to "Handled" 
				// that way problem won't be fired
				if(alarmStateChange != null)
				{
					attributeChange = new AttributeChange();
					// Old values are read from the alarm as it is now, before the change is
					// dispatched.
					attributeChange.setOldValue(alarmToHandle.getProblemState().toString());
					attributeChange.setName("problemState");
					attributeChange.setNewValue(ProblemState.HANDLED.toString());
					attributeChanges.add(attributeChange);
					
					// Modify alams problem Information with trouble ticket identifier					
					attributeChange = new AttributeChange();
					attributeChange.setOldValue(alarmToHandle.getProblemInformation());
					attributeChange.setName("problemInformation");
					attributeChange.setNewValue(newTTIdentifer);
					attributeChanges.add(attributeChange);	
			} 
				// Send Alarm update event to EBC / PD
				Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
		}
			
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "createTroubleTicketCallbackForTest()", newTTIdentifer);
		}
	}

	/**
	 * <pre>
	 * This method is executed by Action used by associateTroubleTicket() when Test Mode is set.
	 * During this test, we just simulated what would happen if the alarms had been associated to the trouble ticket :
	 * it doesn't really associate the alarms, it just writes "Trouble Ticket Id" in the problem information of all
	 * alarms that may be associated to the trouble ticket. The trouble ticket identifer written for test
	 * is the one given as parameter. This way, trouble ticket association may be observed during testing.
	 * Moreover the problem state of each alarm is set to HANDLED state.
	 * </pre>
	 * @param problem: instance of Problem which called this callback  
	 * @param scenario : instance of scenario
	 * @param action
	 * @param alarmsToAssociate : collection of alarm to associate to trouble ticket
	 * @param troubleTicketIdentifer : trouble ticket identifer to be displayed in alarm problem information.
	 * @see TroubleTicketActionsFactory#associateTroubleTicket(Action, Scenario, Group, ProblemInterface, List, String)
	 * 
	 */
	@SuppressWarnings("unused")
	public static void associateTroubleTicketCallbackForTest(Scenario scenario, ProblemInterface problem, Action action, Collection<Alarm>  alarmsToAssociate, String troubleTicketIdentifer, Group  group) {

		
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "associateTroubleTicketCallbackForTest()");
		}
		// We send an Alarm Update through Event channel to set the problem Information of alarms to Trouble Ticket Identifer
		AlarmStateChange alarmStateChange = null;
		List<AttributeChange> attributeChanges=null;
		AttributeChange attributeChange = null;
		
		
		
		for (Alarm alarmToHandle : alarmsToAssociate) {
			
			// Same source filter as create. No problem alarm is added here, so only the given
			// alarms can be updated.
			if(alarmToHandle.getSourceIdentifier().equals(group.getProblemAlarm().getSourceIdentifier()))
			{
				alarmStateChange = new AlarmStateChange();
				AlarmUpdater.replaceAllFields(alarmToHandle, alarmStateChange);
				attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
				
				// Modify problem state for all alarm to "Handled" 
				// that way problem won't be fired
				if(alarmStateChange != null)
				{
					attributeChange = new AttributeChange();
					attributeChange.setOldValue(alarmToHandle.getProblemState().toString());
					attributeChange.setName("problemState");
					attributeChange.setNewValue(ProblemState.HANDLED.toString());
					attributeChanges.add(attributeChange);
					
					// Modify alams problem Information with trouble ticket identifier					
					attributeChange = new AttributeChange();
					attributeChange.setOldValue(alarmToHandle.getProblemInformation());
					attributeChange.setName("problemInformation");
					// Same bracket format as the create test callback, e.g. identifier X becomes
					// "[ X ]".
					attributeChange.setNewValue("[ " + troubleTicketIdentifer + " ]");					
					attributeChanges.add(attributeChange);		
				} 
				// Send Alarm update event to EBC / PD
				Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
			}
			
		}
		
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "associateTroubleTicketCallbackForTest()", troubleTicketIdentifer);
		}
	}
	
	/**
	 * <pre>
	 * This method is executed by Action used by dissociateTroubleTicket() when Test Mode is set,
	 * and by closeTroubleTicketCallbackForTest() for closeTroubleTicket().
	 * During this test, we just simulated what would happen if the trouble ticket had been closed or dissociated :
	 * it will remove "Trouble Ticket Id" in the problem information of all
	 * alarms that may be associated or dissociated from the trouble ticket. The trouble ticket definitly disappear.
	 * Moreover the problem state of each alarm is set to NOT_HANDLED state.
	 * </pre>
	 * @param problem: instance of Problem which called this callback  
	 * @param scenario : instance of scenario
	 * @param action
	 * @param alarmsToDissociate : collection of alarm to dissociate from trouble ticket
	 * @param troubleTicketIdentifer : trouble ticket which will disappear
	 * @param group
	 * @see TroubleTicketActionsFactory#dissociateTroubleTicket(Action, Scenario, Group, ProblemInterface, List, String)
	 * @see TroubleTicketActionsFactory#closeTroubleTicket(Action, Scenario, ProblemInterface, String)
	 */
	@SuppressWarnings("unused")
	public static void dissociateTroubleTicketCallbackForTest(Scenario scenario, ProblemInterface problem, Action action, Collection<Alarm>  alarmsToDissociate, String troubleTicketIdentifer, Group  group) {

	
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "dissociateTroubleTicketCallbackForTest()");
		}

		// We send an Alarm Update through Event channel to remove the problem Information of alarms
		AlarmStateChange alarmStateChange = null;
		List<AttributeChange> attributeChanges=null;
		AttributeChange attributeChange = null;
		
		for (Alarm alarmToHandle : alarmsToDissociate) {
			
			// Same source filter; alarms from another source keep their state and problem
			// information.
			if(alarmToHandle.getSourceIdentifier().equals(group.getProblemAlarm().getSourceIdentifier()))
			{
			
				alarmStateChange = new AlarmStateChange();
				AlarmUpdater.replaceAllFields(alarmToHandle, alarmStateChange);
				attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
					
				// Modify problem state for all alarm to "Not Handled" 
				// so that new problem may be fired
				if(alarmStateChange != null)
				{
					attributeChange = new AttributeChange();
					attributeChange.setOldValue(alarmToHandle.getProblemState().toString());
					attributeChange.setName("problemState");
					attributeChange.setNewValue(ProblemState.NOT_HANDLED.toString());
					attributeChanges.add(attributeChange);
						
					// Modify alams problem Information with nothing				
					attributeChange = new AttributeChange();
					attributeChange.setOldValue(alarmToHandle.getProblemInformation());
					attributeChange.setName("problemInformation");
					// Empty string clears the ticket identifier written by the create or associate
					// test callbacks.
					attributeChange.setNewValue("");					
					attributeChanges.add(attributeChange);		
				} 
				// Send Alarm update event to EBC / PD
				Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarmStateChange);
			}
				
		}
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "dissociateTroubleTicketCallbackForTest()", troubleTicketIdentifer);
		}
		}	
	
	/**
	 * <pre>
	 * This method is executed by Action used by closeTroubleTicket() when Test Mode is set.
	 * The closure is simulated as a dissociation (see dissociateTroubleTicketCallbackForTest()) of
	 * the alarms that carry the trouble ticket, "[ TroubleTicketIdentifer ]" in their problem
	 * information, among the problem alarm and the alarms of each group holding this trouble ticket.
	 * </pre>
	 * @param scenario : instance of scenario
	 * @param problem: instance of Problem which called this callback
	 * @param action
	 * @param troubleTicketIdentifer : trouble ticket which will disappear
	 * @see TroubleTicketActionsFactory#closeTroubleTicket(Action, Scenario, ProblemInterface, String)
	 */
	public static void closeTroubleTicketCallbackForTest(Scenario scenario, ProblemInterface problem, Action action, String troubleTicketIdentifer) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "closeTroubleTicketCallbackForTest()");
		}
		for (Group group : scenario.getGroups().getGroups()) {
			if (troubleTicketIdentifer.equals(group.getTroubleTicketIdentifier())) {
				Collection<Alarm> alarmsOfGroup = new LinkedHashSet<>();
				alarmsOfGroup.add(group.getProblemAlarm());
				alarmsOfGroup.addAll(group.getAlarmList());
				List<Alarm> alarmsToDissociate = new ArrayList<>();
				for (Alarm alarm : alarmsOfGroup) {
					if (("[ " + troubleTicketIdentifer + " ]").equals(alarm.getProblemInformation())) {
						alarmsToDissociate.add(alarm);
					}
				}
				dissociateTroubleTicketCallbackForTest(scenario, problem, action, alarmsToDissociate, troubleTicketIdentifer, group);
			}
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "closeTroubleTicketCallbackForTest()", troubleTicketIdentifer);
		}
	}

	/**
	 * Used to generate specific number in case referenceAlarm is not a TeMIP Alarm
	 */
	private static final int DEFAULT_TT_IDENTIFIER = 666665;
	/**
	 * Shared by all calls for the life of the class; each non-TeMIP reference alarm consumes one
	 * value.
	 */
	private static int dummyIdentifier = DEFAULT_TT_IDENTIFIER;
}
