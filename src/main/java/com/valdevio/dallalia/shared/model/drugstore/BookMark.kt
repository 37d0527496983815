/*
 * Immutable value pairing a favorite flag with a message, compared by content.
 */
package com.valdevio.dallalia.shared.model.drugstore

data class BookMark (
    val isFavorite : Boolean = false,
    val message : String = ""
)
