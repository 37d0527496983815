package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.domain.usecase.drugstore.state.Section
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.location.HospitalLocation
import com.valdevio.dallalia.shared.model.schedule.HospitalSchedulerEntity

/**
 * Stateless; Empty and Loading return the same singleton objects on every call.
 */
class GetDrugStoreInfoUiStateFactoryImpl : GetDrugStoreInfoUiStateFactory {
    override fun createEmptyState(): DrugStoreInfo =
        DrugStoreInfo.Empty

    override fun createLoadingState(): DrugStoreInfo =
        DrugStoreInfo.Loading

    /**
     * The domain-layer DrugStore is written fully qualified because the imported DrugStore is the
     * shared model. The address fills place, description and title alike. The location section
     * starts open and the schedule section starts closed. Two positional arguments are fixed at
     * false and null.
     */
    override fun createResultState(drugStore: DrugStore.Detail): DrugStoreInfo =
        DrugStoreInfo.Result(
            com.valdevio.dallalia.domain.usecase.drugstore.state.DrugStore(
                title = drugStore.title,
                id = drugStore.id,
                tel = drugStore.tel,
                isFavorite = drugStore.isFavorite,
                allDay = drugStore.allDay,
                useBarCode = drugStore.useBarCode,
                isUseAutoFac = drugStore.isUseAutoFac
            ),
            Section(
                locationInfo = HospitalLocation.Response(
                    place = drugStore.address,
                    description = drugStore.address,
                    position = drugStore.position,
                    subways = drugStore.subways,
                    false,
                    type = "PLACE",
                    title = drugStore.address,
                    null,
                    titleDescription = "위치 정보",
                    isOpen = true
                ),
                scheduleInfo = HospitalSchedulerEntity.Response(
                    schedules = drugStore.schedules,
                    etc = drugStore.etc,
                    holiday = drugStore.holiday,
                    type = "TRERAMENT_SCHEDULE",
                    title = "영업 시간",
                    todayTime = drugStore.todayWorkingTime,
                    null,
                    isOpen = false
                )
            )
        )

    override fun createErrorState(throwable: Throwable): DrugStoreInfo =
        DrugStoreInfo.Error(throwable)
}
