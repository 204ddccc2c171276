/* Stand-in for the host engine's rule session: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Groups;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory rule session. Working memory keeps every fact by identity, in insertion order, and
 * the alarms also by identifier. The agenda is a FIFO of facts: each activation, when it fires,
 * fires the first value pack rule that matches the fact at that time (see {@link ValuePackRules}).
 * An activation whose fact has left working memory meanwhile is dropped. An exception in one
 * rule is logged and does not stop the agenda.
 * <p>
 * The agenda is run by the scenario's engine thread ({@link #fireAllRules()}); the read methods
 * can be called from any thread and return snapshots.
 */
public class RuleSessionImpl implements RuleSession {

  private static final Logger LOG = LoggerFactory.getLogger(RuleSessionImpl.class);

  private final String name;

  /** The scenario's groups, which forget the alarms that leave working memory. */
  private final Groups groups;

  /** Every fact, by identity, in insertion order. */
  private final Map<IdentityKey, Object> facts = new LinkedHashMap<IdentityKey, Object>();

  /** Alarms by identifier. */
  private final Map<String, AlarmFact> alarmsById = new LinkedHashMap<String, AlarmFact>();

  private final Deque<Object> agenda = new ArrayDeque<Object>();


  /**
   * @param name name used in the logs (the scenario's name)
   * @param groups the scenario's groups
   */
  public RuleSessionImpl(String name, Groups groups) {
    this.name = name;
    this.groups = groups;
  }

  @Override
  public synchronized void insert(Object fact) {
    IdentityKey key = new IdentityKey(fact);
    if (fact instanceof Alarm) {
      Alarm alarm = (Alarm) fact;
      alarmsById.put(alarm.getIdentifier(), new AlarmFact(alarm));
    }
    facts.put(key, fact);
    agenda.addLast(fact);
    if (LOG.isDebugEnabled()) {
      LOG.debug("[{}] inserted {}", name, describe(fact));
    }
  }

  @Override
  public synchronized void update(Object fact) {
    IdentityKey key = new IdentityKey(fact);
    if (!facts.containsKey(key)) {
      if (fact instanceof Alarm || fact instanceof Group) {
        if (LOG.isDebugEnabled()) {
          LOG.debug("[{}] update of {} which is not in working memory: ignored", name, describe(fact));
        }
        return;
      }
      // Any other object (an action, for instance) is just kept in working memory.
      facts.put(key, fact);
    }
    agenda.addLast(fact);
    if (LOG.isDebugEnabled()) {
      LOG.debug("[{}] updated {}", name, describe(fact));
    }
  }

  @Override
  public synchronized void retract(Object fact) {
    Object removed = facts.remove(new IdentityKey(fact));
    if (removed == null) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("[{}] retract of {} which is not in working memory: ignored", name, describe(fact));
      }
      return;
    }
    if (fact instanceof Alarm) {
      String id = ((Alarm) fact).getIdentifier();
      AlarmFact alarmFact = alarmsById.get(id);
      if (alarmFact != null && alarmFact.getAlarm() == fact) {
        alarmsById.remove(id);
      }
      groups.forgetAlarm((Alarm) fact);
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("[{}] retracted {}", name, describe(fact));
    }
  }

  @Override
  public synchronized AlarmFact findAlarmInMap(String alarmIdentifier) {
    if (alarmIdentifier == null) {
      return null;
    }
    return alarmsById.get(alarmIdentifier);
  }

  @Override
  public synchronized boolean contains(Object fact) {
    return facts.containsKey(new IdentityKey(fact));
  }

  @Override
  public synchronized List<Alarm> getAlarms() {
    List<Alarm> result = new ArrayList<Alarm>();
    for (Object fact : facts.values()) {
      if (fact instanceof Alarm) {
        result.add((Alarm) fact);
      }
    }
    return result;
  }

  @Override
  public synchronized List<Group> getGroups() {
    List<Group> result = new ArrayList<Group>();
    for (Object fact : facts.values()) {
      if (fact instanceof Group) {
        result.add((Group) fact);
      }
    }
    return result;
  }

  /**
   * Runs the agenda until it is empty. Each activation fires the first rule matching its fact; an
   * activation whose fact left working memory is dropped. Rules run outside the session's lock,
   * and the activations they add are run in turn.
   *
   * @return the number of rules fired
   */
  public int fireAllRules() {
    int fired = 0;
    while (true) {
      Object fact;
      synchronized (this) {
        fact = agenda.pollFirst();
        if (fact == null) {
          return fired;
        }
        if (!facts.containsKey(new IdentityKey(fact))) {
          if (LOG.isDebugEnabled()) {
            LOG.debug("[{}] activation of {} dropped: no longer in working memory", name, describe(fact));
          }
          continue;
        }
      }
      try {
        String rule = ValuePackRules.fire(fact);
        if (rule != null) {
          fired++;
          if (LOG.isDebugEnabled()) {
            LOG.debug("[{}] fired rule [{}] for {}", name, rule, describe(fact));
          }
        }
      } catch (Exception e) {
        LOG.error("[" + name + "] exception in a rule fired for " + describe(fact) + ": " + e, e);
      }
    }
  }

  private static String describe(Object fact) {
    if (fact instanceof Alarm) {
      return "alarm [" + ((Alarm) fact).getIdentifier() + "]";
    }
    if (fact instanceof Group) {
      return "group [" + ((Group) fact).getName() + "][" + fact.hashCode() + "]";
    }
    return fact.getClass().getSimpleName() + " [" + System.identityHashCode(fact) + "]";
  }

  /** Key comparing facts by identity, so facts overriding equals stay distinct. */
  private static final class IdentityKey {
    private final Object fact;

    IdentityKey(Object fact) {
      this.fact = fact;
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof IdentityKey && ((IdentityKey) other).fact == fact;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(fact);
    }
  }
}
