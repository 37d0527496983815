/*
 * Records one policy's agreement flag, with an options list that defaults to null.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class LoginPolicyRequest(
    val policyId: String,
    val isAgreement: Boolean,
    val options: List<PolicyOption>? = null
)
