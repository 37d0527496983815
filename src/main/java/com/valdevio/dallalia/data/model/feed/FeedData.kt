/*
 * Carries one feed entry as strings and flags, keeping its payload as an unparsed Gson JsonObject.
 */
package com.valdevio.dallalia.data.model.feed

import com.google.gson.JsonObject

data class FeedData(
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
