/*
 * raiseProblemAlarm() raises an alarm on ne1 whose userText carries the group name and the
 * identifier of its trigger, as an existing problem alarm would. Each test checks the group it
 * joins or makes: the problem alarm, the trigger, the qualifier of each alarm and the CREATE
 * actions sent. Some tests change the configuration through start() by inserting a policy element
 * before <groupTickFlagAware>. The last two tests build on groupWithProblemAlarm9() and check when
 * another alarm takes the problem alarm role.
 */
package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;

import org.junit.Test;

/**
 * An existing problem alarm created by problem detection (as after a restart) is attached to its
 * group, or makes a group when the policy allows it and is retracted when not; after a resync the
 * group takes back the trigger named by the problem alarm. Another problem alarm replaces the one
 * of a group only when flagged pb=ProblemAlarm and matching as trigger; its severity and clearance
 * then follow the group's other alarms.
 */
public class ExistingProblemAlarmTest extends PdTest {

  /**
   * The same name prefixes the userText of the problem alarm, so both resolve to one group.
   */
  private static final String NAME = "<p>LinkDown</p><e>ne1</e>";

  /**
   * The <t> part names the trigger alarm by its id, for example id(2) for alarm 2.
   */
  private void raiseProblemAlarm(int n, int trigger) {
    raise(n, "originatingManagedEntity=ne1", "userText=" + NAME + "<t>" + id(trigger) + "</t>");
  }

  private Qualifier setAs(Group group, int n) {
    return scenario.getGroups().getSetAs(group, alarm(n));
  }

  @Test
  public void attachedToItsGroup() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    // The problem alarm comes after its trigger, and both are handled in the same batch before
    // idle().
    raiseProblemAlarm(9, 2);
    idle();
    Group group = group(NAME);
    assertEquals(alarm(9), group.getProblemAlarm());
    assertEquals(Qualifier.ProblemAlarm, setAs(group, 9));
    assertEquals(Qualifier.Trigger, setAs(group, 2));
    // No CREATE is sent, because the existing alarm takes the problem alarm role.
    assertEquals(0, actions("CREATE").size());
  }

  @Test
  public void makesGroupWhenAllowed() throws Exception {
    start();
    // Here the problem alarm comes first with no trigger present, so it is the problem alarm that
    // makes the group.
    raiseProblemAlarm(9, 2);
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    Group group = group(NAME);
    assertEquals(alarm(9), group.getProblemAlarm());
    assertEquals(Qualifier.SubAlarm, setAs(group, 3));
    // No CREATE is sent, because the existing problem alarm is reused.
    assertEquals(0, actions("CREATE").size());
  }

  @Test
  public void retractedWhenNotAllowedToMakeGroup() throws Exception {
    // The tag is written back after the inserted element, so the file keeps its structure and
    // gains problemAlarmAbleToCreateGroup set to false.
    start("ProblemXmlConfig.xml|<groupTickFlagAware>|<problemAlarmAbleToCreateGroup>false</problemAlarmAbleToCreateGroup><groupTickFlagAware>");
    raiseProblemAlarm(9, 2);
    idle();
    // When it cannot make a group, the problem alarm is retracted and not left alone.
    assertNull(alarm(9));
    assertNull(group(NAME));
  }

  @Test
  public void groupTakesBackTriggerOfProblemAlarmAfterResync() throws Exception {
    start();
    // Alarm 3 is raised first, so it would be the trigger; the problem alarm names alarm 2
    // instead.
    raise(3, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raiseProblemAlarm(9, 2);
    idle();
    Group group = group(NAME);
    assertEquals(alarm(2), group.getTrigger());
    assertEquals(alarm(9), group.getProblemAlarm());
    assertEquals(Qualifier.Trigger, setAs(group, 2));
    assertEquals(Qualifier.SubAlarm, setAs(group, 3));
    // Alarm 2 becomes the trigger and alarm 3 a sub alarm of the one group, with no second group
    // made for either linkDown alarm.
    assertEquals(1, scenario.getGroups().getGroups().size());
  }

  @Test
  public void noTriggerSwapWhenTriggerConsistencyIsOff() throws Exception {
    // Same insertion as above, this time turning off the trigger consistency after a resync.
    start("ProblemXmlConfig.xml|<groupTickFlagAware>|<enableTriggerConsistencyAfterResync>false</enableTriggerConsistencyAfterResync><groupTickFlagAware>");
    raise(3, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raiseProblemAlarm(9, 2);
    idle();
    // With the swap off, the first group keeps alarm 3 as its trigger and does not take alarm 9 as
    // its problem alarm.
    Group first = scenario.getGroups().getGroups().iterator().next();
    assertEquals(alarm(3), first.getTrigger());
    assertNotEquals(alarm(9), first.getProblemAlarm());
  }

  @Test
  public void problemAlarmNotReplacedByAlarmWithoutPb() throws Exception {
    Group group = groupWithProblemAlarm9();
    // Alarm 10 matches as a trigger and carries the group name but no pb flag, so it only joins as
    // a sub alarm.
    raise(10, "originatingManagedEntity=ne1", "probableCause=linkDown", "userText=" + NAME);
    idle();
    assertEquals(alarm(9), group.getProblemAlarm());
    assertEquals(Qualifier.SubAlarm, setAs(group, 10));
  }

  @Test
  public void problemAlarmReplacedByPbProblemAlarmTrigger() throws Exception {
    Group group = groupWithProblemAlarm9();
    // The pb=ProblemAlarm flag lets alarm 10 take both roles, and the replaced alarm 9 becomes a
    // sub alarm.
    raise(10, "originatingManagedEntity=ne1", "probableCause=linkDown", "userText=" + NAME, "pb=ProblemAlarm",
        "perceivedSeverity=CRITICAL");
    idle();
    assertEquals(alarm(10), group.getProblemAlarm());
    assertEquals(alarm(10), group.getTrigger());
    assertEquals(Qualifier.SubAlarm, setAs(group, 9));
    // its severity and clearance follow the group's other alarms
    assertTrue(actions("SET").contains("entityName=" + id(10) + " Pb=ProblemAlarm Grouping_Keys=<M><SEM>PB<OC>OC1<AO>10 "
        + " Perceived_Severity=INDETERMINATE Number_Of_Acknowledged_Alarms=0 Number_Of_Cleared_Alarms=0"
        + " Number_Of_Outstanding_Alarms=2 Number_Of_Total_Alarms=2"));
    // Clearing alarm 2 gives exactly one CLEARALARM, on alarm 10; the space after its id keeps a
    // longer id that starts the same way from matching.
    state(2, "networkState", "CLEARED");
    idle();
    assertEquals(1, actions("CLEARALARM").size());
    assertTrue(actions("CLEARALARM").get(0).startsWith("entityName=" + id(10) + " "));
  }

  /**
   * Starts the scenario with trigger 2 and problem alarm 9 in group NAME, and returns that group.
   */
  private Group groupWithProblemAlarm9() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raiseProblemAlarm(9, 2);
    idle();
    return group(NAME);
  }
}
