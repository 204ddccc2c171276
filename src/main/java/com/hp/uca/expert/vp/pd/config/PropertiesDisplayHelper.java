/*
 * Renders problem-detection configuration objects as readable text by appending labelled lines to
 * a StringBuffer the caller supplies. The composite methods delegate to the simpler ones.
 * displayProblemContext writes a header and then calls displayProblem, which writes the main
 * policy, the problem policy and then the boolean, string and long parameter lists.
 * displayGeneralBehavior follows the same path but has no problem policy. The factory methods loop
 * over collections, cast each element to its concrete factory class and reuse the list renderers.
 * Nothing is returned, so the output order is simply the order of the calls.
 */
package com.hp.uca.expert.vp.pd.config;

import static com.hp.uca.common.misc.Constants.GROUP_ALT1_NAME_PREPEND;
import static com.hp.uca.common.misc.Constants.GROUP_ALT1_SEPARATOR;
import static com.hp.uca.common.misc.Constants.GROUP_NAME_PREPEND;
import static com.hp.uca.common.misc.Constants.GROUP_SEPARATOR;

import com.hp.uca.expert.vp.pd.actions.ActionsFactory;
import com.hp.uca.expert.vp.pd.actions.TroubleTicketActionsFactory;
import com.hp.uca.expert.vp.pd.core.GeneralBehaviorDefault;
import com.hp.uca.expert.vp.pd.core.ProblemContext;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.vp.pd.interfaces.SupportedActions;
import com.hp.uca.expert.vp.pd.interfaces.SupportedTroubleTicketActions;

import java.util.Collection;

/**
 * Every member is static and keeps no state; callers thread one buffer through several calls, so
 * sections appear in the order the calls are made.
 */
public class PropertiesDisplayHelper {
	/**
	 * Convenient method to display the Action element.
	 */
	public static void displayAction(StringBuffer buf, Action action) {
		// Top-level sections open with GROUP_SEPARATOR then GROUP_NAME_PREPEND before their title,
		// while the parameter lists use the ALT1 pair of markers instead.
		buf.append(GROUP_SEPARATOR.val());
		buf.append(GROUP_NAME_PREPEND.val());
		buf.append("Action");
		// Labels are padded with spaces so values start in one column; the longest labels, such as
		// AttributeUsedForKeyDuringRecognition:, carry no padding.
		buf.append("\nName:                                ");
		// action itself must be non-null, but a null getter result is written as the text "null"
		// by StringBuffer.append rather than failing.
		buf.append(action.getName());
		buf.append("\nClass:                               ");
		buf.append(action.getActionClass());
		buf.append("\nActionReference:                     ");
		buf.append(action.getActionReference());
		buf.append("\nAttributeUsedForKeyPbAlarmCreation:  ");
		buf.append(action.getAttributeUsedForKeyPbAlarmCreation());
		buf.append("\nAttributeUsedForKeyDuringRecognition:");
		buf.append(action.getAttributeUsedForKeyDuringRecognition());
	}

	/**
	 * Convenient method to display the TroubleTicketAction element.
	 */
	public static void displayTroubleTicketAction(StringBuffer buf, TroubleTicketAction troubleTicketAction) {
		// troubleTicketAction must be non-null. Unlike displayAction, this writes no key attribute
		// lines.
		buf.append(GROUP_SEPARATOR.val());
		buf.append(GROUP_NAME_PREPEND.val());
		buf.append("TroubleTicketAction");
		buf.append("\nName:                                ");
		buf.append(troubleTicketAction.getName());
		buf.append("\nClass:                               ");
		buf.append(troubleTicketAction.getActionClass());
		buf.append("\nActionReference:                     ");
		// Booleans, Strings and Longs of this element are not written here, whereas
		// displayTroubleTicketActionsFactory does write them for each factory.
		buf.append(troubleTicketAction.getActionReference());
	}

	/**
	 * Convenient method to display the Booleans element.
	 */
	public static void displayBooleans(StringBuffer buf, Booleans booleans) {
		// Display Booleans specific elements
		if (booleans != null && booleans.getBoolean().isEmpty() == false) {
			// A null Booleans or an empty list writes nothing, not even the header; with two items
			// the header appears once, followed by two key/value pairs, each closed by
			// GROUP_ALT1_SEPARATOR.
			buf.append(GROUP_ALT1_NAME_PREPEND.val());
			buf.append("Booleans");
			for (BooleanItem booleanItem : booleans.getBoolean()) {
				buf.append("\nkey:       ");
				buf.append(booleanItem.getKey());
				buf.append("\nValue:     ");
				buf.append(booleanItem.isValue());
				buf.append(GROUP_ALT1_SEPARATOR.val());
			}
		}
	}

