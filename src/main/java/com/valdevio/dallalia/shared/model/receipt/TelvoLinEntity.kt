/*
 * Models the request and the response for a hospital's reception and reservation data. A Request
 * carries the hospital id and an optional way. A Response carries a list of items plus settings
 * that apply to the whole list. Each item is a Reservation or a Receipt, both subclasses of the
 * sealed Item, whose transient base fields hold the same values as the subclass fields. Because
 * Response is generic over the item type, a Response<Reservation> or a Response<Receipt> holds
 * items of only one kind.
 */
package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.enumeration.reception.TelvoLinState
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

/**
 * Sealed root shared by the Request and Response payloads below.
 */
sealed class TelvoLinEntity {
    /**
     * T is bounded by Item, so items holds Reservation or Receipt entries. waitCountOption,
     * hospitalPatientNotice and emrVersion may be null, but disableArriveTime must be present.
     * Gson fills in an item's values through the subclass fields, because the base fields are
     * transient.
     */
    data class Response<T: Response.Item>(
        val items: List<T>,
        val waitCountOption: WaitCountOption?,
        val hospitalPatientNotice: Notice?,

        val disableArriveTime: Boolean,
        val emrVersion: String?,
    ) : TelvoLinEntity() {
        /**
         * The getter runs again on each access and returns the first item itself, not a type
         * value. For example, if items is [r1, r2], it returns r1. It throws
         * NoSuchElementException when items is empty. It has no backing field, so it is not part
         * of the serialized data.
         */
        val responseType get() = items.first()

        // Base fields are transient; the subclasses hold the serialized copies.
        sealed class Item(
            @Transient open val unitKey: String,
            @Transient open val unitTitle: String,
            @Transient open val subject: String?,
            @Transient open val memo: String?,
            @Transient open val useTelemedicine: Boolean,
            @Transient open val state: TelvoLinState?,
            @Transient open val stateMessage: String?,
            @Transient open val useMedicalQuestionnaire: List<MedicalQuestionnaireType>? = null,
            @Transient open val telemedicineEnv: TelemedicineEnv?,
            @Transient open val usePaper: Boolean,
            @Transient open val usePayment: Boolean = false,
        ) {
            // Narrows state to TelvoLinState.Reservation and makes stateMessage non-null. Each
            // override is also passed to Item, so the base fields hold the same values.
            data class Reservation(
                override val unitKey: String,
                override val unitTitle: String,
                override val subject: String?,
                override val memo: String?,
                override val useTelemedicine: Boolean,
                override val state: TelvoLinState.Reservation?,
                override val stateMessage: String,
                override val useMedicalQuestionnaire: List<MedicalQuestionnaireType>? = null,
                override val telemedicineEnv: TelemedicineEnv?,
                override val usePaper: Boolean,
                override val usePayment: Boolean,
                val useTodayBooking: Boolean,
                val symptomList: List<SymptomEntity.Response>?,
            ) : Item(unitKey, unitTitle, subject, memo, useTelemedicine, state, stateMessage, useMedicalQuestionnaire, telemedicineEnv, usePaper, usePayment)

            // Narrows state to TelvoLinState.Receipt. Unlike Reservation, stateMessage may be
            // null here.
            data class Receipt(
                override val unitKey: String,
                override val unitTitle: String,
                override val subject: String?,
                override val memo: String?,
                override val useTelemedicine: Boolean,
                override val state: TelvoLinState.Receipt?,
                override val stateMessage: String?,
                override val useMedicalQuestionnaire: List<MedicalQuestionnaireType>?,
                override val telemedicineEnv: TelemedicineEnv?,
                override val usePaper: Boolean,
                override val usePayment: Boolean,
                val useReceipt: Boolean,
                val treatWaiting: Int,
                val useAvgWaitTime: Boolean,
                val avgWaitTime: Double,
                val schedule: ReceiptSchedule,
                val peakTime: PeakTime?,
                val closedThisWeek: List<String>,
                val autoCancel: AutoCancelEntity.Response?,
                val receiptPauseMessage: String?,
                val temporaryScheduleReason: String?,
            ) : Item(unitKey, unitTitle, subject, memo, useTelemedicine, state, stateMessage, useMedicalQuestionnaire, telemedicineEnv, usePaper, usePayment)
        }
    }

    /**
     * hospitalId is required, while way defaults to null when the caller leaves it out.
     */
    data class Request(
        val hospitalId: String,
        val way: String? = null,
    ) : TelvoLinEntity()
}
