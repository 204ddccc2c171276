package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.config.Booleans;
import com.hp.uca.expert.vp.pd.config.Longs;
import com.hp.uca.expert.vp.pd.config.MainPolicy;
import com.hp.uca.expert.vp.pd.config.Strings;
import com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Core implementation for generic behavior of the ProblemDetection.
 * 
 */
public class GeneralBehaviorDefault implements GeneralBehaviorInterface {

	/**
	 * This field is non-final and can be swapped through setLog. The behavior methods read the
	 * field directly rather than calling getLog, so a subclass that overrides getLog does not
	 * change where their trace output goes.
	 */
	private Logger log = LoggerFactory.getLogger(GeneralBehaviorDefault.class);
	
	/**
	 * This and the other configuration fields stay null until their setters are called. The
	 * default behavior methods in this class never read them, so they run without any setup.
	 */
	private MainPolicy mainPolicy;
	
	private Map<String, SupportedActions> supportedActionsMap;
	
	private Map<String, SupportedTroubleTicketActions> supportedTroubleTicketActionsMap;
	
	private Scenario scenario;

	
	private Booleans booleans;
	
	private Longs longs;
	
	private Strings strings;
	
	/**
	 * Gets the mainPolicy.
	 *
	 * @return the mainPolicy
	 */
	public final MainPolicy getMainPolicy() {
		return mainPolicy;
	}

	/**
	 * Sets the mainPolicy.
	 *
	 * @param mainPolicy the mainPolicy to set
	 */
	public final void setMainPolicy(MainPolicy mainPolicy) {
		this.mainPolicy = mainPolicy;
	}

	
	/**
	 * Gets the supportedActionsMap.
	 *
	 * @return the supportedActionsMap
	 */
	public final Map<String, SupportedActions> getSupportedActions() {
		// This returns the stored map itself, not a copy, so a caller's changes to it affect this
		// object.
		return supportedActionsMap;
	}

	/**
	 * Sets the supportedActionsMap.
	 *
	 * @param supportedActions the supportedActionsMap to set
	 */
	public final void setSupportedActions(Map<String, SupportedActions> supportedActions) {
		// The map reference is kept as passed. Later changes by the caller stay visible here, and
		// null is accepted.
		this.supportedActionsMap = supportedActions;
	}
	
	/**
	 * Gets the supportedTroubleTicketActionsMap.
	 *
	 * @return the supportedTroubleTicketActionsMap
	 */
	public final Map<String, SupportedTroubleTicketActions> getSupportedTroubleTicketActions() {
		return supportedTroubleTicketActionsMap;
	}

	/**
	 * Sets the supportedTroubleTicketActionsMap.
	 *
	 * @param supportedTroubleTicketActions the supportedTroubleTicketActionsMap to set
	 */
	public final void setSupportedTroubleTicketActions(
			Map<String, SupportedTroubleTicketActions> supportedTroubleTicketActions) {
		this.supportedTroubleTicketActionsMap = supportedTroubleTicketActions;
	}

	
	/**
	 * Gets the scenario.
	 *
	 * @return the scenario
	 */
	public final Scenario getScenario() {
		return scenario;
	}

	/**
	 * Sets the scenario.
	 *
	 * @param scenario the scenario to set
	 */
	public final void setScenario(Scenario scenario) {
		this.scenario = scenario;
	}

	/**
	 * Gets the log.
	 *
	 * @return the log
	 */
	public Logger getLog() {
		return log;
	}

	/**
	 * Sets the log.
	 *
	 * @param log the log to set
	 */
	public final void setLog(Logger log) {
		this.log = log;
	}

	/**
	 * Gets the booleans.
	 *
	 * @return the booleans
	 */
	public final Booleans getBooleans() {
		return booleans;
	}

	/**
	 * Sets the booleans.
	 *
	 * @param booleans the booleans to set
	 */
	public final void setBooleans(Booleans booleans) {
		this.booleans = booleans;
	}

	/**
	 * Gets the longs.
	 *
	 * @return the longs
	 */
	public final Longs getLongs() {
		return longs;
	}

	/**
	 * Sets the longs.
	 *
	 * @param longs the longs to set
	 */
	public final void setLongs(Longs longs) {
		this.longs = longs;
	}

	/**
	 * Gets the strings.
	 *
	 * @return the strings
	 */
	public final Strings getStrings() {
		return strings;
	}

	/**
	 * Sets the strings.
	 *
	 * @param strings the strings to set
	 */
	public final void setStrings(Strings strings) {
		this.strings = strings;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#computeLongs()
	 */
	@Override
	public void computeLongs()
	{
		
	}
	
	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#computeBooleans()
	 */
	@Override
	public void computeBooleans()
	{
		
	}
	
	
	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#computeStrings()
	 */
	@Override
	public void computeStrings() {}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#whatToDoWhenNewAlarmIsJustInserted(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenNewAlarmIsJustInserted(Alarm alarm)	throws Exception 
	{
		// The alarm is only dereferenced inside this trace guard, so a null alarm throws only when
		// trace logging is on. The same holds for the periodic per-alarm method.
		if (log.isTraceEnabled())
		{
			LogHelper.enter(log, "whatToDoWhenNewAlarmIsJustInserted()", alarm.getIdentifier());
		}
		
		
		if (log.isTraceEnabled())
		{
			LogHelper.exit(log, "whatToDoWhenNewAlarmIsJustInserted()");
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#whatToDoWhenProblemDetectionIsInitialized()
	 */
	@Override
	public void whatToDoWhenProblemDetectionIsInitialized()
			throws Exception 
	{
		// This default only traces the call and changes no state.
		if (log.isTraceEnabled())
		{
			LogHelper.method(log, "whatToDoWhenProblemDetectionIsInitialized()");
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#whatToDoPeriodically()
	 */
	@Override
	public void whatToDoPeriodically() throws Exception 
	{
		// This default only traces the call and changes no state.
		if (log.isTraceEnabled())
		{
			LogHelper.method(log, "whatToDoPeriodically()");
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface#whatToDoPeriodicallyForAnAlarm(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public boolean whatToDoPeriodicallyForAnAlarm(Alarm alarm)
			throws Exception 
	{
		if (log.isTraceEnabled())
		{
			LogHelper.method(log, "whatToDoPeriodicallyForAnAlarm()", alarm.getIdentifier());
		}
		// This default never acts on the alarm and always returns false, whatever alarm is passed.
		return false;
	}

	

}
