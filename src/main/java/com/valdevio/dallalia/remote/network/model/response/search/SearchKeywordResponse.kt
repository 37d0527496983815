/*
 * Describes one keyword suggestion: display texts, start and end dates, status flags and
 * timestamps, all dates kept as strings.
 */
package com.valdevio.dallalia.remote.network.model.response.search

/**
 * Only type is mutable and nullable; every other field is required.
 */
data class SearchKeywordResponse(
    val _id: String,
    val suggestionId: String,
    val title: String,
    val mainDescription: String,
    val subDescription: String,
    val startDate: String,
    val endDate: String,
    val placeholder: String,
    val active: Boolean,
    val isDelete: Boolean,
    val createdAt: String,
    val updatedAt: String,
    var type: String?,
)
