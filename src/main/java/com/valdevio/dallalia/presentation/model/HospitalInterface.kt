/*
 * Declares read-only hospital data on top of HospitalReceiptInterface: identity, addresses, phone,
 * position, note, schedules, images, notice and holiday flags.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

interface HospitalInterface: HospitalReceiptInterface {
    val id: String
    val title: String
    val address: String
    val roadAddress: String?
    val tel: String?
    val position: Position
    val note: String?
    val holiday: Boolean
    /**
     * Schedules and images are nullable lists, so implementers may leave them null.
     */
    val schedules: ArrayList<DayOfWeekEntity.Response>?
    val images: ArrayList<Image>?
    val hospitalPatientNotice: Notice?
    val isTempHoliday: Boolean
}
