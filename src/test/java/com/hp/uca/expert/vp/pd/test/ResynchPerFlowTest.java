/*
 * Builds two LinkDown groups, resynchronizes a flow from inside the engine, then checks what was
 * retracted, updated and navigated again. Alarm 1 joins the ne1 group opened by trigger 2. The ne2
 * group has trigger 3 and subalarms 4 and 5, and gets a problem alarm. The flow holds trigger 2,
 * subalarm 4, that problem alarm and a plain string.
 */
package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.core.PD_Initialization;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Resynchronization per flow: the group an alarm of the flow triggers is retracted, the groups it
 * is problem alarm or subalarm of are updated without it (it leaves their membership), and the
 * alarms left are navigated again.
 */
public class ResynchPerFlowTest extends PdTest {

  @Test
  public void triggerGroupRetractedOthersUpdatedAndNavigated() throws Exception {
    start();
    raise(1, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne2", "probableCause=linkDown");
    raise(4, "originatingManagedEntity=ne2", "probableCause=lossOfSignal");
    raise(5, "originatingManagedEntity=ne2", "probableCause=lossOfSignal");
    idle();
    final Group ne1 = group("<p>LinkDown</p><e>ne1</e>");
    final Group ne2 = group("<p>LinkDown</p><e>ne2</e>");
    final Alarm problemAlarm = ne2.getProblemAlarm();
    assertNotNull(problemAlarm);
    // The string entry shows the flow may hold non-alarm objects next to alarms.
    final List<Object> flow = Arrays.<Object>asList(alarm(2), alarm(4), problemAlarm, "other");
    final PD_Initialization init = new PD_Initialization(scenario, scenario.getValuePackImpl().getApplicationContext());
    // Counts earlier SETs so only navigation caused by the resynch is checked.
    int before = actions("SET").size();
    // Running on the engine lets the checks inside see membership right after the call, before
    // later processing.
    scenario.callOnEngine(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        init.resynchPerFlow("PdTest", flow);
        assertFalse(ne2.getAlarmList().contains(flow.get(1)));
        assertTrue(scenario.getGroups().getGroupsOfAnAlarm((Alarm) flow.get(1)).isEmpty());
        return null;
      }
    });
    idle();
    // Alarm 2 triggered ne1, so that group leaves both working memory and the group list.
    assertFalse(scenario.getSession().contains(ne1));
    assertFalse(scenario.getGroups().getGroups().contains(ne1));
    assertTrue(scenario.getSession().contains(ne2));
    assertNotNull(ne2.getProblemAlarm());
    // The old problem alarm was in the flow, so ne2 ends up with a different one.
    assertNotSame(problemAlarm, ne2.getProblemAlarm());
    List<String> navigation = actions("SET").subList(before, actions("SET").size());
    // Alarm 5, left in ne2, is set SubAlarm again; alarm 1, now in no group, gets Pb and
    // Grouping_Keys emptied.
    assertTrue(navigation.contains("entityName=" + id(5) + " Pb=SubAlarm"));
    assertTrue(navigation.contains("entityName=" + id(1) + " Pb= Grouping_Keys="));
  }
}
