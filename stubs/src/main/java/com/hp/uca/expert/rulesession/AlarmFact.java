/* Stand-in for the host engine's alarm fact: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.alarm.Alarm;

/**
 * The working-memory entry of an alarm, as returned by {@link RuleSession#findAlarmInMap(String)}.
 */
public class AlarmFact {

  private final Alarm alarm;

  public AlarmFact(Alarm alarm) {
    this.alarm = alarm;
  }

  /** @return the alarm held in working memory */
  public Alarm getAlarm() {
    return alarm;
  }
}
