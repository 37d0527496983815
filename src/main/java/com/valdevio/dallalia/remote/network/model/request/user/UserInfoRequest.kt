/*
 * User info request body in which every field defaults to null, so callers can fill in only the
 * fields they need.
 */
package com.valdevio.dallalia.remote.network.model.request.user

import com.valdevio.dallalia.shared.model.address.AddressEntity

/**
 * Only name, nickname, email, phone and profileImage are var and can change after construction;
 * nationalInfo is an Int here but a String in UserCertificationRequest.
 */
data class UserInfoRequest(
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
