/* Stand-in for the host engine's record of pending alarm changes: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes received for an alarm and not yet handled, of one kind (state changes or attribute
 * value changes), with the flag telling that some are pending.
 */
public class AlarmChanges {

  private List<TimeStampedAttributeChange> changes = new ArrayList<TimeStampedAttributeChange>();
  private boolean flag;

  public AlarmChanges() {
  }

  /** Copy: the copy has its own list (the change objects are shared). */
  AlarmChanges(AlarmChanges other) {
    synchronized (other) {
      this.changes.addAll(other.changes);
      this.flag = other.flag;
    }
  }

  /**
   * Records the changes of one event and raises the flag.
   */
  public synchronized void add(TimeStampedAttributeChange change) {
    changes.add(change);
    flag = true;
  }

  /**
   * Drains the recorded changes and resets the flag.
   *
   * @return the recorded changes, oldest first, or null when nothing was recorded
   */
  public synchronized List<TimeStampedAttributeChange> getChangesAndClear() {
    flag = false;
    if (changes.isEmpty()) {
      return null;
    }
    List<TimeStampedAttributeChange> result = changes;
    changes = new ArrayList<TimeStampedAttributeChange>();
    return result;
  }

  /**
   * Forgets the recorded changes and resets the flag.
   */
  public synchronized void clearAndResetFlag() {
    changes.clear();
    flag = false;
  }

  /**
   * @return true when changes were recorded and not drained or cleared since
   */
  public synchronized boolean isFlag() {
    return flag;
  }
}
