package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.vp.pd.config.ProblemPolicy;
import com.hp.uca.expert.vp.pd.config.TimeWindow;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.mediation.action.client.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Core implementation of the default behavior of a problem. Every problem class extends it, and
 * a problem without its own class (or with only configuration, see XmlProblem) behaves exactly as
 * defined here and by its problem policy.
 * 
 * The configuration (policies, supported actions maps, scenario, booleans, longs and strings) is
 * inherited from GeneralBehaviorDefault; this class adds the problem policy and the problem
 * context. The problem default of the scenario never gets a problem context.
 */
public class ProblemDefault extends GeneralBehaviorDefault implements ProblemInterface {

	private static final Logger LOG = LoggerFactory.getLogger(ProblemDefault.class);

	/**
	 * These markers wrap the trigger identifier appended to the group name in the user text of a
	 * problem alarm created by the Problem Detection. PD_Service_ProblemAlarm uses the same
	 * literals to read it back.
	 */
	private static final String TRIGGER_BEGIN = "<t>";
	private static final String TRIGGER_END = "</t>";

	private ProblemPolicy problemPolicy;

	private ProblemContext problemContext;

	/**
	 * Constructor. The problem is configured afterwards through its setters.
	 */
	public ProblemDefault() {
		super();
	}

	/**
	 * Gets the problemPolicy.
	 *
	 * @return the problemPolicy
	 */
	public final ProblemPolicy getProblemPolicy() {
		return problemPolicy;
	}

	/**
	 * Sets the problemPolicy.
	 *
	 * @param problemPolicy the problemPolicy to set
	 */
	public final void setProblemPolicy(ProblemPolicy problemPolicy) {
		this.problemPolicy = problemPolicy;
	}

	/**
	 * Gets the problemContext. It stays null for the problem default of the scenario.
	 *
	 * @return the problemContext
	 */
	public final ProblemContext getProblemContext() {
		return problemContext;
	}

	/**
	 * Sets the problemContext.
	 *
	 * @param problemContext the problemContext to set
	 */
	public final void setProblemContext(ProblemContext problemContext) {
		this.problemContext = problemContext;
	}

