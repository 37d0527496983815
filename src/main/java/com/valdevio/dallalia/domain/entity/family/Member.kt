/*
 * Describes one family member as an immutable, Serializable value in which every field has a
 * default, so Member() gives an empty record whose address is AddressEntity.EMPTY.
 */
package com.valdevio.dallalia.domain.entity.family

import com.valdevio.dallalia.shared.model.address.AddressEntity

import java.io.Serializable

data class Member(
    val isAcceptReceiptAge: Boolean = false,
    val id: String = "",
    val parentId: String = "",
    val isSelected: Boolean = false,
    val name: String = "",
    val url: String = "",
    val isUser: Boolean = false,
    val familyType: String = "",
    val phone: String = "",
    val address: AddressEntity =  AddressEntity.EMPTY,
    val birthDate: String = "",
    val national: Int = 0,
    val encryptQRUser: String = "",
    val decryptSsn: String = ""
): Serializable
