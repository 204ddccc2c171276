package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Configuration of the TimeWindow
 * </p>
 * <p>
 * Java class for TimeWindow complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="TimeWindow">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="timeWindowMode" type="{}TimeWindowMode"/>
 *         &lt;element name="timeWindowBeforeTrigger" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="timeWindowAfterTrigger" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeWindow", propOrder = {
    "timeWindowMode",
    "timeWindowBeforeTrigger",
    "timeWindowAfterTrigger"
})
public class TimeWindow {

    // The mode is required. The two Long delays are optional and stay null when omitted, so
    // unboxing one into a long then throws NullPointerException. Per the tooltips, the values are
    // in milliseconds.
    @XmlElement(required = true)
    protected TimeWindowMode timeWindowMode;
    protected Long timeWindowBeforeTrigger;
    protected Long timeWindowAfterTrigger;
    // Documentation section
    @XmlAttribute(name="__tooltip")
    public static final String TOOLTIP = "Configuration of the TimeWindow";
    
    @XmlAttribute(name = "__tooltip_timeWindowMode")
  	public static final String TOOLTIP_TIME_WINDOW_MODE = "Configuration of the Problem's TimeWindow. A TimeWindow is used to decide if an Alarm has to be part of a Group of Alarm depending on its alarmRaisedTime field.";
      
    // The defaults are held as strings, not as typed values.
    @XmlAttribute(name = "__default_timeWindowMode")
  	public static final String DEFAULT_TIME_WINDOW_MODE = "None";
      
    @XmlAttribute(name = "__tooltip_timeWindowBeforeTrigger")
  	public static final String TOOLTIP_TIME_WINDOW_BEFORE_TRIGGER = "Delay before the Trigger's alarmRaisedTime field to consider an Alarm as part of the Trigger's problem. Value is in millisecond.";
      
    // 30000 ms is 30 seconds. Per the tooltips, with both defaults an alarm counts when its
    // alarmRaisedTime lies between 30 s before and 30 s after the trigger's, a span of 60 s.
    @XmlAttribute(name = "__default_timeWindowBeforeTrigger")
  	public static final String DEFAULT_TIME_WINDOW_BEFORE_TRIGGER = "30000";
      
    @XmlAttribute(name = "__tooltip_timeWindowAfterTrigger")
  	public static final String TOOLTIP_TIME_WINDOW_AFTER_TRIGGER = "Delay after the Trigger's alarmRaisedTime field to consider an Alarm as part of the Trigger's problem. Value is in millisecond.";
      
    @XmlAttribute(name = "__default_timeWindowAfterTrigger")
  	public static final String DEFAULT_TIME_WINDOW_AFTER_TRIGGER = "30000";

    /**
     * Gets the value of the timeWindowMode property.
     * 
     * @return
     *     possible object is
     *     {@link TimeWindowMode }
     *     
     */
    public TimeWindowMode getTimeWindowMode() {
        // PropertiesDisplayHelper prints the before and after delays only when this is not
        // ProblemProperties.DEFAULT_TIME_WINDOW_MODE.
        return timeWindowMode;
    }

    /**
     * Sets the value of the timeWindowMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeWindowMode }
     *     
     */
    public void setTimeWindowMode(TimeWindowMode value) {
        this.timeWindowMode = value;
    }

    /**
     * Gets the value of the timeWindowBeforeTrigger property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTimeWindowBeforeTrigger() {
        // Null means the element was absent. No default is applied in this class; the DEFAULT_
        // constants are only strings.
        return timeWindowBeforeTrigger;
    }

    /**
     * Sets the value of the timeWindowBeforeTrigger property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTimeWindowBeforeTrigger(Long value) {
        this.timeWindowBeforeTrigger = value;
    }

    /**
     * Gets the value of the timeWindowAfterTrigger property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTimeWindowAfterTrigger() {
        return timeWindowAfterTrigger;
    }

    /**
     * Sets the value of the timeWindowAfterTrigger property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTimeWindowAfterTrigger(Long value) {
        this.timeWindowAfterTrigger = value;
    }

}
