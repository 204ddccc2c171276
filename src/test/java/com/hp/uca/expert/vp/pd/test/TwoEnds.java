package com.hp.uca.expert.vp.pd.test;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A problem of the tests, found by its filter name once {@link #FILTER} is added (trigger cableCut
 * or linkDown, with the ProblemDefault policy, {@link #POLICY} making its problem alarm due at
 * once): its entities are the custom field "ends", comma separated, which it needs; it records the
 * alarms asked for it, creates its problem alarm only when ready, and asks a group update on each
 * tick.
 */
public class TwoEnds extends ProblemDefault {

  static final String FILTER = "filters.properties|Unknown.|TwoEnds.Trigger=probableCause:(cableCut|linkDown)\n"
      + "TwoEnds.ProblemAlarm=userText:<p>TwoEnds</p>.*\nUnknown.";

  static final String POLICY = "ProblemXmlConfig.xml|<problemAlarm/>|<problemAlarm>"
      + "<delayForProblemAlarmCreation>0</delayForProblemAlarmCreation></problemAlarm>";

  public final List<String> asked = new CopyOnWriteArrayList<String>();

  public volatile boolean ready = true;

  @Override
  public boolean isInformationNeededAvailable(Alarm a) {
    asked.add(a.getIdentifier());
    return a.getCustomFieldValue("ends") != null;
  }

  @Override
  public List<String> computeProblemEntity(Alarm a) {
    String ends = a.getCustomFieldValue("ends");
    return ends == null ? new ArrayList<String>() : Arrays.asList(ends.split(","));
  }

  @Override
  public boolean isAllCriteriaForProblemAlarmCreation(Group g) {
    return ready;
  }

  @Override
  public boolean whatToDoPeriodicallyForAGroup(Group g) {
    return true;
  }
}
