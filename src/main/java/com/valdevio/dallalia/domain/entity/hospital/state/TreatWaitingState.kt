/*
 * Models waiting-status labels that carry HTML-marked text: Count and Time take their message from
 * the caller, while the three objects fix their own.
 */
package com.valdevio.dallalia.domain.entity.hospital.state

sealed class TreatWaitingState(
    open val message: String = ""
) {
    data class Count(override val message: String) : TreatWaitingState(message)
    data class Time(override val message: String) : TreatWaitingState(message)
    object ImmediateTreatment : TreatWaitingState("<b>바로<br>진료</b>")
    object Default : TreatWaitingState("<b>30분 내<br>진료</b>")
    object None : TreatWaitingState("")
}
