/*
 * Exception type extending UcaException with no state of its own; each constructor hands any
 * message and cause straight to the matching parent constructor.
 */
package com.hp.uca.expert.vp.pd.core.exception;

import com.hp.uca.common.exception.UcaException;

public class InvalidSupportedActions extends UcaException {

	public InvalidSupportedActions() {
		super();
	}

	public InvalidSupportedActions(String message) {
		super(message);
	}

	public InvalidSupportedActions(Throwable cause) {
		super(cause);
	}

	public InvalidSupportedActions(String message, Throwable cause) {
		super(message, cause);
	}

	private static final long serialVersionUID = -8019527430909415630L;
}
