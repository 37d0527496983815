package com.valdevio.dallalia.shared.model.card

import java.io.Serializable

/**
 * A saved payment card as GET /v3/cards lists it. isSelectMode and isChecked are set by the card
 * picker (copy), not by the server. Serializable, since screens pass it in bundles and parcels.
 */
sealed class CardEntity {
    data class Response(
        val id: String,
        val alias: String?,
        val isRepresentativeCard: Boolean = false,
        val isSelectMode: Boolean = false,
        val isChecked: Boolean = false
    ) : CardEntity(), Serializable
}
