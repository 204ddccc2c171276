package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only the three elements. The attribute field and the static constants stay out
 * of it, and any newly bound element must be added here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProblemAlarm", propOrder = {
    "delayForProblemAlarmCreation",
    "delayForProblemAlarmClearance",
    "problemAlarmCanTriggerAnotherGroupForSameProblem"
})
public class ProblemAlarm {

    // Both delays are null when their element is absent. The advertised defaults are in
    // milliseconds: 2000 delays creation by 2 seconds, and 0 clears without delay.
    protected Long delayForProblemAlarmCreation;
    protected Long delayForProblemAlarmClearance;
    // defaultValue applies only when the element is present but empty. When the element is absent
    // the field stays null, so the getter may return null, and unboxing that result throws
    // NullPointerException.
    @XmlElement(defaultValue="false")
    protected Boolean problemAlarmCanTriggerAnotherGroupForSameProblem;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of 'ProblemAlarm' Alarms.";

    @XmlAttribute(name = "__tooltip_delayForProblemAlarmCreation")
    public final static String TOOLTIP_DELAY_FOR_PROBLEM_ALARM_CREATION = "Delay applied before creating the ProblemAlarm. Value is in millisecond.";
    @XmlAttribute(name = "__default_delayForProblemAlarmCreation")
    public final static String DEFAULT_DELAY_FOR_PROBLEM_ALARM_CREATION = "2000";

    @XmlAttribute(name = "__tooltip_delayForProblemAlarmClearance")
    public final static String TOOLTIP_DELAY_FOR_PROBLEM_ALARM_CLEARANCE = "Delay applied before clearance of the ProblemAlarm. Value is in millisecond.";
    @XmlAttribute(name = "__default_delayForProblemAlarmClearance")
    public final static String DEFAULT_DELAY_FOR_PROBLEM_ALARM_CLEARANCE = "0";

    @XmlAttribute(name = "__tooltip_problemAlarmCanTriggerAnotherGroupForSameProblem")
    public final static String TOOLTIP_PROBLEM_ALARM_CAN_TRIGGER_ANOTHER_GROUP_FOR_SAME_PROBLEM = "Useful to define nested Problem. Enable the fect that a problemAlarm of a group can also create new group for the same problem. Default is false.";
    // Unlike the other __default_ fields, this one is an instance field. It is therefore read from
    // and written to the document as a normal attribute.
    @XmlAttribute(name = "__default_problemAlarmCanTriggerAnotherGroupForSameProblem")
    protected String defaultProblemAlarmCanTriggerAnotherGroupForSameProblem;

    /**
     * Gets the value of the delayForProblemAlarmCreation property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getDelayForProblemAlarmCreation() {
        return delayForProblemAlarmCreation;
    }

    /**
     * Sets the value of the delayForProblemAlarmCreation property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setDelayForProblemAlarmCreation(Long value) {
        this.delayForProblemAlarmCreation = value;
    }

    /**
     * Gets the value of the delayForProblemAlarmClearance property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getDelayForProblemAlarmClearance() {
        return delayForProblemAlarmClearance;
    }

    /**
     * Sets the value of the delayForProblemAlarmClearance property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setDelayForProblemAlarmClearance(Long value) {
        this.delayForProblemAlarmClearance = value;
    }

    /**
     * Gets the value of the problemAlarmCanTriggerAnotherGroupForSameProblem property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isProblemAlarmCanTriggerAnotherGroupForSameProblem() {
        return problemAlarmCanTriggerAnotherGroupForSameProblem;
    }

    /**
     * Sets the value of the problemAlarmCanTriggerAnotherGroupForSameProblem property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setProblemAlarmCanTriggerAnotherGroupForSameProblem(Boolean value) {
        this.problemAlarmCanTriggerAnotherGroupForSameProblem = value;
    }

    // A null value is reported as "0", so an absent attribute or a null set reads back as "0". The
    // stored field stays null and is then left out on marshal.
    public String getDefaultProblemAlarmCanTriggerAnotherGroupForSameProblem() {
    	if(defaultProblemAlarmCanTriggerAnotherGroupForSameProblem == null) {
    		return "0";
    	}
        else return defaultProblemAlarmCanTriggerAnotherGroupForSameProblem;
    }

    public void setDefaultProblemAlarmCanTriggerAnotherGroupForSameProblem(String value) {
        this.defaultProblemAlarmCanTriggerAnotherGroupForSameProblem = value;
    }

}
