/* Stand-in for the host engine's alarm filters: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.filter;

import com.hp.uca.expert.alarm.Alarm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The top filters of a value pack, read from its {@code filters.properties}. Each line is
 * {@code <topFilter>.<tag>=<field>:<regex>}; blank lines and lines starting with {@code #} or
 * {@code !} are skipped. The line is split at the first {@code .} of the key, the first {@code =}
 * and the first {@code :} of the value; the expression is taken as written (no properties escape
 * processing, so {@code \d} stays {@code \d}). The top filters keep the order of their first line.
 * <p>
 * An alarm passes a top filter when at least one of its tags matches: the value of the tag's field
 * (an alarm attribute, see {@link #getAttributeValue(Alarm, String)}, or else a custom field) must
 * match the whole expression.
 */
public class Filters {

  private static final Logger LOG = LoggerFactory.getLogger(Filters.class);

  private final Map<String, TopFilterType> topFilters = new LinkedHashMap<String, TopFilterType>();

  /** Creates an empty set of filters (no alarm passes any filter). */
  public Filters() {
  }

  /**
   * Reads a filters file (UTF-8). A malformed line or an invalid expression is logged and skipped.
   *
   * @param file the {@code filters.properties} file
   * @return the filters
   * @throws IOException when the file cannot be read
   */
  public static Filters read(File file) throws IOException {
    Filters filters = new Filters();
    int lineNumber = 0;
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
      lineNumber++;
      String text = line.trim();
      if (text.isEmpty() || text.startsWith("#") || text.startsWith("!")) {
        continue;
      }
      int eq = text.indexOf('=');
      String key = (eq < 0) ? "" : text.substring(0, eq).trim();
      String value = (eq < 0) ? "" : text.substring(eq + 1).trim();
      int dot = key.indexOf('.');
      int colon = value.indexOf(':');
      if (eq < 0 || dot <= 0 || dot == key.length() - 1 || colon <= 0) {
        LOG.error("filters line {} ignored, expected <topFilter>.<tag>=<field>:<regex>: {}", lineNumber, line);
        continue;
      }
      String topFilter = key.substring(0, dot).trim();
      String tag = key.substring(dot + 1).trim();
      String field = value.substring(0, colon).trim();
      String regex = value.substring(colon + 1).trim();
      try {
        filters.addFilter(topFilter, tag, field, regex);
      } catch (PatternSyntaxException e) {
        LOG.error("filters line {} ignored, invalid expression: {} ({})", lineNumber, line, e.getDescription());
      }
    }
    return filters;
  }

  /**
   * Adds a tag to a top filter, creating the top filter if it is new.
   *
   * @throws PatternSyntaxException when the expression is invalid
   */
  private void addFilter(String topFilter, String tag, String field, String regex) {
    TopFilterType filter = topFilters.get(topFilter);
    if (filter == null) {
      filter = new TopFilterType(topFilter);
      topFilters.put(topFilter, filter);
    }
    filter.addTag(tag, field, regex);
  }

  /** @return the top filters, in file order (one problem each) */
  public List<TopFilterType> getTopFilter() {
    return Collections.unmodifiableList(new ArrayList<TopFilterType>(topFilters.values()));
  }

  /**
   * Sets the alarm's passing filters and, for each (in file order), the tags it matches (previous
   * values are cleared).
   *
   * @param alarm the alarm to filter
   */
  public void applyTo(Alarm alarm) {
    alarm.getPassingFilters().clear();
    alarm.getPassingFiltersTags().clear();
    for (TopFilterType filter : topFilters.values()) {
      Set<String> tags = filter.getMatchingTags(alarm);
      if (!tags.isEmpty()) {
        alarm.getPassingFilters().add(filter.getName());
        alarm.getPassingFiltersTags().put(filter.getName(), tags);
      }
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("alarm [{}] passes filters {}", alarm.getIdentifier(), alarm.getPassingFiltersTags());
    }
  }

  /**
   * Reads an alarm field by name, as text: {@code identifier}, {@code sourceIdentifier},
   * {@code originatingManagedEntity}, {@code operatorState}, {@code networkState},
   * {@code problemState}, {@code perceivedSeverity}, {@code alarmType}, {@code probableCause},
   * {@code additionalText}, {@code problemInformation}, {@code notificationIdentifier},
   * {@code children}, {@code parents}, {@code timeInMilliseconds}; any other name is a custom
   * field. Enumerated values give their constant name.
   *
   * @param alarm the alarm
   * @param name the attribute or custom field name
   * @return the value as text, or null when it is not set
   */
  public static String getAttributeValue(Alarm alarm, String name) {
    switch (name) {
      case "identifier":
        return alarm.getIdentifier();
      case "sourceIdentifier":
        return alarm.getSourceIdentifier();
      case "originatingManagedEntity":
        return alarm.getOriginatingManagedEntity();
      case "operatorState":
        return text(alarm.getOperatorState());
      case "networkState":
        return text(alarm.getNetworkState());
      case "problemState":
        return text(alarm.getProblemState());
      case "perceivedSeverity":
        return text(alarm.getPerceivedSeverity());
      case "alarmType":
        return text(alarm.getAlarmType());
      case "probableCause":
        return alarm.getProbableCause();
      case "additionalText":
        return alarm.getAdditionalText();
      case "problemInformation":
        return alarm.getProblemInformation();
      case "notificationIdentifier":
        return alarm.getNotificationIdentifier();
      case "children":
        return alarm.getChildren();
      case "parents":
        return alarm.getParents();
      case "timeInMilliseconds":
        return String.valueOf(alarm.getTimeInMilliseconds());
      default:
        return alarm.getCustomFieldValue(name);
    }
  }

  private static String text(Object value) {
    return value == null ? null : value.toString();
  }
}
