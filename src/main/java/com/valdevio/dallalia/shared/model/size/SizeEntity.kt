/*
 * Serializable response model holding an integer width and height.
 */
package com.valdevio.dallalia.shared.model.size

import java.io.Serializable

sealed class SizeEntity : Serializable {
    data class Response(
        val width: Int,
        val height: Int
    ) : SizeEntity()
}
