/*
 * Forwards a drugstore id and the new favorite flag to DrugstoreApi.fetchDrugstores, returning its
 * result unchanged.
 */
package com.valdevio.dallalia.domain.usecase.drugstore

import app.drugstore2.DrugstoreApi

class UpdateDrugstoreBookmarkUseCase(
    private val drugStoreRepository: DrugstoreApi,
) {

    operator fun invoke(id: String, isFavorite: Boolean) =
        drugStoreRepository.fetchDrugstores(id, isFavorite)
}
