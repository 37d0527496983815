/*
 * Models four states of a drug store detail load: empty, loading, a result pairing the store with
 * its sections, or an error holding the throwable.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.domain.usecase.drugstore.state.DrugStore
import com.valdevio.dallalia.domain.usecase.drugstore.state.Section

sealed class DrugStoreInfo {
    object Empty : DrugStoreInfo()
    object Loading : DrugStoreInfo()
    data class Result(
        val drugStore: DrugStore,
        val section: Section
    ) : DrugStoreInfo()
    data class Error(val throwable: Throwable) : DrugStoreInfo()
}
