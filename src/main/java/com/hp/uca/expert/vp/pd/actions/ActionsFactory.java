/*
 * Abstract base for classes that fill in a mediation Action for problem-alarm operations, with the
 * operations themselves left to subclasses. Subclasses are configured through final setters: a
 * name, an action reference, two key-attribute names, a test-mode flag and the Booleans, Longs and
 * Strings holders. The base supplies a default setGenericAttribute that copies command entries
 * into the action. It also supplies createAndSetCallback, which finds a public method by
 * reflection and attaches it to the action as its callback. Test mode changes which method name
 * that lookup searches for.
 */
package com.hp.uca.expert.vp.pd.actions;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.pd.config.Booleans;
import com.hp.uca.expert.vp.pd.config.Longs;
import com.hp.uca.expert.vp.pd.config.Strings;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.lang.reflect.Method;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ActionsFactory
 */
public abstract class ActionsFactory implements SupportedActions
{
	private static final Logger LOG = LoggerFactory.getLogger(ActionsFactory.class);

	protected static final String UCA_EXPERT_ACTION_ID = "UCA EBC - ActionId: ";
	
	private String name;
	private String actionReference;
	private String attributeUsedForKeyDuringRecognition;
	private String attributeUsedForKeyPbAlarmCreation;
	/**
	 * Defaults to false. When true, createAndSetCallback looks for the method name plus "ForTest",
	 * so each callback target needs that variant or no callback is attached.
	 */
	private boolean testMode = false;
	/**
	 * These three holders are reachable only through the final getters and setters and stay null
	 * until set.
	 */
	private Booleans booleans;
	private Longs longs;
	private Strings strings;

	/**
	 * getter
	 */
	public final Booleans getBooleans()
	{
		return booleans;
	}

	/**
	 * setter
	 */
	public final void setBooleans(Booleans booleans)
	{
		this.booleans = booleans;
	}

	/**
	 * getter
	 */
	public final Longs getLongs()
	{
		return longs;
	}

	/**
	 * setter
	 */
	public final void setLongs(Longs longs)
	{
		this.longs = longs;
	}

	/**
	 * getter
	 */
	public final Strings getStrings()
	{
		return strings;
	}

	/**
	 * setter
	 */
	public final void setStrings(Strings strings)
	{
		this.strings = strings;
	}

	/**
	 * getter
	 */
	public final boolean isTestMode() {
		return testMode;
	}

	/**
	 * setter
	 */
	public final void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * getter
	 */
	public final String getActionReference()
	{
		return actionReference;
	}

	/**
	 * setter
	 */
	public final void setActionReference(String actionReference)
	{
		this.actionReference = actionReference;
	}

	/**
	 * getter
	 */
	public final String getAttributeUsedForKeyDuringRecognition()
	{
		return attributeUsedForKeyDuringRecognition;
	}

	/**
	 * setter
	 */
	public final void setAttributeUsedForKeyDuringRecognition(String attributeUsedForkeyDuringRecognition)
	{
		this.attributeUsedForKeyDuringRecognition = attributeUsedForkeyDuringRecognition;
	}

	/**
	 * getter
	 */
	public final String getAttributeUsedForKeyPbAlarmCreation()
	{
		return attributeUsedForKeyPbAlarmCreation;
	}

	/**
	 * setter
	 */
	public final void setAttributeUsedForKeyPbAlarmCreation(String attributeUsedForKeyPbAlarmCreation)
	{
		this.attributeUsedForKeyPbAlarmCreation = attributeUsedForKeyPbAlarmCreation;
	}
	
	/**
	 * getter
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * setter
	 */
	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * createProblemAlarm
	 */
	@Override
	abstract public Action createProblemAlarm(Action action, Scenario scenario, Group group, ProblemInterface pb, Alarm alarm) throws Exception;