	/**
	 * Convenient method to display the Strings element.
	 */
	public static void displayStrings(StringBuffer buf, Strings strings) {
		// Display Strings specific elements
		if (strings != null && strings.getString().isEmpty() == false) {
			// Strings.getString() creates an empty list when its field is null, so only the
			// strings reference needs the null check; the call leaves that empty list in place
			// afterwards.
			buf.append(GROUP_ALT1_NAME_PREPEND.val());
			buf.append("Strings");
			for (StringItem stringItem : strings.getString()) {
				buf.append("\nkey:       ");
				buf.append(stringItem.getKey());
				buf.append("\nValue:     ");
				// A missing value, which the schema marks as required but nothing enforces here,
				// is printed as "null".
				buf.append(stringItem.getValue());
				buf.append(GROUP_ALT1_SEPARATOR.val());
			}
		}
	}

	/**
	 * Convenient method to display the Longs element.
	 */
	public static void displayLongs(StringBuffer buf, Longs longs) {
		// Display Longs specific elements
		if (longs != null && longs.getLong().isEmpty() == false) {
			// Same layout as displayBooleans: the header is written only when the list has at
			// least one entry.
			buf.append(GROUP_ALT1_NAME_PREPEND.val());
			buf.append("Longs");
			for (LongItem longItem : longs.getLong()) {
				buf.append("\nkey:       ");
				buf.append(longItem.getKey());
				buf.append("\nValue:     ");
				buf.append(longItem.getValue());
				buf.append(GROUP_ALT1_SEPARATOR.val());
			}
		}
	}

	/**
	 * Convenient method to display the MainPolicy element.
	 */
	public static void displayMainPolicy(StringBuffer buf, MainPolicy mainPolicy) {
		// Display the CandidateVisibility
		buf.append(GROUP_SEPARATOR.val());
		// mainPolicy and its CandidateVisibility and TransientFiltering parts are dereferenced
		// without checks, so all must be non-null.
		buf.append(GROUP_NAME_PREPEND.val());
		buf.append("CandidateVisibility");
		buf.append("\nCandidateVisibilityTimeMode:         ");
		buf.append(mainPolicy.getCandidateVisibility().getCandidateVisibilityTimeMode());
		// Display CandidateVisibility specific information
		if (mainPolicy.getCandidateVisibility().getCandidateVisibilityTimeMode() == CandidateVisibilityTimeMode.VALUE) {
			// The time value is printed only in VALUE mode; in any other mode the line is left out
			// even if a value is set.
			buf.append("\nCandidateVisibilityTimeValue:        ");
			buf.append(mainPolicy.getCandidateVisibility().getCandidateVisibilityTimeValue());
		}
		buf.append("\nMark Candidate:                     ");
		buf.append(mainPolicy.getCandidateVisibility().isMarkCandidate());

		// Display the Transient Filtering
		buf.append(GROUP_SEPARATOR.val());
		buf.append(GROUP_NAME_PREPEND.val());
		buf.append("Transient Filtering");
		buf.append("\nTransient enabled:                   ");
		buf.append(mainPolicy.getTransientFiltering().isTransientFilteringEnabled());
		buf.append("\nTransient delay:                     ");
		buf.append(mainPolicy.getTransientFiltering().getTransientFilteringDelay());
	}
	
