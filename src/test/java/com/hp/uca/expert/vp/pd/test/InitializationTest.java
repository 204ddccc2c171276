package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.uca.expert.vp.pd.actions.TeMIPActionsFactory;
import com.hp.uca.expert.vp.pd.actions.TeMIPTroubleTicketActionsFactory;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.vp.pd.core.XmlProblem;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import java.util.Arrays;

import org.junit.Test;

/**
 * Scenario initialization: each top filter gets its problem (the class named after the filter, an
 * XmlProblem for a prefixed filter, ProblemDefault when no class exists) with its policy, the
 * action and trouble ticket factories of the configuration in test mode, and the general behavior
 * is told that problem detection is initialized.
 */
public class InitializationTest extends PdTest {

  @Test
  public void problemsFactoriesAndBehaviorAreSetUp() throws Exception {
    start();
    LinkDown linkDown = problem("LinkDown");
    ProblemDefault unknown = problem("Unknown");
    assertEquals(XmlProblem.class, problem("XML_Power").getClass());
    assertEquals(ProblemDefault.class, unknown.getClass());
    assertEquals("LinkDown", linkDown.getProblemPolicy().getName());
    assertEquals("ProblemDefault", unknown.getProblemPolicy().getName());

    TestBehavior behavior = (TestBehavior) PD_Service_Util.retrieveGeneralBehaviorDefault(scenario);
    assertEquals(Arrays.asList("initialized"), behavior.calls);
    TeMIPActionsFactory temip = (TeMIPActionsFactory) behavior.getSupportedActions().get("TeMIP");
    assertTrue(temip.isTestMode());
    assertEquals("userText", temip.getAttributeUsedForKeyDuringRecognition());
    assertTrue(((TeMIPTroubleTicketActionsFactory) behavior.getSupportedTroubleTicketActions()
        .get("ProblemAlarm")).isTestMode());
    assertSame(temip, linkDown.getSupportedActions().get("TeMIP"));
  }
}
