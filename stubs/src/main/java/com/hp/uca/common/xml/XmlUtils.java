/* Stand-in for the host engine's XML helpers: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.xml;

/**
 * Static XML helpers.
 */
public final class XmlUtils {

  private XmlUtils() {
  }

  /**
   * Gives the text form of a raw response. The stand-in answers every action with a text, which
   * is returned as is.
   *
   * @param raw the raw response of an action
   * @return its text
   */
  public static String xmlToString(Object raw) {
    return (String) raw;
  }
}
