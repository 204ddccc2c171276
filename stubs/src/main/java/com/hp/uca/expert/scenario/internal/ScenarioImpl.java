/* Stand-in for the host engine's scenario: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.scenario.internal;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.exception.UcaException;
import com.hp.uca.common.xml.XmlConfiguration;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.alarm.TimeStampedAttributeChange;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.filter.Filters;
import com.hp.uca.expert.group.Groups;
import com.hp.uca.expert.lifecycle.DefaultScenarioInitialization;
import com.hp.uca.expert.problem.Problems;
import com.hp.uca.expert.rulesession.AlarmFact;
import com.hp.uca.expert.rulesession.RuleSession;
import com.hp.uca.expert.rulesession.RuleSessionImpl;
import com.hp.uca.expert.rulesession.ValuePackRules;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioStatus;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.internal.ValuePackImpl;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.AttributeChanges;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An in-memory scenario. It owns one engine thread (a single-threaded scheduled executor) and
 * every host event runs as a task on it: alarm intake, watchdog expiry, callback, action
 * completion, tick and initialization. Each task sets {@link ScenarioThreadLocal} to this scenario
 * and the thread's context class loader to the value pack's, does its work, then runs the rule
 * session's agenda until it is empty.
 * <p>
 * Typical use:
 *
 * <pre>
 * ScenarioImpl scenario = ScenarioImpl.load(new File("vp"));          // registers with Bootstrap
 * scenario.initialize(new PD_Initialization(scenario,
 *     scenario.getValuePackImpl().getApplicationContext()));          // on the engine, then ticks
 * Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarm);        // or scenario.enqueueAlarm
 * scenario.waitIdle(10000);
 * scenario.getSession().getGroups(); scenario.getSession().getAlarms(); scenario.getActions();
 * scenario.dispose();
 * </pre>
 *
 * The scenario is idle when no task is queued or running and no watchdog or callback timer is
 * pending; future ticks do not count (a running tick does).
 */
public class ScenarioImpl implements Scenario {

  private static final Logger LOG = LoggerFactory.getLogger(ScenarioImpl.class);

  private static final String OPERATOR_STATE = "operatorState";

  /** Entity name of an alarm in the NMS. */
  private static final String ALARM_ENTITY = "operation_context .* alarm_object .*";

  /** How long dispose waits for the engine thread to end. */
  private static final long DISPOSE_WAIT_MS = 5000;

  static {
    // Action completions run their callback on the engine of the running scenario.
    Action.setCompletionExecutor(ScenarioImpl::actionCompleted);
  }

  private final String name;
  private final ValuePackImpl valuePack;
  private final Filters filters;
  private final boolean testOnly;
  private final long tickPeriod;
  private final ClassLoader classLoader;

  private final RuleSessionImpl session;
  private final Groups groups = new Groups();
  private volatile Problems problems;

  private final List<XmlConfiguration> specificConfigurations =
      Collections.synchronizedList(new ArrayList<XmlConfiguration>());
  private final List<Action> actions = Collections.synchronizedList(new ArrayList<Action>());

  private ScenarioStatus status = ScenarioStatus.Starting;
  private String statusMessage;

  private final ScheduledExecutorService engine;

  /** Tasks queued or running, and timers pending. Guarded by itself. */
  private final Object idleLock = new Object();
  private int pending;

  private ScheduledFuture<?> tickFuture;
  private volatile DefaultScenarioInitialization initialization;
  private volatile boolean disposed;

