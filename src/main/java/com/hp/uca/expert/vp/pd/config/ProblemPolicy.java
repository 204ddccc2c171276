package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java pour ProblemPolicy complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProblemPolicy", propOrder = {

})
public class ProblemPolicy {

    @XmlElement(required = true)
    protected ProblemAlarm problemAlarm;
    @XmlElement(required = true)
    protected TroubleTicket troubleTicket;
    // Primitive, so an absent element reads as false and cannot be told apart from an explicit
    // false.
    protected boolean groupTickFlagAware;
    // The default applies only to an element that is present but empty. When the element is absent
    // the field stays null, and ProblemProperties fills it after loading.
    @XmlElement(defaultValue = "false")
    protected Boolean sameGroupForAllProblemEntities;
    @XmlElement(defaultValue = "true")
    protected Boolean problemAlarmAbleToCreateGroup;
    @XmlElement(defaultValue = "true")
    protected Boolean enableTriggerConsistencyAfterResync;
    @XmlElement(required = true)
    protected TimeWindow timeWindow;
    // These three containers are optional and stay null when absent from the file; nothing fills
    // them after a load.
    protected Booleans booleans;
    protected Strings strings;
    protected Longs longs;
    // Used as the lookup key in ProblemProperties; two policies with the same name leave only the
    // later one reachable.
    @XmlAttribute(required = true)
    protected String name;

    // Metadata constants; each attribute name pairs a prefix with the property it describes, e.g.
    // __tooltip_name belongs to name.
    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP = "Configuration settings specific to each problem defined in a Problem Detection Value Pack.";
    @XmlAttribute(name = "__tooltip_name")
    public static final String TOOLTIP_NAME = "Name of the Problem. "
            + "A TopFilter with the same name is defined in the Filter Configuration.";
    @XmlAttribute(name = "__dynamicList_name")
    public static final String DYNAMIC_LIST_NAME = "topFilterList";

    @XmlAttribute(name = "__tooltip_groupTickFlagAware")
    public static final String TOOLTIP_GROUP_TICK_FLAG_AWARE = "Indicates that at regular tick intervals (see Scenario configuration), the "
            + "Problem Detection Value Pack, if customized for that, "
            + " will execute some user code performed on the Group object.";
    // Same value as ProblemProperties.DEFAULT_GROUP_TICK_FLAG_AWARE; keep the two in step.
    @XmlAttribute(name = "__default_groupTickFlagAware")
    public static final String DEFAULT_GROUP_TICK_FLAG_AWARE = "false";

    @XmlAttribute(name = "__tooltip_sameGroupForAllProblemEntities")
    public static final String TOOLTIP_SAME_GROUP_FOR_ALL_PROBLEM_ENTITIES = "Groups all alarms that have at least one problemEntity matching. "
            + "By default, when set to false, each different problemEntity will lead to a specific group.";
    // Same value as ProblemProperties.DEFAULT_SAME_GROUP; keep the two in step.
    @XmlAttribute(name = "__default_sameGroupForAllProblemEntities")
    public static final String DEFAULT_SAME_GROUP_FOR_ALL_PROBLEM_ENTITIES = "false";

    @XmlAttribute(name = "__tooltip_problemAlarmAbleToCreateGroup")
    public static final String TOOLTIP_PROBLEM_ALARM_ABLE_TO_CREATE_GROUP = "Decide whether a problem alarm can on its own create a new group. "
            + "By default it can.";
    @XmlAttribute(name = "__default_problemAlarmAbleToCreateGroup")
    public static final String DEFAULT_PROBLEM_ALARM_ABLE_TO_CREATE_GROUP = "true";

    /**
     * Obtient la valeur de la propriété problemAlarm.
     *
     * @return possible object is {@link ProblemAlarm }
     *
     */
    public ProblemAlarm getProblemAlarm() {
        return problemAlarm;
    }

    /**
     * Définit la valeur de la propriété problemAlarm.
     *
     * @param value
     *            allowed object is {@link ProblemAlarm }
     *
     */
    public void setProblemAlarm(ProblemAlarm value) {
        this.problemAlarm = value;
    }

