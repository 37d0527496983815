/*
 * Describes a department that can be booked, adding booking state, same-day booking and symptoms
 * to the shared reception model. Both display texts are recomputed on every read from state and
 * useTodayBooking.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import android.text.SpannableStringBuilder
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.ReservationState
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.TelemedicineEnv
import java.io.Serializable

/**
 * 예약 가능 진료과 모델
 */
data class ReservationTelvoLin(
    override val unitKey: String,
    override val unitTitle: String,
    override val subject: String?,
    override val memo: String?,
    override val useMedicalQuestionnaire: List<HospitalMedicalType>? = null,

    val useTodayBooking: Boolean,
    val state: ReservationState?,
    val symptomList: List<Symptom>?,

    override var isSelected: Boolean = false,
    override var useTelemedicine: Boolean = false,
    override var usePayment: Boolean = false,
    override val telemedicineEnv: TelemedicineEnv?,
    override val usePaper: Boolean
) : ReceptionTelvoLin(), Serializable {

    /**
     * Empty when same-day booking is off, so a bookable department then shows no memo.
     */
    private val possibilityStateSubMemo
        get() = if (useTodayBooking) "당일예약가능" else ""

    /**
     * Any state other than POSSIBILITY, null included, yields "예약불가".
     */
    val stateSubMemo: String
        get() = if(state == ReservationState.POSSIBILITY) possibilityStateSubMemo else "예약불가"

    override val stateText: SpannableStringBuilder
        get() = SpannableStringBuilder().apply {
            // A null state also gets the notice, while POSSIBILITY leaves the builder empty.
            if(state != ReservationState.POSSIBILITY) append("모바일예약 불가")
        }
}
