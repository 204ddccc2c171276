/* Stand-in for the host engine's problem marker interface: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.problem;

/**
 * Marker interface of the value pack's problem behaviours.
 */
public interface BasicProblemInterface {
}
