/*
 * Models the search filter screen as a sealed contract. FilterState is an immutable snapshot
 * holding four on/off options, three item lists, an equipment expand flag and a loading flag.
 * FilterEffect carries one-off outcomes: navigating with filter data, going back or showing a
 * message.
 */
package com.valdevio.dallalia.feature.search.filter

import app.search.filter.SearchFilterSelectionItem

sealed class FilterContract {
    data class FilterState(
        val isPaymentChecked: Boolean,
        val isDocumentChecked: Boolean,
        val isParkingChecked: Boolean,
        val isSpecialistChecked: Boolean,
        val themeList: List<SearchFilterSelectionItem>,
        val facilityList: List<SearchFilterSelectionItem>,
        val equipmentList: List<SearchFilterSelectionItem>,
        val isExpandedEquipment: Boolean,
        val isLoading: Boolean
    ) : FilterContract() {
        // While collapsed, only the first DEFAULT_SIZE equipment items are shown.
        fun getDisplayedEquipmentList(): List<SearchFilterSelectionItem> {
            // With six items collapsed, this yields the first four. With three items, minOf caps
            // the end index at 3, so subList stays in range. An empty or expanded list is returned
            // as is.
            return if (!equipmentList.isEmpty() && !isExpandedEquipment) {
                equipmentList.subList(0, minOf(DEFAULT_SIZE, equipmentList.size))
            } else {
                equipmentList
            }
        }

        companion object {
            const val DEFAULT_SIZE = 4
            val EMPTY = FilterState(
                isPaymentChecked = false,
                isDocumentChecked = false,
                isParkingChecked = false,
                isSpecialistChecked = false,
                themeList = emptyList(),
                facilityList = emptyList(),
                equipmentList = emptyList(),
                isExpandedEquipment = false,
                isLoading = false
            )
        }
    }

    sealed class FilterEffect : FilterContract() {
        data class NaviToApply(val filterData: HashMap<*, *>) : FilterEffect()
        data object NaviToBack : FilterEffect()
        data class ShowSnackBar(val message: String) : FilterEffect()
    }
}
