/*
 * Carries one flag saying whether a rec code already exists.
 */
package com.valdevio.dallalia.remote.network.model.response.user

data class UserRecCodeCheckResponse(
    val isExistRecCode: Boolean
)
