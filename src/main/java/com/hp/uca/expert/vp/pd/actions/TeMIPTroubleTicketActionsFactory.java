/*
 * Builds trouble-ticket actions for the mediation layer by adding TeMIP command entries to a
 * caller-supplied Action and then attaching a callback through the inherited createAndSetCallback.
 * Create, associate, close and dissociate differ only in directive, selected alarms or case, and
 * template file. All four share the same entity, user, input and type settings. These settings
 * start at the defaults below and are replaced from configured string items only when
 * computeStrings runs. The base setStrings stores the items without calling it, so the defaults
 * hold until computeStrings is invoked.
 */
package com.hp.uca.expert.vp.pd.actions;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.pd.config.StringItem;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.mediation.action.client.Action;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeMIPTroubleTicketActionsFactory extends TroubleTicketActionsFactory implements SupportedTroubleTicketActions {

	/**
	 * Configuration keys matched by computeStrings with case-sensitive equals, so a key spelled
	 * "type" is ignored.
	 */
	public static final String TT_SERVER_ENTITY_KEYWORD = "TT_SERVER entity";
	public static final String TYPE_KEYWORD = "Type";
	public static final String USER_KEYWORD = "User";
	public static final String INPUT_KEYWORD = "Input";
	public static final String TEMPLATE_CREATE_KEYWORD = "CreateTemplateFile";
	public static final String TEMPLATE_CLOSE_KEYWORD = "CloseTemplateFile";
	public static final String TEMPLATE_ASSOCIATE_KEYWORD = "AssociateTemplateFile";
	public static final String TEMPLATE_DISSOCIATE_KEYWORD = "DissociateTemplateFile";
	private static final Logger LOG = LoggerFactory.getLogger(TeMIPTroubleTicketActionsFactory.class);	
	
	// Default parameters' values
	public static final String TT_SERVER_ENTITY_DEFAULT = "TT_SERVER .SM";
	/**
	 * computeStrings only ever replaces this with "Synchronous" or "Asynchronous", so the type
	 * sent is always one of the two.
	 */
	public static final String TYPE_DEFAULT = "Synchronous";
	public static final String USER_DEFAULT = "temip";
	public static final String INPUT_DEFAULT = "input";
	
	// Templates names used if no parameters
	public static final String TEMPLATE_DEFAULT_CREATE = "createTroubleTicketByValueRequest.xml";
	/**
	 * Used unless a CloseTemplateFile item overrides it; each operation sends only its own
	 * template key.
	 */
	public static final String TEMPLATE_DEFAULT_CLOSE = "closeTroubleTicketByValueRequest.xml";
	public static final String TEMPLATE_DEFAULT_ASSOCIATE = "associateTroubleTicketByValueRequest.xml";
	public static final String TEMPLATE_DEFAULT_DISSOCIATE = "dissociateTroubleTicketByValueRequest.xml";
	

	// TeMIP defined directive names
	private static final String DIRECTIVE_CREATETT = "CREATETT";
	/**
	 * Sent as the directiveName entry, which each builder adds first.
	 */
	private static final String DIRECTIVE_ASSOCIATETT = "ASSOCIATETT";
	private static final String DIRECTIVE_CLOSETT = "CLOSETT";
	private static final String DIRECTIVE_DISSOCIATETT = "DISSOCIATETT";

	// Command Keys for action (defined by TeMIP)
	private static final String COMMANDKEY_DIRECTIVENAME = "directiveName";
	/**
	 * Each builder passes these keys to addCommand; Selected_Alarm is added once per alarm, so one
	 * action can carry several entries with that key.
	 */
	private static final String COMMANDKEY_ENTITYNAME = "entityName";
	private static final String COMMANDKEY_SELECTEDALARM = "Selected_Alarm";
	private static final String COMMANDKEY_SELECTEDCASE = "Selected_Case";
	private static final String COMMANDKEY_CREATETEMPLATEFILE = "CreateTt_TemplateFile";
	private static final String COMMANDKEY_ASSOCIATETEMPLATEFILE = "AssociateTt_TemplateFile";
	private static final String COMMANDKEY_CLOSETEMPLATEFILE = "CloseTt_TemplateFile";
	private static final String COMMANDKEY_DISSOCIATETEMPLATEFILE = "DissociateTt_TemplateFile";
	private static final String COMMANDKEY_USER = "User";
	private static final String COMMANDKEY_USERINPUT = "UserInput";
	private static final String COMMANDKEY_TYPE = "Type";

	// Default Action Parameters' values if not set manually
	private String type = TYPE_DEFAULT;
	/**
	 * Read through the getters at the moment each action is built, so settings changed later do
	 * not alter actions already built.
	 */
	private String ttServerEntity = TT_SERVER_ENTITY_DEFAULT;
	private String user = USER_DEFAULT;
	private String createTemplateFile = TEMPLATE_DEFAULT_CREATE;
	private String closeTemplateFile = TEMPLATE_DEFAULT_CLOSE;
	private String associateTemplateFile = TEMPLATE_DEFAULT_ASSOCIATE;
	private String dissociateTemplateFile = TEMPLATE_DEFAULT_DISSOCIATE;
	private String input = INPUT_DEFAULT;
	

	public TeMIPTroubleTicketActionsFactory() {
		super();
	}

	/**
	 * Adds the group's problem alarm as the first Selected_Alarm, then one per alarm to associate.
	 * For example, two alarms to associate give three Selected_Alarm entries. referenceAlarm is
	 * not sent as a command and only reaches the callback.
	 */
	@Override
	public Action createTroubleTicket(Action action, Scenario scenario, Group group, ProblemInterface problem, Alarm referenceAlarm, List<Alarm> alarmsToAssociate) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "createTroubleTicket()");
		}
		action.addCommand(COMMANDKEY_DIRECTIVENAME, DIRECTIVE_CREATETT);
		action.addCommand(COMMANDKEY_ENTITYNAME, this.getTtServerEntity());
		// The problem alarm is taken from the group, not from referenceAlarm, so the two may
		// differ.
		action.addCommand(COMMANDKEY_SELECTEDALARM, group.getProblemAlarm().getIdentifier());
		for (Alarm alarm : alarmsToAssociate) {
			action.addCommand(COMMANDKEY_SELECTEDALARM, alarm.getIdentifier());
		}
		action.addCommand(COMMANDKEY_CREATETEMPLATEFILE, this.getCreateTemplateFile());
		action.addCommand(COMMANDKEY_USER, this.getUser());
		action.addCommand(COMMANDKEY_USERINPUT, this.getInput());
		action.addCommand(COMMANDKEY_TYPE, this.getType());

		// Create callback
		this.createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "createTroubleTicketCallback", scenario, problem, action, referenceAlarm, group, alarmsToAssociate);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "createTroubleTicket()", action == null ? null : String.valueOf(action.getActionId()));
		}
		return action;
	}

	/**
	 * Sends only the given alarms, without the problem alarm, followed by the ticket identifier as
	 * Selected_Case.
	 */
	@Override
	public Action associateTroubleTicket(Action action, Scenario scenario, Group group, ProblemInterface problem, List<Alarm> alarmsToAssociate, String troubleTicketIdentifer) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "associateTroubleTicket()");
		}
		action.addCommand(COMMANDKEY_DIRECTIVENAME, DIRECTIVE_ASSOCIATETT);
		action.addCommand(COMMANDKEY_ENTITYNAME, this.getTtServerEntity());
		for (Alarm alarm : alarmsToAssociate) {
			action.addCommand(COMMANDKEY_SELECTEDALARM, alarm.getIdentifier());
		}
		// The identifier is sent as given; the test callback writes it into problem information
		// wrapped as "[ id ]".
		action.addCommand(COMMANDKEY_SELECTEDCASE, troubleTicketIdentifer);
		action.addCommand(COMMANDKEY_ASSOCIATETEMPLATEFILE, this.getAssociateTemplateFile());
		action.addCommand(COMMANDKEY_USER, this.getUser());
		action.addCommand(COMMANDKEY_USERINPUT, this.getInput());
		action.addCommand(COMMANDKEY_TYPE, this.getType());

		// Create callback
		this.createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "associateTroubleTicketCallback", scenario, problem, action, alarmsToAssociate,
				troubleTicketIdentifer, group);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "associateTroubleTicket()", action == null ? null : String.valueOf(action.getActionId()));
		}
		return action;
	}

	/**
	 * Selects no alarms; the case identifier alone designates the ticket, and the callback
	 * receives only scenario, problem, action and identifier.
	 */
	@Override
	public Action closeTroubleTicket(Action action, Scenario scenario, ProblemInterface problem, String troubleTicketIdentifer) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "closeTroubleTicket()");
		}
		action.addCommand(COMMANDKEY_DIRECTIVENAME, DIRECTIVE_CLOSETT);
		action.addCommand(COMMANDKEY_ENTITYNAME, this.getTtServerEntity());
		action.addCommand(COMMANDKEY_SELECTEDCASE, troubleTicketIdentifer);
		action.addCommand(COMMANDKEY_CLOSETEMPLATEFILE, this.getCloseTemplateFile());
		action.addCommand(COMMANDKEY_USER, this.getUser());
		action.addCommand(COMMANDKEY_USERINPUT, this.getInput());
		action.addCommand(COMMANDKEY_TYPE, this.getType());

		// Create callback
		this.createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "closeTroubleTicketCallback", scenario, problem, action, troubleTicketIdentifer);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "closeTroubleTicket()", action == null ? null : String.valueOf(action.getActionId()));
		}
		return action;
	}

	/**
	 * Mirrors associateTroubleTicket with the DISSOCIATETT directive and its own template;
	 * callback arguments use the same order as for association.
	 */
	@Override
	public Action dissociateTroubleTicket(Action action, Scenario scenario, Group group, ProblemInterface problem, List<Alarm> alarmsToDissociate, String troubleTicketIdentifer) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "dissociateTroubleTicket()");
		}
		action.addCommand(COMMANDKEY_DIRECTIVENAME, DIRECTIVE_DISSOCIATETT);
		action.addCommand(COMMANDKEY_ENTITYNAME, this.getTtServerEntity());
		for (Alarm alarm : alarmsToDissociate) {
			action.addCommand(COMMANDKEY_SELECTEDALARM, alarm.getIdentifier());
		}
		action.addCommand(COMMANDKEY_SELECTEDCASE, troubleTicketIdentifer);
		action.addCommand(COMMANDKEY_DISSOCIATETEMPLATEFILE, this.getDissociateTemplateFile());
		action.addCommand(COMMANDKEY_USER, this.getUser());
		action.addCommand(COMMANDKEY_USERINPUT, this.getInput());
		action.addCommand(COMMANDKEY_TYPE, this.getType());

		// Create callback
		this.createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "dissociateTroubleTicketCallback", scenario, problem, action, alarmsToDissociate,
				troubleTicketIdentifer, group);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "dissociateTroubleTicket()", action == null ? null : String.valueOf(action.getActionId()));
		}
		return action;
	}
	
	@Override
	public void computeLongs() {
		// Not implemented - TODO
	}

	@Override
	public void computeBooleans() {
		// Not implemented - TODO
	}

	/**
	 * Walks the configured items in order and overwrites the matching field, so with duplicate
	 * keys the last item wins. Unknown keys are skipped. When no items are configured, every field
	 * keeps its default. Example: Type="asynchronous" and User="ops" give type "Asynchronous" and
	 * user "ops".
	 */
	@Override
	public void computeStrings() {
		// Check if string has already been set
		if(this.getStrings() != null && this.getStrings().getString() != null)
		{	
			List<StringItem> strings = this.getStrings().getString();
			for (StringItem stringItem : strings) {
				// Keys compare case-sensitively; values are stored as given, except for Type.
				if(stringItem.getKey().equals(TT_SERVER_ENTITY_KEYWORD))
				{
					// Get stored value
					this.ttServerEntity = stringItem.getValue();
					
				}
				else if(stringItem.getKey().equals(TYPE_KEYWORD))
				{
					// Type values compare without case and are stored in canonical form, e.g.
					// "ASYNCHRONOUS" becomes "Asynchronous"; any other value leaves the previous
					// type unchanged.
					if("Asynchronous".equalsIgnoreCase(stringItem.getValue()))
					{
						this.type = "Asynchronous";
					}
					else if("Synchronous".equalsIgnoreCase(stringItem.getValue()))
					{
						this.type = "Synchronous";
					}
					// Ignore unknown values: stay with default
				}
				else if(stringItem.getKey().equals(USER_KEYWORD))
				{
					// Get stored value
					this.user = stringItem.getValue();
				}
				else if(stringItem.getKey().equals(TEMPLATE_CLOSE_KEYWORD))
				{
					// Get stored value
					this.closeTemplateFile = stringItem.getValue();
				}
				else if(stringItem.getKey().equals(TEMPLATE_CREATE_KEYWORD))
				{
					// Get stored value
					this.createTemplateFile = stringItem.getValue();
				}
				else if(stringItem.getKey().equals(TEMPLATE_ASSOCIATE_KEYWORD))
				{
					// Get stored value
					this.associateTemplateFile = stringItem.getValue();
				}
				else if(stringItem.getKey().equals(TEMPLATE_DISSOCIATE_KEYWORD))
				{
					// Get stored value
					this.dissociateTemplateFile = stringItem.getValue();
				}
				else if(stringItem.getKey().equals(INPUT_KEYWORD))
				{
					// Stored as given and sent as the UserInput entry of every action.
					this.input = stringItem.getValue();
				}
			}
		}
	}

	public String getTtServerEntity() {
		return this.ttServerEntity;
	}

	/**
	 * Only the entity has a setter; the other settings change only through computeStrings.
	 */
	public void setTtServerEntity(String ttServerEntity) {
		this.ttServerEntity = ttServerEntity;
	}

	/**
	 * Returns "Synchronous" or "Asynchronous", since no other value is ever assigned.
	 */
	public String getType() {
		return this.type;
	}

	public String getUser() {
		return this.user;
	}

	public String getInput() {
		return this.input;
	}


	public String getCreateTemplateFile() {
		return this.createTemplateFile;
	}

	public String getCloseTemplateFile() {
		return this.closeTemplateFile;
	}

	public String getAssociateTemplateFile() {
		return this.associateTemplateFile;
	}

	public String getDissociateTemplateFile() {
		return this.dissociateTemplateFile;
	}

}
