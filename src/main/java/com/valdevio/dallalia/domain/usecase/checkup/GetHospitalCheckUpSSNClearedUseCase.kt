/*
 * Reads the reminder-enabled flag from the injected API and returns it unchanged.
 */
package com.valdevio.dallalia.domain.usecase.checkup

import app.remote.SolriViaApi

class GetHospitalCheckUpSSNClearedUseCase(
    private val solriViaRepository: SolriViaApi
) {

    operator fun invoke(): Boolean =
        solriViaRepository.isReminderEnabled()
}