	/**
	 * Convenient method to display the ProblemPolicy element.
	 */
	public static void displayProblemPolicy(StringBuffer buf, ProblemPolicy problemPolicy) {
		// Display Problem Policy simple elements
		buf.append(GROUP_SEPARATOR.val());
		// problemPolicy and the objects returned by getProblemAlarm, getTimeWindow and
		// getTroubleTicket must all be non-null.
		buf.append(GROUP_NAME_PREPEND.val());
		// Unlike other sections, the problem name sits on the header line itself rather than under
		// a separate Name: label.
		buf.append("ProblemName: ");
		buf.append(problemPolicy.getName());
		buf.append("\nDelayForProblemAlarmCreation:        ");
		buf.append(problemPolicy.getProblemAlarm().getDelayForProblemAlarmCreation());
		buf.append("\nDelayForProblemAlarmClearance:       ");
		buf.append(problemPolicy.getProblemAlarm().getDelayForProblemAlarmClearance());
		buf.append("\nProblemAlarmCanTriggerAnotherGroupForSameProblem:");
		// Reads the field directly instead of through a getter, which works because ProblemAlarm
		// is used here without an import and so sits in this package.
		buf.append(problemPolicy.getProblemAlarm().problemAlarmCanTriggerAnotherGroupForSameProblem);
		buf.append("\nSameGroupForAllProblemEntities:      ");
		buf.append(problemPolicy.sameGroupForAllProblemEntities);
		buf.append("\nEnableTriggerConsistencyAfterResync: ");
		buf.append(problemPolicy.enableTriggerConsistencyAfterResync);
		buf.append("\nProblemAlarmAbleToCreateGroup:       ");
		buf.append(problemPolicy.problemAlarmAbleToCreateGroup);
		buf.append("\nTimeWindowMode:                      ");
		buf.append(problemPolicy.getTimeWindow().getTimeWindowMode());
		// Display information associated to time window
		if (problemPolicy.getTimeWindow().getTimeWindowMode() != ProblemProperties.DEFAULT_TIME_WINDOW_MODE) {
			// The before and after trigger bounds are printed only when the mode differs from
			// ProblemProperties.DEFAULT_TIME_WINDOW_MODE; a mode equal to it shows just the
			// TimeWindowMode line.
			buf.append("\nTimeWindowBeforeTrigger:             ");
			buf.append(problemPolicy.getTimeWindow().getTimeWindowBeforeTrigger());
			buf.append("\nTimeWindowAfterTrigger:              ");
			buf.append(problemPolicy.getTimeWindow().getTimeWindowAfterTrigger());
		}
		buf.append("\nAutomaticTroubleTicketCreation:      ");
		buf.append(problemPolicy.getTroubleTicket().isAutomaticTroubleTicketCreation());
		if (problemPolicy.getTroubleTicket().isAutomaticTroubleTicketCreation()) {
			// The delay is optional in TroubleTicket, so it is shown only when automatic creation
			// is on; with creation off, a null delay never appears.
			buf.append("\nDelayForTroubleTicketCreation:       ");
			buf.append(problemPolicy.getTroubleTicket().getDelayForTroubleTicketCreation());
		}
		buf.append("\nPropagateTroubleTicketToProblemAlarm:");
		buf.append(problemPolicy.getTroubleTicket().isPropagateTroubleTicketToProblemAlarm());
		buf.append("\nPropagateTroubleTicketToSubAlarms:   ");
		buf.append(problemPolicy.getTroubleTicket().isPropagateTroubleTicketToSubAlarms());
		buf.append("\nGroupTickFlagAware:                  ");
		buf.append(problemPolicy.isGroupTickFlagAware());
	}
	
	/**
	 * Convenient method to display the ActionsFactory elements.
	 */
	public static void displayActionsFactory(StringBuffer buf, Collection<SupportedActions> supportedActions) {
		// For each Action matching the collection content
		for (SupportedActions supportedAction : supportedActions) {
			// Each element must be an ActionsFactory; any other implementation of SupportedActions
			// makes this cast throw ClassCastException and stops the loop, leaving a partial
			// section in buf.
			ActionsFactory actionsFactory = (ActionsFactory) supportedAction;
			buf.append(GROUP_SEPARATOR.val());
			buf.append(GROUP_NAME_PREPEND.val());
			buf.append("Action");
			buf.append("\nName:                                ");
			buf.append(actionsFactory.getName());
			buf.append("\nClass:                               ");
			// Shows the runtime class of the factory instance, unlike displayAction, which prints
			// the configured actionClass string.
			buf.append(actionsFactory.getClass().getName());
			buf.append("\nActionReference:                     ");
			buf.append(actionsFactory.getActionReference());
			buf.append("\nAttributeUsedForKeyPbAlarmCreation:  ");
			buf.append(actionsFactory.getAttributeUsedForKeyPbAlarmCreation());
			buf.append("\nAttributeUsedForKeyDuringRecognition:");
			buf.append(actionsFactory.getAttributeUsedForKeyDuringRecognition());

			// Display Booleans, Strings and Longs elements
			displayBooleans(buf, actionsFactory.getBooleans());
			// The parameter lists are written right after each factory's fixed fields, so every
			// factory's parameters follow its own header, and lists that are null or empty add
			// nothing.
			displayStrings(buf, actionsFactory.getStrings());
			displayLongs(buf, actionsFactory.getLongs());
		}
	}

