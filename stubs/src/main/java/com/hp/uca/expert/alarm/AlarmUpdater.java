/* Stand-in for the host engine's alarm updater: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.CustomFields;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that copy an alarm into another one and set an alarm attribute from its name and
 * text value.
 */
public final class AlarmUpdater {

  private static final Logger LOG = LoggerFactory.getLogger(AlarmUpdater.class);

  /**
   * Association prefixes written in front of an identifier in the Children and Parents texts,
   * e.g. {@code "C:<source>:OC#42"} or {@code "MASTER:C:<source>:OC#42"}, where {@code <source>}
   * names the NMS: they are not part of the identifier.
   */
  private static final Pattern ASSOCIATION_PREFIX = Pattern.compile("^(?:MASTER:)?(?:C:[^:\\s]+:)?(.*)$");

  private AlarmUpdater() {
  }

  /**
   * Copies every field of an alarm into another. The copy gets its own collections (local
   * variables, passing filters and tags, source scenarios, custom fields, association lists and
   * pending changes), so clearing them leaves the original alone. The attribute changes carried
   * by a change event target are not alarm fields and are kept.
   *
   * @param from alarm to copy
   * @param to alarm that receives the copy
   */
  public static void replaceAllFields(Alarm from, Alarm to) {
    to.identifier = from.identifier;
    to.sourceIdentifier = from.sourceIdentifier;
    to.originatingManagedEntity = from.originatingManagedEntity;
    to.operatorState = from.operatorState;
    to.networkState = from.networkState;
    to.problemState = from.problemState;
    to.perceivedSeverity = from.perceivedSeverity;
    to.alarmType = from.alarmType;
    to.probableCause = from.probableCause;
    to.additionalText = from.additionalText;
    to.problemInformation = from.problemInformation;
    to.notificationIdentifier = from.notificationIdentifier;
    to.children = from.children;
    to.parents = from.parents;
    to.childrenInfo = (from.childrenInfo == null) ? null : new ArrayList<AlarmAssoInfo>(from.childrenInfo);
    to.parentsInfo = (from.parentsInfo == null) ? null : new ArrayList<AlarmAssoInfo>(from.parentsInfo);
    to.timeInMilliseconds = from.timeInMilliseconds;

    to.customFields = new CustomFields(from.customFields);
    to.var = new HashMap<String, Object>(from.var);
    to.passingFilters = new LinkedHashSet<String>(from.passingFilters);
    Map<String, Set<String>> tags = new LinkedHashMap<String, Set<String>>();
    for (Map.Entry<String, Set<String>> entry : from.passingFiltersTags.entrySet()) {
      tags.put(entry.getKey(), new LinkedHashSet<String>(entry.getValue()));
    }
    to.passingFiltersTags = tags;
    to.sourceScenarios = new LinkedHashSet<String>(from.sourceScenarios);
    to.stateChanges = new AlarmChanges(from.stateChanges);
    to.attributeValueChanges = new AlarmChanges(from.attributeValueChanges);

    to.justInserted = from.justInserted;
    to.aboutToBeRetracted = from.aboutToBeRetracted;
    to.receivedDuringResynchronization = from.receivedDuringResynchronization;
    to.lastEventReceivedFirst = from.lastEventReceivedFirst;
  }

  /**
   * Sets an alarm attribute from its name and text value. Known names: identifier,
   * sourceIdentifier, originatingManagedEntity, operatorState, networkState, problemState,
   * perceivedSeverity, alarmType (enum constant names), probableCause, additionalText,
   * problemInformation, notificationIdentifier, children, parents, timeInMilliseconds (a decimal
   * long), receivedDuringResynchronization and lastEventReceivedFirst (true or false). Setting children or parents also rebuilds the children or parents links from the text:
   * a comma-separated list of alarm identifiers (without a comma, a space-separated one), where an
   * association prefix such as {@code "C:<source>:"} or {@code "MASTER:C:<source>:"} is dropped.
   * Any other name is a custom field.
   *
   * @param alarm alarm to update
   * @param name attribute name
   * @param value text value
   * @throws IllegalArgumentException for a value that does not fit the attribute
   */
  public static void setAttribute(Alarm alarm, String name, String value) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("Set [" + name + "]=[" + value + "] on alarm [" + alarm.getIdentifier() + "]");
    }
    switch (name) {
    case "identifier":
      alarm.setIdentifier(value);
      break;
    case "sourceIdentifier":
      alarm.setSourceIdentifier(value);
      break;
    case "originatingManagedEntity":
      alarm.setOriginatingManagedEntity(value);
      break;
    case "operatorState":
      alarm.setOperatorState(OperatorState.valueOf(enumName(name, value)));
      break;
    case "networkState":
      alarm.setNetworkState(NetworkState.valueOf(enumName(name, value)));
      break;
    case "problemState":
      alarm.setProblemState(ProblemState.valueOf(enumName(name, value)));
      break;
    case "perceivedSeverity":
      alarm.setPerceivedSeverity(PerceivedSeverity.valueOf(enumName(name, value)));
      break;
    case "alarmType":
      alarm.setAlarmType(AlarmType.valueOf(enumName(name, value)));
      break;
    case "probableCause":
      alarm.setProbableCause(value);
      break;
    case "additionalText":
      alarm.setAdditionalText(value);
      break;
    case "problemInformation":
      alarm.setProblemInformation(value);
      break;
    case "notificationIdentifier":
      alarm.setNotificationIdentifier(value);
      break;
    case "children":
      alarm.setChildren(value);
      alarm.setChildrenInfo(parseAssociations(value));
      break;
    case "parents":
      alarm.setParents(value);
      alarm.setParentsInfo(parseAssociations(value));
      break;
    case "timeInMilliseconds":
      try {
        alarm.setTimeInMilliseconds(Long.parseLong(value.trim()));
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Invalid timeInMilliseconds [" + value + "]", e);
      }
      break;
    case "receivedDuringResynchronization":
      alarm.receivedDuringResynchronization = Boolean.parseBoolean(value);
      break;
    case "lastEventReceivedFirst":
      alarm.lastEventReceivedFirst = Boolean.parseBoolean(value);
      break;
    default:
      alarm.setCustomFieldValue(name, value);
      break;
    }
  }

  private static String enumName(String name, String value) {
    if (value == null) {
      throw new IllegalArgumentException("No value for " + name);
    }
    return value.trim();
  }

  /**
   * Builds the association links from a Children or Parents text.
   *
   * @return the links, in text order without duplicates
   */
  private static List<AlarmAssoInfo> parseAssociations(String text) {
    String[] tokens = (text.indexOf(',') >= 0) ? text.split(",") : text.trim().split("\\s+");
    Set<String> ids = new LinkedHashSet<String>();
    for (String token : tokens) {
      String t = token.trim();
      if (t.isEmpty()) {
        continue;
      }
      Matcher m = ASSOCIATION_PREFIX.matcher(t);
      String id = m.matches() ? m.group(1).trim() : t;
      if (!id.isEmpty()) {
        ids.add(id);
      }
    }
    List<AlarmAssoInfo> result = new ArrayList<AlarmAssoInfo>();
    for (String id : ids) {
      result.add(new AlarmAssoInfo(id));
    }
    return result;
  }
}
