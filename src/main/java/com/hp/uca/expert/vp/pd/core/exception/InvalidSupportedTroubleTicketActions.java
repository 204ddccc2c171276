/*
 * Exception type extending UcaException with no fields of its own; each constructor hands its
 * message and cause straight to the matching parent constructor.
 */
package com.hp.uca.expert.vp.pd.core.exception;

import com.hp.uca.common.exception.UcaException;

public class InvalidSupportedTroubleTicketActions extends UcaException {

	public InvalidSupportedTroubleTicketActions() {
		super();
	}

	public InvalidSupportedTroubleTicketActions(String message) {
		super(message);
	}

	public InvalidSupportedTroubleTicketActions(Throwable cause) {
		super(cause);
	}

	public InvalidSupportedTroubleTicketActions(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * A fixed serial version keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 5050695273277251372L;
}
