/* Stand-in for the host engine's alarm qualifier in a group: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.group;

/**
 * The role of an alarm in a group. The declaration order matters: a higher ordinal is a stronger
 * role.
 */
public enum Qualifier {
  Unknown,
  No,
  Candidate,
  Trigger,
  SubAlarm,
  ProblemAlarm,
  SubProblemAlarm
}
