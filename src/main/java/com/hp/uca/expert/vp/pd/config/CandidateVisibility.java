/*
 * Binds candidate-alarm display settings: a required time mode, an optional time value and a mark
 * flag, written in that element order. Paired static strings hold tooltip and default texts under
 * attribute names prefixed __tooltip_ and __default_. They are text only, and no method here
 * writes them into the fields.
 */
package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CandidateVisibility", propOrder = {
    "candidateVisibilityTimeMode",
    "candidateVisibilityTimeValue",
    "markCandidate"
})
public class CandidateVisibility {

    // Required only in the schema; nothing here checks it, so a missing element leaves this null.
    @XmlElement(required = true)
    protected CandidateVisibilityTimeMode candidateVisibilityTimeMode;
    // A Long rather than a long, so an absent element stays null, and callers must check for null
    // before unboxing. The default text 30000 is in milliseconds, so it stands for 30 seconds.
    protected Long candidateVisibilityTimeValue;
    // Primitive, so it starts false until it is set or unmarshalled; the DEFAULT_MARK_CANDIDATE
    // text does not change it.
    protected boolean markCandidate;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of 'Candidate' Alarms seen from the Network Management System Console.";

    @XmlAttribute(name = "__tooltip_candidateVisibilityTimeMode")
    public final static String TOOLTIP_CANDIDATE_VISIBILITY_TIME_MODE = "Configure how a Candidate Alarm is shown in the Network Management System, depending on other problem's TimeWindow.";
    @XmlAttribute(name = "__default_candidateVisibilityTimeMode")
    public final static String DEFAULT_CANDIDATE_VISIBILITY_TIME_MODE = "Max";

    @XmlAttribute(name = "__tooltip_candidateVisibilityTimeValue")
    public final static String TOOLTIP_CANDIDATE_VISIBILITY_TIME_VALUE = "Used only when candidateVisibilityTimeMode is set to 'Value'. Indicates how long an alarm should be shown as a 'Candidate' in the Network Management System Console. Value is in millisecond.";
    @XmlAttribute(name = "__default_candidateVisibilityTimeValue")
    public final static String DEFAULT_CANDIDATE_VISIBILITY_TIME_VALUE = "30000";

    @XmlAttribute(name = "__tooltip_markCandidate")
    public final static String TOOLTIP_MARK_CANDIDATE = "Indicates whether an alarm should be marked as a 'Candidate' in the Network Management System Console.";
    @XmlAttribute(name = "__default_markCandidate")
    public final static String DEFAULT_MARK_CANDIDATE = "true";

    public CandidateVisibilityTimeMode getCandidateVisibilityTimeMode() {
        return candidateVisibilityTimeMode;
    }

    public void setCandidateVisibilityTimeMode(CandidateVisibilityTimeMode value) {
        this.candidateVisibilityTimeMode = value;
    }

    public Long getCandidateVisibilityTimeValue() {
        return candidateVisibilityTimeValue;
    }

    public void setCandidateVisibilityTimeValue(Long value) {
        this.candidateVisibilityTimeValue = value;
    }

    public boolean isMarkCandidate() {
        return markCandidate;
    }

    public void setMarkCandidate(boolean value) {
        this.markCandidate = value;
    }

}
