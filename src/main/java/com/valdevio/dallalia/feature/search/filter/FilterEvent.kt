/*
 * Lists the inputs the filter screen can report, one sealed subtype per action. OnViewCreated may
 * carry a previously chosen query map or null, while the button clicks carry no data. Checkbox
 * events carry the new checked value, and item clicks carry the tapped item.
 */
package com.valdevio.dallalia.feature.search.filter

import app.search.filter.SearchFilterSelectionItem

sealed class FilterEvent {
    data class OnViewCreated(val selectedQueryMap: HashMap<*, *>?) : FilterEvent()
    data object OnClickClear : FilterEvent()
    data object OnClickApply : FilterEvent()
    data object OnClickBack : FilterEvent()

    data object OnClickMore : FilterEvent()

    data class OnCheckedChangePayment(val isPayment: Boolean) : FilterEvent()
    data class OnCheckedChangeDocument(val isDocument: Boolean) : FilterEvent()
    data class OnCheckedChangeParking(val isParking: Boolean) : FilterEvent()
    data class OnCheckedChangeSpecialist(val isSpecialist: Boolean) : FilterEvent()

    data class OnClickTheme(val theme: SearchFilterSelectionItem) : FilterEvent()
    data class OnClickFacility(val facility: SearchFilterSelectionItem) : FilterEvent()
    data class OnClickEquipment(val equipment: SearchFilterSelectionItem) : FilterEvent()
}
