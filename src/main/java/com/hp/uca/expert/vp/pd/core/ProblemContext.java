package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.problem.BasicProblem;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Snapshot of one problem of the scenario: there is one problem context per top filter. It ties
 * the filter name (which is also the problem name used in group names and full problem keys) to
 * the problem instance and its class. All values are fixed at construction.
 */
public class ProblemContext extends BasicProblem {

	private static final Logger LOG = LoggerFactory.getLogger(ProblemContext.class);

	// Name of the top filter, used as problem name
	private final String name;

	private final ProblemInterface problem;

	private final Class<?> problemClass;

	/**
	 * Constructor
	 * 
	 * @param name the top filter name
	 * @param problem the problem instance
	 * @param problemClass the class of the problem instance
	 */
	public ProblemContext(String name, ProblemInterface problem, Class<?> problemClass) {
		super();
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "ProblemContext()", name);
		}
		this.name = name;
		this.problem = problem;
		this.problemClass = problemClass;
	}

	/**
	 * Gets the name of the problem, that is the top filter name.
	 *
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Gets the problem instance.
	 *
	 * @return the problem
	 */
	public ProblemInterface getProblem() {
		return problem;
	}

	/**
	 * Gets the class of the problem instance.
	 *
	 * @return the problemClass
	 */
	public Class<?> getProblemClass() {
		return problemClass;
	}
}
