/*
 * Carries registration input as one sealed variant whose fields are all nullable and default to
 * null, so a Response may be built with any subset of them, including none.
 */
package com.valdevio.dallalia.data.repository.login.params

import com.valdevio.dallalia.shared.model.address.AddressEntity

sealed class RegisterUserDataParams {
    data class Response(
        val email: String? = null,
        val password: String? = null,
        val name: String? = null,
        val birthDate: String? = null,
        val phone: String? = null,
        val gender: String? = null,
        val nationalInfo: String? = null,
        val nickname: String? = null,
        val address: AddressEntity? = null,
        val ci: String? = null,
        val di: String? = null,
    ) : RegisterUserDataParams()
}
