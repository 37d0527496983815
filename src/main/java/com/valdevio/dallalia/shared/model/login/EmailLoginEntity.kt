/*
 * Email login request; both fields are nullable and default to empty strings.
 */
package com.valdevio.dallalia.shared.model.login

sealed class EmailLoginEntity {
    data class Request(val email: String? = "", val password: String? = "") : EmailLoginEntity()
}
