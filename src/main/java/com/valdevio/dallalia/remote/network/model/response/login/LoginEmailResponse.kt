package com.valdevio.dallalia.remote.network.model.response.login

/**
 * Unlike LoginResponse, token is required here and has no default.
 */
data class LoginEmailResponse (
    var code: Int = 0,

    // status message
    var status: String?= null,

    var message: String?= null,

    // login auth token
    var token: String
)
