package com.hp.uca.expert.vp.pd.actions;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.pd.config.Booleans;
import com.hp.uca.expert.vp.pd.config.Longs;
import com.hp.uca.expert.vp.pd.config.Strings;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represent a common view on Trouble ticket : define types & constants used by trouble ticket system implementations (e.g. TeMIP)
 * It's in charge of retrieving values of attributes defined in PD (like the name of the trouble ticket)
 * Each project (e.g. TeMIP) should define project - specific implementation classes that extends this class. 
 */
public abstract class TroubleTicketActionsFactory implements SupportedTroubleTicketActions {
	
	private static final Logger LOG = LoggerFactory.getLogger(TroubleTicketActionsFactory.class);
	
	protected static final String UCA_EXPERT_ACTION_ID = "UCA EBC - ActionId: ";
	
	private String actionReference;
	private String name;
	private boolean testMode = false;
	
	private Booleans booleans;
	private Longs longs;
	private Strings strings;

	public final Booleans getBooleans() {
		return this.booleans;
	}

	public final void setBooleans(Booleans booleans) {
		this.booleans = booleans;
	}

	public final Longs getLongs() {
		return this.longs;
	}

	public final void setLongs(Longs longs) {
		this.longs = longs;
		// Only setLongs recomputes at once. setStrings and setBooleans only store, so
		// computeStrings and computeBooleans must be run after them before the new values take
		// effect.
		this.computeLongs();
	}

	public final Strings getStrings() {
		return this.strings;
	}

	public final void setStrings(Strings strings) {
		this.strings = strings;
	}

	public abstract void computeLongs();

	public abstract void computeBooleans();

	public abstract void computeStrings();

	public final boolean isTestMode() {
		return testMode;
	}

	public final void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public final String getActionReference() {
		return this.actionReference;
	}

	public final void setActionReference(String actionReference) {
		this.actionReference = actionReference;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	
	
	/**
	 * Setup a new action to create a trouble ticket.
	 * @param action action to set up
	 * @param scenario : instance of scenario
	 * @param group
	 * @param problem: instance of Problem which called this callback  
	 * @param referenceAlarm The alarm used to compute the trouble ticket Id.
	 * @param  alarmsToAssociate list of alarms which are to be associated to the trouble ticket (not including reference Alarm). 
	 * @return The action to execute.
	 * @throws java.lang.Exception if any.
	 */
	public abstract Action createTroubleTicket(Action action, Scenario scenario, Group  group, ProblemInterface problem, Alarm referenceAlarm, List<Alarm> alarmsToAssociate) throws Exception;
	
	/**
	 * Setup a new action to close a trouble ticket.
	 * @param action : action to set up
	 * @param scenario : scenario
	 * @param problem: instance of Problem which called this callback   
	 * @param troubleTicketIdentifer : trouble ticket to handle
	 * @return The action to execute.
	 * @throws Exception if any
	 */
	public abstract Action closeTroubleTicket(Action action, Scenario scenario, ProblemInterface problem, String troubleTicketIdentifer) throws Exception;
	
	/**
	 * Setup a new action to associate a set of alarms to a trouble ticket.
	 * @param action action to set up
	 * @param scenario : instance of scenario
	 * @param group : the group that handles the alarm to associate
	 * @param problem: instance of Problem which called this callback  
	 * @param troubleTicketIdentifer : trouble ticket to which alarms should be associated
	 * @param alarmsToAssociate the list of alarm to associate.
	 * @return The action to execute.
	 * @throws Exception if any.
	 */
	public abstract Action associateTroubleTicket(Action action, Scenario scenario, Group group, ProblemInterface problem, List<Alarm> alarmsToAssociate, String troubleTicketIdentifer) throws Exception;
	
	/**
	 * Setup a new action to dissociate a set of alarms from a trouble ticket.
	 * @param action action to set up
	 * @param scenario  : instance of scenario
	 * @param group : the group that handles the alarm to dissociate
	 * @param problem: instance of Problem which called this callback  
	 * @param alarmsToDissociate the list of alarm to dissociate.
	 * @param troubleTicketIdentifer : trouble ticket from which alarms should be dissociated
	 * @return The action to execute.
	 * @throws Exception if any.
	 */
	public abstract Action dissociateTroubleTicket(Action action, Scenario scenario, Group group, ProblemInterface problem, List<Alarm> alarmsToDissociate, String troubleTicketIdentifer) throws Exception;
	
	/**
	 * Setup a new action to add generic attributes to a trouble ticket.
	 * @param action action to set up
	 * @param scenario  : instance of scenario
	 * @param troubleTicketIdentifer : trouble ticket to which attributes should be applied
	 * @param alarm which handle this action.
	 * @param command : PD provides this parameter as the value of 'Value' provided by keyword description inside 'action' section in config.xml 
	 * @return The action to execute.
	 */
	public Action setTroubleTicketGenericAttribute(Action action, Scenario scenario, String troubleTicketIdentifer, Alarm alarm, ActionRequest.Command command) {
		
 		// Set new entry list from command param
 		for(ActionRequest.Command.Entry entry : command.getEntry())
 		{
 			// Entries are copied in order. An empty command leaves the action unchanged.
 			action.addCommand(entry.getKey(), entry.getValue());
 		}
		return action;
	}

	/**
	 * Attaches a callback resolved by name from clazz. In test mode the name gets "ForTest"
	 * appended, e.g. "createTroubleTicketCallback" becomes "createTroubleTicketCallbackForTest",
	 * so both variants must exist with the same parameters.
	 */
	protected final void createAndSetCallback(Action action, Scenario scenario, Class<?> clazz, String methodName, Object... objects) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "createAndSetCallback()");
		}
		
 		String methodToInvoke = null;
 		if(isTestMode()){

 			methodToInvoke = methodName+"ForTest";
 		}else{
 			methodToInvoke = methodName;
 		}
 		// getMethod matches declared parameter types exactly. Concrete scenario and problem
 		// objects are mapped to the interfaces the callbacks declare, and any Collection, e.g. an
 		// ArrayList, to Collection. All other arguments use their runtime class, which must then
 		// equal the declared type. A null argument throws NullPointerException at getClass.
 		Class<?>[] partypes=new Class[objects.length];
 		Object[] arglist=new Object[objects.length];
 		
 		for (int i = 0; i < objects.length; i++) {
			
 			if(objects[i] instanceof ScenarioImpl)
			{
 				// Scenario is managed as an interface
 				partypes[i] = Scenario.class;
			}
 			else if (objects[i] instanceof ProblemDefault) {
 				// Problem is managed as an interface
 				partypes[i] = ProblemInterface.class;
			}
 			else if (objects[i] instanceof Collection) {
 				partypes[i] = Collection.class;
 			} else {

 				partypes[i] = objects[i].getClass();
 			}
 			arglist[i] = objects[i];
		}
 		
 		Callback callback = null;
 		try {
 			Method method;
 			// Only public methods are found, including inherited ones.
 			method = clazz.getMethod(methodToInvoke, partypes );			
 			// The null target means the method is invoked as static.
 			callback = new Callback(method, null, arglist);

 		} catch (SecurityException e) {
 			LogHelper.logErrorDebug(LOG, "Exception received by createAndSetCallback()", e);
 		} catch (NoSuchMethodException e) {
 			LogHelper.logErrorDebug(LOG, "Exception received by createAndSetCallback()", e);
 		}
 		// If lookup fails, the action keeps whatever callback it already had.
 		if(callback != null)
 		{
 			action.setCallback(callback);
 		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "createAndSetCallback()");
		}
	}
		

	

}