	/**
	 * Tells whether the alarm shares the problem entities of the group: one of the problem infos
	 * of the alarm for this problem has a full problem key of the group.
	 * 
	 * @param a alarm
	 * @param g group
	 * @return true if the problem entities match
	 * @throws Exception in case of Problem
	 */
	public boolean compareProblemEntities(Alarm a, Group g) throws Exception {
		boolean isMatching = false;
		for (ProblemInfo problemInfo : PD_AlarmRecognition.computeProblemInfos(getProblemContext(), a)) {
			if (g.getFullProblemKeys().contains(problemInfo.getFullProblemKey())) {
				isMatching = true;
				break;
			}
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "compareProblemEntities()",
					String.format("[%s][%s][%s]", a.getIdentifier(), g.getName(), isMatching));
		}
		return isMatching;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#isAllCriteriaForProblemAlarmCreation(com.hp.uca.expert.group.Group)
	 */
	@Override
	public boolean isAllCriteriaForProblemAlarmCreation(Group g) throws Exception {
		// The creation delay counts from the reference time of the group, as the watchdog armed
		// by the Problem Detection does. A missing delay counts as no delay.
		Long delay = getProblemPolicy().getProblemAlarm().getDelayForProblemAlarmCreation();
		long remainingTime = g.getRefTimeMillisecond() + (delay == null ? 0 : delay)
				- System.currentTimeMillis();
		if (LOG.isDebugEnabled() && remainingTime > 0) {
			LOG.debug(String.format("ProblemAlarm creation for group [%s] still delayed for [%s]ms",
					g.getName(), remainingTime));
		}
		return remainingTime <= 0;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateReferenceAlarm(com.hp.uca.expert.group.Group)
	 */
	@Override
	public Alarm calculateReferenceAlarm(Group g) throws Exception {
		return g.getTrigger();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmAdditionalText(com.hp.uca.expert.group.Group)
	 */
	@Override
	public String calculateProblemAlarmAdditionalText(Group g) throws Exception {
		return g.getTrigger().getAdditionalText();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmUserText(com.hp.uca.expert.group.Group, com.hp.uca.mediation.action.client.Action)
	 */
	@Override
	public String calculateProblemAlarmUserText(Group g, Action action) throws Exception {
		// This is the key used to recognize the problem alarm once created: the group name
		// followed by the trigger identifier, for example
		// "<p>LinkDown</p><e>ne1</e><t>operation_context oc1 alarm_object 7</t>".
		String userText = g.getName() + TRIGGER_BEGIN + g.getTrigger().getIdentifier() + TRIGGER_END;
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "calculateProblemAlarmUserText()", userText);
		}
		return userText;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmOperatorNote(com.hp.uca.expert.group.Group)
	 */
	@Override
	public String calculateProblemAlarmOperatorNote(Group g) throws Exception {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmManagedEntity(com.hp.uca.expert.group.Group)
	 */
	@Override
	public String calculateProblemAlarmManagedEntity(Group g) throws Exception {
		return g.getTrigger().getOriginatingManagedEntity();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmAlarmType(com.hp.uca.expert.group.Group)
	 */
	@Override
	public AlarmType calculateProblemAlarmAlarmType(Group g) throws Exception {
		return g.getTrigger().getAlarmType();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmProbableCause(com.hp.uca.expert.group.Group)
	 */
	@Override
	public String calculateProblemAlarmProbableCause(Group g) throws Exception {
		return g.getTrigger().getProbableCause();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmOtherAttribute(com.hp.uca.expert.group.Group, com.hp.uca.mediation.action.client.Action)
	 */
	@Override
	public void calculateProblemAlarmOtherAttribute(Group g, Action actionToSend) throws Exception {
		// No other attribute is added by default.
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "calculateProblemAlarmOtherAttribute()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#calculateProblemAlarmEventTime(com.hp.uca.expert.group.Group)
	 */
	@Override
	public Long calculateProblemAlarmEventTime(Group g) throws Exception {
		return g.getRefTimeMillisecond();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#computeDelayForProblemAlarmCreation(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public Long computeDelayForProblemAlarmCreation(Alarm a) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemAlarmCreation#computeDelayForProblemAlarmClearance(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public Long computeDelayForProblemAlarmClearance(Alarm a) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmRoleCheck#isMatchingTriggerAlarmCriteria(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public boolean isMatchingTriggerAlarmCriteria(Alarm a) throws Exception {
		// Asked only for alarms tagged Trigger for this problem, so the filter already decided.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmRoleCheck#isMatchingCandidateAlarmCriteria(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public boolean isMatchingCandidateAlarmCriteria(Alarm a) throws Exception {
		// Unlike the other roles, the framework does not check the tag first, so it is checked
		// here: a candidate must have passed a filter of this problem tagged Candidate.
		Set<String> tags = a.getPassingFiltersTags().get(getProblemContext().getName());
		return tags != null && tags.contains(Qualifier.Candidate.toString());
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmRoleCheck#isMatchingProblemAlarmCriteria(com.hp.uca.expert.alarm.Alarm, com.hp.uca.expert.group.Group)
	 */
	@Override
	public boolean isMatchingProblemAlarmCriteria(Alarm a, Group g) throws Exception {
		// Asked only for alarms tagged ProblemAlarm for this problem.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmRoleCheck#isMatchingSubAlarmCriteria(com.hp.uca.expert.alarm.Alarm, com.hp.uca.expert.group.Group)
	 */
	@Override
	public boolean isMatchingSubAlarmCriteria(Alarm a, Group g) throws Exception {
		// Asked only for alarms tagged SubAlarm for this problem and sharing the group's entities.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.CommonEntityCheck#computeProblemEntity(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public List<String> computeProblemEntity(Alarm a) throws Exception {
		// An empty list makes the Problem Detection use the originating managed entity of the
		// alarm.
		return new ArrayList<String>();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.CommonEntityCheck#compareProblemEntity(com.hp.uca.expert.alarm.Alarm, com.hp.uca.expert.group.Group, java.lang.String)
	 */
	@Override
	public boolean compareProblemEntity(Alarm a, Group g, String problemKey) throws Exception {
		return g.getFullProblemKeys().contains(
				PD_AlarmRecognition.buildFullProblemKey(getProblemContext().getName(), problemKey));
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.CommonEntityCheck#isInformationNeededAvailable(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public boolean isInformationNeededAvailable(Alarm a) throws Exception {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.CommonEntityCheck#computeProblemKey(com.hp.uca.expert.alarm.Alarm, java.lang.String)
	 */
	@Override
	public String computeProblemKey(Alarm a, String entity) throws Exception {
		// The key depends on the entity only, so the key recomputed from a problem alarm with the
		// entity of its group name equals the key computed from the trigger.
		return entity;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.CommonEntityCheck#computeTimeWindow(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public TimeWindow computeTimeWindow(Alarm ref) {
		return getProblemPolicy().getTimeWindow();
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.CommonEntityCheck#computeGroupPriority(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public Long computeGroupPriority(Alarm a) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GroupUpdate#whatToDoPeriodicallyForAGroup(com.hp.uca.expert.group.Group)
	 */
	@Override
	public boolean whatToDoPeriodicallyForAGroup(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoPeriodicallyForAGroup()", g.getName());
		}
		// This default never changes the group, so it is never updated in the session.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#calculateIfProblemAlarmhasToBeCleared(com.hp.uca.expert.group.Group)
	 */
	@Override
	public boolean calculateIfProblemAlarmhasToBeCleared(Group g) throws Exception {
		// The problem alarm is cleared once no other alarm of the group is still outstanding, which
		// includes a group left with no alarm at all.
		boolean hasToBeCleared = true;
		synchronized (g.getAlarmsMap()) {
			for (Alarm alarm : g.getAlarmList()) {
				if (alarm != g.getProblemAlarm() && alarm.getNetworkState() == NetworkState.NOT_CLEARED) {
					hasToBeCleared = false;
					break;
				}
			}
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "calculateIfProblemAlarmhasToBeCleared()",
					String.format("[%s][%s]", g.getName(), hasToBeCleared));
		}
		return hasToBeCleared;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#isAllCriteriaForTroubleTicketCreation(com.hp.uca.expert.group.Group)
	 */
	@Override
	public boolean isAllCriteriaForTroubleTicketCreation(Group g) throws Exception {
		// The configured trouble ticket delay counts from the time the creation was requested.
		// A missing delay counts as no delay.
		Long delay = getProblemPolicy().getTroubleTicket().getDelayForTroubleTicketCreation();
		long remainingTime = g.getTroubleTicketCreationRequestTime() + (delay == null ? 0 : delay)
				- System.currentTimeMillis();
		if (LOG.isDebugEnabled() && remainingTime > 0) {
			LOG.debug(String.format("TroubleTicket creation for group [%s] still delayed for [%s]ms",
					g.getName(), remainingTime));
		}
		return remainingTime <= 0;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#computeDelayForTroubleTicketCreation(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public Long computeDelayForTroubleTicketCreation(Alarm a) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#calculateProblemAlarmSeverity(com.hp.uca.expert.group.Group)
	 */
	@Override
	public PerceivedSeverity calculateProblemAlarmSeverity(Group g) throws Exception {
		// The most severe alarm that is not cleared wins, the problem alarm left out. PerceivedSeverity
		// is declared from the least to the most severe, so the highest ordinal wins. When every
		// alarm is cleared, the trigger's severity is kept.
		PerceivedSeverity severity = null;
		synchronized (g.getAlarmsMap()) {
			for (Alarm alarm : g.getAlarmList()) {
				if (alarm != g.getProblemAlarm() && alarm.getNetworkState() == NetworkState.NOT_CLEARED
						&& alarm.getPerceivedSeverity() != null
						&& (severity == null || alarm.getPerceivedSeverity().ordinal() > severity.ordinal())) {
					severity = alarm.getPerceivedSeverity();
				}
			}
		}
		if (severity == null) {
			severity = g.getTrigger().getPerceivedSeverity();
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "calculateProblemAlarmSeverity()",
					String.format("[%s][%s]", g.getName(), severity));
		}
		return severity;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ActionsFactoriesSelection#chooseSupportedActions(com.hp.uca.expert.alarm.Alarm, com.hp.uca.expert.vp.pd.interfaces.ProblemInterface)
	 */
	@Override
	public SupportedActions chooseSupportedActions(Alarm a, ProblemInterface pb) throws Exception {
		// The factory is named after the source identifier of the alarm. This is also called on
		// the problem default of the scenario, which has no problem context.
		return getSupportedActions().get(a.getSourceIdentifier());
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ActionsFactoriesSelection#chooseSupportedTroubleTicketActions(com.hp.uca.expert.alarm.Alarm, com.hp.uca.expert.vp.pd.interfaces.ProblemInterface)
	 */
	@Override
	public SupportedTroubleTicketActions chooseSupportedTroubleTicketActions(Alarm a, ProblemInterface pb)
			throws Exception {
		// The factory is named after a filter tag the alarm passed, for any problem, so it works
		// without a problem context as well. The first tag naming a factory wins.
		for (Set<String> tags : a.getPassingFiltersTags().values()) {
			if (tags != null) {
				for (String tag : tags) {
					SupportedTroubleTicketActions supportedTroubleTicketActions = getSupportedTroubleTicketActions()
							.get(tag);
					if (supportedTroubleTicketActions != null) {
						return supportedTroubleTicketActions;
					}
				}
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GroupUpdate#whatToDoWhenSubAlarmIsAttachedToGroup(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsAttachedToGroup(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsAttachedToGroup()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.GroupUpdate#whatToDoWhenProblemAlarmIsAttachedToGroup(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsAttachedToGroup(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsAttachedToGroup()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#whatToDoWhenProblemAlarmIsCleared(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsCleared(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsCleared()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#whatToDoWhenSubAlarmIsCleared(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsCleared(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsCleared()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#whatToDoWhenOrphanAlarmIsCleared(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsCleared(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsCleared()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#whatToDoWhenProblemAlarmIsUncleared(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsUncleared(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsUncleared()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#whatToDoWhenSubAlarmIsUncleared(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsUncleared(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsUncleared()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.NetworkStateUpdate#whatToDoWhenOrphanAlarmIsUncleared(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsUncleared(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsUncleared()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenProblemAlarmIsAcknowledged(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsAcknowledged(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsAcknowledged()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenSubAlarmIsAcknowledged(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsAcknowledged(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsAcknowledged()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenOrphanAlarmIsAcknowledged(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsAcknowledged(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsAcknowledged()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenProblemAlarmIsUnacknowledged(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsUnacknowledged(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsUnacknowledged()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenSubAlarmIsUnacknowledged(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsUnacknowledged(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsUnacknowledged()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenOrphanAlarmIsUnacknowledged(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsUnacknowledged(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsUnacknowledged()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenProblemAlarmIsTerminated(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsTerminated(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsTerminated()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenSubAlarmIsTerminated(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsTerminated(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsTerminated()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.OperatorStateUpdate#whatToDoWhenOrphanAlarmIsTerminated(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsTerminated(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsTerminated()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenProblemAlarmIsHandled(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsHandled(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsHandled()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenSubAlarmIsHandled(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsHandled(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsHandled()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenOrphanAlarmIsHandled(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsHandled(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsHandled()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenProblemAlarmIsReleased(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsReleased(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsReleased()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenSubAlarmIsReleased(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsReleased(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsReleased()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenOrphanAlarmIsReleased(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsReleased(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsReleased()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenProblemAlarmIsClosed(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsClosed(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsClosed()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenSubAlarmIsClosed(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsClosed(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsClosed()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.ProblemStateUpdate#whatToDoWhenOrphanAlarmIsClosed(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsClosed(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsClosed()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmEligibilityUpdate#whatToDoWhenProblemAlarmIsNoMoreEligible(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmIsNoMoreEligible(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmIsNoMoreEligible()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmEligibilityUpdate#whatToDoWhenSubAlarmIsNoMoreEligible(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmIsNoMoreEligible(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmIsNoMoreEligible()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AlarmEligibilityUpdate#whatToDoWhenOrphanAlarmIsNoMoreEligible(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmIsNoMoreEligible(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmIsNoMoreEligible()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#whatToDoWhenProblemAlarmSeverityHasChanged(com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenProblemAlarmSeverityHasChanged(Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmSeverityHasChanged()", g.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#whatToDoWhenSubAlarmSeverityHasChanged(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group)
	 */
	@Override
	public void whatToDoWhenSubAlarmSeverityHasChanged(Alarm a, Group g) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmSeverityHasChanged()", String.format("[%s][%s]", a.getIdentifier(), g.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#whatToDoWhenOrphanAlarmSeverityHasChanged(com.hp.uca.expert.alarm.Alarm)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmSeverityHasChanged(Alarm a) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmSeverityHasChanged()", a.getIdentifier());
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#whatToDoWhenProblemAlarmAttributeHasChanged(com.hp.uca.expert.group.Group,com.hp.uca.expert.x733alarm.AttributeChange)
	 */
	@Override
	public void whatToDoWhenProblemAlarmAttributeHasChanged(Group g, AttributeChange change) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenProblemAlarmAttributeHasChanged()", String.format("[%s][%s]", g.getName(), change.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#whatToDoWhenSubAlarmAttributeHasChanged(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.group.Group,com.hp.uca.expert.x733alarm.AttributeChange)
	 */
	@Override
	public void whatToDoWhenSubAlarmAttributeHasChanged(Alarm a, Group g, AttributeChange change) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenSubAlarmAttributeHasChanged()", String.format("[%s][%s][%s]", a.getIdentifier(), g.getName(), change.getName()));
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.uca.expert.vp.pd.interfaces.AttributeUpdate#whatToDoWhenOrphanAlarmAttributeHasChanged(com.hp.uca.expert.alarm.Alarm,com.hp.uca.expert.x733alarm.AttributeChange)
	 */
	@Override
	public void whatToDoWhenOrphanAlarmAttributeHasChanged(Alarm a, AttributeChange change) throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "whatToDoWhenOrphanAlarmAttributeHasChanged()", String.format("[%s][%s]", a.getIdentifier(), change.getName()));
		}
	}
}
