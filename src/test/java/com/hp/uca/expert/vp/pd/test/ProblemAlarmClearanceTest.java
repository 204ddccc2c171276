package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.x733alarm.NetworkState;

import org.junit.Test;

/**
 * Problem alarm clearance: once every alarm of the group is cleared, the problem alarm is cleared
 * (CLEARALARM) when the clearance delay of the policy, counted from the group's reference time,
 * has run out; the delayed clearance checks again that no alarm came back meanwhile.
 */
public class ProblemAlarmClearanceTest extends PdTest {

  private Alarm problemAlarm;

  private void startWithGroup() throws Exception {
    start("ProblemXmlConfig.xml|<delayForProblemAlarmClearance>100<|<delayForProblemAlarmClearance>700<");
    raise(2, "originatingManagedEntity=ne1", "probableCause=linkDown");
    raise(3, "originatingManagedEntity=ne1", "probableCause=lossOfSignal");
    idle();
    problemAlarm = group("<p>LinkDown</p><e>ne1</e>").getProblemAlarm();
  }

  @Test
  public void problemAlarmClearedAfterDelayOnceAllAlarmsCleared() throws Exception {
    startWithGroup();
    state(3, "networkState", "CLEARED");
    state(2, "networkState", "CLEARED");
    scenario.callOnEngine(() -> null);
    assertEquals(0, actions("CLEARALARM").size());
    idle();
    assertEquals(1, actions("CLEARALARM").size());
    assertTrue(actions("CLEARALARM").get(0).startsWith("entityName=" + problemAlarm.getIdentifier() + " "));
    assertEquals(NetworkState.CLEARED, problemAlarm.getNetworkState());
  }

  @Test
  public void notClearedWhileOneAlarmIsNotCleared() throws Exception {
    startWithGroup();
    state(3, "networkState", "CLEARED");
    state(2, "networkState", "CLEARED");
    state(3, "networkState", "NOT_CLEARED");
    idle();
    assertEquals(0, actions("CLEARALARM").size());
    assertEquals(NetworkState.NOT_CLEARED, problemAlarm.getNetworkState());
    state(3, "networkState", "CLEARED");
    idle();
    assertEquals(1, actions("CLEARALARM").size());
    assertEquals(NetworkState.CLEARED, problemAlarm.getNetworkState());
  }
}
