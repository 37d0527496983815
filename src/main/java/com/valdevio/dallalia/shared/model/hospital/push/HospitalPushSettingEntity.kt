/*
 * Gson-mapped models for hospital push settings: Request carries hospital strings with one checked
 * flag, and Response lists hospitals with their push state plus totals.
 */
package com.valdevio.dallalia.shared.model.hospital.push

import com.google.gson.annotations.SerializedName

sealed class HospitalPushSettingEntity {

    /**
     * Gson writes items under the JSON key hospitals.
     */
    data class Request(
        @SerializedName(value = "hospitals")
        val items: List<String>,
        val isChecked: Boolean,
    ) : HospitalPushSettingEntity()

    data class Response(
        val items: List<Item>,
        val fullNotification: Boolean,
        val totalCount: Int,
    ) : HospitalPushSettingEntity() {
        /**
         * Gson reads id from the JSON key _id.
         */
        data class Item(
            @SerializedName(value = "_id")
            val id: String,

            val title: String,

            val address: String,

            val pushReceived: Boolean,
        )
    }
}
