/*
 * Pairs a policy ID with its agreement flag; options default to null when not given.
 */
package com.valdevio.dallalia.domain.entity.setting

import com.valdevio.dallalia.shared.model.user.PolicyOptionEntity

data class PolicyBodyEntity(
    val policyId: String,
    val isAgreement: Boolean,
    val options: List<PolicyOptionEntity>? = null
)
