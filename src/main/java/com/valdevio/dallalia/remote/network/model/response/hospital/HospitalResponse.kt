/*
 * Holds one hospital record as the server sends it, read by Gson, with nested response types for
 * position, schedules, subways, images, benefits, themes, notices and treatment, and flags for
 * reservation and reception.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.remote.network.model.response.common.PositionResponse
import com.valdevio.dallalia.remote.network.model.response.common.ScheduleResponse
import com.valdevio.dallalia.remote.network.model.response.common.SubwayResponse
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "_id" is bound to id through SerializedName, and every other property is bound to
 * the key of the same name. Only isReservation, likedByMe and useReceptionServiceRequest are var,
 * so they are the only properties that can be changed on an object after it is built. beforeAfters
 * and beforeAfterImages use the same element type.
 */
data class HospitalResponse(
    @SerializedName("_id") val id: String,
    val title: String,
    val address: String,
    val tel: String?,
    val roadAddress: String,
    // 진료과 리스트
    val categories: List<String>?,
    val position: PositionResponse,
    val mainImage: String?,
    val introduction: String?,
    /**
     * 진료 과목 리스트
     */
    val serviceType: List<String>?,
    val schedules: List<ScheduleResponse>?,
    val activeTab: HospitalTabResponse?,
    val subways: List<SubwayResponse>?,
    val open: Boolean?,
    val holiday: Boolean?,
    var isReservation: Boolean,
    val isReceipt: Boolean,
    val isRealReceipt: Boolean,
    val isRealReservation: Boolean,
    val mainDepartment: HospitalDepartmentResponse?,
    val careTags: List<HospitalCareTagResponse>?,
    val images: List<ImageEntity.Response>?,
    val benefits: List<HospitalBenefitResponse>?,
    val beforeAfters: List<HospitalBeforeAfterResponse>?,
    val beforeAfterImages: List<HospitalBeforeAfterResponse>?,
    val benefitMessage: String?,
    val timeMessage: String?,
    val note: String?, // 특이사항
    val homepage: String?,// 홈페이지
    val hospitalPatientNotice: HospitalNoticeResponse.Response?,
    val theme: List<HospitalThemeResponse>?,
    var likedByMe: Boolean,
    var useReceptionServiceRequest: Boolean = true,

    val mainImageList : List<ImageEntity.Response>?,
    val promotionImages : List<ImageEntity.Response>?,
    val receptionHopeCount: Int,
    val bCodeAddress: String?,
    val serviceBadges: List<HospitalServiceTypeResponse.Response>?,
    val treatment: HospitalTreatmentResponse.Response? = null,
    val symptomList: List<SymptomResponse>? = null,
)
