/* Stand-in for the host engine's value pack: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.vp.internal;

import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.filter.Filters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A value pack loaded from its folder: {@code scenario.properties} ({@code name}, default the
 * folder's name; {@code testOnly}, default false; {@code tickPeriod} in milliseconds, default 0 =
 * no tick), {@code filters.properties} (none = no filter) and {@code applicationContext.xml}
 * (none = no bean), see {@link ValuePackApplicationContext}.
 */
public class ValuePackImpl {

  private static final Logger LOG = LoggerFactory.getLogger(ValuePackImpl.class);

  public static final String SCENARIO_FILE = "scenario.properties";
  public static final String FILTERS_FILE = "filters.properties";

  private final String name;
  private final boolean testOnly;
  private final long tickPeriod;
  private final Filters filters;
  private final ValuePackApplicationContext applicationContext;

  private ValuePackImpl(String name, boolean testOnly, long tickPeriod, Filters filters,
      ValuePackApplicationContext applicationContext) {
    this.name = name;
    this.testOnly = testOnly;
    this.tickPeriod = tickPeriod;
    this.filters = filters;
    this.applicationContext = applicationContext;
  }

  /**
   * Loads a value pack folder.
   *
   * @param folder the value pack folder
   * @return the value pack
   * @throws ConfigurationException when a file of the folder cannot be read or is invalid
   */
  public static ValuePackImpl load(File folder) throws ConfigurationException {
    if (!folder.isDirectory()) {
      throw new ConfigurationException("Value pack folder not found: " + folder);
    }
    File dir = folder.getAbsoluteFile();
    Properties properties = new Properties();
    File scenarioFile = new File(dir, SCENARIO_FILE);
    if (scenarioFile.isFile()) {
      try (InputStream in = new FileInputStream(scenarioFile)) {
        properties.load(in);
      } catch (IOException e) {
        throw new ConfigurationException("Unable to read " + scenarioFile, e);
      }
    } else {
      LOG.warn("Value pack [{}] has no {}: default settings", dir, SCENARIO_FILE);
    }
    String name = properties.getProperty("name", dir.getName()).trim();
    boolean testOnly = Boolean.parseBoolean(properties.getProperty("testOnly", "false").trim());
    long tickPeriod;
    try {
      tickPeriod = Long.parseLong(properties.getProperty("tickPeriod", "0").trim());
    } catch (NumberFormatException e) {
      throw new ConfigurationException("Invalid tickPeriod in " + scenarioFile + ": " + e.getMessage(), e);
    }
    if (tickPeriod < 0) {
      throw new ConfigurationException("Invalid tickPeriod in " + scenarioFile + ": " + tickPeriod);
    }

    Filters filters;
    File filtersFile = new File(dir, FILTERS_FILE);
    if (filtersFile.isFile()) {
      try {
        filters = Filters.read(filtersFile);
      } catch (IOException e) {
        throw new ConfigurationException("Unable to read " + filtersFile, e);
      }
    } else {
      LOG.warn("Value pack [{}] has no {}: no alarm passes any filter", dir, FILTERS_FILE);
      filters = new Filters();
    }

    ValuePackApplicationContext context = new ValuePackApplicationContext(dir);
    LOG.info("Value pack [{}] loaded from [{}]: testOnly={}, tickPeriod={} ms, top filters {}", name, dir,
        testOnly, tickPeriod, filters.getTopFilter().size());
    return new ValuePackImpl(name, testOnly, tickPeriod, filters, context);
  }

  /** @return the application context (class loader and beans) */
  public ValuePackApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public String getName() {
    return name;
  }

  public boolean isTestOnly() {
    return testOnly;
  }

  /** @return the tick period in milliseconds, 0 for no tick */
  public long getTickPeriod() {
    return tickPeriod;
  }

  public Filters getFilters() {
    return filters;
  }

  /** Closes the application context. */
  public void close() {
    applicationContext.close();
  }
}
