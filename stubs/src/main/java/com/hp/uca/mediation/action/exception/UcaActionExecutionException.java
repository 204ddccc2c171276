/* Stand-in for the host mediation layer's action execution exception: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.mediation.action.exception;

import com.hp.uca.common.exception.UcaException;

/**
 * Declared by an action's execution, as the host declares it; the stand-in never throws it.
 */
public class UcaActionExecutionException extends UcaException {

  private static final long serialVersionUID = 1L;
}
