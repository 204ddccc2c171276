package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * What the ProblemAlarm's total number of alarms counts: the group's CURRENT alarms, or ALL alarms seen since the group was created.
 */
@XmlType(name = "CounterTotalNumberAlarms")
@XmlEnum
public enum CounterTotalNumberAlarms {

    @XmlEnumValue("Current")
    CURRENT,
    @XmlEnumValue("All")
    ALL;
}
