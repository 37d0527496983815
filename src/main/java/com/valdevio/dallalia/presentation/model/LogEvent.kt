/*
 * Holds one log event: device id, location, platform and app version are filled at construction,
 * and the nullable mutable fields for the event type and related ids or positions are set by
 * callers.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.enumeration.LogEventType
import app.global.AppGlobals

/**
 * Defaults are evaluated at each construction, so auid and location capture the values current at
 * that moment; copy() keeps the captured values rather than reading them again.
 */
data class LogEvent(
    val auid: String? = AppGlobals.pref.getDeviceUuid(),
    val location: String? = MyLocationAddress.value,
    val platform: String? = "android",
    val appVersion: String? = "9.7.5",
    var type: LogEventType? = null,
    var groupId: String? = null, // 모임 그룹 id
    var hospitalId: String? = null, // 병원 id
    var reservationId: String? = null,
    var collectionId: String? = null,
    var contentId: String? = null,
    var contentPage: Int? = null,
    var category: String? = null,
    var sorting: String? = null,
    var sort: String? = null,
    var bannerId: String? = null,
    var bannerIndex: Int? = null,
    var tagName: String? = null,
    var tagIndex: Int? = null,
    var eventId: String? = null
)
