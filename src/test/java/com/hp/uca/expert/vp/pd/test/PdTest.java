package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.pd.core.PD_Initialization;
import com.hp.uca.expert.vp.pd.core.ProblemContext;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;

/**
 * Base of the tests: a scenario of the stand-in host on a copy of the test value pack
 * (src/test/resources/vp), alarms fed through the dispatcher, and the engine left to go idle.
 */
public abstract class PdTest {

  /** Identifier of test alarm n. */
  public static String id(int n) {
    return "operation_context oc1 alarm_object " + n;
  }

  protected ScenarioImpl scenario;

  private File folder;

  /**
   * Starts a scenario on a copy of the test value pack. Each edit is {@code file|old|new}: the
   * first occurrence of old in that file becomes new.
   */
  protected ScenarioImpl start(String... edits) throws Exception {
    folder = Files.createTempDirectory("vp").toFile();
    for (File f : new File("src/test/resources/vp").listFiles()) {
      String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
      for (String edit : edits) {
        String[] e = edit.split("\\|", 3);
        if (e[0].equals(f.getName())) {
          assertTrue("edit not applied: " + edit, text.contains(e[1]));
          text = text.replaceFirst(java.util.regex.Pattern.quote(e[1]), java.util.regex.Matcher.quoteReplacement(e[2]));
        }
      }
      Files.write(new File(folder, f.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
    scenario = ScenarioImpl.load(folder);
    scenario.initialize(new PD_Initialization(scenario, scenario.getValuePackImpl().getApplicationContext()));
    return scenario;
  }

  @After
  public void dispose() {
    if (scenario != null) {
      scenario.dispose();
    }
    if (folder != null) {
      for (File f : folder.listFiles()) {
        f.delete();
      }
      folder.delete();
    }
  }

  /** Sends a new alarm n from the NMS with the given name=value attributes. */
  protected Alarm raise(int n, String... attributes) {
    Alarm alarm = new Alarm();
    alarm.setIdentifier(id(n));
    AlarmUpdater.setAttribute(alarm, "sourceIdentifier", "TeMIP");
    for (String attribute : attributes) {
      String[] nv = attribute.split("=", 2);
      AlarmUpdater.setAttribute(alarm, nv[0], nv[1]);
    }
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(alarm);
    return alarm;
  }

  /** Sends a state change of alarm n. */
  protected void state(int n, String name, String value) {
    AlarmStateChange change = new AlarmStateChange();
    change.setIdentifier(id(n));
    change.getAttributeChanges().getAttributeChange().add(new AttributeChange(name, null, value));
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(change);
  }

  /** Sends an attribute value change of alarm n. */
  protected void avc(int n, String name, String value) {
    AlarmAttributeValueChange change = new AlarmAttributeValueChange();
    change.setIdentifier(id(n));
    change.getAttributeChanges().getAttributeChange().add(new AttributeChange(name, null, value));
    Bootstrap.getInstance().getDispatcher().enqueueAlarm(change);
  }

  /** Waits until the engine is idle. */
  protected void idle() {
    assertTrue("engine not idle", scenario.waitIdle(10000));
  }

  /** The alarm n in working memory, or null. */
  protected Alarm alarm(int n) {
    return scenario.getSession().findAlarmInMap(id(n)) == null ? null
        : scenario.getSession().findAlarmInMap(id(n)).getAlarm();
  }

  /** The group of that name, or null. */
  protected Group group(String name) {
    for (Group group : scenario.getGroups().getGroups()) {
      if (group.getName().equals(name)) {
        return group;
      }
    }
    return null;
  }

  /** The problem class instance of a top filter. */
  @SuppressWarnings("unchecked")
  protected <T> T problem(String name) {
    return (T) ((ProblemContext) scenario.getProblems().getMap().get(name)).getProblem();
  }

  /** Each action with that directive, as "entityName key=value ..." of its other commands. */
  protected List<String> actions(String directive) {
    List<String> result = new ArrayList<String>();
    for (Action action : scenario.getActions()) {
      StringBuilder line = new StringBuilder();
      boolean match = false;
      for (ActionRequest.Command.Entry entry : action.getCommand().getEntry()) {
        if (entry.getKey().equals("directiveName")) {
          match = entry.getValue().equals(directive);
        } else {
          line.append(entry.getKey()).append('=').append(entry.getValue()).append(' ');
        }
      }
      if (match) {
        result.add(line.toString().trim());
      }
    }
    return result;
  }
}
