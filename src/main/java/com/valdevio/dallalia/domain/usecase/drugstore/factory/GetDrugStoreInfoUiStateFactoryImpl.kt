/*
 * Builds the drug store info states, returning the shared Empty and Loading objects and wrapping
 * errors as given. The result state is the only one that transforms data: it copies a store detail
 * into the domain store type and builds a location section and a schedule section from that same
 * detail.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.domain.usecase.drugstore.state.Section
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.location.HospitalLocation
import com.valdevio.dallalia.shared.model.schedule.HospitalSchedulerEntity

class GetDrugStoreInfoUiStateFactoryImpl : GetDrugStoreInfoUiStateFactory {
    override fun createEmptyState(): DrugStoreInfo =
        DrugStoreInfo.Empty

    override fun createLoadingState(): DrugStoreInfo =
        DrugStoreInfo.Loading

    /**
     * Maps field by field, renaming isFavorite to likedByMe, allDay to isAllDay and useBarCode to
     * isUse2DCode; the one address fills address, roadAddress and the location title. Both
     * sections get fixed group types and labels, with location expanded and schedule collapsed;
     * two arguments go by position, a false and a null.
     */
    override fun createResultState(drugStore: DrugStore.Detail): DrugStoreInfo =
        DrugStoreInfo.Result(
            com.valdevio.dallalia.domain.usecase.drugstore.state.DrugStore(
                title = drugStore.title,
                id = drugStore.id,
                tel = drugStore.tel,
                likedByMe = drugStore.isFavorite,
                isAllDay = drugStore.allDay,
                isUse2DCode = drugStore.useBarCode,
                isUseAutoFac = drugStore.isUseAutoFac
            ),
            Section(
                location = HospitalLocation.Response(
                    address = drugStore.address,
                    roadAddress = drugStore.address,
                    position = drugStore.position,
                    subways = drugStore.subways,
                    false,
                    groupType = "PLACE",
                    title = drugStore.address,
                    null,
                    littleTitle = "위치 정보",
                    isExpanded = true
                ),
                schedules = HospitalSchedulerEntity.Response(
                    schedule = drugStore.schedules,
                    scheduleMessage = drugStore.etc,
                    isHoliday = drugStore.holiday,
                    groupType = "TRERAMENT_SCHEDULE",
                    littleTitle = "영업 시간",
                    title = drugStore.todayWorkingTime,
                    null,
                    isExpanded = false
                )
            )
        )

    override fun createErrorState(throwable: Throwable): DrugStoreInfo =
        DrugStoreInfo.Error(throwable)
}
