package com.hp.uca.expert.vp.pd.core;

import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.ScenarioThreadLocal;
import com.hp.uca.expert.vp.pd.config.ProblemPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PD_TroubleTicket {

	private static final Logger LOG = LoggerFactory
			.getLogger(PD_TroubleTicket.class);

	/**
	 * Instantiates a new pD_ trouble ticket util.
	 */
	private PD_TroubleTicket() {
		super();
	}

	/**
	 * Asks for a trouble ticket creation for a Group
	 * 
	 * @param problem
	 * @param group
	 */
	@SuppressWarnings("deprecation")
	protected static void requestForTroubleTicketCreation(
			ProblemContext problem, Group group) {

		Scenario scn = ScenarioThreadLocal.getScenario();

		// The policy comes from the group's own problem context, while the custom delay below is
		// asked of the problem parameter.
		ProblemPolicy problemPolicy = ((ProblemContext) group.getProblemContext()).getProblem()
				.getProblemPolicy();

		Long delay;
		// A custom delay computed by the problem takes precedence over the
		// configured one
		delay =
			problem.getProblem()
				.computeDelayForTroubleTicketCreation(
					group.getTrigger());
		// A null delay from the problem means no custom value, so the policy's configured delay is
		// used.
		if (delay == null) {
			delay =
					problemPolicy.getTroubleTicket().getDelayForTroubleTicketCreation();
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("TroubleTicket creation planed in [%s]ms",
					delay));
		}

		// Stamped before the watchdog is armed, so the request time precedes the scheduled
		// creation.
		group.setTroubleTicketCreationRequestTime(System.currentTimeMillis());
		scn.addWatchdogItem(delay, group, false,
				"TroubleTicket Creation" + " delay for group " + group.getName(),
				true);

	}

}
