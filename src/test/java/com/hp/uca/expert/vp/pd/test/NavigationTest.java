package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * History navigation: the grouped alarms (trigger included) are set Pb=SubAlarm with the grouping
 * key of the problem alarm, the problem alarm Pb=ProblemAlarm with its own key marked; a candidate
 * is set Pb=Candidate, then Pb= empty once the candidate visibility delay is over.
 */
public class NavigationTest extends PdTest {

  /** The commands after entityName of each SET action sent for that alarm, in order. */
  static List<String> sets(PdTest test, String id) {
    List<String> result = new ArrayList<String>();
    for (String set : test.actions("SET")) {
      if (set.startsWith("entityName=" + id + " ")) {
        result.add(set.substring(("entityName=" + id + " ").length()));
      }
    }
    return result;
  }

  @Test
  public void groupedAlarmsProblemAlarmAndCandidateAreQualified() throws Exception {
    start();
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(2, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfFrame");
    idle();
    Alarm problemAlarm = group("<p>LinkDown</p><e>ne1</e>").getProblemAlarm();
    String pa = problemAlarm.getIdentifier();
    String key = "<SEM>PB<OC>OC1<AO>" + pa.substring(pa.lastIndexOf(' ') + 1);
    for (int n = 1; n <= 2; n++) {
      List<String> sets = sets(this, id(n));
      assertEquals("Pb=SubAlarm Grouping_Keys=" + key, sets.get(sets.size() - 1));
    }
    List<String> sets = sets(this, pa);
    String last = sets.get(sets.size() - 1);
    assertTrue(last, last.startsWith("Pb=ProblemAlarm Grouping_Keys=<M>" + key + " "));
    assertEquals(Arrays.asList("Pb=Candidate", "Pb= Grouping_Keys="), sets(this, id(3)));
  }
}
