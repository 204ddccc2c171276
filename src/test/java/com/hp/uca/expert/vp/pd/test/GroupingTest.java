package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;

import org.junit.Test;

/**
 * Alarm grouping: a trigger opens one group per problem entity, subalarms of the same entity join
 * it, one that arrived first included; a candidate of the problem stays out of its groups.
 */
public class GroupingTest extends PdTest {

  @Test
  public void triggerOpensGroupAndSubalarmsJoinIt() throws Exception {
    start();
    raise(1, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    raise(4, "originatingManagedEntity=ne2", "probableCause=lossOfSignal");
    raise(5, "originatingManagedEntity=ne1", "probableCause=lossOfFrame");
    idle();
    Group group = group("<p>LinkDown</p><e>ne1</e>");
    assertNotNull(group);
    assertEquals(alarm(2), group.getTrigger());
    assertEquals(3, group.getAlarmList().size());
    assertEquals(Qualifier.SubAlarm, scenario.getGroups().getSetAs(group, alarm(1)));
    assertEquals(Qualifier.SubAlarm, scenario.getGroups().getSetAs(group, alarm(3)));
    assertEquals(0, scenario.getGroups().getGroupsOfAnAlarm(alarm(4)).size());
    assertEquals(0, scenario.getGroups().getGroupsOfAnAlarm(alarm(5)).size());
  }
}
