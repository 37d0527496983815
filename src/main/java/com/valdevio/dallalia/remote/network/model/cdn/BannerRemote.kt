/*
 * Describes a banner as Gson reads it from JSON: its image, link, event type, active flag, start
 * and end dates as strings, and a form that picks between text-with-image and image-only layouts.
 */
package com.valdevio.dallalia.remote.network.model.cdn

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse
import com.google.gson.annotations.SerializedName

sealed class BannerRemote {
    data class Response(
        val index: Int,
        @SerializedName(value = "_id", alternate = ["bannerId"])
        val bannerId: String?,
        val title: String,
        val mainImage: ImageResponse,
        val link: String,
        val linkType: String,
        val eventType: String,
        val active: Boolean,
        val startDate: String,
        val endDate: String,
        val exposureHospitals: List<String>? = null,
        val forwardEmrMsg: String? = null,
        val subTitle: String?,
        val mainText: String?,
        val subText: String?,
        val bannerForm: BannerForm? = BannerForm.ALL_IMAGE
    ) : BannerRemote()

    enum class BannerForm {
        TEXT_IMAGE,
        ALL_IMAGE
    }
}
