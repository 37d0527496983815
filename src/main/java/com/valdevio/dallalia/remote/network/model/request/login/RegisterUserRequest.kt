/*
 * Defines a sealed request type whose only subtype holds nullable user registration fields,
 * including an address entity.
 */
package com.valdevio.dallalia.remote.network.model.request.login

import com.valdevio.dallalia.shared.model.address.AddressEntity

sealed class RegisterUserRequest {
    /**
     * Every field defaults to null, so callers may build it from any subset of fields.
     */
    data class Response(
        val email: String? = null,
        val password: String? = null,
        val name: String? = null,
        val birthDate: String? = null,
        val phone: String? = null,
        val gender: String? = null,
        val nationalInfo: String? = null,
        val nickname: String? = null,
        val address : AddressEntity? = null,
        val ci : String? = null,
        val di : String? = null
    ) : RegisterUserRequest()
}
