/*
 * Turns one filter-screen event plus the current filter state into a cold flow of outputs, typed
 * Any because each output is either a new FilterState copy or a one-shot FilterEffect. Only the
 * view-created event calls the use case: it loads the filter options, seeds HospitalSearchState
 * from the query map passed in, and marks options as selected from it. Toggle, clear and expand
 * events only rewrite the given state. Apply writes the state back into HospitalSearchState and
 * emits a navigation effect carrying its query map, so HospitalSearchState is read on load and
 * written on apply.
 */
package com.valdevio.dallalia.feature.search.filter

import app.config.ErrorMessageProvider
import app.search.filter.SearchFilterSelectionItem
import com.valdevio.dallalia.domain.usecase.search.GetSearchFilterListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.filter.SearchFilterEntity
import search.HospitalSearchState
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class SearchFilterActionProcessor(
    private val searchHospitalQueryMapInterface: HospitalSearchState,
    private val getSearchFilterListUseCase: GetSearchFilterListUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {
    /**
     * Every output is a copy of the `state` snapshot passed in, not of an earlier output, so the
     * caller must feed back the latest state for changes to add up. For example, two OnClickTheme
     * calls with the same unselected snapshot both emit that theme as selected.
     */
    fun handleAction(action: FilterEvent, state: FilterContract.FilterState) =
        flow<Any> {
            when (action) {
                is FilterEvent.OnViewCreated -> {
                    // Collection lasts until the use case flow completes. States other than
                    // Success and Error are ignored, so isLoading stays true until one of them
                    // arrives.
                    getSearchFilterListUseCase()
                        // Show the loading state before the filter list arrives
                        .onStart {
                            emit(state.copy(isLoading = true))
                        }
                        .collect { uiState ->
                            when (uiState) {
                                is UiState.Success -> {
                                    // A null selectedQueryMap becomes an empty map, so the has/get
                                    // reads below find nothing and every option starts unselected.
                                    // The map must be set before those reads, or they would see
                                    // the previous values.
                                    val queryMap = action.selectedQueryMap?.toMap()
                                    @Suppress("UNCHECKED_CAST")
                                    searchHospitalQueryMapInterface.setFilterQueryMap(queryMap.orEmpty() as Map<String, Any>)

                                    val data = uiState.data as SearchFilterEntity.Response

                                    // Built from the original `state`, not from the loading copy,
                                    // with isLoading cleared and the equipment section collapsed
                                    // on every load.
                                    emit(state.copy(
                                            isPaymentChecked = searchHospitalQueryMapInterface.hasPayment(),
                                            isDocumentChecked = searchHospitalQueryMapInterface.hasPaper(),
                                            isParkingChecked = searchHospitalQueryMapInterface.hasParking(),
                                            isSpecialistChecked = searchHospitalQueryMapInterface.hasSpecialist(),
                                            themeList = data.theme.map {
                                                SearchFilterSelectionItem(
                                                    id = it.id, title = it.title,
                                                    isSelected = searchHospitalQueryMapInterface.getThemes().contains(it.id)
                                                )
                                            },
                                            facilityList = data.facility.map {
                                                // Facilities use the `en` value as id and `ko` as
                                                // title, and selection is matched on `en`, so Apply
                                                // later joins `en` values.
                                                SearchFilterSelectionItem(
                                                    id = it.en, title = it.ko,
                                                    isSelected = searchHospitalQueryMapInterface.getFacilities().contains(it.en)
                                                )
                                            },
                                            equipmentList = data.equipment.map {
                                                SearchFilterSelectionItem(
                                                    id = it.mainCategoryCode,
                                                    title = it.mainCategoryName,
                                                    isSelected = searchHospitalQueryMapInterface.getEquipments()
                                                        .contains(it.mainCategoryCode)
                                                )
                                            },
                                            isExpandedEquipment = false,
                                            isLoading = false
                                        ))
                                }

                                is UiState.Error -> {
                                    // Loading is cleared first, then the error message is sent as
                                    // a snackbar effect. The option lists keep whatever the
                                    // snapshot held.
                                    emit(state.copy(isLoading = false))
                                    emit(
                                        FilterContract.FilterEffect.ShowSnackBar(
                                            message = networkErrorParser.getMessageFor(uiState.error)
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }
                }

                FilterEvent.OnClickBack -> {
                    emit(FilterContract.FilterEffect.NaviToBack)
                }

                // Clear unselects every item but keeps the lists. HospitalSearchState is not
                // touched until Apply.
                FilterEvent.OnClickClear -> {
                    emit(
                        state.copy(
                            isPaymentChecked = false,
                            isDocumentChecked = false,
                            isParkingChecked = false,
                            isSpecialistChecked = false,
                            themeList = state.themeList.map { it.copy(isSelected = false) },
                            facilityList = state.facilityList.map { it.copy(isSelected = false) },
                            equipmentList = state.equipmentList.map { it.copy(isSelected = false) },
                            isExpandedEquipment = false
                        )
                    )
                }

                is FilterEvent.OnCheckedChangeDocument -> {
                    emit(
                        state.copy(
                            isDocumentChecked = action.isDocument
                        )
                    )
                }

                is FilterEvent.OnCheckedChangeParking -> {
                    emit(
                        state.copy(
                            isParkingChecked = action.isParking
                        )
                    )
                }

                is FilterEvent.OnCheckedChangePayment -> {
                    emit(
                        state.copy(
                            isPaymentChecked = action.isPayment
                        )
                    )
                }

                is FilterEvent.OnCheckedChangeSpecialist -> {
                    emit(
                        state.copy(
                            isSpecialistChecked = action.isSpecialist
                        )
                    )
                }


                is FilterEvent.OnClickTheme -> {
                    // Flips only the items whose id matches the clicked theme. If no id matches,
                    // an unchanged list is emitted.
                    emit(
                        state.copy(
                            themeList = state.themeList.map { item ->
                                if (item.id == action.theme.id) {
                                    item.copy(isSelected = !item.isSelected)
                                } else {
                                    item
                                }
                            }
                        )
                    )
                }

                is FilterEvent.OnClickFacility -> {
                    // Same id-matched toggle as themes, applied to the facility list.
                    emit(
                        state.copy(facilityList = state.facilityList.map { item ->
                            if (item.id == action.facility.id) {
                                item.copy(isSelected = !item.isSelected)
                            } else {
                                item
                            }
                        })
                    )
                }

                is FilterEvent.OnClickEquipment -> {
                    // Same id-matched toggle, applied to the equipment list.
                    emit(state.copy(
                        equipmentList = state.equipmentList.map { item ->
                            if (item.id == action.equipment.id) {
                                item.copy(isSelected = !item.isSelected)
                            } else {
                                item
                            }
                        })
                    )
                }

                // Only flips whether the equipment section is expanded. Selections are unchanged.
                FilterEvent.OnClickMore -> {
                    emit(state.copy(isExpandedEquipment = !state.isExpandedEquipment))
                }

                FilterEvent.OnClickApply -> {
                    // The four switch values are passed to update under the names it takes:
                    // payment as nonReimb, document as medClaim, specialist as qual.
                    val nonReimb = state.isPaymentChecked
                    val medClaim = state.isDocumentChecked
                    val parking = state.isParkingChecked
                    val qual = state.isSpecialistChecked
                    // Selected ids are joined with commas in list order. For example, selected ids
                    // "a" and "c" give "a,c", and no selection gives an empty string.
                    val themeIds = state.themeList.filter { it.isSelected }.joinToString(",") { it.id }
                    val facilityIds = state.facilityList.filter { it.isSelected }.joinToString(",") { it.id }
                    val equipmentIds = state.equipmentList.filter { it.isSelected }.joinToString(",") { it.id }

                    // Must run before getQueryMap below, so the emitted map holds these new
                    // values.
                    searchHospitalQueryMapInterface.update(
                        nonReimb = nonReimb, medClaim = medClaim,
                        parking = parking, qual = qual,
                        themeIds = themeIds,
                        facilityIds = facilityIds,
                        equipmentIds = equipmentIds
                    )
                    // The HashMap constructor copies the entries, so later changes to the search
                    // state's map do not alter the map carried by this effect.
                    emit(FilterContract.FilterEffect.NaviToApply(HashMap(searchHospitalQueryMapInterface.getQueryMap())))
                }
            }

        }
}
