/* Stand-in for the host engine's alarm group: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.problem.BasicProblem;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group of alarms for one problem and one problem entity: its alarms, trigger, problem alarm,
 * reference time, local variables, flags, trouble ticket data and counters. Groups keep identity
 * semantics (equals and hashCode are those of Object). The alarm list and the alarms map are kept
 * in step and guarded by the alarms map, which callers may lock.
 */
public class Group {

  private final String name;
  private final BasicProblem problemContext;
  private final List<String> fullProblemKeys;
  private final long refTimeMillisecond;

  private Alarm trigger;
  private Alarm problemAlarm;

  private final List<Alarm> alarmList = new ArrayList<Alarm>();
  private final List<Alarm> alarmListView = Collections.unmodifiableList(alarmList);
  private final Map<String, Alarm> alarmsMap = new LinkedHashMap<String, Alarm>();
  private final Set<Alarm> alarmsSinceCreation = Collections.newSetFromMap(new IdentityHashMap<Alarm, Boolean>());

  private final Map<String, Object> var = new HashMap<String, Object>();

  /** The registry the group is registered in, which an alarm removed from the group leaves too. */
  Groups groups;

  private boolean tickFlagAware;
  private boolean masterCreationPending;
  private boolean masterClearanceOnGoing;
  private String troubleTicketIdentifier;
  private boolean troubleTicketCreationPending;
  private long troubleTicketCreationRequestTime;

  private int number;
  private int nbClearedAlarms;
  private int nbAcknowledgedAlarms;
  private int nbNotAcknowledgedAlarms;

  /**
   * Creates a group. The trigger is not added to the alarm list: the caller adds it.
   *
   * @param trigger the alarm that triggered the group; its raised time is the reference time
   * @param problemContext the problem of the group
   * @param groupName the group name
   * @param problemEntity the problem entity of the group (nothing reads it here: not kept)
   * @param fullProblemKeys the full problem keys of the group (copied)
   */
  public Group(Alarm trigger, BasicProblem problemContext, String groupName, String problemEntity,
      List<String> fullProblemKeys) {
    this.trigger = trigger;
    this.problemContext = problemContext;
    this.name = groupName;
    this.fullProblemKeys = new ArrayList<String>(fullProblemKeys);
    this.refTimeMillisecond = trigger.getTimeInMilliseconds();
  }

  // ---------------------------------------------------------------- identity

  public String getName() {
    return name;
  }

  public BasicProblem getProblemContext() {
    return problemContext;
  }

  /** @return the full problem keys given at creation */
  public List<String> getFullProblemKeys() {
    return fullProblemKeys;
  }

  /** @return the reference time: the raised time of the trigger given at creation */
  public long getRefTimeMillisecond() {
    return refTimeMillisecond;
  }

  // ---------------------------------------------------------------- alarms

  public Alarm getTrigger() {
    return trigger;
  }

  public void setTrigger(Alarm trigger) {
    this.trigger = trigger;
  }

  /** @return the problem alarm, null until one is attached */
  public Alarm getProblemAlarm() {
    return problemAlarm;
  }

  public void setProblemAlarm(Alarm problemAlarm) {
    this.problemAlarm = problemAlarm;
  }

  /**
   * Adds an alarm to the group (once: adding the same alarm again does nothing).
   */
  public void addAlarm(Alarm alarm) {
    synchronized (alarmsMap) {
      if (!containsSame(alarm)) {
        alarmList.add(alarm);
        alarmsMap.put(alarm.getIdentifier(), alarm);
      }
      alarmsSinceCreation.add(alarm);
      computeCounters();
    }
  }

  /**
   * Removes this alarm from the group; it leaves the group's membership and qualifier too.
   */
  public void removeAlarm(Alarm alarm) {
    synchronized (alarmsMap) {
      for (int i = alarmList.size() - 1; i >= 0; i--) {
        if (alarmList.get(i) == alarm) {
          alarmList.remove(i);
        }
      }
      rebuildMapEntry(alarm.getIdentifier());
      computeCounters();
    }
    groups.removeAlarmFromGroup(this, a -> a == alarm);
  }

  /**
   * Removes every alarm with this identifier from the group; they leave the group's membership and
   * qualifiers too.
   */
  public void removeAlarm(String identifier) {
    synchronized (alarmsMap) {
      for (int i = alarmList.size() - 1; i >= 0; i--) {
        if (alarmList.get(i).getIdentifier().equals(identifier)) {
          alarmList.remove(i);
        }
      }
      alarmsMap.remove(identifier);
      computeCounters();
    }
    groups.removeAlarmFromGroup(this, a -> a.getIdentifier().equals(identifier));
  }

