/*
 * Maps the drug store detail stream to HospitalSchedulerEntity.Response values, skipping loading
 * emissions and turning error or empty states into the empty response.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.domain.usecase.drugstore.GetDetailDrugStoreUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.schedule.HospitalSchedulerEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class DrugStoreSchedulerFactory(
    private val drugStore: GetDetailDrugStoreUseCase
) {
    fun createState(
        id: String
    ): Flow<HospitalSchedulerEntity.Response> = (drugStore(id) as Flow<UiState<DrugStore.Detail>>)
        .filter { it != UiState.Loading }
        .map {
            // Loading is listed only to keep this when exhaustive; the filter above already
            // removes it.
            when (it) {
                is UiState.Success -> with(it.data) {
                    // Schedules, etc, holiday and todayWorkingTime are copied from the detail, and
                    // the remaining arguments are fixed constants.
                    HospitalSchedulerEntity.Response(
                        schedules,
                        etc,
                        holiday,
                        "TRERAMENT_SCHEDULE",
                        "영업 시간",
                        todayWorkingTime,
                        null,
                        false
                    )
                }
                is UiState.Error, UiState.Loading, UiState.Empty -> HospitalSchedulerEntity.Response.EMPTY
            }
        }
}
