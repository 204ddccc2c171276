/*
 * Wraps a list of BooleanItem entries, each bound to a repeated XML element named boolean, with a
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
 * List of boolean parameter used during the ProblemDetection processing.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Booleans", propOrder = {
    "_boolean"
})
public class Booleans {

    @XmlElement(name = "boolean")
    protected List<BooleanItem> _boolean;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of Boolean parameters used during the ProblemDetection processing.";

    /**
     * @see BooleanItem
     */
    public List<BooleanItem> getBoolean() {
        // Lazy creation means getBoolean never returns null. An empty list stands for no entries,
        // and callers add to the returned list itself.
        if (_boolean == null) {
            _boolean = new ArrayList<BooleanItem>();
        }
        return this._boolean;
    }

}
