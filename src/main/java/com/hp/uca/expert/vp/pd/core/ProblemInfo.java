/*
 * Immutable description of a problem occurrence. It derives the group name and the full problem
 * key from the problem context's name when it is constructed.
 */
package com.hp.uca.expert.vp.pd.core;

public class ProblemInfo {
    // Computed description of the problem
    private String groupName;
    private String fullProblemKey;
    private String problemEntity;

    public ProblemInfo(ProblemContext problemContext, String problemEntity, String problemKey) {
        this.problemEntity = problemEntity;
        // The group name uses the entity, while the full key below uses the separate problem key,
        // which is not stored itself.
        groupName = PD_AlarmRecognition.buildGroupName(problemContext.getName(), problemEntity);
        fullProblemKey = PD_AlarmRecognition.buildFullProblemKey(problemContext.getName(), problemKey);
    }

    public final String getGroupName() {
        return groupName;
    }

    public final String getFullProblemKey() {
        return fullProblemKey;
    }

    public final String getProblemEntity() {
        return problemEntity;
    }

    @Override
    public final String toString() {
        // Returns the full problem key, so logs show the key that identifies the group.
        return getFullProblemKey();
    }
}
