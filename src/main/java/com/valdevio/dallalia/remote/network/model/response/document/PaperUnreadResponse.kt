package com.valdevio.dallalia.remote.network.model.response.document

import com.google.gson.annotations.SerializedName

sealed class PaperUnreadResponse {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val familyMemberId: String?,
        val receptionId: String,
        val userId: String
    ) : PaperUnreadResponse()
}
