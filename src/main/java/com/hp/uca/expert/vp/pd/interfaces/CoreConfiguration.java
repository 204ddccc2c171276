/*
 * Exposes a problem detection instance's static configuration: policies, scenario, context, the
 * action factory maps keyed by string, and Booleans, Longs and Strings holders with paired compute
 * methods.
 */
package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.config.Booleans;
import com.hp.uca.expert.vp.pd.config.Longs;
import com.hp.uca.expert.vp.pd.config.MainPolicy;
import com.hp.uca.expert.vp.pd.config.ProblemPolicy;
import com.hp.uca.expert.vp.pd.config.Strings;
import com.hp.uca.expert.vp.pd.core.ProblemContext;

import java.util.Map;

/**
 * Interface that contains a part of the static behavior
 */
public interface CoreConfiguration {

	ProblemPolicy getProblemPolicy();
	Scenario getScenario();
	MainPolicy getMainPolicy();
	Map<String,SupportedActions> getSupportedActions();
	Map<String,SupportedTroubleTicketActions> getSupportedTroubleTicketActions();
	ProblemContext getProblemContext();
	Booleans getBooleans();
	Longs getLongs();
	Strings getStrings();
	/**
	 * Takes no argument and returns nothing, so each compute method can only act on the
	 * implementor's own state.
	 */
	void computeLongs();
	void computeBooleans();
	void computeStrings();
}
