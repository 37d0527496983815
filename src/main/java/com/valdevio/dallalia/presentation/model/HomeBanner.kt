/*
 * Holds one home banner: its image, link, link and event types, active flag, start and end dates,
 * and optional exposure hospitals, OS and forwarded message. Parcelize generates its parceling,
 * and ItemData lets lists show it.
 */
package com.valdevio.dallalia.presentation.model

import recycler.ItemData
import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.HomeBannerLinkType
import com.valdevio.dallalia.presentation.enumeration.WebViewLinkType
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeBanner(
    val bannerId: String,
    val title: String,
    val mainImage: Image,
    val link: String,
    val linkType: WebViewLinkType,
    val eventType: HomeBannerLinkType,
    val active: Boolean,
    val startDate: String,
    val endDate: String,
    val exposureHospitals: ArrayList<String>? = null,
    val exposureOS: String? = null,
    val forwardEmrMsg: String? = null
): ItemData, Parcelable {

    companion object {
        /**
         * Wraps an empty list in Result as the no-banners default.
         */
        val DEFAULT: Result<HomeBanner> = Result(listOf())
    }
}
