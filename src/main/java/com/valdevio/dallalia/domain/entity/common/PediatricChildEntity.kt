/*
 * Holds one child's profile: id, name, birthDate and gender are required, while contact, image,
 * address and timestamps are optional.
 */
package com.valdevio.dallalia.domain.entity.common

import com.valdevio.dallalia.shared.model.address.AddressEntity
import java.util.Date

/**
 * nationalInfo is the only var field and starts at 0; isPrematureInfant and usePhone default to
 * false but still accept null.
 */
data class PediatricChildEntity(
    val id: String,
    val name: String,
    val phone: String?,
    val birthDate: String,
    val edc: String? = null,
    val isPrematureInfant: Boolean? = false,
    val gender: String,
    val profileImage: ImageEntity?,
    val usePhone: Boolean? = false,
    val updatedAt: Date?,
    val createdAt: Date?,
    val address: AddressEntity?,
    var nationalInfo: Int = 0,
    val familyType: String? = null
)