  /**
   * @return a read-only, live view of the group's alarms (the problem alarm is in it only when it
   *         was added)
   */
  public List<Alarm> getAlarmList() {
    return alarmListView;
  }

  /**
   * @return the backing map identifier to alarm, kept in step with the list; also the lock that
   *         guards the group's alarms
   */
  public Map<String, Alarm> getAlarmsMap() {
    return alarmsMap;
  }

  private boolean containsSame(Alarm alarm) {
    for (Alarm a : alarmList) {
      if (a == alarm) {
        return true;
      }
    }
    return false;
  }

  /** Points the map entry of this identifier to the last alarm of the list with it, or drops it. */
  private void rebuildMapEntry(String identifier) {
    Alarm last = null;
    for (Alarm a : alarmList) {
      if (a.getIdentifier().equals(identifier)) {
        last = a;
      }
    }
    if (last == null) {
      alarmsMap.remove(identifier);
    } else {
      alarmsMap.put(identifier, last);
    }
  }

  // ---------------------------------------------------------------- counters

  /**
   * Recomputes the counters from the alarm list: number of alarms, cleared, acknowledged and not
   * acknowledged alarms.
   */
  public void computeCounters() {
    synchronized (alarmsMap) {
      int cleared = 0;
      int acknowledged = 0;
      int notAcknowledged = 0;
      for (Alarm a : alarmList) {
        if (a.getNetworkState() == NetworkState.CLEARED) {
          cleared++;
        }
        if (a.getOperatorState() == OperatorState.ACKNOWLEDGED) {
          acknowledged++;
        } else if (a.getOperatorState() == OperatorState.NOT_ACKNOWLEDGED) {
          notAcknowledged++;
        }
      }
      number = alarmList.size();
      nbClearedAlarms = cleared;
      nbAcknowledgedAlarms = acknowledged;
      nbNotAcknowledgedAlarms = notAcknowledged;
    }
  }

  /** @return the number of alarms in the list at the last computeCounters */
  public int getNumber() {
    return number;
  }

  public int getNbClearedAlarms() {
    return nbClearedAlarms;
  }

  public int getNbAcknowledgedAlarms() {
    return nbAcknowledgedAlarms;
  }

  public int getNbNotAcknowledgedAlarms() {
    return nbNotAcknowledgedAlarms;
  }

  /** @return the number of distinct alarms ever added to the group */
  public int getNbAlarmsSinceCreation() {
    synchronized (alarmsMap) {
      return alarmsSinceCreation.size();
    }
  }

  // ---------------------------------------------------------------- variables and flags

  /** @return the group's local variables (a HashMap: null values are accepted) */
  public Map<String, Object> getVar() {
    return var;
  }

  public boolean isTickFlagAware() {
    return tickFlagAware;
  }

  public void setTickFlagAware(boolean tickFlagAware) {
    this.tickFlagAware = tickFlagAware;
  }

  /** Nothing reads the group priority here: the value is not kept. */
  public void setPriority(Long priority) {
  }

  public boolean isMasterCreationPending() {
    return masterCreationPending;
  }

  public void setMasterCreationPending(boolean masterCreationPending) {
    this.masterCreationPending = masterCreationPending;
  }

  public boolean isMasterClearanceOnGoing() {
    return masterClearanceOnGoing;
  }

  public void setMasterClearanceOnGoing(boolean masterClearanceOnGoing) {
    this.masterClearanceOnGoing = masterClearanceOnGoing;
  }

  public String getTroubleTicketIdentifier() {
    return troubleTicketIdentifier;
  }

  public void setTroubleTicketIdentifier(String troubleTicketIdentifier) {
    this.troubleTicketIdentifier = troubleTicketIdentifier;
  }

  public boolean isTroubleTicketCreationPending() {
    return troubleTicketCreationPending;
  }

  public void setTroubleTicketCreationPending(boolean troubleTicketCreationPending) {
    this.troubleTicketCreationPending = troubleTicketCreationPending;
  }

  public long getTroubleTicketCreationRequestTime() {
    return troubleTicketCreationRequestTime;
  }

  public void setTroubleTicketCreationRequestTime(long troubleTicketCreationRequestTime) {
    this.troubleTicketCreationRequestTime = troubleTicketCreationRequestTime;
  }

  @Override
  public String toString() {
    return name;
  }
}
