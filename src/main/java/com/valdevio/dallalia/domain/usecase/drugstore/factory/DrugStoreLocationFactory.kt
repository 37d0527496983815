/*
 * Turns the drug store detail stream into a stream of HospitalLocation.Response values, dropping
 * loading emissions and reducing every other non-success state to the empty response.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.domain.usecase.drugstore.GetDetailDrugStoreUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.location.HospitalLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class DrugStoreLocationFactory(
    private val drugStore: GetDetailDrugStoreUseCase
) {
    fun createState(
        id: String
    ): Flow<HospitalLocation.Response> = (drugStore(id) as Flow<UiState<DrugStore.Detail>>)
        .filter { it != UiState.Loading }
        .map {
            // Loading cannot arrive after the filter but is named so this when stays exhaustive
            // without an else.
            when (it) {
                is UiState.Success -> with(it.data) {
                    // The address fills three fields, while position and subways come from the
                    // detail.
                    HospitalLocation.Response(
                        address,
                        address,
                        position,
                        subways,
                        false,
                        "PLACE",
                        address,
                        null,
                        "위치 정보",
                        true
                    )
                }
                is UiState.Error, UiState.Loading, UiState.Empty -> HospitalLocation.Response.EMPTY
            }
        }
}
