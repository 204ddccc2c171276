/* Stand-in for the host engine's XML helpers: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.xml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * Static XML helpers.
 */
public final class XmlUtils {

  private static final Logger LOG = LoggerFactory.getLogger(XmlUtils.class);

  private XmlUtils() {
  }

  /**
   * Gives a text form of a raw response: a String as is, a DOM node serialised as XML, anything
   * else through toString().
   *
   * @param raw the raw response
   * @return its text, or null for null
   */
  public static String xmlToString(Object raw) {
    if (raw == null) {
      return null;
    }
    if (raw instanceof String) {
      return (String) raw;
    }
    if (raw instanceof Node) {
      try {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource((Node) raw), new StreamResult(writer));
        return writer.toString();
      } catch (Exception e) {
        LOG.warn("Cannot serialise XML node: " + e);
        return ((Node) raw).getTextContent();
      }
    }
    return raw.toString();
  }
}
