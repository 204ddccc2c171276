/*
 * Judging by how start() is called here, its arguments edit a file as file|search|replace. Each
 * test comments out one element of ProblemXmlConfig.xml by turning its opening tag into "<!--" and
 * its closing tag into "-->". The checks then read the scenario status, the properties of the
 * problemsFactory bean and the test behavior.
 */
package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.uca.common.properties.exception.ConfigurationFileException;
import com.hp.uca.expert.scenario.ScenarioStatus;
import com.hp.uca.expert.vp.pd.config.CandidateVisibilityTimeMode;
import com.hp.uca.expert.vp.pd.config.ProblemPolicies;
import com.hp.uca.expert.vp.pd.core.ProblemsFactory;
import com.hp.uca.expert.vp.pd.services.PD_Service_Util;

import org.junit.Test;

/**
 * Rules and error paths of the configuration: a file the schema refuses (here one without its
 * actions) leaves the properties on their defaults and stops the initialization; a file without
 * trouble ticket actions only warns, and the scenario runs without trouble ticket factory.
 */
public class ConfigurationRulesTest extends PdTest {

  /**
   * File prefix of the edits passed to start().
   */
  private static final String XML = "ProblemXmlConfig.xml|";

  @Test
  public void fileWithoutActionsFallsBackToDefaultsAndFailsInitialization() throws Exception {
    try {
      // The whole actions element becomes an XML comment, which the schema refuses.
      start(XML + "<actions>|<!--", XML + "</actions>|-->");
      fail("initialization should fail");
    } catch (ConfigurationFileException e) {
      // The failure reaches the test as an exception from start(), and the scenario is left in the
      // Failed status.
      assertEquals(ScenarioStatus.Failed, scenario.getStatus());
    }
    // After the failure no problem is registered.
    assertTrue(scenario.getProblems().getMap().isEmpty());
    // The properties still hold defaults: a single ProblemDefault policy, an empty action list and
    // the MAX visibility mode.
    ProblemPolicies defaults = ((ProblemsFactory) scenario.getProblems().getMyApplicationContext()
        .getBean("problemsFactory")).getProblemProperties().getProblemPolicies();
    assertEquals(1, defaults.getProblemPolicy().size());
    assertEquals("ProblemDefault", defaults.getProblemPolicy().get(0).getName());
    assertEquals(Boolean.TRUE, defaults.getProblemPolicy().get(0).isProblemAlarmAbleToCreateGroup());
    assertEquals(Boolean.TRUE, defaults.getProblemPolicy().get(0).isEnableTriggerConsistencyAfterResync());
    assertEquals(Boolean.FALSE,
        defaults.getProblemPolicy().get(0).getProblemAlarm().isProblemAlarmCanTriggerAnotherGroupForSameProblem());
    assertTrue(defaults.getMainPolicy().getActions().getAction().isEmpty());
    assertEquals(CandidateVisibilityTimeMode.MAX,
        defaults.getMainPolicy().getCandidateVisibility().getCandidateVisibilityTimeMode());
  }

  @Test
  public void fileWithoutTroubleTicketActionsRunsWithoutTroubleTicketFactory() throws Exception {
    // Only the troubleTicketActions element is commented out, and start() succeeds.
    start(XML + "<troubleTicketActions>|<!--", XML + "</troubleTicketActions>|-->");
    assertEquals(ScenarioStatus.Running, scenario.getStatus());
    TestBehavior behavior = (TestBehavior) PD_Service_Util.retrieveGeneralBehaviorDefault(scenario);
    // The test behavior ends up with no trouble ticket action.
    assertTrue(behavior.getSupportedTroubleTicketActions().isEmpty());
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    idle();
    // Grouping and problem alarm creation work without the trouble ticket factory.
    assertNotNull(group("<p>LinkDown</p><e>ne1</e>").getProblemAlarm());
  }
}
