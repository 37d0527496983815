/*
 * Server answer to whether a given paper may be deleted.
 */
package com.valdevio.dallalia.domain.entity.document

sealed class DeleteEnabledEntity {
    data class Response(
        val isDeletable: Boolean
    ) : DeleteEnabledEntity()
}
