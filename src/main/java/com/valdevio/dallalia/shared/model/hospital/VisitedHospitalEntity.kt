/*
 * Describes a paged list of hospitals returned for one query date, where each entry bundles
 * department, contact, address, position, schedule and service flags. Nested entity types from
 * sibling models fill the department, position, schedule and abnormal fields. With Gson,
 * properties map by their own names, except the item id.
 */
package com.valdevio.dallalia.shared.model.hospital

import com.valdevio.dallalia.shared.enumeration.hospital.ServiceType
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.google.gson.annotations.SerializedName

/**
 * Subclasses of this sealed type are restricted to its module and package.
 */
sealed class VisitedHospitalEntity {

    /**
     * @property date 조회날짜(yyyyMMdd)
     * @property isHoliday 조회날짜의 법정공휴일 여부
     * @property items List<VisitedHospitalItem> 조회한 목록
     * @property totalCount 조회 총갯수
     * @property cursor 페이징 마지막 번호
     * @property limit 불러올 갯수
     *
     * */
    data class Response(
        val date: String,
        val isHoliday: Boolean,
        val items: List<VisitedHospitalItem>,
        val totalCount: Int,
        val cursor: Long?,
        val limit: Int,
    ) : VisitedHospitalEntity() {

        /**
         * Only roadAddress, scheduleMessage and schedules are declared nullable; id is read from
         * the JSON key "_id" through Gson's SerializedName.
         */
        data class VisitedHospitalItem(
            val mainDepartment: MainDepartment.Response,
            val updatedAt: String,
            val createdAt: String,
            val useReceptionServiceRequest: Boolean,
            val scheduleMessage:String?,
            val serviceType: List<ServiceType>,
            val schedules: List<DayOfWeekEntity.Response>?,
            val telReal: String,
            val tel:String,
            val position: PositionEntity.Response,
            val bCode:String,
            val roadAddress:String?,
            val address:String,
            val title:String,
            @SerializedName( value = "_id") val id:String,
            val isReceipt: Boolean,
            val isReservation: Boolean,
            val abnormals: AbnormalEntity.Response,
        )
    }
}
