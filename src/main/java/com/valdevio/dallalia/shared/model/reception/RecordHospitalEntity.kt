/*
 * Holds hospital data parsed by Gson, which maps the JSON key "_id" to id, with optional nested
 * mobile receipt and reservation settings.
 */
package com.valdevio.dallalia.shared.model.reception

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field type in subclasses must also be Serializable, or Java serialization fails.
 */
sealed class RecordHospitalEntity : Serializable {
    /*
        병원 정보
     */

    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        val address: String,
        val roadAddress: String,
        val categories: List<String>,
        val active: Boolean,
        val tel: String,
        val serviceType: List<String>,
        val mobileEnvironment: MobileEnvironment? = null
    ) : RecordHospitalEntity() {

        /**
         * Both parts default to null, so callers must null-check before reading use or version.
         */
        data class MobileEnvironment(
            val receipt: Receipt? = null,
            val reservation: Reservation? = null
        ) : Serializable {

            data class Receipt(
                val use: Boolean,
                val autoCancel: AutoCancelEntity.Response? = null
            ) : Serializable

            data class Reservation(
                val version: String
            ) : Serializable
        }
    }
}
