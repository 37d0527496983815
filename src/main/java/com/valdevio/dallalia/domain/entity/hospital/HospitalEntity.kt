/*
 * Models a hospital's detail data as one record that also satisfies the shared Medical contract,
 * so it can be handled wherever Medical items are used. Most fields are nullable and simply carry
 * what the source gave. likedByMe, isReservation and useReceptionServiceRequest are vars that
 * callers can change after construction.
 */
package com.valdevio.dallalia.domain.entity.hospital

import com.valdevio.dallalia.domain.entity.reception.SymptomEntity
import com.valdevio.dallalia.domain.entity.subway.SubwayEntity
import com.valdevio.dallalia.domain.entity.theme.ThemeListEntity
import com.valdevio.dallalia.shared.model.base.Medical
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity

/**
 * Being sealed, its subclasses are fixed at compile time, so a when over HospitalEntity must cover
 * each of them, and Response is the one declared here.
 */
sealed class HospitalEntity {

    /**
     * position uses the PositionEntity from this package, while currentPosition uses the shared
     * model's type and defaults to fixed coordinates when omitted. As a data class, equals,
     * hashCode and copy include the var flags, so changing likedByMe after putting the object in a
     * set or map changes its hash.
     */
    data class Response(
        override val id: String,
        override val title: String?,
        override val address: String?,
        val roadAddress: String?,
        val position: PositionEntity.Response?,
        val currentPosition: com.valdevio.dallalia.shared.model.hospital.PositionEntity.Response =
            com.valdevio.dallalia.shared.model.hospital.PositionEntity.Response(
                127.02763,
                37.497999
            ),
        override val tel: String?,
        val mainDepartment: HospitalSubjectItemEntity.Response?,
        val categories: List<CategoryEntity.Response>?,
        val serviceType: List<String>?,
        val careTags: List<CareTagEntity.Response>?,
        val mainImage: String?,
        val images: List<ImageEntity.Response>?,
        val introduction: String?,
        val benefitMessage: String?,
        val timeMessage: String?,
        val note: String?,
        val subways: List<SubwayEntity.Response>?,
        val homepage: String?,
        val hospitalPatientNotice: HospitalNoticeEntity.Response?,
        val theme: ThemeListEntity.Response?,
        var likedByMe: Boolean,
        var isReservation: Boolean,
        val isReceipt: Boolean, // 상담예약 운영 여부
        val isRealReceipt: Boolean, // 실제 상담예약 접수중인지 api 운영 여부
        val isRealReservation: Boolean,
        var useReceptionServiceRequest: Boolean = true, //예약센터에 접수중 여부
        val schedules: List<DayOfWeekEntity.Response>?,
        val mainImageList: List<ImageEntity.Response>?,
        val promotionImages: List<ImageEntity.Response>?,
        val receptionHopeCount: Int,
        override val bCodeAddress: String?,
        val serviceBadges: List<HospitalServiceTypeEntity.Response>?,
        val treatment: HospitalTreatmentEntity.Response? = null,
        val symptomList: List<SymptomEntity.Response>? = null,
        val medicalBills: HospitalMedicalBillItemEntity.Response? = null,
        override val isLastItem: Boolean,
        override val holiday: Boolean
    ) : HospitalEntity(), Medical
}
