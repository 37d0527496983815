/*
 * Wraps a geocoding Region and exposes its first three area names, with a null name turned into an
 * empty string.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.model.geocoding.Region

data class GeoCode(
    val region: Region
) {
    val sido: String
        get() = region.area1.name.orEmpty()
    val sigugun: String
        get() = region.area2.name.orEmpty()
    val dongmyun: String
        get() = region.area3.name.orEmpty()
}
