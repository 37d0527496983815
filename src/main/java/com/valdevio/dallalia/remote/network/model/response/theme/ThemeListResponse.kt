/*
 * Groups themes into two nullable lists, features and specialities, both holding
 * ThemeResponse.Response items.
 */
package com.valdevio.dallalia.remote.network.model.response.theme

sealed class ThemeListResponse {
    data class Response(
        val features: List<ThemeResponse.Response>?,
        val specialities: List<ThemeResponse.Response>?
    ) : ThemeListResponse()
}
