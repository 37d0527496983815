/*
 * Bundles the logged-in User with the isGoMain flag as one immutable value.
 */
package com.valdevio.dallalia.presentation.app.login.entity

import com.valdevio.dallalia.presentation.model.User

data class LoginSuccessDto(
    val isGoMain: Boolean,
    val loginUser: User
)
