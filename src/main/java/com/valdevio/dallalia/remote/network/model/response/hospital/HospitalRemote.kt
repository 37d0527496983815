/*
 * Holds the shape of one hospital record as it arrives from the network, built by Gson from JSON
 * and nesting other response types for location, departments, images, transit, themes and
 * schedules.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.remote.network.model.response.subway.SubwayResponse
import com.valdevio.dallalia.remote.network.model.response.theme.ThemeListResponse
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed so that Response, declared here, is a subtype callers can match exhaustively.
 */
sealed class HospitalRemote {
    /**
     * JSON keys match property names except "_id", which fills id. Most reference fields are
     * nullable and must be null-checked. likedByMe, isReservation and useReceptionServiceRequest
     * are var and can be reassigned after parsing. If Gson creates the object without calling this
     * constructor, defaults such as useReceptionServiceRequest = true are not applied when the key
     * is missing.
     */
    data class Response(
        @SerializedName("_id") val id: String,
        val title: String?,
        val address: String?,
        val roadAddress: String?,
        val position: PositionRemote.Response?,
        val tel: String?,
        val mainDepartment: HospitalSubjectItemResponse.Response?,
        val categories: List<CategoryResponse.Response>?,
        val serviceType: List<String>?,
        val careTags: List<CareTagResponse.Response>?,
        val mainImage: String?,
        val images: List<ImageEntity.Response>?,
        val introduction: String?,
        val benefitMessage: String?,
        val timeMessage: String?,
        val note: String?,
        val subways: List<SubwayResponse.Response>?,
        val homepage: String?,
        val hospitalPatientNotice: HospitalNoticeResponse.Response?,
        val theme: ThemeListResponse.Response?,
        var likedByMe: Boolean,
        var isReservation: Boolean,
        val isReceipt: Boolean,
        val isRealReceipt: Boolean,
        val isRealReservation: Boolean,
        var useReceptionServiceRequest: Boolean = true,
        val schedules: List<DayOfWeekEntity.Response>?,
        val mainImageList: List<ImageEntity.Response>?,
        val promotionImages: List<ImageEntity.Response>?,
        val receptionHopeCount: Int,
        val bCodeAddress: String?,
        val serviceBadges: List<HospitalServiceTypeResponse.Response>?,
        val treatment: HospitalTreatmentResponse.Response? = null,
        val symptomList: List<SymptomResponse.Response>? = null,
        val medicalBills: HospitalMedicalBillItemResponse.Response? = null,
        val holiday: Boolean
    ) : HospitalRemote()
}
