/*
 * Holds a status and message pair, both non-nullable mutable strings.
 */
package com.valdevio.dallalia.remote.network.model.response.login

data class LoginResetPasswordResponse(
    var status: String,
    var message: String
)
