/*
 * Holds one child's profile for Gson, which reads its id from either an "_id" or an "id" key.
 */
package com.valdevio.dallalia.data.model.pediatric

import com.valdevio.dallalia.data.model.common.ImageData
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only nationalInfo is mutable; constructor defaults give it 0, and give isPrematureInfant and
 * usePhone false.
 */
data class PediatricChildData(

    @SerializedName(value = "_id", alternate = ["id"])
    val id: String,

    val name: String,
    val phone: String?,
    val birthDate: String,
    val edc: String? = null,
    val isPrematureInfant: Boolean? = false,
    val gender: String,
    val profileImage: ImageData?,
    val usePhone: Boolean? = false,

    val updatedAt: Date?,
    val createdAt: Date?,

    val address: AddressEntity?,

    var nationalInfo: Int = 0, // 국가 정보

    val familyType: String? = null

)
