package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.vp.pd.config.ProblemProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration of the problems of a value pack, defined as the Spring bean "problemsFactory".
 * It gives the problem properties and the names used to load the problem classes: package names
 * are concatenated with class names without any separator, so they must end with their dot.
 */
public class ProblemsFactory {

	private static final Logger LOG = LoggerFactory.getLogger(ProblemsFactory.class);

	private ProblemProperties problemProperties;

	// Package of the problem classes, each named after its top filter
	private String problemPackageName;

	// Package of the customized ProblemDefault, XmlProblem and GeneralBehaviorDefault classes
	private String problemContextPackage;

	private String problemClassName;

	private String xmlProblemClassName;

	private String generalBehaviorClassName;

	// A top filter whose name contains this prefix gets an XmlProblem
	private String xmlGenericDefaultPrefix;

	/**
	 * Constructor, used by Spring. The properties are set afterwards through the setters.
	 */
	public ProblemsFactory() {
		super();
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "ProblemsFactory()");
		}
	}

	/**
	 * Gets the problemProperties.
	 *
	 * @return the problemProperties
	 */
	public ProblemProperties getProblemProperties() {
		return problemProperties;
	}

	/**
	 * Sets the problemProperties.
	 *
	 * @param problemProperties the problemProperties to set
	 */
	public void setProblemProperties(ProblemProperties problemProperties) {
		this.problemProperties = problemProperties;
	}

	/**
	 * Gets the problemPackageName.
	 *
	 * @return the problemPackageName
	 */
	public String getProblemPackageName() {
		return problemPackageName;
	}

	/**
	 * Sets the problemPackageName.
	 *
	 * @param problemPackageName the problemPackageName to set, ending with a dot
	 */
	public void setProblemPackageName(String problemPackageName) {
		this.problemPackageName = problemPackageName;
	}

	/**
	 * Gets the problemContextPackage.
	 *
	 * @return the problemContextPackage
	 */
	public String getProblemContextPackage() {
		return problemContextPackage;
	}

	/**
	 * Sets the problemContextPackage.
	 *
	 * @param problemContextPackage the problemContextPackage to set, ending with a dot
	 */
	public void setProblemContextPackage(String problemContextPackage) {
		this.problemContextPackage = problemContextPackage;
	}

	/**
	 * Gets the problemClassName.
	 *
	 * @return the simple name of the customized ProblemDefault class
	 */
	public String getProblemClassName() {
		return problemClassName;
	}

	/**
	 * Sets the problemClassName.
	 *
	 * @param problemClassName the problemClassName to set
	 */
	public void setProblemClassName(String problemClassName) {
		this.problemClassName = problemClassName;
	}

	/**
	 * Gets the xmlProblemClassName.
	 *
	 * @return the simple name of the customized XmlProblem class
	 */
	public String getXmlProblemClassName() {
		return xmlProblemClassName;
	}

	/**
	 * Sets the xmlProblemClassName.
	 *
	 * @param xmlProblemClassName the xmlProblemClassName to set
	 */
	public void setXmlProblemClassName(String xmlProblemClassName) {
		this.xmlProblemClassName = xmlProblemClassName;
	}

	/**
	 * Gets the generalBehaviorClassName.
	 *
	 * @return the simple name of the customized GeneralBehaviorDefault class
	 */
	public String getGeneralBehaviorClassName() {
		return generalBehaviorClassName;
	}

	/**
	 * Sets the generalBehaviorClassName.
	 *
	 * @param generalBehaviorClassName the generalBehaviorClassName to set
	 */
	public void setGeneralBehaviorClassName(String generalBehaviorClassName) {
		this.generalBehaviorClassName = generalBehaviorClassName;
	}

	/**
	 * Gets the xmlGenericDefaultPrefix.
	 *
	 * @return the xmlGenericDefaultPrefix
	 */
	public String getXmlGenericDefaultPrefix() {
		return xmlGenericDefaultPrefix;
	}

	/**
	 * Sets the xmlGenericDefaultPrefix.
	 *
	 * @param xmlGenericDefaultPrefix the xmlGenericDefaultPrefix to set
	 */
	public void setXmlGenericDefaultPrefix(String xmlGenericDefaultPrefix) {
		this.xmlGenericDefaultPrefix = xmlGenericDefaultPrefix;
	}
}
