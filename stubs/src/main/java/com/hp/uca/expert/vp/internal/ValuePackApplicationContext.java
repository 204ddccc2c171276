/* Stand-in for the host engine's value pack application context: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.vp.internal;

import com.hp.uca.expert.engine.exception.ConfigurationException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;

/**
 * The application context of a value pack folder: a class loader over the folder (with the
 * application's class loader as parent), and the Spring beans of its {@code applicationContext.xml}.
 * The Spring context uses that class loader for bean classes and resources, and is built with it as
 * the thread's context class loader, so beans that read configuration files find the folder's.
 */
public class ValuePackApplicationContext {

  private static final Logger LOG = LoggerFactory.getLogger(ValuePackApplicationContext.class);

  /** Name of the Spring bean definition file of a value pack. */
  public static final String CONTEXT_FILE = "applicationContext.xml";

  private final File folder;

  private final URLClassLoader classLoader;

  /** Null when the folder has no bean definition file. */
  private final GenericXmlApplicationContext springContext;

  /**
   * Builds the context of a value pack folder, with the application's class loader as parent.
   *
   * @param folder the value pack folder
   * @throws ConfigurationException when the bean definitions cannot be loaded
   */
  public ValuePackApplicationContext(File folder) throws ConfigurationException {
    this.folder = folder;
    try {
      this.classLoader = new URLClassLoader(new URL[] { folder.toURI().toURL() },
          ValuePackApplicationContext.class.getClassLoader());
    } catch (MalformedURLException e) {
      throw new ConfigurationException("Invalid value pack folder " + folder, e);
    }
    File contextFile = new File(folder, CONTEXT_FILE);
    if (contextFile.isFile()) {
      this.springContext = loadSpringContext(contextFile);
    } else {
      LOG.info("Value pack [{}] has no {}: no beans", folder, CONTEXT_FILE);
      this.springContext = null;
    }
  }

  private GenericXmlApplicationContext loadSpringContext(File contextFile) throws ConfigurationException {
    GenericXmlApplicationContext context = new GenericXmlApplicationContext();
    context.setClassLoader(classLoader);
    context.setDisplayName("value pack " + folder.getName());
    Thread thread = Thread.currentThread();
    ClassLoader previous = thread.getContextClassLoader();
    thread.setContextClassLoader(classLoader);
    try {
      context.load(new FileSystemResource(contextFile));
      context.refresh();
      LOG.info("Value pack [{}]: beans {}", folder.getName(), Arrays.toString(context.getBeanDefinitionNames()));
      return context;
    } catch (BeansException e) {
      context.close();
      throw new ConfigurationException("Unable to load " + contextFile + ": " + e.getMessage(), e);
    } finally {
      thread.setContextClassLoader(previous);
    }
  }

  /** @return the class loader over the value pack folder */
  public ClassLoader getCl() {
    return classLoader;
  }

  /**
   * @param name the bean name
   * @return the bean, or null when there is no such bean or no bean definition file
   */
  public Object getBean(String name) {
    if (springContext == null || !springContext.containsBean(name)) {
      return null;
    }
    return springContext.getBean(name);
  }

  /** Closes the Spring context and the class loader. */
  public void close() {
    if (springContext != null && springContext.isActive()) {
      springContext.close();
    }
    try {
      classLoader.close();
    } catch (IOException e) {
      LOG.warn("Unable to close the class loader of value pack [{}]: {}", folder.getName(), e.toString());
    }
  }
}
