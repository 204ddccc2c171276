/* Stand-in for the host engine's group registry: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.problem.BasicProblem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The scenario-wide registry of groups: groups by name and by full problem key, alarms declared
 * for each full problem key, which alarms belong to which groups, the qualifier of each alarm in
 * each group, and the per-problem and per-group matching caches. Alarms and groups are compared by
 * identity.
 */
public class Groups {

  private static final Logger LOG = LoggerFactory.getLogger(Groups.class);

  /** Registered groups, in registration order. */
  private final Set<Group> groups = new LinkedHashSet<Group>();
  private final Map<String, Set<Group>> groupsByName = new LinkedHashMap<String, Set<Group>>();
  private final Map<String, Set<Group>> groupsByFullProblemKey = new LinkedHashMap<String, Set<Group>>();
  private final Map<String, Set<Alarm>> alarmsByFullProblemKey = new LinkedHashMap<String, Set<Alarm>>();

  /** Alarm to the groups it belongs to. */
  private final Map<Alarm, Set<Group>> groupsOfAlarm = new IdentityHashMap<Alarm, Set<Group>>();
  /** Group to the qualifier of each of its alarms (insertion-ordered on groups). */
  private final Map<Group, Map<Alarm, Qualifier>> qualifiers = new LinkedHashMap<Group, Map<Alarm, Qualifier>>();

  private final Map<BasicProblem, Map<Alarm, Map<Qualifier, Boolean>>> problemMatching =
      new IdentityHashMap<BasicProblem, Map<Alarm, Map<Qualifier, Boolean>>>();
  private final Map<Group, Map<Alarm, Map<Qualifier, Boolean>>> groupMatching =
      new IdentityHashMap<Group, Map<Alarm, Map<Qualifier, Boolean>>>();

  public Groups() {
  }

  // ---------------------------------------------------------------- registration

  /**
   * Registers a group by its name and by each of its full problem keys, and registers its trigger
   * as a member of it. The problem alarm of the group is left as it is.
   */
  public synchronized void addGroupAndAttachTrigger(Group group) {
    groups.add(group);
    group.groups = this;
    setOf(groupsByName, group.getName()).add(group);
    for (String key : group.getFullProblemKeys()) {
      setOf(groupsByFullProblemKey, key).add(group);
    }
    addAlarmInGroup(group.getTrigger(), group);
    if (LOG.isDebugEnabled()) {
      LOG.debug("Group [" + group.getName() + "][" + group.hashCode() + "] registered");
    }
  }

  /**
   * Forgets a group everywhere: names, keys, memberships, qualifiers and group matching cache.
   */
  public synchronized void removeGroup(Group group) {
    groups.remove(group);
    removeFromIndex(groupsByName, group);
    removeFromIndex(groupsByFullProblemKey, group);
    Iterator<Map.Entry<Alarm, Set<Group>>> it = groupsOfAlarm.entrySet().iterator();
    while (it.hasNext()) {
      Set<Group> set = it.next().getValue();
      set.remove(group);
      if (set.isEmpty()) {
        it.remove();
      }
    }
    qualifiers.remove(group);
    groupMatching.remove(group);
    if (LOG.isDebugEnabled()) {
      LOG.debug("Group [" + group.getName() + "][" + group.hashCode() + "] removed");
    }
  }

  /**
   * @return the groups with this name (a copy), or null when there is none
   */
  public synchronized Set<Group> getGroup(String groupName) {
    Set<Group> set = groupsByName.get(groupName);
    return (set == null) ? null : new LinkedHashSet<Group>(set);
  }

  /**
   * @return the registered groups whose full problem keys contain this key (a copy, never null)
   */
  public synchronized Collection<Group> getGroupFromFullProblemKey(String fullProblemKey) {
    Set<Group> set = groupsByFullProblemKey.get(fullProblemKey);
    return (set == null) ? new ArrayList<Group>() : new ArrayList<Group>(set);
  }

  /**
   * @return every registered group, in registration order (a copy)
   */
  public synchronized Collection<Group> getGroups() {
    return new ArrayList<Group>(groups);
  }

  // ---------------------------------------------------------------- full problem keys

  /**
   * Declares an alarm for a full problem key.
   */
  public synchronized void declareAlarmForFullProblemKey(Alarm alarm, String fullProblemKey) {
    setOf(alarmsByFullProblemKey, fullProblemKey).add(alarm);
  }

  /**
   * Forgets an alarm that leaves working memory: it is declared for no full problem key any more.
   */
  public synchronized void forgetAlarm(Alarm alarm) {
    for (Set<Alarm> alarms : alarmsByFullProblemKey.values()) {
      alarms.remove(alarm);
    }
  }

  /**
   * @return the alarms declared for this key (a copy, never null)
   */
  public synchronized Collection<Alarm> getAlarmsOfFullProblemKey(String fullProblemKey) {
    Set<Alarm> set = alarmsByFullProblemKey.get(fullProblemKey);
    return (set == null) ? new ArrayList<Alarm>() : new ArrayList<Alarm>(set);
  }

  // ---------------------------------------------------------------- membership and qualifiers

  /**
   * Records that an alarm belongs to a group.
   */
  public synchronized void addAlarmInGroup(Alarm alarm, Group group) {
    groupsOfAlarm.computeIfAbsent(alarm, a -> new LinkedHashSet<Group>()).add(group);
  }

