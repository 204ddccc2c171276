package com.hp.uca.expert.vp.pd.test;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.vp.pd.core.GeneralBehaviorDefault;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The general behavior of the test value pack: records its hooks, and asks an update of the
 * alarms named in {@link #updateAlarms} on each tick, or of those it enriches with {@link #ends}.
 */
public class TestBehavior extends GeneralBehaviorDefault {

  public final List<String> calls = new CopyOnWriteArrayList<String>();

  public final List<String> updateAlarms = new CopyOnWriteArrayList<String>();

  /** Custom field "ends" given to an alarm on the next tick, by alarm identifier. */
  public final Map<String, String> ends = new ConcurrentHashMap<String, String>();

  @Override
  public void whatToDoWhenProblemDetectionIsInitialized() {
    calls.add("initialized");
  }

  @Override
  public void whatToDoPeriodically() {
    calls.add("tick");
  }

  @Override
  public boolean whatToDoPeriodicallyForAnAlarm(Alarm alarm) {
    calls.add("tick " + alarm.getIdentifier());
    String value = ends.remove(alarm.getIdentifier());
    if (value != null) {
      alarm.setCustomFieldValue("ends", value);
    }
    return value != null || updateAlarms.contains(alarm.getIdentifier());
  }
}
