/*
 * Holds a hospital notice: title, content, hospital, type and timestamps as strings.
 */
package com.valdevio.dallalia.shared.model.hospital

import com.google.gson.annotations.SerializedName

sealed class HospitalNoticeEntity {
    /**
     * Gson reads id from the "_id" key; the other fields map by their own names.
     */
    data class Response(
        @SerializedName("_id") val id: String,
        val title: String,
        val content: String,
        val hospital: String,
        val contentType: String,
        val createdAt: String,
        val updatedAt: String,
    ): HospitalNoticeEntity()
}
