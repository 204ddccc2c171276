/* Stand-in for the host engine's alarm custom fields: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The custom (user-defined) fields of an alarm: name to text value, in insertion order.
 */
public class CustomFields {

  private final Map<String, String> fields = new LinkedHashMap<String, String>();

  public CustomFields() {
  }

  /**
   * Copy constructor: the copy has its own map.
   *
   * @param other fields to copy
   */
  public CustomFields(CustomFields other) {
    fields.putAll(other.fields);
  }

  /**
   * @return the value of the field, or null when unset
   */
  public String getValue(String name) {
    return fields.get(name);
  }

  /**
   * Sets a field; a null value removes it.
   */
  public void setValue(String name, String value) {
    if (value == null) {
      fields.remove(name);
    } else {
      fields.put(name, value);
    }
  }

  /**
   * @return a read-only view of the fields, in insertion order
   */
  public Map<String, String> getFields() {
    return Collections.unmodifiableMap(fields);
  }
}
