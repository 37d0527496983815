/*
 * Defines one hospital record as a pure data model, nesting position, department, image, subway,
 * theme, schedule, symptom and bill models from other packages; it has no logic, so values arrive
 * only through the constructor or by assigning its var flags.
 */
package com.valdevio.dallalia.data.model.hospital

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.subway.SubwayData
import com.valdevio.dallalia.data.model.theme.ThemeListData
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity

/**
 * Sealed, so any subclass must sit in this package and module; Response is the only one declared
 * here.
 */
sealed class HospitalData {
    /**
     * As a data class, equals, hashCode and copy use every constructor field, including the var
     * flags, so setting likedByMe after putting an instance in a HashSet changes its hash.
     */
    data class Response(
        val id: String,
        val title: String?,
        val address: String?,
        val roadAddress: String?,
        val position: PositionData.Response?,
        val tel: String?,
        val mainDepartment: HospitalSubjectItemData.Response?,
        val categories: List<CategoryData.Response>?,
        val serviceType: List<String>?,
        val careTags: List<CareTagData.Response>?,
        val mainImage: String?,
        val images: List<ImageEntity.Response>?,
        val introduction: String?,
        val benefitMessage: String?,
        val timeMessage: String?,
        val note: String?,
        val subways: List<SubwayData.Response>?,
        val homepage: String?,
        val hospitalPatientNotice: HospitalNoticeData.Response?,
        val theme: ThemeListData.Response?,
        var likedByMe: Boolean,
        var isReservation: Boolean,// 예약
        val isReceipt: Boolean, //접수
        val isRealReceipt: Boolean, //접수
        val isRealReservation: Boolean,
        var useReceptionServiceRequest: Boolean = true,
        val schedules: List<DayOfWeekEntity.Response>?,
        val mainImageList: List<ImageEntity.Response>?,
        val promotionImages: List<ImageEntity.Response>?,
        val receptionHopeCount: Int,
        val bCodeAddress: String?,
        val serviceBadges: List<HospitalServiceTypeData.Response>?,
        val treatment: HospitalTreatmentData.Response? = null,
        val symptomList: List<SymptomData.Response>? = null,
        val medicalBills: HospitalMedicalBillItemData.Response? = null,
        val holiday: Boolean
    ) : HospitalData()
}
