package com.valdevio.dallalia.domain.usecase.checkup

import solrivia.SolriViaRepository

class GetHospitalCheckUpSSNClearedUseCase(
    private val solriViaRepository: SolriViaRepository
) {

    /**
     * Synchronous read; any repository exception reaches the caller unwrapped.
     */
    operator fun invoke(): Boolean =
        solriViaRepository.isSsnCleared()
}
