package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProblemInterface trouble ticket service manager.
 */
public final class PD_Service_TroubleTicket {

  /**
   * Key in the alarm's vars. It is set while a trouble ticket is being attached to the alarm.
   */
  private static final String ATTACHING_TROUBLE_TICKET = "AttachingTroubleTicket";

  /** logger. */
  private static final Logger LOG = LoggerFactory.getLogger(PD_Service_TroubleTicket.class);

  /**
   * All members are static, so the class is never instantiated.
   */
  private PD_Service_TroubleTicket() {
  }

  /**
   * Tell if a trouble ticket is being attached to the alarm.
   *
   * @param alarm
   *          the alarm.
   * @return true if the alarm is marked as attaching a trouble ticket.
   */
  public static boolean isAttachingTroubleTicket(Alarm alarm) {
    return alarm.getVar().get(ATTACHING_TROUBLE_TICKET) != null;
  }

  /**
   * Mark the alarm as attaching a trouble ticket.
   *
   * @param alarm
   *          the alarm.
   */
  public static void attachingTroubleTicket(Alarm alarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "attachingTroubleTicket()", alarm.getIdentifier());
    }
    alarm.getVar().put(ATTACHING_TROUBLE_TICKET, true);
  }

  /**
   * Clear the attaching mark once the trouble ticket is attached to the alarm.
   *
   * @param alarm
   *          the alarm.
   */
  public static void troubleTicketIsAttached(Alarm alarm) {
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "troubleTicketIsAttached()", alarm.getIdentifier());
    }
    alarm.getVar().remove(ATTACHING_TROUBLE_TICKET);
  }

  /**
   * Extract the first trouble ticket identifier of a problem information, where each is written
   * "[ &lt;id&gt; ]". For example "[ TT_SERVER .SM Case FAKE666665 ]" gives
   * "TT_SERVER .SM Case FAKE666665".
   *
   * @param problemInformation
   *          the problem information of an alarm.
   * @return the first identifier, or null when there is none.
   */
  public static String extractFirstTTIdentifierFromProblemInformation(String problemInformation) {
    String identifier = PD_Service_Util.extractSubString(problemInformation, "[", "]");
    if (identifier != null) {
      identifier = identifier.trim();
      // Empty brackets hold no identifier.
      if (identifier.isEmpty()) {
        identifier = null;
      }
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "extractFirstTTIdentifierFromProblemInformation()", identifier);
    }
    return identifier;
  }
}
