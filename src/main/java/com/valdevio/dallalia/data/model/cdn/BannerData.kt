/*
 * Models a banner as a sealed type with one variant, Response, bundling display text, a main
 * image, link and event fields, an active flag, and start and end dates.
 */
package com.valdevio.dallalia.data.model.cdn

import com.valdevio.dallalia.data.model.common.ImageData

sealed class BannerData {
    data class Response(
        val index: Int,
        val bannerId: String?,
        val title: String,
        val mainImage: ImageData,
        val link: String,
        val linkType: String,
        val eventType: String,
        val active: Boolean,
        val startDate: String,
        val endDate: String,
        val exposureHospitals: List<String>? = null,
        val forwardEmrMsg: String? = null,
        val mainText: String?,
        val subText: String?,
        val subTitle: String?,
        val bannerForm: BannerForm? = BannerForm.ALL_IMAGE
    ):BannerData()


    /**
     * An omitted bannerForm defaults to ALL_IMAGE, though null can still be passed.
     */
    enum class BannerForm {
        TEXT_IMAGE,
        ALL_IMAGE,
    }
}
