/*
 * Holds the fields collected to register a user. Every field is nullable and defaults to null, so
 * a caller can build a Response with only the values it has. Response is the only subtype of the
 * sealed base.
 */
package com.valdevio.dallalia.domain.usecase.signup.params

import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName

sealed class RegisterUserEntityParams(
) {
    /**
     * Because of the SerializedName annotation, Gson reads and writes the policy list under the
     * JSON key agreements. The other properties keep their own names as JSON keys.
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
        @SerializedName("agreements")
        val policy: List<PolicyBodyEntity>? = null,
        val address: AddressEntity? = null,
        val ci: String? = null,
        val di: String? = null,
    ): RegisterUserEntityParams()
}
