/*
 * Sealed response model whose one case carries a provider name and an optional creation time.
 */
package com.valdevio.dallalia.remote.network.model.response.user

import androidx.annotation.Keep

@Keep
sealed class ProviderResponse {
    @Keep
    data class Response(
        val name: String,
        val createdAt: String?,
    ) : ProviderResponse()
}
