/*
 * Describes an image by an optional URL and size, with a serializable request form and a response
 * form that also carries an optional link.
 */
package com.valdevio.dallalia.shared.model.image

import com.valdevio.dallalia.shared.model.link.LinkEntity
import com.valdevio.dallalia.shared.model.size.SizeEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class ImageEntity : Serializable {
    data class Request(
        val url: String? = null,
        val size: SizeEntity.Response? = null
    ) :
        ImageEntity()

    /**
     * Gson reads url from a "url" key or, as an alternate, from an "imageUrl" key.
     */
    data class Response(
        @SerializedName(value = "url", alternate = ["imageUrl"])
        val url: String? = null,
        val size: SizeEntity.Response? = null,
        val link: LinkEntity.Response? = null
    ) :
        ImageEntity()
}
