package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.alarm.Alarm;

/**
 * Interface that contains only the behavior for periodic check (tick)
 */
public interface PeriodicCheck {
	
	/**
	 * Periodic Check of things that are not attached to an alarm 
	 * or a group (or when all has to be done globally)
	 * 
	 * @throws Exception
	 */
	void whatToDoPeriodically() throws Exception;

	/**
	 * This method will be called periodically for each alarm.
	 * it allows us to do whatever we want on each alarm, for example 
	 * to close the alarm or proceed any other updates.
	 * 
	 * @param a is an alarm
	 * @return true or false
	 * @throws Exception
	 */
	boolean whatToDoPeriodicallyForAnAlarm(Alarm a) throws Exception;
	
}
