/*
 * Wraps a list of LongItem entries, each bound to a repeated XML element named long, with a
 * tooltip text held as a static attribute constant.
 */
package com.hp.uca.expert.vp.pd.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of long parameter used during the ProblemDetection processing.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Longs", propOrder = {
    "_long"
})
public class Longs {

    @XmlElement(name = "long")
    protected List<LongItem> _long;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of Long parameters used during the ProblemDetection processing.";

    /**
     * @see LongItem
     */
    public List<LongItem> getLong() {
        // Created on the first call, so getLong never returns null and callers fill the returned
        // list directly.
        if (_long == null) {
            _long = new ArrayList<LongItem>();
        }
        return this._long;
    }

}
