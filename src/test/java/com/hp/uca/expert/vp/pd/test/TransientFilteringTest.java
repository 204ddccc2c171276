package com.hp.uca.expert.vp.pd.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Transient filtering: the role of a new alarm is analysed only once it is older than the
 * transient filtering delay (200 ms), so its group comes after the delay, not at once.
 */
public class TransientFilteringTest extends PdTest {

  @Test
  public void roleAnalysisWaitsForTheDelay() throws Exception {
    start("ProblemXmlConfig.xml|<transientFilteringEnabled>false|<transientFilteringEnabled>true");
    raise(1, "originatingManagedEntity=ne1", "probableCause=linkDown");
    Thread.sleep(100);
    assertNull(group("<p>LinkDown</p><e>ne1</e>"));
    idle();
    assertNotNull(group("<p>LinkDown</p><e>ne1</e>"));
  }
}
