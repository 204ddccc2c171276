/*
 * Loads the problem detection configuration from an XML resource (named alongside a schema
 * resource) into a ProblemPolicies tree held by the inherited XmlConfiguration, and falls back to
 * a built-in default tree when the file is ill-formed or not asked for. After each file read,
 * fillNillableValues puts defaults into optional settings left null, then rebuildHashTables
 * indexes every ProblemPolicy by name so that get can find it. When no policy has the asked name,
 * get falls back to the policy named after ProblemDefault. If a ProblemsImpl has been attached, a
 * refresh also re-initializes it from the new settings. Installing a tree through
 * setProblemPolicies keeps the name index in step with it.
 */
package com.hp.uca.expert.vp.pd.config;

import com.hp.uca.common.misc.Constants;
import com.hp.uca.common.properties.exception.ConfigurationFileException;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.common.xml.XmlConfiguration;
import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.vp.pd.core.ProblemsImpl;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The parsed tree lives in the base class's object and is read back through getProblemPolicies;
 * hashPolicy is a derived index of that tree and must be rebuilt whenever the tree is replaced.
 */
public final class ProblemProperties extends XmlConfiguration {

    /**
     * Durations here are in milliseconds, as the comments on the delay constants below show, so
     * 30000 is 30 s.
     */
    public static final long DEFAULT_TIME_WINDOW_BEFORE_TRIGGER = 30000;
    public static final long DEFAULT_TIME_WINDOW_AFTER_TRIGGER = 30000;
    public static final TimeWindowMode DEFAULT_TIME_WINDOW_MODE = TimeWindowMode.NONE;

    public static final boolean DEFAULT_GROUP_TICK_FLAG_AWARE = false;
    /**
     * Candidate visibility defaults are only applied by buildDefaultValues; fillNillableValues
     * does not fill them after a file read.
     */
    public static final long DEFAULT_CANDIDATE_VISIBILITY_VALUE = 30000;
    public static final CandidateVisibilityTimeMode DEFAULT_CANDIDATE_VISIBILITY_MODE = CandidateVisibilityTimeMode.MAX;

    public static final long DEFAULT_DELAY_TROUBLE_TICKET_CREATION = 60000; // 1 mn

    public static final long DEFAULT_DELAY_PROBLEM_ALARM_CREATION = 2000; // 2 s
    public static final long DEFAULT_DELAY_PROBLEM_ALARM_CLEARANCE = 10000; // 10 s

    /**
     * Logged by both constructors when loading fails and the default tree is installed instead.
     */
    private static final String INVALID_CONFIGURATION_FILE_SWITCHING_TO_DEFAULT_VALUES = "Invalid configuration file, switching to default values";
    public static final String DEFAULT_OC_NAME = "";
    public static final String DEFAULT_AODIRECTIVE_ACTION_REFERENCE = "TeMIP_AO_Directives_localhost";
    public static final String DEFAULT_SCRIPT_ACTION_REFERENCE = "Exec_localhost";

    /**
     * The production constructor uses this XML name; the JUnit constructor replaces it but keeps
     * the same schema.
     */
    public static final String RESOURCE_PROBLEM_CONFIG_XML = "ProblemXmlConfig.xml";
    public static final String RESOURCE_PROBLEM_CONFIG_SCHEMA = "ProblemXmlConfig.xsd";

    private static final Logger LOG = LoggerFactory.getLogger(ProblemProperties.class);

    /**
     * These defaults are used both by fillNillableValues and by buildDefaultValues, so a policy
     * read from a file and the built-in default end up with the same values for omitted settings.
     */
    public static final boolean DEFAULT_SAME_GROUP = false;

    public static final boolean PROBLEM_ALARM_CAN_CREATE_GROUP = true;

    public static final boolean ENABLE_TRIGGER_CONSISTENCY_AFTER_RESYNCH = true;

