/*
 * Models a recommended hospital as it arrives in JSON, for Gson to deserialize into the Response
 * data class, whose "_id" key maps to id.
 */
package com.valdevio.dallalia.shared.model.recommend

import com.valdevio.dallalia.shared.model.hospital.MainDepartment
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.hospital.ServiceEntity
import com.valdevio.dallalia.shared.model.hospital.TreatmentEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so a when over this type covers its subclasses without an else branch.
 */
sealed class RecommendHospitalEntity {
    /**
     * Gson fills properties by reflection, so a key missing from the JSON can leave even a
     * non-null property null; only treatment is declared nullable.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        val mainDepartment: MainDepartment.Response,
        val position: PositionEntity.Response,
        val bCodeAddress: String,
        val serviceBadges: List<ServiceEntity.Response>,
        val isReceipt: Boolean,
        val isReservation: Boolean,
        val isRealReceipt: Boolean,
        val isRealReservation: Boolean,
        val treatment: TreatmentEntity.Response?,
        val likeCount: Int,
        val currentPosition: PositionEntity.Response
    ) : RecommendHospitalEntity()
}
