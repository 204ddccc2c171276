package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioStatus;
import com.hp.uca.expert.vp.pd.core.exception.InvalidSupportedActions;
import com.hp.uca.expert.vp.pd.core.exception.InvalidSupportedTroubleTicketActions;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.exception.UcaActionExecutionException;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface Executed Actions service manager.
 */
public final class PD_Service_Action {

  private static final String EXCEPTION_WHILE_INITIALIZING_ACTION = "Exception while initializing Action: ";
  private static final String EXCEPTION_WHILE_EXECUTING_ACTION = "Exception while executing Action: ";
  /**
   * The two placeholders take the SupportedActions class name and then its configured name.
   */
  private static final String EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION = "Exception while executing SupportedActions [%s][%s]: \n";
  /**
   * The single placeholder takes the group name. This is used when the group has neither a trigger
   * nor a problem alarm.
   */
  private static final String EXCEPTION_WHILE_RETRIEVING_SUPPORTED_ACTION = "Exception while retrieving SupportedActions, group [%s] has no trigger alarm " +
		  "and no problem alarm: \n";

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_Action.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_Action() {
  }

  /**
   * Create an action in order to request problem alarm creation to Consolidator, then update group and scenario dedicated data and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          group object in order to calculate supportedActions, attributes and group dedicated data (optional, used for group dedicated data update).
   * @param problem
   *          ProblemInterface linked to the triggered alarm used to request corresponding supportedActions.
   * @return the newly created problem alarm request action.
   */
  public static Action createProblemAlarm(Scenario scenario, Group group, ProblemInterface problem) {
    // Trace calls are guarded so their arguments are built only when trace logging is on.
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "createProblemAlarm()", group.getName());
    }
    // group is dereferenced here outside any logging guard, so callers must pass a non-null group.
    String message = "ProblemAlarm Creation for " + group.getName();
    Alarm referenceAlarm = null;
    try {
      referenceAlarm = problem.calculateReferenceAlarm(group);
    } catch (Exception e1) {
      // The hash code is added next to the name so that two groups sharing a name can be told
      // apart in the log and the status.
      String m = String.format("Exception received when calculating the ProblemAlarm reference of group [%s][%s]", group.getName(), group.hashCode());
      LogHelper.logErrorDebug(LOG, m, e1);
      scenario.setStatus(m, ScenarioStatus.Degraded);
    }
    Action action = null;
    // A missing or failed reference alarm means no action is built at all and null is returned. In
    // the failure case the scenario was already marked Degraded above.
    if (referenceAlarm != null) {
      try {
        // Supported actions are chosen from the group trigger, not from the reference alarm just
        // calculated.
        SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(group.getTrigger(), problem);
        action = new Action(supportedActions.getActionReference());
        try {
          // If this call throws, action still holds the Action built just above, so that default
          // action is still registered and executed below. Only a null return from the
          // SupportedActions skips registration and the group data update.
          action = supportedActions.createProblemAlarm(action, scenario, group, problem, referenceAlarm);
        } catch (Exception e) {
          String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
          LogHelper.logErrorDebug(LOG, m, e);
          scenario.setStatus(m, ScenarioStatus.Degraded);
        }
        if (action != null) {
          registerExecuteAsyncAndUpdate(scenario, action, message);
          // update corresponding group dedicated data for requested problem alarm identification
          group.getVar().put("problemAlarm", "pending");
          // createTroubleTicket writes the same "actionId" key, so whichever request ran last for
          // this group owns it.
          group.getVar().put("actionId", action.getActionId());
        }
      } catch (UcaActionInitializationException e) {
        LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
        scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
      } catch (InvalidSupportedActions e) {
        LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
        // Only InvalidSupportedActions adds its own message to the status. The initialization
        // failure above records the bare context message and leaves the details to the log.
        scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
      }
    }
    if (LOG.isTraceEnabled()) {
      // The exit trace logs the action id, or null when no action was created.
      LogHelper.exit(LOG, "createProblemAlarm()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request the current alarm termination to Consolidator and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param alarm
   *          reference triggering the problem alarm to request corresponding supportedActions.
   * @param problem
   *          ProblemInterface linked to the triggered alarm used to request corresponding supportedActions.
   * @return the newly created alarm termination request action.
   */
  public static Action terminateAlarm(Scenario scenario, Alarm alarm, ProblemInterface problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "terminateAlarm()", alarm.getIdentifier());
    }
    // The message only names the request in logs and statuses; it is not sent with the action.
    String message = "Terminate Alarm [" + alarm.getIdentifier() + "]";
    if (LOG.isDebugEnabled()) {
      LOG.debug(message);
    }
    Action action = null;
    try {
      // A null or failing choice arrives here as InvalidSupportedActions and is caught below, so
      // the method returns null and the scenario is Degraded.
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(alarm, problem);
      // The action is bound to the reference of the chosen SupportedActions before that
      // SupportedActions fills it in. A constructor failure lands in the
      // UcaActionInitializationException handler.
      action = new Action(supportedActions.getActionReference());
      try {
        // A failure here keeps the default action built above, which is still registered and
        // executed. A null return skips both.
        action = supportedActions.terminateAlarm(action, scenario, alarm, problem);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "terminateAlarm()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request the current alarm clearing to Consolidator and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param alarm
   *          reference triggering the problem alarm to request corresponding supportedActions.
   * @param problem
   *          ProblemInterface linked to the triggered alarm used to request corresponding supportedActions.
   * @return the newly created alarm clearing request action.
   */
  public static Action clearAlarm(Scenario scenario, Alarm alarm, ProblemInterface problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "clearAlarm()", alarm.getIdentifier());
    }
    // The message only names the request in logs and statuses.
    String message = "Clear Alarm [" + alarm.getIdentifier() + "]";
    if (LOG.isDebugEnabled()) {
      LOG.debug(message);
    }
    Action action = null;
    try {
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(alarm, problem);
      action = new Action(supportedActions.getActionReference());
      try {
        // As in terminateAlarm, a throw keeps the default action, which is still registered.
        action = supportedActions.clearAlarm(action, scenario, alarm, problem);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "clearAlarm()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request the current alarm acknowledging to Consolidator and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param alarm
   *          reference triggering the problem alarm to request corresponding supportedActions.
   * @param problem
   *          ProblemInterface linked to the triggered alarm used to request corresponding supportedActions.
   * @return the newly created alarm acknowledging request action.
   */
  public static Action acknowledgeAlarm(Scenario scenario, Alarm alarm, ProblemInterface problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "acknowledgeAlarm()", alarm.getIdentifier());
    }
    // The message only names the request in logs and statuses.
    String message = "Acknowledge Alarm [" + alarm.getIdentifier() + "]";
    if (LOG.isDebugEnabled()) {
      LOG.debug(message);
    }
    Action action = null;
    try {
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(alarm, problem);
      action = new Action(supportedActions.getActionReference());
      try {
        // As in terminateAlarm, a throw keeps the default action, which is still registered.
        action = supportedActions.acknowledgeAlarm(action, scenario, alarm, problem);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "acknowledgeAlarm()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request the current alarm unacknowledging to Consolidator and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param alarm
   *          reference triggering the problem alarm to request corresponding supportedActions.
   * @param problem
   *          ProblemInterface linked to the triggered alarm used to request corresponding supportedActions.
   * @return the newly created alarm unacknowledging request action.
   */
  public static Action unacknowledgeAlarm(Scenario scenario, Alarm alarm, ProblemInterface problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "unacknowledgeAlarm()", alarm.getIdentifier());
    }
    String message = "Unacknowledgement Alarm [" + alarm.getIdentifier() + "]";
    if (LOG.isDebugEnabled()) {
      LOG.debug(message);
    }
    Action action = null;
    try {
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(alarm, problem);
      action = new Action(supportedActions.getActionReference());
      try {
        // As in terminateAlarm, a throw keeps the default action, which is still registered.
        action = supportedActions.unacknowledgeAlarm(action, scenario, alarm, problem);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "unacknowledgeAlarm()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to associate new children alarms to its history navigation and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          involving in new child alarms and triggering alarm to request corresponding supportedActions.
   * @param children
   *          newly added to the group to associate to the history navigation.
   * @param problem
   *          ProblemInterface linked to the group used to request corresponding supportedActions.
   * @return the newly created history navigation association request action.
   */
  public static Action associateAlarmsForHistoryNavigation(Scenario scenario, Group group, Collection<Alarm> children, ProblemInterface problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "associateAlarmsForHistoryNavigation(Group)", group.getName());
    }
    String message = "Alarm Association ";
    // The message names the problem alarm when there is one and otherwise falls back to the group
    // name, so the group need not have a problem alarm yet.
    if (group.getProblemAlarm() != null) {
      message = message + "for " + group.getProblemAlarm().getIdentifier();
    } else {
      message = message + "for " + group.getName();
    }
    Action action = null;
    SupportedActions supportedActions = null;
    try {
      // The trigger takes precedence. The problem alarm is used only when the group has no
      // trigger, and with neither of them no action is built.
      if (group.getTrigger() != null) {
        supportedActions = retrieveSupportedActions(group.getTrigger(), problem);
      } else if (group.getProblemAlarm() != null) {
        supportedActions = retrieveSupportedActions(group.getProblemAlarm(), problem);
      }
      if (supportedActions == null) {
        String m = String.format(EXCEPTION_WHILE_RETRIEVING_SUPPORTED_ACTION, group.getName());
        LOG.error(m);
        scenario.setStatus(m, ScenarioStatus.Degraded);
        // The handler for InvalidSupportedActions at the end of this method catches this exception
        // and sets the scenario status again. The final status therefore reads the initializing
        // message, a newline, then this text, and nothing is thrown to the caller.
        throw new InvalidSupportedActions(m);
      }
      action = new Action(supportedActions.getActionReference());
      try {
        // A throw keeps the default action built above, which is still registered and executed.
        action = supportedActions.associateAlarmsForHistoryNavigation(action, scenario, group, children, problem);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "associateAlarmsForHistoryNavigation(Group)", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to dissociate new children alarms from its history navigation and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          involved in new child alarms and triggering alarm to request corresponding supportedActions.
   * @param children
   *          removed from the group to dissociate from the history navigation.
   * @param problem
   *          ProblemInterface linked to the group used to request corresponding supportedActions.
   * @return the newly created history navigation dissociation request action.
   */
  public static Action dissociateAlarmsForHistoryNavigation(Scenario scenario, Group group, Collection<Alarm> children, ProblemInterface problem) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "dissociateAlarmsForHistoryNavigation(Group)", group.getName());
    }
    // The problem alarm is dereferenced before the try block, so the group must already have one.
    // A null here is not turned into a Degraded status.
    String message = "Alarm Dissociation for " + group.getProblemAlarm().getIdentifier();
    Action action = null;
    try {
      // Unlike association, there is no fallback to the problem alarm here: the supported actions
      // always come from the group trigger.
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(group.getTrigger(), problem);
      action = new Action(supportedActions.getActionReference());
      try {
        // A throw keeps the default action built above, which is still registered and executed.
        action = supportedActions.dissociateAlarmsForHistoryNavigation(action, scenario, group, children, problem);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "dissociateAlarmsForHistoryNavigation(Group)", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to update the history navigation field attribute onto the previously triggered alarm
   * and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param alarm
   *          target triggered alarm to request corresponding supportedActions.
   * @param qualifier
   *          of the history navigation update.
   * @return the newly created history navigation update request action.
   */
  public static Action setHistoryNavigation(Scenario scenario, Alarm alarm, Qualifier qualifier) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "setHistoryNavigation()", String.format("%s [%s]", alarm.getIdentifier(), qualifier.toString()));
    }
    String message = "setPbField for " + alarm.getIdentifier();
    Action action = null;
    try {
      // Supported actions come from the scenario default problem, since no ProblemInterface is
      // passed in.
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(scenario, alarm);
      action = new Action(supportedActions.getActionReference());
      try {
        action = supportedActions.setHistoryNavigation(action, scenario, alarm, qualifier);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "setHistoryNavigation()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to update a generic attribute onto the previously triggered alarm and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param alarm
   *          target triggered alarm to request corresponding supportedActions.
   * @param command
   *          command describing the generic attributes to add or update onto the alarm.
   * @return the newly created generic attributes update request action.
   */
  public static Action setGenericAttribute(Scenario scenario, Alarm alarm, ActionRequest.Command command) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "setGenericAttribute()", alarm.getIdentifier());
    }
    String message = "setAttribute for " + alarm.getIdentifier();
    Action action = null;
    try {
      // As with history navigation, selection uses the scenario default problem and the given
      // alarm.
      SupportedActions supportedActions = PD_Service_Action.retrieveSupportedActions(scenario, alarm);
      action = new Action(supportedActions.getActionReference());
      try {
        action = supportedActions.setGenericAttribute(action, scenario, alarm, command);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedActions.getClass().getName(), supportedActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "setGenericAttribute()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to update a generic attribute onto an already referenced TroubleTicket and
   * return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param troubleTicketIdentifier
   *          TroubleTicket identifier to updates
   * @param alarm
   *          target triggered alarm to request corresponding supportedActions.
   * @param command
   *          command describing the generic attributes to add or update onto the TroubleTicket system.
   * @return the newly created generic attributes update request action.
   */
  public static Action setTroubleTicketGenericAttribute(Scenario scenario, String troubleTicketIdentifier, Alarm alarm, ActionRequest.Command command) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "setTroubleTicketGenericAttribute()", troubleTicketIdentifier);
    }
    String message = "setAttribute for " + troubleTicketIdentifier;
    Action action = null;
    try {
      // The trouble ticket actions are chosen with the scenario default problem and the given
      // alarm. The trouble ticket identifier plays no part in that choice.
      SupportedTroubleTicketActions supportedTroubleTicketActions = retrieveSupportedTroubleTicketActions(scenario, alarm);
      action = new Action(supportedTroubleTicketActions.getActionReference());
      try {
        action = supportedTroubleTicketActions.setTroubleTicketGenericAttribute(action, scenario, troubleTicketIdentifier, alarm, command);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedTroubleTicketActions.getClass().getName(),
            supportedTroubleTicketActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedTroubleTicketActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "setTroubleTicketGenericAttribute()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to create an external TroubleTicket, associate the current problem alarm to it
   * (and if any other child) and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          that has triggered this new TroubleTicket to create.
   * @param problem
   *          configuration linked to the group used to request corresponding supportedActions.
   * @param alarmsToAssociate
   *          are eventual alarms to associate to this new TroubleTicket from alarm children linked to the group.
   * @return the newly created external TroubleTicket creation request action.
   */
  public static Action createTroubleTicket(Scenario scenario, Group group, ProblemInterface problem, List<Alarm> alarmsToAssociate) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "createTroubleTicket()", group.getName());
    }
    String message = String.format("Creation TroubleTicket for [%s][%s]", group.getName(), group.hashCode());
    Action action = null;
    try {
      // The group's problem alarm both selects the trouble ticket actions and is passed to them.
      // It must be set before a ticket is requested.
      SupportedTroubleTicketActions supportedTroubleTicketActions = retrieveSupportedTroubleTicketActions(group.getProblemAlarm(), problem);
      action = new Action(supportedTroubleTicketActions.getActionReference());
      try {
        // A throw keeps the default action, so the group is still marked with a pending trouble
        // ticket below.
        action = supportedTroubleTicketActions.createTroubleTicket(action, scenario, group, problem, group.getProblemAlarm(), alarmsToAssociate);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedTroubleTicketActions.getClass().getName(),
            supportedTroubleTicketActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
        // update corresponding group dedicated data for requested TroubleTicket identification
        group.getVar().put("troubleTicket", "pending");
        // This shares the "actionId" key with createProblemAlarm, so it overwrites the id of any
        // earlier problem alarm request on the same group.
        group.getVar().put("actionId", action.getActionId());
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedTroubleTicketActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "createTroubleTicket()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to associate an already referenced external TroubleTicket to the current problem alarm and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          whose problem alarm is associated to the TroubleTicket.
   * @param problem
   *          configuration linked to the group used to request corresponding supportedActions.
   * @param alarmsToAssociate
   *          are eventual alarms to associate to this TroubleTicket from alarm children linked to the group.
   * @param troubleTicketIdentifer
   *          this TroubleTicket external identifier.
   * @return the newly created external TroubleTicket association request action.
   */
  public static Action associateTroubleTicket(Scenario scenario, Group group, ProblemInterface problem, 
      List<Alarm> alarmsToAssociate, String troubleTicketIdentifer) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "associateTroubleTicket()", group.getName());
    }
    String message = String.format("Associate TroubleTicket [%s] to [%s]", troubleTicketIdentifer, group.getName());
    Action action = null;
    try {
      // Selection uses the group's problem alarm, not the alarms to associate.
      SupportedTroubleTicketActions supportedTroubleTicketActions = retrieveSupportedTroubleTicketActions(group.getProblemAlarm(), problem);
      action = new Action(supportedTroubleTicketActions.getActionReference());
      try {
        action = supportedTroubleTicketActions.associateTroubleTicket(action, scenario, group, problem, alarmsToAssociate, troubleTicketIdentifer);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedTroubleTicketActions.getClass().getName(),
            supportedTroubleTicketActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedTroubleTicketActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "associateTroubleTicket()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to dissociate the provided alarms from an already
   * referenced external TroubleTicket and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          whose problem alarm is associated to the TroubleTicket.
   * @param problem
   *          configuration linked to the group used to request corresponding supportedActions.
   * @param alarmsToDissociate
   *          are alarms to dissociate from this TroubleTicket.
   * @param troubleTicketIdentifer
   *          this TroubleTicket external identifier.
   * @return the newly created external TroubleTicket dissociation request action.
   */
  public static Action dissociateTroubleTicket(Scenario scenario, Group group, ProblemInterface problem,
      List<Alarm> alarmsToDissociate, String troubleTicketIdentifer) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "dissociateTroubleTicket()", group.getName());
    }
    String message = String.format("Dissociate TroubleTicket [%s] to [%s]", troubleTicketIdentifer, group.getName());
    Action action = null;
    try {
      // Selection uses the group's problem alarm, not the alarms to dissociate.
      SupportedTroubleTicketActions supportedTroubleTicketActions = retrieveSupportedTroubleTicketActions(group.getProblemAlarm(), problem);
      action = new Action(supportedTroubleTicketActions.getActionReference());
      try {
        action = supportedTroubleTicketActions.dissociateTroubleTicket(action, scenario, group, problem, alarmsToDissociate, troubleTicketIdentifer);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedTroubleTicketActions.getClass().getName(),
            supportedTroubleTicketActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedTroubleTicketActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "dissociateTroubleTicket()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Create an action in order to request Consolidator to close an eventual previously already
   * referenced external TroubleTicket and return the action.
   * 
   * @param scenario
   *          involved in action creation, execution and management (used for scenario dedicated data update).
   * @param group
   *          whose problem alarm is used to request corresponding supportedActions.
   * @param problem
   *          configuration linked to the group used to request corresponding supportedActions.
   * @param troubleTicketIdentifer
   *          this TroubleTicket external identifier.
   * @return the newly created external TroubleTicket closure request action.
   */
  public static Action closeTroubleTicket(Scenario scenario, Group group, ProblemInterface problem, String troubleTicketIdentifer) {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "closeTroubleTicket()", group.getName());
    }
    String message = String.format("Close TroubleTicket [%s]", troubleTicketIdentifer);
    Action action = null;
    try {
      // The group only serves to pick the actions through its problem alarm; it is not passed to
      // closeTroubleTicket itself.
      SupportedTroubleTicketActions supportedTroubleTicketActions = retrieveSupportedTroubleTicketActions(group.getProblemAlarm(), problem);
      action = new Action(supportedTroubleTicketActions.getActionReference());
      try {
        // Only the problem and identifier are passed, so the chosen actions cannot see the group's
        // alarms.
        action = supportedTroubleTicketActions.closeTroubleTicket(action, scenario, problem, troubleTicketIdentifer);
      } catch (Exception e) {
        String m = String.format(EXCEPTION_WHILE_EXECUTING_SUPPORTED_ACTION, supportedTroubleTicketActions.getClass().getName(),
            supportedTroubleTicketActions.getName());
        LogHelper.logErrorDebug(LOG, m, e);
        scenario.setStatus(m, ScenarioStatus.Degraded);
      }
      if (action != null) {
        registerExecuteAsyncAndUpdate(scenario, action, message);
      }
    } catch (UcaActionInitializationException e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message, ScenarioStatus.Degraded);
    } catch (InvalidSupportedTroubleTicketActions e) {
      LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_INITIALIZING_ACTION + message, e);
      scenario.setStatus(EXCEPTION_WHILE_INITIALIZING_ACTION + message + "\n" + e.getMessage(), ScenarioStatus.Degraded);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "closeTroubleTicket()", (action == null) ? null : String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Register, execute asynchronously and update the provided action using the provided scenario.
   * 
   * @param scenario
   *          that request the action.
   * @param action
   *          requested by the scenario
   * @param message
   *          describing the action context
   */
  private static void registerExecuteAsyncAndUpdate(Scenario scenario, Action action, String message) {
    // Callers already skip null actions; this guard also keeps the method a no-op on null.
    if (action != null) {
      if (LOG.isTraceEnabled()) {
        LogHelper.method(LOG, "registerExecuteAsyncAndUpdate()", String.valueOf(action.getActionId()));
      }
      // The action is added to the scenario before execution, so the scenario keeps it even when
      // executeAsync fails.
      scenario.addAction(action);
      try {
        action.executeAsync(scenario.getName());
      } catch (UcaActionExecutionException e) {
        LogHelper.logErrorDebug(LOG, EXCEPTION_WHILE_EXECUTING_ACTION + message, e);
      }
      // This runs whether or not execution threw, so the session always receives the action once
      // it is registered.
      scenario.getSession().update(action);
    }
  }

  /**
   * Search, from a provisionned problem, for the supported actions applying on the alarm.
   *
   * @param scenario
   *          currently in execution.
   * @param alarm
   *          searched within provisions.
   * @return supportedActions selected from the first compatible ProblemInterface and the alarm.
   * @throws InvalidSupportedActions
   *           occurs when the selected SupportedActions is invalid ou incompatible with the alarm.
   */
  public static SupportedActions retrieveSupportedActions(Scenario scenario, Alarm alarm) throws InvalidSupportedActions {
    // The problem is the scenario default rather than one supplied by the caller. This serves
    // callers that only hold an alarm.
    ProblemInterface problemInterface = PD_Service_Util.retrieveProblemDefault(scenario);
    return retrieveSupportedActions(alarm, problemInterface);
  }

  /**
   * Search, from a provisionned problem, for the supported actions applying on the alarm.
   *
   * @param alarm
   *          searched within provisions.
   * @param problem
   *          ProblemInterface used to choose the supportedActions.
   * @return supportedActions selected from the problem for the alarm.
   * @throws InvalidSupportedActions
   *           occurs when the selected SupportedActions is invalid ou incompatible with the alarm.
   */
  public static SupportedActions retrieveSupportedActions(Alarm alarm, ProblemInterface problem) throws InvalidSupportedActions {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "retrieveSupportedActions()", alarm.getIdentifier());
    }
    SupportedActions supportedActions;
    try {
      // Any failure while choosing is wrapped into InvalidSupportedActions, so callers handle
      // every selection error with a single catch clause.
      supportedActions = problem.chooseSupportedActions(alarm, problem);
    } catch (Exception e) {
      throw new InvalidSupportedActions(e);
    }
    // A null choice is also turned into an exception, so this method never returns null and
    // callers use the result without a check.
    if (supportedActions == null) {
      // The message lists the keys of the problem's configured supported actions next to the alarm
      // identity, source and passing filter tags. This helps show why no entry matched.
      String message = String.format("Unable to retrieve supportedActions in [%s] for alarm [%s] / Problem [%s] / Source [%s] / Tags [%s]",
          problem.getSupportedActions().keySet(), alarm.getIdentifier(), problem.getProblemContext().getName(), alarm.getSourceIdentifier(),
          alarm.getPassingFiltersTags());
      throw new InvalidSupportedActions(message);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "retrieveSupportedActions()", (supportedActions == null) ? null : supportedActions.getName());
    }
    return supportedActions;
  }

  /**
   * Search, from the provisionned problems, for the supported actions applying on the troubleTicket system
   * to the provided alarm.
   *
   * @param scenario
   *          currently in execution.
   * @param alarm
   *          associated to the problem alarm.
   * @return supportedTroubleTicketActions selected from the first compatible ProblemInterface and the alarm.
   * @throws InvalidSupportedTroubleTicketActions
   *           occurs when the selected SupportedActions is invalid ou incompatible with the alarm.
   */
  public static SupportedTroubleTicketActions retrieveSupportedTroubleTicketActions(Scenario scenario, Alarm alarm)
      throws InvalidSupportedTroubleTicketActions {
    // The problem is the scenario default, as in the supported actions variant, for callers that
    // only hold an alarm.
    ProblemInterface problemInterface = PD_Service_Util.retrieveProblemDefault(scenario);
    return retrieveSupportedTroubleTicketActions(alarm, problemInterface);
  }

  /**
   * Search, from the provisionned problems, for the supported actions applying on the troubleTicket system
   * to the provided alarm.
   *
   * @param alarm
   *          associated to the problem alarm.
   * @param problem
   *          ProblemInterface used to choose the supportedTroubleTicketActions.
   * @return supportedTroubleTicketActions selected from the problem.
   * @throws InvalidSupportedTroubleTicketActions
   *           occurs when the selected SupportedActions is invalid ou incompatible with the alarm.
   */
  public static SupportedTroubleTicketActions retrieveSupportedTroubleTicketActions(Alarm alarm, ProblemInterface problem)
      throws InvalidSupportedTroubleTicketActions {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "retrieveSupportedTroubleTicketActions()", alarm.getIdentifier());
    }
    SupportedTroubleTicketActions supportedTroubleTicketActions;
    try {
      // Any failure while choosing is wrapped into InvalidSupportedTroubleTicketActions, matching
      // the catch clauses of the trouble ticket callers.
      supportedTroubleTicketActions = problem.chooseSupportedTroubleTicketActions(alarm, problem);
    } catch (Exception e) {
      throw new InvalidSupportedTroubleTicketActions(e);
    }
    // A null choice also becomes an exception, so this method never returns null. Unlike the
    // supported actions variant, the message carries no source identifier.
    if (supportedTroubleTicketActions == null) {
      String message = String.format("Unable to retrieve supportedTroubleTicketActions in [%s] for alarm [%s] / Problem [%s] / Tags [%s]",
          problem.getSupportedTroubleTicketActions().keySet(), alarm.getIdentifier(), problem.getProblemContext().getName(), alarm.getPassingFiltersTags());
      throw new InvalidSupportedTroubleTicketActions(message);
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "retrieveSupportedTroubleTicketActions()", (supportedTroubleTicketActions == null) ? null : supportedTroubleTicketActions.getName());
    }
    return supportedTroubleTicketActions;
  }
}
