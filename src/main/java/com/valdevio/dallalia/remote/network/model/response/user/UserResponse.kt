/*
 * Gson turns a user record from the remote API into this data class, with nested types for
 * address, providers, family members and agreements. @SerializedName maps the JSON keys "_id",
 * "birthDate" and "profileImage" to differently named properties.
 */
package com.valdevio.dallalia.remote.network.model.response.user

import com.valdevio.dallalia.remote.network.model.response.common.AgreementResponse
import com.valdevio.dallalia.remote.network.model.response.pediatric.PediatricChildResponse
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The var properties (active, isSelected, checkable and nationalInfo) can change after parsing.
 * Because the generated equals and hashCode use them, changing one changes both results.
 */
data class UserResponse(
    @SerializedName("_id") val id: String,
    val name: String?,
    val phone: String?,
    @SerializedName("birthDate") val userBirthDate: String?,
    val gender: String?,
    val address: AddressEntity?,
    @SerializedName("profileImage") val imageUrl: String?,
    val email: String?,
    val provider: String?,
    val providers: List<ProviderResponse.Response>?,
    val role: String?,
    val nickname: String?,
    val usePhone: Boolean,
    val recCode: String?,
    val familyMembers: List<PediatricChildResponse>?,
    val nameCheck: Boolean,
    val phoneCheck: Boolean,
    var active: Boolean,
    var isSelected: Boolean = false,
    var checkable: Boolean = true,
    var nationalInfo: Int = 0,
    val agreements: List<AgreementResponse>?,
    val updatedAt: Date?,
    val createdAt: Date?,
    val isCertification: Boolean,
    val isKakaoSync: Boolean,
    val familyType: String?,
) {

}
