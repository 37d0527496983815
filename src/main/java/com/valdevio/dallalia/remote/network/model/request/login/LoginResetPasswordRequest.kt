/*
 * Holds a single email address as the entire request body.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class LoginResetPasswordRequest(
    val email: String
)
