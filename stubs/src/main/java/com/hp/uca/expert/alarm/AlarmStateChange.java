/* Stand-in for the host engine's alarm state change event: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AttributeChanges;

/**
 * A state change (operator, network or problem state) received for an alarm. It carries a copy of
 * the alarm, so the engine can match it by identifier, and the attribute changes to apply.
 */
public class AlarmStateChange extends Alarm {

  private AttributeChanges attributeChanges = new AttributeChanges();

  public AlarmStateChange() {
  }

  /** @return the changes to apply, an empty AttributeChanges right after construction */
  public AttributeChanges getAttributeChanges() {
    return attributeChanges;
  }

  public void setAttributeChanges(AttributeChanges attributeChanges) {
    this.attributeChanges = attributeChanges;
  }
}
