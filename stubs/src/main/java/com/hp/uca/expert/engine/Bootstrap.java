/* Stand-in for the host engine's bootstrap: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.engine;

import com.hp.uca.common.xml.XmlConfiguration;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.pd.core.PD_Initialization;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.AttributeChanges;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The engine's singleton: it gives the alarm {@link Dispatcher} and keeps the current scenario. A
 * {@link ScenarioImpl} registers itself here when it is created and unregisters when disposed.
 */
public final class Bootstrap {

  private static final Logger LOG = LoggerFactory.getLogger(Bootstrap.class);

  private static final Bootstrap INSTANCE = new Bootstrap();

  private final Dispatcher dispatcher = new Dispatcher(this);

  private volatile ScenarioImpl scenario;

  /** How long the start waits for the engine to go idle after the last event, in ms. */
  private static final long IDLE_TIMEOUT_MS = 60000;

  private Bootstrap() {
  }

  /**
   * The start: loads the value pack, creates its scenario, runs the Problem Detection
   * initialization on the engine, replays the alarms file through the dispatcher (a resynch line
   * waits until the engine is idle, then resynchronizes its flow), waits until the scenario is
   * idle, prints a report, disposes the scenario and exits.
   *
   * @param args the value pack folder and the alarms file
   * @throws Exception when the value pack, the initialization or the alarms file fails
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 2) {
      System.err.println("usage: Bootstrap <valuePackFolder> <alarmsFile>");
      System.exit(2);
    }
    ScenarioImpl scenario = ScenarioImpl.load(new File(args[0]));
    scenario.initialize(new PD_Initialization(scenario, scenario.getValuePackImpl().getApplicationContext()));
    long start = System.currentTimeMillis();
    for (String line : Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8)) {
      if (line.trim().isEmpty() || line.trim().startsWith("#")) {
        continue;
      }
      String[] fields = line.split("\\|");
      long wait = start + Long.parseLong(fields[0].trim()) - System.currentTimeMillis();
      if (wait > 0) {
        Thread.sleep(wait);
      }
      if ("resynch".equals(fields[1].trim())) {
        scenario.waitIdle(IDLE_TIMEOUT_MS);
        scenario.resynchPerFlow(Arrays.asList(fields).subList(2, fields.length));
      } else {
        getInstance().getDispatcher().enqueueAlarm(parseEvent(fields));
      }
    }
    boolean idle = scenario.waitIdle(IDLE_TIMEOUT_MS);
    System.out.println(report(scenario));
    scenario.dispose();
    System.exit(idle ? 0 : 1);
  }

  /** Builds the alarm event of one line: {@code <ms>|alarm|state|avc|<identifier>|name=value|...}. */
  private static Alarm parseEvent(String[] fields) {
    String kind = fields[1].trim();
    Alarm alarm = new Alarm();
    AttributeChanges changes = null;
    if ("state".equals(kind)) {
      alarm = new AlarmStateChange();
      changes = ((AlarmStateChange) alarm).getAttributeChanges();
    } else if ("avc".equals(kind)) {
      alarm = new AlarmAttributeValueChange();
      changes = ((AlarmAttributeValueChange) alarm).getAttributeChanges();
    }
    alarm.setIdentifier(fields[2].trim());
    for (int i = 3; i < fields.length; i++) {
      int eq = fields[i].indexOf('=');
      String name = fields[i].substring(0, eq).trim();
      String value = fields[i].substring(eq + 1).trim();
      if (changes != null) {
        changes.getAttributeChange().add(new AttributeChange(name, null, value));
      } else {
        AlarmUpdater.setAttribute(alarm, name, value);
      }
    }
    return alarm;
  }

  /**
   * The report: configurations, groups with their alarms' qualifiers, actions, alarms and the
   * scenario status.
   */
  private static String report(ScenarioImpl scenario) {
    StringBuilder buf = new StringBuilder("\n===== Configurations\n");
    for (XmlConfiguration configuration : scenario.getSpecificConfigurations()) {
      buf.append(configuration).append('\n');
    }
    buf.append("===== Groups\n");
    for (Group group : scenario.getGroups().getGroups()) {
      buf.append(String.format("%s trigger=[%s] problemAlarm=[%s] troubleTicket=[%s]%n", group.getName(),
          id(group.getTrigger()), id(group.getProblemAlarm()), group.getTroubleTicketIdentifier()));
      for (Alarm alarm : group.getAlarmList()) {
        buf.append(String.format("    %-45s %s%n", alarm.getIdentifier(), scenario.getGroups().getSetAs(group, alarm)));
      }
      if (group.getProblemAlarm() != null && !group.getAlarmList().contains(group.getProblemAlarm())) {
        buf.append(String.format("    %-45s %s%n", group.getProblemAlarm().getIdentifier(),
            scenario.getGroups().getSetAs(group, group.getProblemAlarm())));
      }
    }
    buf.append("===== Actions\n");
    for (Action action : scenario.getActions()) {
      buf.append(String.format("%s %s", action.getActionId(), action.getActionReference()));
      List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
      for (ActionRequest.Command.Entry entry : entries) {
        buf.append(String.format(" %s=%s", entry.getKey(), entry.getValue()));
      }
      buf.append('\n');
    }
    buf.append("===== Alarms\n");
    for (Alarm alarm : scenario.getSession().getAlarms()) {
      buf.append(String.format("%s %s %s %s %s %s%n", alarm.getIdentifier(), alarm.getOperatorState(),
          alarm.getNetworkState(), alarm.getProblemState(), alarm.getPerceivedSeverity(),
          alarm.getCustomFields().getFields()));
    }
    return buf.append("===== Scenario status: ").append(scenario.getStatus()).append(" ")
        .append(scenario.getStatusMessage()).toString();
  }

  private static String id(Alarm alarm) {
    return alarm == null ? null : alarm.getIdentifier();
  }

  public static Bootstrap getInstance() {
    return INSTANCE;
  }

  public Dispatcher getDispatcher() {
    return dispatcher;
  }

  /** Makes the scenario the current one. */
  public void setScenario(ScenarioImpl scenario) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Current scenario: {}", scenario.getName());
    }
    this.scenario = scenario;
  }

  /** Forgets the scenario if it is the current one. */
  public void unsetScenario(ScenarioImpl disposed) {
    if (this.scenario == disposed) {
      this.scenario = null;
    }
  }

  /**
   * @return the scenario of the calling engine thread when there is one and it is not disposed,
   *         else the current scenario, or null
   */
  public ScenarioImpl getRunningScenario() {
    Scenario onThread = ScenarioThreadLocal.getScenario();
    if (onThread instanceof ScenarioImpl && !((ScenarioImpl) onThread).isDisposed()) {
      return (ScenarioImpl) onThread;
    }
    ScenarioImpl current = scenario;
    return (current != null && !current.isDisposed()) ? current : null;
  }
}
