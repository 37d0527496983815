/*
 * Holds the reception and reservation labels as StateFlows. Each label starts as its bare text and
 * is rewritten from a count by its update method.
 */
package com.valdevio.dallalia.presentation.viewmodel.penalty

import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PenaltyViewModel : BaseViewModel() {

    private val _receptionLabel = MutableStateFlow("접수")
    val receptionLabel: StateFlow<String> get() = _receptionLabel

    private val _reservationLabel = MutableStateFlow("예약")
    val reservationLabel: StateFlow<String> get() = _reservationLabel

    /**
     * For example, count 3 gives "접수 (3회)" and 0 gives "접수". A negative count is not 0, so it also
     * gets the suffix.
     */
    fun updateReceptionLabel(count: Int) {
        if (count == 0) {
            _receptionLabel.value = "접수"
        } else {
            _receptionLabel.value = "접수 (${count}회)"
        }
    }

    /**
     * Works the same way as updateReceptionLabel; for example, count 2 gives "예약 (2회)".
     */
    fun updateReservationLabel(count: Int) {
        if (count == 0) {
            _reservationLabel.value = "예약"
        } else {
            _reservationLabel.value = "예약 (${count}회)"
        }
    }

    companion object
}
