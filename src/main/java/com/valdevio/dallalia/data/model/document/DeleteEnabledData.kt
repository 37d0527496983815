/*
 * Nests a Response data class holding one non-null isDeletable flag.
 */
package com.valdevio.dallalia.data.model.document

sealed class DeleteEnabledData {
    data class Response(
        val isDeletable: Boolean
    )
}