  /**
   * Forgets that the removed alarms belong to the group, and their qualifiers in it. Called by
   * {@link Group#removeAlarm}.
   */
  synchronized void removeAlarmFromGroup(Group group, Predicate<Alarm> removed) {
    Iterator<Map.Entry<Alarm, Set<Group>>> it = groupsOfAlarm.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<Alarm, Set<Group>> entry = it.next();
      if (removed.test(entry.getKey()) && entry.getValue().remove(group) && entry.getValue().isEmpty()) {
        it.remove();
      }
    }
    Map<Alarm, Qualifier> map = qualifiers.get(group);
    if (map != null) {
      map.keySet().removeIf(removed);
    }
  }

  /**
   * @return the groups the alarm belongs to (a fresh mutable set, never null)
   */
  public synchronized Set<Group> getGroupsOfAnAlarm(Alarm alarm) {
    Set<Group> set = groupsOfAlarm.get(alarm);
    return (set == null) ? new LinkedHashSet<Group>() : new LinkedHashSet<Group>(set);
  }

  /**
   * @return the qualifier of the alarm in the group, Unknown when unset (never null)
   */
  public synchronized Qualifier getSetAs(Group group, Alarm alarm) {
    Map<Alarm, Qualifier> map = qualifiers.get(group);
    Qualifier q = (map == null) ? null : map.get(alarm);
    return (q == null) ? Qualifier.Unknown : q;
  }

  /**
   * Sets the qualifier of the alarm in the group.
   */
  public synchronized void setSetAs(Group group, Alarm alarm, Qualifier qualifier) {
    qualifiers.computeIfAbsent(group, g -> new IdentityHashMap<Alarm, Qualifier>()).put(alarm, qualifier);
  }

  /**
   * @return the groups in which the alarm has this qualifier (a fresh set, never null)
   */
  public synchronized Set<Group> getGroupsWhereAlarmSetAs(Alarm alarm, Qualifier qualifier) {
    Set<Group> result = new LinkedHashSet<Group>();
    for (Map.Entry<Group, Map<Alarm, Qualifier>> entry : qualifiers.entrySet()) {
      if (entry.getValue().get(alarm) == qualifier) {
        result.add(entry.getKey());
      }
    }
    return result;
  }

  // ---------------------------------------------------------------- matching caches

  /**
   * @return the asked qualifier when the cached answer for (problem, alarm, asked) is true, No
   *         when it is false, Unknown when nothing is cached
   */
  public synchronized Qualifier isProblemMatching(BasicProblem problem, Alarm alarm, Qualifier asked) {
    return cachedAnswer(problemMatching.get(problem), alarm, asked);
  }

  /**
   * Caches whether the alarm matches the asked qualifier's criteria for the problem.
   */
  public synchronized void setProblemMatching(BasicProblem problem, Alarm alarm, Qualifier asked, boolean matching) {
    cache(problemMatching.computeIfAbsent(problem, p -> new IdentityHashMap<Alarm, Map<Qualifier, Boolean>>()),
        alarm, asked, matching);
  }

  /**
   * @return the asked qualifier when the cached answer for (group, alarm, asked) is true, No when
   *         it is false, Unknown when nothing is cached
   */
  public synchronized Qualifier isGroupMatching(Group group, Alarm alarm, Qualifier asked) {
    return cachedAnswer(groupMatching.get(group), alarm, asked);
  }

  /**
   * Caches whether the alarm matches the asked qualifier's criteria for the group.
   */
  public synchronized void setGroupMatching(Group group, Alarm alarm, Qualifier asked, boolean matching) {
    cache(groupMatching.computeIfAbsent(group, g -> new IdentityHashMap<Alarm, Map<Qualifier, Boolean>>()),
        alarm, asked, matching);
  }

  // ---------------------------------------------------------------- helpers

  private static Qualifier cachedAnswer(Map<Alarm, Map<Qualifier, Boolean>> byAlarm, Alarm alarm, Qualifier asked) {
    if (byAlarm == null) {
      return Qualifier.Unknown;
    }
    Map<Qualifier, Boolean> answers = byAlarm.get(alarm);
    Boolean answer = (answers == null) ? null : answers.get(asked);
    if (answer == null) {
      return Qualifier.Unknown;
    }
    return answer.booleanValue() ? asked : Qualifier.No;
  }

  private static void cache(Map<Alarm, Map<Qualifier, Boolean>> byAlarm, Alarm alarm, Qualifier asked,
      boolean matching) {
    byAlarm.computeIfAbsent(alarm, a -> new EnumMap<Qualifier, Boolean>(Qualifier.class))
        .put(asked, Boolean.valueOf(matching));
  }

  private static <T> Set<T> setOf(Map<String, Set<T>> index, String key) {
    return index.computeIfAbsent(key, k -> new LinkedHashSet<T>());
  }

  private static void removeFromIndex(Map<String, Set<Group>> index, Group group) {
    Iterator<Map.Entry<String, Set<Group>>> it = index.entrySet().iterator();
    while (it.hasNext()) {
      Set<Group> set = it.next().getValue();
      set.remove(group);
      if (set.isEmpty()) {
        it.remove();
      }
    }
  }
}
