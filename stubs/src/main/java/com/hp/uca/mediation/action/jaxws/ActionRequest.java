/* Stand-in for the host mediation layer's action request: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.mediation.action.jaxws;

import java.util.ArrayList;
import java.util.List;

/**
 * A request sent to the network management system: its command, an ordered list of key/value
 * entries (keys may repeat, values may be null).
 */
public class ActionRequest {

  private Command command = new Command();

  public ActionRequest() {
  }

  public Command getCommand() {
    return command;
  }

  /**
   * The ordered entries of a command.
   */
  public static class Command {

    private final List<Entry> entry = new ArrayList<Entry>();

    public Command() {
    }

    /**
     * @return the live list of entries, in order
     */
    public List<Entry> getEntry() {
      return entry;
    }

    @Override
    public String toString() {
      return entry.toString();
    }

    /**
     * One key/value entry of a command.
     */
    public static class Entry {

      private String key;
      private String value;

      public Entry(String key, String value) {
        this.key = key;
        this.value = value;
      }

      public String getKey() {
        return key;
      }

      public String getValue() {
        return value;
      }

      @Override
      public String toString() {
        return key + "=" + value;
      }
    }
  }
}
