/*
 * Pairs one policy id with an agreement flag and optional option values.
 */
package com.valdevio.dallalia.data.model.common

data class PolicyBodyData(
    val policyId: String,
    val isAgreement: Boolean,
    val options: List<PolicyOptionData>? = null
)
