/*
 * Carries one mutable email-existence flag, false unless set otherwise.
 */
package com.valdevio.dallalia.remote.network.model.response.login

data class LoginEmailExistResponse(
    var existEmail: Boolean = false
)
