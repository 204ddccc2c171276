package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Configuration of a String parameter used during the ProblemDetection processing.
 * </p>
 * <p>
 * Java class for StringItem complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="StringItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringItem", propOrder = {
    "value"
})
public class StringItem {

    // The schema requires both value and key. propOrder names only value because key is an
    // attribute, not an element.
    @XmlElement(required = true)
    protected String value;
    // Per TOOLTIP_KEY, this is what ProblemDetection customization code uses to look up the
    // parameter.
    @XmlAttribute(required = true)
    protected String key;
    // Documentation section
  	@XmlAttribute(name="__tooltip")
  	public static final String TOOLTIP = "String parameter used during the ProblemDetection processing.";
    
    // Documentation constants, exposed under the attribute names given. They are static and shared
    // by every instance.
    @XmlAttribute(name = "__tooltip_key")
      	public static final String TOOLTIP_KEY = "Information used to retrieve this parameter from ProblemDetection customization code.";
      
    @XmlAttribute(name = "__tooltip_value")
      	public static final String TOOLTIP_VALUE = "Value of this parameter. Automatically converted as String java class instance.";

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        // Null until set, since the field has no default.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

}
