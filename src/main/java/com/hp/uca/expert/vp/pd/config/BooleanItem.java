/*
 * Binds one keyed boolean parameter: the key travels as a required XML attribute and the value as
 * an element. The static strings carry tooltip texts under attribute names that begin with two
 * underscores.
 */
package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Inner Boolean parameter.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "booleanItem", propOrder = {
    "value"
})
public class BooleanItem {
	
    // Primitive, so it reads false when the value was never set or unmarshalled.
    protected boolean value;
    // Required only at the schema level; a missing key leaves this null.
    @XmlAttribute(required = true)
    protected String key;
    
    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Boolean parameter used during the ProblemDetection processing.";
    @XmlAttribute(name = "__tooltip_key")
    public final static String TOOLTIP_KEY = "Information used to retrieve this parameter from ProblemDetection customization code.";
    @XmlAttribute(name = "__tooltip_value")
    public final static String TOOLTIP_VALUE = "Value of this parameter. Automatically converted as Boolean java class instance.";

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

}
