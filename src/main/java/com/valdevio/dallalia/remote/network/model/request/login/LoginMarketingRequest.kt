/*
 * Holds three required on/off flags: email, SMS and app push.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class LoginMarketingRequest (
    val email: Boolean,
    val sms: Boolean,
    val appPush: Boolean
)