    public static final boolean PROBLEM_ALARM_CAN_TRIGGER_ANOTHER_GROUP_FOR_SAME_PROBLEM = false;

    /**
     * Maps a problem name to its policy. When two policies share a name, the later one in the list
     * overwrites the earlier.
     */
    private Map<String, ProblemPolicy> hashPolicy = new HashMap<String, ProblemPolicy>();

    /**
     * Stays null during construction, because the constructors call refreshFromFile before any
     * setter can run, so problems are only re-initialized on refreshes made after setProblemsImpl.
     */
    private ProblemsImpl problemsImpl;

    /**
     * Constructor of ProblemProperties to initiate the values from the xml
     * configuration file or to use the default values.
     *
     * @param fileExists
     *            is false if trying to create the file, true otherwise.
     */
    public ProblemProperties(boolean fileExists) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "ProblemProperties()");
        }
        // Must be set before initialize so the base class knows which root type to read.
        setObjectClass(ProblemPolicies.class);
        try {

            initialize(RESOURCE_PROBLEM_CONFIG_XML, RESOURCE_PROBLEM_CONFIG_SCHEMA);

            // With fileExists false no read is tried and the default tree is installed directly.
            if (fileExists) {
                refreshFromFile();
            } else {
                setProblemPolicies(buildDefaultValues());
            }
        } catch (ConfigurationFileException e) {
            // cfg file is ill-formed ... use default values

            LogHelper.logErrorDebug(LOG, INVALID_CONFIGURATION_FILE_SWITCHING_TO_DEFAULT_VALUES, e);
            // setProblemPolicies also rebuilds the name index, so get keeps working on the default
            // tree.
            setProblemPolicies(buildDefaultValues());

        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "ProblemProperties()");
        }
    }

    @Override
    public void refreshFromFile() throws ConfigurationFileException {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "refreshFromFile()");
        }
        // Order matters: the tree is read, its null settings are filled, and the index is rebuilt
        // before initProblems runs, so ProblemsImpl sees completed policies through get.
        super.refreshFromFile();
        fillNillableValues();
        this.rebuildHashTables();
        if (this.problemsImpl != null) {
            try {
                this.problemsImpl.initProblems(this);
            } catch (ConfigurationException e) {
                // Wrapped so that callers handle a single exception type, and the constructor's
                // fallback to defaults also covers this failure.
                throw new ConfigurationFileException(e);
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "refreshFromFile()");
        }
    }

    /**
     * Sets default values for optional settings left unset in the
     * configuration file.
     */
    private void fillNillableValues() {
        // Each policy is expected to carry problemAlarm, troubleTicket and timeWindow (the schema
        // marks them required); a policy that lacks one raises NullPointerException here.
        if ((this.getProblemPolicies() != null)) {
            for (ProblemPolicy problemPolicy : this.getProblemPolicies().getProblemPolicy()) {
                // Only null values are replaced, so explicit values survive. For example, a policy
                // with no creation delay gets 2000 ms, while one that sets 500 keeps 500.
                if (problemPolicy.getProblemAlarm().getDelayForProblemAlarmCreation() == null) {
                    problemPolicy.getProblemAlarm().setDelayForProblemAlarmCreation(DEFAULT_DELAY_PROBLEM_ALARM_CREATION);
                }
                if (problemPolicy.getProblemAlarm().getDelayForProblemAlarmClearance() == null) {
                    problemPolicy.getProblemAlarm()
                            .setDelayForProblemAlarmClearance(DEFAULT_DELAY_PROBLEM_ALARM_CLEARANCE);
                }
                if (problemPolicy.getProblemAlarm().isProblemAlarmCanTriggerAnotherGroupForSameProblem() == null) {
                    problemPolicy.getProblemAlarm()
                            .setProblemAlarmCanTriggerAnotherGroupForSameProblem(PROBLEM_ALARM_CAN_TRIGGER_ANOTHER_GROUP_FOR_SAME_PROBLEM);
                }
                if (problemPolicy.getTroubleTicket().getDelayForTroubleTicketCreation() == null) {
                    problemPolicy.getTroubleTicket()
                            .setDelayForTroubleTicketCreation(DEFAULT_DELAY_TROUBLE_TICKET_CREATION);
                }
                // groupTickFlagAware and the time window mode are not filled here: the first is a
                // primitive that Java already gives false.
                if (problemPolicy.isSameGroupForAllProblemEntities() == null) {
                    problemPolicy.setSameGroupForAllProblemEntities(DEFAULT_SAME_GROUP);
                }
                if (problemPolicy.getTimeWindow().getTimeWindowBeforeTrigger() == null) {
                    problemPolicy.getTimeWindow().setTimeWindowBeforeTrigger(DEFAULT_TIME_WINDOW_BEFORE_TRIGGER);
                }
                if (problemPolicy.getTimeWindow().getTimeWindowAfterTrigger() == null) {
                    problemPolicy.getTimeWindow().setTimeWindowAfterTrigger(DEFAULT_TIME_WINDOW_AFTER_TRIGGER);
                }
                if (problemPolicy.isProblemAlarmAbleToCreateGroup() == null) {
                    problemPolicy.setProblemAlarmAbleToCreateGroup(PROBLEM_ALARM_CAN_CREATE_GROUP);
                }
                if (problemPolicy.isEnableTriggerConsistencyAfterResync() == null) {
                    problemPolicy.setEnableTriggerConsistencyAfterResync(ENABLE_TRIGGER_CONSISTENCY_AFTER_RESYNCH);
                }
            }
        }
    }

    /**
     * Builds a fresh tree on each call. The MainPolicy children are created so that getters and
     * toString find non-null sections. The default policy is given here the values that
     * fillNillableValues gives after a file read.
     */
    private static ProblemPolicies buildDefaultValues() {
        // A new tree is built on every call, so callers never share mutable default objects.
        final ProblemPolicies problemPolicies = new ProblemPolicies();
        problemPolicies.setMainPolicy(new MainPolicy());
        problemPolicies.getMainPolicy().setActions(new Actions());
        problemPolicies.getMainPolicy().setCandidateVisibility(new CandidateVisibility());
        problemPolicies.getMainPolicy().setTransientFiltering(new TransientFiltering());
        problemPolicies.getMainPolicy().setTroubleTicketActions(new TroubleTicketActions());

        problemPolicies.getMainPolicy().getCandidateVisibility()
        .setCandidateVisibilityTimeMode(DEFAULT_CANDIDATE_VISIBILITY_MODE);

        problemPolicies.getMainPolicy().getCandidateVisibility()
        .setCandidateVisibilityTimeValue(DEFAULT_CANDIDATE_VISIBILITY_VALUE);

        // The default tree holds exactly one policy, the one get falls back to.
        final ProblemPolicy problemPolicyDefault = new ProblemPolicy();

        problemPolicyDefault.setBooleans(new Booleans());
        problemPolicyDefault.setLongs(new Longs());
        problemPolicyDefault.setStrings(new Strings());
        problemPolicyDefault.setProblemAlarm(new ProblemAlarm());
        problemPolicyDefault.setTimeWindow(new TimeWindow());
        problemPolicyDefault.setTroubleTicket(new TroubleTicket());

        problemPolicyDefault.getProblemAlarm().setDelayForProblemAlarmCreation(DEFAULT_DELAY_PROBLEM_ALARM_CREATION);
        problemPolicyDefault.getProblemAlarm().setDelayForProblemAlarmClearance(DEFAULT_DELAY_PROBLEM_ALARM_CLEARANCE);
        problemPolicyDefault.getTroubleTicket().setDelayForTroubleTicketCreation(DEFAULT_DELAY_TROUBLE_TICKET_CREATION);
        problemPolicyDefault.setGroupTickFlagAware(DEFAULT_GROUP_TICK_FLAG_AWARE);
        problemPolicyDefault.setSameGroupForAllProblemEntities(DEFAULT_SAME_GROUP);
        problemPolicyDefault.setProblemAlarmAbleToCreateGroup(PROBLEM_ALARM_CAN_CREATE_GROUP);
        problemPolicyDefault.setEnableTriggerConsistencyAfterResync(ENABLE_TRIGGER_CONSISTENCY_AFTER_RESYNCH);
        problemPolicyDefault.getProblemAlarm()
                .setProblemAlarmCanTriggerAnotherGroupForSameProblem(PROBLEM_ALARM_CAN_TRIGGER_ANOTHER_GROUP_FOR_SAME_PROBLEM);
        problemPolicyDefault.getTimeWindow().setTimeWindowMode(DEFAULT_TIME_WINDOW_MODE);
        problemPolicyDefault.getTimeWindow().setTimeWindowBeforeTrigger(DEFAULT_TIME_WINDOW_BEFORE_TRIGGER);
        problemPolicyDefault.getTimeWindow().setTimeWindowAfterTrigger(DEFAULT_TIME_WINDOW_AFTER_TRIGGER);

        // In the default, no trouble ticket is created automatically and none is propagated to the
        // problem alarm or its sub-alarms.
        problemPolicyDefault.getTroubleTicket().setAutomaticTroubleTicketCreation(false);
        problemPolicyDefault.getTroubleTicket().setPropagateTroubleTicketToProblemAlarm(false);
        problemPolicyDefault.getTroubleTicket().setPropagateTroubleTicketToSubAlarms(false);

        // This name is the key that get uses as its fallback, so it must match the lookup there.
        problemPolicyDefault.setName(ProblemDefault.class.getSimpleName());

        problemPolicies.getProblemPolicy().add(problemPolicyDefault);
        return problemPolicies;
    }

    /**
     * Constructor for jUnits.
     *
     * @param configurationJUnitResourceName
     *            name of resource file to use.
     */
    public ProblemProperties(String configurationJUnitResourceName) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "ProblemProperties(String)");
        }
        setObjectClass(ProblemPolicies.class);
        // Unlike the production constructor, this one also installs an ObjectFactory for the base
        // class.
        setObjectFactory(new ObjectFactory());
        try {

            // Always reads the given resource; there is no fileExists switch here.
            initialize(configurationJUnitResourceName, RESOURCE_PROBLEM_CONFIG_SCHEMA);

            refreshFromFile();
        } catch (ConfigurationFileException e) {
            // cfg file is ill-formed ... use default values
            LogHelper.logErrorDebug(LOG, INVALID_CONFIGURATION_FILE_SWITCHING_TO_DEFAULT_VALUES, e);

            setProblemPolicies(buildDefaultValues());
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "ProblemProperties(String)");
        }
    }

    @Override
    public String toString() {
        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "toString()");
        }
        StringBuffer buf = new StringBuffer();

        buf.append(Constants.GROUP_SEPARATOR.val());
        buf.append(Constants.GROUP_NAME_PREPEND.val());
        buf.append("ProblemProperties");

        // getMainPolicy dereferences the tree, so toString expects getProblemPolicies to be
        // non-null.
        PropertiesDisplayHelper.displayMainPolicy(buf, this.getMainPolicy());
        buf.append(Constants.GROUP_SEPARATOR.val());

        // Null sections are skipped, while the actions and trouble ticket actions lists are
        // written one entry at a time.
        final Actions actions = this.getProblemPolicies().getMainPolicy().getActions();
        if (actions != null) {

            buf.append("\nActionReferenceScript:               ");
            buf.append(actions.getDefaultActionScriptReference());
            for (Action action : actions.getAction()) {
                PropertiesDisplayHelper.displayAction(buf, action);
                PropertiesDisplayHelper.displayBooleans(buf, action.getBooleans());
                // strings and longs are read as fields directly, since the classes share this
                // package.
                PropertiesDisplayHelper.displayStrings(buf, action.strings);
                PropertiesDisplayHelper.displayLongs(buf, action.longs);

            }

        }

        final TroubleTicketActions troubleTicketActions = this.getProblemPolicies().getMainPolicy().getTroubleTicketActions();
        if (troubleTicketActions != null) {
            for (TroubleTicketAction troubleTicketAction : troubleTicketActions.getTroubleTicketAction()) {
                PropertiesDisplayHelper.displayTroubleTicketAction(buf, troubleTicketAction);
                PropertiesDisplayHelper.displayBooleans(buf, troubleTicketAction.getBooleans());
                PropertiesDisplayHelper.displayStrings(buf, troubleTicketAction.strings);
                PropertiesDisplayHelper.displayLongs(buf, troubleTicketAction.longs);
            }
        }
        for (ProblemPolicy pol : this.getProblemPolicies().getProblemPolicy()) {
            PropertiesDisplayHelper.displayProblemPolicy(buf, pol);
            PropertiesDisplayHelper.displayBooleans(buf, pol.getBooleans());
            PropertiesDisplayHelper.displayStrings(buf, pol.getStrings());
            PropertiesDisplayHelper.displayLongs(buf, pol.getLongs());

        }
        return buf.toString();
    }

    /**
     * Method to build the hash table of problem names and their policies
     */
    protected void rebuildHashTables() {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "rebuildHashTables()");
        }
        // Clearing first drops names that are no longer present in the new tree.
        this.getHashPolicy().clear();
        if (this.getProblemPolicies() != null) {
            for (ProblemPolicy problemPolicy : this.getProblemPolicies().getProblemPolicy()) {
                // A null name is accepted as a HashMap key.
                this.getHashPolicy().put(problemPolicy.getName(), problemPolicy);
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "rebuildHashTables()");
        }
    }

    /**
     * Gets the problemPolicies field from this object.
     *
     * @return the policies object (ProblemPolicies type).
     */
    public ProblemPolicies getProblemPolicies() {
        // Casts whatever the base class holds, which is a ProblemPolicies as set by setObjectClass
        // or setProblemPolicies.
        return (ProblemPolicies) this.getTheObject();
    }

    /**
     * Returns the policy associated to the specified problem.
     *
     * @param problemName
     *            problemName
     * @return ProblemPolicy
     */
    public ProblemPolicy get(String problemName) {
        // For example, get("Unknown") finds no entry, logs a warning and returns the policy named
        // ProblemDefault; if the loaded file has no such policy, null is returned.
        ProblemPolicy policy = this.getHashPolicy().get(problemName);
        if (policy == null) {
            LOG.warn(String.format("Configuration not found for Problem [%s] using ProblemDefault Configuration",
                    problemName));
            policy = this.getHashPolicy().get(ProblemDefault.class.getSimpleName());
        }
        return policy;
    }

    public Map<String, ProblemPolicy> getHashPolicy() {
        return hashPolicy;
    }

    /**
     * Sets the problemPolicies field of this class.
     *
     * @param problemPolicies
     *            must be a ProblemPolicies type value.
     */
    public void setProblemPolicies(ProblemPolicies problemPolicies) {
        // Going through this method rather than setTheObject directly keeps hashPolicy matching
        // the new tree.
        this.setTheObject(problemPolicies);
        this.rebuildHashTables();

    }

    public MainPolicy getMainPolicy() {
        return this.getProblemPolicies().getMainPolicy();
    }

    public final ProblemsImpl getProblemsImpl() {
        return problemsImpl;
    }

    /**
     * Takes effect at the next refreshFromFile, which will then call initProblems with this
     * object.
     */
    public final void setProblemsImpl(ProblemsImpl problemsImpl) {
        this.problemsImpl = problemsImpl;
    }
}
