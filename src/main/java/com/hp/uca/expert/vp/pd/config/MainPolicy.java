package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder yields an unordered all-group, so the five children may come in any order,
 * each at most once.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MainPolicy", propOrder = {

})
public class MainPolicy {

    // required only shapes a generated schema. Without validation, a missing element leaves the
    // field null, so callers of these getters must still handle null.
    @XmlElement(required = true)
    protected CandidateVisibility candidateVisibility;
    @XmlElement(required = true)
    protected TransientFiltering transientFiltering;
    @XmlElement(required = true)
    protected Actions actions;
    // This is not required, so an absent element leaves it null. It is the one child that the
    // schema lets a document omit.
    protected TroubleTicketActions troubleTicketActions;
    @XmlElement(required = true)
    protected CounterTotalNumberAlarms counterTotalNumberAlarms;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration settings common to all problems defined in a Problem Detection Value Pack.";

    @XmlAttribute(name = "__tooltip_counterTotalNumberAlarms")
    public final static String TOOLTIP_COUNTER_TOTAL_NUMBER_ALARMS = "Configuration of the ProblemAlarm field representing the Total Number of Alarms.";
    // This fixed attribute advertises "Current" as the default. It is emitted text only and does
    // not populate counterTotalNumberAlarms.
    @XmlAttribute(name = "__default_counterTotalNumberAlarms")
    public final static String DEFAULT_COUNTER_TOTAL_NUMBER_ALARMS = "Current";


    /**
     * Gets the value of the candidateVisibility property.
     *
     * @return
     *     possible object is
     *     {@link CandidateVisibility}
     *
     */
    public CandidateVisibility getCandidateVisibility() {
        return candidateVisibility;
    }

    /**
     * Sets the value of the candidateVisibility property.
     *
     * @param value
     *     allowed object is
     *     {@link CandidateVisibility}
     *
     */
    public void setCandidateVisibility(CandidateVisibility value) {
        this.candidateVisibility = value;
    }

    /**
     * Gets the value of the transientFiltering property.
     *
     * @return
     *     possible object is
     *     {@link TransientFiltering }
     *
     */
    public TransientFiltering getTransientFiltering() {
        return transientFiltering;
    }

    /**
     * Sets the value of the transientFiltering property.
     *
     * @param value
     *     allowed object is
     *     {@link TransientFiltering }
     *
     */
    public void setTransientFiltering(TransientFiltering value) {
        this.transientFiltering = value;
    }

    /**
     * Gets the value of the actions property.
     *
     * @return
     *     possible object is
     *     {@link Actions }
     *
     */
    public Actions getActions() {
        return actions;
    }

    /**
     * Sets the value of the actions property.
     *
     * @param value
     *     allowed object is
     *     {@link Actions }
     *
     */
    public void setActions(Actions value) {
        this.actions = value;
    }

    /**
     * Gets the value of the troubleTicketActions property.
     *
     * @return
     *     possible object is
     *     {@link TroubleTicketActions }
     *
     */
    public TroubleTicketActions getTroubleTicketActions() {
        return troubleTicketActions;
    }

    /**
     * Sets the value of the troubleTicketActions property.
     *
     * @param value
     *     allowed object is
     *     {@link TroubleTicketActions }
     *
     */
    public void setTroubleTicketActions(TroubleTicketActions value) {
        this.troubleTicketActions = value;
    }

    /**
     * Gets the value of the counterTotalNumberAlarms property.
     *
     * @return
     *     possible object is
     *     {@link CounterTotalNumberAlarms }
     *
     */
    public CounterTotalNumberAlarms getCounterTotalNumberAlarms() {
        return counterTotalNumberAlarms;
    }

    /**
     * Sets the value of the counterTotalNumberAlarms property.
     *
     * @param value
     *     allowed object is
     *     {@link CounterTotalNumberAlarms }
     *
     */
    public void setCounterTotalNumberAlarms(CounterTotalNumberAlarms value) {
        this.counterTotalNumberAlarms = value;
    }

}
