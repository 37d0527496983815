/*
 * Carries profile and verification fields, all nullable and null by default, so callers set only
 * those they have.
 */
package com.valdevio.dallalia.data.model.user

import com.valdevio.dallalia.shared.model.address.AddressEntity

/**
 * The var fields can be edited after construction.
 */
data class UserInfoData(
    var name: String? = null,
    var nickname: String? = null,
    var email: String? = null,
    var phone: String? = null,
    val birthDate: String? = null,
    val gender: String? = null,
    val nationalInfo: Int? = null,
    var profileImage: String? = null,
    val address: AddressEntity? = null,
    val ci: String? = null,
    val di: String? = null,
    val type: String? = null,
)
