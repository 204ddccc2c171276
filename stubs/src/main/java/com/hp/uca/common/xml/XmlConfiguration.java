/* Stand-in for the host engine's XML configuration loader: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.xml;

import com.hp.uca.common.properties.exception.ConfigurationFileException;

import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An XML configuration file bound to an object with JAXB. {@link #initialize(String, String)}
 * finds the XML file and its schema through the thread's context class loader;
 * {@link #refreshFromFile()} unmarshals the file, validated against the schema, into the object.
 */
public class XmlConfiguration {

  private static final Logger LOG = LoggerFactory.getLogger(XmlConfiguration.class);

  private Class<?> objectClass;
  private Object objectFactory;
  private Object theObject;

  private URL xmlUrl;
  private URL xsdUrl;

  public XmlConfiguration() {
  }

  protected void setObjectClass(Class<?> objectClass) {
    this.objectClass = objectClass;
  }

  protected void setObjectFactory(Object objectFactory) {
    this.objectFactory = objectFactory;
  }

  protected Object getTheObject() {
    return theObject;
  }

  protected void setTheObject(Object theObject) {
    this.theObject = theObject;
  }

  /**
   * Finds the XML file and its schema through the context class loader and records them.
   *
   * @param xmlResource resource name of the XML file
   * @param xsdResource resource name of the XML schema
   * @throws ConfigurationFileException when either resource cannot be found
   */
  public void initialize(String xmlResource, String xsdResource) throws ConfigurationFileException {
    URL xml = findResource(xmlResource);
    if (xml == null) {
      throw new ConfigurationFileException("Configuration file not found: " + xmlResource);
    }
    URL xsd = findResource(xsdResource);
    if (xsd == null) {
      throw new ConfigurationFileException("Configuration schema not found: " + xsdResource);
    }
    this.xmlUrl = xml;
    this.xsdUrl = xsd;
    if (LOG.isDebugEnabled()) {
      LOG.debug("Configuration file [" + xml + "] with schema [" + xsd + "]");
    }
  }

  /**
   * Unmarshals the XML file, validated against the schema, into the object.
   *
   * @throws ConfigurationFileException on any failure (not initialized, unreadable, invalid)
   */
  public void refreshFromFile() throws ConfigurationFileException {
    URL xml = xmlUrl;
    if (xml == null) {
      throw new ConfigurationFileException("Configuration not initialized");
    }
    try {
      SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      Schema schema = schemaFactory.newSchema(xsdUrl);

      JAXBContext context;
      if (objectFactory != null) {
        context = JAXBContext.newInstance(objectClass, objectFactory.getClass());
      } else {
        context = JAXBContext.newInstance(objectClass);
      }
      Unmarshaller unmarshaller = context.createUnmarshaller();
      unmarshaller.setSchema(schema);

      Object result;
      try (InputStream in = xml.openStream()) {
        StreamSource source = new StreamSource(in, xml.toExternalForm());
        result = unmarshaller.unmarshal(source, objectClass);
      }
      if (result instanceof JAXBElement) {
        result = ((JAXBElement<?>) result).getValue();
      }
      this.theObject = result;
      if (LOG.isDebugEnabled()) {
        LOG.debug("Configuration [" + xml + "] loaded into " + objectClass.getName());
      }
    } catch (Exception e) {
      throw new ConfigurationFileException("Cannot load configuration file " + xml + ": " + e, e);
    }
  }

  private static URL findResource(String name) {
    return Thread.currentThread().getContextClassLoader().getResource(name);
  }
}
