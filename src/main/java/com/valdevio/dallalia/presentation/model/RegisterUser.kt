/*
 * Carries the sign-up request for Gson serialization. Every field is a nullable String or Address
 * defaulting to null, except policy, which is required and sent under the key "agreements".
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.common.network.requestbody.PolicyBody
import com.valdevio.dallalia.presentation.model.user.Address
import com.google.gson.annotations.SerializedName

/**
 * Since every other field has a null default, a RegisterUser can be built by passing only policy.
 */
data class RegisterUser(
    val email: String? = null,
    val password: String? = null,
    val name: String? = null,
    val birthDate: String? = null,
    val phone: String? = null,
    val gender: String? = null,
    val nationalInfo: String? = null,
    val nickname: String? = null,
    @SerializedName("agreements")
    val policy: List<PolicyBody>, // [PolicyBody], requaird
    val address: Address? = null,
    val ci: String? = null,
    val di: String? = null,
)
