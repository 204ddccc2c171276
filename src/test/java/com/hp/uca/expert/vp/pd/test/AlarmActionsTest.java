package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.client.ActionStatus;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Alarm actions asked by value pack code through PD_Service_Action: the command the
 * {@code TeMIPActionsFactory} sends for each and, in test mode, the alarm fed back; outside test
 * mode the answer goes to the plain callbacks, no alarm is fed back, and a failure on an alarm the
 * NMS no longer holds is accepted.
 */
public class AlarmActionsTest extends PdTest {

  @Test
  public void actionsSendTheirCommandAndAlarmComesBackInTestMode() throws Exception {
    start();
    raise(1, "probableCause=other");
    idle();
    final LinkDown p = problem("LinkDown");
    String end = ", entityName=" + id(1) + ", UserId=<id>]";
    assertEquals("[directiveName=ACKNOWLEDGE" + end,
        send(() -> PD_Service_Action.acknowledgeAlarm(scenario, alarm(1), p)));
    assertEquals(OperatorState.ACKNOWLEDGED, alarm(1).getOperatorState());
    assertEquals("[directiveName=UNACKNOWLEDGE" + end,
        send(() -> PD_Service_Action.unacknowledgeAlarm(scenario, alarm(1), p)));
    assertEquals(OperatorState.NOT_ACKNOWLEDGED, alarm(1).getOperatorState());
    assertEquals("[directiveName=CLEARALARM" + end,
        send(() -> PD_Service_Action.clearAlarm(scenario, alarm(1), p)));
    assertEquals(NetworkState.CLEARED, alarm(1).getNetworkState());
    final ActionRequest.Command command = new ActionRequest.Command();
    command.getEntry().add(new ActionRequest.Command.Entry("directiveName", "SET"));
    command.getEntry().add(new ActionRequest.Command.Entry("Operator_Note", "checked"));
    assertEquals("[directiveName=SET, Operator_Note=checked]",
        send(() -> PD_Service_Action.setGenericAttribute(scenario, alarm(1), command)));
    assertEquals("[directiveName=TERMINATE" + end,
        send(() -> PD_Service_Action.terminateAlarm(scenario, alarm(1), p)));
    assertNull(alarm(1));
  }

  @Test
  public void outsideTestModeNothingIsFedBackAndNonExistentEntityIsAccepted() throws Exception {
    start("scenario.properties|testOnly=true|testOnly=false");
    raise(1, "probableCause=other");
    idle();
    final LinkDown p = problem("LinkDown");
    final Alarm a = alarm(1);
    scenario.callOnEngine(() -> PD_Service_Action.acknowledgeAlarm(scenario, a, p));
    idle();
    assertEquals(OperatorState.NOT_ACKNOWLEDGED, a.getOperatorState());
    state(1, "operatorState", "TERMINATED");
    idle();
    Action clear = scenario.callOnEngine(() -> PD_Service_Action.clearAlarm(scenario, a, p));
    idle();
    assertEquals(ActionStatus.Completed, clear.getActionStatus());
  }

  /** Asks an action on the engine, waits for its answer, gives its command (own action id masked). */
  private String send(Callable<Action> request) throws Exception {
    Action action = scenario.callOnEngine(request);
    idle();
    assertTrue(String.valueOf(action.getRawText()).contains(" on [" + scenario.getName() + "]"));
    String ownId = "UCA EBC - ActionId: " + action.getActionId();
    return action.getCommand().toString().replace(ownId, "<id>");
  }
}
