/*
 * Carries the old password and the new one typed twice; none may be null.
 */
package com.valdevio.dallalia.remote.network.model.request.user

data class UserChangePasswordRequest(
    val oldPassword : String,
    val password : String,
    val repeatPassword : String
)
