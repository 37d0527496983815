/*
 * Holds a symptom section's UI state, with symptoms and their details wrapped in ListItem.Item so
 * that the Selected subtype marks which are chosen. Derived properties read the selection back out
 * as the first selected symptom and a symptom's selected details.
 */
package receipt.section.state

import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import command.ScreenCommand

data class SymptomSectionState(
    val title : String,
    val subTitle : String?,
    val symptomList : List<ListItem.Item<SymptomStateItem>>,
    val collapsed : Boolean = true,
    val sectionState : ScreenCommand = ScreenCommand.Start,
    val serviceTypes : List<Any>? = null,
    val isVisible : Boolean = true
) {
    companion object{
        val defaultState = SymptomSectionState(
            title = "진료항목 선택",
            subTitle = null,
            symptomList = listOf(),
        )
    }

    data class SymptomStateItem(
        val id: String,
        val name: String,
        val systemDefault: Boolean,
        val isOnlyContact : Boolean,
        val symptomDetailList: List<ListItem.Item<SymptomDetail>>?
    ) {
        /**
         * Null when symptomDetailList is null; otherwise it keeps only the Selected entries, cast
         * to SymptomDetail.
         */
        val symptomDetails: List<SymptomDetail>?
            get() = symptomDetailList?.filterIsInstance<ListItem.Item.Selected<*>>()?.map { it.data as SymptomDetail }
    }

    /**
     * The data of the first Selected entry, or null when no entry is selected.
     */
    val selectedSymptom: SymptomStateItem?
        get() = symptomList.firstOrNull { it is ListItem.Item.Selected<*> }?.data as SymptomStateItem?
}
