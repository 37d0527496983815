/*
 * Models banner data as a sealed hierarchy whose only subtype, Response, carries display text,
 * image, link, schedule strings and layout enums.
 */
package com.valdevio.dallalia.domain.entity.cdn

import com.valdevio.dallalia.domain.entity.common.ImageEntity

sealed class BannerEntity {
    /**
     * Response defaults this to ALL_IMAGE but also accepts null.
     */
    enum class BannerForm {
        TEXT_IMAGE,
        ALL_IMAGE
    }

    /**
     * Response uses NONE when no placement is given.
     */
    enum class BannerPosition {
        TOP,
        MIDDLE,
        BOTTOM,
        NONE
    }

    data class Response(
        val index: Int,
        val bannerId: String?,
        val title: String,
        val mainImage : ImageEntity,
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
        val bannerForm: BannerForm? = BannerForm.ALL_IMAGE,
        val bannerPosition: BannerPosition = BannerPosition.NONE
    ) : BannerEntity()
}
