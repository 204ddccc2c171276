package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The rules grouping and navigation rest on: the TRIGGER time window bounds are strict, the
 * entities of a problem share one group or get one each, the candidate visibility delay (MIN and
 * MAX of the alarm's problem windows, NONE counting as infinite for MAX, or the VALUE) counts from
 * the alarm's time, and missing information keeps an alarm out of that problem only, until it is
 * enriched.
 */
public class GroupingAndVisibilityRulesTest extends PdTest {

  /** brownout: candidate of Unknown (window 100+100) and XML_Power (500+500); lossOfFrame: of LinkDown (None) and XML_Power. */
  private static final String[] CANDIDATES = {
      "filters.properties|Unknown.|XML_Power.Candidate=probableCause:(brownout|lossOfFrame)\n"
          + "Unknown.Candidate=probableCause:brownout\nUnknown.",
      "ProblemXmlConfig.xml|<timeWindowMode>None</timeWindowMode>|<timeWindowMode>Trigger</timeWindowMode>"
          + "<timeWindowBeforeTrigger>100</timeWindowBeforeTrigger><timeWindowAfterTrigger>100</timeWindowAfterTrigger>"};

  private static final List<String> MARKED = Arrays.asList("Pb=Candidate", "Pb= Grouping_Keys=");

  private static final List<String> EXPIRED = Collections.singletonList("Pb= Grouping_Keys=");

  private void raiseAged(int n, String cause, long age) {
    raise(n, "originatingManagedEntity=ne1", "probableCause=" + cause,
        "timeInMilliseconds=" + (System.currentTimeMillis() - age));
  }

  @Test
  public void triggerTimeWindowBoundsAreStrict() throws Exception {
    start();
    long t = System.currentTimeMillis();
    raise(1, "originatingManagedEntity=s1", "probableCause=powerFailure", "timeInMilliseconds=" + t);
    idle();
    long[] offsets = {-500, -499, 499, 500};
    for (int i = 0; i < offsets.length; i++) {
      raise(2 + i, "originatingManagedEntity=s1", "probableCause=fanFailure",
          "timeInMilliseconds=" + (t + offsets[i]));
    }
    idle();
    List<?> alarms = group("<p>XML_Power</p><e>s1</e>").getAlarmList();
    assertFalse(alarms.contains(alarm(2)));
    assertTrue(alarms.contains(alarm(3)));
    assertTrue(alarms.contains(alarm(4)));
    assertFalse(alarms.contains(alarm(5)));
  }

  @Test
  public void oneGroupPerProblemEntity() throws Exception {
    start(TwoEnds.FILTER, TwoEnds.POLICY);
    raise(1, "originatingManagedEntity=ne1", "probableCause=cableCut", "ends=A,b");
    idle();
    assertEquals(Collections.singletonList("<p>TwoEnds</p><k>a</k>"), group("<p>TwoEnds</p><e>a</e>").getFullProblemKeys());
    assertEquals(Collections.singletonList("<p>TwoEnds</p><k>b</k>"), group("<p>TwoEnds</p><e>b</e>").getFullProblemKeys());
  }

  @Test
  public void sameGroupForAllProblemEntities() throws Exception {
    start(TwoEnds.FILTER, TwoEnds.POLICY, "ProblemXmlConfig.xml|<troubleTicket/>|<troubleTicket/>"
        + "<sameGroupForAllProblemEntities>true</sameGroupForAllProblemEntities>");
    raise(1, "originatingManagedEntity=ne1", "probableCause=cableCut", "ends=A,b");
    idle();
    Group group = group("<p>TwoEnds</p><e>a</e>");
    assertEquals(Arrays.asList("<p>TwoEnds</p><k>a</k>", "<p>TwoEnds</p><k>b</k>"), group.getFullProblemKeys());
    assertEquals(Collections.singleton(group), scenario.getGroups().getGroupsOfAnAlarm(alarm(1)));
  }

  @Test
  public void candidateVisibilityMinIgnoresNoneWindows() throws Exception {
    start(CANDIDATES[0], CANDIDATES[1], "ProblemXmlConfig.xml|>Value<|>Min<");
    raiseAged(1, "brownout", 600);
    raiseAged(2, "lossOfFrame", 600);
    idle();
    assertEquals(EXPIRED, NavigationTest.sets(this, id(1)));
    assertEquals(MARKED, NavigationTest.sets(this, id(2)));
  }

  @Test
  public void candidateVisibilityMaxIsInfiniteWithANoneWindow() throws Exception {
    start(CANDIDATES[0], CANDIDATES[1], "ProblemXmlConfig.xml|>Value<|>Max<");
    raiseAged(1, "brownout", 600);
    raiseAged(2, "lossOfFrame", 2000);
    idle();
    assertEquals(MARKED, NavigationTest.sets(this, id(1)));
    assertEquals(Collections.singletonList("Pb=Candidate"), NavigationTest.sets(this, id(2)));
  }

  @Test
  public void candidateVisibilityValueCountsFromTheAlarmTime() throws Exception {
    start();
    raiseAged(1, "lossOfFrame", 300);
    idle();
    assertEquals(EXPIRED, NavigationTest.sets(this, id(1)));
  }

  @Test
  public void missingInformationKeepsTheAlarmOutOfThatProblemUntilEnriched() throws Exception {
    start(TickTest.TICKS, TwoEnds.FILTER, TwoEnds.POLICY);
    raise(1, "originatingManagedEntity=ne1", "probableCause=cableCut", "ends=ne1");
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown"); // no "ends" for TwoEnds
    raise(3, "originatingManagedEntity=ne1", "probableCause=cableCut"); // TwoEnds only, no "ends"
    idle();
    assertEquals(Collections.singleton(group("<p>LinkDown</p><e>ne1</e>")), scenario.getGroups().getGroupsOfAnAlarm(alarm(2)));
    assertTrue(scenario.getGroups().getGroupsOfAnAlarm(alarm(3)).isEmpty());
    // the general behavior enriches alarm 3 on a tick: it is analysed and triggers its group
    ((TestBehavior) PD_Service_Util.retrieveGeneralBehaviorDefault(scenario)).ends.put(id(3), "ne3");
    Thread.sleep(350);
    idle();
    assertEquals(alarm(3), group("<p>TwoEnds</p><e>ne3</e>").getTrigger());
  }
}
