package com.valdevio.dallalia.domain.usecase.checkup

import solrivia.SolriViaRepository

class UpdateHospitalCheckUpSSNClearedUseCase(
    private val solriViaRepository: SolriViaRepository
) {

    operator fun invoke(value: Boolean) {
        // Synchronous write; any repository exception reaches the caller unwrapped.
        solriViaRepository.setSsnCleared(value)
    }
}
