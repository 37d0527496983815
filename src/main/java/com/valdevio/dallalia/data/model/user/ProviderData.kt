/*
 * Describes a provider by a required name and a nullable createdAt string.
 */
package com.valdevio.dallalia.data.model.user

sealed class ProviderData {

    data class Response(
        val name: String,
        val createdAt: String?
    ) : ProviderData()

}
