/*
 * Describes one banner log request as the only case of a sealed class.
 */
package com.valdevio.dallalia.shared.model.log

sealed class LogBannerEntity {

    data class Request(
        val bannerId: String? = null,     // 클릭한 배너의 번호
        val bannerType: String? = null,
        val clientAuid: String? = null,
        val clientDevice: String = "android",
    ) : LogBannerEntity()
}
