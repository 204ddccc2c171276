package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * While filtering is enabled, an alarm younger than the delay is left aside and its role is
 * analyzed only once the delay has run out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransientFiltering", propOrder = {
    "transientFilteringEnabled",
    "transientFilteringDelay"
})
public class TransientFiltering {

    // A primitive, so an absent element leaves filtering off.
    protected boolean transientFilteringEnabled;
    // Null when the element is absent. Value is in milliseconds.
    protected Long transientFilteringDelay;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of the filtering of transient alarms.";

    @XmlAttribute(name = "__tooltip_transientFilteringEnabled")
    public final static String TOOLTIP_TRANSIENT_FILTERING_ENABLED = "Indicates whether the role of a new alarm is analyzed only after the transient filtering delay.";
    @XmlAttribute(name = "__default_transientFilteringEnabled")
    public final static String DEFAULT_TRANSIENT_FILTERING_ENABLED = "false";

    @XmlAttribute(name = "__tooltip_transientFilteringDelay")
    public final static String TOOLTIP_TRANSIENT_FILTERING_DELAY = "Delay after the alarmRaisedTime field of an alarm before its role is analyzed. Value is in millisecond.";
    @XmlAttribute(name = "__default_transientFilteringDelay")
    public final static String DEFAULT_TRANSIENT_FILTERING_DELAY = "0";

    public boolean isTransientFilteringEnabled() {
        return transientFilteringEnabled;
    }

    public void setTransientFilteringEnabled(boolean value) {
        this.transientFilteringEnabled = value;
    }

    public Long getTransientFilteringDelay() {
        return transientFilteringDelay;
    }

    public void setTransientFilteringDelay(Long value) {
        this.transientFilteringDelay = value;
    }

}
