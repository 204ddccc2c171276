package com.hp.uca.expert.vp.pd.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the Problem Detection configuration document: the main policy, then one policy per
 * problem. A policy named ProblemDefault serves the problems that have none of their own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProblemPolicies", propOrder = {
    "mainPolicy",
    "problemPolicy"
})
@XmlRootElement(name = "ProblemPolicies")
public class ProblemPolicies {

    @XmlElement(required = true)
    protected MainPolicy mainPolicy;
    protected List<ProblemPolicy> problemPolicy;

    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of a Problem Detection Value Pack: the main policy and the policy of each problem.";

    /**
     * Gets the value of the mainPolicy property.
     *
     * @return
     *     possible object is
     *     {@link MainPolicy }
     *
     */
    public MainPolicy getMainPolicy() {
        return mainPolicy;
    }

    /**
     * Sets the value of the mainPolicy property.
     *
     * @param value
     *     allowed object is
     *     {@link MainPolicy }
     *
     */
    public void setMainPolicy(MainPolicy value) {
        this.mainPolicy = value;
    }

    // Returns the live list, created empty on first call. There is no setter, so callers add
    // policies through this list.
    public List<ProblemPolicy> getProblemPolicy() {
        if (problemPolicy == null) {
            problemPolicy = new ArrayList<ProblemPolicy>();
        }
        return this.problemPolicy;
    }

}
