/*
 * Describes one feed item with string ids and timestamps, an active flag, and a payload kept as an
 * untyped Gson JsonObject.
 */
package com.valdevio.dallalia.domain.entity.feed

import com.google.gson.JsonObject

data class FeedEntity(
    val id: String,
    val active: Boolean,
    val userId: String,
    val familyMemberId: String,
    val familyMemberName: String?,
    val relationId: String,
    val type: String,
    val feedTimestamp: String,
    val createdAt: String?,
    val updatedAt: String?,
    val data: JsonObject
)
