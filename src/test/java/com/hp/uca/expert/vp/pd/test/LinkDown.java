/*
 * Each hook appends a fixed label to one list, followed for alarm hooks by the alarm's trailing
 * number, so tests can clear it and compare the exact order of calls. The group tick hook answers
 * with a flag the test sets. The list is copy-on-write and the flag volatile so the test thread
 * reads what hooks wrote from elsewhere.
 */
package com.hp.uca.expert.vp.pd.test;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.x733alarm.AttributeChange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The LinkDown problem of the test value pack, found by its filter name: records the hooks the
 * framework calls, with the alarm's number, and asks a group update on each tick when told to.
 */
public class LinkDown extends ProblemDefault {

  /**
   * Order matters: tests compare the whole sequence, so clear it right before the steps being
   * checked.
   */
  public final List<String> calls = new CopyOnWriteArrayList<String>();

  /**
   * Read on every group tick; switching it takes effect on the next one.
   */
  public volatile boolean updateGroupOnTick;

  /**
   * Keeps the text after the last space, e.g. "operation_context oc1 alarm_object 2" gives "2";
   * with no space lastIndexOf is -1 and the whole identifier is kept.
   */
  private static String n(Alarm a) {
    return a.getIdentifier().substring(a.getIdentifier().lastIndexOf(' ') + 1);
  }

  /**
   * True asks the framework to update this group's fact, so it is re-examined.
   */
  @Override
  public boolean whatToDoPeriodicallyForAGroup(Group g) {
    calls.add("tick group");
    return updateGroupOnTick;
  }

  @Override
  public void whatToDoWhenProblemAlarmIsAcknowledged(Group g) {
    calls.add("problem acknowledged");
  }

  @Override
  public void whatToDoWhenSubAlarmIsAcknowledged(Alarm a, Group g) {
    calls.add("acknowledged " + n(a));
  }

  @Override
  public void whatToDoWhenSubAlarmIsUnacknowledged(Alarm a, Group g) {
    calls.add("unacknowledged " + n(a));
  }

  @Override
  public void whatToDoWhenSubAlarmIsTerminated(Alarm a, Group g) {
    calls.add("terminated " + n(a));
  }

  @Override
  public void whatToDoWhenSubAlarmIsCleared(Alarm a, Group g) {
    calls.add("cleared " + n(a));
  }

  @Override
  public void whatToDoWhenSubAlarmIsUncleared(Alarm a, Group g) {
    calls.add("uncleared " + n(a));
  }

  @Override
  public void whatToDoWhenProblemAlarmIsHandled(Group g) {
    calls.add("problem handled");
  }

  @Override
  public void whatToDoWhenSubAlarmIsHandled(Alarm a, Group g) {
    calls.add("handled " + n(a));
  }

  @Override
  public void whatToDoWhenSubAlarmIsReleased(Alarm a, Group g) {
    calls.add("released " + n(a));
  }

  @Override
  public void whatToDoWhenSubAlarmSeverityHasChanged(Alarm a, Group g) {
    calls.add("severity " + n(a));
  }

  /**
   * The attribute name is part of the label, so changes to different attributes of one alarm stay
   * distinct.
   */
  @Override
  public void whatToDoWhenSubAlarmAttributeHasChanged(Alarm a, Group g, AttributeChange change) {
    calls.add("attribute " + n(a) + " " + change.getName());
  }

  @Override
  public void whatToDoWhenSubAlarmIsNoMoreEligible(Alarm a, Group g) {
    calls.add("no more eligible " + n(a));
  }

  /**
   * No group here: the alarm belongs to none.
   */
  @Override
  public void whatToDoWhenOrphanAlarmIsNoMoreEligible(Alarm a) {
    calls.add("orphan no more eligible " + n(a));
  }
}
