/*
 * Models a paged notice response: each Response carries a list of Item entries along with skip,
 * limit and totalCount numbers.
 */
package com.valdevio.dallalia.shared.model.hospital.notice

import com.google.gson.annotations.SerializedName

sealed class NoticeEntity {
    data class Response(
        val items: List<Item>,
        val skip: Int,
        val limit: Int,
        val totalCount: Int
    ) : NoticeEntity() {
        data class Item(
            val crmPushScheduleId: String,
            @SerializedName("hospital")
            val hospitalId: String,
            val hospitalTitle: String,
            val message: String,
            val title: String,
            val exposure: Boolean,
            val createdAt: String,
            val compositeId: String,
            val timestamp: String
        )
    }
}
