/*
 * Sealed hierarchy with a single Gson-mapped hospital response case.
 */
package com.valdevio.dallalia.shared.model.reception

import com.google.gson.annotations.SerializedName

/**
 * Summary:
 * - 예약시 필요한 병원 데이터 형태입니다.
 */

sealed class ReceptionHospitalEntity {

    /**
     * Gson maps the JSON key _id to id; nullable fields stay null when their keys are absent.
     */
    data class Response(
        @SerializedName("_id") val id: String,
        val title: String,
        val tel: String?,
        val address: String?,
        val roadAddress: String?,
        val serviceType: List<String>?
    ) : ReceptionHospitalEntity()

}