	/**
	 * clearAlarm
	 */
	@Override
	abstract public Action clearAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface pb) throws Exception;

	/**
	 * terminateAlarm
	 */
	@Override
	abstract public Action terminateAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface pb) throws Exception;

	/**
	 * acknowledgeAlarm
	 */
	@Override
	abstract public Action acknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface pb) throws Exception;

	/**
	 * unacknowledgeAlarm
	 */
	@Override
	abstract public Action unacknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, ProblemInterface pb) throws Exception;

	/**
	 * associateAlarmsForHistoryNavigation
	 */
	@Override
	abstract public Action associateAlarmsForHistoryNavigation(Action action, Scenario scenario, Group group, Collection<Alarm> eventList, ProblemInterface pb) throws Exception;

	/**
	 * dissociateAlarmsForHistoryNavigation
	 */
	@Override
	abstract public Action dissociateAlarmsForHistoryNavigation(Action action, Scenario scenario, Group group, Collection<Alarm> eventList, ProblemInterface pb) throws Exception;

	/**
	 * setHistoryNavigation
	 */
	@Override
	abstract public Action setHistoryNavigation(Action action, Scenario scenario, Alarm alarm, Qualifier qualifier) throws Exception;

	/**
     * Set the generic attribute.
     * <p>
     * The default implementation adds every entry of the command to the action.
     *
     * @param action Action to which the command entries are added.
     * @param scenario Scenario.
     * @param alarm Alarm related to the command.
     * @param cmd Command description.
     * @return the action.
     * @throws Exception - if any exception occurs during the processing of the command
     */
	@Override
	public Action setGenericAttribute(Action action, Scenario scenario, Alarm alarm, ActionRequest.Command cmd) throws Exception
	{
		// Entries are passed to addCommand in the order the command lists them. An empty entry
		// list returns the action unchanged, and a null cmd throws NullPointerException here.
		for (ActionRequest.Command.Entry entry : cmd.getEntry())
		{
			action.addCommand(entry.getKey(), entry.getValue());
		}
		return action;
	}

	/**
	 * computeLongs
	 */
	@Override
	abstract public void computeLongs();

	/**
	 *  computeBooleans
	 */
	@Override
	abstract public void computeBooleans();
	
	/**
	 * computeStrings
	 */
	@Override
	abstract public void computeStrings();

	/**
	 * Looks up the method of the given class matching the arguments and sets it as callback on the action.
	 * In test mode the method name gets the suffix "ForTest".
	 */
	final protected void createAndSetCallback(Action action, Scenario scenario, Class<?> clazz, String methodName, Object... objects)
	{
		// Entry and exit tracing are both guarded by the trace level. An unchecked exception, such
		// as one from a null argument, skips the exit trace.
		if (LOG.isTraceEnabled()) {LogHelper.enter(LOG, "createAndSetCallback()");}
		String methodToInvoke;
		
		// For example, methodName "onClear" is looked up as "onClearForTest" in test mode.
		if (isTestMode())
			methodToInvoke = methodName + "ForTest";
		else
			methodToInvoke = methodName;

		// The arrays follow the order of objects, which must be the order of the method's parameters.
		Class<?>[] partypes = new Class[objects.length];
		Object[] arglist = new Object[objects.length];

		// getMethod matches declared parameter types exactly, so each runtime class is widened to
		// the type the target method is expected to declare. ScenarioImpl becomes Scenario,
		// ProblemDefault becomes ProblemInterface, any Collection becomes Collection and any Alarm
		// becomes Alarm. The checks run in this order, so an object matching several is mapped by
		// the first one that applies.
		for (int i = 0; i < objects.length; i++)
		{
			if (objects[i] instanceof ScenarioImpl)
			{
				partypes[i] = Scenario.class;
			}
			else
			{
				if (objects[i] instanceof ProblemDefault)
				{
					partypes[i] = ProblemInterface.class;
				}
				else
				{
					if (objects[i] instanceof Collection<?>)
					{
						partypes[i] = Collection.class;
					}
					else
					{
						if (objects[i] instanceof Alarm)
						{
							partypes[i] = Alarm.class;
						}
						else
						{
							// Any other argument keeps its exact runtime class. An Integer
							// argument gives Integer.class, so a target declared with int or
							// Number is not found. A null element reaches getClass and throws
							// NullPointerException.
							partypes[i] = objects[i].getClass();
						}
					}
				}
			}
			arglist[i] = objects[i];
		}

		Method method;
		Callback callback = null;
		try
		{
			// getMethod finds only public methods, including inherited ones, whose name and full
			// parameter list match partypes.
			method = clazz.getMethod(methodToInvoke, partypes);
			callback = new Callback(method, null, arglist);

		}
		catch (SecurityException e)
		{
			// Lookup failures are logged and swallowed, so callback stays null and no exception
			// reaches the caller.
			LogHelper.logErrorDebug(LOG, "Exception received by createAndSetCallback()", e);
		}
		catch (NoSuchMethodException e)
		{
			LogHelper.logErrorDebug(LOG, "Exception received by createAndSetCallback()", e);
		}

		// When the lookup failed, the action keeps whatever callback it already had and the caller
		// is not told.
		if (callback != null)
		{
			action.setCallback(callback);
		}
		if (LOG.isTraceEnabled())
		{
			LogHelper.exit(LOG, "createAndSetCallback()");
		}
	}
}
