/*
 * Pairs an email and a password, either of which may be null.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class RequestLogin(
    val email: String?,
    val password: String?
)
