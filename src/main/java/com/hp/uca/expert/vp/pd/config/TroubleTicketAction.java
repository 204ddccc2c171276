package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Container for attributes defining the trouble ticket actions for a set of alarms
 * </p>
 * <p>
 * Java class for TroubleTicketAction complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="TroubleTicketAction">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="actionReference" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="actionClass" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="booleans" type="{}Booleans" minOccurs="0"/>
 *         &lt;element name="strings" type="{}Strings" minOccurs="0"/>
 *         &lt;element name="longs" type="{}Longs" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TroubleTicketAction", propOrder = {

})
public class TroubleTicketAction {

    // propOrder is empty because the schema uses xs:all, so these elements may appear in any
    // order. actionReference and actionClass are required; the three parameter groups are
    // optional.
    @XmlElement(required = true)
    protected String actionReference;
    @XmlElement(required = true)
    protected String actionClass;
    // Null when absent. The group display methods in PropertiesDisplayHelper accept null and then
    // print nothing.
    protected Booleans booleans;
    protected Strings strings;
    protected Longs longs;
    // A required attribute, not an element. Per TOOLTIP_NAME, it usually matches a Filter Tag.
    @XmlAttribute(required = true)
    protected String name;
    // Documentation section
  	@XmlAttribute(name="__tooltip")
  	public static final String TOOLTIP = "Container for attributes defining the trouble ticket actions for a set of alarms";
    
    @XmlAttribute(name = "__tooltip_name")
      	public static final String TOOLTIP_NAME = "Name of the Action container. Usually matches the Filter Tag defined in the Filter Configuration.";
      
    @XmlAttribute(name = "__tooltip_actionReference")
      	public static final String TOOLTIP_ACTION_REFERENCE = "Unique Action reference (see ActionRegistry configuration) defining the routing information of a Trouble Ticket Action";
      
    @XmlAttribute(name = "__tooltip_actionClass")
      	public static final String TOOLTIP_ACTION_CLASS = "The class implementing the SupportedTroubleTicketActions interface which describes the methods needed to support any Action on alarms.";

    /**
     * Gets the value of the actionReference property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActionReference() {
        return actionReference;
    }

    /**
     * Sets the value of the actionReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActionReference(String value) {
        this.actionReference = value;
    }

    /**
     * Gets the value of the actionClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActionClass() {
        // A class name held as text. displayTroubleTicketAction prints it unchanged, whereas
        // displayTroubleTicketActionsFactory prints the runtime class of the instance.
        return actionClass;
    }

    /**
     * Sets the value of the actionClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActionClass(String value) {
        this.actionClass = value;
    }

    /**
     * Gets the value of the booleans property.
     * 
     * @return
     *     possible object is
     *     {@link Booleans }
     *     
     */
    public Booleans getBooleans() {
        // Unlike Strings.getString(), nothing is created on first use, so callers must expect
        // null.
        return booleans;
    }

    /**
     * Sets the value of the booleans property.
     * 
     * @param value
     *     allowed object is
     *     {@link Booleans }
     *     
     */
    public void setBooleans(Booleans value) {
        this.booleans = value;
    }

    /**
     * Gets the value of the strings property.
     * 
     * @return
     *     possible object is
     *     {@link Strings }
     *     
     */
    public Strings getStrings() {
        return strings;
    }

    /**
     * Sets the value of the strings property.
     * 
     * @param value
     *     allowed object is
     *     {@link Strings }
     *     
     */
    public void setStrings(Strings value) {
        this.strings = value;
    }

    /**
     * Gets the value of the longs property.
     * 
     * @return
     *     possible object is
     *     {@link Longs }
     *     
     */
    public Longs getLongs() {
        return longs;
    }

    /**
     * Sets the value of the longs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Longs }
     *     
     */
    public void setLongs(Longs value) {
        this.longs = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
