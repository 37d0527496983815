/*
 * Immutable value pairing an id with a title and a description.
 */
package com.valdevio.dallalia.shared.model.drugstore

data class RequestChange(
        val id: String,
        val title: String,
        val description: String,
)
