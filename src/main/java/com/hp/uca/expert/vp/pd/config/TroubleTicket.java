package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Configuration of Trouble Ticket feature
 * </p>
 * <p>
 * Java class for TroubleTicket complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="TroubleTicket">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="automaticTroubleTicketCreation" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="propagateTroubleTicketToSubAlarms" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="propagateTroubleTicketToProblemAlarm" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="delayForTroubleTicketCreation" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TroubleTicket", propOrder = {
    "automaticTroubleTicketCreation",
    "propagateTroubleTicketToSubAlarms",
    "propagateTroubleTicketToProblemAlarm",
    "delayForTroubleTicketCreation"
})
public class TroubleTicket {

    // The three flags are primitives, so an unset flag reads false, which matches their "false"
    // defaults. The schema requires each of them.
    protected boolean automaticTroubleTicketCreation;
    protected boolean propagateTroubleTicketToSubAlarms;
    protected boolean propagateTroubleTicketToProblemAlarm;
    // Optional in the schema and null when omitted. A caller that unboxes it to long then gets a
    // NullPointerException.
    protected Long delayForTroubleTicketCreation;
    // Documentation section
  	@XmlAttribute(name="__tooltip")
  	public static final String TOOLTIP = "Configuration of Trouble Ticket feature";

    // Each __tooltip_ and __default_ constant pairs with the field whose name follows the prefix.
    @XmlAttribute(name = "__tooltip_automaticTroubleTicketCreation")
  	public static final String TOOLTIP_AUTOMATIC_TROUBLE_TICKET_CREATION = "Automates the creation of a trouble ticket once a ProblemAlarm is created.";
      
    @XmlAttribute(name = "__default_automaticTroubleTicketCreation")
  	public static final String DEFAULT_AUTOMATIC_TROUBLE_TICKET_CREATION = "false";
      
    @XmlAttribute(name = "__tooltip_propagateTroubleTicketToSubAlarms")
  	public static final String TOOLTIP_PROPAGATE_TROUBLE_TICKET_TO_SUB_ALARMS = "All SubAlarms (of the ProblemAlarm), are associated to the trouble ticket linked with the ProblemAlarm.";
      
    @XmlAttribute(name = "__default_propagateTroubleTicketToSubAlarms")
  	public static final String DEFAULT_PROPAGATE_TROUBLE_TICKET_TO_SUB_ALARMS = "false";
      
    @XmlAttribute(name = "__tooltip_propagateTroubleTicketToProblemAlarm")
  	public static final String TOOLTIP_PROPAGATE_TROUBLE_TICKET_TO_PROBLEM_ALARM = "If one SubAlarm has a trouble ticket, the ProblemAlarm will be linked to this trouble ticket. ";
      
    @XmlAttribute(name = "__default_propagateTroubleTicketToProblemAlarm")
  	public static final String DEFAULT_PROPAGATE_TROUBLE_TICKET_TO_PROBLEM_ALARM = "false";
      
    @XmlAttribute(name = "__tooltip_delayForTroubleTicketCreation")
  	public static final String TOOLTIP_DELAY_FOR_TROUBLE_TICKET_CREATION = "Delay after the creation of a Problem Alarm, before the associated trouble ticket is created. Value is in millisecond.";
      
    // 10000 ms is 10 seconds between ProblemAlarm creation and ticket creation, per the tooltip.
    // It is stored as a string like the other defaults.
    @XmlAttribute(name = "__default_delayForTroubleTicketCreation")
  	public static final String DEFAULT_DELAY_FOR_TROUBLE_TICKET_CREATION = "10000";

    /**
     * Gets the value of the automaticTroubleTicketCreation property.
     * 
     */
    public boolean isAutomaticTroubleTicketCreation() {
        // When false, PropertiesDisplayHelper does not print delayForTroubleTicketCreation.
        return automaticTroubleTicketCreation;
    }

    /**
     * Sets the value of the automaticTroubleTicketCreation property.
     * 
     */
    public void setAutomaticTroubleTicketCreation(boolean value) {
        this.automaticTroubleTicketCreation = value;
    }

    /**
     * Gets the value of the propagateTroubleTicketToSubAlarms property.
     * 
     */
    public boolean isPropagateTroubleTicketToSubAlarms() {
        // Per the tooltip, true links every SubAlarm of the ProblemAlarm to the ProblemAlarm's
        // ticket.
        return propagateTroubleTicketToSubAlarms;
    }

    /**
     * Sets the value of the propagateTroubleTicketToSubAlarms property.
     * 
     */
    public void setPropagateTroubleTicketToSubAlarms(boolean value) {
        this.propagateTroubleTicketToSubAlarms = value;
    }

    /**
     * Gets the value of the propagateTroubleTicketToProblemAlarm property.
     * 
     */
    public boolean isPropagateTroubleTicketToProblemAlarm() {
        // Per the tooltip, this is the other direction: a SubAlarm's ticket becomes linked to the
        // ProblemAlarm.
        return propagateTroubleTicketToProblemAlarm;
    }

    /**
     * Sets the value of the propagateTroubleTicketToProblemAlarm property.
     * 
     */
    public void setPropagateTroubleTicketToProblemAlarm(boolean value) {
        this.propagateTroubleTicketToProblemAlarm = value;
    }

    /**
     * Gets the value of the delayForTroubleTicketCreation property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDelayForTroubleTicketCreation() {
        return delayForTroubleTicketCreation;
    }

    /**
     * Sets the value of the delayForTroubleTicketCreation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDelayForTroubleTicketCreation(Long value) {
        this.delayForTroubleTicketCreation = value;
    }

}
