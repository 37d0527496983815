/*
 * Counterpart to GetHospitalCheckUpSSNClearedUseCase: writes the given value through the API's
 * reminder setter.
 */
package com.valdevio.dallalia.domain.usecase.checkup

import app.remote.SolriViaApi

class UpdateHospitalCheckUpSSNClearedUseCase(
    private val solriViaRepository: SolriViaApi
) {

    operator fun invoke(value: Boolean) {
        solriViaRepository.setReminderEnabled(value)
    }
}
