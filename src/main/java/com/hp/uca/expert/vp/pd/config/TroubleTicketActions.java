package com.hp.uca.expert.vp.pd.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Configuration of Supported Trouble Ticket Actions Factories
 * </p>
 * <p>
 * Java class for TroubleTicketActions complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="TroubleTicketActions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="troubleTicketAction" type="{}TroubleTicketAction" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TroubleTicketActions", propOrder = {
    "troubleTicketAction"
})
public class TroubleTicketActions {
    // Documentation section
  	@XmlAttribute(name="__tooltip")
  	public static final String TOOLTIP = "Configuration of Supported Trouble Ticket Actions Factories";

    // The schema requires at least one troubleTicketAction, yet the field is null until first
    // read, and the getter then returns an empty list.
    @XmlElement(required = true)
    protected List<TroubleTicketAction> troubleTicketAction;

    /**
     * Gets the value of the troubleTicketAction property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the troubleTicketAction property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTroubleTicketAction().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TroubleTicketAction }
     * 
     * 
     */
    public List<TroubleTicketAction> getTroubleTicketAction() {
        // Created on first use so callers never get null. The returned list is the live field,
        // which is why there is no setter, and adding to it changes this object.
        if (troubleTicketAction == null) {
            troubleTicketAction = new ArrayList<TroubleTicketAction>();
        }
        return this.troubleTicketAction;
    }

}
