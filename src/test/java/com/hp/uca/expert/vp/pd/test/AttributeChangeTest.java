/*
 * raiseGroup() starts the scenario and raises trigger 1 and sub alarm 2 on ne1, both MINOR, so the
 * group NE1 gets a problem alarm. The tests then send attribute value changes to alarm 2 and check
 * the last SET action, the problem alarm severity and the hooks recorded by the LinkDown test
 * problem.
 */
package com.hp.uca.expert.vp.pd.test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

import java.util.List;

import org.junit.Test;

/**
 * Attribute value changes of an alarm in a group: a severity change reaches the problem alarm's
 * severity (SET, then fed back), any other attribute reaches its hook.
 */
public class AttributeChangeTest extends PdTest {

  private static final String NE1 = "<p>LinkDown</p><e>ne1</e>";

  @Test
  public void severityReachesProblemAlarmAndOtherAttributesTheirHook() throws Exception {
    raiseGroup();
    LinkDown problem = problem("LinkDown");
    // Drops the hooks recorded while the group was built, so only those caused by the changes
    // below are compared.
    problem.calls.clear();
    avc(2, "perceivedSeverity", "CRITICAL");
    avc(2, "additionalText", "fiber cut");
    avc(2, "site", "north");
    idle();
    assertTrue(lastSet().contains(" Perceived_Severity=CRITICAL "));
    assertEquals(PerceivedSeverity.CRITICAL, problemAlarm().getPerceivedSeverity());
    // One entry per change, in the order avc() sent them.
    assertEquals(asList("severity 2", "attribute 2 additionalText", "attribute 2 site"), problem.calls);
  }

  @Test
  public void clearedSubalarmNoLongerCountsForSeverity() throws Exception {
    raiseGroup();
    avc(2, "perceivedSeverity", "CRITICAL");
    idle();
    state(2, "networkState", "CLEARED");
    idle();
    // Once alarm 2 is cleared, only alarm 1 at MINOR still counts, so the CRITICAL set earlier no
    // longer applies.
    assertEquals(PerceivedSeverity.MINOR, problemAlarm().getPerceivedSeverity());
  }

  private void raiseGroup() throws Exception {
    start();
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown", "perceivedSeverity=MINOR");
    raise(2, "originatingManagedEntity=ne1", "probableCause=lossOfSignal", "perceivedSeverity=MINOR");
    idle();
  }

  private Alarm problemAlarm() {
    return group(NE1).getProblemAlarm();
  }

  private String lastSet() {
    List<String> sets = actions("SET");
    // A trailing space is added so a check such as contains(" Perceived_Severity=CRITICAL ") also
    // matches when that entry is the last one of the command.
    return sets.get(sets.size() - 1) + " ";
  }
}
