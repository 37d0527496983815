/*
 * Holds a single email address as the whole request body.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class LoginEmailExistRequest(
    val email: String
)
