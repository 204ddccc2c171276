package com.hp.uca.expert.vp.pd.test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.uca.expert.alarm.Alarm;

import java.util.List;

import org.junit.Test;

/**
 * State changes of an alarm in a group: each one calls its hook of the problem, and an operator or
 * network state change sends the recomputed group counters on the problem alarm (SET).
 */
public class StateChangeTest extends PdTest {

  @Test
  public void stateChangesCallHooksAndSendCounters() throws Exception {
    start();
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(2, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    LinkDown problem = problem("LinkDown");
    problem.calls.clear();
    // acknowledged, cleared, outstanding, total
    assertEquals("1 0 1 2", change("operatorState", "ACKNOWLEDGED"));
    assertEquals("0 0 2 2", change("operatorState", "NOT_ACKNOWLEDGED"));
    assertEquals("0 1 2 2", change("networkState", "CLEARED"));
    assertEquals("0 0 2 2", change("networkState", "NOT_CLEARED"));
    assertNull(change("problemState", "HANDLED"));
    assertNull(change("problemState", "NOT_HANDLED"));
    assertEquals("0 0 1 2", change("operatorState", "TERMINATED"));
    assertEquals(asList("acknowledged 2", "unacknowledged 2", "cleared 2", "uncleared 2", "handled 2",
        "released 2", "terminated 2", "no more eligible 2", "orphan no more eligible 2"), problem.calls);
  }

  /** Changes a state of alarm 2; gives the counters of the first problem alarm SET it caused. */
  private String change(String name, String value) {
    Alarm problemAlarm = group("<p>LinkDown</p><e>ne1</e>").getProblemAlarm();
    String entity = "entityName=" + problemAlarm.getIdentifier() + " ";
    int before = actions("SET").size();
    state(2, name, value);
    idle();
    List<String> sets = actions("SET");
    for (String set : sets.subList(before, sets.size())) {
      if (set.startsWith(entity)) {
        return set.substring(set.indexOf("Number_Of_")).replaceAll("Number_Of_\\w+_Alarms=", "");
      }
    }
    return null;
  }
}
