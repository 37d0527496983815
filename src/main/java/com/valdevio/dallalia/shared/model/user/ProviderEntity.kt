/*
 * Holds a provider's name and an optional creation time, both as strings.
 */
package com.valdevio.dallalia.shared.model.user

sealed class ProviderEntity {
    data class Response(
        val name: String,
        val createdAt: String?
    ) : ProviderEntity()
}
