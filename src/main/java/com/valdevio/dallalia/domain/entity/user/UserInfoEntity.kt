/*
 * Holds a user's profile and identity fields, each nullable with a null default; only name,
 * nickname, email, phone and profileImage can be reassigned after construction.
 */
package com.valdevio.dallalia.domain.entity.user

import com.valdevio.dallalia.shared.model.address.AddressEntity

data class UserInfoEntity(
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
    val type: String? = null
)
