/*
 * Groups theme entries into two nullable lists: features and specialities.
 */
package com.valdevio.dallalia.data.model.theme

sealed class ThemeListData {

    data class Response(
        val features: List<ThemeData.Response>?,
        val specialities: List<ThemeData.Response>?
    ) : ThemeListData()

}
