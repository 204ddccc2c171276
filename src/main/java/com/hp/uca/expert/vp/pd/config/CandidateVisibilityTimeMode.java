package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * How long a Candidate alarm is shown: the longest (MAX) or the shortest (MIN) of the other problems' TimeWindows, or a fixed VALUE.
 */
@XmlType(name = "CandidateVisibilityTimeMode")
@XmlEnum
public enum CandidateVisibilityTimeMode {

    @XmlEnumValue("Max")
    MAX,
    @XmlEnumValue("Min")
    MIN,
    @XmlEnumValue("Value")
    VALUE;
}
