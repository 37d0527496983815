/*
 * Models drug stores as three Gson-mapped variants sharing one set of base properties: MAP and FAX
 * carry the same listing fields, while Detail adds contact, location and status flags. Detail
 * builds today's hours text: on a holiday with schedules it takes the first entry, otherwise it
 * picks an entry by today's weekday from a reordered copy, then formats a start~end range or the
 * day-off text.
 */
package com.valdevio.dallalia.shared.model.drugstore

import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.valdevio.dallalia.shared.model.subway.SubWayEntity
import com.google.gson.annotations.SerializedName
import java.util.Calendar

sealed class DrugStore(
    @Transient open val id: String,
    @Transient open val title: String,
    @Transient open val address: String,
    @Transient open val schedules: List<DayOfWeekEntity.Response>?,
    @Transient open val allDay: Boolean,
    @Transient open val isUseAutoFac: Boolean,
    @Transient open val useBarCode: Boolean,
) {

    data class MAP(
        @SerializedName("_id") override val id: String,
        override val title: String,
        override val address: String,
        override val schedules: List<DayOfWeekEntity.Response>?,
        override val allDay: Boolean,
        override val isUseAutoFac: Boolean,
        @SerializedName("isUse2D") override val useBarCode: Boolean,
    ) : DrugStore(id, title, address, schedules, allDay, isUseAutoFac, useBarCode)

    data class FAX(
        @SerializedName("_id") override val id: String,
        override val title: String,
        override val address: String,
        override val schedules: List<DayOfWeekEntity.Response>?,
        override val allDay: Boolean,
        override val isUseAutoFac: Boolean,
        @SerializedName("isUse2D") override val useBarCode: Boolean,
    ) : DrugStore(id, title, address, schedules, allDay, isUseAutoFac, useBarCode)

    data class Detail(
        @SerializedName("_id") override val id: String,
        override val title: String,
        override val address: String,
        @SerializedName("telReal") val tel: String,
        @SerializedName("likedByMe") val isFavorite: Boolean,
        override val allDay: Boolean,
        override val isUseAutoFac: Boolean,
        val location: LocationEntity.Response,
        val position: PositionEntity.Response,
        @SerializedName("schedule") override val schedules: List<DayOfWeekEntity.Response>?,
        val mapImg: String,
        val subways: List<SubWayEntity.Response>?,

        @SerializedName("isUse2D") override val useBarCode: Boolean,
        val etc: String? = null,

        val holiday: Boolean,
        val isOpen: Boolean,
    ) : DrugStore(id, title, address, schedules, allDay, isUseAutoFac, useBarCode) {

        // Non-holiday schedules ordered by day, followed by the first schedule entry
        private val sortedSchedule: List<DayOfWeekEntity.Response>?
            get() = schedules?.filterNot {
                // Day names match case-insensitively; an entry with a null day yields a null name,
                // never equals "holiday", and is kept.
                it.day?.dayName.equals("holiday", true)
            }?.let {
                val sorted = it.sortedBy {
                    // Entries whose day is null sort before all others, since sortedBy ranks null
                    // lowest.
                    it.day?.ordinal
                }
                // The appended entry comes from the unfiltered list, so it may be a holiday; seven
                // non-holiday entries give eight here.
                sorted + schedules.take(1)
            }

        val todayWorkingTime: String
            get() {
                // A holiday with a null or empty list falls through to the weekday lookup.
                val schedule = if (holiday && !schedules.isNullOrEmpty()) {
                    schedules.first()
                } else {
                    val calendar = Calendar.getInstance()
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index is 0..6.
                    // If sortedSchedule has fewer than index + 1 entries, no schedule is found.
                    val index = calendar[Calendar.DAY_OF_WEEK] - 1

                    // On Wednesday DAY_OF_WEEK is 4, so index 3 selects the fourth entry; a
                    // shorter or null list yields null.
                    sortedSchedule?.getOrNull(index)
                }

                // A null schedule counts as having empty times, so it also takes the day-off
                // branch.
                return if (schedule?.startTime.isNullOrEmpty() || schedule?.endTime.isNullOrEmpty()) {
                    String.format("%s 휴무일", schedule?.parseDayOfWeekKOR())
                } else {
                    String.format(
                        "%s %s~%s",
                        schedule?.parseDayOfWeekKOR(),
                        schedule?.startTime,
                        schedule?.endTime
                    )
                }
            }
    }
}
