/*
 * Wraps a list of policy agreement entries into one request body.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class LoginAgreementRequest(
    val policy: List<LoginPolicyRequest>
)
