/*
 * Holds the bookmark creation record, with the JSON key "_id" read into id, plus hospital and user
 * strings.
 */
package com.valdevio.dallalia.shared.model.hospital.bookmark

import com.google.gson.annotations.SerializedName

sealed class HospitalBookmarkEntity {
    data class Create(
        @SerializedName("_id")
        val id: String,
        val hospital: String,
        val user: String
    ) : HospitalBookmarkEntity()
}
