/*
 * Declares one builder per drug store load state; the result builder takes a shared-model store
 * detail and returns the domain-level DrugStoreInfo.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.shared.model.drugstore.DrugStore

interface GetDrugStoreInfoUiStateFactory {
    fun createEmptyState(): DrugStoreInfo
    fun createLoadingState(): DrugStoreInfo
    fun createResultState(drugStore: DrugStore.Detail): DrugStoreInfo
    fun createErrorState(throwable: Throwable): DrugStoreInfo
}
