package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.util.Collections;

import org.junit.Test;

/**
 * Periodic ticks: each period runs the scenario hook, the hook of each tick-aware group and the
 * hook of each alarm; a group or alarm hook answering true has its fact updated, so the group is
 * re-examined and the alarm's rule fires again.
 */
public class TickTest extends PdTest {

  static final String TICKS = "scenario.properties|tickPeriod=0|tickPeriod=100";

  private TestBehavior behavior() {
    return (TestBehavior) PD_Service_Util.retrieveGeneralBehaviorDefault(scenario);
  }

  @Test
  public void eachTickRunsTheHooks() throws Exception {
    start(TICKS);
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    idle();
    LinkDown linkDown = problem("LinkDown");
    behavior().calls.clear();
    linkDown.calls.clear();
    Thread.sleep(350);
    assertTrue(behavior().calls.contains("tick"));
    assertTrue(behavior().calls.contains("tick " + id(1)));
    assertTrue(linkDown.calls.contains("tick group"));
  }

  @Test
  public void hooksAnsweringTrueUpdateTheirFact() throws Exception {
    start(TICKS, TwoEnds.FILTER, TwoEnds.POLICY,
        "ProblemXmlConfig.xml|<troubleTicket/>|<troubleTicket/><groupTickFlagAware>true</groupTickFlagAware>");
    TwoEnds twoEnds = problem("TwoEnds");
    twoEnds.ready = false;
    raise(1, "originatingManagedEntity=ne1", "probableCause=cableCut", "ends=a");
    raise(2, "originatingManagedEntity=ne1", "probableCause=cableCut"); // no "ends": stays just inserted
    idle();
    assertNull(group("<p>TwoEnds</p><e>a</e>").getProblemAlarm());
    twoEnds.ready = true;
    behavior().updateAlarms.add(id(2));
    Thread.sleep(350);
    idle();
    assertNotNull(group("<p>TwoEnds</p><e>a</e>").getProblemAlarm());
    assertTrue(Collections.frequency(twoEnds.asked, id(2)) > 1);
  }
}
