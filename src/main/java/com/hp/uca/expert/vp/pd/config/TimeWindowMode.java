package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Mode of a problem's TimeWindow. TRIGGER bounds the alarms around the trigger's alarmRaisedTime, NONE accepts an alarm whatever its time.
 */
@XmlType(name = "TimeWindowMode")
@XmlEnum
public enum TimeWindowMode {

    @XmlEnumValue("None")
    NONE,
    @XmlEnumValue("Trigger")
    TRIGGER;
}
