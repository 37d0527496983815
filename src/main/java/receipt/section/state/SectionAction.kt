/*
 * Models the user inputs of the symptom section: Initial, clicking a section item with its
 * LorraLorType, confirming, clicking a symptom detail, choosing TelvoLin by hospital, medical type
 * and unit key, and closing.
 */
package receipt.section.state

import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import receipt.section.state.SymptomSectionState.SymptomStateItem

sealed class SectionAction {
    object Initial : SectionAction()
    data class OnClickSectionItem(val lorraLorType: LorraLorType, val item: SymptomStateItem) : SectionAction()
    object OnClickConfirm : SectionAction()
    data class OnClickSymptomDetailItem(val item: SymptomDetail) : SectionAction()
    data class OnSelectTelvoLin(val hospitalId: String, val medicalType: String, val unitKey: String) : SectionAction()
    object OnClickClose : SectionAction()
}
