/* Stand-in for the host engine's top filter: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.filter;

import com.hp.uca.expert.alarm.Alarm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A top filter of the value pack: a name (which is also the problem's name) and its tags. Each tag
 * is a condition on one alarm field: the whole field value must match a regular expression. An
 * alarm passes the top filter when at least one of its tags matches.
 */
public class TopFilterType {

  private static final Logger LOG = LoggerFactory.getLogger(TopFilterType.class);

  private final String name;

  /** Tag name to its condition, in file order. */
  private final Map<String, TagCondition> tags = new LinkedHashMap<String, TagCondition>();

  public TopFilterType(String name) {
    this.name = name;
  }

  /** @return the top filter's name (the problem name) */
  public String getName() {
    return name;
  }

  /**
   * Adds or replaces a tag.
   *
   * @param tag the tag name (Trigger, SubAlarm, ProblemAlarm, Candidate or any other)
   * @param field an alarm attribute name or a custom field name
   * @param regex the expression the whole field value must match
   * @throws java.util.regex.PatternSyntaxException when the expression is invalid
   */
  public void addTag(String tag, String field, String regex) {
    TagCondition previous = tags.put(tag, new TagCondition(field, regex));
    if (previous != null) {
      LOG.warn("Top filter [{}]: tag [{}] defined twice, the last definition ({}:{}) is kept", name, tag,
          field, regex);
    }
  }

  /**
   * @param alarm the alarm to test
   * @return the tags the alarm matches, in file order (empty when it does not pass)
   */
  public Set<String> getMatchingTags(Alarm alarm) {
    Set<String> result = new LinkedHashSet<String>();
    for (Map.Entry<String, TagCondition> entry : tags.entrySet()) {
      if (entry.getValue().matches(alarm)) {
        result.add(entry.getKey());
      }
    }
    return result;
  }

  /** One tag's condition: a field and the expression its whole value must match. */
  private static final class TagCondition {
    private final String field;
    private final Pattern pattern;

    TagCondition(String field, String regex) {
      this.field = field;
      this.pattern = Pattern.compile(regex);
    }

    boolean matches(Alarm alarm) {
      String value = Filters.getAttributeValue(alarm, field);
      return value != null && pattern.matcher(value).matches();
    }
  }
}
