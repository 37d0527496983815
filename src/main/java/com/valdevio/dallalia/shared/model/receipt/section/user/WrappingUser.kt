/*
 * Models a person in a receipt section as one of two variants, User or Family. Both carry the same
 * fields and differ only in the type of profileImage: a plain string for User and an
 * ImageEntity.Response object for Family. Callers can handle either one through the sealed base
 * type, and a when over it needs only these two branches.
 */
package com.valdevio.dallalia.shared.model.receipt.section.user

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

sealed class WrappingUser(
    @Transient
    open val id: String,
    @Transient
    open val name: String?,
    @Transient
    open val gender: String?,
    @Transient
    open val address: AddressEntity?,
    @Transient
    open val birthDate: String?,
    @Transient
    open val updatedAt: Date?,
    @Transient
    open val createdAt: Date?,
    @Transient
    open val nationalInfo: Int,
    @Transient
    open val familyType: String?,
    @Transient
    open val decryptedSSN: String
) : Serializable {

    /**
     * The id is read from the JSON key _id, and profileImage is null unless a value is given.
     */
    data class User(
        @SerializedName("_id")
        override val id: String,
        override val name: String?,
        override val gender: String?,
        override val address: AddressEntity?,
        override val birthDate: String?,
        override val updatedAt: Date?,
        override val createdAt: Date?,
        override val nationalInfo: Int,
        override val familyType: String?,
        override val decryptedSSN: String,
        val profileImage: String? = null
    ) : WrappingUser(
        id = id,
        name = name,
        gender = gender,
        address = address,
        birthDate = birthDate,
        updatedAt = updatedAt,
        createdAt = createdAt,
        nationalInfo = nationalInfo,
        familyType = familyType,
        decryptedSSN = decryptedSSN
    )

    /**
     * Same fields and _id mapping as User, but profileImage holds a nested ImageEntity.Response
     * instead of a string.
     */
    data class Family(
        @SerializedName("_id")
        override val id: String,
        override val name: String?,
        override val gender: String?,
        override val address: AddressEntity?,
        override val birthDate: String?,
        override val updatedAt: Date?,
        override val createdAt: Date?,
        override val nationalInfo: Int,
        override val familyType: String?,
        override val decryptedSSN: String,
        val profileImage: ImageEntity.Response? = null
    ) : WrappingUser(
        id = id,
        name = name,
        gender = gender,
        address = address,
        birthDate = birthDate,
        updatedAt = updatedAt,
        createdAt = createdAt,
        nationalInfo = nationalInfo,
        familyType = familyType,
        decryptedSSN = decryptedSSN
    )
}
