/* Stand-in for the host engine's callback holder: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.callback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method to call later by reflection, with its target (null for a static method) and its
 * arguments. The host invokes it when a timer expires or an action completes.
 */
public class Callback {

  private final Method method;
  private final Object target;
  private final Object[] args;

  public Callback(Method method, Object target, Object[] args) {
    this.method = method;
    this.target = target;
    this.args = args.clone();
  }

  /**
   * Calls the method on the target with the arguments.
   *
   * @return what the method returned
   * @throws Exception the exception thrown by the method itself, or a reflection exception
   */
  public Object invoke() throws Exception {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception) {
        throw (Exception) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw e;
    }
  }
}
