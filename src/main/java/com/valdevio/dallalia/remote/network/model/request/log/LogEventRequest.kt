/*
 * Carries one log entry: the auid and location, fixed platform and version defaults, and optional
 * ids, paging, sorting, banner and tag fields for the item involved.
 */
package com.valdevio.dallalia.remote.network.model.request.log

/**
 * Every field from type onward is mutable and defaults to null, so callers can set them after
 * construction.
 */
data class LogEventRequest(
    val auid: String?,
    val location: String?,
    val platform: String? = "android",
    val appVersion: String? = "10.29.2",
    var type: String? = null,

    var groupId: String? = null,
    var hospitalId: String? = null,
    var reservationId: String? = null,
    var collectionId: String? = null,
    var contentId: String? = null,
    var contentPage: Int? = null,
    var category: String? = null,
    var sorting: String? = null,
    var sort: String? = null,
    var events: List<LogEvent>? = null,
    var collections: List<LogEvent>? = null,
    var bannerId: String? = null,
    var bannerIndex: Int? = null,
    var tagName: String? = null,
    var tagIndex: Int? = null,
    var eventId: String? = null
)
