/*
 * Holds one banner's display data: title, image, link with its WebView link type, event type,
 * active flag, and start and end dates kept as raw strings.
 */
package com.valdevio.dallalia.presentation.model.cdn

import com.valdevio.dallalia.presentation.enumeration.HomeBannerLinkType
import com.valdevio.dallalia.presentation.enumeration.WebViewLinkType
import com.valdevio.dallalia.presentation.model.Image

sealed class Banner {
    /**
     * bannerId, exposureHospitals and forwardEmrMsg may be null, and the last two default to null
     * when omitted.
     */
    data class Response(
        val bannerId: String?,
        val title: String,
        val mainImage: Image,
        val link: String,
        val linkType: WebViewLinkType,
        val eventType: HomeBannerLinkType,
        val active: Boolean,
        val startDate: String,
        val endDate: String,
        val exposureHospitals: ArrayList<String>? = null,
        val forwardEmrMsg: String? = null
    ) : Banner()
}