	/**
	 * Convenient method to display the TroubleTicketActionsFactory elements.
	 */
	public static void displayTroubleTicketActionsFactory(StringBuffer buf, Collection<SupportedTroubleTicketActions> supportedTroubleTicketActions) {
		// For each TroubleTicketAction matching the collection content
		for (SupportedTroubleTicketActions supportedTroubleTicketAction : supportedTroubleTicketActions) {
			// Each element must be a TroubleTicketActionsFactory, or the cast throws
			// ClassCastException partway through the output.
			TroubleTicketActionsFactory troubleTicketActionsFactory = (TroubleTicketActionsFactory) supportedTroubleTicketAction;
			buf.append(GROUP_SEPARATOR.val());
			buf.append(GROUP_NAME_PREPEND.val());
			buf.append("TroubleTicketAction");
			buf.append("\nName:                                ");
			buf.append(troubleTicketActionsFactory.getName());
			buf.append("\nClass:                               ");
			buf.append(troubleTicketActionsFactory.getClass().getName());
			buf.append("\nActionReference:                     ");
			buf.append(troubleTicketActionsFactory.getActionReference());

			// Display Booleans, Strings and Longs elements
			displayBooleans(buf, troubleTicketActionsFactory.getBooleans());
			// Same per-factory parameter output as in displayActionsFactory.
			displayStrings(buf, troubleTicketActionsFactory.getStrings());
			displayLongs(buf, troubleTicketActionsFactory.getLongs());
		}
	}
	

	/**
	 * Convenient method to display the ProblemDefault elements.
	 */
	public static void displayProblem(StringBuffer buf, ProblemDefault problemDefault) {
		// Display the MainPolicy
		displayMainPolicy(buf, problemDefault.getMainPolicy());
		// Display the problem policy
		displayProblemPolicy(buf, problemDefault.getProblemPolicy());
		// Display Booleans, Strings and Longs elements
		displayBooleans(buf, problemDefault.getBooleans());
		// The Strings and Longs lists follow the problem policy, so they appear last in the
		// problem's output.
		displayStrings(buf, problemDefault.getStrings());
		displayLongs(buf, problemDefault.getLongs());
	}
	

	/**
	 * Convenient method to display the ProblemContext elements.
	 */
	public static void displayProblemContext(StringBuffer buf, ProblemContext problemContext) {
		// Writes the context's own header before the delegated problem details, so the Name and
		// Class lines come ahead of the main policy.
		buf.append(GROUP_SEPARATOR.val());
		buf.append(GROUP_NAME_PREPEND.val());
		buf.append("Problem");
		buf.append("\nName:                                ");
		buf.append(problemContext.getName());
		buf.append("\nClass:                               ");
		buf.append(problemContext.getProblemClass());
		// getProblem() must return a ProblemDefault or the cast throws; its sections are appended
		// to the same buffer directly after the Class line.
		displayProblem(buf, (ProblemDefault) problemContext.getProblem());
	}
	

	/**
	 * Convenient method to display the GeneralBehaviorDefault elements.
	 */
	public static void displayGeneralBehavior(StringBuffer buf, GeneralBehaviorDefault generalBehavior) {
		// Same pattern as displayProblemContext, but no problem policy is written, only the main
		// policy and the parameter lists.
		buf.append(GROUP_SEPARATOR.val());
		buf.append(GROUP_NAME_PREPEND.val());
		buf.append("GeneralBehavior");
		buf.append("\nClass:                               ");
		// The Class line comes from the runtime class of generalBehavior, so a subclass shows its
		// own name.
		buf.append(generalBehavior.getClass().getName());
		// Display the MainPolicy
		displayMainPolicy(buf, generalBehavior.getMainPolicy());
		// Display Booleans, Strings and Longs elements
		displayBooleans(buf, generalBehavior.getBooleans());
		displayStrings(buf, generalBehavior.getStrings());
		displayLongs(buf, generalBehavior.getLongs());
	}
}
