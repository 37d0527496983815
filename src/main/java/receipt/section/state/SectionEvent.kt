/*
 * Defines the events that both SectionReducer and SectionEffectMapper consume: choosing a section
 * or a symptom detail, loading section data, confirming, scroll end, closing, retrying, load
 * failure and going back.
 */
package receipt.section.state

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import receipt.section.state.SymptomSectionState.SymptomStateItem

sealed class SectionEvent {

    data class SelectSection(val lorraLorType: LorraLorType, val item: SymptomStateItem) : SectionEvent()
    data class SelectSymptomDetail(val item: SymptomDetail) : SectionEvent()
    /**
     * Carries the loaded section result; SectionReducer rebuilds the list from its items, or hides
     * the section when the items are empty.
     */
    data class UnSelectSection(val sectionData: ResultEntity<SymptomEntity.Response>) : SectionEvent()
    object OnConfirm : SectionEvent()
    object OnScrollEnd : SectionEvent()
    object OnClose : SectionEvent()
    object OnRetry : SectionEvent()

    object OnLoadFailed : SectionEvent()
    object OnBack : SectionEvent()
}
