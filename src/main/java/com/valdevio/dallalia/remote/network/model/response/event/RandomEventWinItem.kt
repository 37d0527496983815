/*
 * Holds one random event result item: gift and participant ids, shipping and SMS flags, and the
 * gift, banner and title images.
 */
package com.valdevio.dallalia.remote.network.model.response.event

import com.valdevio.dallalia.shared.model.image.ImageEntity

/**
 * Every property has a default, so an instance can be built with no arguments, and only
 * privacyPolicy is read-only.
 */
data class RandomEventWinItem(
    var giftId: String? = null,
    var targetGiftId: String? = null,
    var participantId: String? = null,
    var giftName: String? = null,
    var shipping: Boolean = false,
    var smsAutoSend: Boolean = false,
    var giftImage: ImageEntity.Response? = null,
    var notWinningBanner: ImageEntity.Response? = null,
    var winningTitle: ImageEntity.Response? = null,
    val privacyPolicy: String? = null
)
