/*
 * Pairs the current and the replacement password in one request body.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class LoginChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String
)
