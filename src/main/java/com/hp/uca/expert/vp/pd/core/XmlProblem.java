package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The problem that configuration alone defines. Every top filter whose name contains the XML
 * generic default prefix of the ProblemsFactory gets an XmlProblem instead of a class named after
 * the filter, so its whole behavior comes from the ProblemDefault methods and its problem policy.
 */
public class XmlProblem extends ProblemDefault {

	private static final Logger LOG = LoggerFactory.getLogger(XmlProblem.class);

	/**
	 * Constructor. It is configured afterwards through its setters, like any ProblemDefault.
	 */
	public XmlProblem() {
		super();
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "XmlProblem()");
		}
	}
}
