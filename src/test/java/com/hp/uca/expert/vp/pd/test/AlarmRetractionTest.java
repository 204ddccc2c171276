/*
 * Each test starts the scenario, raises alarms on ne1 whose probable cause makes them the trigger
 * (linkDown) or a sub alarm (lossOfSignal) of the LinkDown group, and waits with idle() for the
 * engine to settle. It then terminates alarms through their operator state and checks which
 * alarms, groups and problem alarms are left. State set through the var map of an alarm is written
 * inside callOnEngine, so the change happens on the engine and not on the test thread.
 */
package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;

import java.util.Arrays;

import org.junit.Test;

/**
 * Alarm retraction: a terminated alarm retracted by the host leaves its groups, a group left
 * without alarm and problem alarm is removed, and an alarm flagged to be re-evaluated comes back
 * as a new fact that finds its role again.
 */
public class AlarmRetractionTest extends PdTest {

  /**
   * Group name built from the problem name and the entity; it matches the
   * originatingManagedEntity=ne1 raised in every test here.
   */
  private static final String NAME = "<p>LinkDown</p><e>ne1</e>";

  @Test
  public void retractedSubAlarmLeavesItsGroup() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    // Only the sub alarm goes; the idle() before this lets both alarms be grouped first.
    state(3, "operatorState", "TERMINATED");
    idle();
    assertNull(alarm(3));
    Group group = group(NAME);
    assertEquals(Arrays.asList(alarm(2)), group.getAlarmList());
    // The LinkDown test problem records each hook it receives as a string, so this entry shows it
    // was told that alarm 3 left.
    assertTrue(this.<LinkDown>problem("LinkDown").calls.contains("no more eligible 3"));
  }

  @Test
  public void groupRemovedWhenItsTriggerGoes() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    // Terminated with no idle() after the raise, so the termination is queued straight after it;
    // the CREATE check shows that no problem alarm was asked for.
    state(2, "operatorState", "TERMINATED");
    idle();
    assertNull(group(NAME));
    assertEquals(0, actions("CREATE").size());
  }

  @Test
  public void groupKeptByItsSubAlarmGetsItsProblemAlarm() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    // Both alarms are raised before the trigger is terminated, all in one batch; the sub alarm
    // keeps the group alive and a problem alarm is still made for it.
    state(2, "operatorState", "TERMINATED");
    idle();
    assertEquals(Arrays.asList(alarm(3)), group(NAME).getAlarmList());
    assertNotNull(group(NAME).getProblemAlarm());
  }

  @Test
  public void groupKeptByItsProblemAlarmUntilItGoes() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    idle();
    // Kept so it can be checked to be the same problem alarm after the trigger leaves.
    Alarm problemAlarm = group(NAME).getProblemAlarm();
    state(2, "operatorState", "TERMINATED");
    idle();
    assertEquals(problemAlarm, group(NAME).getProblemAlarm());
    // An empty alarm list alone does not remove the group while its problem alarm is still there.
    assertEquals(0, group(NAME).getAlarmList().size());
    String id = problemAlarm.getIdentifier();
    // Relies on the problem alarm identifier ending with its number after its last space; that
    // number is what state() expects, so this terminates the problem alarm itself.
    state(Integer.parseInt(id.substring(id.lastIndexOf(' ') + 1)), "operatorState", "TERMINATED");
    idle();
    assertNull(group(NAME));
  }

  @Test
  public void alarmToBeReEvaluatedComesBackAsNewFact() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    // Kept to prove below that the alarm coming back is a different object.
    Alarm old = alarm(3);
    // flagged as a value pack would, on the engine
    scenario.callOnEngine(() -> old.getVar().put("toBeReEvaluated", Boolean.TRUE));
    // Terminating the flagged alarm makes it come back rather than just leave.
    state(3, "operatorState", "TERMINATED");
    idle();
    assertNotNull(alarm(3));
    assertNotSame(old, alarm(3));
    Group group = group(NAME);
    assertEquals(Arrays.asList(alarm(2), alarm(3)), group.getAlarmList());
    // The new fact takes the sub alarm role again in the same group, after alarm 2.
    assertEquals(Qualifier.SubAlarm, scenario.getGroups().getSetAs(group, alarm(3)));
  }
}
