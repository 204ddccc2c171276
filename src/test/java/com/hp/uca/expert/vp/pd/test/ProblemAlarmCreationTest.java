package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;

import java.util.List;

import org.junit.Test;

/**
 * Problem alarm creation: once the policy delay has run out, a CREATE action asks the NMS for the
 * problem alarm of the group; the alarm fed back is recognised by its user text, attached to its
 * group as ProblemAlarm, and the group's alarms are associated to it as its children.
 */
public class ProblemAlarmCreationTest extends PdTest {

  private static final String NAME = "<p>LinkDown</p><e>ne1</e>";

  @Test
  public void problemAlarmCreatedAfterDelayAndAttached() throws Exception {
    start();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    scenario.callOnEngine(() -> null);
    assertNotNull(group(NAME));
    assertEquals(0, actions("CREATE").size());
    idle();
    String userText = NAME + "<t>" + id(2) + "</t>";
    List<String> create = actions("CREATE");
    assertEquals(1, create.size());
    assertTrue(create.get(0), create.get(0).contains("User_Text=" + userText));
    Group group = group(NAME);
    Alarm problemAlarm = group.getProblemAlarm();
    assertNotNull(problemAlarm);
    assertEquals(userText, problemAlarm.getCustomFieldValue("userText"));
    assertEquals(Qualifier.ProblemAlarm, scenario.getGroups().getSetAs(group, problemAlarm));
    assertEquals(Qualifier.Trigger, scenario.getGroups().getSetAs(group, alarm(2)));
    assertEquals(Qualifier.SubAlarm, scenario.getGroups().getSetAs(group, alarm(3)));
    String children = "entityName=" + problemAlarm.getIdentifier() + " Child=MASTER:C:TeMIP:OC1#2 Child=MASTER:C:TeMIP:OC1#3 ";
    assertTrue(actions("GROUPALARMS").toString(), actions("GROUPALARMS").get(0).startsWith(children));
  }

  @Test
  public void noSecondCreationWhileOneIsPending() throws Exception {
    start("ProblemXmlConfig.xml|<delayForProblemAlarmCreation>100<|<delayForProblemAlarmCreation>0<");
    // both alarms queued before the NMS can answer the first CREATE
    scenario.callOnEngine(() -> {
      raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
      return raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    });
    idle();
    assertEquals(1, actions("CREATE").size());
    assertEquals(Qualifier.SubAlarm, scenario.getGroups().getSetAs(group(NAME), alarm(3)));
  }
}
