/*
 * Holds a shared reception record linking receptionId to userId; Gson maps the JSON "_id" key onto
 * id.
 */
package com.valdevio.dallalia.shared.model.reception

import com.google.gson.annotations.SerializedName

/**
 * 접수 정보 공유 개체
 */
sealed class ShareReceptionEntity {

    data class Response(
        @SerializedName("_id")
        val id: String,
        val receptionId: String,
        val userId: String
    ) : ShareReceptionEntity()
}
