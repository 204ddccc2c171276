package com.hp.uca.expert.vp.pd.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Configuration of String parameters used during the ProblemDetection processing.
 * </p>
 * <p>
 * Java class for Strings complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Strings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="string" type="{}StringItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Strings", propOrder = {
    "string"
})
public class Strings {

    // Stays null until getString() is first called. Read it through getString() so callers never
    // see null.
    protected List<StringItem> string;
    // Documentation section
  	@XmlAttribute(name="__tooltip")
  	public static final String TOOLTIP = "Configuration of String parameters used during the ProblemDetection processing.";
    

    /**
     * Gets the value of the string property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the string property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getString().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StringItem }
     * 
     * 
     */
    public List<StringItem> getString() {
        // Creating the list on first use lets callers add items and lets displayStrings call
        // isEmpty() without a null check. The live field is returned, so changes to the list show
        // up in this object.
        if (string == null) {
            string = new ArrayList<StringItem>();
        }
        return this.string;
    }

}
