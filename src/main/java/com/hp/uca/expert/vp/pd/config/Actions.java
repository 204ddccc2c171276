/*
 * Holds, for XML binding by field, a default action-script reference and a list of Action entries,
 * written in that element order. The static strings carry tooltip and dynamic-list texts under
 * attribute names that begin with two underscores.
 */
package com.hp.uca.expert.vp.pd.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Actions", propOrder = {
    "defaultActionScriptReference",
    "action"
})
public class Actions {

    // Required only by the schema binding; nothing here checks it, so an unset value stays null
    // and the getter returns null.
    @XmlElement(required = true)
    protected String defaultActionScriptReference;
    @XmlElement(required = true)
    protected List<Action> action;
    @XmlAttribute(name = "__tooltip")
    public final static String TOOLTIP = "Configuration of Supported Actions Factories";
    @XmlAttribute(name = "__tooltip_defaultActionScriptReference")
    public final static String TOOLTIP_DEFAULT_ACTION_SCRIPT_REFERENCE = "Unique Action reference (see ActionRegistry configuration) defining the routing information of a script-based Action. See Exec Channel Adapter.";
    @XmlAttribute(name = "__dynamicList_defaultActionScriptReference")
	public final static String DYNAMIC_LIST_DEFAULT_ACTION_SCRIPT_REFERENCE = "actionReferenceList";


    public String getDefaultActionScriptReference() {
        return defaultActionScriptReference;
    }

    public void setDefaultActionScriptReference(String value) {
        this.defaultActionScriptReference = value;
    }

    // Creates the list on the first call, so this never returns null. There is no setter, so
    // callers add entries to the returned live list.
    public List<Action> getAction() {
        if (action == null) {
            action = new ArrayList<Action>();
        }
        return this.action;
    }

}
