/*
 * Holds a local account request's email and both password entries in one sealed variant.
 */
package com.valdevio.dallalia.domain.entity.user.params

sealed class LocalAccountQueryParams {

    data class Request(
        val email: String,
        val password: String,
        val repeatPassword: String,
    ) : LocalAccountQueryParams()
}
