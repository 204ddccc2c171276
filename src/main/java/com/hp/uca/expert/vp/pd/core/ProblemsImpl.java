/*
 * Builds a scenario's problem objects from configuration and keeps them ready for the engine. The
 * constructor looks up a ProblemsFactory bean, and initProblems must then be called once to build
 * everything else in a fixed order: first the action factories and the trouble ticket action
 * factories, then a default problem, then one ProblemContext per top filter, and finally the
 * general behavior, which is stored in the superclass's common problem slot. Every class is loaded
 * by name through the application context's class loader, and the problem, XML problem and general
 * behavior classes fall back to the standard classes when loading fails. The action maps built
 * here are handed to each problem and to the general behavior.
 */
package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.misc.Constants;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.filter.TopFilterType;
import com.hp.uca.expert.problem.BasicProblem;
import com.hp.uca.expert.problem.Problems;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.pd.actions.ActionsFactory;
import com.hp.uca.expert.vp.pd.actions.TroubleTicketActionsFactory;
import com.hp.uca.expert.vp.pd.config.Action;
import com.hp.uca.expert.vp.pd.config.Actions;
import com.hp.uca.expert.vp.pd.config.ProblemPolicy;
import com.hp.uca.expert.vp.pd.config.ProblemProperties;
import com.hp.uca.expert.vp.pd.config.PropertiesDisplayHelper;
import com.hp.uca.expert.vp.pd.config.TroubleTicketAction;
import com.hp.uca.expert.vp.pd.config.TroubleTicketActions;
import com.hp.uca.expert.vp.pd.interfaces.GeneralBehaviorInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProblemsImpl extends Problems {
    private static final String UNABLE_TO_RETRIEVE_PROBLEMS_FACTORY_CONFIGURATION = "Unable to retrieve ProblemsFactory configuration";
    private static final String PROBLEM_WHILE_INSTANTIATING_OBJECT = "Problem while instantiating object [%s]";
    private static final String NO_SUPPORTED_ACTIONS_FOUND_IN_CONFIGURATION_FILE = "No SupportedActions found in ConfigurationFile";
    private static final String NO_SUPPORTED_TROUBLE_TICKET_ACTIONS_FOUND_IN_CONFIGURATION_FILE = "No SupportedTroubleTicketActions found in ConfigurationFile";

    /**
     * Name under which the constructor asks the value pack's Spring application context for the
     * ProblemsFactory.
     */
    public static final String PROBLEMS_FACTORY_BEAN = "problemsFactory";

    private static Logger log = LoggerFactory.getLogger(ProblemsImpl.class);

    /**
     * Stays null when the lookup in the constructor fails; initProblems then refuses to run.
     */
    private ProblemsFactory problemsFactory;

    /**
     * Set by initProblems before any per-filter problem is built, because the fallback policy in
     * assignProperties and the log message in instantiateProblemContext both read it.
     */
    private ProblemDefault problemDefault;

    /**
     * Keyed by the configured action name; a second action with the same name replaces the first.
     */
    private Map<String, SupportedActions> supportedActionsMap = new HashMap<String, SupportedActions>();

    /**
     * Filled the same way as supportedActionsMap, but stays empty when the configuration has no
     * trouble ticket actions.
     */
    private Map<String, SupportedTroubleTicketActions> supportedTroubleTicketActionsMap = new HashMap<String, SupportedTroubleTicketActions>();

    private ProblemProperties problemProperties;

    public ProblemsImpl(ScenarioImpl scenario) {
        super(scenario);

        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "ProblemsImpl()");
        }

        // A NullPointerException anywhere in this chain (no value pack, no application context)
        // leaves problemsFactory null and is only logged at debug level; the failure shows up
        // later as a ConfigurationException from initProblems.
        try {
            problemsFactory = (ProblemsFactory) getScenario().getValuePackImpl().getApplicationContext()
                    .getBean(PROBLEMS_FACTORY_BEAN);
        } catch (NullPointerException e) {
            log.debug(UNABLE_TO_RETRIEVE_PROBLEMS_FACTORY_CONFIGURATION);
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "ProblemsImpl()");
        }
    }

    public void initProblems(ProblemProperties problemProperties) throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "initProblems()");
        }

        // Every later step builds class names from the factory, so a missing factory is reported
        // here and nothing is built.
        if (getProblemsFactory() == null) {
            throw new ConfigurationException(UNABLE_TO_RETRIEVE_PROBLEMS_FACTORY_CONFIGURATION);
        }

        // Must be stored first, because both action builders and every assignProperties call read
        // the problem properties.
        setProblemProperties(problemProperties);

        // The action maps are filled before any problem exists, since assignProperties hands these
        // maps to each problem as it is built.
        instantiateSupportedActions();
        instantiateSupportedTroubleTicketActions();

        // The default problem receives its policy from the entry named by ProblemDefault's simple
        // class name.
        setProblemDefault(instantiateProblemDefault());
        assignProperties(getProblemDefault(), ProblemDefault.class.getSimpleName());

        instantiateProblems();

        // Built last: its properties come from the default problem's policy, which is only in
        // place after assignProperties has run on the default problem.
        instantiateGeneralBehavior();

        if (log.isDebugEnabled()) {
            log.debug(toFormattedString());
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "initProblems()");
        }
    }

    private void instantiateProblems() {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instanciateProblems()");
        }

        // One ProblemContext per top filter, stored in the superclass map under the filter name;
        // two filters with the same name leave only the later context.
        for (TopFilterType filter : getScenario().getFilters().getTopFilter()) {
            ProblemContext problemContext = instantiateProblemContext(filter.getName());
            getMap().put(filter.getName(), problemContext);
            if (log.isDebugEnabled()) {
                log.debug(String.format("Problem [%s][%s] instantiated", problemContext.getName(),
                        problemContext.getProblem().getClass().getName()));
            }
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instanciateProblems()");
        }
    }

    private ProblemContext instantiateProblemContext(String filterName) {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateProblemContext()", filterName);
        }

        ProblemDefault instantiatedProblem = null;
        // A plain substring test, so a filter name containing the XML prefix anywhere gets an
        // XmlProblem; any other name is joined directly to the package name, e.g. package "a.b."
        // with filter "LinkDown" gives class "a.b.LinkDown", so the configured package must end
        // with a dot.
        if (filterName.contains(getProblemsFactory().getXmlGenericDefaultPrefix())) {
            instantiatedProblem = instantiateXmlProblem();
        } else {
            String className = getProblemsFactory().getProblemPackageName() + filterName;

            try {
                instantiatedProblem = (ProblemDefault) invokeNewInstance(className);
            } catch (ConfigurationException e) {
                String message = String.format(
                        "Unable to retrieve customized Problem [%s], using [%s]", className,
                        getProblemDefault().getClass().getSimpleName());
                LogHelper.logErrorDebug(log, message, e);

                // use instantiated problem default
                instantiatedProblem = instantiateProblemDefault();
            }
        }

        // The context records the problem and its runtime class, and the next line links the
        // problem back to its context, so each can reach the other.
        ProblemContext problemContext = new ProblemContext(filterName, instantiatedProblem, instantiatedProblem
                .getClass());

        instantiatedProblem.setProblemContext(problemContext);

        // problem should be ready for operations
        assignProperties(instantiatedProblem, filterName);

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateProblemContext()");
        }

        return problemContext;
    }

    /**
     * Gives a problem its policy values, main policy, action maps and scenario; the policy is
     * chosen by name, and when none is configured under that name the default problem's policy is
     * used instead.
     */
    private void assignProperties(ProblemDefault currentProblem, String name) {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "assignProperties()", name);
        }

        ProblemPolicy problemPolicy = getProblemProperties().get(name);
        if (problemPolicy == null) {
            if (log.isWarnEnabled()) {
                log.warn(String.format("Configuration not found for Problem [%s] using ProblemDefault Configuration",
                        name));
            }
            problemPolicy = getProblemDefault().getProblemPolicy();
        }

        // The raw booleans, longs and strings are set before the compute calls below, which follow
        // all three setters.
        currentProblem.setBooleans(problemPolicy.getBooleans());
        currentProblem.setLongs(problemPolicy.getLongs());
        currentProblem.setStrings(problemPolicy.getStrings());

        currentProblem.computeBooleans();
        currentProblem.computeLongs();
        currentProblem.computeStrings();

        // Stores whichever policy was chosen, so a problem without its own entry holds the default
        // problem's policy object.
        currentProblem.setProblemPolicy(problemPolicy);
        currentProblem.setMainPolicy(getProblemProperties().getMainPolicy());

        currentProblem.setSupportedActions(getSupportedActionsMap());
        currentProblem.setSupportedTroubleTicketActions(getSupportedTroubleTicketActionsMap());
        currentProblem.setScenario(getScenario());

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "assignProperties()");
        }
    }

    /**
     * Unlike the problem variant this does no lookup by name and sets no problem policy: the
     * general behavior always takes its values from the default problem's policy.
     */
    private void assignProperties(GeneralBehaviorDefault generalBehaviorDefault) {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "assignProperties(GeneralBehaviorDefault)");
        }

        ProblemPolicy problemPolicy = getProblemDefault().getProblemPolicy();

        generalBehaviorDefault.setBooleans(problemPolicy.getBooleans());
        generalBehaviorDefault.setLongs(problemPolicy.getLongs());
        generalBehaviorDefault.setStrings(problemPolicy.getStrings());

        generalBehaviorDefault.computeBooleans();
        generalBehaviorDefault.computeLongs();
        generalBehaviorDefault.computeStrings();

        generalBehaviorDefault.setMainPolicy(getProblemProperties().getMainPolicy());

        generalBehaviorDefault.setSupportedActions(getSupportedActionsMap());
        generalBehaviorDefault.setSupportedTroubleTicketActions(getSupportedTroubleTicketActionsMap());
        generalBehaviorDefault.setScenario(getScenario());

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "assignProperties(GeneralBehaviorDefault)");
        }
    }

    /**
     * Class name is context package plus configured problem class name; when that class cannot be
     * loaded or created, the failure is logged and a plain ProblemDefault is returned.
     */
    private ProblemDefault instantiateProblemDefault() {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateProblemDefault()");
        }

        ProblemDefault problemDefault;

        String customizedProblemDefault = getProblemsFactory().getProblemContextPackage()
                + getProblemsFactory().getProblemClassName();
        try {
            problemDefault = (ProblemDefault) invokeNewInstance(customizedProblemDefault);
        } catch (ConfigurationException e) {
            String message = String.format("Unable to retrieve customized [%s], using standard ProblemDefault",
                    customizedProblemDefault);
            LogHelper.logErrorDebug(log, message, e);

            problemDefault = new ProblemDefault();
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateProblemDefault()");
        }

        return problemDefault;
    }

    /**
     * Same pattern as instantiateProblemDefault, with the configured XML problem class name and a
     * plain XmlProblem as the fallback.
     */
    private XmlProblem instantiateXmlProblem() {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateXmlProblem()");
        }

        XmlProblem xmlProblem;

        String xmlProblemClassName = getProblemsFactory().getProblemContextPackage()
                + getProblemsFactory().getXmlProblemClassName();
        try {
            xmlProblem = (XmlProblem) invokeNewInstance(xmlProblemClassName);
        } catch (ConfigurationException e) {
            String message = String.format("Unable to retrieve customized [%s], using standard XmlProblem",
                    xmlProblemClassName);
            LogHelper.logErrorDebug(log, message, e);

            xmlProblem = new XmlProblem();
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateXmlProblem()");
        }

        return xmlProblem;
    }

    /**
     * Same fallback pattern for the general behavior class; the result gets its properties before
     * it is published through setGeneralBehavior.
     */
    private void instantiateGeneralBehavior() {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateGeneralBehavior()");
        }

        GeneralBehaviorDefault generalBehaviorDefault;
        String customizedGeneralBehavior = getProblemsFactory().getProblemContextPackage()
                + getProblemsFactory().getGeneralBehaviorClassName();
        try {
            generalBehaviorDefault = (GeneralBehaviorDefault) invokeNewInstance(customizedGeneralBehavior);
        } catch (ConfigurationException e) {
            String message = String.format("Unable to retrieve customized [%s], using standard GeneralBehaviorDefault",
                    customizedGeneralBehavior);
            LogHelper.logErrorDebug(log, message, e);

            generalBehaviorDefault = new GeneralBehaviorDefault();
        }

        assignProperties(generalBehaviorDefault);

        // the generalBehaviorDefault is ready for operations
        setGeneralBehavior(generalBehaviorDefault);

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateGeneralBehavior()");
        }
    }

    /**
     * Actions are required: a missing actions section, or any configured action class that cannot
     * be created, throws out of initProblems, since there is no fallback class here.
     */
    private void instantiateSupportedActions() throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateSupportedActions()");
        }

        SupportedActions supportedActions = null;
        Actions actions = getActionsFromProblemProperties();
        for (Action action : actions.getAction()) {
            supportedActions = instantiateSupportedAction(action);
            getSupportedActionsMap().put(supportedActions.getName(), supportedActions);
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateSupportedActions()");
        }
    }

    /**
     * Trouble ticket actions are optional: a missing section is only logged as a warning and
     * leaves the map empty, but a configured action whose class fails to load still throws.
     */
    private void instantiateSupportedTroubleTicketActions() throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateSupportedTroubleTicketActions()");
        }

        SupportedTroubleTicketActions supportedTroubleTicketActions = null;
        TroubleTicketActions troubleTicketActions = null;
        try {
            troubleTicketActions = getTroubleTicketActionsFromProblemProperties();
        } catch (ConfigurationException e) {
            log.warn("TroubleTicketActionsFactory are not defined: " + e.getMessage());
        }

        if (troubleTicketActions != null) {
            for (TroubleTicketAction troubleTicketAction : troubleTicketActions.getTroubleTicketAction()) {
                supportedTroubleTicketActions = instantiateSupportedTroubleTicketAction(troubleTicketAction);
                getSupportedTroubleTicketActionsMap().put(supportedTroubleTicketActions.getName(),
                        supportedTroubleTicketActions);
            }
        }

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateSupportedTroubleTicketActions()");
        }
    }

    /**
     * Creates the configured factory class and copies in the reference, name and the scenario's
     * test-only flag, then sets and computes its properties; the caller keys the map by the name
     * set here.
     */
    public SupportedTroubleTicketActions instantiateSupportedTroubleTicketAction(TroubleTicketAction troubleTicketAction)
            throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateSupportedTroubleTicketAction()", troubleTicketAction.getName());
        }

        // The configured class must be a TroubleTicketActionsFactory with a no-argument
        // constructor; any other type fails with a ClassCastException, which is not wrapped.
        TroubleTicketActionsFactory troubleTicketActionsFactory = (TroubleTicketActionsFactory) invokeNewInstance(troubleTicketAction
                .getActionClass());
        troubleTicketActionsFactory.setActionReference(troubleTicketAction.getActionReference());
        troubleTicketActionsFactory.setTestMode(getScenario().isTestOnly());
        troubleTicketActionsFactory.setName(troubleTicketAction.getName());

        // assign properties
        troubleTicketActionsFactory.setBooleans(troubleTicketAction.getBooleans());
        troubleTicketActionsFactory.setLongs(troubleTicketAction.getLongs());
        troubleTicketActionsFactory.setStrings(troubleTicketAction.getStrings());

        troubleTicketActionsFactory.computeBooleans();
        troubleTicketActionsFactory.computeLongs();
        troubleTicketActionsFactory.computeStrings();

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateSupportedTroubleTicketAction()");
        }
        return troubleTicketActionsFactory;
    }

    /**
     * Same steps as the trouble ticket variant, plus the two attribute names that the action uses
     * as keys during recognition and problem alarm creation.
     */
    public SupportedActions instantiateSupportedAction(Action action) throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.enter(log, "instantiateSupportedAction()", action.getName());
        }

        ActionsFactory actionsFactory = (ActionsFactory) invokeNewInstance(action.getActionClass());
        actionsFactory.setActionReference(action.getActionReference());
        actionsFactory.setAttributeUsedForKeyDuringRecognition(action.getAttributeUsedForKeyDuringRecognition());
        actionsFactory.setAttributeUsedForKeyPbAlarmCreation(action.getAttributeUsedForKeyPbAlarmCreation());
        actionsFactory.setTestMode(getScenario().isTestOnly());
        actionsFactory.setName(action.getName());

        // assign properties
        actionsFactory.setBooleans(action.getBooleans());
        actionsFactory.setLongs(action.getLongs());
        actionsFactory.setStrings(action.getStrings());

        actionsFactory.computeBooleans();
        actionsFactory.computeLongs();
        actionsFactory.computeStrings();

        if (log.isTraceEnabled()) {
            LogHelper.exit(log, "instantiateSupportedAction()");
        }
        return actionsFactory;
    }

    /**
     * Checks each level of properties, main policy and actions in turn, so any missing level gives
     * the same configuration error rather than a NullPointerException.
     */
    private Actions getActionsFromProblemProperties() throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.method(log, "getActionsFromProblemProperties()");
        }

        if (getProblemProperties() == null || getProblemProperties().getMainPolicy() == null
                || getProblemProperties().getMainPolicy().getActions() == null) {
            throw new ConfigurationException(NO_SUPPORTED_ACTIONS_FOUND_IN_CONFIGURATION_FILE);
        }

        return getProblemProperties().getMainPolicy().getActions();
    }

    /**
     * Same three-level check as getActionsFromProblemProperties; the caller catches this exception
     * and treats it as "none configured".
     */
    private TroubleTicketActions getTroubleTicketActionsFromProblemProperties() throws ConfigurationException {
        if (log.isTraceEnabled()) {
            LogHelper.method(log, "getTroubleTicketActionsFromProblemProperties()");
        }

        if (getProblemProperties() == null || getProblemProperties().getMainPolicy() == null
                || getProblemProperties().getMainPolicy().getTroubleTicketActions() == null) {
            throw new ConfigurationException(NO_SUPPORTED_TROUBLE_TICKET_ACTIONS_FOUND_IN_CONFIGURATION_FILE);
        }

        return getProblemProperties().getMainPolicy().getTroubleTicketActions();
    }

    /**
     * Loads the class through the application context's class loader and calls its no-argument
     * constructor; the three reflective failures are wrapped with the class name, so callers can
     * catch just ConfigurationException to choose a fallback.
     */
    private Object invokeNewInstance(String className) throws ConfigurationException {
        try {
            Class<?> c = getMyApplicationContext().getCl().loadClass(className);
            return c.newInstance();
        } catch (ClassNotFoundException e) {
            throw new ConfigurationException(String.format(PROBLEM_WHILE_INSTANTIATING_OBJECT, className), e);
        } catch (InstantiationException e) {
            throw new ConfigurationException(String.format(PROBLEM_WHILE_INSTANTIATING_OBJECT, className), e);
        } catch (IllegalAccessException e) {
            throw new ConfigurationException(String.format(PROBLEM_WHILE_INSTANTIATING_OBJECT, className), e);
        }
    }

    /**
     * Builds the debug dump that initProblems logs, in order: action factories, trouble ticket
     * factories, default problem, general behavior, then each problem context.
     */
    private String toFormattedString() {
        StringBuffer buf = new StringBuffer();

        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        PropertiesDisplayHelper.displayActionsFactory(buf, getSupportedActionsMap().values());

        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        PropertiesDisplayHelper.displayTroubleTicketActionsFactory(buf, getSupportedTroubleTicketActionsMap().values());

        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        buf.append(Constants.GROUP_SEPARATOR.val());
        buf.append(Constants.GROUP_NAME_PREPEND.val()).append(ProblemDefault.class.getSimpleName());
        buf.append("\nClass:                               ").append(getProblemDefault().getClass().getName());
        PropertiesDisplayHelper.displayProblem(buf, getProblemDefault());

        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        buf.append(Constants.GROUP_SEPARATOR_LONG.val());
        // The cast holds when instantiateGeneralBehavior has set the general behavior, because
        // that method only ever stores a GeneralBehaviorDefault.
        PropertiesDisplayHelper.displayGeneralBehavior(buf, (GeneralBehaviorDefault) getGeneralBehavior());

        // Every entry here was put in by instantiateProblems as a ProblemContext, which is what
        // makes the cast below hold.
        for (BasicProblem basicProblem : getMap().values()) {
            buf.append(Constants.GROUP_SEPARATOR_LONG.val());
            buf.append(Constants.GROUP_SEPARATOR_LONG.val());
            PropertiesDisplayHelper.displayProblemContext(buf, (ProblemContext) basicProblem);
        }

        return buf.toString();
    }

    private ProblemsFactory getProblemsFactory() {
        return problemsFactory;
    }

    /**
     * The general behavior lives in the superclass's common problem slot, with no field of its own
     * in this class.
     */
    public GeneralBehaviorInterface getGeneralBehavior() {
        return (GeneralBehaviorInterface) getCommonProblem();
    }

    private void setGeneralBehavior(GeneralBehaviorInterface generalBehaviorInterface) {
        setCommonProblem(generalBehaviorInterface);
    }

    public ProblemDefault getProblemDefault() {
        return problemDefault;
    }

    public void setProblemDefault(ProblemDefault problemDefault) {
        this.problemDefault = problemDefault;
    }

    private ProblemProperties getProblemProperties() {
        return problemProperties;
    }

    private void setProblemProperties(ProblemProperties problemProperties) {
        this.problemProperties = problemProperties;
    }

    private Map<String, SupportedActions> getSupportedActionsMap() {
        return supportedActionsMap;
    }

    private Map<String, SupportedTroubleTicketActions> getSupportedTroubleTicketActionsMap() {
        return supportedTroubleTicketActionsMap;
    }
}
