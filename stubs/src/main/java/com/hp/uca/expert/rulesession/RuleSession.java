/* Stand-in for the host engine's rule session: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;

import java.util.List;

/**
 * The rule engine's working memory. {@code insert}, {@code update} and {@code retract} change the
 * working memory; insert and update also put one activation on a FIFO agenda, which the engine
 * runs after the current event. They never run a rule at once. No member declares a checked
 * exception.
 */
public interface RuleSession {

  /** Adds the fact to working memory and puts an activation for it on the agenda. */
  void insert(Object fact);

  /**
   * Puts an activation for the fact on the agenda. A fact never inserted is tolerated: an alarm
   * or a group unknown to working memory is ignored, any other object is put in working memory.
   */
  void update(Object fact);

  /** Removes the fact from working memory; its pending activations are dropped. */
  void retract(Object fact);

  /**
   * @param alarmIdentifier identifier of an alarm, may be null
   * @return the alarm in working memory with that identifier, or null when there is none
   */
  AlarmFact findAlarmInMap(String alarmIdentifier);

  /** @return true when this very object (identity) is in working memory */
  boolean contains(Object fact);

  /** @return a snapshot of the alarms in working memory, in insertion order */
  List<Alarm> getAlarms();

  /** @return a snapshot of the groups in working memory, in insertion order */
  List<Group> getGroups();
}
