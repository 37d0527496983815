/*
 * Holds one user record as parsed from JSON by Gson. Its annotations map the key "_id", or else
 * "id", onto id, and map "birthDate" and "profileImage" onto differently named properties.
 */
package com.valdevio.dallalia.data.model.user

import com.valdevio.dallalia.data.model.common.AgreementData
import com.valdevio.dallalia.data.model.pediatric.PediatricChildData
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Besides the parsed fields, the mutable isSelected and checkable flags (default false and true)
 * and active let callers change a user's state in place. Data class equality compares every
 * constructor property, including these, so toggling one changes equals and hashCode results.
 */
data class UserData(
    @SerializedName(value = "_id", alternate = ["id"])
    val id: String,
    val name: String?,
    val phone: String?,
    @SerializedName("birthDate")
    val userBirthDate: String?,
    val gender: String?,
    val address: AddressEntity?,
    @SerializedName("profileImage")
    val imageUrl: String?,
    val email: String?,
    val provider: String?,
    val providers: List<ProviderData.Response>?,
    val role: String?,
    val nickname: String?,
    val usePhone: Boolean,
    val recCode: String?,
    val familyMembers: List<PediatricChildData>?,
    val nameCheck: Boolean,
    val phoneCheck: Boolean,
    var active: Boolean,
    var isSelected: Boolean = false,
    var checkable: Boolean = true,
    var nationalInfo: Int = 0,
    val agreements: List<AgreementData>?,
    val updatedAt: Date?,
    val createdAt: Date?,
    val isCertification: Boolean,
    val isKakaoSync: Boolean,
    val familyType: String?
)
