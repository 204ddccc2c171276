/* Stand-in for the host engine's time-stamped attribute change: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AttributeChange;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute changes of one event received for an alarm.
 */
public class TimeStampedAttributeChange {

  private final List<AttributeChange> attributeChange;

  /**
   * @param changes the changes of the event (copied)
   */
  public TimeStampedAttributeChange(List<AttributeChange> changes) {
    this.attributeChange = new ArrayList<AttributeChange>(changes);
  }

  public List<AttributeChange> getAttributeChange() {
    return attributeChange;
  }
}
