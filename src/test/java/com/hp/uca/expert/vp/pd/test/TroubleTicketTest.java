/*
 * Tests trouble tickets in two ways. The first lets automatic creation run after its delay and
 * checks the CREATETT action, the ticket identifier on the group and that the problem alarm is
 * handled. The second calls PD_Service_Action on the engine to associate, dissociate and close a
 * ticket, checking alarm states and the exact action texts. Both rely on idle() between steps so
 * that queued engine work and actions settle before the asserts.
 */
package com.hp.uca.expert.vp.pd.test;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.List;

import org.junit.Test;

/**
 * Trouble tickets: automatic creation once its delay has run out after the problem alarm is
 * attached (CREATETT, ticket identifier on the group, problem alarm handled), then association,
 * dissociation and closure (the problem alarm released) asked through PD_Service_Action.
 */
public class TroubleTicketTest extends PdTest {

  /**
   * Written as file|old text|new text, it turns automatic ticket creation from false to true.
   */
  private static final String AUTOMATIC =
      "ProblemXmlConfig.xml|<automaticTroubleTicketCreation>false|<automaticTroubleTicketCreation>true";

  private static final String TAIL = "User=temip UserInput=input Type=Synchronous";

  @Test
  public void ticketCreatedAfterItsDelay() throws Exception {
    // Raising the creation delay from 100 to 500 leaves a window in which the problem alarm exists
    // but no ticket has been asked for yet.
    start(AUTOMATIC,
        "ProblemXmlConfig.xml|<delayForTroubleTicketCreation>100|<delayForTroubleTicketCreation>500");
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    Group group = waitForProblemAlarm();
    // Checked inside that window: a CREATETT here would mean the delay was not applied.
    assertEquals(0, actions("CREATETT").size());
    idle();
    Alarm problemAlarm = group.getProblemAlarm();
    String id = problemAlarm.getIdentifier();
    assertEquals(singletonList("entityName=TT_SERVER .SM Selected_Alarm=" + id
        + " CreateTt_TemplateFile=createTroubleTicketByValueRequest.xml " + TAIL), actions("CREATETT"));
    // The ticket identifier ends with the last space-separated word of the alarm identifier, so an
    // identifier ending in " 42" gives "TT_SERVER .SM Case FAKE42".
    String suffix = id.substring(id.lastIndexOf(' ') + 1);
    assertEquals("TT_SERVER .SM Case FAKE" + suffix, group.getTroubleTicketIdentifier());
    assertEquals(ProblemState.HANDLED, problemAlarm.getProblemState());
    assertTrue(((LinkDown) problem("LinkDown")).calls.contains("problem handled"));
  }

  @Test
  public void ticketAssociatedDissociatedAndClosed() throws Exception {
    start(AUTOMATIC);
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(2, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    final Group group = group("<p>LinkDown</p><e>ne1</e>");
    final LinkDown problem = problem("LinkDown");
    final String tt = group.getTroubleTicketIdentifier();
    final List<Alarm> alarms = singletonList(alarm(2));
    problem.calls.clear();
    scenario.callOnEngine(
        () -> PD_Service_Action.associateTroubleTicket(scenario, group, problem, alarms, tt));
    idle();
    assertEquals(ProblemState.HANDLED, alarm(2).getProblemState());
    // Association writes the ticket identifier into the alarm, framed as "[ tt ]".
    assertEquals("[ " + tt + " ]", alarm(2).getProblemInformation());
    scenario.callOnEngine(
        () -> PD_Service_Action.dissociateTroubleTicket(scenario, group, problem, alarms, tt));
    idle();
    assertEquals(ProblemState.NOT_HANDLED, alarm(2).getProblemState());
    scenario.callOnEngine(() -> PD_Service_Action.closeTroubleTicket(scenario, group, problem, tt));
    idle();
    assertEquals(ProblemState.NOT_HANDLED, group.getProblemAlarm().getProblemState());
    assertEquals("", group.getProblemAlarm().getProblemInformation());
    assertEquals(asList("handled 2", "released 2"), problem.calls);
    String selected = "entityName=TT_SERVER .SM Selected_Alarm=" + id(2) + " Selected_Case=" + tt;
    assertEquals(singletonList(selected + " AssociateTt_TemplateFile="
        + "associateTroubleTicketByValueRequest.xml " + TAIL), actions("ASSOCIATETT"));
    assertEquals(singletonList(selected + " DissociateTt_TemplateFile="
        + "dissociateTroubleTicketByValueRequest.xml " + TAIL), actions("DISSOCIATETT"));
    assertEquals(singletonList("entityName=TT_SERVER .SM Selected_Case=" + tt
        + " CloseTt_TemplateFile=closeTroubleTicketByValueRequest.xml " + TAIL), actions("CLOSETT"));
  }

  /** Waits until the group of ne1 has its problem alarm, and gives the group. */
  private Group waitForProblemAlarm() throws Exception {
    // Polls at most 500 times, 10 ms apart, so it gives up after roughly five seconds.
    for (int i = 0; i < 500; i++) {
      // Reads the group on the engine thread rather than from the test thread.
      Group group = scenario.callOnEngine(() -> group("<p>LinkDown</p><e>ne1</e>"));
      if (group != null && group.getProblemAlarm() != null) {
        return group;
      }
      Thread.sleep(10);
    }
    fail("no problem alarm");
    // fail throws, so this line only gives the method its required return value.
    return null;
  }
}
