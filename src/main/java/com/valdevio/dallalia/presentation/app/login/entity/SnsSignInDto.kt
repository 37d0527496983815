/*
 * Holds login type, SNS token and isGoMain flag, compared by value as a data class.
 */
package com.valdevio.dallalia.presentation.app.login.entity

import com.valdevio.dallalia.presentation.enumeration.LoginType

data class SnsSignInDto(
    val loginType: LoginType,
    val snsToken: String,
    val isGoMain: Boolean
)
