/* Stand-in for the host engine's alarm: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.CustomFields;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An X.733 alarm as held by the engine: its attributes, custom fields, the filters it passed,
 * its pending changes, its local variables and the engine's flags. Alarms keep identity
 * semantics (equals and hashCode are those of Object).
 */
public class Alarm {

  String identifier;
  String sourceIdentifier = "";
  String originatingManagedEntity;
  OperatorState operatorState = OperatorState.NOT_ACKNOWLEDGED;
  NetworkState networkState = NetworkState.NOT_CLEARED;
  ProblemState problemState = ProblemState.NOT_HANDLED;
  PerceivedSeverity perceivedSeverity = PerceivedSeverity.INDETERMINATE;
  AlarmType alarmType = AlarmType.COMMUNICATIONS_ALARM;
  String probableCause;
  String additionalText;
  String problemInformation;
  String notificationIdentifier;
  String children;
  String parents;
  List<AlarmAssoInfo> childrenInfo;
  List<AlarmAssoInfo> parentsInfo;
  long timeInMilliseconds;

  CustomFields customFields = new CustomFields();
  Map<String, Object> var = new HashMap<String, Object>();
  Set<String> passingFilters = new LinkedHashSet<String>();
  Map<String, Set<String>> passingFiltersTags = new LinkedHashMap<String, Set<String>>();
  Set<String> sourceScenarios = new LinkedHashSet<String>();
  AlarmChanges stateChanges = new AlarmChanges();
  AlarmChanges attributeValueChanges = new AlarmChanges();

  boolean justInserted;
  boolean aboutToBeRetracted;
  boolean receivedDuringResynchronization;
  boolean lastEventReceivedFirst;

  public Alarm() {
  }

  // ---------------------------------------------------------------- identification

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  /** @return the source identifier, never null ("" when unset) */
  public String getSourceIdentifier() {
    return sourceIdentifier;
  }

  public void setSourceIdentifier(String sourceIdentifier) {
    this.sourceIdentifier = sourceIdentifier;
  }

  public String getOriginatingManagedEntity() {
    return originatingManagedEntity;
  }

  public void setOriginatingManagedEntity(String originatingManagedEntity) {
    this.originatingManagedEntity = originatingManagedEntity;
  }

  /** Nothing reads the structured form of the managed entity here: the value is not kept. */
  public void setOriginatingManagedEntityStructure(Object originatingManagedEntityStructure) {
  }

  public String getNotificationIdentifier() {
    return notificationIdentifier;
  }

  public void setNotificationIdentifier(String notificationIdentifier) {
    this.notificationIdentifier = notificationIdentifier;
  }

  /** @return the raised time in milliseconds */
  public long getTimeInMilliseconds() {
    return timeInMilliseconds;
  }

  public void setTimeInMilliseconds(long timeInMilliseconds) {
    this.timeInMilliseconds = timeInMilliseconds;
  }

  // ---------------------------------------------------------------- states

  /** @return the operator state, never null after construction */
  public OperatorState getOperatorState() {
    return operatorState;
  }

  public void setOperatorState(OperatorState operatorState) {
    this.operatorState = operatorState;
  }

  public NetworkState getNetworkState() {
    return networkState;
  }

  public void setNetworkState(NetworkState networkState) {
    this.networkState = networkState;
  }

  public ProblemState getProblemState() {
    return problemState;
  }

  public void setProblemState(ProblemState problemState) {
    this.problemState = problemState;
  }

  public PerceivedSeverity getPerceivedSeverity() {
    return perceivedSeverity;
  }

  public void setPerceivedSeverity(PerceivedSeverity perceivedSeverity) {
    this.perceivedSeverity = perceivedSeverity;
  }

  public AlarmType getAlarmType() {
    return alarmType;
  }

  public void setAlarmType(AlarmType alarmType) {
    this.alarmType = alarmType;
  }

  // ---------------------------------------------------------------- texts

  public String getProbableCause() {
    return probableCause;
  }

  public void setProbableCause(String probableCause) {
    this.probableCause = probableCause;
  }

  public String getAdditionalText() {
    return additionalText;
  }

  public void setAdditionalText(String additionalText) {
    this.additionalText = additionalText;
  }

  public String getProblemInformation() {
    return problemInformation;
  }

  public void setProblemInformation(String problemInformation) {
    this.problemInformation = problemInformation;
  }

  // ---------------------------------------------------------------- associations

  /** @return the 'Children' attribute text, may be null */
  public String getChildren() {
    return children;
  }

  public void setChildren(String children) {
    this.children = children;
  }

  /** @return the 'Parents' attribute text, may be null */
  public String getParents() {
    return parents;
  }

  public void setParents(String parents) {
    this.parents = parents;
  }

  /** @return the children links, may be null */
  public List<AlarmAssoInfo> getChildrenInfo() {
    return childrenInfo;
  }

  public void setChildrenInfo(List<AlarmAssoInfo> childrenInfo) {
    this.childrenInfo = childrenInfo;
  }

  /** @return the parent links, may be null */
  public List<AlarmAssoInfo> getParentsInfo() {
    return parentsInfo;
  }

  public void setParentsInfo(List<AlarmAssoInfo> parentsInfo) {
    this.parentsInfo = parentsInfo;
  }

  // ---------------------------------------------------------------- custom fields

  /** @return the value of the custom field, or null when unset */
  public String getCustomFieldValue(String name) {
    return customFields.getValue(name);
  }

  /** Sets a custom field; a null value removes it. */
  public void setCustomFieldValue(String name, String value) {
    customFields.setValue(name, value);
  }

  public CustomFields getCustomFields() {
    return customFields;
  }

  /** Replaces all custom fields. */
  public void setCustomFields(CustomFields customFields) {
    this.customFields = customFields;
  }

  // ---------------------------------------------------------------- engine data

  /** @return the alarm's local variables (a HashMap: null values are accepted) */
  public Map<String, Object> getVar() {
    return var;
  }

  /** @return the names of the top filters the alarm passed (mutable) */
  public Set<String> getPassingFilters() {
    return passingFilters;
  }

  /** @return per top filter name, the tags of that filter the alarm matched (mutable) */
  public Map<String, Set<String>> getPassingFiltersTags() {
    return passingFiltersTags;
  }

  /** @return the scenarios the alarm was received by (mutable) */
  public Set<String> getSourceScenarios() {
    return sourceScenarios;
  }

  /** @return the pending state changes */
  public AlarmChanges getStateChanges() {
    return stateChanges;
  }

  /** @return the pending attribute value changes */
  public AlarmChanges getAttributeValueChanges() {
    return attributeValueChanges;
  }

  /** @return true when state changes are pending */
  public boolean isHasStateChanged() {
    return stateChanges.isFlag();
  }

  /** @return true when attribute value changes are pending */
  public boolean isHasAVCChanged() {
    return attributeValueChanges.isFlag();
  }

  // ---------------------------------------------------------------- flags

  public boolean isJustInserted() {
    return justInserted;
  }

  public void setJustInserted(boolean justInserted) {
    this.justInserted = justInserted;
  }

  public boolean isAboutToBeRetracted() {
    return aboutToBeRetracted;
  }

  public void setAboutToBeRetracted(boolean aboutToBeRetracted) {
    this.aboutToBeRetracted = aboutToBeRetracted;
  }

  public boolean isReceivedDuringResynchronization() {
    return receivedDuringResynchronization;
  }

  public boolean isLastEventReceivedFirst() {
    return lastEventReceivedFirst;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + identifier + ", " + operatorState + ", " + networkState + ", "
        + problemState + ", " + perceivedSeverity + "]";
  }
}