  /**
   * Creates the scenario of a value pack and makes it the current scenario of {@link Bootstrap}.
   *
   * @param valuePack the loaded value pack, closed by {@link #dispose()}
   */
  private ScenarioImpl(ValuePackImpl valuePack) {
    this.name = valuePack.getName();
    this.valuePack = valuePack;
    this.filters = valuePack.getFilters();
    this.testOnly = valuePack.isTestOnly();
    this.tickPeriod = valuePack.getTickPeriod();
    this.classLoader = valuePack.getApplicationContext().getCl();
    this.session = new RuleSessionImpl(name, groups);
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
      @Override
      public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "engine-" + ScenarioImpl.this.name);
        thread.setDaemon(true);
        thread.setContextClassLoader(classLoader);
        return thread;
      }
    });
    executor.setRemoveOnCancelPolicy(true);
    this.engine = executor;
    Bootstrap.getInstance().setScenario(this);
    LOG.info("Scenario [{}] created (testOnly={}, tickPeriod={} ms)", name, testOnly, tickPeriod);
  }

  /**
   * Loads a value pack folder and creates its scenario (the current scenario of
   * {@link Bootstrap}). {@link #dispose()} closes that value pack.
   *
   * @param valuePackFolder the value pack folder
   * @return the scenario, not initialized yet
   * @throws ConfigurationException when the value pack cannot be loaded
   */
  public static ScenarioImpl load(File valuePackFolder) throws ConfigurationException {
    return new ScenarioImpl(ValuePackImpl.load(valuePackFolder));
  }

  // ---------------------------------------------------------------------------------------------
  // Start and stop

  /**
   * Runs the value pack's initialization on the engine and waits for it (its rule activations
   * included), then sets the status to Running unless the initialization set another one, and
   * starts the ticks. The initialization's {@code disposeScenario()} is run by {@link #dispose()}.
   *
   * @param scenarioInitialization the value pack's initialization
   * @throws UcaException when the initialization throws (the status is then Failed)
   */
  public void initialize(final DefaultScenarioInitialization scenarioInitialization) throws UcaException {
    this.initialization = scenarioInitialization;
    try {
      callOnEngine(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          scenarioInitialization.initializeScenario();
          return null;
        }
      });
    } catch (Exception e) {
      setStatusAndLogAndUpdateVPStatus("Initialization failed: " + e, ScenarioStatus.Failed);
      if (e instanceof UcaException) {
        throw (UcaException) e;
      }
      throw new UcaException("Initialization of scenario [" + name + "] failed", e);
    }
    synchronized (this) {
      if (status == ScenarioStatus.Starting) {
        status = ScenarioStatus.Running;
        statusMessage = "Initialized";
      }
    }
    LOG.info("Scenario [{}] initialized: {}", name, getStatus());
    startTicks();
  }

  /** Starts the ticks (every tickPeriod ms; nothing when it is 0). Called by initialize. */
  private synchronized void startTicks() {
    if (tickPeriod <= 0) {
      return;
    }
    tickFuture = engine.scheduleWithFixedDelay(new Runnable() {
      @Override
      public void run() {
        tick();
      }
    }, tickPeriod, tickPeriod, TimeUnit.MILLISECONDS);
  }

  /** Stops the ticks. */
  private synchronized void stopTicks() {
    if (tickFuture != null) {
      tickFuture.cancel(false);
      tickFuture = null;
    }
  }

  /**
   * Runs the initialization's disposeScenario() on the engine, stops the engine and its timers,
   * unregisters the scenario from {@link Bootstrap} and closes its value pack. The status becomes
   * Stopped unless it is Degraded or Failed. Further events are dropped.
   */
  public void dispose() {
    final DefaultScenarioInitialization init = initialization;
    try {
      callOnEngine(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          init.disposeScenario();
          return null;
        }
      });
    } catch (Exception e) {
      LOG.error("Scenario [" + name + "]: disposeScenario() failed: " + e, e);
    }
    synchronized (this) {
      disposed = true;
      stopTicks();
      if (status == ScenarioStatus.Starting || status == ScenarioStatus.Running) {
        status = ScenarioStatus.Stopped;
        statusMessage = "Disposed";
      }
    }
    engine.shutdownNow();
    try {
      if (!engine.awaitTermination(DISPOSE_WAIT_MS, TimeUnit.MILLISECONDS)) {
        LOG.warn("Scenario [{}]: engine thread still running after {} ms", name, DISPOSE_WAIT_MS);
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    synchronized (idleLock) {
      pending = 0;
      idleLock.notifyAll();
    }
    Bootstrap.getInstance().unsetScenario(this);
    valuePack.close();
    LOG.info("Scenario [{}] disposed: {}", name, getStatus());
  }

  public boolean isDisposed() {
    return disposed;
  }

  // ---------------------------------------------------------------------------------------------
  // Engine

  /**
   * Runs the body as a task on the engine and waits for it; the rule activations it causes run
   * before this returns.
   *
   * @param body the work
   * @return what the body returned
   * @throws Exception what the body threw
   */
  public <T> T callOnEngine(Callable<T> body) throws Exception {
    Future<T> future = submit(0, "call", body, false);
    try {
      return future.get();
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception) {
        throw (Exception) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw e;
    }
  }

  /**
   * Waits until the scenario is idle: no task queued or running, no watchdog or callback timer
   * pending (future ticks do not count).
   *
   * @param timeoutMs longest wait in milliseconds
   * @return true when idle, false on timeout or interruption
   */
  public boolean waitIdle(long timeoutMs) {
    long deadline = System.currentTimeMillis() + timeoutMs;
    synchronized (idleLock) {
      while (pending > 0) {
        long remaining = deadline - System.currentTimeMillis();
        if (remaining <= 0) {
          return false;
        }
        try {
          idleLock.wait(remaining);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return false;
        }
      }
      return true;
    }
  }

  private void incrementPending() {
    synchronized (idleLock) {
      pending++;
    }
  }

  private void decrementPending() {
    synchronized (idleLock) {
      if (pending > 0) {
        pending--;
      }
      if (pending == 0) {
        idleLock.notifyAll();
      }
    }
  }

  /**
   * Queues or schedules a counted task. Returns null when the engine no longer accepts tasks.
   */
  private <T> Future<T> submit(long delayMs, final String description, final Callable<T> body,
      final boolean logFailure) {
    if (disposed) {
      LOG.warn("Scenario [{}] is disposed: task [{}] dropped", name, description);
      return null;
    }
    incrementPending();
    Callable<T> task = new Callable<T>() {
      @Override
      public T call() throws Exception {
        try {
          return runTask(body);
        } catch (Exception e) {
          if (logFailure) {
            LOG.error("Scenario [" + name + "]: task [" + description + "] failed: " + e, e);
          }
          throw e;
        } catch (Error e) {
          LOG.error("Scenario [" + name + "]: task [" + description + "] failed: " + e, e);
          throw e;
        } finally {
          decrementPending();
        }
      }
    };
    try {
      if (delayMs > 0) {
        return engine.schedule(task, delayMs, TimeUnit.MILLISECONDS);
      }
      return engine.submit(task);
    } catch (RejectedExecutionException e) {
      decrementPending();
      LOG.warn("Scenario [{}] is disposed: task [{}] dropped", name, description);
      return null;
    }
  }

  /**
   * Runs a body on the engine thread: sets the scenario and class loader of the thread, runs the
   * body, then the agenda (even when the body failed), then rethrows the body's exception.
   */
  private <T> T runTask(Callable<T> body) throws Exception {
    Thread thread = Thread.currentThread();
    ScenarioThreadLocal.setScenario(this);
    thread.setContextClassLoader(classLoader);
    T result = null;
    Exception failure = null;
    try {
      result = body.call();
    } catch (Exception e) {
      failure = e;
    }
    runAgenda();
    if (failure != null) {
      throw failure;
    }
    return result;
  }

  private void runAgenda() {
    try {
      session.fireAllRules();
    } catch (RuntimeException e) {
      String message = "Rule session of [" + name + "] stopped: " + e.getMessage();
      LOG.error(message, e);
      setStatus(message, ScenarioStatus.Degraded);
    }
  }

  private void tick() {
    if (disposed) {
      return;
    }
    // A running tick counts as busy, so waitIdle does not return in the middle of it.
    incrementPending();
    try {
      runTask(new Callable<Void>() {
        @Override
        public Void call() {
          ValuePackRules.tick(session);
          return null;
        }
      });
    } catch (Throwable t) {
      // Anything escaping here would cancel the following ticks.
      LOG.error("Scenario [" + name + "]: tick failed: " + t, t);
    } finally {
      decrementPending();
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Alarm intake

  /**
   * Queues an alarm event on the engine. A state change ({@link AlarmStateChange}) or attribute
   * value change ({@link AlarmAttributeValueChange}) applies to the alarm of working memory with
   * the same identifier (dropped with a log line when there is none): each attribute change is
   * applied by name (its old value is filled from the alarm when missing), the changes are
   * recorded as one {@link TimeStampedAttributeChange} in the alarm's state changes or attribute
   * value changes, and the alarm is updated in the session. When its operator state became
   * TERMINATED, a further task sets it about to be retracted and updates it, then retracts it if
   * the rules left it in working memory. Any other alarm is new: the filters set its passing
   * filters and tags, its time defaults to now, it is marked just inserted and inserted in the
   * session (an alarm whose identifier is already in working memory is dropped with a log line).
   *
   * @param alarm the event
   */
  public void enqueueAlarm(final Alarm alarm) {
    submit(0, "intake of alarm event [" + alarm.getIdentifier() + "]", new Callable<Void>() {
      @Override
      public Void call() {
        intake(alarm);
        return null;
      }
    }, true);
  }

  private void intake(Alarm event) {
    if (event instanceof AlarmStateChange) {
      applyChanges(event, ((AlarmStateChange) event).getAttributeChanges(), true);
    } else if (event instanceof AlarmAttributeValueChange) {
      applyChanges(event, ((AlarmAttributeValueChange) event).getAttributeChanges(), false);
    } else {
      insertNewAlarm(event);
    }
  }

  private void insertNewAlarm(Alarm alarm) {
    String id = alarm.getIdentifier();
    if (session.findAlarmInMap(id) != null) {
      LOG.warn("Scenario [{}]: alarm [{}] is already in working memory, new alarm dropped", name, id);
      return;
    }
    if (alarm.getTimeInMilliseconds() <= 0) {
      alarm.setTimeInMilliseconds(System.currentTimeMillis());
    }
    filters.applyTo(alarm);
    // A new alarm (possibly copied from another) is a new fact: just inserted, not leaving.
    alarm.setJustInserted(true);
    alarm.setAboutToBeRetracted(false);
    if (LOG.isInfoEnabled()) {
      LOG.info("Scenario [{}]: new alarm [{}] passing filters {}", name, id, alarm.getPassingFiltersTags());
    }
    session.insert(alarm);
  }

  private void applyChanges(Alarm event, AttributeChanges changes, boolean stateChange) {
    String kind = stateChange ? "state change" : "attribute value change";
    String id = event.getIdentifier();
    AlarmFact fact = session.findAlarmInMap(id);
    if (fact == null) {
      LOG.warn("Scenario [{}]: {} for alarm [{}] which is not in working memory: dropped", name, kind, id);
      return;
    }
    if (changes.getAttributeChange().isEmpty()) {
      LOG.warn("Scenario [{}]: {} for alarm [{}] without attribute change: dropped", name, kind, id);
      return;
    }
    final Alarm alarm = fact.getAlarm();
    List<AttributeChange> applied = new ArrayList<AttributeChange>();
    boolean operatorStateChanged = false;
    for (AttributeChange change : changes.getAttributeChange()) {
      if (change.getOldValue() == null) {
        change.setOldValue(Filters.getAttributeValue(alarm, change.getName()));
      }
      try {
        AlarmUpdater.setAttribute(alarm, change.getName(), change.getNewValue());
      } catch (RuntimeException e) {
        LOG.error("Scenario [" + name + "]: " + kind + " for alarm [" + id + "]: " + change
            + " not applied: " + e, e);
        continue;
      }
      applied.add(change);
      if (OPERATOR_STATE.equals(change.getName())) {
        operatorStateChanged = true;
      }
    }
    if (applied.isEmpty()) {
      return;
    }
    TimeStampedAttributeChange record = new TimeStampedAttributeChange(applied);
    if (stateChange) {
      alarm.getStateChanges().add(record);
    } else {
      alarm.getAttributeValueChanges().add(record);
    }
    if (LOG.isInfoEnabled()) {
      LOG.info("Scenario [{}]: {} for alarm [{}]: {}", name, kind, id, applied);
    }
    session.update(alarm);

    if (operatorStateChanged && alarm.getOperatorState() == OperatorState.TERMINATED
        && !alarm.isAboutToBeRetracted()) {
      submit(0, "retraction of alarm [" + id + "]", new Callable<Void>() {
        @Override
        public Void call() {
          retractTerminatedAlarm(alarm);
          return null;
        }
      }, true);
    }
  }

  private void retractTerminatedAlarm(Alarm alarm) {
    if (!session.contains(alarm)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Scenario [{}]: terminated alarm [{}] already retracted", name, alarm.getIdentifier());
      }
      return;
    }
    alarm.setAboutToBeRetracted(true);
    session.update(alarm);
    runAgenda();
    if (session.contains(alarm)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Scenario [{}]: retracting terminated alarm [{}]", name, alarm.getIdentifier());
      }
      session.retract(alarm);
    }
  }

  /**
   * Resynchronizes a flow: hands the working-memory alarms with these identifiers (an unknown one
   * is left out) to the initialization's resynchPerFlow on the engine, and waits for it and the
   * rule activations it causes.
   *
   * @param identifiers the identifiers of the flow's alarms
   * @throws Exception what resynchPerFlow threw
   */
  public void resynchPerFlow(final List<String> identifiers) throws Exception {
    callOnEngine(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        List<Object> flow = new ArrayList<Object>();
        for (String id : identifiers) {
          AlarmFact fact = session.findAlarmInMap(id.trim());
          if (fact != null) {
            flow.add(fact.getAlarm());
          }
        }
        if (LOG.isInfoEnabled()) {
          LOG.info("Scenario [{}]: resynchronization of a flow of {} alarms", name, flow.size());
        }
        initialization.resynchPerFlow(name, flow);
        return null;
      }
    });
  }

  // ---------------------------------------------------------------------------------------------
  // Actions

  private static void actionCompleted(Action action) {
    ScenarioImpl scenario = Bootstrap.getInstance().getRunningScenario();
    if (scenario == null) {
      LOG.error("No running scenario: completion of action [{}] dropped", action.getActionId());
      return;
    }
    scenario.completeAction(action);
  }

  /**
   * Answers an action as the NMS would, then queues its completion on the engine: its callback,
   * if it has one, is invoked there.
   *
   * @param action the completed action
   */
  public void completeAction(final Action action) {
    // The NMS refuses an action on an alarm it no longer holds (a creation makes its entity).
    for (ActionRequest.Command.Entry entry : action.getCommand().getEntry()) {
      if ("directiveName".equals(entry.getKey()) && "CREATE".equals(entry.getValue())) {
        break;
      }
      if ("entityName".equals(entry.getKey()) && entry.getValue().matches(ALARM_ENTITY)
          && session.findAlarmInMap(entry.getValue()) == null) {
        action.fail("Action " + action.getActionId() + " on [" + entry.getValue() + "]: Entity NonExistent");
      }
    }
    if (action.getCallback() == null) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Scenario [{}]: action [{}] completed, no callback", name, action.getActionId());
      }
      return;
    }
    submit(0, "callback of action [" + action.getActionId() + "]", new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        action.getCallback().invoke();
        return null;
      }
    }, true);
  }

  @Override
  public void addAction(Action action) {
    actions.add(action);
    if (LOG.isInfoEnabled()) {
      LOG.info("Scenario [{}]: action [{}] {} requested", name, action.getActionId(), action.getActionReference());
    }
  }

  /** @return every action given to the scenario, in order */
  public List<Action> getActions() {
    synchronized (actions) {
      return new ArrayList<Action>(actions);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Timers

  @Override
  public void addWatchdogItem(long delayMs, final Object fact, boolean unused1, final String description,
      boolean unused2) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Scenario [{}]: watchdog [{}] in {} ms", name, description, delayMs);
    }
    submit(Math.max(0L, delayMs), "watchdog " + description, new Callable<Void>() {
      @Override
      public Void call() {
        if (session.contains(fact)) {
          if (LOG.isDebugEnabled()) {
            LOG.debug("Scenario [{}]: watchdog [{}] expired, updating the fact", name, description);
          }
          session.update(fact);
        } else if (LOG.isDebugEnabled()) {
          LOG.debug("Scenario [{}]: watchdog [{}] expired, fact no longer in working memory", name, description);
        }
        return null;
      }
    }, true);
  }

  @Override
  public void addCallbackWatchdogItem(long delayMs, final Callback callback, boolean unused1,
      final String description, boolean unused2, final Alarm alarm) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Scenario [{}]: callback watchdog [{}] for alarm [{}] in {} ms", name, description,
          alarm == null ? null : alarm.getIdentifier(), delayMs);
    }
    submit(Math.max(0L, delayMs), "callback watchdog " + description, new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        callback.invoke();
        return null;
      }
    }, true);
  }

  // ---------------------------------------------------------------------------------------------
  // Status

  @Override
  public void setStatus(String message, ScenarioStatus newStatus) {
    synchronized (this) {
      if (status == ScenarioStatus.Failed && newStatus == ScenarioStatus.Degraded) {
        // A failed scenario stays failed.
        return;
      }
      status = newStatus;
      statusMessage = message;
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Scenario [{}] status {}: {}", name, newStatus, message);
    }
  }

  @Override
  public void setStatusAndLogAndUpdateVPStatus(String message, ScenarioStatus newStatus) {
    setStatus(message, newStatus);
    if (newStatus == ScenarioStatus.Failed) {
      LOG.error("Scenario [{}] status {}: {}", name, newStatus, message);
    } else {
      LOG.warn("Scenario [{}] status {}: {}", name, newStatus, message);
    }
  }

  @Override
  public synchronized ScenarioStatus getStatus() {
    return status;
  }

  @Override
  public synchronized String getStatusMessage() {
    return statusMessage;
  }

  // ---------------------------------------------------------------------------------------------
  // Accessors

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Groups getGroups() {
    return groups;
  }

  @Override
  public RuleSession getSession() {
    return session;
  }

  @Override
  public Problems getProblems() {
    return problems;
  }

  @Override
  public void setProblems(Problems problems) {
    this.problems = problems;
  }

  @Override
  public void addSpecificConfiguration(XmlConfiguration configuration) {
    specificConfigurations.add(configuration);
  }

  /** @return the configurations registered for display, in order */
  public List<XmlConfiguration> getSpecificConfigurations() {
    synchronized (specificConfigurations) {
      return new ArrayList<XmlConfiguration>(specificConfigurations);
    }
  }

  @Override
  public Filters getFilters() {
    return filters;
  }

  @Override
  public boolean isTestOnly() {
    return testOnly;
  }

  @Override
  public ValuePackImpl getValuePackImpl() {
    return valuePack;
  }
}
