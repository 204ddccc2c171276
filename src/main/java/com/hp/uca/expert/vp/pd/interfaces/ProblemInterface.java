package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.problem.BasicProblemInterface;

/**
 * Main interface
 */
public interface ProblemInterface extends BasicProblemInterface, ProblemAlarmCreation, 
						AlarmRoleCheck, CommonEntityCheck, GroupUpdate, NetworkStateUpdate,  
						OperatorStateUpdate, ProblemStateUpdate, AttributeUpdate,
						CoreConfiguration, AlarmEligibilityUpdate, ActionsFactoriesSelection {

			   }
