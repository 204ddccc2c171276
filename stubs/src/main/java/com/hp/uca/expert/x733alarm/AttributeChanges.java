/* Stand-in for the host engine's list of alarm attribute changes: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute changes carried by one state change or attribute value change event.
 */
public class AttributeChanges {

  private final List<AttributeChange> attributeChange = new ArrayList<AttributeChange>();

  public AttributeChanges() {
  }

  /**
   * @return the live, mutable list of changes
   */
  public List<AttributeChange> getAttributeChange() {
    return attributeChange;
  }
}
