/*
 * Holds one autocomplete suggestion, a keyword paired with its type string.
 */
package com.valdevio.dallalia.shared.model.search.list

sealed class AutoCompleteEntity {
    data class Response(
        val keyword: String,
        val type: String
    ) : AutoCompleteEntity()
}
