/*
 * Holds two nullable lists of theme responses: features and specialities.
 */
package com.valdevio.dallalia.domain.entity.theme

sealed class ThemeListEntity {
    data class Response(
        val features: List<ThemeEntity.Response>?,
        val specialities: List<ThemeEntity.Response>?,
    ) : ThemeListEntity()
}
