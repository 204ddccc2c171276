/* Stand-in for the host engine's alarm association info: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

/**
 * One association (child or parent link) of an alarm: the identifier of the associated alarm.
 */
public class AlarmAssoInfo {

  private final String alarmId;

  public AlarmAssoInfo(String alarmId) {
    this.alarmId = alarmId;
  }

  public String getAlarmId() {
    return alarmId;
  }
}
