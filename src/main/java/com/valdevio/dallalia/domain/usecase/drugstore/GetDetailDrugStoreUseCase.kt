/*
 * Forwards a single string parameter to DrugstoreApi.fetchDrugstore and returns its result
 * unchanged.
 */
package com.valdevio.dallalia.domain.usecase.drugstore

import app.drugstore2.DrugstoreApi

class GetDetailDrugStoreUseCase(
    private val drugsToreRepository: DrugstoreApi,
) {

    operator fun invoke(params: String) =
        drugsToreRepository.fetchDrugstore(params)
}
