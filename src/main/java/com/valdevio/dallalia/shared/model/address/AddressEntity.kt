/*
 * Address value usable with both Java and kotlinx serialization, deriving display strings from
 * nullable parts.
 */
package com.valdevio.dallalia.shared.model.address

import java.io.Serializable

@kotlinx.serialization.Serializable
data class AddressEntity(
    val base: String?,
    val detail: String?,
    val zipCode: String?,
    val bCode: String?
) : Serializable {
    /**
     * Base and detail joined by a space; base alone if detail is null or empty; otherwise empty,
     * so a null base gives "" even when detail exists.
     */
    val fullAddress: String
        get() = if (base.isNullOrEmpty().not() && detail.isNullOrEmpty().not()) {
            "$base $detail"
        } else if (base.isNullOrEmpty().not() && detail.isNullOrEmpty()) {
            base!!
        } else ""

    /**
     * Built when base or zipCode has text, with nulls as empty text; base "A" alone yields "A
     * ()".
     */
    val fullAddressWithZipCode: String
        get() = if (base.isNullOrEmpty().not() || zipCode.isNullOrEmpty().not())
            "${base.orEmpty()} ${detail.orEmpty()} (${zipCode.orEmpty()})"
        else ""

    companion object {
        val EMPTY = AddressEntity("", "", "", "")
    }
}
