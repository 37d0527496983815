/*
 * Describes a banner read from JSON with Gson. Response holds the banner's text, image, link,
 * schedule and targeting, and the enums fix its position, membership targeting and layout form.
 */
package com.valdevio.dallalia.shared.model.cdn

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class BannerEntity : Serializable {

    enum class BannerPosition {
        TOP, MIDDLE, BOTTOM, NONE
    }

    enum class MembershipBannerType {
        SUBSCRIBE, UNSUBSCRIBE
    }

    /**
     * Gson fills bannerId from the JSON key _id or from bannerId. The dates stay raw strings. When
     * built with its defaults, position falls back to NONE and form to ALL_IMAGE.
     */
    data class Response(
        val index: Int,
        @SerializedName(value = "_id", alternate = ["bannerId"])
        val bannerId: String?,
        val title: String,
        val mainImage: ImageEntity.Response,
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
        val exposureOS: String? = null,
        val onlyMembership: MembershipBannerType? = null,
        val bannerForm: BannerForm? = BannerForm.ALL_IMAGE,
        val bannerPosition: BannerPosition = BannerPosition.NONE
    ) : BannerEntity()

    enum class BannerForm {
        TEXT_IMAGE, ALL_IMAGE
    }
}
