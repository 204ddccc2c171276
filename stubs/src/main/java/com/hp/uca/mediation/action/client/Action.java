/* Stand-in for the host mediation layer's action client: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.mediation.action.client;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.mediation.action.exception.UcaActionExecutionException;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An action for the network management system (NMS): a reference, an ordered command, and a
 * callback to run once the action has completed. There is no NMS here: {@link #executeAsync(String)}
 * completes the action at once and hands it to the completion executor, which runs its callback
 * later (the engine queues it on the scenario's engine thread).
 */
public class Action {

  private static final Logger LOG = LoggerFactory.getLogger(Action.class);

  private static final AtomicLong NEXT_ACTION_ID = new AtomicLong(1);

  private static volatile Consumer<Action> completionExecutor;

  private final String actionId;
  private final String actionReference;
  private final ActionRequest request = new ActionRequest();
  private volatile ActionStatus actionStatus = ActionStatus.Pending;
  private Callback callback;
  private List<?> listActionResponseItem;
  private Object rawText;

  /**
   * Creates an action with the next action id.
   *
   * @param actionReference the reference of the NMS access point
   * @throws UcaActionInitializationException when the reference is null or empty
   */
  public Action(String actionReference) throws UcaActionInitializationException {
    if (actionReference == null || actionReference.trim().isEmpty()) {
      throw new UcaActionInitializationException("An action needs an action reference");
    }
    this.actionReference = actionReference;
    this.actionId = String.valueOf(NEXT_ACTION_ID.getAndIncrement());
  }

  /**
   * Sets what a completed action is handed to (the engine sets it before any action is executed).
   *
   * @param executor receives each completed action
   */
  public static void setCompletionExecutor(Consumer<Action> executor) {
    completionExecutor = executor;
  }

  public String getActionId() {
    return actionId;
  }

  public String getActionReference() {
    return actionReference;
  }

  /**
   * Appends a command entry (keys may repeat, values may be null).
   */
  public void addCommand(String key, String value) {
    synchronized (request) {
      request.getCommand().getEntry().add(new ActionRequest.Command.Entry(key, value));
    }
  }

  /** @return the command, whose entries list the addCommand pairs in order */
  public ActionRequest.Command getCommand() {
    return request.getCommand();
  }

  public Callback getCallback() {
    return callback;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public ActionStatus getActionStatus() {
    return actionStatus;
  }

  /** @return the response items, null until the action has been answered */
  public List<?> getListActionResponseItem() {
    return listActionResponseItem;
  }

  /** @return the raw response, null until the action has been answered */
  public Object getRawText() {
    return rawText;
  }

  /**
   * Accepts a failure: a Failed action becomes Completed.
   */
  public void acknowledgeActionFailure() {
    if (actionStatus == ActionStatus.Failed) {
      actionStatus = ActionStatus.Completed;
      if (LOG.isDebugEnabled()) {
        LOG.debug("Action [" + actionId + "] failure acknowledged, now Completed");
      }
    }
  }

  /**
   * Executes the action. With no NMS, the action completes at once with an empty answer and goes
   * to the completion executor (which may answer a failure instead).
   *
   * @param entityName name of the entity the action is executed for
   * @throws UcaActionExecutionException declared as the host declares it; not thrown here
   */
  public void executeAsync(String entityName) throws UcaActionExecutionException {
    synchronized (this) {
      this.listActionResponseItem = Collections.unmodifiableList(new ArrayList<Object>());
      this.rawText = "Action " + actionId + " (" + actionReference + ") on [" + entityName + "]: Completed";
      this.actionStatus = ActionStatus.Completed;
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Action [" + actionId + "][" + actionReference + "] executed for [" + entityName + "]: "
          + getCommand());
    }
    completionExecutor.accept(this);
  }

  /**
   * Answers the action as the NMS does on a failure: Failed, with this raw text.
   *
   * @param failureText the raw text of the answer
   */
  public synchronized void fail(String failureText) {
    this.rawText = failureText;
    this.actionStatus = ActionStatus.Failed;
  }
}
