/*
 * Holds one event from a network response, with every date and timestamp kept as a raw string.
 */
package com.valdevio.dallalia.remote.network.model.response.event

import com.valdevio.dallalia.shared.model.image.ImageEntity

/**
 * Description, liveEventUrl and mainImage may be null, but closeEventUrl may not.
 */
data class EventResponse(
    val id: String,
    val updatedAt: String,
    val createdAt: String,
    val eventKey: String,
    val title: String,
    val description: String?,
    val state: String,
    val startDate: String,
    val endDate: String,
    val liveEventUrl: String?,
    val closeEventUrl: String,
    val mainImage: ImageEntity.Response? = null
)
