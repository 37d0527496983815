/*
 * Converts symptom responses into SymptomStateItem rows, copying id, name and both flags. Each
 * response's symptom groups are flattened into one unselected detail list, padded to a multiple of
 * three. A null symptomGroups gives a null detail list, and groups with null details add nothing.
 */
package receipt.section.state

import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import receipt.section.state.SymptomSectionState.SymptomStateItem

object SymptomGroupMapper {

    fun toSectionItems(symptomData: List<SymptomEntity.Response>): List<SymptomStateItem> {
        return buildList {
            symptomData.map { response ->
                add(
                    SymptomStateItem(
                        id = response.id,
                        name = response.name,
                        systemDefault = response.systemDefault,
                        isOnlyContact = response.isOnlyContact,
                        symptomDetailList = response.symptomGroups?.flatMap { it.symptomDetail.orEmpty() }
                            ?.let { symptomDetails ->
                                val symptomDetailList = symptomDetails.toMutableList()

                                // Pad with empty entries up to a multiple of three
                                val number = symptomDetails.count() % 3
                                // For example, 7 details give 7 % 3 = 1, so 2 empty details are
                                // added to reach 9; counts of 0 or 6 add none.
                                if (number != 0) {
                                    repeat(3 - number) {
                                        symptomDetailList.add(SymptomDetail(""))
                                    }
                                }

                                // Every entry, padding included, starts UnSelected.
                                symptomDetailList.map { symptomDetail ->
                                    ListItem.Item.UnSelected(symptomDetail)
                                }
                            }
                    )
                )
            }
        }
    }
}