    /**
     * Obtient la valeur de la propriété troubleTicket.
     *
     * @return possible object is {@link TroubleTicket }
     *
     */
    public TroubleTicket getTroubleTicket() {
        return troubleTicket;
    }

    /**
     * Définit la valeur de la propriété troubleTicket.
     *
     * @param value
     *            allowed object is {@link TroubleTicket }
     *
     */
    public void setTroubleTicket(TroubleTicket value) {
        this.troubleTicket = value;
    }

    /**
     * Obtient la valeur de la propriété groupTickFlagAware.
     *
     */
    public boolean isGroupTickFlagAware() {
        return groupTickFlagAware;
    }

    /**
     * Définit la valeur de la propriété groupTickFlagAware.
     *
     */
    public void setGroupTickFlagAware(boolean value) {
        this.groupTickFlagAware = value;
    }

    /**
     * Obtient la valeur de la propriété sameGroupForAllProblemEntities.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isSameGroupForAllProblemEntities() {
        // May be null before defaults are filled, so unboxing callers must handle null.
        return sameGroupForAllProblemEntities;
    }

    /**
     * Définit la valeur de la propriété sameGroupForAllProblemEntities.
     *
     * @param value
     *            allowed object is {@link Boolean }
     *
     */
    public void setSameGroupForAllProblemEntities(Boolean value) {
        this.sameGroupForAllProblemEntities = value;
    }

    /**
     * Obtient la valeur de la propriété problemAlarmAbleToCreateGroup.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isProblemAlarmAbleToCreateGroup() {
        // May be null, including on the built-in default policy.
        return problemAlarmAbleToCreateGroup;
    }

    /**
     * Définit la valeur de la propriété problemAlarmAbleToCreateGroup.
     *
     * @param value
     *            allowed object is {@link Boolean }
     *
     */
    public void setProblemAlarmAbleToCreateGroup(Boolean value) {
        this.problemAlarmAbleToCreateGroup = value;
    }

    /**
     * @return the enableTriggerConsistencyAfterResync
     */
    public Boolean isEnableTriggerConsistencyAfterResync() {
        // May be null, including on the built-in default policy.
        return enableTriggerConsistencyAfterResync;
    }

    /**
     * @param enableTriggerConsistencyAfterResync
     *            the enableTriggerConsistencyAfterResync to set
     */
    public void setEnableTriggerConsistencyAfterResync(Boolean enableTriggerConsistencyAfterResync) {
        this.enableTriggerConsistencyAfterResync = enableTriggerConsistencyAfterResync;
    }

    /**
     * Obtient la valeur de la propriété timeWindow.
     *
     * @return possible object is {@link TimeWindow }
     *
     */
    public TimeWindow getTimeWindow() {
        // Required by the schema; default filling dereferences it without a null check.
        return timeWindow;
    }

    /**
     * Définit la valeur de la propriété timeWindow.
     *
     * @param value
     *            allowed object is {@link TimeWindow }
     *
     */
    public void setTimeWindow(TimeWindow value) {
        this.timeWindow = value;
    }

    /**
     * Obtient la valeur de la propriété booleans.
     *
     * @return possible object is {@link Booleans }
     *
     */
    public Booleans getBooleans() {
        return booleans;
    }

    /**
     * Définit la valeur de la propriété booleans.
     *
     * @param value
     *            allowed object is {@link Booleans }
     *
     */
    public void setBooleans(Booleans value) {
        this.booleans = value;
    }

    /**
     * Obtient la valeur de la propriété strings.
     *
     * @return possible object is {@link Strings }
     *
     */
    public Strings getStrings() {
        return strings;
    }

    /**
     * Définit la valeur de la propriété strings.
     *
     * @param value
     *            allowed object is {@link Strings }
     *
     */
    public void setStrings(Strings value) {
        this.strings = value;
    }

    /**
     * Obtient la valeur de la propriété longs.
     *
     * @return possible object is {@link Longs }
     *
     */
    public Longs getLongs() {
        return longs;
    }

    /**
     * Définit la valeur de la propriété longs.
     *
     * @param value
     *            allowed object is {@link Longs }
     *
     */
    public void setLongs(Longs value) {
        this.longs = value;
    }

    /**
     * Obtient la valeur de la propriété name.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Définit la valeur de la propriété name.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

}
