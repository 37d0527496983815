/*
 * Immutable event record whose id is read from the "_id" key by Gson; all dates stay raw strings.
 */
package com.valdevio.dallalia.presentation.model.event

import com.valdevio.dallalia.presentation.enumeration.RandomEventType
import com.google.gson.annotations.SerializedName

data class RandomEvent (
    @SerializedName("_id")
    val id: String,
    val status: String,
    val type: RandomEventType,
    val startDate: String,
    val endDate: String,
    val createdAt: String
)
