/*
 * The first test reads the text of the problem properties held by the problemsFactory bean after
 * start(). The second captures, through a log4j appender, what ProblemsImpl logs at debug level
 * while start() runs. Both match the labels padded to a fixed column, so a change in that padding
 * breaks the checks.
 */
package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.vp.pd.core.ProblemsFactory;
import com.hp.uca.expert.vp.pd.core.ProblemsImpl;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * Configuration display: the problem properties show the main policy, the actions, the trouble
 * ticket actions and each policy; the problems' debug dump shows the factories, the general
 * behavior and each problem with its class and policy.
 */
public class ConfigurationDisplayTest extends PdTest {

  /**
   * Counts literal occurrences: the part is quoted so that regex characters in it have no effect,
   * and limit -1 keeps trailing empty pieces. For example "a:b:" split on ":" gives three pieces,
   * so the count is 2.
   */
  private static int count(String text, String part) {
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  @Test
  public void propertiesShowPoliciesAndActions() throws Exception {
    start();
    String text = ((ProblemsFactory) scenario.getProblems().getMyApplicationContext()
        .getBean("problemsFactory")).getProblemProperties().toString();
    assertTrue(text, text.contains("CandidateVisibilityTimeValue:        200"));
    assertTrue(text, text.contains("Class:                               com.hp.uca.expert.vp.pd.actions.TeMIPActionsFactory"));
    assertTrue(text, text.contains("Class:                               com.hp.uca.expert.vp.pd.actions.TeMIPTroubleTicketActionsFactory"));
    for (String name : new String[] {"ProblemDefault", "LinkDown", "XML_Power"}) {
      assertTrue(text, text.contains("ProblemName: " + name));
    }
    // Exactly one policy shows this setting, and its value is 500.
    assertEquals(text, 1, count(text, "TimeWindowBeforeTrigger:"));
    assertTrue(text, text.contains("TimeWindowBeforeTrigger:             500"));
  }

  @Test
  public void problemsDumpShowsFactoriesBehaviorAndProblems() throws Exception {
    final StringBuilder log = new StringBuilder();
    Logger logger = Logger.getLogger(ProblemsImpl.class);
    // Collects each rendered message, one per line, so that checks can span a label and the line
    // after it.
    AppenderSkeleton appender = new AppenderSkeleton() {
      @Override
      protected void append(LoggingEvent event) {
        log.append(event.getRenderedMessage()).append('\n');
      }

      @Override
      public void close() {
      }

      @Override
      public boolean requiresLayout() {
        // Only the rendered message is used, so no layout is needed.
        return false;
      }
    };
    logger.addAppender(appender);
    // DEBUG makes ProblemsImpl write its dump; with additivity off, the messages stay out of the
    // parent appenders.
    logger.setLevel(Level.DEBUG);
    logger.setAdditivity(false);
    try {
      start();
    } finally {
      // Undone in finally so that later tests see the logger as before, even when start() throws;
      // a null level makes it inherit its level again.
      logger.removeAppender(appender);
      logger.setLevel(null);
      logger.setAdditivity(true);
    }
    String text = log.toString();
    assertTrue(text, text.contains("ActionReference:                     TeMIP_AO_Directives_localhost"));
    assertTrue(text, text.contains("TroubleTicketAction\nName:                                ProblemAlarm"));
    assertTrue(text, text.contains("Class:                               " + TestBehavior.class.getName()));
    // In the dump the default problem shows under the name Unknown with the ProblemDefault class.
    assertTrue(text, text.contains("Name:                                Unknown\nClass:                               class com.hp.uca.expert.vp.pd.core.ProblemDefault"));
    assertTrue(text, text.contains("Name:                                LinkDown\nClass:                               " + LinkDown.class));
    // Exactly four problem entries appear in the dump.
    assertEquals(text, 4, count(text, "ProblemName: "));
  }
}
