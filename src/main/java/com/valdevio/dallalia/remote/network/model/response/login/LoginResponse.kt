package com.valdevio.dallalia.remote.network.model.response.login

/**
 * Every field is nullable, so check token for null before use.
 */
data class LoginResponse (

    //user auth token
    var token: String?= null,

    // status message
    var status: String?= null,

    var message: String?= null

)
