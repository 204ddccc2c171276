/*
 * Binds one keyed long parameter: the key as a required XML attribute and the value as an element.
 * Tooltip texts are held in static attribute constants.
 */
package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Inner long parameter.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongItem", propOrder = {
    "value"
})
public class LongItem {

    // Primitive, so an unset value reads 0 and cannot be told apart from an explicit 0.
    protected long value;
    // Required only at the schema level; a missing key leaves this null.
    @XmlAttribute(required = true)
    protected String key;
    
    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Long parameter used during the ProblemDetection processing.";
    @XmlAttribute(name = "__tooltip_key")
    public final static String TOOLTIP_KEY = "Information used to retrieve this parameter from ProblemDetection customization code.";
    @XmlAttribute(name = "__tooltip_value")
    public final static String TOOLTIP_VALUE = "Value of this parameter. Automatically converted as Long java class instance.";

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

}
