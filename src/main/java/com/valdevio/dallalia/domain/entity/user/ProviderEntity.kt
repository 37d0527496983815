/*
 * Sealed hierarchy whose only variant, Response, holds a provider name and optional creation time.
 */
package com.valdevio.dallalia.domain.entity.user

sealed class ProviderEntity {
    data class Response(
        val name: String,
        val createdAt: String?,
    ) : ProviderEntity()
}
