/*
 * Holds one user's identity, contact and address details as immutable values, with familyMemberId
 * left null unless given.
 */
package com.valdevio.dallalia.presentation.model.qrcode

import com.valdevio.dallalia.presentation.model.user.Address

data class QRUserInfo(
    val id: String,
    val familyMemberId: String? = null,
    val name: String,
    val birthDate: String,
    val gender: String,
    val ssn: String,
    val phone: String,
    val address: Address
)
