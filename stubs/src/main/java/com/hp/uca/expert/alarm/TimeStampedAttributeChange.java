/* Stand-in for the host engine's time-stamped attribute change: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AttributeChange;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute changes of one event received for an alarm, with the time they were applied.
 */
public class TimeStampedAttributeChange {

  private final long time;
  private final List<AttributeChange> attributeChange;

  /**
   * @param time time of the event, in milliseconds
   * @param changes the changes of the event (copied; null gives an empty list)
   */
  public TimeStampedAttributeChange(long time, List<AttributeChange> changes) {
    this.time = time;
    this.attributeChange = (changes == null) ? new ArrayList<AttributeChange>()
        : new ArrayList<AttributeChange>(changes);
  }

  public List<AttributeChange> getAttributeChange() {
    return attributeChange;
  }

  @Override
  public String toString() {
    return time + " " + attributeChange;
  }
}
