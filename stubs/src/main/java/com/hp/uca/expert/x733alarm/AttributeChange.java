/* Stand-in for the host engine's alarm attribute change: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

/**
 * One change of one alarm attribute: its name, old value and new value, as text.
 */
public class AttributeChange {

  private String name;
  private String oldValue;
  private String newValue;

  public AttributeChange() {
  }

  public AttributeChange(String name, String oldValue, String newValue) {
    this.name = name;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getOldValue() {
    return oldValue;
  }

  public void setOldValue(String oldValue) {
    this.oldValue = oldValue;
  }

  public String getNewValue() {
    return newValue;
  }

  public void setNewValue(String newValue) {
    this.newValue = newValue;
  }

  @Override
  public String toString() {
    return name + ": [" + oldValue + "] -> [" + newValue + "]";
  }
}
